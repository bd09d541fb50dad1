package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import junit.framework.TestCase;

/**
 * <code>RightModuleActionTest.java</code> regroups the test cases of the <code>RightModuleAction</code> base class.
 */
public class RightModuleActionTest extends TestCase {

    private static final String ACTION_NAME = "RightModuleAction-Name";

    private static final String ACTION_SHORT_DESCRIPTION = "RightModuleAction-ShortDescription";

    private static final String ACTION_LONG_DESCRIPTION = "RightModuleAction-LongDescription";

    /**
     * An empty ImageIcon is enough for the icon setter test, which checks equality with the stored
     * object.
     */
    private static final Icon ACTION_ICON = new ImageIcon();

    private TranslatableBundle m_bundle = null;

    private IRightModuleCommand m_parent = null;

    private RightModuleAction m_action = null;

    /**
     * Constructor.
     *
     * @param name
     *            the test case name.
     */
    public RightModuleActionTest(final String name) {
        super(name);
        // The expected values are read from the bundle of the test subclass, so
        // ForTestRightModuleAction must load the same bundle.
        this.m_bundle = new TranslatableBundle(ForTestRightModuleAction.class);
        // A plain adapter is enough here because no test fires the action.
        this.m_parent = new RightModuleCommandAdapter();
    }

    /**
     * Initialize the context of each test case.
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        this.m_action = new ForTestRightModuleAction(this.m_parent);
    }

    /**
     * Clean the context of each test case.
     *
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        this.m_action = null;
    }

    /**
     * Tests the implementation of the default constructor of the class to ensure that the properties are correctly assigned.
     */
    public void testPkfDataAction_1() {
        assertTrue(this.m_action instanceof AbstractAction);
        assertEquals(this.m_parent, this.m_action.getParent());
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action //$NON-NLS-1$
                .getValue(Action.NAME));
        // Icons are compared through toString since each bundle lookup can return a new icon
        // object.
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Tests the implementation of the constructor which requires a translatable bundle as argument to ensure that the properties are correctly assigned.
     *
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction#RightModuleAction(IRightModuleCommand, TranslatableBundle)
     */
    public void testPkfDataAction_2() {
        // Replaces the setUp action to check the bundle constructor gives the same parent and
        // properties.
        this.m_action = new ForTestRightModuleAction(this.m_parent, this.m_bundle);
        assertTrue(this.m_action instanceof AbstractAction);
        assertEquals(this.m_parent, this.m_action.getParent());
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action //$NON-NLS-1$
                .getValue(Action.NAME));
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Ensure that the assignment of the name property with the specific setter is well done.
     */
    public void testSetName() {
        this.m_action.setName(ACTION_NAME);
        assertEquals(ACTION_NAME, this.m_action.getValue(Action.NAME));
    }

    /**
     * Ensure that the assignment of the icon property with the specific setter is well done.
     */
    public void testSetIcon() {
        this.m_action.setIcon(ACTION_ICON);
        // ACTION_ICON is static and shared, so this compares against the same icon instance that
        // was stored.
        assertEquals(ACTION_ICON, this.m_action.getValue(Action.SMALL_ICON));
    }

    /**
     * Ensure that the assignment of the short description property with the specific setter is well done.
     */
    public void testSetShortDescription() {
        this.m_action.setShortDescription(ACTION_SHORT_DESCRIPTION);
        assertEquals(ACTION_SHORT_DESCRIPTION, this.m_action.getValue(Action.SHORT_DESCRIPTION));
    }

    /**
     * Ensure that the assignment of the long description property with the specific setter is well done.
     */
    public void testSetLongDescription() {
        this.m_action.setLongDescription(ACTION_LONG_DESCRIPTION);
        assertEquals(ACTION_LONG_DESCRIPTION, this.m_action.getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Ensure that the assignment and the retrieve of the parent is well done.
     */
    public void testSetGetParent() {
        final IRightModuleCommand parent = new RightModuleCommandAdapter();
        this.m_action.setParent(parent);
        assertEquals(parent, this.m_action.getParent());
        // Confirms setParent replaced the constructor parent rather than keeping it, since both
        // adapters are distinct instances.
        assertNotSame(this.m_parent, this.m_action.getParent());
    }
}
