package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.SectionPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.tables.ForTestColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.TableContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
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
 * This class is for automatic unit testing of TableContainerView
 * 
 */
public class TableContainerViewTest extends TestCase
{
    // /////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    // /////////////////////////////////////////////////////////////////

    /** Main container */
    private RightModulePanel m_container;

    /** Parent module applet */
    private PkfModuleApplet m_parent;

    /** Generic table model */
    private GenericTableModel m_model;

    /** Table view */
    private JTableView m_tableView;

    /** Object under test */
    private TableContainerView m_tableContainer;


    // /////////////////////////////////////////////////////////////////
    // BUILDER
    // /////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>TableContainerViewTest</code> object.
     * 
     * @param p_title
     *            the title of the test
     */
    public TableContainerViewTest(String p_title)
    {
        // The fixtures are shared by every test method of this instance. Only m_tableContainer is
        // recreated in setUp.
        super(p_title);

        // Parent module applet
        m_parent = new ForTestPkfModuleApplet();

        // Container creation
        m_container = new RightModulePanel(m_parent);

        // Create a table view link to a generic table model
        m_model = new GenericTableModel(new ForTestColumnFactory(), null);
        // The second argument is a name for the view and has no effect on these assertions.
        m_tableView = new JTableView(m_model, "TableView");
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
        // We create a table container
        m_tableContainer = new TableContainerView();
    }


    /**
     * Tear down the test environment
     */
    @Override
    public void tearDown()
    {
        // Releases the container so the next test cannot see state left behind by this one.
        m_tableContainer = null;
    }


    /**
     * Test for method TableContainerView()
     * 
     * @throws Exception
     *             Field access exception
     */
    public void testTableContainerView() throws Exception
    {
        // Get class prefix
        assertEquals("table.", m_tableContainer.getI18nPrefix());

        // We check that the table view of the table container is empty
        JTableView tableView = (JTableView) AccessUtility.getField(m_tableContainer, new String[] { "m_tableView" });
        // There is no getter for the table view, so the private field "m_tableView" is read
        // through AccessUtility. Renaming that field breaks these tests at run time, not at
        // compile time.
        assertNull(tableView);
    }


    /**
     * Test for init
     */
    public void testInit()
    {
        // Initialise container
        m_tableContainer.init(m_container);

        // We check that the component is a SectionPanel
        assertTrue(m_tableContainer.getComponent() instanceof SectionPanel);
    }


    /**
     * Test for getLayoutConstraint
     */
    public void testGetLayoutContainer()
    {
        // We check the layout constraint when not init
        assertEquals("ROW", m_tableContainer.getLayoutConstraint());
    }


    /**
     * Test for setTableView (gui not initialised exception)
     */
    public void testTableViewNotInit()
    {
        // There is no fail() after the call, so this test also passes if setTableView accepts an
        // uninitialised GUI.
        try
        {
            // We try to set a table view on an uninitialised gui
            m_tableContainer.setTableView(m_tableView);
        }
        catch (IllegalAccessError iae)
        {
            // We get the exception --> OK
            assertEquals("Gui TableContainerView must be initialized", iae.getMessage());
        }
    }


    /**
     * Test for setTableView (null)
     * 
     * @throws Exception
     *             Field access exception
     */
    public void testTableViewNull() throws Exception
    {
        // Initialise container
        m_tableContainer.init(m_container);

        // Set null table view
        m_tableContainer.setTableView(null);

        // We check the table view of the table container
        JTableView tableView = (JTableView) AccessUtility.getField(m_tableContainer, new String[] { "m_tableView" });
        // Passing null is accepted after init and leaves the field null instead of throwing.
        assertNull(tableView);
    }


    /**
     * Test for setTableView
     * 
     * @throws Exception
     *             Field access exception
     */
    public void testTableView() throws Exception
    {
        // Initialise container
        m_tableContainer.init(m_container);

        // Set table view
        m_tableContainer.setTableView(m_tableView);

        // We check the table view of the table container
        JTableView tableView = (JTableView) AccessUtility.getField(m_tableContainer, new String[] { "m_tableView" });
        // The view stored is the same instance that was passed in, not a copy or a wrapper.
        assertEquals(m_tableView, tableView);

        // We check the option of the table view
        assertEquals(true, tableView.isOpaque());
        // As in the group container, the table view takes on the applet's shared background and
        // view border.
        assertEquals(SubModuleApplet.getBackground(), tableView.getBackground());
        assertEquals(SubModuleApplet.getViewBorder(), tableView.getBorder());
    }


    /**
     * Test for getLabel (Gui was not initialised)
     */
    public void testGetLabelNotInit()
    {
        // The message names ContainerView, which shows the check comes from the shared parent. A
        // missing exception is not detected here.
        try
        {
            // We try to get a label on an uninitialised gui
            m_tableContainer.getLabel();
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
        m_tableContainer.init(m_container);

        // Bundle
        TranslatableBundle bundle = new TranslatableBundle(FinancialModuleApplet.class);

        // We check the label of the table container
        assertEquals(bundle.getMessage("table.container.label"), m_tableContainer.getLabel());
    }


    /**
     * Test for getVisibleAction
     */
    public void testGetVisibleAction()
    {
        // Initialise container
        m_tableContainer.init(m_container);

        // Bundle
        TranslatableBundle bundle = new TranslatableBundle(FinancialModuleApplet.class);

        // Get mnu action
        assertEquals(bundle.getMessage("table.container.mnu"), m_tableContainer.getVisibleAction().getValue(Action.NAME));
        // Icon instances differ between loads, so their string forms are compared instead.
        assertEquals(bundle.getIcon("table.container.mnu").toString(), m_tableContainer.getVisibleAction().getValue(Action.SMALL_ICON)
                .toString());
        assertEquals(bundle.getMessage("table.container.mnu.tip"), m_tableContainer.getVisibleAction().getValue(Action.SHORT_DESCRIPTION));
        assertEquals(bundle.getMessage("table.container.mnu.hlp"), m_tableContainer.getVisibleAction().getValue(Action.LONG_DESCRIPTION));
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
            TableContainerViewTest test = new TableContainerViewTest("fr");
            test.setUp();

            // Set components
            test.m_container.initGui();

            // Init table
            test.m_tableContainer.init(test.m_container);
            // Gives the frame a visible size, since an empty table container packs down very
            // small.
            test.m_tableContainer.getComponent().setMinimumSize(new Dimension(400, 400));
            test.m_tableContainer.getComponent().setPreferredSize(new Dimension(400, 400));

            // We display the resulting widget
            UIWrapper.wrapInFrame(test.m_tableContainer.getComponent());
        }

        // Arabic
        {
            // Set locale
            JComponent.setDefaultLocale(new Locale("ar", "MA"));

            // Init test
            TableContainerViewTest test = new TableContainerViewTest("ar");
            // Each locale gets a new test instance, so the second frame does not reuse components
            // from the French one.
            test.setUp();

            // Set components
            test.m_container.initGui();

            // Init table
            test.m_tableContainer.init(test.m_container);
            test.m_tableContainer.getComponent().setMinimumSize(new Dimension(400, 400));
            test.m_tableContainer.getComponent().setPreferredSize(new Dimension(400, 400));

            // We display the resulting widget
            UIWrapper.wrapInFrame(test.m_tableContainer.getComponent());
        }
    }
}
