/*
 * Holds one participant's data in requests and responses, with bean-validation rules the API
 * applies to incoming bodies. A null value passes @Pattern, so each pattern-checked field also
 * carries @NotNull.
 */
package com.brasarel.eventregistration.dto;

import java.time.LocalDate;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

public class ParticipantDTO {
	/**
	 * Not validated; registration ignores it, and the response carries the id the database
	 * generates.
	 */
	private Integer participantId;
	/**
	 * One or more letter-only words separated by single spaces: Mary Ann passes, while Mary  Ann
	 * with two spaces and Mary2 fail.
	 */
	@NotNull(message = "{participant.name.notpresent}")
	@Pattern(regexp = "[A-Za-z]+( [A-Za-z]+)*", message = "{participant.name.invalid}")
	private String name;
	/**
	 * The local part must be alphanumeric and the domain exactly the one in the pattern, so a dot
	 * or underscore before @ fails.
	 */
	@NotNull(message = "{participant.emailid.notpresent}")
	@Pattern(regexp = "[A-Za-z0-9]+@brasarel\\.com", message = "{participant.emailid.invalid}")
	private String emailId;
	/**
	 * Only presence is checked here; EventValidator restricts the allowed values.
	 */
	@NotNull(message = "{participant.gender.notpresent}")
	private String gender;
	@NotNull(message = "{participant.registrationdate.notpresent}")
	private LocalDate registrationDate;
	@NotNull(message = "{participant.event.notpresent}")
	private EventDTO eventDTO;

	public Integer getParticipantId() {
		return participantId;
	}

	public void setParticipantId(Integer participantId) {
		this.participantId = participantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public LocalDate getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(LocalDate registrationDate) {
		this.registrationDate = registrationDate;
	}

	public EventDTO getEventDTO() {
		return eventDTO;
	}

	public void setEventDTO(EventDTO eventDTO) {
		this.eventDTO = eventDTO;
	}
}
