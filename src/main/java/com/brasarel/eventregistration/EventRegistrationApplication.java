/*
 * Starts the Spring Boot application, whose component scan from this package picks up the
 * controller, service, repositories, advice and aspect.
 */
package com.brasarel.eventregistration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class EventRegistrationApplication {

	public static void main(String[] args) {
		SpringApplication.run(EventRegistrationApplication.class, args);
	}
}
