/*
 * Declares the two operations the API calls; failures come back as EventRegistrationException
 * carrying a message key rather than text.
 */
package com.brasarel.eventregistration.service;

import java.util.List;

import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.exception.EventRegistrationException;

public interface EventService {
	List<ParticipantDTO> getParticipantsByEventVenue(String venue) throws EventRegistrationException;

	ParticipantDTO registerParticipant(ParticipantDTO participantDTO) throws EventRegistrationException;
}
