package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.TimeFilterUserProfile;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/**
 * TimeFilterUserProfileTest is the unit testing class of TimeFilterUserProfile.
 *
 */
public class TimeFilterUserProfileTest
    extends TestCase
{
    private TimeFilterUserProfile m_userProfile;
    /**
     * The two dates are fixed calendar days a month apart, so equality checks do not depend on the
     * current time; GregorianCalendar months are zero-based, hence the Calendar constants.
     */
    private Date                  m_dateFrom = new GregorianCalendar(2007, Calendar.JULY, 25).getTime();
    private Date                  m_dateTo   = new GregorianCalendar(2007, Calendar.AUGUST, 25).getTime();

    /**
     * Constructor.
     * @param name The name of the test
     */
    public TimeFilterUserProfileTest(String name)
    {
        super(name);
    }

    /**
     * {@inheritDoc}
     * <br/>
     * Creates the user profile
     */
    public void setUp()
    {
        m_userProfile = new TimeFilterUserProfile();
    }

    /**
     * {@inheritDoc}
     * <br/>
     * Releases the user profile
     */
    public void tearDown()
    {
        m_userProfile = null;
    }

    /**
     * Test the creation of the user profile.
     */
    public void testTimeFilterUserProfile()
    {
        // A profile built with the no-argument constructor starts inactive.
        assertFalse(m_userProfile.isActive());
    }
    
    /**
     * Test the creation of the user profile.
     */
    public void testTimeFilterUserProfileDateFromDateTo()
    {
        // Replaces the instance from setUp so the three-argument constructor is checked on its
        // own.
        m_userProfile = new TimeFilterUserProfile(true, m_dateFrom, m_dateTo);
        assertTrue(m_userProfile.isActive());
        // Equality is by Date value, so this holds whether the profile keeps the instance or a
        // copy.
        assertEquals(m_dateFrom, m_userProfile.getDateFrom());
        assertEquals(m_dateTo, m_userProfile.getDateTo());
    }

    /**
     * Test the TimeFilterUserProfile result from setDateFrom(Date) method.
     */
    public void testDateFrom()
    {
        // Only the start date is set; the end date is left at its default and not checked.
        m_userProfile.setDateFrom(m_dateFrom);
        assertEquals(m_dateFrom, m_userProfile.getDateFrom());
    }

    /**
     * Test the TimeFilterUserProfile result from setDateTo(Date) method.
     */
    public void testDateTo()
    {
        m_userProfile.setDateTo(m_dateTo);
        assertEquals(m_dateTo, m_userProfile.getDateTo());
    }    
}
