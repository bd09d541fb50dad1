/*
 * Checks that TariffTable starts empty and that equals and hashCode depend on the tariffs put into
 * it. Two tables differ while only one holds a FreeTariff at index 1, and they agree again once
 * both do. Each test gets a fresh empty table from setUp.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffTable;

import junit.framework.TestCase;

public class TariffTableTest extends TestCase
{
	private TariffTable m_tariffTable = null;
	
	@Override
	protected void setUp() throws Exception
	{
		m_tariffTable = new TariffTable();
	}
	
	public void testTariffTable()
	{
		assertEquals(0, m_tariffTable.definedTariffIndex().size());
	}
	
	public void testHashCode()
	{
		assertEquals(m_tariffTable.hashCode(), m_tariffTable.hashCode());
		
		TariffTable tariffTable = new TariffTable();
		tariffTable.putTariff(1, new FreeTariff());
		// Only one side has index 1 filled here, so the hashes are expected to differ.
		assertFalse(m_tariffTable.hashCode() == tariffTable.hashCode());
		
		m_tariffTable.putTariff(1, new FreeTariff());
		assertEquals(m_tariffTable.hashCode(), tariffTable.hashCode());
		
	}
	
	public void testEquals()
	{
		assertTrue(m_tariffTable.equals(m_tariffTable));
		assertFalse(m_tariffTable.equals(null));
		assertFalse(m_tariffTable.equals(new Object()));
		
		TariffTable tariffTable = new TariffTable();
		tariffTable.putTariff(1, new FreeTariff());
		assertFalse(m_tariffTable.equals(tariffTable));
		
		m_tariffTable.putTariff(1, new FreeTariff());
		assertTrue(m_tariffTable.equals(tariffTable));
	}
}
