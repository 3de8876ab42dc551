package com.brasarel.eventregistration.exception;

/**
 * Thrown by the service and validator layers. The message is a key of application.properties.
 */
public class EventRegistrationException extends Exception {
	private static final long serialVersionUID = 1L;

	public EventRegistrationException(String message) {
		super(message);
	}
}
