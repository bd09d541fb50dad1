/*
 * Checks TransactionModifyDialog against a FinancialModuleApplet that runs on mocked tree and
 * attribute managers, a test license provider and a test global cache. setUp stubs the managers,
 * switches on expert mode, builds the applet, then builds a TransactionsScreen on that applet and
 * the dialog on that screen, so each object exists before the next one needs it. The tests reach
 * the dialog's private panels by field name through AccessUtility. testApplyProfileSaved swaps in
 * a screen whose getUP serves a prepared profile map, then checks that applying the "saved"
 * profile activates the panels. tearDown resets the mocks and exits the screen.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.autotest.MockOfWaiting;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.AbstractFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.TimeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.TimeFilterUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionModifyDialog;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionTypeUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionsScreen;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TransactionModifyDialogTest is the unit testing class of TransactionModifyDialog.
 *
 */
public class TransactionModifyDialogTest
    extends ModuleAppletTestCase
{
    private FinancialModuleApplet m_financialModuleApplet; //need by the object who test
    private TranslatableBundle    m_translatableBundle;    //need by the tests
    private TransactionsScreen    m_transactionScreen;     //need by the object who test
    private TransactionModifyDialog m_transactionModifyDialog; //the test object
    
    /**
     * the constructor. It's empty
     * @param name The name of the test
     */
    public TransactionModifyDialogTest(String name)
    {
        super(name);
    }

    /**
     * {@inheritDoc}
     * <br/>
     * Creates a TransactionModifyDialog
     */
    public void setUp()
        throws Exception
    {
        // The license provider is installed first, before the applet is created further down.
        useLicenseInfoProvider4Test(); //You need a LicenseInfoProvider

        // initialization of TreeManager
        final DefaultTreeNode r = new DefaultTreeNode(new Root());
        r.setNodeGroupDesc("PARK");
        // Any lookup of the "PARK" tree returns a root node whose group description is "PARK"; the
        // test fails unless getTree is called at least once with that name.
        getMockTreeManager().expects(atLeastOnce()).method("getTree").with(eq("PARK")).will(returnValue(r));
        
        // An empty map of park auto-creation modes keeps the applet's setup from needing real
        // attribute data.
        getMockAttributeManager().expects(atLeastOnce())
            .method("getParkAutoCreationModesMap").will(returnValue(new HashMap()));
        
        // You need also a Cache to invoke the FinancialModuleApplet
        useGlobalcache4Test();

        // Expert mode is set before the applet is created below.
        setExpertMode(true);

        m_financialModuleApplet = useFinancialModuleApplet4Test();
        m_translatableBundle    = m_financialModuleApplet.getMessageBundle();
        
        // An anonymous subclass whose only addition is a serialVersionUID; the dialog is then
        // built on this screen.
        m_transactionScreen = new TransactionsScreen(m_financialModuleApplet) {
            private static final long serialVersionUID = 6653237047046486410L;};
            
        m_transactionModifyDialog = new TransactionModifyDialog(m_transactionScreen);
    }

    /**
     * {@inheritDoc}
     */
    public void tearDown()
    {
        // The mocks are reset before the references are dropped, and the screen is exited to end
        // its work.
        resetAllMocks(); //Reset all mocks up to now
        m_financialModuleApplet = null;
        m_transactionScreen.exit();
        m_transactionScreen     = null;
        m_transactionModifyDialog = null;
        m_translatableBundle    = null;
    }

    /**
     * Helper returning a generic filter panel as a plain Object.
     * @param obj An object to cast
     * @return The object cast
     */
    protected static Object castForJavaBug6557279(AbstractFilterPanel<?> obj)
    {
        return obj;
    }
    
    /**
     * Test the TransactionModifyDialog creation.
     * @throws Exception when it occurs
     */
    public void testTransactionModifyDialog()
        throws Exception
    {
        
        assertEquals(m_transactionScreen, m_transactionModifyDialog.getFinancialModuleAppletSubScreen());
        assertEquals(10, m_transactionModifyDialog.getFilters().size());
        
        // The panel is read from the private field m_transactionTypeFilterPanel, which the test
        // can only reach by name.
        TransactionTypeFilterPanel transactionFilterPanel = 
            (TransactionTypeFilterPanel)AccessUtility.getField(m_transactionModifyDialog, new String[]{"m_transactionTypeFilterPanel"});
        assertEquals(m_translatableBundle.getMessage("filter.transaction.category"), 
                     transactionFilterPanel.getSummaryCategory());
        
        TimeFilterPanel timeFilterPanel = (TimeFilterPanel)AccessUtility.getField(m_transactionModifyDialog, new String[]{"m_timeFilterPanel"});
        assertEquals(m_translatableBundle.getMessage("filter.time.category"), timeFilterPanel.getSummaryCategory());
        // A newly built dialog leaves its time filter off.
        assertFalse(timeFilterPanel.isActive());
        
    }

    /**
     * Test the getFilterPanels result from getFilterPanels() method.
     * @throws Exception when it occurs
     */
    @SuppressWarnings({"unchecked", "boxing" })
    public void testGetFilterPanels()
        throws Exception
    {
        // getFilterPanels is invoked by name; the untyped result is cast, which is why unchecked
        // warnings are suppressed.
        final List<AbstractFilterPanel<?>> filterPanels = (List<AbstractFilterPanel<?>>)AccessUtility.call(
            m_transactionModifyDialog, "getFilterPanels");
        
        // The count matches the 10 filters seen in testTransactionModifyDialog, and each of
        // indices 0 to 9 must hold a panel.
        assertEquals(10, filterPanels.size());
        assertNotNull(filterPanels.get(0));
        assertNotNull(filterPanels.get(1));
        assertNotNull(filterPanels.get(2));
        assertNotNull(filterPanels.get(3));
        assertNotNull(filterPanels.get(4));
        assertNotNull(filterPanels.get(5));
        assertNotNull(filterPanels.get(6));
        assertNotNull(filterPanels.get(7));
        assertNotNull(filterPanels.get(8));
        assertNotNull(filterPanels.get(9));
    }

    /**
     * Test the result of the preparation on TransactionModifyDialog from applyProfile method.
     * @throws Exception when it occurs
     */
    public void testApplyProfileSaved()
        throws Exception
    {
        // A fake waiting-animation controller stands in while applyProfile runs.
        MockOfWaiting.installFakeWaitingAnimationController();

        // Applying the profile must ask for the time shifts exactly once; an empty map is
        // returned.
        getMockAttributeManager().expects(once()).method("getTimeShifts").will(returnValue(new HashMap()));
        
        //Create the screen with prepared user profiles before to create the TransactionModifyDialog
        m_transactionScreen = new TransactionsScreen(m_financialModuleApplet) {
            
            private static final long serialVersionUID = 1L;

            // Returns the prepared map only for the key "FilterUserProfile"; any other key gets
            // the caller's default.
            public Object getUP(String key, Object defaultValue)
            {
                if("FilterUserProfile" == key)
                {
                    // A profile map holding one empty profile named "saved"; the panel data is
                    // then added to it, keyed by panel class name.
                    Map<String, Object> profilesMap = FinancialFilterDialogTest.createAnEmptyProfileNamed("saved");
                    
                    // A transaction-type profile whose first flag is true and the other seven are
                    // false, stored under the TransactionTypeFilterPanel class name.
                    FinancialFilterDialogTest.addKeyAndProfileDataInside(TransactionTypeFilterPanel.class.getName(), 
                        new TransactionTypeUserProfile(true, false, false, false, false, false, false, false), profilesMap, "saved");
                    
                    // An active time profile whose start and end are both the current moment.
                    FinancialFilterDialogTest.addKeyAndProfileDataInside(TimeFilterPanel.class.getName(), 
                            new TimeFilterUserProfile(true, new Date(), new Date()), profilesMap, "saved");
                    
                    return profilesMap;
                }
                return defaultValue;
            }
        };
        
        // The dialog is rebuilt on the new screen so that it can read the stored profiles.
        m_transactionModifyDialog = new TransactionModifyDialog(m_transactionScreen);
        // Loads the "saved" profile into the panels; both panels were inactive before this call.
        m_transactionModifyDialog.applyProfile("saved");
        
        TransactionTypeFilterPanel transactionFilterPanel = 
            (TransactionTypeFilterPanel)AccessUtility.getField(m_transactionModifyDialog, new String[]{"m_transactionTypeFilterPanel"});
        assertTrue(transactionFilterPanel.isActive());  
            
        TimeFilterPanel timeFilterPanel = (TimeFilterPanel)AccessUtility.getField(m_transactionModifyDialog, new String[]{"m_timeFilterPanel"});
        assertTrue(timeFilterPanel.isActive());
        
        m_transactionScreen.exit();
    }
}
