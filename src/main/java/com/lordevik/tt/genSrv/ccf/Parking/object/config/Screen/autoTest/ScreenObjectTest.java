/*
 * Tests for ScreenObject: its two constructors, getters and setters, getDescription, toString,
 * hashCode, equals and equalsRemoval. The test constructor builds a shared language code list and
 * a one-entry screen type, and setUp wraps them in a new ScreenObject before each test, so changes
 * made by the setter tests do not reach other tests. The equalsRemoval tests each build two nested
 * trees by hand, screen type to language to element to text to line, that differ in one chosen
 * way. Each then expects equals to be false and equalsRemoval, called on the "Horo" object with
 * the "PKF" object as argument, to be true or false depending on the difference.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenElementObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLineObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTextObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTypeObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.ArrayList;

/**
 * The language codes, screen type and device id are built once in the constructor and reused by
 * every fixture object; only m_screenObject is rebuilt per test.
 */
public class ScreenObjectTest extends PkfTestCase {

	/**
	 * Language codes are always added in the order fr, en, es, it, so lists built in different
	 * tests are equal to each other, since list equality depends on order.
	 */
	private final static String codeFr = new String("fr");
	private final static String codeEn = new String("en");
	private final static String codeEs = new String("es");
	private final static String codeIt = new String("it");
	
	
	/**
	 * Passed to every ScreenObject built here; testDefaultConstructor expects getDeviceId to
	 * return this same value.
	 */
	private F7DeviceId m_deviceId;
	/**
	 * testToString hard-codes 1, 1000 and 500 in its expected text, so changing any of these three
	 * values breaks that test.
	 */
	private int m_screenCode = 1;
	private int m_displayTime = 1000;
	private int m_latenceTime = 500;
	/**
	 * The same list instance goes to every fixture object; equals and hashCode tests swap in an
	 * empty list to show that the codes take part in both.
	 */
	private ArrayList<ScreenLangueCodeObject> m_languesCode = new ArrayList<>(4);
	/**
	 * Holds exactly one entry, an empty language object under key 1, so it differs from a fresh
	 * empty ScreenTypeObject in the equals and hashCode tests.
	 */
	private ScreenTypeObject m_screenType;
	/**
	 * Rebuilt in setUp, so each test starts from the constructor values even after a setter test
	 * has changed them.
	 */
	private ScreenObject m_screenObject;

	/**
	 * Fills the shared list and screen type here rather than in setUp; setUp only builds the
	 * ScreenObject around them.
	 */
	public ScreenObjectTest(String name) {
		super(name);
		
		m_languesCode.add(new ScreenLangueCodeObject(codeFr));
		m_languesCode.add(new ScreenLangueCodeObject(codeEn));
		m_languesCode.add(new ScreenLangueCodeObject(codeEs));
		m_languesCode.add(new ScreenLangueCodeObject(codeIt));
		
		m_screenType = new ScreenTypeObject();
		m_screenType.addScreen(1, new ScreenLangueObject());
		m_deviceId = new F7DeviceId("1",1,"Neops");
	}

	/**
	 * The superclass setup runs first, then a fresh six-argument ScreenObject is built from the
	 * fixture fields.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		m_screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,m_languesCode,m_screenType,m_deviceId);
	}
	
	/**
	 * Without a list or screen type, the four-argument constructor is expected to give an empty
	 * language code list and a screen type with an empty map, not null; isEmpty on a null would
	 * throw instead of failing the assertion.
	 */
	public void testDefaultConstructor() {
		
		ScreenObject screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,m_deviceId);
		
		assertEquals(m_screenCode,screenObject.getScreenCode());
		assertEquals(m_displayTime,screenObject.getDisplayTime());
		assertEquals(m_latenceTime,screenObject.getLatenceTime());
		assertTrue(screenObject.getLanguesCode().isEmpty());
		assertTrue(screenObject.getScreenType().getTypeIdToScreenLangue().isEmpty());
		assertEquals(m_deviceId,screenObject.getDeviceId());
		
	}

	/**
	 * Uses the setUp object to check that the six-argument constructor stores each argument and
	 * the getters return it.
	 */
	public void testValueConstructor() {
		
		assertEquals(m_screenCode,m_screenObject.getScreenCode());
		assertEquals(m_displayTime,m_screenObject.getDisplayTime());
		assertEquals(m_latenceTime,m_screenObject.getLatenceTime());
		assertEquals(m_languesCode,m_screenObject.getLanguesCode());
		assertEquals(m_screenType,m_screenObject.getScreenType());
		assertEquals(m_deviceId,m_screenObject.getDeviceId());
		
	}
	

	/**
	 * The description is a fixed text that does not depend on any field.
	 */
	public void testGetDescription() {
		assertEquals("Screen Object",m_screenObject.getDescription());
	}
	
	/**
	 * Expected format, traced with the fixture: "Screen : ScreenCode = 1; DisplayTime = 1000;
	 * LatenceTime = 500; LanguesCode = " followed by the list's toString, then "; ScreenType = "
	 * and the type's toString; the device id does not appear.
	 */
	public void testToString() {
		assertEquals("Screen : ScreenCode = 1; DisplayTime = 1000; LatenceTime = 500; LanguesCode = " + m_languesCode + "; ScreenType = " + m_screenType,m_screenObject.toString());
	}

	/**
	 * Checks in order: repeated calls give the same hash, an object built from the same arguments
	 * gives the same hash, and changing any one of five fields alone (code, display time, latency,
	 * codes, type) changes the hash; the device id is never varied.
	 */
	public void testHashCode() {
		assertEquals(m_screenObject.hashCode(),m_screenObject.hashCode());
		ScreenObject screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,m_languesCode,m_screenType,m_deviceId);
		assertEquals(m_screenObject.hashCode(),screenObject.hashCode());
		
		// For example, screen code 2 instead of 1 with every other argument the same must give a
		// different hash.
		screenObject = new ScreenObject(m_screenCode + 1,m_displayTime,m_latenceTime,m_languesCode,m_screenType,m_deviceId);
		assertFalse(m_screenObject.hashCode() == screenObject.hashCode());
		screenObject = new ScreenObject(m_screenCode,m_displayTime + 1,m_latenceTime,m_languesCode,m_screenType,m_deviceId);
		assertFalse(m_screenObject.hashCode() == screenObject.hashCode());
		screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime + 1,m_languesCode,m_screenType,m_deviceId);
		assertFalse(m_screenObject.hashCode() == screenObject.hashCode());
		// An empty list replaces the four-code list; a raw ArrayList is enough because only its
		// contents matter.
		screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,new ArrayList(),m_screenType,m_deviceId);
		assertFalse(m_screenObject.hashCode() == screenObject.hashCode());
		// A fresh ScreenTypeObject has no entries, unlike the fixture type with its single key 1.
		screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,m_languesCode,new ScreenTypeObject(),m_deviceId);
		assertFalse(m_screenObject.hashCode() == screenObject.hashCode());
	}
	
	
	/**
	 * screenType holds a fully filled type 1 only; screenTypewith2vide holds the same type 1 plus
	 * types 2 to 5 whose languages hold only empty elements. equals must see the extra types and
	 * return false, while equalsRemoval called on the object with the extra empty types must
	 * ignore them and return true.
	 */
	public void testEqualsRemoval1() {
		int screenCode = 5;
		int displayTime = 1000;
		int latenceTime = 500;
		// Running text id: the four languages times two elements give eight texts with ids 0 to 7.
		int screenId = 0;
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));

		
		ScreenTypeObject screenType = new ScreenTypeObject();
		ScreenTypeObject screenTypewith2vide = new ScreenTypeObject();
		// Runs once, for type 1; below it are languages 1 to 4, elements 1 to 2 and six lines per
		// text, each line text naming its position, for example "T_1_LA_2_E_1_LI_3".
		for (int t = 1;t<=1;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				
				for (int e = 1; e<=2;++e) {
					ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(screenId++));
					
					for (int li = 1; li<=6;++li) {
						
						ScreenLineObject line = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						line.setText("T_"  + t + "_LA_" + la + "_E_" + e + "_LI_" + li);
						// Both branches set NORMAL_MODE, so every line built in these trees ends
						// up in the same mode.
						if ( (li == 1) || (li == 6) ) {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						else {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						screenText.addLine(li, line);
					}
					screenElement.addScreen(e, screenText);
				}
				
				screenLangue.addScreen(la, screenElement);
			}

			// The same language object goes into both types, so type 1 is the same by reference on
			// both sides.
			screenType.addScreen(t, screenLangue);
			screenTypewith2vide.addScreen(t, screenLangue);
			
		}
		// Types 2 to 5 exist only in screenTypewith2vide; each of their four languages maps to an
		// element with no texts.
		for (int t = 2;t<=5;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				
				screenLangue.addScreen(la, screenElement);
			}

			screenTypewith2vide.addScreen(t, screenLangue);
			
		}
		F7DeviceId deviceId = new F7DeviceId("1",1,"Neops");
		ScreenObject screenObjectPKF = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenType,deviceId);

		ScreenObject screenObjectHoro = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenTypewith2vide,deviceId);
		// The receiver is the object with the extra empty types and the argument is the object
		// without them; the test only checks that direction.
		assertFalse(screenObjectHoro.equals(screenObjectPKF));
		assertTrue(screenObjectHoro.equalsRemoval(screenObjectPKF));
		
	}



	/**
	 * screenTyperemote holds empty types 2 to 4 plus a filled type 5, and screenType holds only
	 * type 5 with the same content, so equalsRemoval is expected to succeed while equals fails.
	 */
	public void testEqualsRemovalOK() {
		int screenCode = 5;
		int displayTime = 1000;
		int latenceTime = 500;
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));

		
		ScreenTypeObject screenType = new ScreenTypeObject();
		ScreenTypeObject screenTyperemote = new ScreenTypeObject();
		// Types 2 to 4 go only into the remote type and hold languages with empty elements, the
		// kind of entry equalsRemoval is expected to skip.
		for (int t = 2;t<=4;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				
				screenLangue.addScreen(la, screenElement);
			}
			screenTyperemote.addScreen(t, screenLangue);		
			
		}
		
		// Type 5 is built twice side by side: separate language, element and text objects for each
		// side, but with the same keys and text ids.
		for (int t = 5;t<=5;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			ScreenLangueObject screenLangueremote = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				ScreenElementObject screenElementremote = new ScreenElementObject();
				
				for (int e = 1; e<=2;++e) {
					// Text ids here are the element index 1 or 2 on both sides, not a running
					// counter, so the texts compared at each position carry the same id.
					ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(e));
					ScreenTextObject screenTextremote = new ScreenTextObject(Integer.valueOf(e));
					
					for (int li = 1; li<=6;++li) {
						
						ScreenLineObject line = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						ScreenLineObject lineremote = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						line.setText("T_"  + t + "_LA_" + la + "_E_" + e + "_LI_" + li);
						if ( (li == 1) || (li == 6) ) {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						else {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						screenText.addLine(li, line);
						// The same line object is added to both texts, so the lines match by
						// reference.
						screenTextremote.addLine(li, line);
					}
					screenElement.addScreen(e, screenText);
					screenElementremote.addScreen(e, screenTextremote);
				}
				
				screenLangue.addScreen(la, screenElement);
				screenLangueremote.addScreen(la, screenElementremote);
			}

			// Both sides store their type 5 under the same key 5.
			screenType.addScreen(t, screenLangue);
			screenTyperemote.addScreen(t, screenLangueremote);
			
		}
		
		F7DeviceId deviceId = new F7DeviceId("1",1,"Neops");
		ScreenObject screenObjectPKF = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenType,deviceId);

		ScreenObject screenObjectHoro = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenTyperemote,deviceId);
		assertFalse(screenObjectHoro.equals(screenObjectPKF));
		assertTrue(screenObjectHoro.equalsRemoval(screenObjectPKF));
		
	}


	/**
	 * Built like testEqualsRemovalOK except that each local language maps to a new empty element,
	 * while the remote side keeps the filled texts; equalsRemoval must then return false.
	 */
	public void testEqualsRemovalbadConf() {
		int screenCode = 5;
		int displayTime = 1000;
		int latenceTime = 500;
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));

		
		ScreenTypeObject screenType = new ScreenTypeObject();
		ScreenTypeObject screenTyperemote = new ScreenTypeObject();
		for (int t = 2;t<=4;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				
				screenLangue.addScreen(la, screenElement);
			}
			screenTyperemote.addScreen(t, screenLangue);		
			
		}
		
		for (int t = 5;t<=5;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			ScreenLangueObject screenLangueremote = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				ScreenElementObject screenElementremote = new ScreenElementObject();
				
				for (int e = 1; e<=2;++e) {
					ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(e));
					ScreenTextObject screenTextremote = new ScreenTextObject(Integer.valueOf(e));
					
					for (int li = 1; li<=6;++li) {
						
						ScreenLineObject line = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						ScreenLineObject lineremote = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						line.setText("T_"  + t + "_LA_" + la + "_E_" + e + "_LI_" + li);
						if ( (li == 1) || (li == 6) ) {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						else {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						screenText.addLine(li, line);
						screenTextremote.addLine(li, line);
					}
					screenElement.addScreen(e, screenText);
					screenElementremote.addScreen(e, screenTextremote);
				}
				
				// The filled element built just above is not used; the local language receives an
				// empty element, so local type 5 has no texts while remote type 5 has two per
				// language.
				screenLangue.addScreen(la, new ScreenElementObject());
				screenLangueremote.addScreen(la, screenElementremote);
			}

			screenType.addScreen(t, screenLangue);
			screenTyperemote.addScreen(t, screenLangueremote);
			
		}
		
		F7DeviceId deviceId = new F7DeviceId("1",1,"Neops");
		ScreenObject screenObjectPKF = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenType,deviceId);

		ScreenObject screenObjectHoro = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenTyperemote,deviceId);
		assertFalse(screenObjectHoro.equals(screenObjectPKF));
		// An empty element in the argument does not match a filled element in the receiver, so
		// empty entries are only tolerated in the way testEqualsRemovalOK shows.
		assertFalse(screenObjectHoro.equalsRemoval(screenObjectPKF));
		
	}


	public void testEqualsRemovalBad() {
		int screenCode = 5;
		int displayTime = 1000;
		int latenceTime = 500;
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));

		
		ScreenTypeObject screenType = new ScreenTypeObject();
		ScreenTypeObject screenTyperemote = new ScreenTypeObject();
		for (int t = 2;t<=4;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				
				screenLangue.addScreen(la, screenElement);
			}
			screenTyperemote.addScreen(t, screenLangue);		
			
		}
		
		for (int t = 5;t<=5;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			ScreenLangueObject screenLangueremote = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				ScreenElementObject screenElementremote = new ScreenElementObject();
				
				for (int e = 1; e<=2;++e) {
					ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(e));
					ScreenTextObject screenTextremote = new ScreenTextObject(Integer.valueOf(e));
					
					for (int li = 1; li<=6;++li) {
						
						ScreenLineObject line = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						ScreenLineObject lineremote = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						line.setText("T_"  + t + "_LA_" + la + "_E_" + e + "_LI_" + li);
						if ( (li == 1) || (li == 6) ) {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						else {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						screenText.addLine(li, line);
						if ( li != 6 ) {
							screenTextremote.addLine(li, line);
						}
					}
					screenElement.addScreen(e, screenText);
					screenElementremote.addScreen(e, screenTextremote);
				}
				
				screenLangue.addScreen(la, screenElement);
				screenLangueremote.addScreen(la, screenElementremote);
			}

			screenType.addScreen(t, screenLangue);
			screenTyperemote.addScreen(t, screenLangueremote);
			
		}
		
		F7DeviceId deviceId = new F7DeviceId("1",1,"Neops");
		ScreenObject screenObjectPKF = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenType,deviceId);

		ScreenObject screenObjectHoro = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenTyperemote,deviceId);
		assertFalse(screenObjectHoro.equals(screenObjectPKF));
		// Missing whole empty types is tolerated, but a missing line inside a filled text is not.
		assertFalse(screenObjectHoro.equalsRemoval(screenObjectPKF));
		
	}


	/**
	 * Each side has a single filled type with equal content, but the local one is stored under key
	 * 4 and the remote one under key 5, so both comparisons must fail.
	 */
	public void testBadScreenUser() {
		int screenCode = 5;
		int displayTime = 1000;
		int latenceTime = 500;
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));

		
		ScreenTypeObject screenType = new ScreenTypeObject();
		ScreenTypeObject screenTyperemote = new ScreenTypeObject();
		
		for (int t = 5;t<=5;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			ScreenLangueObject screenLangueremote = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				ScreenElementObject screenElementremote = new ScreenElementObject();
				
				for (int e = 1; e<=2;++e) {
					ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(e));
					ScreenTextObject screenTextremote = new ScreenTextObject(Integer.valueOf(e));
					
					for (int li = 1; li<=6;++li) {
						
						ScreenLineObject line = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						ScreenLineObject lineremote = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						line.setText("T_"  + t + "_LA_" + la + "_E_" + e + "_LI_" + li);
						if ( (li == 1) || (li == 6) ) {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						else {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						screenText.addLine(li, line);
						screenTextremote.addLine(li, line);
					}
					screenElement.addScreen(e, screenText);
					screenElementremote.addScreen(e, screenTextremote);
				}
				
				screenLangue.addScreen(la, screenElement);
				screenLangueremote.addScreen(la, screenElementremote);
			}

			// t is 5 here, so the local type is stored under key 4 while the remote keeps key 5.
			screenType.addScreen(t-1, screenLangue);
			screenTyperemote.addScreen(t, screenLangueremote);
			
		}
		
		F7DeviceId deviceId = new F7DeviceId("1",1,"Neops");
		ScreenObject screenObjectPKF = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenType,deviceId);

		ScreenObject screenObjectHoro = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenTyperemote,deviceId);
		assertFalse(screenObjectHoro.equals(screenObjectPKF));
		assertFalse(screenObjectHoro.equalsRemoval(screenObjectPKF));
		
	}

	/**
	 * The local type maps key 5 to its language object, while the remote type maps key 4 to that
	 * same language object; identical content under a different key must still make both
	 * comparisons fail.
	 */
	public void testBadScreenUser2() {
		int screenCode = 5;
		int displayTime = 1000;
		int latenceTime = 500;
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));

		
		ScreenTypeObject screenType = new ScreenTypeObject();
		ScreenTypeObject screenTyperemote = new ScreenTypeObject();
		
		for (int t = 5;t<=5;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			ScreenLangueObject screenLangueremote = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				ScreenElementObject screenElementremote = new ScreenElementObject();
				
				for (int e = 1; e<=2;++e) {
					ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(e));
					ScreenTextObject screenTextremote = new ScreenTextObject(Integer.valueOf(e));
					
					for (int li = 1; li<=6;++li) {
						
						ScreenLineObject line = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						ScreenLineObject lineremote = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						line.setText("T_"  + t + "_LA_" + la + "_E_" + e + "_LI_" + li);
						if ( (li == 1) || (li == 6) ) {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						else {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						screenText.addLine(li, line);
						screenTextremote.addLine(li, line);
					}
					screenElement.addScreen(e, screenText);
					screenElementremote.addScreen(e, screenTextremote);
				}
				
				screenLangue.addScreen(la, screenElement);
				screenLangueremote.addScreen(la, screenElementremote);
			}

			// Key 5 for the local side, key 4 for the remote side, both pointing to the same
			// language object.
			screenType.addScreen(t, screenLangue);
			screenTyperemote.addScreen(t-1, screenLangue);
			
		}
		
		F7DeviceId deviceId = new F7DeviceId("1",1,"Neops");
		ScreenObject screenObjectPKF = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenType,deviceId);

		ScreenObject screenObjectHoro = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenTyperemote,deviceId);
		assertFalse(screenObjectHoro.equals(screenObjectPKF));
		assertFalse(screenObjectHoro.equalsRemoval(screenObjectPKF));
		
	}
	

	/**
	 * Covers the same argument as equals itself, null, an object of another class, an object built
	 * from the same arguments, and each of five fields changed alone; the device id is never
	 * varied.
	 */
	public void testEquals() {
		assertTrue(m_screenObject.equals(m_screenObject));
		assertFalse(m_screenObject.equals(null));
		assertFalse(m_screenObject.equals(new Object()));
		
		ScreenObject screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,m_languesCode,m_screenType,m_deviceId);
		assertTrue(m_screenObject.equals(screenObject));
		
		screenObject = new ScreenObject(m_screenCode + 1,m_displayTime,m_latenceTime,m_languesCode,m_screenType,m_deviceId);
		assertFalse(m_screenObject.equals(screenObject));
		screenObject = new ScreenObject(m_screenCode,m_displayTime + 1,m_latenceTime,m_languesCode,m_screenType,m_deviceId);
		assertFalse(m_screenObject.equals(screenObject));
		screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime + 1,m_languesCode,m_screenType,m_deviceId);
		assertFalse(m_screenObject.equals(screenObject));
		// Only the language code list differs: it is empty here against four codes in the fixture.
		screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,new ArrayList(),m_screenType,m_deviceId);
		assertFalse(m_screenObject.equals(screenObject));
		screenObject = new ScreenObject(m_screenCode,m_displayTime,m_latenceTime,m_languesCode,new ScreenTypeObject(),m_deviceId);
		assertFalse(m_screenObject.equals(screenObject));
	}
	
	

	/**
	 * Each setter test changes the setUp object in place and reads it back through the matching
	 * getter.
	 */
	public void testGetterSetterScreenCode() {
		m_screenObject.setScreenCode(m_screenCode + 1);
		assertEquals(m_screenCode + 1,m_screenObject.getScreenCode());
	}

	/**
	 * Display time goes from 1000 to 3000.
	 */
	public void testGetterSetterDisplayTime() {
		m_screenObject.setDisplayTime(m_displayTime + 2000);
		assertEquals(m_displayTime + 2000,m_screenObject.getDisplayTime());
	}

	/**
	 * Latency goes from 500 to 550.
	 */
	public void testGetterSetterLatenceTime() {
		m_screenObject.setLatenceTime(m_latenceTime + 50);
		assertEquals(m_latenceTime + 50,m_screenObject.getLatenceTime());
	}

	/**
	 * A new list with the same four codes in the same order; the getter is expected to return a
	 * list equal to the one set.
	 */
	public void testGetterSetterLangueCode() {
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));
		
		m_screenObject.setLanguesCode(languesCode);
		assertEquals(languesCode,m_screenObject.getLanguesCode());
	}

	/**
	 * The new type has two empty entries, keys 1 and 2, so it is not equal to the fixture type
	 * that has only key 1.
	 */
	public void testGetterSetterScreenType() {
		ScreenTypeObject screenType = new ScreenTypeObject();
		screenType.addScreen(1, new ScreenLangueObject());
		screenType.addScreen(2, new ScreenLangueObject());
		m_screenObject.setScreenType(screenType);
		assertEquals(screenType,m_screenObject.getScreenType());
	}



	/**
	 * Builds a full tree of five types, four languages each, two elements per language and six
	 * lines per text, so 40 texts with ids 0 to 39 and 240 lines. It then checks that the
	 * six-argument constructor returns each argument through its getter.
	 */
	public void testScreenObject() {
		int screenCode = 5;
		int displayTime = 1000;
		int latenceTime = 500;
		int screenId = 0;
		ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<>(4);
		languesCode.add(new ScreenLangueCodeObject(codeFr));
		languesCode.add(new ScreenLangueCodeObject(codeEn));
		languesCode.add(new ScreenLangueCodeObject(codeEs));
		languesCode.add(new ScreenLangueCodeObject(codeIt));

		
		ScreenTypeObject screenType = new ScreenTypeObject();
		// Every type from 1 to 5 is filled, unlike the equalsRemoval tests where most types are
		// empty.
		for (int t = 1;t<=5;++t) {
			ScreenLangueObject screenLangue = new ScreenLangueObject();
			
			for (int la = 1;la<=4;++la) {
				
				ScreenElementObject screenElement = new ScreenElementObject();
				
				for (int e = 1; e<=2;++e) {
					// screenId is never reset between types, so text ids keep rising across the
					// whole tree, from 0 for type 1 up to 39 for type 5.
					ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(screenId++));
					
					for (int li = 1; li<=6;++li) {
						
						ScreenLineObject line = new ScreenLineObject("",ScreenLineObject.NORMAL_MODE);
						line.setText("T_"  + t + "_LA_" + la + "_E_" + e + "_LI_" + li);
						if ( (li == 1) || (li == 6) ) {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						else {
							line.setMode(ScreenLineObject.NORMAL_MODE);
						}
						screenText.addLine(li, line);
					}
					screenElement.addScreen(e, screenText);
				}
				
				screenLangue.addScreen(la, screenElement);
			}

			screenType.addScreen(t, screenLangue);
			
		}
		F7DeviceId deviceId = new F7DeviceId("1",1,"Neops");
		ScreenObject screenObject = new ScreenObject(screenCode,displayTime,latenceTime,languesCode,screenType,deviceId);



		assertEquals(screenObject.getScreenCode(),screenCode);
		assertEquals(screenObject.getDisplayTime(),displayTime);
		assertEquals(screenObject.getLatenceTime(),latenceTime);
		assertEquals(screenObject.getLanguesCode(),languesCode);
		assertEquals(screenObject.getScreenType(),screenType);
	}


}
