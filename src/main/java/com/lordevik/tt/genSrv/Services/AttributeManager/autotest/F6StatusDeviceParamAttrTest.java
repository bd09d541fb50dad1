/*
 * Unit tests for F6StatusDeviceParamAttr run against a fresh instance that setUp creates for each
 * test. They check the defaults and that each getter returns what its setter stored. They also
 * check that attack sensibility accepts only values in some range, that null time zones and tarif
 * types read back as "", and how the RazRam date sets its problem flag. The last tests cover
 * tarif-type comparison and isAttributesEquals when fields are null.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.sql.Timestamp;
import java.util.Date;

public class F6StatusDeviceParamAttrTest extends PkfTestCase {
	
	/**
	 * Passed to setTimeZoneVersion and expected back unchanged.
	 */
	private static final String TIME_ZONE_VERSION = "001V100A";

	/**
	 * Passed to setTimeZone and expected back unchanged.
	 */
	private static final String TIME_ZONE_NAME = "Europe/Paris";
	
	private F6StatusDeviceParamAttr m_statusDeviceParamAttr;

	public F6StatusDeviceParamAttrTest(String name) {
		super(name);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		m_statusDeviceParamAttr = new F6StatusDeviceParamAttr();
	}
	
	/**
	 * Defaults: strings are "" except currency "XXX", options and readers are false, attack
	 * sensibility and user number are -1, supply type is 0, the received status date is the epoch,
	 * and the modes are PayAndDisplay and STD.
	 */
	public void testDefaultParameters() {
		assertEquals(m_statusDeviceParamAttr.getAlphanumericCode(), "");
		assertEquals(m_statusDeviceParamAttr.getCurrency(), "XXX");
		assertEquals(m_statusDeviceParamAttr.getTarifType(), "");
		assertEquals(m_statusDeviceParamAttr.getAllowedAmountsOption(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getAttackSensibility(), -1);
		assertEquals(m_statusDeviceParamAttr.getBankCardOption(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getCardReader(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getChequeReader(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getCoinReader(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getColorScreen(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getFreeTimeOption(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getColorScreen(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getMixOption(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getNoteReader(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getPenaltyOption(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getRealTimeOption(), Boolean.valueOf(false));
		// Timestamp(0L) is the epoch, so a new instance reports a status date of 0 ms.
		assertEquals(m_statusDeviceParamAttr.getReceivedStatusDate(), new Timestamp(0L));
		assertEquals(m_statusDeviceParamAttr.getRefillOption(), Boolean.valueOf(false));
		assertEquals(m_statusDeviceParamAttr.getSupplyType(), 0);
		assertEquals(m_statusDeviceParamAttr.getUserNumber(), -1);
		assertEquals(m_statusDeviceParamAttr.getExploitationMode(), ExploitationModeEnum.PayAndDisplay);
		assertEquals(m_statusDeviceParamAttr.getAccountingMode(), AccountingModeEnum.STD);
	}
	
	public void testF6StatusDeviceParamAttr() {
		m_statusDeviceParamAttr.setAlphanumericCode("Alphanumeric code");
		assertEquals(m_statusDeviceParamAttr.getAlphanumericCode(), "Alphanumeric code");
		m_statusDeviceParamAttr.setCurrency("XEU");
		assertEquals(m_statusDeviceParamAttr.getCurrency(), "XEU");
		m_statusDeviceParamAttr.setTarifType("UK");
		// The input strings "UK" and "Standard" match the enum constant names, so they read back
		// as TarifTypeEnum.UK.name() and TarifTypeEnum.Standard.name().
		assertEquals(m_statusDeviceParamAttr.getTarifType(), TarifTypeEnum.UK.name());
		m_statusDeviceParamAttr.setTarifType("Standard");
		assertEquals(m_statusDeviceParamAttr.getTarifType(), TarifTypeEnum.Standard.name());
		m_statusDeviceParamAttr.setAllowedAmountsOption(true);
		assertEquals(m_statusDeviceParamAttr.getAllowedAmountsOption(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setAllowedAmountsOption(false);
		assertEquals(m_statusDeviceParamAttr.getAllowedAmountsOption(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setAttackSensibility(9);
		// 9 is accepted and read back, while testLimits shows that both int extremes read back as
		// -1.
		assertEquals(m_statusDeviceParamAttr.getAttackSensibility(), 9);
		m_statusDeviceParamAttr.setBankCardOption(true);
		assertEquals(m_statusDeviceParamAttr.getBankCardOption(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setBankCardOption(false);
		assertEquals(m_statusDeviceParamAttr.getBankCardOption(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setCardReader(true);
		assertEquals(m_statusDeviceParamAttr.getCardReader(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setCardReader(false);
		assertEquals(m_statusDeviceParamAttr.getCardReader(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setChequeReader(true);
		assertEquals(m_statusDeviceParamAttr.getChequeReader(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setChequeReader(false);
		assertEquals(m_statusDeviceParamAttr.getChequeReader(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setCoinReader(true);
		assertEquals(m_statusDeviceParamAttr.getCoinReader(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setCoinReader(false);
		assertEquals(m_statusDeviceParamAttr.getCoinReader(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setFreeTimeOption(true);
		assertEquals(m_statusDeviceParamAttr.getFreeTimeOption(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setColorScreen(true);
		assertEquals(m_statusDeviceParamAttr.getColorScreen(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setFreeTimeOption(false);
		assertEquals(m_statusDeviceParamAttr.getFreeTimeOption(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setMixOption(true);
		assertEquals(m_statusDeviceParamAttr.getMixOption(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setMixOption(false);
		assertEquals(m_statusDeviceParamAttr.getMixOption(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setNoteReader(true);
		assertEquals(m_statusDeviceParamAttr.getNoteReader(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setNoteReader(false);
		assertEquals(m_statusDeviceParamAttr.getNoteReader(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setPenaltyOption(true);
		assertEquals(m_statusDeviceParamAttr.getPenaltyOption(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setPenaltyOption(false);
		assertEquals(m_statusDeviceParamAttr.getPenaltyOption(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setRealTimeOption(true);
		assertEquals(m_statusDeviceParamAttr.getRealTimeOption(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setRealTimeOption(false);
		assertEquals(m_statusDeviceParamAttr.getRealTimeOption(), Boolean.valueOf(false));
		// Timestamp(3600) means 3600 ms after the epoch, not 3600 seconds.
		m_statusDeviceParamAttr.setReceivedStatusDate(new Timestamp(3600));
		assertEquals(m_statusDeviceParamAttr.getReceivedStatusDate(), new Timestamp(3600));
		m_statusDeviceParamAttr.setRefillOption(true);
		assertEquals(m_statusDeviceParamAttr.getRefillOption(), Boolean.valueOf(true));
		m_statusDeviceParamAttr.setRefillOption(false);
		assertEquals(m_statusDeviceParamAttr.getRefillOption(), Boolean.valueOf(false));
		m_statusDeviceParamAttr.setSupplyType(50);
		assertEquals(m_statusDeviceParamAttr.getSupplyType(), 50);
		m_statusDeviceParamAttr.setUserNumber(41);
		assertEquals(m_statusDeviceParamAttr.getUserNumber(), 41);
		m_statusDeviceParamAttr.setTimeZone(TIME_ZONE_NAME);
		assertEquals(m_statusDeviceParamAttr.getTimeZone(), TIME_ZONE_NAME);
		m_statusDeviceParamAttr.setTimeZoneVersion(TIME_ZONE_VERSION);
		assertEquals(m_statusDeviceParamAttr.getTimeZoneVersion(), TIME_ZONE_VERSION);
	}
	
	/**
	 * Attack sensibility falls back to -1 for Integer.MIN_VALUE and Integer.MAX_VALUE. Supply
	 * type, user number and the status date keep the full int and long ranges, and null time zone
	 * fields read back as "".
	 */
	public void testLimits() {
		m_statusDeviceParamAttr.setAttackSensibility(Integer.MIN_VALUE);
		assertEquals(m_statusDeviceParamAttr.getAttackSensibility(), -1);
		m_statusDeviceParamAttr.setAttackSensibility(Integer.MAX_VALUE);
		assertEquals(m_statusDeviceParamAttr.getAttackSensibility(), -1);
		m_statusDeviceParamAttr.setReceivedStatusDate(new Timestamp(Long.MIN_VALUE));
		assertEquals(m_statusDeviceParamAttr.getReceivedStatusDate(), new Timestamp(Long.MIN_VALUE));
		m_statusDeviceParamAttr.setReceivedStatusDate(new Timestamp(Long.MAX_VALUE));
		assertEquals(m_statusDeviceParamAttr.getReceivedStatusDate(), new Timestamp(Long.MAX_VALUE));
		m_statusDeviceParamAttr.setSupplyType(Integer.MIN_VALUE);
		assertEquals(m_statusDeviceParamAttr.getSupplyType(), Integer.MIN_VALUE);
		m_statusDeviceParamAttr.setSupplyType(Integer.MAX_VALUE);
		assertEquals(m_statusDeviceParamAttr.getSupplyType(), Integer.MAX_VALUE);
		m_statusDeviceParamAttr.setUserNumber(Integer.MIN_VALUE);
		assertEquals(m_statusDeviceParamAttr.getUserNumber(), Integer.MIN_VALUE);
		m_statusDeviceParamAttr.setUserNumber(Integer.MAX_VALUE);
		assertEquals(m_statusDeviceParamAttr.getUserNumber(), Integer.MAX_VALUE);
		m_statusDeviceParamAttr.setTimeZone(null);
		assertEquals(m_statusDeviceParamAttr.getTimeZone(), "");
		m_statusDeviceParamAttr.setTimeZoneVersion(null);
		assertEquals(m_statusDeviceParamAttr.getTimeZoneVersion(), "");
	}
	
	/**
	 * With the current time the problem flag stays false, and null does not raise it.
	 * Timestamp(0L) raises it and is still stored as given.
	 */
	public void testsetRazRamDateKeepGoodValue() {
		long t = new Date().getTime();
		
		m_statusDeviceParamAttr.setRazRamDate(new Timestamp(t));
		assertFalse(m_statusDeviceParamAttr.isRazRamPb());
		m_statusDeviceParamAttr.setRazRamDate(null);
		assertFalse(m_statusDeviceParamAttr.isRazRamPb());
		m_statusDeviceParamAttr.setRazRamDate(new Timestamp(0L));
		assertTrue(m_statusDeviceParamAttr.isRazRamPb());
		assertEquals(new Timestamp(0L), m_statusDeviceParamAttr.getRazRamDate());
	}

	/**
	 * Null is stored as Timestamp(0L) with the flag false, but setting 1 ms explicitly raises the
	 * flag. A later current-time value clears it again and is stored.
	 */
	public void testsetRazRamDateFixFirstGoodValue() {
		m_statusDeviceParamAttr.setRazRamDate(null);
		assertEquals(new Timestamp(0L), m_statusDeviceParamAttr.getRazRamDate());
		assertFalse(m_statusDeviceParamAttr.isRazRamPb());
		m_statusDeviceParamAttr.setRazRamDate(new Timestamp(1L));
		assertEquals(new Timestamp(1L), m_statusDeviceParamAttr.getRazRamDate());
		assertTrue(m_statusDeviceParamAttr.isRazRamPb());

		long t = new Date().getTime();
		m_statusDeviceParamAttr.setRazRamDate(new Timestamp(t));
		assertFalse(m_statusDeviceParamAttr.isRazRamPb());
		assertEquals(new Timestamp(t), m_statusDeviceParamAttr.getRazRamDate());
	}

	/**
	 * Null input reads back as "", not null.
	 */
	public void testSetTarifTypeWithNullTarifType() {
		assertTarifType("",null);
	}
	/**
	 * An unknown name is kept as given, here "Unknown".
	 */
	public void testSetTarifTypeWithUnknownTarifType() {
		assertTarifType("Unknown","Unknown");
	}
	public void testSetTarifTypeWithKnwonTarifType() {
		assertTarifType(TarifTypeEnum.Ppml.name(),TarifTypeEnum.Ppml.name());
	}
	
	/**
	 * tarifTypeActual is the value passed to the setter; tarifTypeExpected is what getTarifType
	 * must return afterwards.
	 */
	private void assertTarifType(String tarifTypeExpected,
			String tarifTypeActual) {
		// when send tarif type
		m_statusDeviceParamAttr.setTarifType(tarifTypeActual);
		assertEquals(tarifTypeExpected, m_statusDeviceParamAttr.getTarifType());
	}
	
	/**
	 * With Standard stored, compareTarifType is true only for "Standard" and false for another
	 * enum name, an unknown name and null.
	 */
	public void testCompareTarifType() {
		m_statusDeviceParamAttr.setTarifType(TarifTypeEnum.Standard.name());
		assertFalse(m_statusDeviceParamAttr.compareTarifType("Unknown"));
		assertFalse(m_statusDeviceParamAttr.compareTarifType(TarifTypeEnum.UK.name()));
		assertTrue(m_statusDeviceParamAttr.compareTarifType(TarifTypeEnum.Standard.name()));
		assertFalse(m_statusDeviceParamAttr.compareTarifType(null));
	}
	
	/**
	 * Null fields take part in the comparison. Setting coin selector symbol and received date to
	 * null on one side makes the objects unequal until the other side is nulled the same way, and
	 * the same holds for exploitation and accounting modes.
	 */
	public void testIsAttributesEqualsWithNullValues() {
		// Given
		F6StatusDeviceParamAttr statusDeviceParamAttr = new F6StatusDeviceParamAttr();
		m_statusDeviceParamAttr.setCoinSelectorSymbol(null);
		m_statusDeviceParamAttr.setReceivedStatusDate(null);
		// when compare with object not equals
		// Then attributes are different
		assertFalse(m_statusDeviceParamAttr.isAttributesEquals(statusDeviceParamAttr));
		
		// Given
		statusDeviceParamAttr.setCoinSelectorSymbol(null);
		statusDeviceParamAttr.setReceivedStatusDate(null);
		// when compare with object equals
		// Then attributes are equals
		assertTrue(m_statusDeviceParamAttr.isAttributesEquals(statusDeviceParamAttr));
		
		// Given
		m_statusDeviceParamAttr.setExploitationMode(null);
		m_statusDeviceParamAttr.setAccountingMode(null);
		// when compare with object not equals
		// Then attributes are different
		assertFalse(m_statusDeviceParamAttr.isAttributesEquals(statusDeviceParamAttr));
		
		// Given
		statusDeviceParamAttr.setExploitationMode(null);
		statusDeviceParamAttr.setAccountingMode(null);
		// when compare with object equals
		// Then attributes are equals
		assertTrue(m_statusDeviceParamAttr.isAttributesEquals(statusDeviceParamAttr));
	}
}
