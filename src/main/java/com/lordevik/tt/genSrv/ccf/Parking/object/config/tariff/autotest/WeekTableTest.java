/*
 * Tests WeekTable in the same way as WeekTableLineTest. A new table has no used day index. Equals
 * and hashCode change when a line is put under WeekTable.COIN on one table only, and match again
 * once both tables hold such a line. Tables are made through WeekTableStub and lines through a
 * stub whose special-day flags are both false, while the static assertEquals compares two tables
 * line by line.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.IContainsSpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;

import java.util.Iterator;

import junit.framework.TestCase;

public class WeekTableTest extends TestCase
{
	/**
	 * Initialised at declaration rather than in setUp; JUnit 3 runs each test method on its own
	 * TestCase instance, so every test still starts with a fresh table.
	 */
	private WeekTable m_weekTable = new WeekTableStub();
	
	public void testWeekTable()
	{
		assertEquals(0, m_weekTable.usedDayIndex().size());
	}
	
	public static void assertEquals(WeekTable obj1, WeekTable obj2)
	{
		if((obj1 != null) && (obj2 != null))
		{
			// Lines are paired by iterator order and each pair is checked with
			// WeekTableLineTest.assertEquals. Both iterators must finish together, and two nulls
			// pass while one null fails.
			Iterator<WeekTable.WeekTableLineName> iter = obj1.getLineNameIterator();
			Iterator<WeekTable.WeekTableLineName> iter2 = obj2.getLineNameIterator();
			
			while(iter.hasNext() && iter2.hasNext())
			{
				WeekTable.WeekTableLineName wtlName = iter.next();
				WeekTable.WeekTableLineName wtlName2 = iter2.next();
				assertTrue("wtlName = " + wtlName + " wtlName2 = " + wtlName2, wtlName.equals(wtlName2));
				WeekTableLineTest.assertEquals(obj1.getLine(wtlName),obj2.getLine(wtlName2));
			}
			
			assertTrue(!iter.hasNext() && !iter2.hasNext());
		}
		
		else
		{
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}
	
	public void testHashCode()
	{
		assertEquals(m_weekTable.hashCode(), m_weekTable.hashCode());
		
		/* same Week table line */
		assertEquals(m_weekTable.hashCode(), new WeekTableStub().hashCode());
		
		/* different Week table line (default values) */
		WeekTable weekTable = new WeekTableStub();
		weekTable.putLine(WeekTable.COIN, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertFalse(m_weekTable.hashCode() == weekTable.hashCode());
		
		// The two tables get separate stub instances, so the equality expected next rests on the
		// flag values the stubs report rather than on the stub objects themselves.
		m_weekTable.putLine(WeekTable.COIN, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertEquals(m_weekTable.hashCode(), weekTable.hashCode());
	}
	
	public void testEquals()
	{
		assertTrue(m_weekTable.equals(m_weekTable));
		assertFalse(m_weekTable.equals(null));
		assertFalse(m_weekTable.equals(new Object()));
		
		/* same Week table line */
		assertTrue(m_weekTable.equals(new WeekTableStub()));
		
		/* different Week table line (default values) */
		WeekTable weekTable = new WeekTableStub();
		weekTable.putLine(WeekTable.COIN, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertFalse(m_weekTable.equals(weekTable));
		
		m_weekTable.putLine(WeekTable.COIN, new WeekTableLine(new ContainsSpecialDaysStub()));
		assertTrue(m_weekTable.equals(weekTable));
		
		weekTable = new WeekTableStub();
	} 
	
	/**
	 * Its only override calls straight through to WeekTable, so it behaves like WeekTable.
	 */
	private class WeekTableStub extends WeekTable
	{
	/**
	 * Generated for serializable class.
	 */
	private static final long serialVersionUID = 1L;
	
	@Override
	protected void addEntriesInNamesList(StandardTariffObject tariffObj)
	{
		super.addEntriesInNamesList(tariffObj);
	}
}
	
	private class ContainsSpecialDaysStub implements IContainsSpecialDays
	{
		public boolean hasCommercialDays()
		{
			return false;
		}
		
		public boolean hasPublicHolidays()
		{
			return false;
		}
	}
}
