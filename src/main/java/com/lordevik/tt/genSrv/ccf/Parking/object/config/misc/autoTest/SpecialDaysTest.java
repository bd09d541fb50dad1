package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDays;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class SpecialDaysTest extends TestCase
{
	private static Date FIRST_DATE = new GregorianCalendar(2008, 9, 1).getTime();
	private static Date SECOND_DATE = new GregorianCalendar(2008, 10, 3).getTime();
	private SpecialDays m_specialDays; 
	
	public SpecialDaysTest()
	{
		super();
	}

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		// Every test starts from an empty collection, so the slots filled by one loop never leak
		// into another test.
		m_specialDays = new SpecialDays();
	}

	public void testHashCode()
	{
//		Test the reflexivity
		assertEquals(m_specialDays.hashCode(), m_specialDays.hashCode());
//		Test that equal objects have the same hash code
		assertEquals(m_specialDays.hashCode(), new SpecialDays().hashCode());
//		Test different values
		SpecialDays specialDays = new SpecialDays();
		// Each pass fills slot index in the local copy first, so the two objects differ by exactly
		// that slot. Filling the same slot in the fixture must make the hashes match again, which
		// proves every slot from 1 to 5 feeds hashCode.
		for(int index = 1; index <= 5; index++)
		{
			specialDays.setSpecialDay(new SpecialDay(FIRST_DATE, SECOND_DATE), index);
			// The hashCode contract does not require this; a change that happened to collide would
			// fail here.
			assertFalse(m_specialDays.hashCode() == specialDays.hashCode());
			m_specialDays.setSpecialDay(new SpecialDay(FIRST_DATE, SECOND_DATE), index);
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
		assertTrue(m_specialDays.equals(new SpecialDays()));
//		Test different values
		SpecialDays specialDays = new SpecialDays();
		// The same one-slot-ahead pattern as in testHashCode, this time for equals. The elements
		// are separate instances with equal dates, so this relies on SpecialDay value equality,
		// not identity.
		for(int index = 1; index <= 5; index++)
		{
			specialDays.setSpecialDay(new SpecialDay(FIRST_DATE, SECOND_DATE), index);
			assertFalse(m_specialDays.equals(specialDays));
			m_specialDays.setSpecialDay(new SpecialDay(FIRST_DATE, SECOND_DATE), index);
			assertTrue(m_specialDays.equals(specialDays));
		}
	}
}
