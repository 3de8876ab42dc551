/*
 * Integration tests that run EventService inside the full Spring Boot application against an
 * HSQLDB database, which HSQLDBUtil seeds from two SQL scripts before every test. Each test either
 * compares the service's result or exception message with hand-built expectations, or reads the
 * tables back through DbUnit after a registration to check what was stored. Expected IDs, row
 * counts and dates mirror the seeded rows, so editing the scripts means updating these numbers
 * too.
 */
package com.brasarel.eventregistration.evaluation;

import com.brasarel.eventregistration.EventRegistrationApplication;
import com.brasarel.eventregistration.dto.EventDTO;
import com.brasarel.eventregistration.dto.ParticipantDTO;
import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.service.EventService;
import com.brasarel.eventregistration.test.util.HSQLDBUtil;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.dbunit.dataset.DefaultTable;
import org.dbunit.dataset.ITable;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit.jupiter.SpringExtension;
import org.unitils.reflectionassert.ReflectionAssert;
import org.unitils.reflectionassert.ReflectionComparatorMode;

@ExtendWith(SpringExtension.class)
@SpringBootTest(classes = EventRegistrationApplication.class)
@SpringBootConfiguration
public class ServiceTest {
	@Autowired
	private EventService eventService;
    DefaultTable eventTable;
    DefaultTable participantTable;
	@BeforeEach
	public void init() {
		// Seeding runs before every test, so each test sees the same starting rows; the fixed
		// values asserted below (ID 5011, 11 participant rows) rely on no earlier test's insert
		// surviving.
		HSQLDBUtil.pushData("TableScriptHSQL2.sql");
		HSQLDBUtil.pushData("TableScriptHSQL.sql");
		// Both tables are captured after seeding but before the test acts, so they serve as a
		// baseline; the event snapshot is what the event row-count test compares against.
		participantTable =  (DefaultTable) HSQLDBUtil.getTable("participant");
		eventTable =  (DefaultTable) HSQLDBUtil.getTable("event");
	}
	
	
	@Test
	public void dummy() {
		// Only prints the seeded participant count and asserts nothing, so it passes as long as
		// setup and the count lookup do not throw.
		System.out.println(participantTable.getRowCount());
	}
	
	@Test
	public void getParticipantsByEventVenueValid() throws Exception {
		String venue = "A6-Hall";
    	 // The four expected rows are the participants the seed places at this venue: two for
    	 // event 201 and two for event 206. Dates are built relative to today, so the seed must
    	 // give matching relative dates, e.g. participant 5004 registered four days ago.
    	 List<ParticipantDTO> expectedList = new ArrayList<>();
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setParticipantId(5001);
		 participantDTO.setName("Jake");
		 participantDTO.setGender("Male");
		 participantDTO.setEmailId("jake@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 // Each participant gets its own EventDTO even when the event is shared, because the
		 // reflection comparison checks field values rather than object identity.
		 EventDTO event = new EventDTO();
		 event.setEventId(201);
		 event.setName("Dancing");
		 event.setVenue(venue);
		 event.setEventDate(LocalDate.now().plusDays(2));
		 event.setMaxCount(5);
		 participantDTO.setEventDTO(event);
		 
		 ParticipantDTO participantDTO1 = new ParticipantDTO();
		 participantDTO1.setParticipantId(5004);
		 participantDTO1.setName("Bale");
		 participantDTO1.setGender("Others");
		 participantDTO1.setEmailId("bl9@mail.example");
		 participantDTO1.setRegistrationDate(LocalDate.now().minusDays(4));
		 EventDTO event1 = new EventDTO();
		 event1.setEventId(201);
		 event1.setName("Dancing");
		 event1.setVenue(venue);
		 event1.setEventDate(LocalDate.now().plusDays(2));
		 event1.setMaxCount(5);
		 participantDTO1.setEventDTO(event1);
		 
		 
		 ParticipantDTO participantDTO2 = new ParticipantDTO();
		 participantDTO2.setParticipantId(5003);
		 participantDTO2.setName("Aaron");
		 participantDTO2.setGender("Male");
		 participantDTO2.setEmailId("ar123@mail.example");
		 participantDTO2.setRegistrationDate(LocalDate.now().minusDays(2));
		 EventDTO event2 = new EventDTO();
		 event2.setEventId(206);
		 event2.setName("Public Speaking");
		 event2.setVenue(venue);
		 event2.setEventDate(LocalDate.now().plusDays(4));
		 // Event 206 allows two participants, and 5003 and 5006 already fill it;
		 // registerParticipantInvalid3 relies on this.
		 event2.setMaxCount(2);
		 participantDTO2.setEventDTO(event2);
		 
		 ParticipantDTO participantDTO3 = new ParticipantDTO();
		 participantDTO3.setParticipantId(5006);
		 participantDTO3.setName("Donna");
		 participantDTO3.setGender("Female");
		 participantDTO3.setEmailId("don@mail.example");
		 participantDTO3.setRegistrationDate(LocalDate.now().minusDays(5));
		 EventDTO event3 = new EventDTO();
		 event3.setEventId(206);
		 event3.setName("Public Speaking");
		 event3.setVenue(venue);
		 event3.setEventDate(LocalDate.now().plusDays(4));
		 event3.setMaxCount(2);
		 participantDTO3.setEventDTO(event3);
		 expectedList.add(participantDTO);
		 expectedList.add(participantDTO1);
		 expectedList.add(participantDTO2);
		 expectedList.add(participantDTO3);
		 List<ParticipantDTO> actualList = eventService.getParticipantsByEventVenue(venue);
		 // LENIENT_ORDER accepts the service's rows in any order, while still comparing every
		 // field, including the nested EventDTO values.
		 ReflectionAssert.assertReflectionEquals(expectedList, actualList,ReflectionComparatorMode.LENIENT_ORDER);
		 Assertions.assertEquals(expectedList.size(),actualList.size());
	}
	
	@Test
	public void getParticipantsByEventVenueInvalid() throws Exception {
         // No seeded participant is expected at this venue, so the service must throw rather than
         // return an empty list.
         String venue  = "A2-Hall";
		
		Exception exception = Assertions.assertThrows(EventRegistrationException.class, () -> {
			eventService.getParticipantsByEventVenue(venue);
		});
		// The expected message is the bare property key, not resolved text.
		Assertions.assertEquals("EventService.PARTICIPANTS_UNAVAILABLE", exception.getMessage());
	}
	
	@Test
	public void registerParticipantValid() throws Exception {
		 // No participant ID is set, so the service must assign one; only the event's ID and name
		 // are given.
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setName("Kate");
		 participantDTO.setGender("Female");
		 participantDTO.setEmailId("katie@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 EventDTO event = new EventDTO();
		 event.setEventId(201);
		 event.setName("Dancing");
		 participantDTO.setEventDTO(event);
		 ParticipantDTO participantDTOFromDB = eventService.registerParticipant(participantDTO);
		// 5011 is the next ID after the seeded participants; it holds only while the seed is
		// unchanged.
		Assertions.assertEquals(5011, participantDTOFromDB.getParticipantId());
		 
	}
	
	@Test
	public void registerParticipantValidPersistenceCheck() throws Exception {
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setName("Kate");
		 participantDTO.setGender("Female");
		 participantDTO.setEmailId("katie@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 EventDTO event = new EventDTO();
		 event.setEventId(201);
		 event.setName("Dancing");
		 participantDTO.setEventDTO(event);
		 eventService.registerParticipant(participantDTO);
		 ITable actualTable = HSQLDBUtil.getTable("participant");
		 // Index 10 is the eleventh row, which this test takes to be the new participant after the
		 // ten seeded rows. The casts assume DbUnit returns numeric columns as Long and dates as
		 // java.sql.Date; other column types would raise ClassCastException.
		 Long participantId = (Long) actualTable.getValue(10, "participant_id");
		 String name = (String) actualTable.getValue(10, "name");
		 String emailId = (String) actualTable.getValue(10, "email_id");
		 String gender = (String) actualTable.getValue(10, "gender");
		 Date registrationDate = (Date) actualTable.getValue(10, "registration_date");
		 Long eventId = (Long) actualTable.getValue(10, "event_id");
		 Assertions.assertEquals(5011L, participantId);
		 Assertions.assertEquals(participantDTO.getName(), name);
		 Assertions.assertEquals(participantDTO.getEmailId(), emailId);
		 Assertions.assertEquals(participantDTO.getGender(), gender);
		 // The stored SQL date is turned into a LocalDate so it compares equal to the DTO's value.
		 Assertions.assertEquals(participantDTO.getRegistrationDate(), registrationDate.toLocalDate());
		 // The stored event_id comes back as a Long and is narrowed to int to match the DTO's
		 // event ID.
		 Assertions.assertEquals(participantDTO.getEventDTO().getEventId(),eventId.intValue());
		 
	}
	
	@Test
	public void registerParticipantValidParticipantTableRowCountCheck() throws Exception {
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setName("Kate");
		 participantDTO.setGender("Female");
		 participantDTO.setEmailId("katie@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 EventDTO event = new EventDTO();
		 event.setEventId(201);
		 event.setName("Dancing");
		 participantDTO.setEventDTO(event);
		 eventService.registerParticipant(participantDTO);
		 ITable actualTable = HSQLDBUtil.getTable("participant");
		 Integer rowCount = actualTable.getRowCount();
		 // Ten seeded rows plus the one registration give 11.
		 Assertions.assertEquals(11, rowCount);
		 
	}


	@Test
	public void registerParticipantValidEventTableRowCountCheck() throws Exception {
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setName("Kate");
		 participantDTO.setGender("Female");
		 participantDTO.setEmailId("katie@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 EventDTO event = new EventDTO();
		 event.setEventId(201);
		 event.setName("Dancing");
		 participantDTO.setEventDTO(event);
		 eventService.registerParticipant(participantDTO);
		 ITable actualTable = HSQLDBUtil.getTable("event");
		 Integer rowCount = actualTable.getRowCount();
		 // Registering a participant must not add or remove event rows, so the count must equal
		 // the snapshot taken in init.
		 Assertions.assertEquals(eventTable.getRowCount(), rowCount);
		 
	}
	
	
	@Test
	public void registerParticipantInvalid1() throws Exception {
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setName("Kate");
		 participantDTO.setGender("Female");
		 participantDTO.setEmailId("katie@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 EventDTO event = new EventDTO();
		 event.setEventId(201);
		 // Event 201 exists but under the name "Dancing"; since only the name differs from the
		 // valid case, these tests expect the service to match events on name as well as ID.
		 event.setName("Sit and Draw");
		 participantDTO.setEventDTO(event);
		 
		 Exception exception = Assertions.assertThrows(EventRegistrationException.class, () -> {
				eventService.registerParticipant(participantDTO);
			});
			Assertions.assertEquals("EventService.EVENT_UNAVAILABLE", exception.getMessage());
	}
	
	@Test
	public void registerParticipantInvalid2() throws Exception {
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setName("Kate");
		 participantDTO.setGender("Female");
		 participantDTO.setEmailId("katie@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 EventDTO event = new EventDTO();
		 // The expected closed registration depends on how event 203 is seeded, not on anything in
		 // this DTO, which is otherwise identical to the valid case.
		 event.setEventId(203);
		 event.setName("Essay Writing");
		 participantDTO.setEventDTO(event);
		 Exception exception = Assertions.assertThrows(EventRegistrationException.class, () -> {
				eventService.registerParticipant(participantDTO);
			});
			Assertions.assertEquals("EventService.REGISTRATION_CLOSED", exception.getMessage());
		 
		 
	}
	
	@Test
	public void registerParticipantInvalid3() throws Exception {
		 ParticipantDTO participantDTO = new ParticipantDTO();
		 participantDTO.setName("Kate");
		 participantDTO.setGender("Female");
		 participantDTO.setEmailId("katie@mail.example");
		 participantDTO.setRegistrationDate(LocalDate.now());
		 EventDTO event = new EventDTO();
		 // Event 206 already holds its maximum of two participants, 5003 and 5006 in the venue
		 // test, so one more is refused with the same message as a closed event.
		 event.setEventId(206);
		 event.setName("Public Speaking");
		 participantDTO.setEventDTO(event);
		 Exception exception = Assertions.assertThrows(EventRegistrationException.class, () -> {
				eventService.registerParticipant(participantDTO);
			});
			Assertions.assertEquals("EventService.REGISTRATION_CLOSED", exception.getMessage());
		 
	}
	
}
