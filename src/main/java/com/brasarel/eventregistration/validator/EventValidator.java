/*
 * Holds static checks the service runs before registering, each reporting its failure as a message
 * key.
 */
package com.brasarel.eventregistration.validator;

import java.time.LocalDate;

import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.exception.EventRegistrationException;

public class EventValidator {
	public static void validateParticipant(ParticipantDTO participantDTO) throws EventRegistrationException {
		// Gender is checked first, so input that is wrong in both ways reports INVALID_GENDER.
		if (!isValidGender(participantDTO.getGender())) {
			throw new EventRegistrationException("EventValidator.INVALID_GENDER");
		}
		if (!isValidRegistrationDate(participantDTO.getRegistrationDate())) {
			throw new EventRegistrationException("EventValidator.INVALID_REGISTRATION_DATE");
		}
	}

	public static Boolean isValidGender(String gender) {
		// The match is whole-string and case-sensitive: Female passes, while female or F fails.
		return gender.matches("Male|Female|Others");
	}

	public static Boolean isValidRegistrationDate(LocalDate registrationDate) {
		// The date must be today or later by the system clock, so yesterday fails.
		return !registrationDate.isBefore(LocalDate.now());
	}
}
