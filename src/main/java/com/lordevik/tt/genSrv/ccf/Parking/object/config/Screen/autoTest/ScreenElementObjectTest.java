/*
 * Tests ScreenElementObject, which holds a map from screen number to ScreenFormatObject. Each test
 * builds its maps as TreeMaps and passes them to the map constructor, or fills an empty instance
 * through addScreen, then reads the result back through getScreenNbToScreenFormat and getScreen.
 * Value semantics are checked with separately built but equal maps. Two objects whose maps hold
 * the same keys and values must be equal and hash alike, while a map missing key 2 must make both
 * checks fail.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenElementObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenFormatObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTextObject;

import java.util.Map;
import java.util.TreeMap;

public class ScreenElementObjectTest extends PkfTestCase {

	private ScreenElementObject m_screenElement;

	/**
	 * One ScreenTextObject is shared by every test and stored under several keys; it is accepted
	 * as a map value, so it is a ScreenFormatObject subtype.
	 */
	private static final ScreenTextObject SCREEN_TEXT_OBJECT = new ScreenTextObject(
			Integer.valueOf(1));

	public ScreenElementObjectTest(final String testName) {
		super(testName);
	}

	public void testDefaultConstructor() {
		m_screenElement = new ScreenElementObject();
		// A newly built element starts with an empty map rather than null, so isEmpty can be
		// called on it directly.
		assertTrue(m_screenElement.getScreenNbToScreenFormat().isEmpty());
	}

	public void testValueConstructor() {
		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		screenNbToScreenFormat.put(Integer.valueOf(2), SCREEN_TEXT_OBJECT);
		m_screenElement = new ScreenElementObject(screenNbToScreenFormat);
		// The same value stored under keys 1 and 2 still counts as two entries, because size
		// counts keys.
		assertEquals(m_screenElement.getScreenNbToScreenFormat().size(), 2);
	}

	public void testToString() {
		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		screenNbToScreenFormat.put(Integer.valueOf(2), SCREEN_TEXT_OBJECT);
		m_screenElement = new ScreenElementObject(screenNbToScreenFormat);
		// TreeMap keeps keys in ascending order, so the expected text lists 1 before 2, and its
		// braces and comma separators match the standard map toString form.
		assertEquals(m_screenElement.toString(),
				"Screen Element : Screen = {1=" + SCREEN_TEXT_OBJECT.toString()
						+ ", 2=" + SCREEN_TEXT_OBJECT.toString() + "}");
	}

	public void testHashCode() {
		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		screenNbToScreenFormat.put(Integer.valueOf(2), SCREEN_TEXT_OBJECT);
		m_screenElement = new ScreenElementObject(screenNbToScreenFormat);
		assertEquals(m_screenElement.hashCode(), m_screenElement.hashCode());

		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat2 = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat2.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		screenNbToScreenFormat2.put(Integer.valueOf(2), SCREEN_TEXT_OBJECT);
		final ScreenElementObject screenElement = new ScreenElementObject(
				screenNbToScreenFormat2);
		// A second, separately built map with the same entries must give the same hash, so the
		// hash follows the map contents rather than object identity.
		assertEquals(m_screenElement.hashCode(), screenElement.hashCode());

		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat3 = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat3.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		final ScreenElementObject screenElement2 = new ScreenElementObject(
				screenNbToScreenFormat3);
		// Dropping key 2 is expected to change the hash.
		assertFalse(m_screenElement.hashCode() == screenElement2.hashCode());
	}

	public void testEquals() {
		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		screenNbToScreenFormat.put(Integer.valueOf(2), SCREEN_TEXT_OBJECT);
		m_screenElement = new ScreenElementObject(screenNbToScreenFormat);
		assertTrue(m_screenElement.equals(m_screenElement));
		assertFalse(m_screenElement.equals(null));
		assertFalse(m_screenElement.equals(new Object()));

		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat2 = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat2.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		screenNbToScreenFormat2.put(Integer.valueOf(2), SCREEN_TEXT_OBJECT);
		final ScreenElementObject screenElement = new ScreenElementObject(
				screenNbToScreenFormat2);
		// Equality is by map contents: distinct map instances holding equal entries compare equal.
		assertTrue(m_screenElement.equals(screenElement));

		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat3 = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat3.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		final ScreenElementObject screenElement2 = new ScreenElementObject(
				screenNbToScreenFormat3);
		assertFalse(m_screenElement.equals(screenElement2));
	}

	public void testAddScreenType() {
		final ScreenElementObject screenElement = new ScreenElementObject();
		assertTrue(screenElement.getScreenNbToScreenFormat().isEmpty());
		// addScreen puts one entry into the element's map, raising its size from 0 to 1.
		screenElement.addScreen(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		assertEquals(screenElement.getScreenNbToScreenFormat().size(), 1);
	}

	public void testGetScreenType() {
		final Map<Integer, ScreenFormatObject> screenNbToScreenFormat = new TreeMap<Integer, ScreenFormatObject>();
		screenNbToScreenFormat.put(Integer.valueOf(1), SCREEN_TEXT_OBJECT);
		final ScreenElementObject screenElement = new ScreenElementObject(
				screenNbToScreenFormat);
		assertEquals(screenElement.getScreenNbToScreenFormat().size(), 1);
		// getScreen looks up by screen number and must return the value stored under key 1.
		assertEquals(screenElement.getScreen(Integer.valueOf(1)),
				SCREEN_TEXT_OBJECT);
	}

}
