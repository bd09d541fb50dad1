package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterException;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterModel;
import com.lordevik.tt.genSrv.Components.Utilities.AdvancedTestCase;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.List;

import javax.swing.event.EventListenerList;

import junit.framework.Assert;

/**
 * <p>Module: Filter</p>
 * <p>Component: Unit Test</p>
 * <p>Objet: MVC for PkfModuleApplet</p>
 */
public class FilterModelTest extends AdvancedTestCase {
    /**
     * Define the name of the user profil for test
     */
    private static final String       g_UserProfilName = "Profil-Name";

    /** Define the user profil key for test */
    private static final String       g_UserProfilKey  = "Profil-Key";

    /**
     * Parent applet of the model
     */
    private ForTestFilterPkfModuleApplet m_parent         = null;

    /**
     * Model under test
     */
    private FilterModel               m_model          = null;

    /**
     * Constructor
     * @param p_name
     */
    public FilterModelTest(String p_name) {
        // The parent applet is built once per test instance and serves as both constructor
        // arguments of the model in setUp.
        super (p_name);
        // Create mockup objects for test
        m_parent = new ForTestFilterPkfModuleApplet ();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // The same test applet fills both parameters of the model constructor, so getParent and
        // the profile store are one object in these tests.
        m_model = new FilterModel (m_parent, m_parent);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        // Dropping the reference makes each test start from the model built in setUp.
        m_model = null;
    }

    /**
     * Test FilterModel constructor
     */
    public void testFilterModel() {
        // A new model reads its default profile and key from the parent but has no current profile
        // until one is selected.
        assertEquals (m_parent, m_model.getParent ());
        // The default profile name comes from the parent applet.
        assertEquals (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME, m_model.getDefaultUserProfilName ());
        // The default profile comes from the parent applet.
        assertEquals (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL, m_model.getDefaultUserProfil ());
        // No profile is current until selectUserProfil is called.
        assertEquals (null, m_model.getCurrentUserProfilName ());
        // The current profile is null while no name is selected.
        assertEquals (null, m_model.getCurrentUserProfil ());
        // The profile key comes from the parent applet.
        assertEquals (m_parent.getUserProfileKey (), m_model.getUserProfilKey ());
    }

    /** Test accessor parent */
    public void testAccessorParent() {
        // Create a new parent for test
        PkfModuleApplet l_parent = new ForTestFilterPkfModuleApplet ();
        // Replace valiable parent
        m_model.setParent (l_parent);
        // Check
        assertNotSame (m_parent, m_model.getParent ());
        // The replacement parent is kept as given, checked after confirming it is not the
        // original.
        assertEquals (l_parent, m_model.getParent ());

    }

    /**
     * Test accessor defaultUserProfilName
     */
    public void testAccessorDefaultUserProfilName() {
        // Replace valiable defaultUserProfilName
        m_model.setDefaultUserProfilName (g_UserProfilName);
        // Check
        assertEquals (g_UserProfilName, m_model.getDefaultUserProfilName ());

    }

    /**
     * Test accessor userProfilKey
     */
    public void testAccessorUserProfilKey() {
        // Replace valiable key
        m_model.setUserProfilKey (g_UserProfilKey);
        // Check
        assertEquals (g_UserProfilKey, m_model.getUserProfilKey ());
    }

    /**
     * Test the accessor userProfilNames
     */
    public void testGetUserProfilNames() {
        // Create a integer for browse the list
        int l_index = 0;

        //Get the user profil names from the model
        List<String> l_userProfilNames = m_model.getUserProfilNames ();

        //Check the result
        assertEquals (m_parent.getDefinedProfilesNames ().size (), l_userProfilNames.size ());
        // The names must come back in the parent's order, not only with the same count.
        for (String p_userProfilName : l_userProfilNames) {
            // Equal position by position, so a reordered list would fail.
            assertEquals (m_parent.getDefinedProfilesNames ().get (l_index++), p_userProfilName);
        }
    }

    /**
     * Test the accessor uerProfil
     */
    public void testGetUserProfil() {
        // Create a integer for browse the list
        int l_index = 0;

        //Get the user profil names from the model
        List<String> l_userProfilNames = m_model.getUserProfilNames ();
        // Each name must map to the profile at the same index in the parent's list.
        for (String p_userProfilName : l_userProfilNames) {
            // Get the user profil for the current name
            Object l_profil = m_model.getUserProfil (p_userProfilName);
            // Check
            assertEquals (m_parent.getForTestDefinedProfil ().get (l_index++), l_profil);
        }
    }

    /**
     * Test the accesor currentUserProfilName
     *
     * @exception FilterException
     */
    public void testGetCurrentUserProfilName() throws FilterException {
        // Check the default current user profile name
        assertEquals (null, m_model.getCurrentUserProfilName ());

        // Change the current user profil name
        m_model.selectUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME);

        // Check
        assertEquals (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME, m_model.getCurrentUserProfilName ());
    }

    /**
     * Test the accessor currentUserProfil
     *
     * @exception FilterException
     */
    public void testGetCurrentUserProfil() throws FilterException {
        // Check the default current user profil
        assertEquals (null, m_model.getCurrentUserProfil ());

        // Change the current user profil
        m_model.selectUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME);

        // Check
        assertEquals (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL, m_model.getCurrentUserProfil ());
    }

    /**
     * Test the accesor defaultUserProfil
     */
    public void testGetDefaultUserProfil() {
        // Check the default user profil
        assertEquals (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL, m_model.getDefaultUserProfil ());
    }

    /**
     * Test the method selectUserProfil
     *
     * @exception FilterException
     */
    public void testSelectUserProfil_1() throws FilterException {
        //select an existing user profil name
        m_model.selectUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME);

        //Check
        assertEquals (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME, m_model.getCurrentUserProfilName ());
    }

    /**
     * Test the method selectUserProfil
     */
    public void testSelectUserProfil_2() {
        // Selecting an unknown name must throw rather than leave the current profile unchanged
        // silently.
        try {
            //select a user profil name that not exists
            m_model.selectUserProfil (g_UserProfilName);
            // Reached only if no exception was thrown.
            fail ("FilterException not throws when select userProfil not defined");
        } catch (FilterException fex) {
            //Check
            assertEquals ((new FilterException ("User profil not exists in model", g_UserProfilName)).getMessage (), fex.getMessage ());
        }
    }

    /**
     * Test the method selectUserProfil
     *
     * @exception FilterException
     */
    public void testSelectUserProfil_3() throws FilterException {
        // Add Listener into the model for test
        m_model.addFilterListener (new FilterListenerAdapter (FilterListenerAdapter.g_UserProfilSelect));

        //select an existing user profil name
        m_model.selectUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME);
    }

    /**
     * Test the method addUserProfil
     *
     * @exception FilterException
     */
    public void testAddUserProfil_1() throws FilterException {
        //Add a user profil that not exists into the model
        m_model.addUserProfil (g_UserProfilName, null);


        //Check
        assertEquals (3, m_model.getUserProfilNames ().size ());
        // Two profiles exist in the parent, so 3 means the new name was added once; a null profile
        // object is accepted.
        assertTrue (m_model.getUserProfilNames ().contains (g_UserProfilName));
    }

    /**
     * Test the method addUserProfil
     */
    public void testAddUserProfil_2() {
        // Adding a name that already exists must throw.
        try {
            //Add a new user profil that already exists into the model
            m_model.addUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME, null);
            // Reached only if the duplicate add did not throw.
            fail ("FilterException not throws when add userProfil not defined");
        } catch (FilterException fex) {
            //Check
            assertEquals ((new FilterException ("User profil already exists in model", ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME)).getMessage (),
                    fex.getMessage ());
        }
    }

    /**
     * Test the method addUserProfil
     *
     * @exception FilterException
     */
    public void testAddUserProfil_3() throws FilterException {
        // Add Listener into the model for test
        m_model.addFilterListener (new FilterListenerAdapter (FilterListenerAdapter.g_UserProfilAdd));

        //Add a user profil that not exists into the model
        m_model.addUserProfil (g_UserProfilName, null);
    }

    /**
     * Test the method addUserProfil
     */
    public void testAddUserProfil_4() {
        // Disable saving into parent
        m_parent.setEnableSaving (false);
        // With saving disabled on the parent, the add must fail instead of keeping the profile
        // only in memory.
        try {
            //Add a user profil that not exists into the model
            m_model.addUserProfil (g_UserProfilName, null);
            // Reached only if the add succeeded although saving was refused.
            fail ("FilterException not throws when add userProfil was failed");
        } catch (FilterException fex) {
            //Check
            assertEquals ((new FilterException ("Saving user profil into PkfModuleApplet failed")).getMessage (), fex.getMessage ());
        }
    }

    /**
     * Test the method removeUserProfil
     *
     * @exception FilterException
     */
    public void testRemoveUserProfil_1() throws FilterException {
        //Remove a existing user profil name
        m_model.removeUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME);

        //Check
        assertEquals (1, m_model.getUserProfilNames ().size ());
        // Removing the default profile by name leaves one of the two profiles.
        assertFalse (m_model.getUserProfilNames ().contains (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME));
    }

    /**
     * Test the method removeUserProfil
     */
    public void testRemoveUserProfil_2() {
        // Removing an unknown name throws with the same message as selecting one.
        try {
            //Remove a user profil name that not exists
            m_model.removeUserProfil (g_UserProfilName);
            // Reached only if no exception was thrown.
            fail ("FilterException not throws when remove userProfil not defined");
        } catch (FilterException fex) {
            //Check
            assertEquals ((new FilterException ("User profil not exists in model", g_UserProfilName)).getMessage (), fex.getMessage ());
        }
    }

    /**
     * Test the method removeUserProfil
     *
     * @exception FilterException
     */
    public void testRemoveUserProfil_3() throws FilterException {
        // Add Listener into the model for test
        m_model.addFilterListener (new FilterListenerAdapter (FilterListenerAdapter.g_UserProfilRemove));

        //Remove an existing user profil from the model
        m_model.removeUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME);
    }

    /**
     * Test the method addFilterListener
     *
     * @exception IllegalArgumentException
     * @exception IllegalAccessException
     */
    public void testAddFilterListener() throws IllegalArgumentException, IllegalAccessException {
        // Create a mockup object for test
        FilterListener l_listener = new FilterListenerAdapter ();

        // Add a listener to the model
        m_model.addFilterListener (l_listener);

        // Check the listener added
        EventListenerList l_eventListenerList = getAs (EventListenerList.class, m_model, new String[] { "m_listeners" });
        // The private listener list is read by reflection, since the model exposes no getter for
        // it.
        assertEquals (1, l_eventListenerList.getListenerCount ());
        // The stored listener is the same one that was registered, kept under the FilterListener
        // type.
        assertEquals (l_listener, l_eventListenerList.getListeners (FilterListener.class) [ 0 ]);
    }

    /**
     * Test the method removeFilterListener
     *
     * @exception IllegalArgumentException
     * @exception IllegalAccessException
     */
    public void testRemoveFilterListener() throws IllegalArgumentException, IllegalAccessException {
        // Create a mockup object for test
        FilterListener l_listener = new FilterListenerAdapter ();

        // Add a listener to the model
        m_model.addFilterListener (l_listener);

        // Remove the listener to the model
        m_model.removeFilterListener (l_listener);

        // Check the listener removed
        EventListenerList l_eventListenerList = getAs (EventListenerList.class, m_model, new String[] { "m_listeners" });
        // After removal the list is empty, so a listener added once is removed by one call.
        assertEquals (0, l_eventListenerList.getListenerCount ());
    }

    /**
     * Listener checking that the model fires the expected notification
     */
    private class FilterListenerAdapter implements FilterListener {

        /** Define the name of the default test */
        public static final String g_UserProfilDefault   = "Default";

        /** Define the name of the add test */
        public static final String g_UserProfilAdd       = "Add";

        /** Define the name of the remove test */
        public static final String g_UserProfilRemove    = "Remove";

        /** Define the name of the select test */
        public static final String g_UserProfilSelect    = "Select";

        /**
         * Name of the notification expected by the test
         */
        private String             m_method;

        /**
         * Constructor by default
         */
        public FilterListenerAdapter() {
            // "Default" matches none of the fired names, so any notification to this listener
            // fails its check.
            this (g_UserProfilDefault);
        }

        /**
         * Constructor
         */
        public FilterListenerAdapter(String p_method) {
            // The notification this listener accepts; any other notification it receives fails the
            // test.
            m_method = p_method;
        }

        /* (non-Javadoc)
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterListener#userProfilAdded(com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterEvent)
         */
        public void userProfilAdded(FilterEvent p_event) {
            // Passes only when the listener was built to expect an add.
            checkFireUserProfil (g_UserProfilAdd);
        }

        /* (non-Javadoc)
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterListener#userProfilRemoved(com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterEvent)
         */
        public void userProfilRemoved(FilterEvent p_event) {
            // Passes only when the listener was built to expect a remove.
            checkFireUserProfil (g_UserProfilRemove);
        }

        /* (non-Javadoc)
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterListener#userProfilSelected(com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterEvent)
         */
        public void userProfilSelected(FilterEvent p_event) {
            // Passes only when the listener was built to expect a select.
            checkFireUserProfil (g_UserProfilSelect);
        }

        /**
         * @param p_method
         */
        private void checkFireUserProfil(String p_method) {
            // The failure is raised inside the listener, so it surfaces from the model call that
            // fired the event and fails that test. If the model never fires, nothing is asserted.
            Assert.assertEquals (m_method, p_method);
        }
    }
}
