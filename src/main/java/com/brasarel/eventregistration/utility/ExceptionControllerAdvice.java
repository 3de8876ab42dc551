/*
 * Turns exceptions that escape the controller into plain-text responses. Service and validator
 * exceptions carry a property key, which is looked up in the Spring Environment. Bean-validation
 * failures are reported with their resolved messages, and anything else gets a general message
 * with status 500.
 */
package com.brasarel.eventregistration.utility;

import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import com.brasarel.eventregistration.exception.EventRegistrationException;

@RestControllerAdvice
public class ExceptionControllerAdvice {
	@Autowired
	private Environment environment;

	@ExceptionHandler(EventRegistrationException.class)
	public ResponseEntity<String> eventRegistrationExceptionHandler(EventRegistrationException exception) {
		// The key EventService.EVENT_UNAVAILABLE, for example, is replaced by the value of that
		// property and sent with status 400.
		return new ResponseEntity<>(environment.getProperty(exception.getMessage()), HttpStatus.BAD_REQUEST);
	}

	/**
	 * Spring picks the handler whose exception type is closest, so this one catches only what the
	 * other two handlers do not.
	 */
	@ExceptionHandler(Exception.class)
	public ResponseEntity<String> generalExceptionHandler(Exception exception) {
		return new ResponseEntity<>(environment.getProperty("General.EXCEPTION_MESSAGE"),
				HttpStatus.INTERNAL_SERVER_ERROR);
	}

	@ExceptionHandler({ MethodArgumentNotValidException.class, ConstraintViolationException.class })
	public ResponseEntity<String> validatorExceptionHandler(Exception exception) {
		String errorMessage;
		if (exception instanceof MethodArgumentNotValidException) {
			// Body validation: the default messages of all field and object errors are joined with
			// a comma and a space, so two failing fields give two messages on one line.
			errorMessage = ((MethodArgumentNotValidException) exception).getBindingResult().getAllErrors().stream()
					.map(ObjectError::getDefaultMessage).collect(Collectors.joining(", "));
		} else {
			// Path-variable validation from @Validated: the violations come from a set, so the
			// joined order is that set's iteration order.
			errorMessage = ((ConstraintViolationException) exception).getConstraintViolations().stream()
					.map(ConstraintViolation::getMessage).collect(Collectors.joining(", "));
		}
		return new ResponseEntity<>(errorMessage, HttpStatus.BAD_REQUEST);
	}
}
