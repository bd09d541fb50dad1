package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDay;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class SpecialDayTest extends TestCase
{
	/**
	 * GregorianCalendar months are zero-based. The two dates only need to differ, because the
	 * unequal-value checks at the end depend on it.
	 */
	private static Date BEGIN_DATE = new GregorianCalendar(2008, 9, 1).getTime();
	private static Date END_DATE = new GregorianCalendar(2008, 10, 3).getTime();
	private SpecialDay m_specialDay;
	
	/**
	 * JUnit 3 creates a new instance for each test method, so building the fixture here still
	 * gives every test its own object.
	 */
	public SpecialDayTest()
	{
		super();
		m_specialDay = new SpecialDay(BEGIN_DATE, END_DATE);
	}

	public void testHashCode()
	{
		assertEquals(m_specialDay.hashCode(), m_specialDay.hashCode());
	}

	public void testEqualsObject()
	{
//		Test the reflexivity
		assertTrue(m_specialDay.equals(m_specialDay));
//		Test the fact that the object is never equals to a null object.
		assertFalse(m_specialDay.equals(null));
//		Test the fact that the object is never equals to an object of another class.
		assertFalse(m_specialDay.equals(new Object()));
//		Test equality with an object holding the same values
		assertTrue(m_specialDay.equals(new SpecialDay(BEGIN_DATE, END_DATE)));
//		Test different values 
		assertFalse(m_specialDay.equals(new SpecialDay(END_DATE, END_DATE)));
		// Changing only one field per check shows that begin and end each take part in equals.
		assertFalse(m_specialDay.equals(new SpecialDay(BEGIN_DATE, BEGIN_DATE)));
	}
}
