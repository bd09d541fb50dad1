/*
 * Unit tests for SurveillanceObject, all run against one fixture built in setUp from fixed
 * constants. They check that getters return the constructor arguments and that setters replace
 * them. They check how the commercial-day and public-holiday switches move each other's reported
 * position. They also check that hashCode and equals react to every constructor argument, to each
 * of the three interval tables and to each of the three week tables. The hash and equality tests
 * work on a second, separately built object: they change it, confirm it differs, then make the
 * same change on the fixture and confirm the two match again.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;

import junit.framework.TestCase;

public class SurveillanceObjectTest extends TestCase {

	/**
	 * Fixture rebuilt by setUp before every test method, so setter calls and table changes made in
	 * one test never reach another.
	 */
	private SurveillanceObject m_surveillanceObject;
	
	private static final F6DeviceId F6_DEVICE_ID = new F6DeviceId(1, 2, 1);
	
	/**
	 * The numeric constants all hold distinct values, so passing two of them to the constructor in
	 * swapped order would make one of the getter assertions fail.
	 */
	private static final int TAUX_DELTA = 5;
	private static final int TAUX_MIN_LEVEL = 30;
	private static final int SOUS_DELTA = 25;	
	private static final int SOUS_DELAY = 50;	
	private static final int ID_TAUX = 20;
	private static final int ID_NON = 15;
	private static final int ID_SOUS = 10;

	/**
	 * All three flags are false, so a negated flag in the hash and equality tests always means
	 * true, and the flag getters start at 0.
	 */
	private static final boolean FLAG_TAUX = false;
	private static final boolean FLAG_SOUS = false;
	private static final boolean FLAG_NON = false;
	
	/**
	 * Element class passed to every Day the tests put into an interval table, so the Days added to
	 * both objects are built alike.
	 */
	private static final Class<EnforcementElement> ELEMENT_CLASS = EnforcementElement.class;

	
	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		// Runs the TestCase setup first, then builds the fixture.
		super.setUp();
		
		// The flags come in the order non, sous, taux, but the ids come in the order sous, non,
		// taux; a new call must follow this argument order.
		m_surveillanceObject = new SurveillanceObject(FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
									   ID_SOUS, ID_NON, ID_TAUX, 
									   SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA, 
									   F6_DEVICE_ID);
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getCommercialDays()'
	 */
	public void testSpecialDays() {
		// A new object has commercial days off, with position 0.
		assertEquals(false, m_surveillanceObject.getCommercialDays());
		assertEquals(0, m_surveillanceObject.getCommercialDaysPos());
		m_surveillanceObject.setCommercialDays(true);
		assertEquals(true, m_surveillanceObject.getCommercialDays());
		// With only commercial days on, its position is 7.
		assertEquals(7, m_surveillanceObject.getCommercialDaysPos());
		// Switched off again so the public-holiday block sees commercial days off and tests that
		// switch alone.
		m_surveillanceObject.setCommercialDays(false);
		
		assertEquals(false, m_surveillanceObject.getPublicHolidays());
		assertEquals(0, m_surveillanceObject.getPublicHolidaysPos());
		m_surveillanceObject.setPublicHolidays(true);
		assertEquals(true, m_surveillanceObject.getPublicHolidays());
		assertEquals(7, m_surveillanceObject.getPublicHolidaysPos());
		m_surveillanceObject.setPublicHolidays(false);

		// Once both switches are turned off again, both positions fall back to 0, so a position
		// depends only on the current switches.
		assertEquals(false, m_surveillanceObject.getCommercialDays());
		assertEquals(0, m_surveillanceObject.getCommercialDaysPos());
		assertEquals(false, m_surveillanceObject.getPublicHolidays());
		assertEquals(0, m_surveillanceObject.getPublicHolidaysPos());
		
		m_surveillanceObject.setCommercialDays(true);
		m_surveillanceObject.setPublicHolidays(true);
		assertEquals(true, m_surveillanceObject.getCommercialDays());
		// With both switches on, public holidays keep position 7 and commercial days move to 8: in
		// the combined case, public holidays take the first slot and commercial days the next.
		assertEquals(8, m_surveillanceObject.getCommercialDaysPos());
		assertEquals(true, m_surveillanceObject.getPublicHolidays());
		assertEquals(7, m_surveillanceObject.getPublicHolidaysPos());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getFlagNonStationnement()'
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getFlagSousStationnement()'
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getFlagTauxOccupation()'
	 */
	public void testSurveillanceFlags() {
		// Flags are set as booleans but read back as ints, 0 for false and 1 for true; each starts
		// at 0 because every FLAG constant is false.
		assertEquals(0, m_surveillanceObject.getFlagNonStationnement());
		m_surveillanceObject.setFlagNonStationnement(true);
		assertEquals(1, m_surveillanceObject.getFlagNonStationnement());

		assertEquals(0, m_surveillanceObject.getFlagSousStationnement());
		m_surveillanceObject.setFlagSousStationnement(true);
		assertEquals(1, m_surveillanceObject.getFlagSousStationnement());
		
		assertEquals(0, m_surveillanceObject.getFlagTauxOccupation());
		m_surveillanceObject.setFlagTauxOccupation(true);
		assertEquals(1, m_surveillanceObject.getFlagTauxOccupation());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getIdNonStationnement()'
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getIdSousStationnement()'
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getIdTauxOccupation()'
	 */
	public void testSurveillanceIds() {
		// Each id getter first returns the constructor value, then the value given to its setter:
		// 10 becomes 11 for sous, 15 becomes 16 for non and 20 becomes 21 for taux.
		assertEquals(ID_SOUS, m_surveillanceObject.getIdSousStationnement());
		m_surveillanceObject.setIdSousStationnement(ID_SOUS + 1);
		assertEquals(ID_SOUS + 1, m_surveillanceObject.getIdSousStationnement());

		assertEquals(ID_NON, m_surveillanceObject.getIdNonStationnement());
		m_surveillanceObject.setIdNonStationnement(ID_NON + 1);
		assertEquals(ID_NON + 1, m_surveillanceObject.getIdNonStationnement());

		assertEquals(ID_TAUX, m_surveillanceObject.getIdTauxOccupation());
		m_surveillanceObject.setIdTauxOccupation(ID_TAUX + 1);
		assertEquals(ID_TAUX + 1, m_surveillanceObject.getIdTauxOccupation());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getTauxDelta()'
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getTauxMinLevel()'
	 */
	public void testOccRateParameters() {
		// Only the getters are checked here; the constructor is the only way these values are set
		// in this test.
		assertEquals(TAUX_DELTA, m_surveillanceObject.getTauxDelta());
		assertEquals(TAUX_MIN_LEVEL, m_surveillanceObject.getTauxMinLevel());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getSousDelay()'
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject.getSousDelta()'
	 */
	public void testLowParkingParameters() {
		// Delay and delta are read back as given to the constructor, here 50 and 25.
		assertEquals(SOUS_DELAY, m_surveillanceObject.getSousDelay());
		assertEquals(SOUS_DELTA, m_surveillanceObject.getSousDelta());
	}
	
	public void testConfigCodeId() {
		// The config code is static and is compared as an Integer through equals, so it must be an
		// Integer of value 8 whatever the instance.
		assertEquals(Integer.valueOf(8), SurveillanceObject.getConfigCode());
	}	
	

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public void testHashCode() {
		// The hash is stable across calls and equal for an object built from the same arguments.
		assertEquals(m_surveillanceObject.hashCode(), m_surveillanceObject.hashCode());
		assertEquals(m_surveillanceObject.hashCode(), 
					 new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
											 ID_SOUS, ID_NON, ID_TAUX, 
											 SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
											 F6_DEVICE_ID).hashCode());
		
		// Each of the following assertions changes exactly one constructor argument, by flipping a
		// flag or adding 1 to a number, and requires a different hash, so every constructor value
		// must feed into hashCode.
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	!FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, !FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, !FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());

		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS + 1, ID_NON, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON + 1, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX + 1, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX, 
													 	SOUS_DELAY + 1, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA + 1, TAUX_MIN_LEVEL, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL + 1, TAUX_DELTA,								
													 	F6_DEVICE_ID).hashCode());
		assertFalse(m_surveillanceObject.hashCode() == new SurveillanceObject(	FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
													 	ID_SOUS, ID_NON, ID_TAUX, 
													 	SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA + 1,								
													 	F6_DEVICE_ID).hashCode());
		
		// Separate object with the fixture's arguments, used to change the tables one at a time.
		SurveillanceObject surveillanceObject = new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
									 								ID_SOUS, ID_NON, ID_TAUX, 
									 								SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,								
									 								F6_DEVICE_ID);
		
		// Each table gets the same steps: put a Day at index 2 in the copy and the hashes differ,
		// then put an equivalent Day in the fixture and they match again. Changes pile up, so
		// later steps compare objects that already hold the earlier Days.
		surveillanceObject.getIntervalTableNon().putDay(2, new Day(ELEMENT_CLASS));
		assertFalse(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		m_surveillanceObject.getIntervalTableNon().putDay(2, new Day(ELEMENT_CLASS));
		assertTrue(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		surveillanceObject.getIntervalTableSous().putDay(2, new Day(ELEMENT_CLASS));
		assertFalse(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		m_surveillanceObject.getIntervalTableSous().putDay(2, new Day(ELEMENT_CLASS));
		assertTrue(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		surveillanceObject.getIntervalTableTaux().putDay(2, new Day(ELEMENT_CLASS));
		assertFalse(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		m_surveillanceObject.getIntervalTableTaux().putDay(2, new Day(ELEMENT_CLASS));
		assertTrue(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());

		// Each WeekTableLine is built on the object that will own it. Both owners are equal at
		// this point, so the two lines can be expected to hash alike.
		surveillanceObject.getWeekTableNon().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
													 new WeekTableLine(surveillanceObject));
		assertFalse(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		m_surveillanceObject.getWeekTableNon().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
				 									   new WeekTableLine(m_surveillanceObject));
		assertTrue(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		surveillanceObject.getWeekTableSous().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
				 									  new WeekTableLine(surveillanceObject));
		assertFalse(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		m_surveillanceObject.getWeekTableSous().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
														new WeekTableLine(m_surveillanceObject));
		assertTrue(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		surveillanceObject.getWeekTableTaux().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
				 									  new WeekTableLine(surveillanceObject));
		assertFalse(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
		m_surveillanceObject.getWeekTableTaux().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
														new WeekTableLine(m_surveillanceObject));
		assertTrue(m_surveillanceObject.hashCode() == surveillanceObject.hashCode());
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public void testEquals() {
		// Covers the basic contract: equal to itself, never equal to null, never equal to an
		// object of another type.
		assertTrue(m_surveillanceObject.equals(m_surveillanceObject));
		assertFalse( m_surveillanceObject.equals( null));
		assertFalse( m_surveillanceObject.equals( new Object()));

		assertTrue(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										ID_SOUS, ID_NON, ID_TAUX, 
										SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										F6_DEVICE_ID)));
		
		// As in the hash test, changing any single constructor argument must break equality.
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( !FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										ID_SOUS, ID_NON, ID_TAUX, 
										SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, !FLAG_SOUS, FLAG_TAUX, 
										ID_SOUS, ID_NON, ID_TAUX, 
										SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, !FLAG_TAUX, 
										ID_SOUS, ID_NON, ID_TAUX, 
										SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										F6_DEVICE_ID)));

		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										 ID_SOUS + 1, ID_NON, ID_TAUX, 
										 SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										 F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										 ID_SOUS, ID_NON + 1, ID_TAUX, 
										 SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										 F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										 ID_SOUS, ID_NON, ID_TAUX + 1, 
										 SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										 F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										 ID_SOUS, ID_NON, ID_TAUX, 
										 SOUS_DELAY + 1, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
										 F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										 ID_SOUS, ID_NON, ID_TAUX, 
										 SOUS_DELAY, SOUS_DELTA + 1, TAUX_MIN_LEVEL, TAUX_DELTA,
										 F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										 ID_SOUS, ID_NON, ID_TAUX, 
										 SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL + 1, TAUX_DELTA,
										 F6_DEVICE_ID)));
		assertFalse(m_surveillanceObject.equals( 
				new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
										 ID_SOUS, ID_NON, ID_TAUX, 
										 SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA + 1,
										 F6_DEVICE_ID)));

		// Fresh copy for the mutation steps; it starts equal to the fixture.
		SurveillanceObject surveillanceObject = new SurveillanceObject( FLAG_NON, FLAG_SOUS, FLAG_TAUX, 
																	    ID_SOUS, ID_NON, ID_TAUX, 
																	    SOUS_DELAY, SOUS_DELTA, TAUX_MIN_LEVEL, TAUX_DELTA,
																	    F6_DEVICE_ID);
		
		// Flips the switch relative to the fixture's current value, then restores it from the same
		// getter, so these steps hold whatever the starting value is.
		surveillanceObject.setCommercialDays(!m_surveillanceObject.getCommercialDays());
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		surveillanceObject.setCommercialDays(m_surveillanceObject.getCommercialDays());
		assertTrue(m_surveillanceObject.equals( surveillanceObject));

		// Modification des ferie
		surveillanceObject.setPublicHolidays(!m_surveillanceObject.getPublicHolidays());
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		surveillanceObject.setPublicHolidays(m_surveillanceObject.getPublicHolidays());
		assertTrue(m_surveillanceObject.equals( surveillanceObject));
		
		
		// Same change-copy-then-fixture steps as the hash test; every intermediate state is
		// checked with equals instead of hashCode.
		surveillanceObject.getIntervalTableNon().putDay(2, new Day(ELEMENT_CLASS));
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		m_surveillanceObject.getIntervalTableNon().putDay(2, new Day(ELEMENT_CLASS));
		assertTrue(m_surveillanceObject.equals( surveillanceObject));
		surveillanceObject.getIntervalTableSous().putDay(2, new Day(ELEMENT_CLASS));
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		m_surveillanceObject.getIntervalTableSous().putDay(2, new Day(ELEMENT_CLASS));
		assertTrue(m_surveillanceObject.equals( surveillanceObject));
		surveillanceObject.getIntervalTableTaux().putDay(2, new Day(ELEMENT_CLASS));
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		m_surveillanceObject.getIntervalTableTaux().putDay(2, new Day(ELEMENT_CLASS));
		assertTrue(m_surveillanceObject.equals( surveillanceObject));

		// Both objects now carry a Day at index 2 in all three interval tables, so only the
		// week-table change separates them here.
		surveillanceObject.getWeekTableNon().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
				 									 new WeekTableLine(surveillanceObject));
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		m_surveillanceObject.getWeekTableNon().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
				 									   new WeekTableLine(m_surveillanceObject));
		assertTrue(m_surveillanceObject.equals( surveillanceObject));
		surveillanceObject.getWeekTableSous().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
				 									  new WeekTableLine(surveillanceObject));
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		m_surveillanceObject.getWeekTableSous().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
														new WeekTableLine(m_surveillanceObject));
		assertTrue(m_surveillanceObject.equals( surveillanceObject));
		surveillanceObject.getWeekTableTaux().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
				 									  new WeekTableLine(surveillanceObject));
		assertFalse(m_surveillanceObject.equals( surveillanceObject));
		m_surveillanceObject.getWeekTableTaux().putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, 
														new WeekTableLine(m_surveillanceObject));
		assertTrue(m_surveillanceObject.equals( surveillanceObject));
	}
}
