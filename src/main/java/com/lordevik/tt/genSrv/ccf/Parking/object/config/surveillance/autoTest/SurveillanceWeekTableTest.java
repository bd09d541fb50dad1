/*
 * Unit tests for SurveillanceWeekTable and its nested line-name key. They check that a new table
 * already holds a SURVEILLANCE_LEVEL line name, and that the key's hashCode and equals depend on
 * both its name and its element class. They also check that the table's hashCode and equals change
 * when a line is put. A private stub supplies a special-days owner for the WeekTableLine objects,
 * and a static assertEquals helper compares two tables line by line for other tests to use.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.IContainsSpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest.WeekTableLineTest;

import java.util.Iterator;

import junit.framework.TestCase;

public class SurveillanceWeekTableTest extends TestCase {

	/**
	 * JUnit 3 creates a new test-class instance for each test method, so the putLine calls in one
	 * test leave this table empty in the next.
	 */
	private SurveillanceWeekTable m_weekTable = new SurveillanceWeekTable();
	private final static String NAME = "toto";

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable.SurveillanceWeekTable()'
	 */
	public void testSurveillanceWeekTable() {
		// A new table already yields SURVEILLANCE_LEVEL as its first line name.
		assertTrue(m_weekTable.getLineNameIterator().hasNext());
		assertEquals(SurveillanceWeekTable.SURVEILLANCE_LEVEL, m_weekTable.getLineNameIterator().next());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable.SurveillanceWeekTableLineName.hashCode()'
	 */
	public void testHashCodeSurveillanceWeekTableLineName() {
		// The key is built from a name and an element class; changing either one must change the
		// hash.
		SurveillanceWeekTable.SurveillanceWeekTableLineName lineName = new SurveillanceWeekTable.SurveillanceWeekTableLineName(NAME, EnforcementElement.class);
		
		assertEquals(lineName.hashCode(), lineName.hashCode());
		assertEquals(lineName.hashCode(), 
					 new SurveillanceWeekTable.SurveillanceWeekTableLineName(NAME, EnforcementElement.class).hashCode());
		assertFalse(lineName.hashCode() == new SurveillanceWeekTable.SurveillanceWeekTableLineName("bad" + NAME, EnforcementElement.class).hashCode());
		assertFalse(lineName.hashCode() == new SurveillanceWeekTable.SurveillanceWeekTableLineName(NAME, TariffElement.class).hashCode());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable.SurveillanceWeekTableLineName.equals(Object)'
	 */
	public void testEqualsSurveillanceWeekTableLineName() {
		SurveillanceWeekTable.SurveillanceWeekTableLineName lineName = new SurveillanceWeekTable.SurveillanceWeekTableLineName(NAME, EnforcementElement.class);
		
		assertTrue(lineName.equals(lineName));
		assertFalse(lineName.equals(null));
		assertFalse(lineName.equals(new Object()));
		assertTrue(lineName.equals(new SurveillanceWeekTable.SurveillanceWeekTableLineName(NAME, EnforcementElement.class)));
		assertFalse(lineName.equals(new SurveillanceWeekTable.SurveillanceWeekTableLineName("bad" + NAME, EnforcementElement.class)));
		// A key with a null name, used as the receiver, must return false rather than throw.
		assertFalse(new SurveillanceWeekTable.SurveillanceWeekTableLineName(null, EnforcementElement.class).equals(lineName));
		assertFalse(lineName.equals(new SurveillanceWeekTable.SurveillanceWeekTableLineName(NAME, TariffElement.class)));
		// The same holds for a null element class on the receiver side.
		assertFalse(new SurveillanceWeekTable.SurveillanceWeekTableLineName(NAME, null).equals(lineName));
		
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable.hashCode()'
	 */
	public void testHashCode() {
		assertEquals(m_weekTable.hashCode(), m_weekTable.hashCode());
		// Two empty tables hash alike; putting a line into only one of them changes the hash.
		assertEquals(m_weekTable.hashCode(), new SurveillanceWeekTable().hashCode());

		SurveillanceWeekTable weekTable = new SurveillanceWeekTable();
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertFalse(m_weekTable.hashCode() == weekTable.hashCode());
		m_weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertEquals(m_weekTable.hashCode(), weekTable.hashCode());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable.equals(Object)'
	 */
	public void testEquals() {
		assertTrue(m_weekTable.equals(m_weekTable));
		assertFalse(m_weekTable.equals(null));
		assertFalse(m_weekTable.equals(new Object()));
		assertTrue(m_weekTable.equals(new SurveillanceWeekTable()));

		SurveillanceWeekTable weekTable = new SurveillanceWeekTable();
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertFalse(m_weekTable.equals(weekTable));
		m_weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertTrue(m_weekTable.equals(weekTable));
	}

	/* For hashCode and equals testing */
	private class ContainsSpecialDaysStub implements IContainsSpecialDays
	{
		/**
		 * Both methods return false, giving each WeekTableLine an owner with no commercial days
		 * and no public holidays.
		 */
		public boolean hasCommercialDays() {
			return false;
		}
		public boolean hasPublicHolidays() {
			return false;
		}
	}
	
	/**
	 * Table comparison used as an assertion. Both null passes; exactly one null fails.
	 */
	public static void assertEquals( SurveillanceWeekTable obj1, SurveillanceWeekTable obj2)
	{
		if((obj1 != null) && (obj2 != null))
		{
			Iterator<SurveillanceWeekTable.SurveillanceWeekTableLineName> iter = obj1.getLineNameIterator();
			Iterator<SurveillanceWeekTable.SurveillanceWeekTableLineName> iter2 = obj2.getLineNameIterator();
			
			// Walks both tables' line names in step, requiring equal names and then delegating the
			// line contents to WeekTableLineTest.assertEquals.
			while (iter.hasNext() && iter2.hasNext())
			{
				SurveillanceWeekTable.SurveillanceWeekTableLineName wtlName = iter.next();
				SurveillanceWeekTable.SurveillanceWeekTableLineName wtlName2 = iter2.next();
				
				assertTrue("wtlName = " + wtlName + " wtlName2 = " + wtlName2, wtlName.equals(wtlName2));
				
				WeekTableLineTest.assertEquals( obj1.getLine( wtlName), obj2.getLine( wtlName2));
			}
			// Both iterators must be used up together, so tables with different numbers of lines
			// fail.
			assertTrue(!iter.hasNext() && !iter2.hasNext());
		}
		else
		{
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}
}
