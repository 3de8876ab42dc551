/*
 * Maps a stored event row, which the service reads to check a registration and copies into an
 * EventDTO for responses.
 */
package com.brasarel.eventregistration.entity;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Event {
	/**
	 * There is no generation strategy, so the id is whatever value is stored or set before saving;
	 * the service looks events up by it.
	 */
	@Id
	private Integer eventId;
	private String name;
	private String venue;
	private LocalDate eventDate;
	/**
	 * Upper bound on participants: registration closes once the count of participants linked to
	 * this event reaches it.
	 */
	private Integer maxCount;

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public LocalDate getEventDate() {
		return eventDate;
	}

	public void setEventDate(LocalDate eventDate) {
		this.eventDate = eventDate;
	}

	public Integer getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(Integer maxCount) {
		this.maxCount = maxCount;
	}
}
