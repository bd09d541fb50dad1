package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;

import junit.framework.TestCase;

/**
 * Test case for methods of TariffElement.
 */
public class TariffElementTest 
		extends TestCase 
{
	/** index for tests */
	private static final int INDEX = 18;
	/** the test tarif element */
	private TariffElement m_element = new TariffElement(INDEX);
	
	/**
	 * Test constructor
	 */
	public void testTariffElement()
	{
		// The index given to the constructor is read back unchanged.
		assertEquals(INDEX, m_element.getTariffIndex());
	}
	
	/**
	 * Test method for "hashCode()".
	 */
	public void testHashCode()
	{
		assertEquals(m_element.hashCode(), m_element.hashCode());
		assertEquals(m_element.hashCode(), new TariffElement(INDEX).hashCode());
		// The tariff index alone decides the hash, so indexes 18 and 19 must hash differently.
		assertFalse(m_element.hashCode() == new TariffElement(INDEX + 1).hashCode());
	}
	
	/**
	 * Test method for "equals(Object)".
	 */
	public void testEquals()
	{
		assertTrue(m_element.equals(m_element));
		assertFalse(m_element.equals(null));
		assertFalse(m_element.equals(new Object()));
		assertTrue(m_element.equals(new TariffElement(INDEX)));
		// Two elements are equal exactly when their indexes match.
		assertFalse(m_element.equals(new TariffElement(INDEX + 1)));
	}
}
