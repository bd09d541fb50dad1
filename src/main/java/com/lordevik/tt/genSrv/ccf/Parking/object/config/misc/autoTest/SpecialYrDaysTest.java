package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDays;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class SpecialYrDaysTest extends TestCase
{
	private static Date FIRST_DATE = new GregorianCalendar(2008, 9, 1).getTime();
	private static Date SECOND_DATE = new GregorianCalendar(2008, 10, 3).getTime();
	private SpecialYrDays m_specialDays; 
	
	public SpecialYrDaysTest()
	{
		super();
	}

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		// A fresh, empty collection for each test, so the loops below start from equal objects.
		m_specialDays = new SpecialYrDays();
	}

	public void testHashCode()
	{
//		Test the reflexivity
		assertEquals(m_specialDays.hashCode(), m_specialDays.hashCode());
//		Test that equal objects have the same hash code
		assertEquals(m_specialDays.hashCode(), new SpecialYrDays().hashCode());
//		Test different values
		SpecialYrDays specialDays = new SpecialYrDays();
		// Slot index is set in the local copy first, so the two objects differ by that one slot
		// only. Setting it in the fixture must restore equal hashes, so each slot from 1 to 5 must
		// affect hashCode.
		for(int index = 1; index <= 5; index++)
		{
			specialDays.setSpecialYrDay(new SpecialYrDay(FIRST_DATE, SECOND_DATE), index);
			// This is stricter than the hashCode contract; a colliding hash would fail here.
			assertFalse(m_specialDays.hashCode() == specialDays.hashCode());
			m_specialDays.setSpecialYrDay(new SpecialYrDay(FIRST_DATE, SECOND_DATE), index);
			assertTrue(m_specialDays.hashCode() == specialDays.hashCode());
		}
	}

	public void testEqualsObject()
	{
//		Test the reflexivity
		assertTrue(m_specialDays.equals(m_specialDays));
//		Test the fact that the object is never equals to a null object
		assertFalse(m_specialDays.equals(null));
//		Test the fact that the object is never equals to an object of 
//		another class.
		assertFalse(m_specialDays.equals(new Object()));
//		Test equality with an object holding the same values
		assertTrue(m_specialDays.equals(new SpecialYrDays()));
//		Test different values
		SpecialYrDays specialDays = new SpecialYrDays();
		// Same one-slot-ahead check for equals. The elements are distinct instances with equal
		// dates, so value equality of SpecialYrDay is required.
		for(int index = 1; index <= 5; index++)
		{
			specialDays.setSpecialYrDay(new SpecialYrDay(FIRST_DATE, SECOND_DATE), index);
			assertFalse(m_specialDays.equals(specialDays));
			m_specialDays.setSpecialYrDay(new SpecialYrDay(FIRST_DATE, SECOND_DATE), index);
			assertTrue(m_specialDays.equals(specialDays));
		}
	}
}
