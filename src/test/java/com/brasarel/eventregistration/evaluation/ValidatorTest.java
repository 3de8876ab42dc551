/*
 * Parameterized JUnit tests for EventValidator's static checks. validateParticipant runs whole
 * DTOs through the validator and compares the thrown message, while isValidGender and
 * isValidRegistrationDate compare boolean results for single values. A static base participant,
 * built once before all tests, is copied through a Gson round trip for each failing case, so every
 * case changes one field of an otherwise identical DTO.
 */
package com.brasarel.eventregistration.evaluation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.validator.EventValidator;

import java.time.LocalDate;
import java.util.stream.Stream;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

public class ValidatorTest {
	/**
	 * Static because the static argument providers read it; it is filled by createObject, which
	 * runs before the providers are evaluated.
	 */
	private static ParticipantDTO participantDTO;
	// LocalDate goes through its ISO text, as Java 17 keeps java.time's fields closed to reflection.
	private static Gson gson = new GsonBuilder()
			.registerTypeAdapter(LocalDate.class, (JsonSerializer<LocalDate>) (date, type, context) -> new JsonPrimitive(date.toString()))
			.registerTypeAdapter(LocalDate.class, (JsonDeserializer<LocalDate>) (json, type, context) -> LocalDate.parse(json.getAsString()))
			.create();
	
	@BeforeAll
	static void createObject() {
		participantDTO = new ParticipantDTO();
		participantDTO.setName("Albert");
		participantDTO.setEmailId("albert@mail.example");
		participantDTO.setGender("Male");
		// Registration is set to tomorrow, which isRegistrationDate's cases treat as valid, so the
		// base object is not meant to fail on its date.
		participantDTO.setRegistrationDate(LocalDate.now().plusDays(1));
	}

	// Arguments: participantDTO and the expected exception message
	static Stream<Arguments> validateParticipant() {
		// Each test case gets its own copy so the shared "participantDTO" is not modified
		ParticipantDTO participantOne = gson.fromJson(gson.toJson(participantDTO), ParticipantDTO.class);
		// Only the gender is changed, so the expected failure is the gender check.
		participantOne.setGender("Transgender");
		
		ParticipantDTO participantTwo = gson.fromJson(gson.toJson(participantDTO), ParticipantDTO.class);
		// A fixed calendar date that is already in the past, so this copy fails on its
		// registration date and not on gender.
		participantTwo.setRegistrationDate(LocalDate.of(2019, 7, 28));

		return Stream.of(
				Arguments.of(participantOne, "EventValidator.INVALID_GENDER"),
				Arguments.of(participantTwo, "EventValidator.INVALID_REGISTRATION_DATE")
				);
	}
	
	// Arguments: gender, expected boolean result and test case description
	static Stream<Arguments> isValidGender() {
		return Stream.of(
                // Empty and space variations
                Arguments.of("   ", false, "Gender cannot be just empty space"),

                // Common values
                Arguments.of("Transgender", false, "Invalid Gender"),
                Arguments.of("Male", true, null),
                Arguments.of("Female", true, null),
                Arguments.of("Others", true, null),

                // Single letter values
                Arguments.of("M", false, "Gender cannot be a single letter"),
                Arguments.of("F", false, "Gender cannot be a single letter"),

                // Values with special characters
                Arguments.of("Male +", false, "Gender cannot contain special characters")
        );
	}

	
	// Arguments: registrationDate, expected boolean result and test case description
	static Stream<Arguments> isValidRegistrationDate() {
        return Stream.of(
                // Past dates
                Arguments.of(LocalDate.now().minusDays(1), false, "RegistrationDate cannot be past date"),
                Arguments.of(LocalDate.now().minusDays(2), false, "RegistrationDate cannot be past date"),

                // Present dates
                Arguments.of(LocalDate.now(), true, null),

                // Future dates
                Arguments.of(LocalDate.now().plusDays(1), true, null),
                Arguments.of(LocalDate.now().plusDays(2), true, null),
                Arguments.of(LocalDate.now().plusMonths(1), true, null),

                // Past dates (2 months or 20 days back)
                Arguments.of(LocalDate.now().minusMonths(2), false, "RegistrationDate cannot be past date"),
                Arguments.of(LocalDate.now().minusDays(20), false, "RegistrationDate cannot be past date")
        );
    }

	
	@ParameterizedTest
	@MethodSource
	public void validateParticipant(ParticipantDTO participantDTO, String exceptionMessage) {
		// assertThrows fails the test if no EventRegistrationException is raised; otherwise it
		// returns the exception, whose message must equal the expected key.
		Assertions.assertEquals(exceptionMessage, Assertions.assertThrows(EventRegistrationException.class, () -> EventValidator.validateParticipant(participantDTO)).getMessage());
	}

	@ParameterizedTest
    @MethodSource
    public void isValidGender(String gender, Boolean expectedResult, String testCaseDescription) {
        // Each gender string from the provider is checked on its own, e.g. "M" must be rejected
        // while "Male" is accepted.
        Boolean actualResult = EventValidator.isValidGender(gender);
        Assertions.assertEquals(expectedResult, actualResult);
    }
	

	@ParameterizedTest
    @MethodSource
    public void isValidRegistrationDate(LocalDate registrationDate, Boolean expectedResult, String testCaseDescription) {
        // The dates are built from today when the provider runs, so today and later count as valid
        // and yesterday as invalid.
        Boolean actualResult = EventValidator.isValidRegistrationDate(registrationDate);
        Assertions.assertEquals(expectedResult, actualResult);
    }
}
