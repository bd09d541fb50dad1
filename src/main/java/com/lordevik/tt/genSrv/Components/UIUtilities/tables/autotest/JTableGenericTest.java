package com.lordevik.tt.genSrv.Components.UIUtilities.tables.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers.HeaderRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableGeneric;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.print.Printable;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import junit.framework.TestCase;

/**
 * This class is for automatic unit testing of JTableGeneric
 * 
 */
public class JTableGenericTest extends TestCase
{
    // /////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    // /////////////////////////////////////////////////////////////////

    /** Column factory (inner class) */
    private IColumnFactory m_columnFactory;

    /** Generic Table Model */
    private GenericTableModel m_model;

    /** Object under test */
    private JTableGeneric m_tableGeneric;

    /** Bundle */
    private TranslatableBundle m_translatableBundle;


    // /////////////////////////////////////////////////////////////////
    // BUILDER
    // /////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>JTableGenericTest</code> object.
     * 
     * @param p_title
     *            the title of the test
     */
    public JTableGenericTest(String p_title)
    {
        // The bundle is loaded for JTableGeneric so the expected header tooltip uses the same
        // messages as the table.
        super(p_title);

        // We create a column factory
        m_columnFactory = new ColumnFactory();

        // We create a generic table model
        m_model = new GenericTableModel(m_columnFactory, null);

        // We create a translatable bundle
        m_translatableBundle = new TranslatableBundle(JTableGeneric.class);
    }


    // /////////////////////////////////////////////////////////////////
    // METHODS
    // /////////////////////////////////////////////////////////////////

    /**
     * Set up the test environment
     * 
     * @throws Exception
     *             Unexpected exception
     */
    @Override
    public void setUp() throws Exception
    {
        // A new table is built over the same shared model for each test.
        super.setUp();

        // We create a generic table
        m_tableGeneric = new JTableGeneric(m_model);
    }


    /**
     * Tear down the test environment
     * 
     * @throws Exception
     *             Unexpected exception
     */
    @Override
    public void tearDown() throws Exception
    {
        // Releases the table before the base class teardown runs.
        m_tableGeneric = null;
        super.tearDown();
    }


    /**
     * Test for method JTableGeneric()
     */
    public void testJTableGeneric()
    {
        // Inheritance
        assertTrue(m_tableGeneric instanceof JTable);
        // The table must also be Printable, although testPrint checks nothing.
        assertTrue(m_tableGeneric instanceof Printable);

        // Model
        assertEquals(m_model, m_tableGeneric.getModel());

        // Header enhanced
        assertEquals(HeaderRenderer.class, m_tableGeneric.getTableHeader().getDefaultRenderer().getClass());
        // The class is checked by exact match just above, so this cast cannot fail.
        HeaderRenderer renderer = (HeaderRenderer) m_tableGeneric.getTableHeader().getDefaultRenderer();

        // HeaderRenderer tool tips text
        String headerToolTips = "<html><i>" + m_translatableBundle.getMessage("headerTooltip") + "<br>"
                + m_translatableBundle.getMessage("headerTooltipRightClick") + "</i></html>";
        // The tooltip is HTML: italic text, two messages, a line break between them.
        assertEquals(headerToolTips, renderer.getToolTipText());
    }


    /**
     * Test for method print
     */
    public void testPrint()
    {
    }


    /**
     * Test for method getModelAsGeneric
     */
    public void testGetModelAsGeneric()
    {
        // The table returns the same model instance that was passed to its constructor.
        assertEquals(m_model, m_tableGeneric.getModelAsGeneric());
    }


    /**
     * Test for method setModel (not generic model)
     */
    public void testModelNotGeneric()
    {
        try
        {
            // setModel accepts only a GenericTableModel and rejects any other TableModel.
            m_tableGeneric.setModel(new DefaultTableModel());
            // Reaching this line means the model was accepted, which is a failure.
            fail();
        }
        catch (IllegalArgumentException iae)
        {
            // The exact message text is part of what is checked.
            assertEquals("dataModel is NOT a GenericTableModel", iae.getMessage());
        }
    }


    /**
     * Test for method setModel (generic model)
     */
    public void testModelGeneric()
    {
        // Setting the model it already has must still be accepted.
        m_tableGeneric.setModel(m_model);
        assertEquals(m_model, m_tableGeneric.getModel());
    }

    /** Column factory used by the tests */
    private class ColumnFactory implements IColumnFactory
    {
        // /////////////////////////////////////////////////////////////////
        // CONSTANTS
        // /////////////////////////////////////////////////////////////////

        private final String[] m_methods = { "method_1" };


        // /////////////////////////////////////////////////////////////////
        // ATTRIBUTES
        // /////////////////////////////////////////////////////////////////

        /** Value of method_1 */
        private String m_method_1 = null;


        // //////////////////////////////////////////////////////////////////////////
        // BUILDER
        // //////////////////////////////////////////////////////////////////////////

        /**
         * Constructs a {@link ColumnFactory} object.
         */
        public ColumnFactory()
        {
            // Nothing
        }


        /**
         * Set the ingredient of the factory
         * 
         * @param p_ing
         *            the ingredient, a String
         * @throws ClassCastException
         *             if the ingredient is not a String
         */
        public void setIngredient(Object p_ing) throws ClassCastException
        {
            // Get the ingredient
            String ing = (String) p_ing;

            // Update fields
            updateAllFields(ing);
        }


        /**
         * {@inheritDoc}
         * 
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory#getColumnMethods()
         */
        @Override
        public String[] getColumnMethods()
        {
            // Returns the shared internal array without a copy.
            return m_methods;
        }


        /**
         * Get the method_1
         * 
         * @return the method_1
         */
        public String method_1()
        {
            // Stays null until setIngredient is called.
            return m_method_1;
        }


        /**
         * Update all the field of the factory
         * 
         * @param p_ing
         *            the base ingredient
         */
        private void updateAllFields(String p_ing)
        {
            // The only place the value is set; setIngredient calls it after the String cast.
            m_method_1 = p_ing;
        }
    }
}
