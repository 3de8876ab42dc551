/*
 * Checks by reflection that the Event and Participant entity classes carry the JPA mapping
 * annotations: Entity on each class, Id on the key fields, identity-generated participant keys,
 * and a many-to-one join from participant to event. The class-level checks read only annotation
 * index 0. The field checks loop over every annotation and set boolean flags that start false, so
 * a missing annotation leaves its flag false and the final assertion fails.
 */
package com.brasarel.eventregistration.evaluation;

import com.brasarel.eventregistration.entity.Event;
import com.brasarel.eventregistration.entity.Participant;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.persistence.GenerationType;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class EntityTest {
	@Test
	public void checkParticipantClassAnnotations() {
		Annotation[] annotations=Participant.class.getAnnotations();
		// Entity must be the first class annotation, and any annotation declared ahead of it fails
		// this check.
		Assertions.assertTrue(annotations[0].toString().contains("@javax.persistence.Entity"));
	}
	
	@Test
	public void checkParticipantAnnotationsField1Test() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Boolean result1=false,result2=false,result3=false;
		Annotation[] annotations=Participant.class.getDeclaredField("participantId").getAnnotations();
		for(Annotation annotation:annotations) {
			// Text is matched against Id before GeneratedValue, and the Id case then requires the
			// exact marker form with empty parentheses.
			if(annotation.toString().contains("Id")) {
				result1=(annotation.toString().equals("@javax.persistence.Id()"));
			}
			else if(annotation.toString().contains("GeneratedValue")) {
				Method[] methods2=annotation.annotationType().getDeclaredMethods();
				result2=(annotation.toString().contains("@javax.persistence.GeneratedValue"));
				for(Method method:methods2) {
					if(method.getName().equals("strategy")) {
						// strategy must be IDENTITY; the GeneratedValue default of AUTO leaves
						// result3 false.
						result3=(method.invoke(annotation,(Object[]) null).equals(GenerationType.IDENTITY));
					}
				}
			}
		}
		Assertions.assertTrue(result1);
		Assertions.assertTrue(result2);
		Assertions.assertTrue(result3);
	}
	
	@Test
	public void checkParticipantAnnotationsField2Test() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Boolean result1=false,result2=false,result3=false,result4=false;
		Annotation[] annotations=Participant.class.getDeclaredField("event").getAnnotations();
		for(Annotation annotation:annotations) {
			if(annotation.toString().contains("ManyToOne")) {
				result1=(annotation.toString().contains("@javax.persistence.ManyToOne"));
			}
			else if(annotation.toString().contains("JoinColumn")) {
				Method[] methods2=annotation.annotationType().getDeclaredMethods();
				result2=(annotation.toString().contains("@javax.persistence.JoinColumn"));
				for(Method method:methods2) {
					if(method.getName().equals("name")) {
						// The join column name is accepted as event_id or eventId, each also with
						// literal surrounding quotes. result3 and result4 track the two spellings,
						// and only one of them needs to hold.
						result3=(method.invoke(annotation,(Object[]) null).equals("\"event_id\"")||method.invoke(annotation,(Object[]) null).equals("event_id"));
						result4=(method.invoke(annotation,(Object[]) null).equals("\"eventId\"")||method.invoke(annotation,(Object[]) null).equals("eventId"));
					}
				}
			}
		}
		Assertions.assertTrue(result1);
		Assertions.assertTrue(result2);
		Assertions.assertTrue(result3||result4);
	}
	
	@Test
	public void checkEventClassAnnotations() {
		Annotation[] annotations=Event.class.getAnnotations();
		Assertions.assertTrue(annotations[0].toString().contains("@javax.persistence.Entity"));
	}
	
	@Test
	public void checkEventAnnotationsField1Test() throws NoSuchFieldException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Boolean result1=false;
		Annotation[] annotations=Event.class.getDeclaredField("eventId").getAnnotations();
		for(Annotation annotation:annotations) {
			// Only the Id annotation is required on eventId; no generation strategy is checked
			// here.
			if(annotation.toString().contains("Id")) {
				result1=(annotation.toString().equals("@javax.persistence.Id()"));
			}
		}
		Assertions.assertTrue(result1);
	}
}
