/*
 * Runs methods of the project's EventRegistrationApplicationTests against a mocked service to
 * check how those tests behave. Each pair of cases stubs the service to throw an exception. With
 * the unavailable key, the delegated test must pass. With a different key, it must fail with an
 * AssertionFailedError. Every case then verifies that the stubbed service method was called, which
 * shows the delegated test went through the service.
 */
package com.brasarel.eventregistration.evaluation;

import com.brasarel.eventregistration.EventRegistrationApplicationTests;
import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.repository.EventRepository;
import com.brasarel.eventregistration.repository.ParticipantRepository;
import com.brasarel.eventregistration.service.EventServiceImpl;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.opentest4j.AssertionFailedError;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = EventRegistrationApplicationTests.class)
public class JUnitTest {
	@Mock
	private EventRepository eventRepository;

	@Mock
	private ParticipantRepository participantRepository;

	@Mock
	private EventServiceImpl eventService=new EventServiceImpl();

	/**
	 * The service mock is injected into this instance, so its test methods call the stub rather
	 * than a real service.
	 */
	@InjectMocks
	EventRegistrationApplicationTests eventRegistrationApplicationTests = new EventRegistrationApplicationTests();

	@Test
	public void getParticipantsByEventVenueNoParticipantsFoundTest() throws EventRegistrationException {
		// anyString matches whatever non-null venue the delegated test passes.
		Mockito.when(eventService.getParticipantsByEventVenue(Mockito.anyString()))
				.thenThrow(new EventRegistrationException("EventService.PARTICIPANTS_UNAVAILABLE"));
		Assertions.assertDoesNotThrow(() -> eventRegistrationApplicationTests.getParticipantsByEventVenueNoParticipantsFoundTest());
		Mockito.verify(eventService).getParticipantsByEventVenue(Mockito.anyString());
	}

	@Test
	public void getParticipantsByEventVenueNoParticipantsFoundTestInvalid() throws EventRegistrationException {
		Mockito.when(eventService.getParticipantsByEventVenue(Mockito.anyString()))
				.thenThrow(new EventRegistrationException("EventService.PARTICIPANTS_AVAILABLE"));
		AssertionFailedError error = Assertions.assertThrows(AssertionFailedError.class, () -> {
			eventRegistrationApplicationTests.getParticipantsByEventVenueNoParticipantsFoundTest();
		});
		// The expected value recorded by the delegated test's failed assertion is read back as
		// text.
		String actualExpectedMessage = error.getExpected().getStringRepresentation();
		Assertions
				.assertTrue(actualExpectedMessage.matches(".*(EventService.PARTICIPANTS_UNAVAILABLE|true).*"));
		Mockito.verify(eventService).getParticipantsByEventVenue(Mockito.anyString());
	}
	
	@Test
	public void registerParticipantNoEventFoundTestValid() throws EventRegistrationException{
		// any matches every argument, including null, so the delegated test may pass any
		// participant object.
		Mockito.when(eventService.registerParticipant(Mockito.any()))
		.thenThrow(new EventRegistrationException("EventService.EVENT_UNAVAILABLE"));
		Assertions.assertDoesNotThrow(() -> eventRegistrationApplicationTests.registerParticipantNoEventFoundTest());
		Mockito.verify(eventService).registerParticipant(Mockito.any());
	}
	
	@Test
	public void registerParticipantNoEventFoundTestInvalid() throws EventRegistrationException{
		Mockito.when(eventService.registerParticipant(Mockito.any()))
		.thenThrow(new EventRegistrationException("EventService.EVENT_AVAILABLE"));
		AssertionFailedError error = Assertions.assertThrows(AssertionFailedError.class, () -> {
			eventRegistrationApplicationTests.registerParticipantNoEventFoundTest();
		});
		String actualExpectedMessage = error.getExpected().getStringRepresentation();
		Assertions
				.assertTrue(actualExpectedMessage.matches(".*(EventService.EVENT_UNAVAILABLE|true).*"));
		Mockito.verify(eventService).registerParticipant(Mockito.any());
	}
}
