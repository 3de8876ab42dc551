/*
 * Logs at error level the message key of each EventRegistrationException thrown from an
 * EventServiceImpl method, then lets the exception propagate unchanged.
 */
package com.brasarel.eventregistration.utility;

import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import com.brasarel.eventregistration.exception.EventRegistrationException;

@Aspect
@Component
public class LoggingAspect {
	private static final Logger LOGGER = LoggerFactory.getLogger(LoggingAspect.class);

	/**
	 * The parameter type narrows the advice, so other exceptions from these methods are not logged
	 * here.
	 */
	@AfterThrowing(pointcut = "execution(* com.brasarel.eventregistration.service.EventServiceImpl.*(..))", throwing = "exception")
	public void logServiceException(EventRegistrationException exception) {
		LOGGER.error(exception.getMessage());
	}
}
