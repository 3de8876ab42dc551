/*
 * Maps a participant row, which the service creates on registration and links to one event through
 * its event_id column.
 */
package com.brasarel.eventregistration.entity;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Participant {
	/**
	 * The database assigns the id on insert, so a new Participant is saved without one and the
	 * entity returned by save has it filled.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer participantId;
	private String name;
	private String emailId;
	private String gender;
	private LocalDate registrationDate;
	/**
	 * Many participants share one event; the derived queries in ParticipantRepository follow this
	 * link to match on the event's venue or id.
	 */
	@ManyToOne
	@JoinColumn(name = "event_id")
	private Event event;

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

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}
}
