/*
 * Tests that TariffUKMessageObject returns the message list it was built with and that equals and
 * hashCode follow that list. A one-entry list gives objects that are equal to each other and
 * unequal to one built from an empty list.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKMessageObject;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class TariffUKMessageObjectTest extends TestCase
{
	private TariffUKMessageObject m_tariff = null;
	private List<String> m_message = null;
	
	@Override
	protected void setUp() throws Exception
	{
		m_message = new ArrayList<String>();
		m_message.add("message");
		// setUp passes m_message itself, and the tests reuse that same list instance when building
		// a second object.
		m_tariff = new TariffUKMessageObject(m_message);
	}
	
	public void testTariffUKMessageObject()
	{
		assertEquals(m_message, m_tariff.getMessages());
	}
	
	public void testHashCode()
	{
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		assertEquals(m_tariff.hashCode(), new TariffUKMessageObject(m_message).hashCode());
		assertNotSame(m_tariff.hashCode(), new TariffUKMessageObject(new ArrayList<String>()).hashCode());
	}
	
	public void testEquals()
	{
		assertTrue(m_tariff.equals(m_tariff));
		assertFalse(m_tariff.equals(null));
		assertFalse(m_tariff.equals(new Object()));
		
		assertTrue(m_tariff.equals(new TariffUKMessageObject(m_message)));
		assertFalse(m_tariff.equals(new TariffUKMessageObject(new ArrayList<String>())));
	}
}
