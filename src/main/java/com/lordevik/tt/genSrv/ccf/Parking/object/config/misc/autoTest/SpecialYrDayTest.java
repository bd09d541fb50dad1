package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDay;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class SpecialYrDayTest extends TestCase
{
	/**
	 * Months are zero-based. The dates only need to differ, so that the last two checks can change
	 * a single field.
	 */
	private static Date BEGIN_DATE = new GregorianCalendar(2008, 9, 1).getTime();
	private static Date END_DATE = new GregorianCalendar(2008, 10, 3).getTime();
	private SpecialYrDay m_specialDay;
	
	public SpecialYrDayTest()
	{
		super();
		m_specialDay = new SpecialYrDay(BEGIN_DATE, END_DATE);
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
		assertTrue(m_specialDay.equals(new SpecialYrDay(BEGIN_DATE, END_DATE)));
//		Test different values 
		assertFalse(m_specialDay.equals(new SpecialYrDay(END_DATE, END_DATE)));
		// Changing only one field per check shows that begin and end are both compared.
		assertFalse(m_specialDay.equals(new SpecialYrDay(BEGIN_DATE, BEGIN_DATE)));
	}
}
