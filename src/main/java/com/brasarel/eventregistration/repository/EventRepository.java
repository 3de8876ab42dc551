/*
 * Provides CRUD access to Event rows keyed by the integer event id.
 */
package com.brasarel.eventregistration.repository;

import org.springframework.data.repository.CrudRepository;

import com.brasarel.eventregistration.entity.Event;

public interface EventRepository extends CrudRepository<Event, Integer> {
}
