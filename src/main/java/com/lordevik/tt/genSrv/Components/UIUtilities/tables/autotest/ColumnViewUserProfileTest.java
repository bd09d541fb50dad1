package com.lordevik.tt.genSrv.Components.UIUtilities.tables.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import junit.framework.TestCase;

/**
 * This class is for automatic unit testing of ColumnViewUserProfile
 * 
 */
public class ColumnViewUserProfileTest extends TestCase
{
    // /////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    // /////////////////////////////////////////////////////////////////

    /** Column factory (inner class) */
    private IColumnFactory m_columnFactory;

    /** Generic Table Model */
    private GenericTableModel m_model;

    /** Generic Viewer */
    private JTable m_table;

    /** Object under test */
    private ColumnViewUserProfile m_columnViewUserProfile;


    // /////////////////////////////////////////////////////////////////
    // BUILDER
    // /////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>ColumnViewUserProfileTest</code> object.
     * 
     * @param p_title
     *            the title of the test
     */
    public ColumnViewUserProfileTest(String p_title)
    {
        // The model is built from this class's own one-column factory, so updateAll copies its
        // single method name.
        super(p_title);

        // We create a column factory
        m_columnFactory = new ColumnFactory();

        // We create a generic table model
        m_model = new GenericTableModel(m_columnFactory, null);
        // The field is declared as a plain JTable but holds a JTableView over a GenericTableModel,
        // which is what updateAll requires.
        m_table = new JTableView(m_model, "");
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
        // super.setUp() runs first so the TestCase base is ready before the object under test is
        // created.
        super.setUp();

        // We create a column view user profile
        m_columnViewUserProfile = new ColumnViewUserProfile();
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
        m_columnViewUserProfile = null;
        // super.tearDown() runs last, mirroring the order used in setUp.
        super.tearDown();
    }


    /**
     * Test for method ColumnViewUserProfile()
     */
    public void testColumnViewUserProfile()
    {
        // A default profile has no columns, a row height of 16, no sort column and descending
        // order (false).
        assertColumnViewUserProfile(new String[] {}, 16, null, false);
    }


    /**
     * Test for method updateAll (IllegalArgumentException)
     */
    public void testUpdateAllIllegalArgumentException()
    {
        // Create DefaultTableModel
        m_table = new JTable(new DefaultTableModel());

        // Only the table model type is checked here: a DefaultTableModel must be rejected before
        // any column is read.
        try
        {
            // Call updateAll
            m_columnViewUserProfile.updateAll(m_table);

            // We never should go there
            fail();
        }
        catch (IllegalArgumentException iae)
        {
            // We catch the exception --> OK
            assertEquals("DataModel of table is not a GenericTableModel", iae.getMessage());
        }
    }


    /**
     * Test for method updateAll
     */
    public void testUpdateAll()
    {
        // Set row height
        m_table.setRowHeight(24);

        // Call updateAll
        m_columnViewUserProfile.updateAll(m_table);

        // updateAll copies both the model's column method names and the table's row height, so 24
        // replaces the default 16.
        assertColumnViewUserProfile(m_columnFactory.getColumnMethods(), 24, null, false);
    }


    /**
     * Test for method equals
     */
    public void testEquals()
    {
        // null object
        assertFalse(m_columnViewUserProfile.equals(null));

        // Object of other class
        assertFalse(m_columnViewUserProfile.equals(Integer.valueOf(1)));

        // ColumnViewUserProfile with unexpected attribute size
        assertFalse(m_columnViewUserProfile.equals(new ColumnViewUserProfile(m_columnFactory.getColumnMethods())));

        // ColumnViewUserProfile with unexpected row height
        assertFalse(m_columnViewUserProfile.equals(new ColumnViewUserProfile(new String[] {}, 20)));

        // ColumnViewUserProfile with unexpected sort method name
        assertFalse(m_columnViewUserProfile.equals(new ColumnViewUserProfile(new String[] {}, 16, "", false)));

        // ColumnViewUserProfile with unexpected increase order
        assertFalse(m_columnViewUserProfile.equals(new ColumnViewUserProfile(new String[] {}, 16, null, true)));

        // Same object
        assertTrue(m_columnViewUserProfile.equals(m_columnViewUserProfile));

        // ColumnViewUserProfile equal
        assertTrue(m_columnViewUserProfile.equals(new ColumnViewUserProfile()));
        // Equality is checked on a fully filled profile too, with the first column as the sort key
        // and ascending order.
        m_columnViewUserProfile = new ColumnViewUserProfile(m_columnFactory.getColumnMethods(), 16, m_columnFactory.getColumnMethods()[0],
                true);
        assertTrue(m_columnViewUserProfile.equals(new ColumnViewUserProfile(m_columnFactory.getColumnMethods(), 16, m_columnFactory
                        .getColumnMethods()[0], true)));
    }


    /**
     * Test for method toString
     */
    public void testToString()
    {
        // Pins the exact toString format: the column count, the names, an empty width map, then
        // the sort fields.
        assertEquals(
                "ColumnViewUserProfile[NbColumn = 0, ColumnMethodName = [], MethodNameToWidth = {}, RowHeight = 16, SortMethodName = null, IncreaseOrder = false]",
                m_columnViewUserProfile.toString());
    }


    /**
     * Test for method setRowHeight/getRowHeight
     */
    public void testRowHeight()
    {
        // The setter accepts any int, and the getter returns the value unchanged.
        m_columnViewUserProfile.setRowHeight(24);
        assertEquals(24, m_columnViewUserProfile.getRowHeight());
    }


    /**
     * Test for method setSortMethodName/getSortMethodName
     */
    public void testSortMethodName()
    {
        m_columnViewUserProfile.setSortMethodName("method_1");
        assertEquals("method_1", m_columnViewUserProfile.getSortMethodName());
    }


    /**
     * Test for method setIncreaseOrder/isIncreaseOrder
     */
    public void testIncreaseOrder()
    {
        // True means increasing order; the default is false.
        m_columnViewUserProfile.setIncreaseOrder(true);
        assertTrue(m_columnViewUserProfile.isIncreaseOrder());
    }


    /**
     * Assertion template
     * 
     * @param p_methodNames
     *            Column methods
     * @param p_rowHeight
     *            row height
     * @param p_sortMethodName
     *            Column to sort by
     * @param p_increaseOrder
     *            Sort order
     */
    private void assertColumnViewUserProfile(String[] p_methodNames, int p_rowHeight, String p_sortMethodName, boolean p_increaseOrder)
    {
        // Test length
        assertEquals(p_methodNames.length, m_columnViewUserProfile.getArrayColumnMethodName().length);

        // Check the different fields
        for (int i = 0; i < p_methodNames.length; i++)
        {
            // Names are compared by position, so the column order matters as well as the count.
            assertEquals(p_methodNames[i], m_columnViewUserProfile.getArrayColumnMethodName()[i]);
        }
        // The scalar fields are checked after the array, so a length mismatch is reported first.
        assertEquals(p_rowHeight, m_columnViewUserProfile.getRowHeight());
        assertEquals(p_sortMethodName, m_columnViewUserProfile.getSortMethodName());
        assertEquals(p_increaseOrder, m_columnViewUserProfile.isIncreaseOrder());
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
            // Returns the internal array itself, so a caller that changes it changes this factory.
            return m_methods;
        }


        /**
         * Get the method_1
         * 
         * @return the method_1
         */
        public String method_1()
        {
            // Stays null until setIngredient is called, and no test here calls it.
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
            // A non-String ingredient fails earlier, with the cast in setIngredient.
            m_method_1 = p_ing;
        }
    }
}
