/*
 * JUnit 3 checks of DayElement, a value made of a begin time, an end time and an entries element.
 * One fixture covering a whole day is rebuilt before each test. The getters must return exactly
 * what was passed in. Equality and hash code must each depend on all three parts: changing any one
 * part by the smallest step must break both equality and hash equality.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;

import junit.framework.TestCase;

/**
 * Test class of DayElement
 */
public class DayElementTest extends TestCase
{
    /**
     * Begin and end together span the whole day, from midnight to the last second, so the fixture
     * is a complete one-day range.
     */
    private static final TimeInDay BEGIN_TIME = new TimeInDay(0, 0, 0);
    private static final TimeInDay END_TIME = new TimeInDay(23, 59, 59);
    /**
     * An open entries element; the tests flip its flag with !isOpen() to get a value that differs
     * only in that part.
     */
    private static final EntriesElement VALUE_ELEMENT = new EntriesElement(true);
    
    private DayElement m_dayElement;
    
    /**
     * @throws java.lang.Exception
     */
    protected void setUp() throws Exception
    {
        // Rebuilt before every test, so no test can see an element built or changed by another.
        m_dayElement = new DayElement(BEGIN_TIME, END_TIME, VALUE_ELEMENT);
    }
    
    public void testDayElement()
    {
        assertEquals(BEGIN_TIME, m_dayElement.getBegin());
        assertEquals(END_TIME, m_dayElement.getEnd());
        assertEquals(VALUE_ELEMENT, m_dayElement.getValue());
    }

    public void testHashCode()
    {        
        assertEquals(m_dayElement.hashCode(), m_dayElement.hashCode());
        assertEquals(m_dayElement.hashCode(), new DayElement(BEGIN_TIME, END_TIME, VALUE_ELEMENT).hashCode());
        // The new begin time is made from the seconds count plus one, so it differs only by one
        // second. These inequality checks require that these particular inputs do not collide, so
        // a change to the hash formula can fail them even when the contract still holds.
        assertFalse(m_dayElement.hashCode() == new DayElement(new TimeInDay(BEGIN_TIME.getSeconds() + 1), END_TIME, VALUE_ELEMENT).hashCode());
        assertFalse(m_dayElement.hashCode() == new DayElement(BEGIN_TIME, new TimeInDay(END_TIME.getSeconds() + 1), VALUE_ELEMENT).hashCode());
        assertFalse(m_dayElement.hashCode() == new DayElement(BEGIN_TIME, END_TIME, new EntriesElement(!VALUE_ELEMENT.isOpen())).hashCode());
    }
    
    public void testEquals()
    {
        assertTrue(m_dayElement.equals(m_dayElement));
        
        assertFalse(m_dayElement.equals(null));
        assertFalse(m_dayElement.equals(new Object()));       
        // A separately built element with the same three parts must be equal, so equality compares
        // contents and not identity.
        assertTrue(m_dayElement.equals(new DayElement(BEGIN_TIME, END_TIME, VALUE_ELEMENT)));        
        assertFalse(m_dayElement.equals(new DayElement(new TimeInDay(BEGIN_TIME.getSeconds() + 1), END_TIME, VALUE_ELEMENT)));        
        assertFalse(m_dayElement.equals(new DayElement(BEGIN_TIME, new TimeInDay(END_TIME.getSeconds() + 1), VALUE_ELEMENT)));        
        assertFalse(m_dayElement.equals(new DayElement(BEGIN_TIME, END_TIME, new EntriesElement(!VALUE_ELEMENT.isOpen()))));               
    }
}
