package com.lordevik.tt.genSrv.Components.UIUtilities.tables.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IFooterTableModel;

import javax.swing.table.AbstractTableModel;

import junit.framework.TestCase;

/**
 * This class is for automatic unit testing of class GenericTableModel
 * 
 */
public class GenericTableModelTest extends TestCase
{
    // /////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    // /////////////////////////////////////////////////////////////////

    /** Table view user profile */
    private ColumnViewUserProfile m_columnViewUserProfile;

    /** Column factory (inner class) */
    private IColumnFactory m_columnFactory;

    /** Object under test */
    private GenericTableModel m_model;


    // /////////////////////////////////////////////////////////////////
    // BUILDER
    // /////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>GenericTableModelTest</code> object.
     * 
     * @param p_title
     *            the title of the test
     */
    public GenericTableModelTest(String p_title)
    {
        // The profile lists two columns, height 24, and sorts ascending on "method_2", so it
        // matches this factory's two methods.
        super(p_title);

        // We create a table view user profile
        m_columnViewUserProfile = new ColumnViewUserProfile(new String[] { "method_1", "method_2" }, 24, "method_2", true);

        // We create a column factory
        m_columnFactory = new ColumnFactory();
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
        // We create a generic table model
        m_model = new GenericTableModel(m_columnFactory, null);
    }


    /**
     * Tear down the test environment
     */
    @Override
    public void tearDown()
    {
        m_model = null;
    }


    /**
     * Test for method GenericTableModel()
     */
    public void testGenericTableModel()
    {
        // Inheritance
        assertTrue(m_model instanceof AbstractTableModel);
        // The model must support footers through this interface, even though no footer factory is
        // given here.
        assertTrue(m_model instanceof IFooterTableModel);

        // Column factory
        assertEquals(m_columnFactory, m_model.getColumnFactory());

        // Footer table
        assertNull(m_model.getColumnFooterFactory());
        
        // Available method names
        assertEquals(2, m_model.getAvailableMethodNames().size());
        // The available methods follow the factory's order, so "method_1" comes first.
        assertEquals("method_1", m_model.getAvailableMethodNames().get(0));
        
        // Available method desc
        assertEquals(2, m_model.getAvailableMethodDesc().size());
        // With no translatable bundle, each description appears to be the column index as text, so
        // the first is "0".
        assertEquals("0", m_model.getAvailableMethodDesc().get(0));

        // Translatable bundle
        assertNull(m_model.getTranslatableBundle());
        
        // Number of column
        assertEquals(2, m_model.getColumnCount());
        
        // Last column ordered
        assertNull(m_model.getLastColOrdered());
    }


    /**
     * Test for method setColumnViewUserProfile
     */
    public void testColumnViewUserProfile()
    {
        // Update column model user profile
        m_model.setColumnViewUserProfile(m_columnViewUserProfile);

        // Check user profile
        assertEquals(m_columnViewUserProfile, m_model.getColumnViewUserProfile());
        
        // Check getColumnCount
        assertEquals(2, m_model.getColumnCount());
        
        // Check getColumnMethodNames
        assertEquals(2, m_model.getColumnMethodNames().length);
        
        // Check getLastColOrdered
        assertEquals("method_2", m_model.getLastColOrdered());
    }

    /** Column factory used by the tests */
    private class ColumnFactory implements IColumnFactory
    {
        // /////////////////////////////////////////////////////////////////
        // CONSTANTS
        // /////////////////////////////////////////////////////////////////

        private final String[] m_methods = { "method_1", "method_2" };


        // /////////////////////////////////////////////////////////////////
        // ATTRIBUTES
        // /////////////////////////////////////////////////////////////////

        /** Value of method_1 */
        private String m_method_1 = null;

        /** Value of method_2 */
        private String m_method_2 = null;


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
            return m_methods;
        }


        /**
         * Get the method_1
         * 
         * @return the method_1
         */
        public String method_1()
        {
            return m_method_1;
        }


        /**
         * Get the method_2
         * 
         * @return the method_2
         */
        public String method_2()
        {
            return m_method_2;
        }


        /**
         * Update all the field of the factory
         * 
         * @param p_ing
         *            the base ingredient
         */
        private void updateAllFields(String p_ing)
        {
            m_method_1 = p_ing;
            m_method_2 = p_ing;
        }
    }
}
