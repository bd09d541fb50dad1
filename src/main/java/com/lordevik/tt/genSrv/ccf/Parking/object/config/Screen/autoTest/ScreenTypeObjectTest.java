/*
 * Unit tests for ScreenTypeObject, which maps integer type ids to ScreenLangueObject entries. The
 * tests fill a TreeMap with default-built ScreenLangueObject values, hand it to the constructor or
 * use addScreen, and read it back through getTypeIdToScreenLangue and getScreen. The hashCode and
 * equals tests compare a two-entry map with an equal two-entry copy and with a one-entry map.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTypeObject;

import java.util.Map;
import java.util.TreeMap;

public class ScreenTypeObjectTest extends PkfTestCase
{

    /**
     * Constructor of the class
     * 
     * @param arg0
     */
    public ScreenTypeObjectTest(String arg0)
    {
        // Passes the test name arg0 on to the PkfTestCase constructor.
        super(arg0);
    }

    public void testDefaultConstructor()
    {
        ScreenTypeObject screenType = new ScreenTypeObject();
        // The no-argument constructor must start with an empty map.
        assertTrue(screenType.getTypeIdToScreenLangue().isEmpty());
    }

    public void testValueConstructor()
    {
        Map<Integer, ScreenLangueObject> typeIdToScreenLangue = new TreeMap<Integer, ScreenLangueObject>();
        ScreenLangueObject screen = new ScreenLangueObject();
        // One instance under keys 1 and 2; the expected size of 2 counts keys, not distinct
        // values.
        typeIdToScreenLangue.put(1, screen);
        typeIdToScreenLangue.put(2, screen);
        ScreenTypeObject screenType = new ScreenTypeObject(typeIdToScreenLangue);
        assertEquals(screenType.getTypeIdToScreenLangue().size(), 2);
    }

    public void testToString()
    {
        Map<Integer, ScreenLangueObject> typeIdToScreenLangue = new TreeMap<Integer, ScreenLangueObject>();
        ScreenLangueObject screen = new ScreenLangueObject();
        typeIdToScreenLangue.put(1, screen);
        typeIdToScreenLangue.put(2, screen);
        ScreenTypeObject screenType = new ScreenTypeObject(typeIdToScreenLangue);
        // The expected text lists key 1 before key 2, for example "Screen Type : Screen = {1=X,
        // 2=X}" where X is screen.toString(), which matches TreeMap's ascending-key toString.
        assertEquals(screenType.toString(), "Screen Type : Screen = {1=" + screen.toString() + ", 2=" + screen.toString() + "}");
    }

    public void testHashCode()
    {
        Map<Integer, ScreenLangueObject> typeIdToScreenLangue = new TreeMap<Integer, ScreenLangueObject>();
        // Each key gets its own new ScreenLangueObject, so the equal hashes expected for
        // screenType and screenType1 depend on ScreenLangueObject comparing by value.
        typeIdToScreenLangue.put(1, new ScreenLangueObject());
        typeIdToScreenLangue.put(2, new ScreenLangueObject());
        ScreenTypeObject screenType = new ScreenTypeObject(typeIdToScreenLangue);
        assertEquals(screenType.hashCode(), screenType.hashCode());

        Map<Integer, ScreenLangueObject> typeIdToScreenLangue1 = new TreeMap<Integer, ScreenLangueObject>();
        typeIdToScreenLangue1.put(1, new ScreenLangueObject());
        typeIdToScreenLangue1.put(2, new ScreenLangueObject());
        ScreenTypeObject screenType1 = new ScreenTypeObject(typeIdToScreenLangue1);
        assertEquals(screenType.hashCode(), screenType1.hashCode());

        Map<Integer, ScreenLangueObject> typeIdToScreenLangue2 = new TreeMap<Integer, ScreenLangueObject>();
        typeIdToScreenLangue2.put(1, new ScreenLangueObject());
        ScreenTypeObject screenType2 = new ScreenTypeObject(typeIdToScreenLangue2);
        // The only difference is the entry count, 2 versus 1, which must change the hash.
        assertFalse(screenType.hashCode() == screenType2.hashCode());
    }

    public void testEquals()
    {
        Map<Integer, ScreenLangueObject> typeIdToScreenLangue = new TreeMap<Integer, ScreenLangueObject>();
        typeIdToScreenLangue.put(1, new ScreenLangueObject());
        typeIdToScreenLangue.put(2, new ScreenLangueObject());
        ScreenTypeObject screenType = new ScreenTypeObject(typeIdToScreenLangue);
        assertTrue(screenType.equals(screenType));
        // Comparing with null or with an object of another type must return false, not throw.
        assertFalse(screenType.equals(null));
        assertFalse(screenType.equals(new Object()));

        Map<Integer, ScreenLangueObject> typeIdToScreenLangue1 = new TreeMap<Integer, ScreenLangueObject>();
        typeIdToScreenLangue1.put(1, new ScreenLangueObject());
        typeIdToScreenLangue1.put(2, new ScreenLangueObject());
        ScreenTypeObject screenType1 = new ScreenTypeObject(typeIdToScreenLangue1);
        // A separately built map with the same keys and equal values must give an equal object.
        assertTrue(screenType.equals(screenType1));

        Map<Integer, ScreenLangueObject> typeIdToScreenLangue2 = new TreeMap<Integer, ScreenLangueObject>();
        typeIdToScreenLangue2.put(1, new ScreenLangueObject());
        ScreenTypeObject screenType2 = new ScreenTypeObject(typeIdToScreenLangue2);
        assertFalse(screenType.equals(screenType2));
    }

    public void testAddScreenLangue()
    {
        ScreenLangueObject screen = new ScreenLangueObject();
        ScreenTypeObject screenType = new ScreenTypeObject();
        assertTrue(screenType.getTypeIdToScreenLangue().isEmpty());
        // addScreen puts one entry under type id 1 in an empty map.
        screenType.addScreen(1, screen);
        assertEquals(screenType.getTypeIdToScreenLangue().size(), 1);
    }

    public void testGetScreenLangue()
    {
        Map<Integer, ScreenLangueObject> typeIdToScreenLangue = new TreeMap<Integer, ScreenLangueObject>();
        ScreenLangueObject screen = new ScreenLangueObject();
        typeIdToScreenLangue.put(1, screen);
        ScreenTypeObject screenType = new ScreenTypeObject(typeIdToScreenLangue);
        assertEquals(screenType.getTypeIdToScreenLangue().size(), 1);
        // getScreen(1) must return a value equal to the one stored under key 1.
        assertEquals(screenType.getScreen(1), screen);
    }

}
