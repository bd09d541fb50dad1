/*
 * Tests that WeekTableLine equality and hashing depend on two things: the special-day flags
 * reported by the IContainsSpecialDays object given to the constructor, and the day indexes put
 * into the line. A private stub supplies fixed flags, and setUp builds a fresh line with
 * commercial days on and public holidays off. The static assertEquals overload compares two lines
 * day by day, and WeekTableTest reuses it to compare whole tables.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.IContainsSpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;

import java.util.Iterator;

import junit.framework.TestCase;

public class WeekTableLineTest extends TestCase
{
	private static final boolean COMMERCIAL_DAYS = true;
	private static final boolean PUBLIC_DAYS = false;
	
	private WeekTableLine m_weekTableLine;
	
	@Override
	protected void setUp() throws Exception
	{
		m_weekTableLine = new WeekTableLine(new ContainsSpecialDaysStub(COMMERCIAL_DAYS, PUBLIC_DAYS));
	}
	
	public void testWeekTableLine()
	{
		assertEquals(0, m_weekTableLine.usedDayIndex().size());
		// A new line already reports eight entries from size() while usedDayIndex() is still
		// empty, so the two methods measure different things.
		assertEquals(8, m_weekTableLine.size());
	}
	
	public void testHashCode()
	{
		assertEquals(m_weekTableLine.hashCode(), m_weekTableLine.hashCode());
		
		/* same Week table line */
		assertEquals(m_weekTableLine.hashCode(), new WeekTableLine(new ContainsSpecialDaysStub(COMMERCIAL_DAYS, PUBLIC_DAYS)).hashCode());
		
		/* Different Special days flags but similar dayIndex. */
		assertFalse(m_weekTableLine.hashCode() == new WeekTableLine(new ContainsSpecialDaysStub(!COMMERCIAL_DAYS, PUBLIC_DAYS)).hashCode());
		// Flipping either flag alone, with no day index set on either side, must change the hash,
		// so each flag takes part in it.
		assertFalse(m_weekTableLine.hashCode() == new WeekTableLine(new ContainsSpecialDaysStub(COMMERCIAL_DAYS, !PUBLIC_DAYS)).hashCode());
		
		/* dayIndex for other days. */
		WeekTableLine weekTableLine = new WeekTableLine(new ContainsSpecialDaysStub(COMMERCIAL_DAYS, PUBLIC_DAYS));
		weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		assertFalse(m_weekTableLine.hashCode() == weekTableLine.hashCode());
		
		m_weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		assertEquals(m_weekTableLine.hashCode(), weekTableLine.hashCode());
	}
	
	public void testEquals()
	{
		assertTrue(m_weekTableLine.equals(m_weekTableLine));
		assertFalse(m_weekTableLine.equals(null));
		assertFalse(m_weekTableLine.equals(new Object()));
		
		/* same Week table line */
		assertTrue(m_weekTableLine.equals(new WeekTableLine(new ContainsSpecialDaysStub(COMMERCIAL_DAYS, PUBLIC_DAYS))));
		
		/* Different Special days flags but similar dayIndex. */
		assertFalse(m_weekTableLine.equals(new WeekTableLine(new ContainsSpecialDaysStub(!COMMERCIAL_DAYS, PUBLIC_DAYS))));
		assertFalse(m_weekTableLine.equals(new WeekTableLine(new ContainsSpecialDaysStub(COMMERCIAL_DAYS, !PUBLIC_DAYS))));
		
		/* dayIndex for other days. */
		WeekTableLine weekTableLine = new WeekTableLine(new ContainsSpecialDaysStub(COMMERCIAL_DAYS, PUBLIC_DAYS));
		weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		assertFalse(m_weekTableLine.equals(weekTableLine));
		
		m_weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		assertTrue(m_weekTableLine.equals(weekTableLine));
	}
	
	/**
	 * Walks both lines' day-name iterators in lockstep and requires equal names and equal day
	 * indexes at each step. It then requires both iterators to end together, so lines of different
	 * length fail. Two nulls pass and one null fails. Calls whose arguments have static type
	 * WeekTableLine pick this overload over TestCase's Object version.
	 */
	public static void assertEquals(WeekTableLine obj1, WeekTableLine obj2)
	{
		if((obj1 != null) && (obj2 != null))
		{
			Iterator<WeekTableLine.DayName> iter = obj1.getDayNameIterator();
			Iterator<WeekTableLine.DayName> iter2 = obj2.getDayNameIterator();
			
			while(iter.hasNext() && iter2.hasNext())
			{
				WeekTableLine.DayName dayName = iter.next();
				WeekTableLine.DayName dayName2 = iter2.next();
				assertTrue("dayName = " + dayName + " dayName2 = " + dayName2, dayName.equals(dayName2));
				assertEquals(obj1.getDayIndex(dayName),obj2.getDayIndex(dayName2));
			}
			
			assertTrue(!iter.hasNext() && !iter2.hasNext());
		}
		
		else
		{
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}
	
	/**
	 * Inner stub that returns the two flags fixed at construction, letting tests vary each flag
	 * independently.
	 */
	private class ContainsSpecialDaysStub implements IContainsSpecialDays
	{
		private  boolean m_commercialDays;
		private  boolean m_publicDays;
		
		public ContainsSpecialDaysStub(boolean commercialDays, boolean publicDays)
		{
			m_commercialDays = commercialDays;
			m_publicDays = publicDays;
		}
		
		public boolean hasCommercialDays()
		{
			return m_commercialDays;
		}
		
		public boolean hasPublicHolidays()
		{
			return m_publicDays;
		}
	}
}
