package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Test case for methods of Slope.
 */
public class SlopeTest 
	extends TestCase 
{
	/** 
	 * constants for the tests 
	 */
	private static final int DURATION = 20 * 60;		// 20 minutes
	/**
	 * A rate of 50 is paired with a duration of 1200 seconds.
	 */
	private static final long RATE = 50;
	
	/**
	 * Test object
	 */
	private Slope m_slope = null;
	
	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception
	{
		m_slope = new Slope(new Duration(DURATION), RATE);
	}
	
	/**
	 * Test method for "Slope(Duration, long)". 
	 */
	public void testSlope()
	{
		// The duration is checked in seconds: 20 * 60 = 1200.
		assertEquals(DURATION, m_slope.getDuration().getSeconds());
	 	assertEquals(RATE, m_slope.getRate());
	}

	/**
	 * Test if the object support set and gets
	 */
	public void testAccessorDuration()
	{
		m_slope.setDuration(new Duration(2 *DURATION));
		assertEquals(2 * DURATION, m_slope.getDuration().getSeconds());
	}
	
	/**
	 * Test if the object support set and gets
	 */
	public void testAccessorRate()
	{
		m_slope.setRate(RATE+1);
		assertEquals(RATE+1, m_slope.getRate());
	}
	
	/**
	 * Test method for Slope.getCopy(). 
	 */
	public void testGetCopy()
	{
		Slope aSlope = m_slope.getCopy();
	 	// The copy must be a separate instance that is still equal in duration and rate.
	 	assertNotSame(m_slope, aSlope);
	 	assertEquals(m_slope, m_slope.getCopy());
	 	assertEquals(m_slope.getDuration(), aSlope.getDuration());
	 	assertEquals(m_slope.getRate(), aSlope.getRate());
	}

	/**
	 * Test method for Slope.getSize()
	 */
	public void testGetSize()
	{
		// The serialized size of a slope is fixed at 8, whatever its values.
		assertEquals(8, m_slope.getSize());
	}
	
   /**
    * Test method for "isValid(List)" from 
    * com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope.
    */
	public void testIsValid()
	{
		List<String> log = new ArrayList<String>();
		
		// Only the valid case is checked here; no invalid slope is tried.
		assertTrue(m_slope.isValid(log));
		assertEquals(0, log.size());
		
		// TODO : no test of correctness for the moment
	}
	
	/**
	 * Test method for Slope.toString(). 
	 */
	public void testToString()
	{
		// The text form must keep this exact layout, with two spaces before "Rate".
		assertEquals("Duration: " + m_slope.getDuration() +
				"  Rate: " + m_slope.getRate(), m_slope.toString());
	}

	/**
	 * Test method for Slope.hashCode(). 
	 */
	public void testHashCode()
	{
		assertEquals(m_slope.hashCode(), m_slope.hashCode());
		assertEquals(m_slope.hashCode(), new Slope(new Duration(DURATION), RATE).hashCode());
		// Duration and rate must each feed the hash, so a change of one in either must change it.
		assertFalse(m_slope.hashCode() == new Slope(new Duration(DURATION+1), RATE).hashCode());
		assertFalse(m_slope.hashCode() == new Slope(new Duration(DURATION), RATE+1).hashCode());
	}

	/**
	 * Test method for Slope.equals(). 
	 */
	public void testEquals()
	{
		assertTrue(m_slope.equals(m_slope));
		assertFalse(m_slope.equals(null));
		assertFalse(m_slope.equals(new Object()));
		assertTrue(m_slope.equals(new Slope(new Duration(DURATION), RATE)));
		assertFalse(m_slope.equals(new Slope(new Duration(DURATION+1), RATE)));
		assertFalse(m_slope.equals(new Slope(new Duration(DURATION), RATE+1)));
	}
	
	/**
	 * Test method for Slope.compareTo(). 
	 */
	public void testCompareTo()
	{
		Slope aSlope1 = new Slope(new Duration(DURATION / 2), RATE);
		Slope aSlope2 = new Slope(new Duration(DURATION), RATE);
		Slope aSlope3 = new Slope(new Duration(DURATION * 2), RATE);
		
		// Slopes compare by duration alone; rate plays no part. Halving, keeping and doubling 1200
		// seconds covers less than, equal and greater than.
		assertEquals(m_slope.getDuration().compareTo(aSlope1.getDuration()), m_slope.compareTo(aSlope1));
		assertEquals(m_slope.getDuration().compareTo(aSlope2.getDuration()), m_slope.compareTo(aSlope2));
		assertEquals(m_slope.getDuration().compareTo(aSlope3.getDuration()), m_slope.compareTo(aSlope3));
	}
}
