/*
 * Tests ScreenGraphicObject, which holds a screen id, a type id and a language id and derives from
 * them a file name of the form ls_t<type>_l<langue>_n<screen>. The shared instance uses screen 1,
 * type 2 and language 3, which gives ls_t2_l3_n1. The tests check that equals and hashCode depend
 * on each of the three ids and that the name follows later setter calls. They also check that
 * setFileName parses the type and language back out of a name.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.ScreenException;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenGraphicObject;

import junit.framework.TestCase;

public class ScreenGraphicObjectTest extends TestCase {

    private static final int SCREEN_ID = 1;
    
    private static final int TYPE_ID = 2;
    
    private static final int LANGUE_ID = 3;
    
    private ScreenGraphicObject m_screenGraphic = new ScreenGraphicObject(SCREEN_ID, TYPE_ID, LANGUE_ID);
    
    public void testDefaultConstructor() {
        // With only a screen id given, type and language default so that the name is ls_t0_l0_n1.
        m_screenGraphic = new ScreenGraphicObject(SCREEN_ID);
        assertEquals(Integer.valueOf(SCREEN_ID), m_screenGraphic.getScreenId());
        assertEquals("ls_t0_l0_n" + SCREEN_ID, m_screenGraphic.getFileName());
    }
    
    public void testValueConstructor() {
        assertEquals(Integer.valueOf(SCREEN_ID), m_screenGraphic.getScreenId());
        assertEquals("ls_t" + TYPE_ID + "_l" + LANGUE_ID + "_n" + SCREEN_ID, m_screenGraphic.getFileName());
    }
    
    public void testToString() {
    	assertEquals("Screen Graphic : ScreenId = " + SCREEN_ID + "; TypeId = " + TYPE_ID + "; LangueId = " + LANGUE_ID + "; FileName = ls_t" + TYPE_ID + "_l" + LANGUE_ID + "_n" + SCREEN_ID, m_screenGraphic.toString());
    }
    
    public void testHashCode() {
    	assertEquals(m_screenGraphic.hashCode(), m_screenGraphic.hashCode());
    	assertEquals(m_screenGraphic.hashCode(), new ScreenGraphicObject(SCREEN_ID,TYPE_ID,LANGUE_ID).hashCode());
    	// This line and the next two each change exactly one id by one, so every field must take
    	// part in the hash.
    	assertFalse(m_screenGraphic.hashCode() == new ScreenGraphicObject(SCREEN_ID+1,TYPE_ID,LANGUE_ID).hashCode());
    	assertFalse(m_screenGraphic.hashCode() == new ScreenGraphicObject(SCREEN_ID,TYPE_ID+1,LANGUE_ID).hashCode());
    	assertFalse(m_screenGraphic.hashCode() == new ScreenGraphicObject(SCREEN_ID,TYPE_ID,LANGUE_ID+1).hashCode());
    }
    
    public void testEquals() {
    	assertTrue(m_screenGraphic.equals(m_screenGraphic));
    	assertFalse(m_screenGraphic.equals(null));
    	assertFalse(m_screenGraphic.equals(new Object()));
    	assertTrue(m_screenGraphic.equals(new ScreenGraphicObject(SCREEN_ID,TYPE_ID,LANGUE_ID)));
    	assertFalse(m_screenGraphic.equals(new ScreenGraphicObject(SCREEN_ID+1,TYPE_ID,LANGUE_ID)));
    	assertFalse(m_screenGraphic.equals(new ScreenGraphicObject(SCREEN_ID,TYPE_ID+1,LANGUE_ID)));
    	assertFalse(m_screenGraphic.equals(new ScreenGraphicObject(SCREEN_ID,TYPE_ID,LANGUE_ID+1)));
    }
    
    public void testGetFileName() {
        m_screenGraphic = new ScreenGraphicObject(SCREEN_ID, TYPE_ID, LANGUE_ID);
        assertEquals(m_screenGraphic.getFileName(), "ls_t" + TYPE_ID + "_l" + LANGUE_ID + "_n" + SCREEN_ID);
        m_screenGraphic.setLangueId(1);
        m_screenGraphic.setTypeId(4);
        m_screenGraphic.setScreenId(2);
        // After setting language 1, type 4 and screen 2, the expected name is ls_t4_l1_n2, so the
        // name tracks setter changes instead of staying fixed at construction.
        assertEquals(m_screenGraphic.getFileName(), "ls_t" + 4 + "_l" + 1 + "_n" + 2);
    }
    
    public void testSetFileName() {
        m_screenGraphic = new ScreenGraphicObject(SCREEN_ID);
        
        try
        {
        	// From ls_t1_l2_n3 the type is read as 1 and the language as 2; a ScreenException here
        	// fails the test with the given message.
        	m_screenGraphic.setFileName("ls_t1_l2_n3");
        }
        catch (ScreenException tse)
        {
        	assertTrue("Failed on setFileName", false);
        }   
        
        assertEquals(m_screenGraphic.getTypeId(), Integer.valueOf(1));
        assertEquals(m_screenGraphic.getLangueId(), Integer.valueOf(2));
        
    }

}
