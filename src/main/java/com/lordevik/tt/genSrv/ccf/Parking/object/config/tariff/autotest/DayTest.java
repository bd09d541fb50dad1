/*
 * JUnit 3 checks of Day, an ordered collection of DayElement objects tagged with an element type.
 * A new Day has no elements and reports the short name of its element class as its type. Equality
 * and hash code must depend on both the type and the element list. A static assertEquals overload
 * lets other tests compare two Day values part by part, giving a precise failure message.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;

import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Test class of the {@link Day}
 */
public class DayTest extends TestCase
{       
    private static final TimeInDay END_TIME = new TimeInDay(23, 59, 59);
    private static final TimeInDay BEGIN_TIME = new TimeInDay(0, 0, 0);
    private static final EntriesElement VALUE_ELEMENT = new EntriesElement(true);    
    /**
     * Element class given to every fixture Day; Day(TariffElement.class) supplies a value that
     * differs only in type.
     */
    private static final Class<EntriesElement> CLASS = EntriesElement.class;
    
    private Day m_day = null;

    /**
     * Called before each test method
     * @throws java.lang.Exception
     */
    protected void setUp() throws Exception
    {
        m_day = new Day(CLASS);       
    }

    public void testDay()
    {
        assertFalse(m_day.getDayElementIterator().hasNext());
        // The element type comes back as the short class name produced by
        // MiscMethods.shortClassName, not as the Class object.
        assertEquals(MiscMethods.shortClassName(CLASS), m_day.getElementType());
    }

    public void testHashCode()
    {
        assertEquals(m_day.hashCode(), m_day.hashCode());
        assertEquals(m_day.hashCode(), new Day(CLASS).hashCode());
        // Two empty days with different element classes must not hash alike.
        assertFalse(m_day.hashCode() == new Day(TariffElement.class).hashCode());
        
        Day day = new Day(CLASS);
        day.addDayElement(new DayElement(BEGIN_TIME, END_TIME, VALUE_ELEMENT));
        
        // The days now differ only by one element, so their hashes must differ.
        assertFalse(m_day.hashCode() == day.hashCode());
        
        m_day.addDayElement(new DayElement(BEGIN_TIME, END_TIME, VALUE_ELEMENT));
        assertEquals(m_day.hashCode(), day.hashCode());
    }
       
    public void testEquals()
    {
        assertTrue(m_day.equals(m_day));
        
        assertFalse(m_day.equals(null));
        assertFalse(m_day.equals(new Object()));
        
        assertTrue(m_day.equals(new Day(CLASS)));
        // A Day built with a null class must compare unequal to a typed Day without throwing.
        assertFalse(new Day(null).equals(m_day));
        assertFalse(m_day.equals(new Day(TariffElement.class)));
      
        Day day = new Day(CLASS);
        day.addDayElement(new DayElement(BEGIN_TIME, END_TIME, VALUE_ELEMENT));
        
        assertFalse(m_day.equals(day));
        
        m_day.addDayElement(new DayElement(BEGIN_TIME, END_TIME, VALUE_ELEMENT));
        assertTrue(m_day.equals(day));
    }
    
    /**
     * Checks the equality of the two values {@code obj1} and {@code obj2}.
     * 
     * @param obj1
     *          first value
     * @param obj2
     *          second value
     */
    public static void assertEquals(Day obj1, Day obj2)
    {
        // Compares the element type, then the elements pairwise in order. A null Day matches only
        // another null.
        if((obj1 != null) && (obj2 != null))
        {
            assertEquals(obj1.getElementType(), obj2.getElementType());
            
            Iterator<DayElement> iter = obj1.getDayElementIterator();
            Iterator<DayElement> iter2 = obj2.getDayElementIterator();
        
            // Both iterators advance in step, so the elements are compared position by position
            // and their order matters.
            while(iter.hasNext() && iter2.hasNext())
            {
                DayElement dayElement = iter.next();
                DayElement dayElement2 = iter2.next();
                
                // The message shows both elements, so a failure names the first pair that differs.
                assertTrue("dayElement = " + dayElement + " dayElement2 = " + dayElement2, dayElement.equals(dayElement2));
            }
            
            // Both lists must run out together; otherwise the days differ in length. For example,
            // one element against two fails here even though the shared first pair matched.
            assertTrue((!iter.hasNext() && !iter2.hasNext()));
        }
        else
            assertTrue((obj1 == null) && (obj2 == null));
    }
}
