/*
 * Tests ScreenLangueObject, which maps a language id to a ScreenElementObject, one level above the
 * screen-number map tested for ScreenElementObject. Tests fill TreeMaps and hand them to the map
 * constructor, or start from the empty default and call addScreen, then read the result back
 * through getLangueIdToScreenElement and getScreen. The equals and hashCode tests rely on
 * separately created empty ScreenElementObjects being equal to each other. Because of that, two
 * language maps built from different element instances under the same keys still compare equal.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenElementObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;

import java.util.Map;
import java.util.TreeMap;

public class ScreenLangueObjectTest extends PkfTestCase {

    public ScreenLangueObjectTest( final String testName ) {
        super(testName);
    }

    public void testDefaultConstructor() {
        final ScreenLangueObject screenLangue = new ScreenLangueObject();
        // The default constructor yields an empty map rather than null.
        assertTrue(screenLangue.getLangueIdToScreenElement().isEmpty());
    }

    public void testValueConstructor() {
        final Map<Integer, ScreenElementObject> langueIdToScreenElement = new TreeMap<>();
        final ScreenElementObject screen = new ScreenElementObject();
        // One element instance is stored under four language ids; the size check counts keys,
        // which gives 4.
        langueIdToScreenElement.put(Integer.valueOf(1), screen);
        langueIdToScreenElement.put(Integer.valueOf(2), screen);
        langueIdToScreenElement.put(Integer.valueOf(3), screen);
        langueIdToScreenElement.put(Integer.valueOf(4), screen);
        final ScreenLangueObject screenLangue = new ScreenLangueObject(langueIdToScreenElement);
        assertEquals(screenLangue.getLangueIdToScreenElement().size(), 4);
    }

    public void testToString() {
    	final Map<Integer, ScreenElementObject> langueIdToScreenElement = new TreeMap<Integer, ScreenElementObject>();
    	final ScreenElementObject screen = new ScreenElementObject();
    	langueIdToScreenElement.put(Integer.valueOf(1), screen);
    	langueIdToScreenElement.put(Integer.valueOf(2), screen);
    	langueIdToScreenElement.put(Integer.valueOf(3), screen);
    	langueIdToScreenElement.put(Integer.valueOf(4), screen);
    	final ScreenLangueObject screenLangue = new ScreenLangueObject(langueIdToScreenElement);
    	// Keys come out in ascending TreeMap order and each entry prints the element's own
    	// toString, so the expected text is built from screen.toString rather than from a fixed
    	// literal.
    	assertEquals(screenLangue.toString(), "Screen Langue : Screen = {1=" + screen.toString()
    			+ ", 2=" + screen.toString()
    			+ ", 3=" + screen.toString()
    			+ ", 4=" + screen.toString() + "}");
    }

    public void testHashCode() {
    	final Map<Integer, ScreenElementObject> langueIdToScreenElement = new TreeMap<>();
    	// A fresh empty element is used under each key, so equal hashes across the two objects
    	// below depend on element value equality, not on shared references.
    	langueIdToScreenElement.put(Integer.valueOf(1), new ScreenElementObject());
    	langueIdToScreenElement.put(Integer.valueOf(2), new ScreenElementObject());
    	final ScreenLangueObject screenLangue = new ScreenLangueObject(langueIdToScreenElement);
    	assertEquals(screenLangue.hashCode(), screenLangue.hashCode());

    	final Map<Integer, ScreenElementObject> langueIdToScreenElement1 = new TreeMap<>();
    	langueIdToScreenElement1.put(Integer.valueOf(1), new ScreenElementObject());
    	langueIdToScreenElement1.put(Integer.valueOf(2), new ScreenElementObject());
    	final ScreenLangueObject screenLangue1 = new ScreenLangueObject(langueIdToScreenElement1);
    	assertEquals(screenLangue.hashCode(), screenLangue1.hashCode());

    	// This map receives no entries, so screenLangue2 wraps an empty mapping and is expected to
    	// hash differently from the two-entry object.
    	final Map<Integer, ScreenElementObject> langueIdToScreenElement2 = new TreeMap<>();
    	langueIdToScreenElement.put(Integer.valueOf(1), new ScreenElementObject());
    	final ScreenLangueObject screenLangue2 = new ScreenLangueObject(langueIdToScreenElement2);
    	assertFalse(screenLangue.hashCode() == screenLangue2.hashCode());
    }

    public void testEquals() {
    	final Map<Integer, ScreenElementObject> langueIdToScreenElement = new TreeMap<Integer, ScreenElementObject>();
    	langueIdToScreenElement.put(Integer.valueOf(1), new ScreenElementObject());
    	langueIdToScreenElement.put(Integer.valueOf(2), new ScreenElementObject());
    	final ScreenLangueObject screenLangue = new ScreenLangueObject(langueIdToScreenElement);
    	assertTrue(screenLangue.equals(screenLangue));
    	assertFalse(screenLangue.equals(null));
    	assertFalse(screenLangue.equals(new Object()));

    	final Map<Integer, ScreenElementObject> langueIdToScreenElement1 = new TreeMap<>();
    	langueIdToScreenElement1.put(Integer.valueOf(1), new ScreenElementObject());
    	langueIdToScreenElement1.put(Integer.valueOf(2), new ScreenElementObject());
    	final ScreenLangueObject screenLangue1 = new ScreenLangueObject(langueIdToScreenElement1);
    	// Distinct map instances and distinct empty elements under the same keys compare equal.
    	assertTrue(screenLangue.equals(screenLangue1));

    	// As in the hash test, the map given to screenLangue2 stays empty, so screenLangue2 must
    	// not equal the two-entry object.
    	final Map<Integer, ScreenElementObject> langueIdToScreenElement2 = new TreeMap<>();
    	langueIdToScreenElement.put(Integer.valueOf(1), new ScreenElementObject());
    	final ScreenLangueObject screenLangue2 = new ScreenLangueObject(langueIdToScreenElement2);
    	assertFalse(screenLangue.equals(screenLangue2));
    }

    public void testAddScreenElement() {
    	final ScreenElementObject screen = new ScreenElementObject();
    	final ScreenLangueObject screenLangue = new ScreenLangueObject();
    	assertTrue(screenLangue.getLangueIdToScreenElement().isEmpty());
    	// addScreen adds one language entry to an initially empty map, taking its size to 1.
    	screenLangue.addScreen(Integer.valueOf(1), screen);
    	assertEquals(screenLangue.getLangueIdToScreenElement().size(), 1);
    }

    public void testGetScreenElement() {
        final Map<Integer, ScreenElementObject> langueIdToScreenElement = new TreeMap<>();
        final ScreenElementObject screen = new ScreenElementObject();
        langueIdToScreenElement.put(Integer.valueOf(1), screen);
        final ScreenLangueObject screenLangue = new ScreenLangueObject(langueIdToScreenElement);
        assertEquals(screenLangue.getLangueIdToScreenElement().size(), 1);
        // getScreen returns the element stored for language id 1, compared here by equals.
        assertEquals(screenLangue.getScreen(Integer.valueOf(1)), screen);
    }
}
