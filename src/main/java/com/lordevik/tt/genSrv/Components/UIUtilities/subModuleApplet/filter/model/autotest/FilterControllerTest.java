package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterController;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterModel;

import junit.framework.TestCase;

/**
 * <p>Module: Filter</p>
 * <p>Component: Unit Test</p>
 * <p>Objet: MVC for PkfModuleApplet</p>
 */
public class FilterControllerTest extends TestCase {

    /**
     * Name of the user profil created by the tests
     */
    private static final String g_NewUserProfilName = "New-Profil";

    /**
     * Model used by the controller
     */
    private IFilterModel        m_model             = null;

    /**
     * View used by the controller
     */
    private IFilterView         m_view              = null;

    /**
     * Controller under test
     */
    private FilterController    m_controller        = null;

    /**
     * Constructor
     *
     * @param p_name
     */
    public FilterControllerTest(String p_name) {
        // JUnit builds a separate instance for each test method, so the model and view created
        // here are fresh per test even though they are set up in the constructor rather than in
        // setUp.
        super(p_name);
        // Create mockup objects for test
        m_model = new ForTestFilterModel ();
        // The view is bound to the same model the controller uses, so testFilterController_2 can
        // pass both and expect them back unchanged.
        m_view = new ForTestFilterView (m_model);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // Create empty controller for test
        m_controller = new FilterController (m_model);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        // Dropping the reference makes each test start from the controller built in setUp, never
        // from one a previous test replaced.
        m_controller = null;
    }

    /**
     * Test the filter controller constructor with the model
     */
    public void testFilterController_1() {
        // Check if the constructor return a filter controller with the default values
        assertEquals (m_model, m_controller.getModel ());
        // A controller built from the model alone has no view until setView is called.
        assertEquals (null, m_controller.getView ());
        // The default limit on user profiles is 10 whichever constructor is used;
        // testAccessorMaxUserProfil shows it can be changed.
        assertEquals (10, m_controller.getMaxUserProfil ());
    }

    /**
     * Test the filter controller constructor with the model and the view
     */
    public void testFilterController_2() {
        // Create a filter controller on specific parameters
        m_controller = new FilterController (m_model, m_view);

        // Check if the constructor return a filter controller with specific values
        assertEquals (m_model, m_controller.getModel ());
        // Both constructors keep the exact instances passed, compared here with equals.
        assertEquals (m_view, m_controller.getView ());
        // Passing a view does not change the default profile limit of 10.
        assertEquals (10, m_controller.getMaxUserProfil ());
    }

    /**
     * Test the accessor maxUserProfil
     */
    public void testAccessorMaxUserProfil() {
        //Change the default maximal value of the user profil
        m_controller.setMaxUserProfil (20);

        // Check the change of the field maxUserProfil
        assertEquals (20, m_controller.getMaxUserProfil ());
    }

    /**
     * Test the accessor model
     */
    public void testAccessorFilterModel() {
        // Create a new model for test
        FilterModel l_model = new ForTestFilterModel ();

        // Change the model
        m_controller.setModel (l_model);
        // Check the change of the model
        assertEquals (l_model, m_controller.getModel ());
    }

    /**
     * Test the accessor view
     */
    public void testAccessorFilterView() {
        // Create a new view for test
        IFilterView l_view = new ForTestFilterView (m_model);

        // Change the view
        m_controller.setView (l_view);
        // Check the change of view
        assertEquals (l_view, m_controller.getView ());
    }

    /**
     * Test the method createUserProfil
     */
    public void testCreateUserProfil() {
        // Create a new user profil into the model
        m_controller.createUserProfil (g_NewUserProfilName);

        // Check the new user profil
        assertEquals (3, m_controller.getModel ().getUserProfilNames ().size ());
        // A profile created by name starts as a copy equal to the model's default profile; adding
        // the same name again leaves the count at 3, so duplicates are ignored rather than
        // reported.
        assertEquals (m_model.getDefaultUserProfil (), m_controller.getModel ().getUserProfil (g_NewUserProfilName));

        // Try to add the same user profil into the model
        m_controller.createUserProfil (g_NewUserProfilName);

        // Check
        assertEquals (3, m_controller.getModel ().getUserProfilNames ().size ());
    }

    /**
     * Test the method addUserProfil
     */
    public void testAddUserProfil() {
        // Create a new user profil into the model
        m_controller.addUserProfil (g_NewUserProfilName, ForTestFilterPkfModuleApplet.DEFAULT_PROFIL);

        // Check the new user profil
        assertEquals (3, m_controller.getModel ().getUserProfilNames ().size ());
        // Two profiles exist before the test, so a count of 3 means exactly one was added.
        assertTrue (m_controller.getModel ().getUserProfilNames ().contains (g_NewUserProfilName));
        // addUserProfil stores the given profile object, unlike createUserProfil which takes the
        // default.
        assertEquals (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL, m_controller.getModel ().getUserProfil (g_NewUserProfilName));

        // Try to add the same user profil into the model
        m_controller.createUserProfil (g_NewUserProfilName);

        // Check
        assertEquals (3, m_controller.getModel ().getUserProfilNames ().size ());
    }

    /**
     * Test the method removeUserProfil
     */
    public void testRemoveUserProfil() {
        // Remove the new user profil
        m_controller.removeUserProfil (g_NewUserProfilName);

        // Check the new user profil
        assertEquals (2, m_controller.getModel ().getUserProfilNames ().size ());

        // Remove the default user profil
        m_controller.removeUserProfil (ForTestFilterPkfModuleApplet.DEFAULT_PROFIL_NAME);

        // Check
        assertEquals (1, m_controller.getModel ().getUserProfilNames ().size ());
    }

    /**
     * Test the method selectUserProfil
     */
    public void testSelectUserProfil() {
        // Select not existing user profil
        m_controller.selectUserProfil (g_NewUserProfilName);
        // Check if the new user profil selected failed
        assertNotSame (g_NewUserProfilName, m_controller.getModel ().getCurrentUserProfilName ());

        // Add the new user profil into the model
        addNewUserProfil ();

        // Select an existing user profil
        m_controller.selectUserProfil (g_NewUserProfilName);
        // Check
        assertEquals (g_NewUserProfilName, m_controller.getModel ().getCurrentUserProfilName ());
    }

    /**
     * Test the method setCurrentUserProfil
     */
    public void testSetCurrentUserProfil() {
        // Set current user profil
        m_controller.setCurrentUserProfil (g_NewUserProfilName);
    }

    /**
     * Test the method restoreDefaultUserProfil
     */
    public void testRestoreDefaultUserProfil() {
        // Restore default user profil
        m_controller.restoreDefaultUserProfil ("Default");
    }

    /**
     * Add a new user profil into the filter
     */
    private void addNewUserProfil() {
        // Shared by tests that need the test profile present before acting on it.
        m_controller.addUserProfil (g_NewUserProfilName, ForTestFilterPkfModuleApplet.DEFAULT_PROFIL);
    }
}
