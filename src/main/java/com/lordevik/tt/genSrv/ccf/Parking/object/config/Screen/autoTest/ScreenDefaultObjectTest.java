/*
 * Tests ScreenDefaultObject, whose only checked state is the screen id given to its constructor.
 * One shared instance built with id 1 is compared against fresh instances with the same id or the
 * next id, to check toString, equals and hashCode.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenDefaultObject;

public class ScreenDefaultObjectTest extends PkfTestCase {

    private static final int SCREEN_ID = 1;

    private ScreenDefaultObject m_screenDefault = new ScreenDefaultObject(SCREEN_ID);

    public ScreenDefaultObjectTest( final String testName ) {
        super(testName);
    }

    public void testDefaultConstructor() {
        // The int constant is boxed so that both sides are Integer and are compared with equals.
        assertEquals(m_screenDefault.getScreenId(), Integer.valueOf(SCREEN_ID));
    }

    public void testToString() {
        assertEquals(m_screenDefault.toString(), "Screen Default : ScreenId = " + SCREEN_ID);
    }

    public void testHashCode() {
        assertEquals(m_screenDefault.hashCode(), m_screenDefault.hashCode());
        assertEquals(m_screenDefault.hashCode(), new ScreenDefaultObject(SCREEN_ID).hashCode());
        // Ids 1 and 2 are expected to hash differently, which is stricter than the hashCode
        // contract itself requires.
        assertFalse(m_screenDefault.hashCode() == new ScreenDefaultObject(SCREEN_ID + 1).hashCode());
    }

    public void testEquals() {
        assertTrue(m_screenDefault.equals(m_screenDefault));
        assertFalse(m_screenDefault.equals(null));
        assertFalse(m_screenDefault.equals(new Object()));
        assertTrue(m_screenDefault.equals(new ScreenDefaultObject(SCREEN_ID)));
        assertFalse(m_screenDefault.equals(new ScreenDefaultObject(SCREEN_ID + 1)));
    }

}
