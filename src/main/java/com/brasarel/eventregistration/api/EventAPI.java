/*
 * Serves two HTTP endpoints: a GET lists the participants registered for events at a venue, and a
 * POST registers one participant. Both endpoints hand the work to EventService and wrap its result
 * with a fixed success status. Bad input and service failures leave as exceptions, which
 * ExceptionControllerAdvice turns into responses.
 */
package com.brasarel.eventregistration.api;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.service.EventService;

@RestController
@RequestMapping("/api")
@Validated
public class EventAPI {
	@Autowired
	private EventService eventService;

	/**
	 * The venue must match the whole pattern, which is one capital letter, one digit, then -Hall:
	 * A2-Hall passes, while a2-Hall and A12-Hall are rejected.
	 */
	@GetMapping("/events/{venue}")
	public ResponseEntity<List<ParticipantDTO>> getParticipantsByEventVenue(
			@PathVariable @Pattern(regexp = "[A-Z][0-9]-Hall", message = "{event.venue.invalid}") String venue)
			throws EventRegistrationException {
		return new ResponseEntity<>(eventService.getParticipantsByEventVenue(venue), HttpStatus.OK);
	}

	@PostMapping("/events")
	public ResponseEntity<ParticipantDTO> registerParticipant(@Valid @RequestBody ParticipantDTO participantDTO)
			throws EventRegistrationException {
		return new ResponseEntity<>(eventService.registerParticipant(participantDTO), HttpStatus.CREATED);
	}
}
