/*
 * Tests ScreenLangueCodeObject, a wrapper around a language code string. The tests check its
 * getter and setter, its quoted toString form, and that equals and hashCode follow the code text,
 * so that fr and en differ.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueCodeObject;

import junit.framework.TestCase;

public class ScreenLangueCodeObjectTest extends TestCase {

    /**
     * Using new String keeps these constants distinct objects from the pooled literals "fr" and
     * "en".
     */
    private static final String CODE_FR = new String("fr");

    private static final String CODE_EN = new String("en");

    private ScreenLangueCodeObject m_code = new ScreenLangueCodeObject(CODE_FR);

    public ScreenLangueCodeObjectTest( final String testName ) {
        super(testName);
    }

    public void testValueConstructor() {
        assertEquals(m_code.getCode(), CODE_FR);
    }

    public void testToString() {
    	assertEquals(m_code.toString(), "Code = 'fr'");
    }

    public void testHashCode() {
        assertEquals(m_code.hashCode(), m_code.hashCode());
        assertEquals(m_code.hashCode(), new ScreenLangueCodeObject(CODE_FR).hashCode());
        assertFalse(m_code.hashCode() == new ScreenLangueCodeObject(CODE_EN).hashCode());
    }

    public void testEquals() {
        assertTrue(m_code.equals(m_code));
        assertFalse(m_code.equals(null));
        assertFalse(m_code.equals(new Object()));
        assertTrue(m_code.equals(new ScreenLangueCodeObject(CODE_FR)));
        assertFalse(m_code.equals(new ScreenLangueCodeObject(CODE_EN)));
    }

    public void testGetterSetterCode() {
        final ScreenLangueCodeObject code = new ScreenLangueCodeObject(CODE_FR);
        // The test builds its own object and changes it with the setter, leaving the shared field
        // untouched.
        code.setCode(CODE_EN);
        assertEquals(code.getCode(), CODE_EN);
    }
}
