package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.HeaderCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.HeaderAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import junit.framework.TestCase;

/**
 * This class is used to test the HeaderAction class.
 * 
 * @see HeaderAction
 */
public class HeaderActionTest extends TestCase {
    /** Value used for testing setter / getter. */
    private static final String ACTION_NAME = "HeaderAction-Name";
    /** Value used for testing setter / getter. */
    private static final String ACTION_SHORT_DESCRIPTION = "HeaderAction-ShortDescription";
    /** Value used for testing setter / getter. */
    private static final String ACTION_LONG_DESCRIPTION = "HeaderAction-LongDescription";
    /** Value used for testing setter / getter. */
    private static final Icon ACTION_ICON = new ImageIcon();

    /** Translatable bundle. */
    private TranslatableBundle m_bundle = null;
    /** Parent. */
    private IHeaderCommand m_parent = null;
    /** Action. */
    private HeaderAction m_action = null;

    /**
     * Constructs the test case object.
     * 
     * @param name The test name.
     * @see TestCase#TestCase(String)
     */
    public HeaderActionTest(String name) {
        super(name);
        // Must match the bundle ForTestHeaderAction loads by default, or the value checks below
        // fail.
        m_bundle = new TranslatableBundle(ForTestRightModuleAction.class);
        // Plain adapter: the tests here only compare parent references and never run the action.
        m_parent = new HeaderCommandAdapter();
    // End HeaderActionTest()
    }

    /**
     * {@inheritDoc}
     * @see TestCase#setUp()
     */
    @Override
    public void setUp() {
        // Built through the test subclass; the base action is used only through it here.
        m_action = new ForTestHeaderAction(m_parent);
    // End setUp()
    }

    /**
     * {@inheritDoc}
     * @see TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        m_action = null;
    // End tearDown()
    }

    /**
     * Test the <i>HeaderAction(...)</i> constructor without TranslatableBundle.
     * 
     * @see ForTestHeaderAction#ForTestHeaderAction(IHeaderCommand)
     */
    public void testHeaderAction_1() {
        // Checks the Swing base type only, so it holds for any HeaderAction.
        assertTrue(m_action instanceof AbstractAction);
        assertEquals(m_parent, m_action.getParent());
        assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
        // Icons are compared by their string form, not by identity.
        assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
        assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
        assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
    // End testHeaderAction_1()
    }

    /**
     * Test the <i>HeaderAction(...)</i> constructor with TranslatableBundle.
     * 
     * @see HeaderAction#HeaderAction(IHeaderCommand, TranslatableBundle)
     */
    public void testHeaderAction_2() {
        // Same bundle as the default, so the same values are expected.
        m_action = new ForTestHeaderAction(m_parent, m_bundle);
        assertTrue(m_action instanceof AbstractAction);
        assertEquals(m_parent, m_action.getParent());
        assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
        assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
        assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
        assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
    // End testHeaderAction_2()
    }

    /**
     * Test the <i>setName(...)</i> method.
     * 
     * @see HeaderAction#setName(String)
     */
    public void testSetName() {
        m_action.setName(ACTION_NAME);
        // Each setter must write to the matching standard Action key, read back here through
        // getValue.
        assertEquals(ACTION_NAME, m_action.getValue(Action.NAME));
    // End testSetName()
    }

    /**
     * Test the <i>setIcon(...)</i> method.
     * 
     * @see HeaderAction#setIcon(Icon)
     */
    public void testSetIcon() {
        m_action.setIcon(ACTION_ICON);
        // Compared by equality with the very instance that was set.
        assertEquals(ACTION_ICON, m_action.getValue(Action.SMALL_ICON));
    // End testSetIcon()
    }

    /**
     * Test the <i>setShortDescription(...)</i> method.
     * 
     * @see HeaderAction#setShortDescription(String)
     */
    public void testSetShortDescription() {
        m_action.setShortDescription(ACTION_SHORT_DESCRIPTION);
        assertEquals(ACTION_SHORT_DESCRIPTION, m_action.getValue(Action.SHORT_DESCRIPTION));
    // End testSetShortDescription()
    }

    /**
     * Test the <i>setLongDescription(...)</i> method.
     * 
     * @see HeaderAction#setLongDescription(String)
     */
    public void testSetLongDescription() {
        m_action.setLongDescription(ACTION_LONG_DESCRIPTION);
        assertEquals(ACTION_LONG_DESCRIPTION, m_action.getValue(Action.LONG_DESCRIPTION));
    // End testSetLongDescription()
    }

    /**
     * Test the <i>setParent(...)</i> and <i>getParent()</i> methods.
     * 
     * @see HeaderAction#setParent(IHeaderCommand)
     * @see HeaderAction#getParent()
     */
    public void testSetGetParent() {
        IHeaderCommand parent = new HeaderCommandAdapter();
        m_action.setParent(parent);
        assertEquals(parent, m_action.getParent());
        // Shows the setter replaced the parent given at construction rather than ignoring the
        // call.
        assertNotSame(m_parent, m_action.getParent());
    // End testSetGetParent()
    }

// End HeaderActionTest
}
