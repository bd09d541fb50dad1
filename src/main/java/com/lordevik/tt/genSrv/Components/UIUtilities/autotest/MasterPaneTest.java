/*
 * Exercises MasterPane on the ModuleAppletTestCase fixtures, mainly how it saves and restores a
 * UserTreeViewUserProfile that records the selected tree pane. setUp fixes the default locale,
 * creates a default park, installs the test license and cache providers, and builds the pane.
 * tearDown verifies the mock attribute manager, resets the mocks and calls exit on the pane. Each
 * profile test registers a mock expectation, adds a single tree pane named park and then checks
 * the selected pane index.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Modules.Financial.UserTreeViewUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.autotest.ModuleAppletTestCase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DeviceTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.tree.TreePath;

public class MasterPaneTest extends ModuleAppletTestCase {

    private MasterPane m_masterPane;

    public MasterPaneTest(final String name) {
        super(name);
    }

    @Override
    public void setUp() {
        // The default locale is fixed, so anything the pane derives from it is the same on every
        // machine.
        Locale.setDefault(Locale.UK);

        createDefaultPark();

        useLicenseInfoProvider4Test();
        useGlobalcache4Test();
        // The pane is built last in setUp, after the park and the test providers are in place.
        m_masterPane = new MasterPane(false, false,
                                      useFinancialModuleApplet4Test());
    }

    @Override
    public void tearDown() {
        // verify runs before the mocks are reset, so an atLeastOnce expectation that a test set
        // but never met fails here.
        getMockAttributeManager().verify();
        resetAllMocks();
        m_masterPane.exit();
        m_masterPane = null;
    }

    public void testMasterPane() {
        assertFalse(m_masterPane.isModificationAvailable());
    }

    public void testGetUserProfile() throws Exception {
        // The mock must receive getParkAutoCreationModesMap at least once during the test and
        // answers with an empty map. The check itself happens in tearDown.
        getMockAttributeManager().expects(atLeastOnce())
                                 .method("getParkAutoCreationModesMap")
                                 .will(returnValue(new HashMap()));
        m_masterPane.addTreePane("park", "PARK", false, true);
        // Pane 0 is the only pane added, so the saved profile should record element 0.
        m_masterPane.setTreePaneNumber(0);
        final Serializable userProfile = m_masterPane.getUserProfile();
        assertTrue(userProfile instanceof UserTreeViewUserProfile);
        final UserTreeViewUserProfile userTreeViewUserProfile = (UserTreeViewUserProfile) userProfile;
        assertEquals(0, userTreeViewUserProfile.getElementSelected());
    }

    public void testSetUserProfile() throws Exception {
        getMockAttributeManager().expects(atLeastOnce())
                                 .method("getParkAutoCreationModesMap")
                                 .will(returnValue(new HashMap()));
        m_masterPane.addTreePane("park", "PARK", false, true);
        final UserTreeViewUserProfile userTreeViewUserProfile = new UserTreeViewUserProfile(0);
        m_masterPane.setUserProfile(userTreeViewUserProfile);
        assertEquals(0, m_masterPane.getTreePaneNumber());
    }

    public void testSetUserProfilePaneNumberOutOfBounds() throws Exception {
        getMockAttributeManager().expects(atLeastOnce())
                                 .method("getParkAutoCreationModesMap")
                                 .will(returnValue(new HashMap()));
        m_masterPane.addTreePane("park", "PARK", false, true);
        // Index 2 lies past the single pane at index 0. Restoring this profile must leave the
        // selection at 0 instead of failing.
        final UserTreeViewUserProfile userTreeViewUserProfile = new UserTreeViewUserProfile(2);
        m_masterPane.setUserProfile(userTreeViewUserProfile);
        assertEquals(0, m_masterPane.getTreePaneNumber());
    }

    public void testSetUserProfileWichIsDeleted() throws Exception {
        getMockAttributeManager().expects(atLeastOnce())
                                 .method("getParkAutoCreationModesMap")
                                 .will(returnValue(new HashMap()));
        m_masterPane.addTreePane("park", "PARK", false, true);
        final UserTreeViewUserProfile userTreeViewUserProfile = new UserTreeViewUserProfile();
        // The profile selects a path to a node wrapping a new F7Device that is not part of the
        // pane's tree. Restoring it must still leave pane 0 selected.
        userTreeViewUserProfile.setSelectedPaths(Collections.singletonList(new TreePath(new ExCheckNode(new DeviceTreeNode(new F7Device())))));
        m_masterPane.setUserProfile(userTreeViewUserProfile);
        assertEquals(0, m_masterPane.getTreePaneNumber());
    }

}
