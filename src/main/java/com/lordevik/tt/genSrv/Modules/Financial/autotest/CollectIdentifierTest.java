/*
 * Checks the value type for a collect number or a range of numbers: its first number, its coloured
 * label, its text, equality and ordering. setUp builds the single number 1 in blue; the range
 * tests build their own with the four-argument constructor.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectIdentifier;
import com.lordevik.tt.genSrv.Modules.Financial.ColoredString;

import java.awt.Color;

import junit.framework.TestCase;

public class CollectIdentifierTest extends TestCase
{
    private CollectIdentifier m_collectIdentifier = null;
    
    protected void setUp()
    {
        m_collectIdentifier = new CollectIdentifier(1, Color.BLUE);
    }
    
    protected void tearDown()
    {
        m_collectIdentifier = null;
    }
    
    public void testCollectIdentifierDefault()
    {
        assertEquals(Integer.valueOf(1), m_collectIdentifier.getFirstCollectNumber());
        assertEquals(new ColoredString("1", Color.BLUE), m_collectIdentifier.getCollectNumber());
        assertEquals("1", m_collectIdentifier.toString());
    }
    
    public void testCollectIdentifierValue()
    {
        // With the range flag set, the arguments 3 and 1 give first number 1 and the label "1 -
        // 3", so the third argument is the start of the range and the second its end.
        m_collectIdentifier = new CollectIdentifier(true, 3, 1, Color.BLUE);
        
        assertEquals(Integer.valueOf(1), m_collectIdentifier.getFirstCollectNumber());
        assertEquals(new ColoredString("1 - 3", Color.BLUE), m_collectIdentifier.getCollectNumber());
        assertEquals("1 - 3", m_collectIdentifier.toString());
    }
    
    public void testEquals()
    {
        // different type
        assertFalse(m_collectIdentifier.equals(null));
        // Null and an Integer holding the same number are both unequal; the same number in black
        // is unequal too, so the colour takes part in equality.
        assertFalse(m_collectIdentifier.equals(Integer.valueOf(1)));
        
        // different color
        assertFalse(m_collectIdentifier.equals(new CollectIdentifier(1, Color.BLACK)));
        
        assertTrue(m_collectIdentifier.equals(m_collectIdentifier));
        assertTrue(m_collectIdentifier.equals(new CollectIdentifier(1, Color.BLUE)));
    }
    
    public void testToString()
    {
        // one collect number
        m_collectIdentifier = new CollectIdentifier(false, 3, 1, Color.BLUE);
        // With the flag off only the second argument, 3, is shown; the 1 passed third does not
        // appear in the text.
        assertEquals("3", m_collectIdentifier.toString());
        
        // collect number range
        m_collectIdentifier = new CollectIdentifier(true, 3, 1, Color.BLUE);
        assertEquals("1 - 3", m_collectIdentifier.toString());
    }
    
    public void testCompare()
    {
        CollectIdentifier collectIdentifier = new CollectIdentifier(1, Color.BLUE);
        
        // compareTo is expected to give the same result as comparing the first collect numbers;
        // both are 1 here, so both sides are 0.
        assertEquals(m_collectIdentifier.getFirstCollectNumber()
                                        .compareTo(collectIdentifier.getFirstCollectNumber()),
                     m_collectIdentifier.compareTo(collectIdentifier));
    }
}
