package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.DateFullUserProfile;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/** 
 * Test class for the DateFullUserProffile. 
 */
public class DateFullUserProfileTest extends TestCase {

    /** a tested dateFrom */
    private Date m_dateFrom;

    /** a tested dateTo */
    private Date m_dateTo;

    /** the tested user profile */
    private DateFullUserProfile m_userProfile;

    /**
     * DateFullUserProfileTest constructor
     * @param name - test case name
     */
    public DateFullUserProfileTest(String name) {
        // The dates are built once per test instance in the constructor. GregorianCalendar months
        // start at 0, so 6 is July and 7 is August.
        super(name);
        m_dateFrom = new GregorianCalendar(2007, 6, 25).getTime();
        m_dateTo = new GregorianCalendar(2007, 7, 25).getTime();
    }

    /**
     * SetUp.
     */
    public void setUp() {
        m_userProfile = new DateFullUserProfile();
    }

    /**
     * tearDown.
     */
    public void tearDown() {
        m_userProfile = null;
    }

    /**
     * Constructor non initialized values.
     */
    public void testDateFullUserProfile() {
        // Defaults of a new profile: inactive, quantityTo 12, comboIndexTo 0, from kind 0 and to
        // kind 1.
        assertFalse(m_userProfile.isActive());
        assertEquals(12, m_userProfile.getQuantityTo());
        assertEquals(0, m_userProfile.getComboIndexTo());
        assertEquals((short) 0, 
            m_userProfile.getFromDateKind());
        assertEquals((short) 1, 
            m_userProfile.getToDateKind());
    }
    
    /**
     * Constructor with dateFrom and dateTo.
     */
    public void testDateFullUserProfileDateFromDateTo() {
        // Giving both dates sets both kinds to 0, which is the kind used for absolute dates.
        m_userProfile = new DateFullUserProfile(true, m_dateFrom, m_dateTo);
        assertTrue(m_userProfile.isActive());
        assertEquals(m_dateFrom, m_userProfile.getDateFrom());
        assertEquals(m_dateTo, m_userProfile.getDateTo());
        assertEquals((short) 0, 
            m_userProfile.getToDateKind());
        assertEquals((short) 0, 
            m_userProfile.getFromDateKind());
    }
    
    /**
     * Constructor with dateFrom. 
     */
    public void testDateFullUserProfileDateFrom() {
        m_userProfile = new DateFullUserProfile(true, m_dateFrom);
        assertTrue(m_userProfile.isActive());
        assertEquals(m_dateFrom, m_userProfile.getDateFrom());
        assertEquals((short) 0, 
            m_userProfile.getFromDateKind());
        // When only dateFrom is given, the to kind becomes 2.
        assertEquals((short) 2, 
            m_userProfile.getToDateKind());
    }
    
    /**
     * Constructor with quantityFrom and comboIndexFrom.
     */
    public void testDateFullUserProfileQuantityFromComboIndexFrom() {
        // The arguments are active, quantityFrom and comboIndexFrom. This constructor sets the
        // from kind to 1 and the to kind to 2.
        m_userProfile = new DateFullUserProfile(true, 12, 0);
        assertTrue(m_userProfile.isActive());
        assertEquals(12, m_userProfile.getQuantityFrom());
        assertEquals(0, m_userProfile.getComboIndexFrom());
        assertEquals((short) 1, 
            m_userProfile.getFromDateKind());
        assertEquals((short) 2, 
            m_userProfile.getToDateKind());
    }

    /**
     * test the method setting a relative time filter.
     */
    public void testSetRelativeTo() {
        // Setting a relative to bound switches the to kind to 1.
        m_userProfile.setRelativeTo(7, 1);
        assertEquals(7, m_userProfile.getQuantityTo());
        assertEquals(1, m_userProfile.getComboIndexTo());
        assertEquals((short) 1, 
            m_userProfile.getToDateKind());
    }
    
    /**
     * test the method setting a absolute time filter for dateTo.
     */
    public void testSetDateTo() {
        // set absolute time
        m_userProfile.setDateTo(m_dateTo, (short) 0);
        assertEquals(m_dateTo, m_userProfile.getDateTo());
        assertEquals((short) 0, 
            m_userProfile.getToDateKind());
    }
    
    /**
     * test the getting method of the to date kind.
     */
    public void testToDateKind() {
        assertEquals((short) 1, m_userProfile.getToDateKind());
    }

    /**
     * test the getting method of the from date kind.
     */
    public void testFromDateKind() {
        assertEquals((short) 0, 
            m_userProfile.getFromDateKind());
    }

    /**
     * test the getting method of the quantity to time filter.
     */
    public void testQuantityTo() {
        assertEquals(12, m_userProfile.getQuantityTo());
    }

    /**
     * test the getting method of the combo index to chosen when a duration
     * filter is selected.
     */
    public void testComboIndexTo() {
        assertEquals(0, m_userProfile.getComboIndexTo());
    }

    /**
     * test the getting method of the dateTo date set by the user.
     */
    public void testDateTo() {
        m_userProfile = new DateFullUserProfile(true, m_dateFrom, m_dateTo);
        assertEquals(m_dateTo, m_userProfile.getDateTo());
    }
    
    /**
     * test the getting method of the quantity from time filter.
     */
    public void testQuantityFrom() {
        m_userProfile = new DateFullUserProfile(true, 12, 0);
        assertEquals(12, m_userProfile.getQuantityFrom());
    }
    
    /**
     * test the getting method of the combo index from.
     */
    public void testComboIndexFrom() {
        m_userProfile = new DateFullUserProfile(true, 12, 0);
        assertEquals(0, m_userProfile.getComboIndexFrom());
    }
    
    /**
     * test the getting method of the absolute dateFrom date.
     */
    public void testDateFrom() {
        m_userProfile = new DateFullUserProfile(true, m_dateFrom, m_dateTo);
        assertEquals(m_dateFrom, m_userProfile.getDateFrom());
    }
    
}
