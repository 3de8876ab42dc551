/*
 * Unit-tests the service's error paths without Spring or a database. Each test calls the service
 * directly, so bean validation on the DTO never runs. Only the logic of the service and
 * EventValidator is exercised.
 */
package com.brasarel.eventregistration;

import java.time.LocalDate;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;

import com.brasarel.eventregistration.dto.EventDTO;
import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.repository.EventRepository;
import com.brasarel.eventregistration.repository.ParticipantRepository;
import com.brasarel.eventregistration.service.EventService;
import com.brasarel.eventregistration.service.EventServiceImpl;

/**
 * Service tests on mocked repositories: an unstubbed mock finds no participant and no event.
 */
@ExtendWith(MockitoExtension.class)
public class EventRegistrationApplicationTests {
	@Mock
	private EventRepository eventRepository;
	@Mock
	private ParticipantRepository participantRepository;
	@InjectMocks
	private EventService eventService = new EventServiceImpl();

	@Test
	public void getParticipantsByEventVenueNoParticipantsFoundTest() {
		// The venue matches the API pattern, though no pattern check runs at this level.
		EventRegistrationException exception = Assertions.assertThrows(EventRegistrationException.class,
				() -> eventService.getParticipantsByEventVenue("A2-Hall"));
		Assertions.assertEquals("EventService.PARTICIPANTS_UNAVAILABLE", exception.getMessage());
	}

	/**
	 * The gender and a registration date of today satisfy EventValidator, so the call reaches the
	 * event lookup, where the unstubbed repository returns an empty Optional.
	 */
	@Test
	public void registerParticipantNoEventFoundTest() {
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setName("Kate");
		participantDTO.setGender("Female");
		participantDTO.setEmailId("kate@brasarel.com");
		participantDTO.setRegistrationDate(LocalDate.now());
		EventDTO eventDTO = new EventDTO();
		// Only the id and name are set, the two event fields the service reads.
		eventDTO.setEventId(209);
		eventDTO.setName("Chess");
		participantDTO.setEventDTO(eventDTO);
		EventRegistrationException exception = Assertions.assertThrows(EventRegistrationException.class,
				() -> eventService.registerParticipant(participantDTO));
		Assertions.assertEquals("EventService.EVENT_UNAVAILABLE", exception.getMessage());
	}
}
