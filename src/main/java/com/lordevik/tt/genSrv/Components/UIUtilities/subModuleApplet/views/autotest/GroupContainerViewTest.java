package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.StandardGroupingViewer.StandardGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.tables.ForTestColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.GroupContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.performance.UIWrapper;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Dimension;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JComponent;

import junit.framework.TestCase;

/**
 * This class is for automatic unit testing of GroupContainerView
 * 
 */
public class GroupContainerViewTest extends TestCase
{
    // /////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    // /////////////////////////////////////////////////////////////////

    /** Main container */
    private RightModulePanel m_container;

    /** Parent module applet */
    private PkfModuleApplet m_parent;

    /** Group view */
    private JGroupView m_groupView;

    /** Object under test */
    private GroupContainerView m_groupContainer;


    // /////////////////////////////////////////////////////////////////
    // BUILDER
    // /////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>GroupContainerViewTest</code> object.
     * 
     * @param p_title
     *            the title of the test
     */
    public GroupContainerViewTest(String p_title)
    {
        // The shared fixtures are built once per test instance in the constructor, so setUp only
        // has to rebuild the object under test.
        super(p_title);

        // Parent module applet
        m_parent = new ForTestPkfModuleApplet();

        // Container creation
        m_container = new RightModulePanel(m_parent);

        // Create a group view link to a generic table model
        m_groupView = new JGroupView();

        // Set table model
        m_groupView.setModel(new GenericTableModel(new ForTestColumnFactory(), null));

        // Set standard viewer
        m_groupView.setViewer(new StandardGroupingViewer());
    }


    // /////////////////////////////////////////////////////////////////
    // METHODS
    // /////////////////////////////////////////////////////////////////

    /**
     * Set up the test environment
     */
    @Override
    public void setUp()
    {
        // We create a group container
        m_groupContainer = new GroupContainerView();
    }


    /**
     * Tear down the test environment
     */
    @Override
    public void tearDown()
    {
        // Dropping the reference lets each test start from a fresh container made in setUp.
        m_groupContainer = null;
    }


    /**
     * Test for method GroupContainerView()
     */
    public void testGroupContainerView()
    {
        // Get class prefix
        assertEquals("group.", m_groupContainer.getI18nPrefix());

        // We check that the group view of the container is empty
        assertNull(m_groupContainer.getGroupView());

        // We check that the group container has settings
        assertTrue(m_groupContainer.hasSetting());
    }


    /**
     * Test for init
     */
    public void testInit()
    {
        // Initialise container
        m_groupContainer.init(m_container);
    }


    /**
     * Test for getLayoutConstraint
     */
    public void testGetLayoutContainer()
    {
        // We check the layout constraint when not init
        assertEquals("GROUP", m_groupContainer.getLayoutConstraint());
    }


    /**
     * Test for setGroupView (gui not initialised exception)
     */
    public void testGroupViewNotInit()
    {
        // This test passes even when no exception is thrown, because there is no fail() after the
        // call; only the message is checked if the error does occur.
        try
        {
            // We try to set a group view on an uninitialised gui
            m_groupContainer.setGroupView(m_groupView);
        }
        catch (IllegalAccessError iae)
        {
            // We get the exception --> OK
            assertEquals("Gui GroupContainerView must be initialized", iae.getMessage());
        }
    }


    /**
     * Test for setGroupView (null)
     */
    public void testGroupViewNull()
    {
        // Initialise container
        m_groupContainer.init(m_container);

        // Set null group view
        m_groupContainer.setGroupView(null);

        // We check the group view of the group container
        assertNull(m_groupContainer.getGroupView());
    }


    /**
     * Test for setGroupView
     */
    public void testGroupView()
    {
        // Initialise container
        m_groupContainer.init(m_container);

        // Set group view
        m_groupContainer.setGroupView(m_groupView);

        // We check the group view of the group container
        assertEquals(m_groupView, m_groupContainer.getGroupView());

        // We check the option of the group view
        assertEquals(true, m_groupContainer.getGroupView().isOpaque());
        // setGroupView is expected to restyle the view it receives: opaque, with the applet-wide
        // background and view border.
        assertEquals(SubModuleApplet.getBackground(), m_groupContainer.getGroupView().getBackground());
        // The border is compared with equals, so this holds only if getViewBorder returns the same
        // or an equal border on each call.
        assertEquals(SubModuleApplet.getViewBorder(), m_groupContainer.getGroupView().getBorder());
    }


    /**
     * Test for getLabel (Gui was not initialised)
     */
    public void testGetLabelNotInit()
    {
        // The expected message names ContainerView rather than GroupContainerView, so the init
        // check for the label lives in the shared parent. As above, a missing exception does not
        // fail the test.
        try
        {
            // We try to get a label on an uninitialised gui
            m_groupContainer.getLabel();
        }
        catch (IllegalAccessError iae)
        {
            // We get the exception --> OK
            assertEquals("Gui ContainerView must be initialized", iae.getMessage());
        }
    }


    /**
     * Test for getLabel
     */
    public void testGetLabel()
    {
        // Initialise container
        m_groupContainer.init(m_container);

        // Bundle
        TranslatableBundle bundle = new TranslatableBundle(FinancialModuleApplet.class);

        // We check the label of the group container
        assertEquals(bundle.getMessage("group.container.label"), m_groupContainer.getLabel());
    }


    /**
     * Test for getVisibleAction
     */
    public void testGetVisibleAction()
    {
        // Initialise container
        m_groupContainer.init(m_container);

        // Bundle
        TranslatableBundle bundle = new TranslatableBundle(FinancialModuleApplet.class);

        // Get mnu action
        assertEquals(bundle.getMessage("group.container.mnu"), m_groupContainer.getVisibleAction().getValue(Action.NAME));
        // Icons are compared through toString, because two icons loaded separately are different
        // objects.
        assertEquals(bundle.getIcon("group.container.mnu").toString(), m_groupContainer.getVisibleAction()
                .getValue(Action.SMALL_ICON).toString());
        // The tip and help texts use the menu key with ".tip" and ".hlp" appended, for example
        // "group.container.mnu.tip".
        assertEquals(bundle.getMessage("group.container.mnu.tip"), m_groupContainer.getVisibleAction().getValue(Action.SHORT_DESCRIPTION));
        assertEquals(bundle.getMessage("group.container.mnu.hlp"), m_groupContainer.getVisibleAction().getValue(Action.LONG_DESCRIPTION));
    }


    /**
     * Main for manual testing
     * 
     * @param p_args
     *            unused
     */
    public static void main(String[] p_args)
    {
        // French
        {
            // Set locale
            JComponent.setDefaultLocale(new Locale("fr", "FR"));

            // Init test
            GroupContainerViewTest test = new GroupContainerViewTest("fr");
            // setUp is called by hand because main runs outside JUnit; without it m_groupContainer
            // would still be null.
            test.setUp();

            // Set components
            test.m_container.initGui();

            // Init group container
            test.m_groupContainer.init(test.m_container);
            // A fixed 400 by 400 size keeps the frame from packing down to the empty view's
            // natural size.
            test.m_groupContainer.getComponent().setMinimumSize(new Dimension(400, 400));
            test.m_groupContainer.getComponent().setPreferredSize(new Dimension(400, 400));

            // We display the resulting widget
            UIWrapper.wrapInFrame(test.m_groupContainer.getComponent());
        }

        // Arabic
        {
            // Set locale
            JComponent.setDefaultLocale(new Locale("ar", "MA"));

            // Init test
            GroupContainerViewTest test = new GroupContainerViewTest("ar");
            // The Arabic run repeats the French one under a right-to-left locale, so mirrored
            // layout can be checked by eye.
            test.setUp();

            // Set components
            test.m_container.initGui();

            // Init group container
            test.m_groupContainer.init(test.m_container);
            test.m_groupContainer.getComponent().setMinimumSize(new Dimension(400, 400));
            test.m_groupContainer.getComponent().setPreferredSize(new Dimension(400, 400));

            // We display the resulting widget
            UIWrapper.wrapInFrame(test.m_groupContainer.getComponent());
        }
    }
}
