/*
 * Verifies by reflection the shape of the exception advice class: that it is a REST controller
 * advice, that its environment field is injected, and that three handler methods exist with the
 * expected parameter type, a ResponseEntity return type and the expected ExceptionHandler targets.
 * getDeclaredMethod throws NoSuchMethodException when a handler is missing or takes a different
 * parameter type, and the test then ends in an error before any assertion runs.
 */
package com.brasarel.eventregistration.evaluation;

import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.utility.ExceptionControllerAdvice;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

public class ExceptionControllerAdviceTest {
	@Test
	public void classCheckTest() {
		Assertions.assertTrue(ExceptionControllerAdvice.class.getAnnotations()[0].toString().contains("@org.springframework.web.bind.annotation.RestControllerAdvice"));
	}
	
	@Test
	public void fieldCheckTest2() throws NoSuchFieldException, SecurityException {
		// Exact equality with required=true is met by a plain Autowired, because true is that
		// element's default.
		Assertions.assertTrue(ExceptionControllerAdvice.class.getDeclaredField("environment").getAnnotations()[0].toString().equals("@org.springframework.beans.factory.annotation.Autowired(required=true)"));
	}
	
	@Test
	public void methodCheckTest1() throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// getReturnType gives the erased class, so a ResponseEntity with any type argument
		// matches.
		Assertions.assertTrue(ExceptionControllerAdvice.class.getDeclaredMethod("eventRegistrationExceptionHandler", EventRegistrationException.class).getReturnType().equals(ResponseEntity.class));
		Annotation[] annotations= ExceptionControllerAdvice.class.getDeclaredMethod("eventRegistrationExceptionHandler", EventRegistrationException.class).getAnnotations();
		// contains is applied to the full annotation text, so the list of handled exception
		// classes is checked as well as the annotation type.
		Boolean result1=(annotations[0].toString().contains("@org.springframework.web.bind.annotation.ExceptionHandler({com.brasarel.eventregistration.exception.EventRegistrationException.class})"));
		Assertions.assertTrue(result1);
	}
	
	@Test
	public void methodCheckTest2() throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Assertions.assertTrue(ExceptionControllerAdvice.class.getDeclaredMethod("generalExceptionHandler", Exception.class).getReturnType().equals(ResponseEntity.class));
		Annotation[] annotations= ExceptionControllerAdvice.class.getDeclaredMethod("generalExceptionHandler",Exception.class).getAnnotations();
		Boolean result1=(annotations[0].toString().contains("@org.springframework.web.bind.annotation.ExceptionHandler({java.lang.Exception.class})"));
		Assertions.assertTrue(result1);
	}
	
	@Test
	public void methodCheckTest3() throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Assertions.assertTrue(ExceptionControllerAdvice.class.getDeclaredMethod("validatorExceptionHandler", Exception.class).getReturnType().equals(ResponseEntity.class));
		Annotation[] annotations= ExceptionControllerAdvice.class.getDeclaredMethod("validatorExceptionHandler", Exception.class).getAnnotations();
		// The two exception classes must appear in this order, because the check compares the
		// annotation's text, which lists the array as written.
		Boolean result1=(annotations[0].toString().contains("@org.springframework.web.bind.annotation.ExceptionHandler({org.springframework.web.bind.MethodArgumentNotValidException.class, javax.validation.ConstraintViolationException.class})"));
		Assertions.assertTrue(result1);
	}
}
