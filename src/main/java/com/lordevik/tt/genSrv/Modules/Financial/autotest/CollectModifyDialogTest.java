/*
 * Exercises the collect modify dialog, which holds the filter panels for a collect screen and
 * applies named filter profiles to them. setUp registers mock answers for the tree and attribute
 * managers and turns on the test license, global cache and expert mode. It then builds the
 * financial applet, a collect screen over the applet, and the dialog over that screen. Tests reach
 * the dialog's private panels by field name through AccessUtility and compare their summary
 * categories with messages from the applet's bundle. The profile test swaps in a screen that
 * answers the filter profile lookup with a prepared profile named "saved".
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.autotest.MockOfWaiting;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.AbstractFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectModifyDialog;
import com.lordevik.tt.genSrv.Modules.Financial.CollectNumRangeUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.CollectNumberRangeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectReconstructedFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectReconstructedUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.CollectScreen;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTypeUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectModifyDialogTest extends ModuleAppletTestCase
{
    private FinancialModuleApplet    m_financialModuleApplet;
    /**
     * Expected category labels are read from this bundle, which is the one the applet returns from
     * getMessageBundle.
     */
    private TranslatableBundle       m_translatableBundle;
    private CollectScreen            m_collectScreen;
    private CollectModifyDialog      m_collectModifyDialog;
    
    public CollectModifyDialogTest(final String name)
    {
        super(name);
    }
    
    public void setUp() throws Exception
    {
        useLicenseInfoProvider4Test();
        // A root node grouped as "PARK" is what the mocked tree manager returns for
        // getTree("PARK"); atLeastOnce lets it be asked any number of times after the first.
        final DefaultTreeNode r = new DefaultTreeNode(new Root());
        r.setNodeGroupDesc("PARK");
        getMockTreeManager().expects(atLeastOnce()).method("getTree").with(eq("PARK"))
                            .will(returnValue(r));
        // The park auto-creation modes lookup is answered with an empty HashMap, however often it
        // is made.
        getMockAttributeManager().expects(atLeastOnce()).method("getParkAutoCreationModesMap")
                                 .will(returnValue(new HashMap()));
        useGlobalcache4Test();
        setExpertMode(true);
        m_financialModuleApplet = useFinancialModuleApplet4Test();
        Thread.sleep(500);
        m_translatableBundle = m_financialModuleApplet.getMessageBundle();
        m_collectScreen =
            new CollectScreen(m_financialModuleApplet)
            {
                private static final long serialVersionUID = 1L;
            };
        // The dialog is bound to this screen, and testCollectModifyDialog checks that
        // getFinancialModuleAppletSubScreen hands back the same screen.
        m_collectModifyDialog = new CollectModifyDialog(m_collectScreen);
    }
    
    public void tearDown() throws Exception
    {
        // Mocks are reset first, then the screen is exited and the references dropped, and
        // super.tearDown runs last.
        resetAllMocks();
        
        m_translatableBundle = null;
        m_financialModuleApplet = null;
        // Calls exit on whatever screen the field holds; testApplyProfileSaved replaces that
        // field, so after that test it is the replacement screen that is exited here.
        m_collectScreen.exit();
        m_collectScreen = null;
        m_collectModifyDialog = null;
        super.tearDown();
    }
    
    public void testCollectModifyDialog() throws Exception
    {
        assertEquals(m_collectScreen, m_collectModifyDialog.getFinancialModuleAppletSubScreen());
        // The dialog is expected to hold nine filters, though only four of its panels are
        // inspected by field below.
        assertEquals(9, m_collectModifyDialog.getFilters().size());
        
        // collect type
        final CollectTypeFilterPanel collectFilterPanel =
            (CollectTypeFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                            new String[] { "m_collectFilterPanel" });
        // Each panel's summary category must equal the bundle message for its key, for example
        // "filter.transaction.category" for the collect type panel held in m_collectFilterPanel.
        assertEquals(m_translatableBundle.getMessage("filter.transaction.category"),
                     collectFilterPanel.getSummaryCategory());
        
        // collect number range
        final CollectNumberRangeFilterPanel collectNumberRangePanel =
            (CollectNumberRangeFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                                   new String[] { "m_collectNumberRangePanel" });
        assertEquals(m_translatableBundle.getMessage("filter.collectRange.category"),
                     collectNumberRangePanel.getSummaryCategory());
        
        // collect reconstructed
        final CollectReconstructedFilterPanel collectReconstructedFilterPanel =
            (CollectReconstructedFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                                     new String[] { "m_collectReconstructedFilterPanel" });
        assertEquals(m_translatableBundle.getMessage("filter.collect.reconstructed"),
                     collectReconstructedFilterPanel.getSummaryCategory());
        
        // collect status
        final CollectStatusFilterPanel collectStatusFilterPanel =
            (CollectStatusFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                              new String[] { "m_collectStatusFilterPanel" });
        assertEquals(m_translatableBundle.getMessage("filter.status.category"),
                     collectStatusFilterPanel.getSummaryCategory());
    }
    
    public void testGetFilterPanels() throws Exception
    {
        // call tested method
        final List<AbstractFilterPanel<? extends Serializable>> filterPanels =
            (List) AccessUtility.call(m_collectModifyDialog, "getFilterPanels");
        
        // assert the results
        assertEquals(9, filterPanels.size());
        // getFilterPanels is invoked by name through AccessUtility.call; the list must have nine
        // entries, and each of indexes 0 to 8 is checked to be non-null.
        assertNotNull(filterPanels.get(0));
        assertNotNull(filterPanels.get(1));
        assertNotNull(filterPanels.get(2));
        assertNotNull(filterPanels.get(3));
        assertNotNull(filterPanels.get(4));
        assertNotNull(filterPanels.get(5));
        assertNotNull(filterPanels.get(6));
        assertNotNull(filterPanels.get(7));
        assertNotNull(filterPanels.get(8));
    }
    
    /**
     * Checks that applying the profile named "saved" sets each panel's active state from the
     * stored profile. A new dialog is built over a screen whose getUP returns a map with four
     * panel profiles, then applyProfile("saved") runs and the panels are read back by field name.
     */
    @SuppressWarnings("unchecked")
    public void testApplyProfileSaved() throws Exception
    {
        // The fake waiting animation controller is installed before the new dialog is built, and
        // getTimeShifts is expected exactly once in this test, answered with an empty map.
        MockOfWaiting.installFakeWaitingAnimationController();
        getMockAttributeManager().expects(once()).method("getTimeShifts")
                                 .will(returnValue(new HashMap()));
        // The dialog built in setUp is disposed and dropped, because a new dialog over a different
        // screen replaces it below.
        m_collectModifyDialog.dispose();
        m_collectModifyDialog = null;
        // prepare
        m_collectScreen =
            new CollectScreen(m_financialModuleApplet)
            {
                private static final long serialVersionUID = 1L;
                
                // Overrides the user-profile lookup: for the key "FilterUserProfile" it builds a
                // new profile map on every call, and for any other key it returns the caller's
                // default.
                public Object getUP(final String key, final Object defaultValue)
                {
                    if ("FilterUserProfile" == key)
                    {
                        // The helpers come from FinancialFilterDialogTest; each panel's profile is
                        // stored in the profile named "saved" under that panel's class name.
                        Map<String, Object> profilesMap =
                            FinancialFilterDialogTest.createAnEmptyProfileNamed("saved");
                        // Collect type profile: only the first of its ten flags is true.
                        FinancialFilterDialogTest.addKeyAndProfileDataInside(CollectTypeFilterPanel.class.getName(),
                                                                             new CollectTypeUserProfile(true,
                                                                                                        false,
                                                                                                        false,
                                                                                                        false,
                                                                                                        false,
                                                                                                        false,
                                                                                                        false,
                                                                                                        false,
                                                                                                        false,
                                                                                                        false),
                                                                             profilesMap,
                                                                             "saved");
                        // Number range profile: active, with the filter string "1".
                        FinancialFilterDialogTest.addKeyAndProfileDataInside(CollectNumberRangeFilterPanel.class.getName(),
                                                                             new CollectNumRangeUserProfile(true,
                                                                                                            "1"),
                                                                             profilesMap,
                                                                             "saved");
                        // Reconstructed profile with the flags true, false, false; the assertions
                        // below still expect this panel to end up inactive.
                        FinancialFilterDialogTest.addKeyAndProfileDataInside(CollectReconstructedFilterPanel.class.getName(),
                                                                             new CollectReconstructedUserProfile(true,
                                                                                                                 false,
                                                                                                                 false),
                                                                             profilesMap,
                                                                             "saved");
                        // Status profile: only the first of its five flags is true.
                        FinancialFilterDialogTest.addKeyAndProfileDataInside(CollectStatusFilterPanel.class.getName(),
                                                                             new CollectStatusUserProfile(true,
                                                                                                          false,
                                                                                                          false,
                                                                                                          false,
                                                                                                          false),
                                                                             profilesMap,
                                                                             "saved");
                        return profilesMap;
                    }
                    else
                    {
                        return defaultValue;
                    }
                }
            };
        
        // create
        m_collectModifyDialog = new CollectModifyDialog(m_collectScreen);
        
        // profile
        m_collectModifyDialog.applyProfile("saved");
        
        final CollectTypeFilterPanel collectFilterPanel =
            (CollectTypeFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                            new String[] { "m_collectFilterPanel" });
        // After the profile is applied, the type, status and number range panels are expected to
        // be active and the reconstructed panel inactive.
        assertTrue(collectFilterPanel.isActive());
        final CollectReconstructedFilterPanel collectReconstructedFilterPanel =
            (CollectReconstructedFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                                     new String[] { "m_collectReconstructedFilterPanel" });
        assertFalse(collectReconstructedFilterPanel.isActive());
        final CollectStatusFilterPanel collectStatusFilterPanel =
            (CollectStatusFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                              new String[] { "m_collectStatusFilterPanel" });
        assertTrue(collectStatusFilterPanel.isActive());
        final CollectNumberRangeFilterPanel collectNumberRangePanel =
            (CollectNumberRangeFilterPanel) AccessUtility.getField(m_collectModifyDialog,
                                                                   new String[] { "m_collectNumberRangePanel" });
        assertTrue(collectNumberRangePanel.isActive());
        m_collectScreen.exit();
    }
}
