package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterException;

import junit.framework.TestCase;

/**
 * <p>Module: Filter</p>
 * <p>Component: Unit Test</p>
 * <p>Objet: Filter Exception for PkfModuleApplet</p>
 */
public class FilterExceptionTest extends TestCase {

    /**
     * Define the default name for the user profil that are the source of exception
     */
    private static final String g_DefaultUserProfilName = "Default";

    /**
     * Define the default message exception
     */
    private static final String g_DefaultMessage        = "User profil not defined";

    /**
     * Expected message of an exception built with a profil name
     */
    private String              m_message               = null;

    /**
     * Exception under test
     */
    private FilterException     m_exception             = null;

    /**
     * Constructor
     *
     * @param p_name
     */
    public FilterExceptionTest(String p_name) {
        // The expected message wraps the profile name as "<<Default>> -> User profil not defined",
        // the format a named FilterException must produce.
        super(p_name);
        // Built once here because JUnit creates a new instance per test and the value never
        // changes.
        m_message = "<<" + g_DefaultUserProfilName + ">> -> " + g_DefaultMessage;
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // Create a new exception for test
        m_exception = new FilterException (g_DefaultMessage);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        // Dropping the reference makes each test start from the exception built in setUp.
        m_exception = null;
    }

    /**
     * Test the FilterException constructor with only the message
     */
    public void testPkfFilterException_1() {
        // Check if the constructor return a FilterException with the default values
        assertTrue (m_exception instanceof Exception);
        // Without a profile name the message is passed through unchanged.
        assertEquals (g_DefaultMessage, m_exception.getMessage ());
        // The name stays null when no profile is given.
        assertNull (m_exception.getName ());
    }

    /**
     * Test the FilterException constructor with the message and the profil name
     */
    public void testPkfFilterException_2() {
        // Create a new exception for test with the constructor with the profil name
        m_exception = new FilterException (g_DefaultMessage, g_DefaultUserProfilName);

        // Check
        assertTrue (m_exception instanceof Exception);
        // With a profile name the message gains the "<<name>> -> " prefix.
        assertEquals (m_message, m_exception.getMessage ());
        // The name is also kept on its own, apart from the formatted message.
        assertEquals (g_DefaultUserProfilName, m_exception.getName ());
    }

    /**
     * Test the FilterException constructor with the message, the profil name and
     * the exception that causes this exception
     */
    public void testPkfFilterException_3() {
        // Create a new exception for test with the constructor with the cause
        m_exception = new FilterException (g_DefaultMessage, g_DefaultUserProfilName, null);

        // Check
        assertTrue (m_exception instanceof Exception);
        // A null cause does not change the message or the name.
        assertEquals (m_message, m_exception.getMessage ());
        // The name is kept the same way as with the two-argument constructor.
        assertEquals (g_DefaultUserProfilName, m_exception.getName ());
    }

    /**
     * Test accessor userProfilName
     */
    public void testAccessorName() {
        // Set the user profil name
        m_exception.setName (g_DefaultUserProfilName);

        // Check
        assertEquals (g_DefaultUserProfilName, m_exception.getName ());
    }
}
