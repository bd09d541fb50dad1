/*
 * Unit tests for ScreenTextObject, a screen id plus a map from line keys (LINE_1 to LINE_6) to
 * ScreenLineObject entries. Each test builds its input in a TreeMap, passes it to the constructor
 * or adds lines one at a time, then reads the result back through getLines and getLine. The
 * hashCode and equals tests build a six-line screen, then compare it with a copy made from fresh
 * but equal lines, one with a different id, and one whose lines differ.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenFormatObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLineObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTextObject;

import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class ScreenTextObjectTest extends TestCase
{

    /**
     * Id shared by every test; the tests that need a different screen use SCREEN_ID + 1, which is
     * 2.
     */
    private static final int SCREEN_ID = 1;

    /**
     * JUnit 3 creates a new test instance for each test method, so every test starts with an empty
     * screen built by the id-only constructor; testHashCode and testEquals replace it with a
     * six-line screen.
     */
    private ScreenTextObject m_screenText = new ScreenTextObject(SCREEN_ID);

    public void testDefaultConstructor()
    {
        assertTrue(m_screenText.getLines().isEmpty());
    }

    public void testValueConstructor()
    {
        // The same ScreenLineObject instance goes under six keys, so the expected size of 6 shows
        // the constructor keeps one entry per key even when the values repeat.
        Map<Integer, ScreenLineObject> lines = new TreeMap<Integer, ScreenLineObject>();
        ScreenLineObject line = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        lines.put(ScreenTextObject.LINE_1, line);
        lines.put(ScreenTextObject.LINE_2, line);
        lines.put(ScreenTextObject.LINE_3, line);
        lines.put(ScreenTextObject.LINE_4, line);
        lines.put(ScreenTextObject.LINE_5, line);
        lines.put(ScreenTextObject.LINE_6, line);
        ScreenTextObject screenText = new ScreenTextObject(SCREEN_ID, lines);
        assertEquals(screenText.getLines().size(), 6);
    }

    public void testToString()
    {
        Map<Integer, ScreenLineObject> lines = new TreeMap<Integer, ScreenLineObject>();
        ScreenLineObject line = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        lines.put(ScreenTextObject.LINE_1, line);
        // Declared as ScreenFormatObject, so the call reaches ScreenTextObject's toString through
        // the supertype; the expected text embeds lines.toString(), which is TreeMap's
        // "{key=value}" form of the single LINE_1 entry.
        ScreenFormatObject screenText = new ScreenTextObject(SCREEN_ID, lines);
        assertEquals(screenText.toString(), "Screen Text : ScreenId = " + SCREEN_ID + "; Lines = " + lines.toString());
    }

    public void testHashCode()
    {
        Map<Integer, ScreenLineObject> lines = new TreeMap<Integer, ScreenLineObject>();
        ScreenLineObject line = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        lines.put(ScreenTextObject.LINE_1, line);
        lines.put(ScreenTextObject.LINE_2, line);
        lines.put(ScreenTextObject.LINE_3, line);
        lines.put(ScreenTextObject.LINE_4, line);
        lines.put(ScreenTextObject.LINE_5, line);
        lines.put(ScreenTextObject.LINE_6, line);
        m_screenText = new ScreenTextObject(SCREEN_ID, lines);
        // Calling hashCode twice on one object must give the same value.
        assertEquals(m_screenText.hashCode(), m_screenText.hashCode());

        Map<Integer, ScreenLineObject> lines2 = new TreeMap<Integer, ScreenLineObject>();
        // line2 is a separate instance with the same text and mode, so matching hashes require the
        // lines to be compared by value rather than by identity.
        ScreenLineObject line2 = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        lines2.put(ScreenTextObject.LINE_1, line2);
        lines2.put(ScreenTextObject.LINE_2, line2);
        lines2.put(ScreenTextObject.LINE_3, line2);
        lines2.put(ScreenTextObject.LINE_4, line2);
        lines2.put(ScreenTextObject.LINE_5, line2);
        lines2.put(ScreenTextObject.LINE_6, line2);

        ScreenTextObject screenText = new ScreenTextObject(SCREEN_ID, lines2);
        assertEquals(m_screenText.hashCode(), screenText.hashCode());

        // Only the id changes here, from 1 to 2, with the same lines2 map.
        screenText = new ScreenTextObject(SCREEN_ID + 1, lines2);
        assertFalse(m_screenText.hashCode() == screenText.hashCode());

        Map<Integer, ScreenLineObject> lines3 = new TreeMap<Integer, ScreenLineObject>();
        // lines3 differs in two ways at once: BLINK_MODE instead of NORMAL_MODE, and only five
        // lines with no LINE_6, so the assertion below does not isolate either difference.
        ScreenLineObject line3 = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.BLINK_MODE);
        lines3.put(ScreenTextObject.LINE_1, line3);
        lines3.put(ScreenTextObject.LINE_2, line3);
        lines3.put(ScreenTextObject.LINE_3, line3);
        lines3.put(ScreenTextObject.LINE_4, line3);
        lines3.put(ScreenTextObject.LINE_5, line3);
        screenText = new ScreenTextObject(SCREEN_ID, lines3);
        assertFalse(m_screenText.hashCode() == screenText.hashCode());

    }

    public void testEquals()
    {
        Map<Integer, ScreenLineObject> lines = new TreeMap<Integer, ScreenLineObject>();
        ScreenLineObject line = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        lines.put(ScreenTextObject.LINE_1, line);
        lines.put(ScreenTextObject.LINE_2, line);
        lines.put(ScreenTextObject.LINE_3, line);
        lines.put(ScreenTextObject.LINE_4, line);
        lines.put(ScreenTextObject.LINE_5, line);
        lines.put(ScreenTextObject.LINE_6, line);
        m_screenText = new ScreenTextObject(SCREEN_ID, lines);
        // Reflexive case: a screen must equal itself.
        assertTrue(m_screenText.equals(m_screenText));

        Map<Integer, ScreenLineObject> lines2 = new TreeMap<Integer, ScreenLineObject>();
        ScreenLineObject line2 = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        lines2.put(ScreenTextObject.LINE_1, line2);
        lines2.put(ScreenTextObject.LINE_2, line2);
        lines2.put(ScreenTextObject.LINE_3, line2);
        lines2.put(ScreenTextObject.LINE_4, line2);
        lines2.put(ScreenTextObject.LINE_5, line2);
        lines2.put(ScreenTextObject.LINE_6, line2);

        ScreenTextObject screenText = new ScreenTextObject(SCREEN_ID, lines2);
        // Equal id and value-equal lines built from a different ScreenLineObject instance must
        // compare equal.
        assertTrue(m_screenText.equals(screenText));

        screenText = new ScreenTextObject(SCREEN_ID + 1, lines2);
        // Same lines but id 2 instead of 1 must make the screens unequal.
        assertFalse(m_screenText.equals(screenText));

        Map<Integer, ScreenLineObject> lines3 = new TreeMap<Integer, ScreenLineObject>();
        ScreenLineObject line3 = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.BLINK_MODE);
        lines3.put(ScreenTextObject.LINE_1, line3);
        lines3.put(ScreenTextObject.LINE_2, line3);
        lines3.put(ScreenTextObject.LINE_3, line3);
        lines3.put(ScreenTextObject.LINE_4, line3);
        lines3.put(ScreenTextObject.LINE_5, line3);
        screenText = new ScreenTextObject(SCREEN_ID, lines3);
        // Different mode and a missing LINE_6 must make the screens unequal.
        assertFalse(m_screenText.equals(screenText));

    }

    public void testAddLine()
    {
        ScreenLineObject line = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        ScreenTextObject screenText = new ScreenTextObject(SCREEN_ID);
        assertTrue(screenText.getLines().isEmpty());
        // addLine on an empty screen must give exactly one entry, stored under the key it was
        // given.
        screenText.addLine(ScreenTextObject.LINE_1, line);
        assertEquals(screenText.getLines().size(), 1);
        assertEquals(screenText.getLines().get(ScreenTextObject.LINE_1), line);
    }

    public void testGetLine()
    {
        Map<Integer, ScreenLineObject> lines = new TreeMap<Integer, ScreenLineObject>();
        ScreenLineObject line = new ScreenLineObject("STANDARD TARIFF", ScreenLineObject.NORMAL_MODE);
        lines.put(ScreenTextObject.LINE_1, line);
        ScreenTextObject screenText = new ScreenTextObject(SCREEN_ID, lines);
        assertEquals(screenText.getLines().size(), 1);
        // getLine must return a line equal to the one stored under LINE_1 at construction;
        // assertEquals compares with equals, so the same instance is not required.
        assertEquals(screenText.getLine(ScreenTextObject.LINE_1), line);
    }

}
