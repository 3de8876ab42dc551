/*
 * Applies the registration rules over the two repositories. A venue query returns the mapped
 * participants, or fails when there are none. A registration must pass EventValidator and name an
 * existing event. Its date must fall on or before the event date while seats remain, and only then
 * is it saved. Both paths turn entities into DTOs through one mapper, so responses carry stored
 * data, not request values.
 */
package com.brasarel.eventregistration.service;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.brasarel.eventregistration.dto.EventDTO;
import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.entity.Event;
import com.brasarel.eventregistration.entity.Participant;
import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.repository.EventRepository;
import com.brasarel.eventregistration.repository.ParticipantRepository;
import com.brasarel.eventregistration.validator.EventValidator;

/**
 * Each public method runs in a transaction, so the seat count and the insert in
 * registerParticipant happen within the same one.
 */
@Service
@Transactional
public class EventServiceImpl implements EventService {
	@Autowired
	private EventRepository eventRepository;
	@Autowired
	private ParticipantRepository participantRepository;

	@Override
	public List<ParticipantDTO> getParticipantsByEventVenue(String venue) throws EventRegistrationException {
		List<Participant> participants = participantRepository.findByEventVenue(venue);
		// An empty result is treated as an error, so callers never receive an empty list.
		if (participants.isEmpty()) {
			throw new EventRegistrationException("EventService.PARTICIPANTS_UNAVAILABLE");
		}
		return participants.stream().map(EventServiceImpl::toParticipantDTO).collect(Collectors.toList());
	}

	@Override
	public ParticipantDTO registerParticipant(ParticipantDTO participantDTO) throws EventRegistrationException {
		EventValidator.validateParticipant(participantDTO);
		EventDTO eventDTO = participantDTO.getEventDTO();
		// The stored name must equal the request's name exactly, case included; a wrong name fails
		// the same way as an unknown id.
		Event event = eventRepository.findById(eventDTO.getEventId())
				.filter(found -> found.getName().equals(eventDTO.getName()))
				.orElseThrow(() -> new EventRegistrationException("EventService.EVENT_UNAVAILABLE"));
		// A registration date equal to the event date is accepted. With maxCount 50, a count of 49
		// lets this participant become the 50th, while a count of 50 closes registration.
		if (event.getEventDate().isBefore(participantDTO.getRegistrationDate())
				|| participantRepository.countByEventEventId(event.getEventId()) >= event.getMaxCount()) {
			throw new EventRegistrationException("EventService.REGISTRATION_CLOSED");
		}
		// No id is set here. Every exception above is thrown before this insert, so a refused
		// registration writes nothing.
		Participant participant = new Participant();
		participant.setName(participantDTO.getName());
		participant.setEmailId(participantDTO.getEmailId());
		participant.setGender(participantDTO.getGender());
		participant.setRegistrationDate(participantDTO.getRegistrationDate());
		participant.setEvent(event);
		// Maps the saved entity, so the response carries the generated id and the stored event's
		// details.
		return toParticipantDTO(participantRepository.save(participant));
	}

	/**
	 * Builds a fresh EventDTO from the participant's linked event for each participant mapped.
	 */
	private static ParticipantDTO toParticipantDTO(Participant participant) {
		Event event = participant.getEvent();
		EventDTO eventDTO = new EventDTO();
		eventDTO.setEventId(event.getEventId());
		eventDTO.setName(event.getName());
		eventDTO.setVenue(event.getVenue());
		eventDTO.setEventDate(event.getEventDate());
		eventDTO.setMaxCount(event.getMaxCount());
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(participant.getParticipantId());
		participantDTO.setName(participant.getName());
		participantDTO.setEmailId(participant.getEmailId());
		participantDTO.setGender(participant.getGender());
		participantDTO.setRegistrationDate(participant.getRegistrationDate());
		participantDTO.setEventDTO(eventDTO);
		return participantDTO;
	}
}
