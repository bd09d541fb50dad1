/*
 * JUnit 3 checks of FreeTimeObject, built from a RAM/ROM value, a code, a user number, a boundary
 * time, a type, an array of durations and a device id. The full constructor's object must differ
 * from one built from the device alone. Every argument except the device is changed one at a time,
 * and each change must break both equality and hash equality. The durations part is varied by
 * passing a one-element array in place of the four-element one.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/**
 * Test class for {@link FreeTimeObject}
 */
public class FreeTimeObjectTest extends TestCase
{
    /**
     * One device id shared by every object, so it never causes a difference between them.
     */
    private static final F7DeviceId DEVICE = new F7DeviceId("h1", 1, "1");
    private static final int RAM_ROM = 1;
    private static final int CODE = 0xD7;
    private static final int USER_NUMBER = 3;
    private static final int BOUNDARY_TIME = 36000;
    private static final int TYPE = 2;
    /**
     * A single static array passed to every object, both the fixture and the objects compared with
     * it.
     */
    private static final int[] DURATIONS = {1, 2, 3, 4};

    private FreeTimeObject m_freeTime = null;

    /**
     * @throws java.lang.Exception
     */
    protected void setUp() throws Exception
    {
        // Rebuilt before each test from the constants above.
        m_freeTime = new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE);
    }
    
    public void testHashCode()
    {
        assertEquals(m_freeTime.hashCode(), m_freeTime.hashCode());
        // The device-only constructor must produce a value that differs from the fully specified
        // one.
        assertFalse(m_freeTime.hashCode() == new FreeTimeObject(DEVICE).hashCode());
        // DURATIONS is the same array instance here, so this check alone does not show whether
        // durations are compared by content.
        assertEquals(m_freeTime.hashCode(), new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE).hashCode());

        assertFalse(m_freeTime.hashCode() == new FreeTimeObject(RAM_ROM + 1, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE).hashCode());
        assertFalse(m_freeTime.hashCode() == new FreeTimeObject(RAM_ROM, CODE + 1, USER_NUMBER, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE).hashCode());
        assertFalse(m_freeTime.hashCode() == new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER + 1, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE).hashCode());
        assertFalse(m_freeTime.hashCode() == new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME + 1, TYPE, DURATIONS, DEVICE).hashCode());
        assertFalse(m_freeTime.hashCode() == new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE + 1, DURATIONS, DEVICE).hashCode());
        // A one-element durations array must change the hash, so the durations take part in it.
        assertFalse(m_freeTime.hashCode() == new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE, new int[]{1}, DEVICE).hashCode());
    }
    
    public void testEquals()
    {
        assertTrue(m_freeTime.equals(m_freeTime));
        
        assertFalse(m_freeTime.equals(null));
        assertFalse(m_freeTime.equals(new Object()));
        // The device-only object must also be unequal, matching the hash check above.
        assertFalse(m_freeTime.equals(new FreeTimeObject(DEVICE)));
        
        assertTrue(m_freeTime.equals(new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE)));

        assertFalse(m_freeTime.equals(new FreeTimeObject(RAM_ROM + 1, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE)));
        assertFalse(m_freeTime.equals(new FreeTimeObject(RAM_ROM, CODE + 1, USER_NUMBER, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE)));
        assertFalse(m_freeTime.equals(new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER + 1, BOUNDARY_TIME, TYPE, DURATIONS, DEVICE)));
        assertFalse(m_freeTime.equals(new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME + 1, TYPE, DURATIONS, DEVICE)));
        assertFalse(m_freeTime.equals(new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE + 1, DURATIONS, DEVICE)));
        // A durations array that differs in length and content must make the objects unequal.
        assertFalse(m_freeTime.equals(new FreeTimeObject(RAM_ROM, CODE, USER_NUMBER, BOUNDARY_TIME, TYPE, new int[]{1}, DEVICE)));
        
    }
}
