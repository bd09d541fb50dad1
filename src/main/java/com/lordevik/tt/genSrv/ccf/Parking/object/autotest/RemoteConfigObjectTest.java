/*
 * Covers the remote configuration record: its defaults, each getter and setter pair, and how
 * getConfigsCodes turns set values into configuration codes. setUp builds a new object on the same
 * device id before every test, and tearDown drops it. The defaults test pins every value at -1
 * before anything is set. The codes test starts from those defaults and sets all nine values to 1.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.RemoteConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;

import junit.framework.TestCase;

public class RemoteConfigObjectTest extends TestCase {

	/**
	 * JUnit 3 creates one test-case instance per test method, so each test also gets its own
	 * device id object.
	 */
	private PkgDeviceId m_deviceId = new F6DeviceId(1, 1, -1);
	private RemoteConfigObject m_configObject;

	/**
	 * The name selects which test method this instance runs.
	 */
	public RemoteConfigObjectTest(String name) {
		super(name);
	}

	public void setUp() {
		m_configObject = new RemoteConfigObject(m_deviceId);
	}

	public void tearDown() {
		m_configObject = null;
	}

	/**
	 * All nine tracked values start at -1 on a fresh object.
	 */
	public void testRemoteConfigObject() {
		assertEquals(m_deviceId, m_configObject.getDeviceId());
		assertEquals(-1, m_configObject.getFreeTimeCrc());
		assertEquals(-1, m_configObject.getSurveillanceCrc());
		assertEquals(-1, m_configObject.getTariffCrc());
		assertEquals(-1, m_configObject.getPayOneRecLimCrc());
		assertEquals(-1, m_configObject.getWelcomeMessageCrc());
		assertEquals(-1, m_configObject.getOutOfOrderMessageCrc());
		assertEquals(-1, m_configObject.getBancaireBlackListId());
		assertEquals(-1, m_configObject.getBancaireEmiterCodeId());
		assertEquals(-1, m_configObject.getTariffUKCrc());
	}

	public void testGetConfigsCodes() {
		m_configObject.setBancaireBlackListId(1);
		m_configObject.setBancaireEmiterCodeId(1);
		m_configObject.setFreeTimeCrc(1);
		m_configObject.setOutOfOrderMessageCrc(1);
		m_configObject.setPayOneRecLimCrc(1);
		m_configObject.setSurveillanceCrc(1);
		m_configObject.setTariffCrc(1);
		m_configObject.setTariffUKCrc(1);
		m_configObject.setWelcomeMessageCrc(1);

		// Nine values are set, but seven codes are expected: the seven asserted below, one per CRC
		// setter. The black-list id and the emitter-code id are not among the codes checked.
		assertEquals(7, m_configObject.getConfigsCodes().size());

		// The free-time, pay-one-rec-lim, surveillance, tariff and UK tariff codes come from
		// static getters. The welcome and out-of-order message codes are constants of
		// MiscConfigObject.
		assertTrue(m_configObject.getConfigsCodes().contains(
				FreeTimeObject.getConfigCode()));
		assertTrue(m_configObject.getConfigsCodes().contains(
				MiscConfigObject.OUT_OF_ORDER_MESSAGE));
		assertTrue(m_configObject.getConfigsCodes().contains(
				PayOneRecLimObject.getConfigCode()));
		assertTrue(m_configObject.getConfigsCodes().contains(
				SurveillanceObject.getConfigCode()));
		assertTrue(m_configObject.getConfigsCodes().contains(
				TariffObject.getConfigCode()));
		assertTrue(m_configObject.getConfigsCodes().contains(
				TariffUKObject.getConfigCode()));
		assertTrue(m_configObject.getConfigsCodes().contains(
				MiscConfigObject.WELCOME_MESSAGE));
	}

	/**
	 * This test and the ones below each set a single value to 1 and check that its getter returns
	 * 1.
	 */
	public void testBancaireBlackListId() {
		m_configObject.setBancaireBlackListId(1);
		assertEquals(1, m_configObject.getBancaireBlackListId());
	}

	public void testBancaireEmiterCodeId() {
		m_configObject.setBancaireEmiterCodeId(1);
		assertEquals(1, m_configObject.getBancaireEmiterCodeId());
	}

	public void testFreeTimeCrc() {
		m_configObject.setFreeTimeCrc(1);
		assertEquals(1, m_configObject.getFreeTimeCrc());
	}

	public void testOutOfOrderMessageCrc() {
		m_configObject.setOutOfOrderMessageCrc(1);
		assertEquals(1, m_configObject.getOutOfOrderMessageCrc());
	}

	public void testPayOneRecLimCrc() {
		m_configObject.setPayOneRecLimCrc(1);
		assertEquals(1, m_configObject.getPayOneRecLimCrc());
	}

	public void testSurveillanceCrc() {
		m_configObject.setSurveillanceCrc(1);
		assertEquals(1, m_configObject.getSurveillanceCrc());
	}

	public void testTariffCrc() {
		m_configObject.setTariffCrc(1);
		assertEquals(1, m_configObject.getTariffCrc());
	}

	public void testTariffUKCrc() {
		m_configObject.setTariffUKCrc(1);
		assertEquals(1, m_configObject.getTariffUKCrc());
	}

	public void testWelcomeMessageCrc() {
		m_configObject.setWelcomeMessageCrc(1);
		assertEquals(1, m_configObject.getWelcomeMessageCrc());
	}
}
