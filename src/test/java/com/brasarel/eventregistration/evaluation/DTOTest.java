/*
 * Checks by reflection that fields of the participant transfer object carry the expected
 * javax.validation constraints with the expected message keys. Each test reads one field's
 * annotations with getAnnotations and addresses them by array index, so it depends on the order
 * reflection returns them and stops with an index error if the field has fewer annotations than
 * the test reads. A message key is read by finding the annotation type's declared method named
 * message and invoking it on the annotation instance.
 */
package com.brasarel.eventregistration.evaluation;

import com.brasarel.eventregistration.dto.ParticipantDTO;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class DTOTest {
	@Test
	public void checkAnnotationsField1() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// The name field must carry both NotNull and Pattern, and the branch below accepts them in
		// either order.
		Annotation[] annotations=ParticipantDTO.class.getDeclaredField("name").getAnnotations();
		// If the text of the second annotation mentions NotNull, Pattern is expected first;
		// otherwise NotNull is expected at index 0 and Pattern at index 1.
		if(annotations[1].toString().contains("NotNull")){
			// getDeclaredMethods on the annotation type lists all its elements, for NotNull
			// message, groups and payload, but only message is checked.
			Method[] methods1=annotations[1].annotationType().getDeclaredMethods();
			Boolean result1=(annotations[1].toString().contains("@javax.validation.constraints.NotNull"));
			Assertions.assertTrue(result1);
			for(Method method:methods1) {
				if(method.getName().equals("message")) {
					// Invoking an element with no arguments returns the value written on the
					// field, or the element's default when none was written, and a default message
					// fails this equality against the braced key.
					Boolean result2=(method.invoke(annotations[1],(Object[]) null).toString().equals("{participant.name.notpresent}"));
					Assertions.assertTrue(result2);
				}
			}
			// Pattern's message must be the invalid key, which is a separate key from the
			// not-present key on NotNull.
			Method[] methods2=annotations[0].annotationType().getDeclaredMethods();
			Boolean result3=(annotations[0].toString().contains("@javax.validation.constraints.Pattern"));
			Assertions.assertTrue(result3);
			for(Method method:methods2) {
				if(method.getName().equals("message")) {
					Boolean result4=(method.invoke(annotations[0],(Object[]) null).toString().equals("{participant.name.invalid}"));
					Assertions.assertTrue(result4);
				}
			}
		}
		else {
			// This branch mirrors the one above with the indices swapped: NotNull at index 0 and
			// Pattern at index 1.
			Method[] methods1=annotations[0].annotationType().getDeclaredMethods();
			Boolean result1=(annotations[0].toString().contains("@javax.validation.constraints.NotNull"));
			Assertions.assertTrue(result1);
			for(Method method:methods1) {
				if(method.getName().equals("message")) {
					Boolean result2=(method.invoke(annotations[0],(Object[]) null).toString().equals("{participant.name.notpresent}"));
					Assertions.assertTrue(result2);
				}
			}
			Method[] methods2=annotations[1].annotationType().getDeclaredMethods();
			Boolean result3=(annotations[1].toString().contains("@javax.validation.constraints.Pattern"));
			Assertions.assertTrue(result3);
			for(Method method:methods2) {
				if(method.getName().equals("message")) {
					Boolean result4=(method.invoke(annotations[1],(Object[]) null).toString().equals("{participant.name.invalid}"));
					Assertions.assertTrue(result4);
				}
			}
		}
	}
	
	@Test
	public void checkAnnotationsField3() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Only index 0 is read, so any later annotations on gender are not checked.
		Annotation[] annotations=ParticipantDTO.class.getDeclaredField("gender").getAnnotations();
		// NotNull must be the first annotation declared on gender.
		if(annotations[0].toString().contains("NotNull")){
			Method[] methods1=annotations[0].annotationType().getDeclaredMethods();
			Boolean result1=(annotations[0].toString().contains("@javax.validation.constraints.NotNull"));
			Assertions.assertTrue(result1);
			for(Method method:methods1) {
				if(method.getName().equals("message")) {
					Boolean result2=(method.invoke(annotations[0],(Object[]) null).toString().equals("{participant.gender.notpresent}"));
					Assertions.assertTrue(result2);
				}
			}
		}
		else {
			// This branch is reached when index 0 exists but is not NotNull.
			Assertions.fail("The gender field must declare NotNull first");
		}
	}
	
	@Test
	public void checkAnnotationsField4() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// registrationDate needs only NotNull at index 0, and unlike name and emailId it has no
		// branch for a second ordering.
		Annotation[] annotations=ParticipantDTO.class.getDeclaredField("registrationDate").getAnnotations();
		Method[] methods1=annotations[0].annotationType().getDeclaredMethods();
		Boolean result1=(annotations[0].toString().contains("@javax.validation.constraints.NotNull"));
		Assertions.assertTrue(result1);
		for(Method method:methods1) {
			if(method.getName().equals("message")) {
				Boolean result2=(method.invoke(annotations[0],(Object[]) null).toString().equals("{participant.registrationdate.notpresent}"));
				Assertions.assertTrue(result2);
			}
		}
	}
	
	@Test
	public void checkAnnotationsField2() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// emailId follows the same two-order scheme as name, with emailid message keys.
		Annotation[] annotations=ParticipantDTO.class.getDeclaredField("emailId").getAnnotations();
		if(annotations[1].toString().contains("NotNull")){
			Method[] methods1=annotations[1].annotationType().getDeclaredMethods();
			Boolean result1=(annotations[1].toString().contains("@javax.validation.constraints.NotNull"));
			Assertions.assertTrue(result1);
			for(Method method:methods1) {
				if(method.getName().equals("message")) {
					Boolean result2=(method.invoke(annotations[1],(Object[]) null).toString().equals("{participant.emailid.notpresent}"));
					Assertions.assertTrue(result2);
				}
			}
			Method[] methods2=annotations[0].annotationType().getDeclaredMethods();
			Boolean result3=(annotations[0].toString().contains("@javax.validation.constraints.Pattern"));
			Assertions.assertTrue(result3);
			for(Method method:methods2) {
				if(method.getName().equals("message")) {
					Boolean result4=(method.invoke(annotations[0],(Object[]) null).toString().equals("{participant.emailid.invalid}"));
					Assertions.assertTrue(result4);
				}
			}
		}
		else {
			Method[] methods1=annotations[0].annotationType().getDeclaredMethods();
			Boolean result1=(annotations[0].toString().contains("@javax.validation.constraints.NotNull"));
			Assertions.assertTrue(result1);
			for(Method method:methods1) {
				if(method.getName().equals("message")) {
					Boolean result2=(method.invoke(annotations[0],(Object[]) null).toString().equals("{participant.emailid.notpresent}"));
					Assertions.assertTrue(result2);
				}
			}
			Method[] methods2=annotations[1].annotationType().getDeclaredMethods();
			Boolean result3=(annotations[1].toString().contains("@javax.validation.constraints.Pattern"));
			Assertions.assertTrue(result3);
			for(Method method:methods2) {
				if(method.getName().equals("message")) {
					Boolean result4=(method.invoke(annotations[1],(Object[]) null).toString().equals("{participant.emailid.invalid}"));
					Assertions.assertTrue(result4);
				}
			}
		}
	}
	
	@Test
	public void checkAnnotationsField5() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Any annotation declared before NotNull on eventDTO would move NotNull off index 0 and
		// fail the first assertion.
		Annotation[] annotations=ParticipantDTO.class.getDeclaredField("eventDTO").getAnnotations();
		Method[] methods1=annotations[0].annotationType().getDeclaredMethods();
		Boolean result1=(annotations[0].toString().contains("@javax.validation.constraints.NotNull"));
		Assertions.assertTrue(result1);
		for(Method method:methods1) {
			if(method.getName().equals("message")) {
				Boolean result2=(method.invoke(annotations[0],(Object[]) null).toString().equals("{participant.event.notpresent}"));
				Assertions.assertTrue(result2);
			}
		}
	}
}
