/*
 * Derived queries join each participant to its event: one lists participants by venue, the other
 * counts them by event id.
 */
package com.brasarel.eventregistration.repository;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

import com.brasarel.eventregistration.entity.Participant;

public interface ParticipantRepository extends CrudRepository<Participant, Integer> {
	List<Participant> findByEventVenue(String venue);

	Long countByEventEventId(Integer eventId);
}
