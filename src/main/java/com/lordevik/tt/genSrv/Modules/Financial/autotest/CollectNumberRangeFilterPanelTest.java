/*
 * Checks the collect number range filter panel: its check box label, its text field width, how the
 * active flag enables the text field, when it returns a filter object, its summary lines, and how
 * it saves and restores a user profile. Each test gets a new panel from setUp, built over a bundle
 * for FinancialModuleApplet. Tests reach the private text field m_textFieldCollectNumList by name
 * through AccessUtility to set or read its text.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectNumRangeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Financial.CollectNumRangeUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.CollectNumberRangeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.util.Collection;

import javax.swing.JCheckBox;

import junit.framework.TestCase;

public class CollectNumberRangeFilterPanelTest extends TestCase
{
    private TranslatableBundle           m_translatableBundle      =
                                                                       new TranslatableBundle(FinancialModuleApplet.class);
    /**
     * An active profile with the filter string "1", used where a test expects the panel to restore
     * or summarise a saved range.
     */
    private CollectNumRangeUserProfile   m_userProfile             =
                                                                       new CollectNumRangeUserProfile(true,
                                                                                                      "1");
    
    private CollectNumberRangeFilterPanel m_filterPanel;
    
    public CollectNumberRangeFilterPanelTest(String name)
    {
        super(name);
    }
    
    public void setUp()
    {
        m_filterPanel = new CollectNumberRangeFilterPanel(m_translatableBundle);
    }
    
    public void tearDown()
    {
        m_filterPanel = null;
    }
    
    public void testCollectNumberRangeFilterPanel() throws Exception
    {
        // active check box
        JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
        // A new panel is expected to label its check box with the "filter.collectRange" message
        // and to leave it unchecked.
        assertEquals(m_translatableBundle.getMessage("filter.collectRange"),
                     activeCheckBox.getText());
        assertFalse(activeCheckBox.isSelected());
        
        // collect number list field
        SizeAndCharLimitedTextField textFieldCollectNumList =
            (SizeAndCharLimitedTextField) AccessUtility.getField(m_filterPanel,
                                                                 new String[] { "m_textFieldCollectNumList" });
        // The text field is expected to be 300 pixels wide; getWidth returns a double, so both
        // sides are compared as Double.
        assertEquals(Double.valueOf(300), Double.valueOf(textFieldCollectNumList.getSize().getWidth()));
    }
    
    public void testActive() throws Exception
    {
        // active
        m_filterPanel.setActive(true);
        assertTrue(m_filterPanel.isActive());
        
        // collect number list field
        SizeAndCharLimitedTextField textFieldCollectNumList =
            (SizeAndCharLimitedTextField) AccessUtility.getField(m_filterPanel,
                                                                 new String[] { "m_textFieldCollectNumList" });
        
        // Activating the panel must enable the collect number text field.
        assertTrue(textFieldCollectNumList.isEnabled());
    }
    
    public void testGetFdpNotActive()
    {
        // not active
        assertNull(m_filterPanel.getFdp());
    }
    
    public void testGetFdpActiveEmpty()
    {
        // active but collect number text field is empty
        m_filterPanel.setActive(true);
        // getFdp is expected to return null both when the panel is inactive with an empty field
        // and when it is active with an empty field.
        assertNull(m_filterPanel.getFdp());
    }
    
    public void testGetFdpActiveNotEmpty() throws Exception
    {
        // collect number text field
        SizeAndCharLimitedTextField textFieldCollectNumList =
            (SizeAndCharLimitedTextField) AccessUtility.getField(m_filterPanel,
                                                                 new String[] { "m_textFieldCollectNumList" });
        // The text is set before the panel is activated; with "1" in the field and the panel
        // active, getFdp must return a CollectNumRangeFDP.
        textFieldCollectNumList.setText("1");
        m_filterPanel.setActive(true);
        
        // actual
        IFdp collectNumRangeFdp = m_filterPanel.getFdp();
        
        // assert
        assertTrue(collectNumRangeFdp instanceof CollectNumRangeFDP);
    }
    
    public void testGetSummaryNoCollectStatus()
    {
        // With no profile applied, the summary holds exactly one entry, the "filter.none" message.
        assertEquals(1, m_filterPanel.getSummary().size());
        assertTrue(m_filterPanel.getSummary().contains(m_translatableBundle.getMessage("filter.none")));
    }
    
    public void testGetSummaryCollectStatus()
    {
        m_filterPanel.setUserProfile(m_userProfile);
        
        Collection<String> summaries = m_filterPanel.getSummary();
        
        assertEquals(1, summaries.size());
        // After the "1" profile is applied, the single summary line is expected to be "  1", with
        // two leading spaces.
        assertTrue(summaries.contains("  1"));
    }
    
    public void testGetSummaryCategory()
    {
        assertEquals(m_translatableBundle.getMessage("filter.collectRange.category"),
                     m_filterPanel.getSummaryCategory());
    }
    
    public void testGetUserProfileData() throws Exception
    {
        // collect number
        SizeAndCharLimitedTextField textFieldCollectNumList =
            (SizeAndCharLimitedTextField) AccessUtility.getField(m_filterPanel,
                                                                 new String[] { "m_textFieldCollectNumList" });
        textFieldCollectNumList.setText("1");
        m_filterPanel.setActive(true);
        
        // assert
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
        // The saved profile takes its active flag from the panel, and its filter string is
        // expected as " 1", one space before the text typed into the field.
        assertEquals(" 1", m_filterPanel.getUserProfile().getFilterString());
    }
    
    public void testApplyUserProfile() throws Exception
    {
        // collect number
        SizeAndCharLimitedTextField textFieldCollectNumList =
            (SizeAndCharLimitedTextField) AccessUtility.getField(m_filterPanel,
                                                                 new String[] { "m_textFieldCollectNumList" });
        
        // user profile
        m_filterPanel.setUserProfile(m_userProfile);
        
        // assert
        assertEquals(true, m_filterPanel.isActive());
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
        // Applying an active profile must activate the panel and put its filter string "1" into
        // the text field unchanged.
        assertEquals("1", textFieldCollectNumList.getText());
    }
}
