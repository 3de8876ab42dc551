/*
 * Checks the Bean Validation constraints on ParticipantDTO directly with a standalone validator,
 * without starting Spring. Each test builds a DTO that is valid except for at most one field and
 * validates it. For the failing cases it asserts there is exactly one violation before reading
 * that violation's message, property path and rejected value. A fresh ValidatorFactory is built
 * before each test and closed after it, so no validator carries over between tests.
 */
package com.brasarel.eventregistration.evaluation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarel.eventregistration.dto.EventDTO;
import com.brasarel.eventregistration.dto.ParticipantDTO;

import java.time.LocalDate;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public class BeanValidationTest {
	private ValidatorFactory vf;
	private Validator validator;
	
	@Autowired
	Environment environment;
	
	@BeforeEach
	public void init() {
		// Builds the default provider found on the classpath; JUnit runs this before each test, so
		// the validator exists before any validate call.
		vf = Validation.buildDefaultValidatorFactory();
		this.validator = vf.getValidator();
	}
	
	@AfterEach
	public void close() {
		// Pairs with init: each test's factory is closed once that test finishes, releasing its
		// resources.
		vf.close();
	}
	
	@Test
	public void shouldHaveNoViolations() {
		// Baseline for the other tests: every field holds an accepted value, including today's
		// date as the registration date.
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		participantDTO.setName("Jonathan");
		participantDTO.setEmailId("jonathan@brasarel.com");
		participantDTO.setGender("Male");
		participantDTO.setRegistrationDate(LocalDate.now());
		EventDTO event = new EventDTO();
		event.setEventId(102);
		participantDTO.setEventDTO(event);
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		// An empty set means every constraint passed, including the nested event that carries only
		// an id.
		assertTrue(violations.isEmpty());
	}
	
	@Test
	public void shouldDetectInvalidName1() {
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		// The name is present but contains '@', so the format rule fires and the mandatory rule
		// does not.
		participantDTO.setName("Jon@than");
		participantDTO.setEmailId("jonathan@brasarel.com");
		participantDTO.setGender("Male");
		participantDTO.setRegistrationDate(LocalDate.now());
		EventDTO event = new EventDTO();
		event.setEventId(102);
		participantDTO.setEventDTO(event);
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		// Checking for exactly one violation first makes iterator().next() deterministic, since a
		// Set has no defined order.
		Assertions.assertEquals(violations.size(), 1);
		ConstraintViolation<ParticipantDTO> violation = violations.iterator().next();
		Assertions.assertEquals("Participant name should be valid", violation.getMessage());
		Assertions.assertEquals("name", violation.getPropertyPath().toString());
		Assertions.assertEquals("Jon@than", violation.getInvalidValue());
	}
	
	@Test
	public void shouldDetectInvalidName2() {
		// The name is left null; exactly one violation, with the mandatory message and a null
		// invalid value, shows the format rule does not also report a null name.
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		participantDTO.setEmailId("jonathan@brasarel.com");
		participantDTO.setGender("Male");
		participantDTO.setRegistrationDate(LocalDate.now());
		EventDTO event = new EventDTO();
		event.setEventId(102);
		participantDTO.setEventDTO(event);
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		assertEquals(violations.size(), 1);
		ConstraintViolation<ParticipantDTO> violation = violations.iterator().next();
		assertEquals("Participant name is mandatory", violation.getMessage());
		assertEquals("name", violation.getPropertyPath().toString());
		assertEquals(null, violation.getInvalidValue());
	}
	
	@Test
	public void shouldDetectInvalidEmailId1() {
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		participantDTO.setName("Jonathan");
		// The local part is valid but the domain differs from the required suffix, so only the
		// format message is expected.
		participantDTO.setEmailId("jonathan@infy.co");
		participantDTO.setGender("Male");
		participantDTO.setRegistrationDate(LocalDate.now());
		EventDTO event = new EventDTO();
		event.setEventId(102);
		participantDTO.setEventDTO(event);
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		Assertions.assertEquals(violations.size(), 1);
		ConstraintViolation<ParticipantDTO> violation = violations.iterator().next();
		Assertions.assertEquals("Participant E-Mail ID should start with alphanumeric characters and end with @brasarel.com", violation.getMessage());
		Assertions.assertEquals("emailId", violation.getPropertyPath().toString());
		Assertions.assertEquals("jonathan@infy.co", violation.getInvalidValue());
	}
	
	@Test
	public void shouldDetectInvalidEmailId2() {
		// The e-mail is omitted, and the single expected violation shows the format check does not
		// also fire on null.
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		participantDTO.setName("Jonathan");
		participantDTO.setGender("Male");
		participantDTO.setRegistrationDate(LocalDate.now());
		EventDTO event = new EventDTO();
		event.setEventId(102);
		participantDTO.setEventDTO(event);
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		Assertions.assertEquals(violations.size(), 1);
		ConstraintViolation<ParticipantDTO> violation = violations.iterator().next();
		Assertions.assertEquals("Participant E-Mail ID is mandatory", violation.getMessage());
		Assertions.assertEquals("emailId", violation.getPropertyPath().toString());
		Assertions.assertEquals(null, violation.getInvalidValue());
	}

	
	@Test
	public void shouldDetectInvalidGender() {
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		participantDTO.setName("Jonathan");
		// Digits in the local part are accepted, which leaves the missing gender as the only
		// violation.
		participantDTO.setEmailId("jonathan28@brasarel.com");
		participantDTO.setRegistrationDate(LocalDate.now());
		EventDTO event = new EventDTO();
		event.setEventId(102);
		participantDTO.setEventDTO(event);
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		assertEquals(violations.size(), 1);
		ConstraintViolation<ParticipantDTO> violation = violations.iterator().next();
		assertEquals("Participant gender is mandatory", violation.getMessage());
		assertEquals("gender", violation.getPropertyPath().toString());
		assertEquals(null, violation.getInvalidValue());
	}
	
	@Test
	public void shouldDetectInvalidRegistrationDate() {
		// No registration date is set; since the baseline accepts today, this isolates the
		// mandatory rule for the date.
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		participantDTO.setName("Jonathan");
		participantDTO.setEmailId("jonathan@brasarel.com");
		participantDTO.setGender("Male");
		EventDTO event = new EventDTO();
		event.setEventId(102);
		participantDTO.setEventDTO(event);
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		assertEquals(violations.size(), 1);
		ConstraintViolation<ParticipantDTO> violation = violations.iterator().next();
		assertEquals("Registration date is mandatory", violation.getMessage());
		assertEquals("registrationDate", violation.getPropertyPath().toString());
		assertEquals(null, violation.getInvalidValue());
	}
	
	@Test
	public void shouldDetectInvalidEvent() {
		// The e-mail starts with an uppercase letter and is still expected to pass, so only the
		// missing event is reported, under the property path eventDTO.
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(101);
		participantDTO.setName("Jonathan");
		participantDTO.setEmailId("Jonathan@brasarel.com");
		participantDTO.setGender("Male");
		participantDTO.setRegistrationDate(LocalDate.now());
		
		Set<ConstraintViolation<ParticipantDTO>> violations = this.validator.validate(participantDTO);
		assertEquals(violations.size(), 1);
		ConstraintViolation<ParticipantDTO> violation = violations.iterator().next();
		assertEquals("Event is mandatory for registration", violation.getMessage());
		assertEquals("eventDTO", violation.getPropertyPath().toString());
		assertEquals(null, violation.getInvalidValue());
	}
}
