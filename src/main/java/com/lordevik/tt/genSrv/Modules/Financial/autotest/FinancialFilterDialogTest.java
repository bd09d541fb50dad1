/*
 * Unit tests for FinancialFilterDialog: each test gets a fresh test subscreen and a dialog built
 * on it from setUp, and tearDown disposes and exits them. The tests check the dialog's
 * construction, the apply and cancel buttons, showMe, exit, and the getter/setter pairs. Saved
 * filter profiles are stored as a map from profile name to a map from filter panel class name to
 * Serializable panel data. Anonymous subscreens override getUP to feed such maps to applyProfile,
 * and putUP to inspect the map that saveProfile writes. Swing work that can block on a modal
 * window runs on the event thread while the test thread waits.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IReleasableAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.autotest.MockOfWaiting;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.FDPable;
import com.lordevik.tt.genSrv.Components.filter.FiltersManagerForViews;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Financial.AbstractFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialFilterDialog;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleAppletSubScreen;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentTypeUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.UserTypeFilterPanel;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import junit.framework.Assert;

import org.jmock.Mock;

/**
 * Tests of FinancialFilterDialog
 */
public class FinancialFilterDialogTest extends ModuleAppletTestCase {

    /**
     * jMock mock of IUser; its proxy is the user that the test subscreen and the directly built
     * filter panels receive, so it must be created before any subscreen is constructed.
     */
    private Mock m_user;
    
    /** translatable bundle */
    private TranslatableBundle m_translatableBundle;
    
    /**
     * Subscreen built in setUp and exited in tearDown; it is the owner the setUp dialog is checked
     * against.
     */
    private FinancialModuleAppletSubScreen<?> m_financialModuleAppletSubScreen;
    
    /**
     * Dialog under test; tests that build their own dialog overwrite this field, so tearDown
     * disposes whichever dialog was assigned last.
     */
    private FinancialFilterDialog<FinancialModuleAppletSubScreen<?>> m_financialFilterDialog;
    
    /**
     * @param name : test's name
     */
    public FinancialFilterDialogTest(String name) {
        super(name);
    }
    
    @Override
    public void setUp() throws Exception {
        // The base setUp runs first so the mock attribute manager and the other helpers used below
        // exist.
        super.setUp();
        m_user = mock(IUser.class);
        // The fake waiting animation controller is installed before any subscreen or dialog
        // exists, so they are built against it.
        MockOfWaiting.installFakeWaitingAnimationController();

        m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
        // Stubs getParkAutoCreationModesMap to return an empty map for every call during the rest
        // of setup and the test; the expectation requires at least one call.
        getMockAttributeManager().expects(atLeastOnce()).method("getParkAutoCreationModesMap").will(returnValue(new HashMap()));
        createDefaultPark();
        useLicenseInfoProvider4Test();
        useGlobalcache4Test();
        // The subscreen must exist before the dialog, which takes it as its owner and is checked
        // to report its translatable bundle.
        m_financialModuleAppletSubScreen = new ForTestFinancialModuleAppletSubScreen();
        m_financialFilterDialog = new ForTestFinancialFilterDialog<FinancialModuleAppletSubScreen<?>>(m_financialModuleAppletSubScreen);
    }

    @Override
    public void tearDown() throws Exception {        
        // Mocks are reset before the Swing objects are disposed and exited.
        resetAllMocks();
        m_financialFilterDialog.dispose();
        m_financialFilterDialog = null;
        // Exits only the setUp subscreen; tests that build their own subscreen exit it themselves
        // where they do so.
        m_financialModuleAppletSubScreen.exit();
        m_financialModuleAppletSubScreen = null;
        m_translatableBundle = null;
        m_user = null;
        // The base tearDown runs last, after this class's own objects are released.
        super.tearDown();
    }

    /**
     * Test constructor : 
     * @throws Exception
     */
    public void testFinancialFilterDialog() throws Exception {
        // The dialog must be modal, which is why testShowMe opens it from the event thread rather
        // than the test thread.
        assertEquals(true, m_financialFilterDialog.isModal()); 
        assertEquals(WindowConstants.DISPOSE_ON_CLOSE, m_financialFilterDialog.getDefaultCloseOperation()); 
        assertFalse(m_financialFilterDialog.isResizable()); 
        assertEquals(m_translatableBundle.getMessage("filter.dialog.title"), m_financialFilterDialog.getTitle()); 
        assertEquals(m_financialModuleAppletSubScreen.getTranslatableBundle(), m_financialFilterDialog.getTranslatableBundle());
        assertEquals(m_financialModuleAppletSubScreen, m_financialFilterDialog.getFinancialModuleAppletSubScreen());
        // The buttons and filter panel are private fields of the dialog, read by name through
        // AccessUtility.
        JButton applyButton = (JButton) AccessUtility.getField(m_financialFilterDialog, new String[] { "m_applyButton" }); //$NON-NLS-1$
        assertEquals(m_translatableBundle.getMessage("filter.button.apply"), applyButton.getText());
        JButton cancelButton = (JButton) AccessUtility.getField(m_financialFilterDialog, new String[] { "m_cancelButton" }); //$NON-NLS-1$
        assertEquals(m_translatableBundle.getMessage("filter.button.cancel"), cancelButton.getText());
        // Each filter the dialog reports must be one of the panels that the test dialog's
        // getFilterPanels returned; this relies on getFilterPanels having run during construction,
        // since that call is what fills the list the check reads.
        for (FDPable element : m_financialFilterDialog.getFilters()) {
            assertTrue(((ForTestFinancialFilterDialog) m_financialFilterDialog).filterPanelsContains(element));
        }
        LabeledComponentPanel filterPanel = (LabeledComponentPanel) AccessUtility.getField(m_financialFilterDialog, new String[] { "m_filterPanel" }); //$NON-NLS-1$
        assertEquals(m_translatableBundle.getMessage("filter.panel.title"), 
            ((TitledBorder)filterPanel.getBorder()).getTitle());
        // The filter panels are stacked in a BoxLayout inside the titled panel.
        assertTrue(filterPanel.getLayout() instanceof BoxLayout);
        
        // The date panel starts active with to-date type 2; the user and payment panels are
        // checked here only for their summary category names.
        assertInitialDateFullFilterPanel();
        assertEquals(m_translatableBundle.getMessage("filter.user.category"), m_financialFilterDialog.getUserFilterPanel().getSummaryCategory());
        assertEquals(m_translatableBundle.getMessage("filter.payment.category"), m_financialFilterDialog.getPaymentFilterPanel().getSummaryCategory());
    }

    /**
     * Test the method apply
     * @throws Exception
     */
    public void testApplyButtonDateNotActive() throws Exception {
        JButton applyButton = (JButton) AccessUtility.getField(m_financialFilterDialog, new String[] { "m_applyButton" }); //$NON-NLS-1$
        // With the default panels, a click on apply closes the dialog.
        applyButton.doClick();
        assertFalse(m_financialFilterDialog.isVisible());
    }
    
    /**
     * Test the method apply
     * @throws Exception
     */
    public void testApplyButtonWellCompleted() throws Exception {
        // The same check with the date panel explicitly active: apply still hides the dialog.
        m_financialFilterDialog.getDateFullFilterPanel().setActive(true);
        JButton applyButton = (JButton) AccessUtility.getField(m_financialFilterDialog, new String[] { "m_applyButton" }); //$NON-NLS-1$
        applyButton.doClick();
        assertFalse(m_financialFilterDialog.isVisible());
    }
    
    /**
     * Test the method apply
     * @throws Exception
     */
    public void testApplyButtonBadCompleted() throws Exception {
        // Swaps in a date panel whose getFromDate always throws InvalidDateException, so apply
        // takes its invalid-date path.
        m_financialFilterDialog.setDateFullFilterPanel(new DateFullFilterPanel() {
            private static final long serialVersionUID = 1L;

            /**
             * Always throws an exception
             * @{@inheritDoc}
             */ 
            @Override
            public Date getFromDate() throws InvalidDateException {
              throw new InvalidDateException();
            }
        });
        m_financialFilterDialog.getDateFullFilterPanel().setActive(true);
        final JButton applyButton = (JButton) AccessUtility.getField(m_financialFilterDialog, new String[] { "m_applyButton" }); //$NON-NLS-1$
        // Reinstalls the fake waiting controller to get hold of its mock; pause must be called
        // exactly once during the failing apply.
        Mock m_mockOfWaiting = MockOfWaiting.installFakeWaitingAnimationController();
        m_mockOfWaiting.expects(once()).method("pause");
        // Holds any Throwable raised on the event thread so the test thread can rethrow it,
        // together with the latch that signals the Runnable has finished.
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The click runs on the event thread because it may open a modal window that blocks the
        // caller until the window is closed.
        SwingUtilities.invokeLater(new Runnable() {

            /**
             * @{@inheritDoc}
             */
            @Override
            public void run() {
                try {
                    // After the failed apply the dialog must be hidden and the date panel switched
                    // to inactive.
                    applyButton.doClick();
                    Assert.assertFalse(m_financialFilterDialog.isVisible());
                    Assert.assertFalse(m_financialFilterDialog.getDateFullFilterPanel().isActive());
                    // The dialog is disposed on the event thread once its state has been checked.
                    m_financialFilterDialog.dispose();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    done.countDown();
                }
            }  
        });
        // Waits for the queued click to run on the event thread; a failure of the assertions
        // inside the Runnable is kept and thrown again here once the Runnable has finished.
        Thread.sleep(500);
        // Disposes the shared frame JOptionPane uses as owner for dialogs shown without a parent,
        // closing any such message window the click raised so the blocked doClick can return.
        JOptionPane.getRootFrame().dispose();
        // Fails if the Runnable has not finished within ten seconds.
        assertTrue("the apply click did not finish", done.await(10, TimeUnit.SECONDS));
        // Errors, which include assertion failures, are rethrown unchanged; any other recorded
        // Throwable is cast to Exception and rethrown.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
        if (failure[0] != null) {
            throw (Exception) failure[0];
        }
    }
    
    /**
     * Test the method showMe
     * @throws InterruptedException
     */
    public void testShowMe() throws InterruptedException {
        // showMe makes the modal dialog visible, which blocks the calling thread, so it is queued
        // on the event thread and the test thread sleeps instead.
        SwingUtilities.invokeLater(new Runnable() {

            /**
             * @{@inheritDoc}
             */
            @Override
            public void run() {
                m_financialFilterDialog.showMe("");
            }
            
        });
        Thread.sleep(500);
        // After showMe no user codes are accepted by the user filter panel, and the dialog is
        // still open; tearDown disposes it.
        assertTrue(m_financialFilterDialog.getUserFilterPanel().getAcceptedUsercodes().isEmpty());
        assertTrue(m_financialFilterDialog.isVisible());
    }
    
    /**
     * Test the method exit
     */
    public void testExitDoesntCleanFilterPanel() {
        assertFalse(m_financialFilterDialog.getPaymentFilterPanel().isActive());
        m_financialFilterDialog.getPaymentFilterPanel().setActive(true);
        assertTrue(m_financialFilterDialog.getPaymentFilterPanel().isActive());        
        // exit leaves the filter panels' active state as it was: the payment panel stays active
        // afterwards.
        m_financialFilterDialog.exit();
        assertTrue(m_financialFilterDialog.getPaymentFilterPanel().isActive());
    }
    
    /**
     * Test the method applyProfile
     */
    public void testApplyProfileNull() {
        // A null profile name changes nothing: the date panel keeps its initial state and the
        // payment and user panels stay inactive.
        m_financialFilterDialog.applyProfile(null);
        assertInitialDateFullFilterPanel();
        assertFalse(m_financialFilterDialog.getPaymentFilterPanel().isActive());
        assertFalse(m_financialFilterDialog.getUserFilterPanel().isActive());
    }
    
    /**
     * Test the method applyProfile
     */
    public void testApplyProfileSavedEmpty() {
        // Replaces the setUp dialog with one on a subscreen whose stored profiles hold a single
        // profile named "saved" with no panel data.
        m_financialFilterDialog = new ForTestFinancialFilterDialog<FinancialModuleAppletSubScreen<?>>(new ForTestFinancialModuleAppletSubScreen() {
            private static final long serialVersionUID = 1L;

            /**
             * @{@inheritDoc}
             */ 
            public Object getUP(String key, Object defaultValue) {
                // Only the filter profile key gets the prepared map; any other key receives the
                // caller's default value.
                if ("FilterUserProfile" == key) {
                    return createAnEmptyProfileNamed("saved");
                }
                return defaultValue;
            }
        });
        // Applying a profile with no panel entries leaves every panel in its initial state, as
        // with a null name.
        m_financialFilterDialog.applyProfile("saved");
        assertInitialDateFullFilterPanel();
        assertFalse(m_financialFilterDialog.getPaymentFilterPanel().isActive());
        assertFalse(m_financialFilterDialog.getUserFilterPanel().isActive());
        // This subscreen is not the one tearDown exits, so it is exited here.
        m_financialFilterDialog.getFinancialModuleAppletSubScreen().exit();
    }
    
    /**
     * Test the method applyProfile
     */
    public void testApplyProfileSavedPaymentTypeFilterPanel() {
        m_financialFilterDialog = new ForTestFinancialFilterDialog<FinancialModuleAppletSubScreen<?>>(new ForTestFinancialModuleAppletSubScreen() {
            private static final long serialVersionUID = 1L;

            /**
             * @{@inheritDoc}
             */ 
            public Object getUP(String key, Object defaultValue) {
                if ("FilterUserProfile" == key) {
                    // Builds {"saved": {PaymentTypeFilterPanel class name: profile data}}, so only
                    // the payment panel finds data to restore.
                    Map<String, Object> profilesMap = createAnEmptyProfileNamed("saved");
                    addKeyAndProfileDataInside(PaymentTypeFilterPanel.class.getName(),
                        new PaymentTypeUserProfile(true, false, false, false, new HashSet()), profilesMap, "saved");
                    return profilesMap;
                }
                return defaultValue;
            }
        });
        // Applying "saved" activates the payment panel from its entry, while the user panel,
        // having none, stays inactive and the date panel keeps its initial state.
        m_financialFilterDialog.applyProfile("saved");
        assertInitialDateFullFilterPanel();
        assertFalse(m_financialFilterDialog.getUserFilterPanel().isActive());
        assertTrue(m_financialFilterDialog.getPaymentFilterPanel().isActive());
        m_financialFilterDialog.getFinancialModuleAppletSubScreen().exit();
    }

    /**
     * Test the method saveProfile
     */
    public void testSaveProfileNewProfile() {
        // putUP here checks the map that saveProfile stores under the filter profile key instead
        // of persisting it.
        m_financialFilterDialog = new ForTestFinancialFilterDialog<FinancialModuleAppletSubScreen<?>>(new ForTestFinancialModuleAppletSubScreen() {
            private static final long serialVersionUID = 1L;

            /**
             * @{@inheritDoc}
             */ 
            public void putUP(String key, Object value) {
                if ("FilterUserProfile" == key) { 
                    Map<?, ?> profilesMap = (Map<?, ?>) value;
                    // Saving with the default flag false must not add a "DefaultProfile" entry.
                    Assert.assertFalse(profilesMap.containsKey("DefaultProfile"));
                    Assert.assertTrue(profilesMap.containsKey("newProfile"));
                    Assert.assertNotNull(profilesMap.get("newProfile"));
                    Map<?, ?> usersProfiles = (Map<?, ?>) profilesMap.get("newProfile");
                    // The saved profile holds four entries, one per key the dialog writes for it.
                    Assert.assertEquals(4, usersProfiles.size());
                }
            }
        });
        // A null old name saves "newProfile" as a new profile and does not set it as default.
        m_financialFilterDialog.saveProfile(null, "newProfile", false);
        m_financialFilterDialog.getFinancialModuleAppletSubScreen().exit();
    }
    
    /**
     * Test the method saveProfile
     */
    public void testSaveProfileNewProfileIsDefault() {
        m_financialFilterDialog = new ForTestFinancialFilterDialog<FinancialModuleAppletSubScreen<?>>(new ForTestFinancialModuleAppletSubScreen() {
            private static final long serialVersionUID = 1L;

            /**
             * @{@inheritDoc}
             */ 
            public void putUP(String key, Object value) {
                if ("FilterUserProfile" == key) { 
                    Map<?, ?> profilesMap = (Map<?, ?>) value;
                    // With the default flag true, a "DefaultProfile" entry appears next to the new
                    // profile.
                    Assert.assertTrue(profilesMap.containsKey("DefaultProfile"));
                    Assert.assertTrue(profilesMap.containsKey("newProfile"));
                    Assert.assertNotNull(profilesMap.get("newProfile"));
                    Map<?, ?> usersProfiles = (Map<?, ?>) profilesMap.get("newProfile");
                    Assert.assertEquals(4, usersProfiles.size());
                }
            }
        });
        m_financialFilterDialog.saveProfile(null, "newProfile", true);
    }
    
    /**
     * Test the method saveProfile
     */
    public void testSaveProfileOldProfile() {
        // The stored profiles start with a single empty "oldProfile", so saveProfile has an
        // existing entry to work on.
        m_financialFilterDialog = new ForTestFinancialFilterDialog<FinancialModuleAppletSubScreen<?>>(new ForTestFinancialModuleAppletSubScreen() {
            private static final long serialVersionUID = 1L;

            /**
             * @{@inheritDoc}
             */ 
            public Object getUP(String key, Object defaultValue) {
                // Any key other than the filter profile key gets the default value; the check is
                // inverted compared with the tests above, with the same effect.
                if ("FilterUserProfile" != key) {
                    return defaultValue;
                }
                return createAnEmptyProfileNamed("oldProfile");
            }
            /**
             * @{@inheritDoc}
             */ 
            public void putUP(String key, Object value) {
                if ("FilterUserProfile" == key) { 
                    Map<?, ?> profilesMap = (Map<?, ?>) value;
                    Assert.assertFalse(profilesMap.containsKey("DefaultProfile"));
                    // Saving "oldProfile" under the name "newProfile" removes the old key and
                    // stores the data only under the new one.
                    Assert.assertFalse(profilesMap.containsKey("oldProfile"));
                    Assert.assertTrue(profilesMap.containsKey("newProfile"));
                    Assert.assertNotNull(profilesMap.get("newProfile"));
                    Map<?, ?> usersProfiles = (Map<?, ?>) profilesMap.get("newProfile");
                    Assert.assertEquals(4, usersProfiles.size());
                }
            }
        });
        m_financialFilterDialog.saveProfile("oldProfile", "newProfile", false);
    }

    /**
     * Test the method setTranslatableBundle / getTranslatableBundle
     */
    public void testTranslatableBundle() {
        // The set/get pair keeps the bundle that is passed in.
        m_financialFilterDialog.setTranslatableBundle(m_financialModuleAppletSubScreen.getTranslatableBundle());
        assertEquals(m_financialModuleAppletSubScreen.getTranslatableBundle(), m_financialFilterDialog.getTranslatableBundle());
    }
    
    /**
     * Test the method setFinancialModuleAppletSubScreen / getFinancialModuleAppletSubScreen
     */
    public void testFinancialModuleAppletSubScreen() {
        m_financialFilterDialog.setFinancialModuleAppletSubScreen(m_financialModuleAppletSubScreen);
        assertEquals(m_financialModuleAppletSubScreen, m_financialFilterDialog.getFinancialModuleAppletSubScreen());
    }
    
    /**
     * Test the method setDateFullFilterPanel / getDateFullFilterPanel
     */
    public void testDateFullFilterPanel() {
        // The set/get pairs return the exact instance passed in.
        DateFullFilterPanel dateFullFilterPanel = new DateFullFilterPanel();
        m_financialFilterDialog.setDateFullFilterPanel(dateFullFilterPanel);
        assertEquals(dateFullFilterPanel, m_financialFilterDialog.getDateFullFilterPanel());
    }
    
    /**
     * Test the method setPaymentFilterPanel / getPaymentFilterPanel
     */
    public void testPaymentFilterPanel() {
        // Built with the same bundle and mock user the dialog's own panels use.
        PaymentTypeFilterPanel paymentFilterPanel = new PaymentTypeFilterPanel(m_translatableBundle, (IUser)m_user.proxy());
        m_financialFilterDialog.setPaymentFilterPanel(paymentFilterPanel);
        assertEquals(paymentFilterPanel, m_financialFilterDialog.getPaymentFilterPanel());
    }
    
    /**
     * Test the method setUserFilterPanel / getUserFilterPanel
     */
    public void testUserFilterPanel() {
        UserTypeFilterPanel userFilterPanel = new UserTypeFilterPanel(m_translatableBundle, (IUser)m_user.proxy());
        m_financialFilterDialog.setUserFilterPanel(userFilterPanel);
        assertEquals(userFilterPanel, m_financialFilterDialog.getUserFilterPanel());
    }
    
    /**
     * Test fields of the initial state of DateFullFilterPanel.
     */
    private void assertInitialDateFullFilterPanel() {
        // Initial date panel state: summary category from "filter.period.category", active, and
        // to-date type 2.
        assertEquals(m_translatableBundle.getMessage("filter.period.category"), m_financialFilterDialog.getDateFullFilterPanel().getSummaryCategory());
        assertTrue(m_financialFilterDialog.getDateFullFilterPanel().isActive());
        assertEquals(2, m_financialFilterDialog.getDateFullFilterPanel().getToDateType());
    }

    /**
     * @return a map with a key of filter panel and its data in the values.
     * @param key of filter panel
     * @param profileData : data of profile 
     * @param mapOfProfiles in which the key and values have to be put
     * @param profileName of the structure of data.
     */
    public static Map<String, Object> addKeyAndProfileDataInside(String key, Serializable profileData,
        Map<String, Object> mapOfProfiles, String profileName) {
        // Precondition: mapOfProfiles already holds a map under profileName, as
        // createAnEmptyProfileNamed makes; otherwise the get returns null and the put fails. The
        // inner map is changed in place and the same outer map is returned, so
        // createAnEmptyProfileNamed("saved") followed by this call with key K and data D gives
        // {"saved": {K: D}}.
        Map<String, Serializable> profilesMap;
        profilesMap = (Map<String, Serializable>) mapOfProfiles.get(profileName);
        profilesMap.put(key, profileData);
        mapOfProfiles.put(profileName, profilesMap);
        return mapOfProfiles;
    }

    /**
     * @param profileName : name of the profile
     * @return a filters and views profiles map
     */
    public static Map<String, Object> createAnEmptyProfileNamed(String profileName) {
        // Builds an outer map with one entry, the given name mapped to a new empty panel-data map;
        // for "saved" that is {"saved": {}}.
        Map<String, Object> profilesMap = new HashMap<String, Object>();
        Map<String, Serializable> filtersAndViewsProfile = new HashMap<String, Serializable>();
        profilesMap.put(profileName, filtersAndViewsProfile);
        return profilesMap;
    }
    
    /**
     *  Extends {@link FinancialModuleAppletSubScreen}
     */
    public class ForTestFinancialModuleAppletSubScreen extends FinancialModuleAppletSubScreen<ValuesSet<Object>> {

        /**
         * Inner, not static, class so that getUser can reach the enclosing test's m_user mock.
         */
        public ForTestFinancialModuleAppletSubScreen() {
            // The applet comes from the base test case's helper.
            super("ForTest", useFinancialModuleApplet4Test());
            // createFilterModifyDialog returns null in this class, so the summary dialog given to
            // the filters manager is null.
            m_filterSummaryDialog = createFilterModifyDialog();
            m_comCurrentFilterPanel = new FiltersManagerForViews(this, m_filterSummaryDialog);
        }

        /**
         * Every abstract hook below is stubbed with an empty body or a null result, so none of
         * them runs screen-specific logic during the tests.
         */
        private static final long serialVersionUID = -8995666589941812543L;

        /**
         * @{@inheritDoc}
         */ 
        public void initGUI() {}

        /**
         * @{@inheritDoc}
         */ 
        @Override
        public IUser getUser() {
            // Each call returns the proxy of the mock in m_user, which setUp assigns before this
            // subscreen is built.
            return (IUser)m_user.proxy();
        }

        protected List<ActionHandler> getMenuElements() {
            return null;
        }

        protected PkfsGroupingViewer<Object> getSpecificGroupingViewer() {
            return null;
        }

        protected String getSpecificTabTitle() {
            return null;
        }

        /**
         * @{@inheritDoc}
         */ 
        protected void updateSummary(List<AbstractFilterPanel<? extends Serializable>> filters,
            AbstractFilterPanel<? extends Serializable>... customfilterPanels) {
        }

        protected String getI18NKeyForMenu() {
            return null;
        }

        protected String getI18NScreenName() {
            return null;
        }

        protected String getPrefixInIniFile() {
            return null;
        }

        protected FinancialFilterDialog<? extends FinancialModuleAppletSubScreen<ValuesSet<Object>>> createFilterModifyDialog() {
            return null;
        }

        protected void implInitJTableView(JTableView table) {}

        /**
         * {@inheritDoc}
         */
        protected IReleasableAction getReleasableAction() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        protected CollectionContainer<Object> getCollectionContainerOfData(IFdp iFiltersDataProvider) {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        protected JTableView getSpecificJTableView() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        protected GroupViewUserProfile getDefaultGroupViewUserProfile() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        protected PkfsColumnFactory getSpecificColumnFactory() {
            return null;
        }

    }

    /**
     *  Extends {@link FinancialFilterDialog}
     */
    public class ForTestFinancialFilterDialog<T extends FinancialModuleAppletSubScreen<?>> extends FinancialFilterDialog<T> {

        /**
         * Test dialog whose getFilterPanels returns a fixed three-panel list and records it, and
         * whose abstract hooks do nothing.
         */
        private static final long serialVersionUID = -8995666589941812543L;
        
        /**
         * The list last built by getFilterPanels; it stays null until that method has run.
         */
        List<AbstractFilterPanel<? extends Serializable>> l;
        
        /**
         * Call to super
         * @param financialModuleAppletSubScreen
         */
        public ForTestFinancialFilterDialog(T financialModuleAppletSubScreen) {
            super(financialModuleAppletSubScreen);
        }
        
        /**
         * @param filter
         * @return true if filter is in list of filter panels
         */
        public boolean filterPanelsContains(FDPable filter){
            // Membership follows the list's contains, which uses equals.
            return l.contains(filter);
        }

        /**
         * @{@inheritDoc}
         */ 
        protected void implInitFilterPanel() {}

        /**
         * @{@inheritDoc}
         */ 
        protected void implCancelPerformAction() {}

        /**
         * Rebuilds and stores the list on each call, in date, payment, user order.
         */
        @SuppressWarnings("unchecked")
        protected List<AbstractFilterPanel<? extends Serializable>> getFilterPanels() {
            l = new ArrayList<AbstractFilterPanel<? extends Serializable>>();
            l.add(getDateFullFilterPanel());
            l.add(getPaymentFilterPanel());
            l.add(getUserFilterPanel());
            return l;
        }

        protected void implInit() {
        }

        protected void implSetActive() {
        }

    }

}
