/*
 * Extends the jMock test case with helpers that read fields of an object under test, private ones
 * included, by following a path of field names and casting the value found. The typed getters all
 * go through getAs, which relies on the recursive get and its superclass lookup.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.awt.Component;
import java.lang.reflect.Field;

import org.jmock.MockObjectTestCase;

/**
 * A class for performing complicated tests in jMock test cases
 * 
 * 
 */
public class AdvancedTestCase extends MockObjectTestCase {

	public AdvancedTestCase() {
	}

	public AdvancedTestCase(String name) {
		super(name);
	}

	/**
	 * The Class argument only fixes T; nothing is checked here, so a wrong type surfaces as a
	 * ClassCastException where the result is used.
	 */
	public static <T> T getAs(Class<T> c, Object object, String... fields)
			throws IllegalArgumentException, IllegalAccessException {
		return (T) get(object, fields);
	}

	public Component getAsComponent(Object object, String... fields)
			throws IllegalArgumentException, IllegalAccessException {
		return getAs(Component.class, object, fields);
	}

	/**
	 * Unboxing throws NullPointerException if the field holds null.
	 */
	public int getAsInt(Object object, String... fields)
			throws IllegalArgumentException, IllegalAccessException {
		return getAs(Integer.class, object, fields).intValue();
	}

	public boolean getAsBoolean(Object object, String... fields)
			throws IllegalArgumentException, IllegalAccessException {
		return getAs(Boolean.class, object, fields).booleanValue();
	}

	private static Object get(Object object, String... fields)
			throws IllegalArgumentException, IllegalAccessException {
		// With one name the field is read from the object's class, falling back to superclasses;
		// with several, the first is read and the rest are applied to that value, so (o, "a", "b")
		// reads o.a.b.
		if (fields.length == 1) {
			Class<?> classInstance = object.getClass();
			try {
				Field f = classInstance.getDeclaredField(fields[0]);
				f.setAccessible(true);
				Object o = new Object();
				o = f.get(object);
				return o;
			} catch (final SecurityException e) {
				e.printStackTrace();
				return null;
			} catch (final NoSuchFieldException e) {
				final Field f = getFieldInSuperClasses(fields[0], classInstance);
				f.setAccessible(true);
				Object o = new Object();
				o = f.get(object);
				return o;
			}
		} else {
			final String[] otherFields = new String[fields.length - 1];
			for (int i = 1; i < fields.length; i++) {
				otherFields[i - 1] = fields[i];
			}
			return get(get(object, fields[0]), otherFields);
		}
	}

	/**
	 * Starts at the superclass rather than the class itself and recurses upward; a
	 * SecurityException ends the search with null.
	 */
	private static Field getFieldInSuperClasses(String field,
			Class<?> classInstance) {
		final Class<?> superClass = classInstance.getSuperclass();
		Field f = null;
		{
			try {
				f = superClass.getDeclaredField(field);
			} catch (final SecurityException e) {
				e.printStackTrace();
			} catch (final NoSuchFieldException e) {
				f = getFieldInSuperClasses(field, superClass);
				return f;
			}
		}
		return f;
	}

}
