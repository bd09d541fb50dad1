/*
 * Exercises EventCategory on a fresh empty instance from ForTestEventCategoryFactory, which setUp
 * rebuilds before each test so no test sees another's changes. Most tests set one property and
 * read it back. The others pin down ordering, string form, equality and hashing: compareTo ranks
 * by severity before category id, and equals and hashCode follow the category id.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.ForTestEventCategoryFactory;

import java.awt.Color;

import junit.framework.TestCase;

/**
 * Auto test of class EventCategory
 */
public class EventCategoryTest extends TestCase {
	private static final int ELEMENT_ID = 1200;
	private static final int DEFAULT_CATEFORY = 20;
	private static final int DURATION = 3600;
	private static final int SEVERITY = 20;
	private EventCategory m_eventCategory;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.m_eventCategory = ForTestEventCategoryFactory.getAnEmptyEventCategory();
	}

	public void testEventCategory() {
		// An empty category reports element id -1 until setElementId is called.
		assertEquals(-1, this.m_eventCategory.getElementId());
	}

	public void testAccessorCategoryClass() throws Exception {
		// The setter is reached by name through AccessUtility, so renaming setCategoryClass breaks
		// this test only when it runs.
		AccessUtility.call(this.m_eventCategory, "setCategoryClass", new Object[] { AbstractEvent.class });
		assertEquals(AbstractEvent.class, this.m_eventCategory.getCategoryClass());
	}

	public void testAccessorColorAndSeverity() {
		this.m_eventCategory.setColorAndSeverity("00ff00", SEVERITY);
		// "00ff00" decodes to red 0, green 255, blue 0, which equals Color.GREEN, while
		// getRGBColor returns the original text.
		assertEquals(Color.GREEN, this.m_eventCategory.getColor());
		assertEquals(SEVERITY, this.m_eventCategory.getSeverity());
		assertEquals("00ff00", this.m_eventCategory.getRGBColor());
	}

	public void testAccessorDuration() {
		this.m_eventCategory.setDuration(DURATION);
		assertEquals(DURATION, this.m_eventCategory.getDuration());
	}

	public void testAccessorCategoryId() {
		this.m_eventCategory.setCategoryId(DEFAULT_CATEFORY);
		assertEquals(DEFAULT_CATEFORY, this.m_eventCategory.getCategoryId());
	}

	public void testAccessorElementId() {
		this.m_eventCategory.setElementId(ELEMENT_ID);
		assertEquals(ELEMENT_ID, this.m_eventCategory.getElementId());
	}

	public void testCompareTo() {
		EventCategory eventCategory = ForTestEventCategoryFactory.getAnEmptyEventCategory();
		// Only severity is set here and both category ids stay at the empty default, so the next
		// two assertions turn on severity alone.
		this.m_eventCategory.setColorAndSeverity("00ff00", 20);

		// compare vs an empty event category, then vs a more severe one
		assertTrue(0 < this.m_eventCategory.compareTo(eventCategory));
		eventCategory.setColorAndSeverity("00ff00", 21);
		// since it is a comparison to eventCategory, this returns a negative value
		assertTrue(0 > this.m_eventCategory.compareTo(eventCategory));

		// compare vs the same severity
		eventCategory.setColorAndSeverity("00ff00", 19);
		assertEquals(0, this.m_eventCategory.compareTo(this.m_eventCategory));

		// compare vs the same id
		eventCategory.setColorAndSeverity("00ff00", 20);
		// With both severities at 20 the category id decides: equal ids give 0, 20 against 21 is
		// negative and 20 against 19 positive.
		eventCategory.setCategoryId(20);
		this.m_eventCategory.setCategoryId(20);
		assertEquals(0, this.m_eventCategory.compareTo(eventCategory));

		// compare vs a id that is superior
		eventCategory.setCategoryId(21);
		assertTrue(0 > this.m_eventCategory.compareTo(eventCategory));
		// compare vs a id that is inferior
		eventCategory.setCategoryId(19);
		assertTrue(0 < this.m_eventCategory.compareTo(eventCategory));

	}

	public void testToString() {
		this.m_eventCategory.setCategoryId(20);
		this.m_eventCategory.setColorAndSeverity("00ff00", 20);
		this.m_eventCategory.setDuration(DURATION);
		// Fixes the exact format: id, color, severity and duration in that order, each as label,
		// colon and value, separated by single spaces.
		assertEquals("Id:20 Color:00ff00 Severity:20 Duration:3600", this.m_eventCategory.toString());
	}

	public void testEquals() {
		EventCategory eventCategory = ForTestEventCategoryFactory.getAnEmptyEventCategory();
		eventCategory.setCategoryId(21);
		this.m_eventCategory.setCategoryId(20);

		// test not equal to other class
		assertFalse(this.m_eventCategory.equals(Integer.valueOf(20)));

		// test not equals
		assertFalse(this.m_eventCategory.equals(eventCategory));

		// test equals
		eventCategory.setCategoryId(20);
		// The two objects differ only in category id, so once both hold 20 they must be equal.
		assertTrue(this.m_eventCategory.equals(eventCategory));
	}

	public void testHashCode() {
		// An empty category hashes to 0, and one with id 20 hashes to 20.
		assertEquals(0, this.m_eventCategory.hashCode());

		this.m_eventCategory.setCategoryId(20);
		assertEquals(20, this.m_eventCategory.hashCode());
	}

}
