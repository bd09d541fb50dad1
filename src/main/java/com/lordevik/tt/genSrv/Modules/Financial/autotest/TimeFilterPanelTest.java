/*
 * Tests for TimeFilterPanel, a filter panel with an active checkbox, "between" and "and" labels,
 * and two date-and-time editors that bound a time slot. It checks the inactive start state and
 * that activation enables both editors. It checks that an active panel yields a PkfTimeSlotFDP
 * carrying the panel's dates, the summary and category strings, and the round trip between panel
 * and TimeFilterUserProfile. Both dates are read from the clock when the test instance is built,
 * so from and to are almost the same instant. Date comparisons allow a tolerance rather than an
 * exact millisecond match.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.TimeSlotFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.PkfTimeSlotFDP;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.TimeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.TimeFilterUserProfile;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import junit.framework.TestCase;

/** **************************************************************************************************
 * Testsuite for class TimeFilterPanel.
 */
public class TimeFilterPanelTest extends TestCase {

    /**
     * Both calendars hold the time the test instance was created, and no test moves them apart.
     */
    private Calendar m_dateFrom;
    private Calendar m_dateTo;
    private TranslatableBundle m_translatableBundle;
    private TimeFilterUserProfile m_userProfile;
    private TimeFilterPanel m_filterPanel;

    
    /**
     * Creates testcase for class TimeFilterPanel.
     *
     * @param a_name name of the test
     */
    public TimeFilterPanelTest(String a_name) {
        super(a_name);
        m_dateFrom = new GregorianCalendar();
        m_dateTo = new GregorianCalendar();

        m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
        // An active profile whose from and to dates are the two constructor-time instants.
        m_userProfile = new TimeFilterUserProfile(true, m_dateFrom.getTime(), m_dateTo.getTime());
    }

    
    public void setUp() {
        // Unlike the payment panels, this panel is built from the bundle alone, with no user.
        m_filterPanel = new TimeFilterPanel(m_translatableBundle);
    }

    
    public void tearDown() {
        m_filterPanel = null;
    }

    
    public void testTimeFilterPanel() throws Exception {
        // The checkbox comes from a public getter, while the labels and editors are read by field
        // name through AccessUtility.
        JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
        assertEquals(m_translatableBundle.getMessage("filter.time"), activeCheckBox.getText());
        assertFalse(activeCheckBox.isSelected());

        // The lookup uses this exact string, so it must match the panel's field name m_beweenLabel
        // as spelled.
        JLabel beweenLabel = (JLabel) AccessUtility.getField(
                                      m_filterPanel, new String[] {"m_beweenLabel"});
        assertEquals(m_translatableBundle.getMessage("filter.time.between"), beweenLabel.getText());
        JLabel andLabel = (JLabel) AccessUtility.getField(
                                      m_filterPanel, new String[] {"m_andLabel"});
        assertEquals(m_translatableBundle.getMessage("filter.time.and"), andLabel.getText());

        JDateAndTimeEditor dateTo = (JDateAndTimeEditor) 
                              AccessUtility.getField(m_filterPanel, new String[] {"m_dateTo"});
        // Both editors start disabled while the panel is inactive.
        assertFalse(dateTo.isEnabled());

        JDateAndTimeEditor dateFrom = (JDateAndTimeEditor) 
                                    AccessUtility.getField(m_filterPanel, new String[] {"m_dateFrom"});
        assertFalse(dateFrom.isEnabled());
     }
    
    
    public void testActive() throws Exception {
        m_filterPanel.setActive(true);
        assertTrue(m_filterPanel.isActive());

        JDateAndTimeEditor dateTo = (JDateAndTimeEditor) 
                              AccessUtility.getField(m_filterPanel, new String[] {"m_dateTo"});
        assertTrue(dateTo.isEnabled());

        JDateAndTimeEditor dateFrom = (JDateAndTimeEditor) 
                                    AccessUtility.getField(m_filterPanel, new String[] {"m_dateFrom"});
        assertTrue(dateFrom.isEnabled());
    }

    
    public void testGetFdpNotActive() {
        assertNull(m_filterPanel.getFdp());
    }

    
    public void testGetFdpActive() throws InvalidDateException {
        // The dates are set before activation, and getFdp is expected to carry them into the
        // filter.
        m_filterPanel.setFromDate(m_dateFrom.getTime());
        m_filterPanel.setToDate(m_dateTo.getTime());
        m_filterPanel.setActive(true);

        IFdp timeSlotFdp = m_filterPanel.getFdp();      
        assertTrue(timeSlotFdp instanceof PkfTimeSlotFDP);

        // to compare dates the result only has to be similar ( < 2s)
        assertEquals(m_filterPanel.getFromDate().getTime(), 
                     ((TimeSlotFDP) timeSlotFdp).getFromDate().getTime(), 2000);
        assertEquals(m_filterPanel.getToDate().getTime(), 
                     ((TimeSlotFDP) timeSlotFdp).getToDate().getTime(), 2000);
    }

    
    public void testGetSummaryNoCollectStatus() {
        // With nothing applied the summary is empty, unlike the payment panel, which reports a
        // filter.none entry.
        assertTrue(m_filterPanel.getSummary().isEmpty());
    }

    
    public void testGetSummaryCollectStatus() {
        m_filterPanel.setUserProfile(m_userProfile);
        Collection<String> summaries = m_filterPanel.getSummary();

        // Four entries are expected, but only the "between" and "and" labels are checked by
        // content.
        assertEquals(4, summaries.size());
        assertTrue(summaries.contains(
                       m_translatableBundle.getMessage("filter.time.between")));
        assertTrue(summaries.contains(
                       m_translatableBundle.getMessage("filter.time.and")));
    }   
    
    
    public void testGetSummaryCategory() {
        assertEquals(m_translatableBundle.getMessage("filter.time.category"), 
                     m_filterPanel.getSummaryCategory());
    }
    
    
    public void testGetUserProfileData() throws Exception {
        m_filterPanel.setFromDate(m_dateFrom.getTime());
        m_filterPanel.setToDate(m_dateTo.getTime());
        m_filterPanel.setActive(true);

        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
        // The delta is 2000 ms, the same two-second window as in testGetFdpActive.
        assertEquals(m_filterPanel.getFromDate().getTime(), 
                     m_filterPanel.getUserProfile().getDateFrom().getTime(), 2000);
        assertEquals(m_filterPanel.getToDate().getTime(), 
                     m_filterPanel.getUserProfile().getDateTo().getTime(), 2000);
    }

    
    public void testApplyUserProfile() throws InvalidDateException {
        m_filterPanel.setUserProfile(m_userProfile);

        // Applying an active profile switches the panel to active.
        assertEquals(true, m_filterPanel.isActive());
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
        // This window is much wider: 1000000 ms is 1000 s, about 16.7 minutes, between the
        // profile's date and the one the panel reports.
        assertEquals(m_dateFrom.getTime().getTime(), 
                     m_filterPanel.getFromDate().getTime(), 1000000);
        assertEquals(m_dateTo.getTime().getTime(), 
                     m_filterPanel.getToDate().getTime(), 1000000);
    }
}
