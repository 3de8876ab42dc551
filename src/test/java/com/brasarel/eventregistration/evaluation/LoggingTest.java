/*
 * Checks by reflection that the logging aspect class is declared as both an AspectJ aspect and a
 * Spring component. It also checks that its service exception handler is bound as after-throwing
 * advice on every EventServiceImpl method.
 */
package com.brasarel.eventregistration.evaluation;

import com.brasarel.eventregistration.exception.EventRegistrationException;
import com.brasarel.eventregistration.utility.LoggingAspect;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class LoggingTest {
	@Test
	public void loggingAspectAnnotationCheck() {
		Annotation[] annotations = LoggingAspect.class.getDeclaredAnnotations();
		// Aspect and Component may appear in either order, but both must sit at indices 0 and 1.
		if (annotations[0].toString().contains("Aspect")) {
			Assertions.assertTrue(annotations[0].toString().contains("@org.aspectj.lang.annotation.Aspect"));
			Assertions.assertTrue(annotations[1].toString().contains("@org.springframework.stereotype.Component"));

		} else {
			Assertions.assertTrue(annotations[1].toString().contains("@org.aspectj.lang.annotation.Aspect"));
			Assertions.assertTrue(annotations[0].toString().contains("@org.springframework.stereotype.Component"));
		}
	}

	@Test
	public void logServiceExceptionAnnotationCheck() throws NoSuchMethodException, SecurityException,
			IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Annotation[] annotations = LoggingAspect.class.getDeclaredMethod("logServiceException", EventRegistrationException.class)
				.getAnnotations();

		Assertions.assertTrue(annotations[0].toString().contains("@org.aspectj.lang.annotation.AfterThrowing"));
		Method[] methods = annotations[0].annotationType().getDeclaredMethods();
		for (Method method : methods) {
			// The expression must be set through pointcut rather than value; an annotation written
			// with value leaves pointcut empty and fails this check.
			if (method.getName().equals("pointcut")) {
				Assertions.assertTrue(method.invoke(annotations[0], (Object[]) null).toString()
						.equals("execution(* com.brasarel.eventregistration.service.EventServiceImpl.*(..))"));
			}
			if (method.getName().equals("throwing")) {
				// throwing must equal the parameter name that reflection reports. That is the
				// source name only when parameter names are kept in the class file, and otherwise
				// a name such as arg0.
				Assertions.assertTrue(method.invoke(annotations[0], (Object[]) null).toString().equals(LoggingAspect.class
						.getDeclaredMethod("logServiceException", EventRegistrationException.class).getParameters()[0].getName()));
			}
		}
	}
}
