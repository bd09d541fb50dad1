/*
 * Tests ScreenLineObject, one line of screen text with a display mode. A shared line holds
 * STANDARD TARIFF in NORMAL_MODE. The tests check its getters and setters, that equals and
 * hashCode depend on both text and mode, and that getTextUtf8 returns the text encoded as UTF-8
 * bytes, both for plain ASCII and for an accented letter.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLineObject;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import junit.framework.TestCase;

public class ScreenLineObjectTest extends TestCase {

    /**
     * JUnit 3 creates a new test-class instance for each test method, so setters called on this
     * field in one test do not carry over into another.
     */
    private ScreenLineObject m_line = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);


    public void testValueConstructor() {
        assertEquals(m_line.getText(), "STANDARD TARIFF");
        assertEquals(m_line.getMode(), ScreenLineObject.NORMAL_MODE);
    }

    public void testToString() {
    	// The expected text shows NORMAL_MODE printed as 0.
    	assertEquals(m_line.toString(), "Text = STANDARD TARIFF, Mode = 0");
    }

    public void testHashCode() {
    	assertEquals(m_line.hashCode(), m_line.hashCode());
    	assertEquals(m_line.hashCode(), new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE).hashCode());
    	assertFalse(m_line.hashCode() == new ScreenLineObject("DUMMY TARIFF", ScreenLineObject.NORMAL_MODE).hashCode());
    	assertFalse(m_line.hashCode() == new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.INVERSE_VIDEO_MODE).hashCode());
    }

    public void testEquals() {
    	assertTrue(m_line.equals(m_line));
    	assertFalse(m_line.equals(null));
    	assertFalse(m_line.equals(new Object()));
    	assertTrue(m_line.equals(new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE)));
    	assertFalse(m_line.equals(new ScreenLineObject("DUMMY TARIFF", ScreenLineObject.NORMAL_MODE)));
    	assertFalse(m_line.equals(new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.INVERSE_VIDEO_MODE)));
    }

    public void testGetterSetterText() {
        final String text = new String("RESIDENT TARIF");
        m_line.setText(text);
        assertEquals(m_line.getText(), text);
    }

    public void testGetterSetterMode() {
        final Integer mode = ScreenLineObject.INVERSE_VIDEO_MODE;
        m_line.setMode(mode);
        assertEquals(m_line.getMode(), mode);
    }

    public void testGetTextUtf8() {
        byte[] textUtf8 = null;

        // Plain ASCII letters encode to one byte each in UTF-8, so the expected bytes are just the
        // characters cast to byte.
        final byte[] textUtf8Normal = { (byte) 'S', (byte) 'T', (byte) 'A', (byte) 'N',
                (byte) 'D', (byte) 'A', (byte) 'R', (byte) 'D', (byte) ' ', (byte) 'T',
                (byte) 'A', (byte) 'R', (byte) 'I', (byte) 'F', (byte) 'F' };

        try
        {
        	textUtf8 = m_line.getTextUtf8();
        }
        catch (UnsupportedEncodingException uee)
        {
        	assertTrue(false);
        }

       	assertTrue(Arrays.equals(textUtf8,textUtf8Normal));

       	m_line.setText("\u00e0");

        // U+00E0 falls in the two-byte UTF-8 range: its bits 00011 100000 become 110 00011 and 10
        // 100000, that is 0xC3 0xA0.
        final byte[] textUtf8Accent = { (byte) 0xc3, (byte) 0xa0 };

        try
        {
        	textUtf8 = m_line.getTextUtf8();
        }
        catch (UnsupportedEncodingException uee)
        {
        	assertTrue(false);
        }

        assertTrue(Arrays.equals(textUtf8,textUtf8Accent));
    }
}
