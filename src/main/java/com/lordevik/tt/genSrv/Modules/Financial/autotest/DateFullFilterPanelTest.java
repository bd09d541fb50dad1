/*
 * Tests DateFullFilterPanel: setUp builds a fresh panel, a message bundle and an active user
 * profile spanning one day before each test. The tests reach the panel's private widgets through
 * AccessUtility.getField by field name and compare their state and label texts with bundle
 * messages. They check defaults on a new panel, what setActive(true) enables, what getFdp returns
 * in each state, and that setUserProfile carries the profile's dates into the panel.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.LocaleTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.PkfDateRangeFdp;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class DateFullFilterPanelTest extends LocaleTestCase {

    /** Time deltas */
    private static final long DATE_DELTA  = 10;

    /**
     * Start of the profile range: Calendar months are zero-based, so month 7 is August, at 00:00.
     */
    private Calendar m_dateFrom;
    
    /**
     * End of the same day at 23:59, so the profile covers a single calendar day.
     */
    private Calendar m_dateTo;
    
    /**
     * Supplies the expected texts, so assertions follow the resource files rather than hard-coded
     * strings.
     */
    private TranslatableBundle m_translatableBundle;

    /**
     * Rebuilt in setUp from the two calendars; testApplyUserProfile pushes it into the panel and
     * checks the dates come back out.
     */
    private DateFullUserProfile m_userProfile;

    /** the tested filter panel */
    private DateFullFilterPanel m_filterPanel;

    

    /**
     * SetUp
     */
    public void setUp() throws Exception {

        // The locale is handed to the base class before the panel and bundle are created.
        super.setUp(Locale.FRANCE);
        m_filterPanel = new DateFullFilterPanel();
        m_dateFrom = new GregorianCalendar(2007, 7, 1, 0, 0);
        m_dateTo = new GregorianCalendar(2007, 7, 1, 23, 59);
        m_translatableBundle = new TranslatableBundle(
            FinancialModuleApplet.class);
        
        // Per DateFullUserProfileTest, this three-argument constructor gives an active profile
        // with both date kinds set to 0.
        m_userProfile = new DateFullUserProfile(true, m_dateFrom.getTime(), m_dateTo.getTime());
    }
    
    /**
     * tearDown
     */
    public void tearDown() {
        m_filterPanel = null;
    }

    /**
     * Constructor and components tests.
     **/
    public void testDateFullFilterPanel() throws Exception {

        // A new panel starts inactive, so this checkbox is expected unselected and labelled with
        // the "filter.period" message.
        JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
        assertEquals(m_translatableBundle.getMessage("filter.period"),
            activeCheckBox.getText());

        assertFalse(activeCheckBox.isSelected());

        // The field is looked up by its name string, so renaming m_quantityFrom in the panel
        // breaks this lookup.
        BoundedNumericJTextField quantityFrom = 
            (BoundedNumericJTextField) AccessUtility.
            getField(m_filterPanel, new String[]{"m_quantityFrom"});
        // New panel defaults: the from quantity is 15 in a 3-column field, the to quantity is 1.
        assertEquals(3, quantityFrom.getColumns()); // 3
        assertEquals("15", quantityFrom.getText()); // 15

        BoundedNumericJTextField quantityTo = 
            (BoundedNumericJTextField) AccessUtility.
            getField(m_filterPanel, new String[]{"m_quantityTo"});
        assertEquals(3, quantityTo.getColumns()); // 3
        assertEquals("1", quantityTo.getText()); // 1

        JComboBox comboFromDateKind = (JComboBox) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_comboFromDateKind"});
        assertEquals(1, comboFromDateKind.getSelectedIndex()); //
        // "filter.date.full.absolute" 
        // might change to
        // "filter.date.full.relative"

        JComboBox comboToDateKind = (JComboBox) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_comboToDateKind"});
        assertEquals(0, comboToDateKind.getSelectedIndex()); //
        // "filter.date.full.absolute"

        JComboBox comboIndexFrom = (JComboBox) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_comboIndexFrom"});
        // Unit combos default differently: index 1 (days) on the from side, index 0 (minutes) on
        // the to side.
        assertEquals(1, comboIndexFrom.getSelectedIndex()); // 1 => days

        JComboBox comboIndexTo = (JComboBox) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_comboIndexTo"});;
        assertEquals(0, comboIndexTo.getSelectedIndex()); // 0 => minutes

        JDateAndTimeEditor dateTo = (JDateAndTimeEditor) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_dateTimeTo"});
        // Both date editors start disabled because the panel is inactive; testActive checks they
        // become enabled.
        assertFalse(dateTo.isEnabled());

        JDateAndTimeEditor dateFrom = (JDateAndTimeEditor) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_dateTimeFrom"});
        assertFalse(dateFrom.isEnabled());
        
        /**
         * Verifies all labels.
         */
        
        JLabel quantityFromLabel =(JLabel)
            AccessUtility.getField(m_filterPanel, new String[]{"m_quantityFromLabel"});;
        // Both quantity labels are expected to show the beforeDate message and both unit labels
        // the afterDate message.
        assertEquals(m_translatableBundle.getMessage("filter.date.full.beforeDate"),
                quantityFromLabel.getText());

        JLabel unitFromLabel =(JLabel)
            AccessUtility.getField(m_filterPanel, new String[]{"m_unitFromLabel"});
        assertEquals(m_translatableBundle.getMessage("filter.date.full.afterDate"),
            unitFromLabel.getText());

        JLabel quantityToLabel =(JLabel)
            AccessUtility.getField(m_filterPanel, new String[]{"m_quantityToLabel"});
        assertEquals(m_translatableBundle.getMessage("filter.date.full.beforeDate"),
            quantityToLabel.getText());

        JLabel unitToLabel =(JLabel)
            AccessUtility.getField(m_filterPanel, new String[]{"m_unitToLabel"});
        assertEquals(m_translatableBundle.getMessage("filter.date.full.afterDate"),
            unitToLabel.getText());
        
    }

    /**
     * Test activation.
     */
    public void testActive() throws Exception {

        // Activation alone is enough to enable both date editors; no user profile is applied
        // first.
        m_filterPanel.setActive(true);
        assertTrue(m_filterPanel.isActive());

        JDateAndTimeEditor dateTo = (JDateAndTimeEditor) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_dateTimeTo"});;
        assertTrue(dateTo.isEnabled());

        JDateAndTimeEditor dateFrom = (JDateAndTimeEditor) 
            AccessUtility.getField(m_filterPanel, new String[]{"m_dateTimeFrom"});;
        assertTrue(dateFrom.isEnabled());

    }

    /** 
     * getFdp method when component inactive.
     */
    public void testGetFdpNotActive() {
        // An inactive panel yields no filter descriptor at all, rather than an empty one.
        assertNull(m_filterPanel.getFdp());
    }
    
    /** 
     * getFdp method when component active.
     */
    public void testGetFdpActive() {
        m_filterPanel.setActive(true);

        // Not even check the range value, it should be created and that is ok
        IFdp dateRangetFdp = m_filterPanel.getFdp();
        // Only the type of the descriptor is checked, not its date range.
        assertTrue(dateRangetFdp instanceof PkfDateRangeFdp);
    }
    
    /** 
     * test getSummary when no component data is collected.
     */
    public void testGetSummaryNoCollectStatus() {
        
        // Nothing done it is inactive
        assertTrue(m_filterPanel.getSummary().isEmpty());
    }
    
    /**
     * test getSummaryCategory method.
     */
    public void testGetSummaryCategory() {
        
        // The category text comes from the "filter.period.category" message.
        assertEquals(m_translatableBundle.getMessage("filter.period.category"),
                m_filterPanel.getSummaryCategory());
    }
    
    /**
     * testGetUserProfileData. When a user profile is set and data are collected. 
     * @throws Exception 
     */
    public void testGetUserProfileData() throws Exception {

        // Only the active flag is compared; the profile's dates are not checked here.
        m_filterPanel.setActive(true);

        assertEquals(m_userProfile.isActive(), 
            m_filterPanel.getUserProfile().isActive());
    }
    
    /**
     * test applying test panel on component.
     */
    public void testApplyUserProfile() throws InvalidDateException {

        // Applying the profile also activates the panel, since m_userProfile is active.
        m_filterPanel.setUserProfile(m_userProfile);
        
        // is it set to active?
        assertEquals(true, m_filterPanel.isActive());

        assertEquals(m_userProfile.isActive(), 
                m_filterPanel.getUserProfile().isActive());

        // dates time is ajusted with the duration parameters
        assertEquals(new GregorianCalendar
                (2007, 7, 1, 0, 0, 0).getTime().getTime(), 
                m_filterPanel.getFromDate().getTime(), DATE_DELTA);
        
        // Dates are compared as epoch milliseconds within DATE_DELTA (10 ms): the expected end is
        // 23:59:00 on the same day as in setUp.
        assertEquals(new GregorianCalendar
                (2007, 7, 1, 23, 59, 0).getTime().getTime(), 
                m_filterPanel.getToDate().getTime(), DATE_DELTA);

    }
}
