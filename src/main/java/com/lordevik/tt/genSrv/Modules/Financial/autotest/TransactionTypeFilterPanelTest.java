/*
 * Checks TransactionTypeFilterPanel, a filter panel with one check box per transaction type and a
 * master "active" check box. Each test builds a new panel from the financial module's message
 * bundle and a jMock IUser proxy, and reads the private check boxes by field name through
 * AccessUtility. The tests cover the initial labels and states, enabling on activation, and how
 * getFdp turns the panel state into a TransactionTypeFDP or null. They also cover the summary
 * lines and round-trips of user profiles. The all-true profile is shared by the summary and
 * profile tests.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.TransactionTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionTypeUserProfile;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * TransactionTypeFilterPanelTest is the unit testing class of TransactionTypeFilterPanel.
 *
 */
public class TransactionTypeFilterPanelTest
    extends MockObjectTestCase
{
    /**
     * No expectations are set on this mock, so jMock fails the test if the panel calls any method
     * on the user.
     */
    private Mock                        m_user              = mock(IUser.class);
    /**
     * The labels the panel shows are looked up through this bundle, so the tests compare against
     * the same messages.
     */
    private TranslatableBundle          m_translatableBundle 
        = new TranslatableBundle(FinancialModuleApplet.class);
    /**
     * All eight flags are true; the summary test expects it to select all seven transaction types.
     */
    private TransactionTypeUserProfile  m_userProfile 
        = new TransactionTypeUserProfile(true, true, true, true, true, true, true, true);
    private TransactionTypeFilterPanel  m_filterPanel; //the test object
       
    /**
     * Constructor.
     * @param name The name of the test
     */
    public TransactionTypeFilterPanelTest(String name)
    {
        super(name);
    }

    /**
     * {@inheritDoc}
     * <br/>
     * Creates the TransactionTypeFilterPanel
     */
    public void setUp()
    {
        // The panel is built again for each test, so state changed by setActive or setUserProfile
        // in one test does not carry over.
        m_filterPanel = new TransactionTypeFilterPanel(m_translatableBundle, (IUser)m_user.proxy());
    }

    /**
     * {@inheritDoc}
     * <br/>
     * Releases TransactionTypeFilterPanel
     */
    public void tearDown()
    {
        m_filterPanel = null;
    }

    /**
     * Test the TransactionTypeFilterPanel creation.
     * @throws Exception when it occurs
     */
    public void testTransactionTypeFilterPanel()
        throws Exception
    {
        // A new panel starts inactive, and its master check box shows the "filter.transaction"
        // label.
        final JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
        assertEquals(m_translatableBundle.getMessage("filter.transaction"), activeCheckBox.getText());
        assertFalse(activeCheckBox.isSelected());

        final JCheckBox parkingCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_parkingCheckBox"});
        assertEquals(m_translatableBundle.getMessage("label.transtype.parking"), parkingCheckBox.getText());
        assertFalse(parkingCheckBox.isSelected());
        
        // The recharge label belongs to the field named m_reloadCheckBox; the FDP reports the same
        // type through isRecharge.
        final JCheckBox rechargeCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_reloadCheckBox"});
        assertEquals(m_translatableBundle.getMessage("label.transtype.recharge"), rechargeCheckBox.getText());
        assertFalse(rechargeCheckBox.isSelected());
           
        final JCheckBox depositCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_depositCheckBox"});
        assertEquals(m_translatableBundle.getMessage("label.transtype.deposit"), depositCheckBox.getText());
        assertFalse(depositCheckBox.isSelected());
        
        final JCheckBox reclaimCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_reclaimCheckBox"});
        assertEquals(m_translatableBundle.getMessage("label.transtype.reclaim"), reclaimCheckBox.getText());
        assertFalse(reclaimCheckBox.isSelected());
        
        final JCheckBox fineCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_fineCheckBox"});
        assertEquals(m_translatableBundle.getMessage("label.transtype.fine"), fineCheckBox.getText());
        assertFalse(fineCheckBox.isSelected());
        
        final JCheckBox reimburseCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_reimburseCheckBox"});
        assertEquals(m_translatableBundle.getMessage("label.transtype.reimburse"), reimburseCheckBox.getText());
        assertFalse(reimburseCheckBox.isSelected());
        
        final JCheckBox externServiceCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_externServiceCheckBox"});
        assertEquals(m_translatableBundle.getMessage("label.transtype.externService"), externServiceCheckBox.getText());
        assertFalse(externServiceCheckBox.isSelected());
        
        // The panel held in m_east uses a GridBagLayout and holds exactly three components.
        final JPanel paymentMeanPanel = (JPanel)AccessUtility.getField(m_filterPanel, new String[]{"m_east"});
        assertTrue(paymentMeanPanel.getLayout() instanceof GridBagLayout);
        assertEquals(3, paymentMeanPanel.getComponentCount());

    }

    /**
     * Test the TransactionTypeFilterPanel result from setActive(boolean) method.
     * @throws Exception when it occurs
     */
    public void testActive()
        throws Exception
    {
        // Activating the panel enables each of the six type check boxes checked below.
        m_filterPanel.setActive(true);
        assertTrue(m_filterPanel.isActive());
     
        final JCheckBox parkingCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_parkingCheckBox"});
        assertTrue(parkingCheckBox.isEnabled());
        
        final JCheckBox rechargeCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_reloadCheckBox"});
        assertTrue(rechargeCheckBox.isEnabled());
        
        final JCheckBox depositCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_depositCheckBox"});
        assertTrue(depositCheckBox.isEnabled());
        
        final JCheckBox reclaimCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_reclaimCheckBox"});
        assertTrue(reclaimCheckBox.isEnabled());
        
        final JCheckBox fineCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_fineCheckBox"});
        assertTrue(fineCheckBox.isEnabled());
        
        final JCheckBox reimburseCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_reimburseCheckBox"});
        assertTrue(reimburseCheckBox.isEnabled());
    }

    /**
     * Test the TransactionTypeFdp result from getFdp() method when the panel is not active.
     */
    public void testGetFdpNotActive()
    {
        // An inactive panel yields no FDP at all, even before any type is chosen.
        assertNull(m_filterPanel.getFdp());
    }
    
    /**
     * Test the TransactionTypeFdp result from getFdp() method with selected transaction.
     * @throws Exception when it occurs
     */
    public void testGetFdpActive()
        throws Exception
    {
        //To put the TransactionTypeFilterPanel in state activated
        m_filterPanel.setActive(true);
            
        // Only reclaim is selected, so the FDP should report reclaim and no other type.
        final JCheckBox reclaimCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, new String[]{"m_reclaimCheckBox"});
        reclaimCheckBox.setSelected(true);        
        final IFdp transactionTypeFdp = m_filterPanel.getFdp(); 
        
        assertTrue(transactionTypeFdp instanceof TransactionTypeFDP);
        assertFalse(((TransactionTypeFDP)transactionTypeFdp).isParking());
        assertFalse(((TransactionTypeFDP)transactionTypeFdp).isRecharge());
        assertFalse(((TransactionTypeFDP)transactionTypeFdp).isDeposit());
        assertTrue(((TransactionTypeFDP)transactionTypeFdp).isReclaim());
        assertFalse(((TransactionTypeFDP)transactionTypeFdp).isFine());
        assertFalse(((TransactionTypeFDP)transactionTypeFdp).isReimburse());
        assertFalse(((TransactionTypeFDP)transactionTypeFdp).isExternService());
    }

    /**
     * Test the TransactionTypeFdp result from getFdp() method without selected transaction.
     */
    public void testGetFdpActiveReturnNullFdp()
    {
        
        //To put the TransactionTypeFilterPanel in state activated
        m_filterPanel.setActive(true);
        // With the panel active but no type selected, getFdp returns null. Together with the
        // inactive and reclaim cases, this shows that an FDP only comes back when the panel is
        // active and a type is ticked.
        final IFdp transactionTypeFdp = m_filterPanel.getFdp(); 
        
        assertNull(transactionTypeFdp);
        
    }
    
    /**
     * Test the TransactionTypeFilterPanel result from getSummary() method without selected transaction.
     */
    public void testGetSummaryNoType()
    {
        // When nothing is selected, the summary holds a single "filter.none" entry instead of type
        // labels.
        assertEquals(1, m_filterPanel.getSummary().size());
        assertTrue(m_filterPanel.getSummary().contains(m_translatableBundle.getMessage("filter.none")));
    }

    /**
     * Test the TransactionTypeFilterPanel result from getSummary() method with all transaction types selected.
     */
    public void testGetSummaryType()
    {
        // Applying the all-true profile selects every type before the summary is read.
        m_filterPanel.setUserProfile(m_userProfile); 
        
        final Collection<String> summaries = m_filterPanel.getSummary();
        // There are seven entries, one per type label, and each entry carries a trailing space
        // after the label.
        assertEquals(7, summaries.size());
        assertTrue(summaries.contains(m_translatableBundle.getMessage("label.transtype.parking") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("label.transtype.recharge") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("label.transtype.deposit") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("label.transtype.reclaim") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("label.transtype.fine") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("label.transtype.reimburse") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("label.transtype.externService") + " "));
        
    }

    /**
     * Test the TransactionTypeFilterPanel result from getSummaryCategory() method.
     */
    public void testGetSummaryCategory()
    {
        // The category heading comes from "filter.transaction.category", the same key the dialog
        // test checks for this panel.
        assertEquals(m_translatableBundle.getMessage("filter.transaction.category"), 
                     m_filterPanel.getSummaryCategory());
    }

    /**
     * Test the TransactionTypeFilterPanel result from getUserProfile() method.
     * @throws Exception when it occurs
     */
    public void testGetUserProfileData()
        throws Exception
    {
        // After setActive(true), the profile built by the panel must report active, matching the
        // all-true profile's true.
        m_filterPanel.setActive(true);
               
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
    }

    /**
     * Test the TransactionTypeFilterPanel result from setUserProfile() method. 
     */
    public void testApplyUserProfile()
    {
        // Applying a profile whose active flag is true must turn the panel on.
        m_filterPanel.setUserProfile(m_userProfile);    
        assertEquals(true, m_filterPanel.isActive());        
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());

    }
   
    /**
     * Checks that rebuildTransactionList() runs without error.
     */
    public void testRebuildTransactionList()
    {
        // The only check is that the call returns without an exception, including any unexpected
        // call on the mocked user.
        m_filterPanel.rebuildTransactionList();
    }
}
