/*
 * Drives the participant endpoints through MockMvc in a Spring context where EventService is a
 * Mockito mock, so each test fixes what the service returns or throws and then checks the HTTP
 * status, the JSON body or the exception Spring resolved. GET requests to /api/events/{venue}
 * cover listing by venue, and POST requests to /api/events cover registration. Success cases end
 * with verify to confirm the controller reached the service with the expected argument. Failure
 * cases read the message of the resolved exception, which carries either the error key the mock
 * threw or the validation text for the venue path variable.
 */
package com.brasarel.eventregistration.evaluation;

import static org.hamcrest.CoreMatchers.is;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.brasarel.eventregistration.EventRegistrationApplication;
import com.brasarel.eventregistration.api.EventAPI;
import com.brasarel.eventregistration.dto.EventDTO;
import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.service.EventService;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintViolationException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@AutoConfigureMockMvc
@SpringBootTest(classes ={EventAPI.class, EventRegistrationApplication.class})
public class APITest {
	
	// JSON media type with an explicit utf8 charset parameter, used as the Content-Type of every
	// POST body in this class.
	public static final MediaType APPLICATION_JSON_UTF8 = new MediaType(MediaType.APPLICATION_JSON.getType(),
            MediaType.APPLICATION_JSON.getSubtype(), Charset.forName("utf8"));
	@Autowired
	private MockMvc mockMvc;
	// Replaces the EventService bean in the test context; Spring Boot resets a MockBean's
	// stubbings after each test method, so every test sets up the stubs it needs.
	@MockBean
	private EventService eventService;
	
	@Test
	public void getParticipantsByEventVenueValidTest() throws Exception {
		// This venue has the form that the third test's asserted message requires: one uppercase
		// letter, a single digit, then -Hall.
		String venue = "A6-Hall";
		List<ParticipantDTO> list = new ArrayList<>();
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setParticipantId(1001);
		participantDTO.setName("Jake");
		participantDTO.setGender("Male");
		participantDTO.setEmailId("jake@brasarel.com");
		participantDTO.setRegistrationDate(LocalDate.of(2020, 7, 28));
		EventDTO event = new EventDTO();
		event.setEventId(101);
		participantDTO.setEventDTO(event);
		list.add(participantDTO);
		// Setting expectations for the EventService mock
		Mockito.when(eventService.getParticipantsByEventVenue(venue)).thenReturn(list);
		// The response is expected to be a JSON array echoing the stubbed list, so index 0 is the
		// single participant, and the LocalDate must come back as an ISO year-month-day string
		// rather than numeric parts.
		mockMvc.perform(get("/api/events/" + venue))
		.andExpect(status().isOk())
		.andExpect(jsonPath("$[0].participantId", is(participantDTO.getParticipantId())))
		.andExpect(jsonPath("$[0].name", is(participantDTO.getName())))
		.andExpect(jsonPath("$[0].emailId", is(participantDTO.getEmailId())))
		.andExpect(jsonPath("$[0].gender", is(participantDTO.getGender())))
		.andExpect(jsonPath("$[0].registrationDate", is("2020-07-28")));
		
		// verify defaults to times(1), so this checks that the path variable reached the service
		// unchanged, exactly once.
		verify(eventService).getParticipantsByEventVenue(venue);
	}
	
	@Test
	public void getParticipantsByEventVenueInvalidTest() throws Exception {
		String venue = "A9-Hall";
		// Stubbing a thrown EventRegistrationException stands for a venue with no participants;
		// the test expects a 400 whose resolved exception still carries that key as its message.
		Mockito.when(eventService.getParticipantsByEventVenue(venue)).thenThrow(new EventRegistrationException("EventService.PARTICIPANTS_UNAVAILABLE"));
		ResultActions result = mockMvc.perform(get("/api/events/" + venue)
				.accept(MediaType.APPLICATION_JSON))
				.andExpect(status().isBadRequest());
		// The resolved exception is the one thrown during the request, kept on the MvcResult after
		// Spring turned it into the 400 response.
		Assertions.assertEquals("EventService.PARTICIPANTS_UNAVAILABLE", result.andReturn().getResolvedException().getMessage());
	}
	
	@Test
	public void getParticipantsByEventVenueInvalidTest1() throws Exception {
		// Two digits before -Hall break the single-digit rule, so the request fails validation and
		// no service stub is needed.
		String venue = "A10-Hall";
		ResultActions result = mockMvc.perform(get("/api/events/" + venue)
				.accept(MediaType.APPLICATION_JSON))
				.andExpect(status().isBadRequest());
		// Method-level validation reports the violated parameter as method name then parameter
		// name, which is why the expected message begins with getParticipantsByEventVenue.venue.
		Assertions.assertEquals(result.andReturn().getResolvedException().getClass(),
				ConstraintViolationException.class);
		Assertions.assertEquals("getParticipantsByEventVenue.venue: Venue should have an uppercase letter and a single digit number followed by -Hall",
				result.andReturn().getResolvedException().getMessage());
	}

	@Test
	public void registerParticipantValidTest() throws Exception {
		ParticipantDTO participantDTOFromDB = new ParticipantDTO();
		participantDTOFromDB.setParticipantId(1011);
		participantDTOFromDB.setName("Jake");
		participantDTOFromDB.setGender("Male");
		participantDTOFromDB.setEmailId("jake@brasarel.com");
		participantDTOFromDB.setRegistrationDate(LocalDate.of(2022, 7, 28));
		EventDTO eventFromDB = new EventDTO();
		eventFromDB.setEventId(101);
		participantDTOFromDB.setEventDTO(eventFromDB);
		// Setting expectations for the EventService mock
		Mockito.doReturn(participantDTOFromDB).when(eventService).registerParticipant(any());
		// Converting the DTO to a JSON string
		ObjectMapper om = new ObjectMapper();
		// JavaTimeModule lets this mapper serialize the LocalDate field; the response assertion
		// still expects an ISO string, which comes from the application's own mapper, not this
		// one.
		om.registerModule(new JavaTimeModule());
		String json = om.writeValueAsString(participantDTOFromDB);
		// Because the stub matches any(), the mock returns this same DTO whatever body arrives, so
		// the test checks that a 201 Created echoes the service's result field by field.
		mockMvc.perform(post("/api/events").content(json)
				.contentType(APPLICATION_JSON_UTF8))
				.andExpect(status().isCreated())
				.andExpect(jsonPath("$.participantId", is(participantDTOFromDB.getParticipantId())))
				.andExpect(jsonPath("$.name", is(participantDTOFromDB.getName())))
				.andExpect(jsonPath("$.emailId", is(participantDTOFromDB.getEmailId())))
				.andExpect(jsonPath("$.gender", is(participantDTOFromDB.getGender())))
				.andExpect(jsonPath("$.registrationDate", is("2022-07-28")));
		// any(ParticipantDTO.class) also checks the argument's type, confirming the JSON body was
		// bound to a ParticipantDTO before reaching the service.
		verify(eventService).registerParticipant(any(ParticipantDTO.class));
	}
	
	@Test
	public void registerParticipantInvalidTest1() throws Exception {
		// No participant id is set, as for a new registration; the date is computed from today so
		// it stays two days ahead whenever the test runs.
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setName("Jake");
		participantDTO.setGender("Male");
		participantDTO.setEmailId("jake@brasarel.com");
		participantDTO.setRegistrationDate(LocalDate.now().plusDays(2));
		EventDTO event = new EventDTO();
		event.setEventId(109);
		participantDTO.setEventDTO(event);
		// Setting expectations for the EventService mock
		doThrow(new EventRegistrationException("EventService.EVENT_UNAVAILABLE"))
		.when(eventService).registerParticipant(any());
		// Converting the DTO to a JSON string
		ObjectMapper om = new ObjectMapper();
		om.registerModule(new JavaTimeModule());
		String json = om.writeValueAsString(participantDTO);
		// The mock throws for any body, so the 400 and its message depend only on the thrown key,
		// not on event id 109.
		ResultActions result = mockMvc.perform(post("/api/events").content(json)
				.contentType(APPLICATION_JSON_UTF8))
				.andExpect(status().isBadRequest());
		Assertions.assertEquals("EventService.EVENT_UNAVAILABLE", result.andReturn().getResolvedException().getMessage());
	}

	@Test
	public void registerParticipantInvalidTest2() throws Exception {
		ParticipantDTO participantDTO = new ParticipantDTO();
		participantDTO.setName("Jake");
		participantDTO.setGender("Male");
		participantDTO.setEmailId("jake@brasarel.com");
		participantDTO.setRegistrationDate(LocalDate.now().plusDays(2));
		EventDTO event = new EventDTO();
		// This event id is the only input difference from the previous test; since the stub
		// ignores the body, the outcome is set entirely by the REGISTRATION_CLOSED key.
		event.setEventId(101);
		participantDTO.setEventDTO(event);
		// Setting expectations for the EventService mock
		doThrow(new EventRegistrationException("EventService.REGISTRATION_CLOSED"))
		.when(eventService).registerParticipant(any());
		// Converting the DTO to a JSON string
		ObjectMapper om = new ObjectMapper();
		om.registerModule(new JavaTimeModule());
		String json = om.writeValueAsString(participantDTO);
		ResultActions result = mockMvc.perform(post("/api/events").content(json)
				.contentType(APPLICATION_JSON_UTF8))
				.andExpect(status().isBadRequest());
		Assertions.assertEquals("EventService.REGISTRATION_CLOSED", result.andReturn().getResolvedException().getMessage());
	}
}
