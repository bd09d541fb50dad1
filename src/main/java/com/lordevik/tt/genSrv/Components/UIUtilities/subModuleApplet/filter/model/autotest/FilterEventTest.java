package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterEvent;

import junit.framework.TestCase;

/**
 * <p>Module: Filter</p>
 * <p>Component: Unit Test</p>
 * <p>Objet: Filter Event for PkfModuleApplet</p>
 */
public class FilterEventTest extends TestCase {

    /**
     * Define the default name for the user profil that are the source of event
     */
    private static final String g_DefaultUserProfilName = "Default";

    /**
     * Model used as the event source
     */
    private IFilterModel        m_model                 = null;

    /**
     * Event under test
     */
    private FilterEvent         m_event                 = null;

    /**
     * Constructor
     *
     * @param p_name
     */
    public FilterEventTest(String p_name) {
        // The model is only the event source here; no profile is read from it.
        super(p_name);
        // Create mockup objects for test
        m_model = new ForTestFilterModel ();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // Create a new event for test
        m_event = new FilterEvent (m_model, g_DefaultUserProfilName);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        m_event = null;
    }

    /**
     * Test the FilterEvent constructor with the source and the name
     */
    public void testPkfFilterEvent_1() {
        // Check if the constructor return a FilterEvent with the default values
        assertTrue (m_event instanceof FilterEvent);
        // The event reports the model as its source, as a java.util.EventObject style event would.
        assertEquals (m_model, m_event.getSource ());
        // The name is the profile the event concerns, not a method or event kind.
        assertEquals (g_DefaultUserProfilName, m_event.getName ());
        // -1 is the type an event gets when none is given to the constructor.
        assertEquals (-1, m_event.getType ());
    }

    /**
     * Test the FilterEvent constructor with the source, the name and the type
     */
    public void testPkfFilterEvent_2() {
        // Create a new event for test with the constructor with the type
        m_event = new FilterEvent (m_model, g_DefaultUserProfilName, 1);

        // Check
        assertTrue (m_event instanceof FilterEvent);
        // The three-argument constructor keeps the same source and name as the two-argument one.
        assertEquals (m_model, m_event.getSource ());
        assertEquals (g_DefaultUserProfilName, m_event.getName ());
        // The type is stored as given; 1 has no meaning checked here beyond being kept.
        assertEquals (1, m_event.getType ());
    }

    /**
     * Test accessor userProfilName
     */
    public void testAccessorName() {
        // Change the user profil name
        m_event = new FilterEvent (m_model, g_DefaultUserProfilName + "_1");

        // Check
        assertNotSame (g_DefaultUserProfilName, m_event.getName ());
        // assertNotSame above only compares references; this line checks the actual text
        // "Default_1".
        assertEquals (g_DefaultUserProfilName + "_1", m_event.getName ());
    }

    /**
     * Test accessor type
     */
    public void testAccessorType() {
        // Create an event with a specific type
        m_event = new FilterEvent (m_model, g_DefaultUserProfilName, 1);

        // Check
        assertNotSame (-1, m_event.getType ());
        // assertNotSame on two boxed ints compares references, so this equality check is the one
        // that proves the value.
        assertEquals (1, m_event.getType ());
    }
}
