package com.lordevik.tt.genSrv.Components.UIUtilities.tables.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;

/**
 * This class is for automatic unit testing of all class who inherit from PkfsColumnFactory
 * 
 */
public class ForTestPkfsColumnFactory extends PkfsColumnFactory
{
    // /////////////////////////////////////////////////////////////////
    // CONSTANTS
    // /////////////////////////////////////////////////////////////////
   
    /** Specific header method for the test */
    private static final String[] m_header = { "getForTestHead" };
    
    /** Footer methods for the test */
    private static final String[] m_footer = { "calcForTest" };

    
    // //////////////////////////////////////////////////////////////////////////
    // BUILDER
    // //////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>ForTestPkfsColumnFactory</code> object.
     */
    public ForTestPkfsColumnFactory()
    {
        // Nothing to do
    }


    /**
     * Get the specific column method headers
     * @return the specific column method headers
     */
    public String[] getSpecificColumnMethods()
    {
        // The array is static and shared by all instances, and it is returned without a copy.
        return m_header;
    }


    /**
     * Get the preferred column methods
     * @return the preferred column methods
     */
    public String[] getPreferredColumnMethods()
    {
        // This needs at least 5 methods from the parent's getColumnMethods, since indexes 1 and 4
        // are read; fewer columns throw ArrayIndexOutOfBoundsException. The specific header is
        // appended last.
        return new String[]{getColumnMethods()[1], getColumnMethods()[4], m_header[0] };
    }


    /**
     * Set the ingredient of the factory
     * @param p_ing the ingredient, ignored
     * @throws ClassCastException never thrown here
     */
    public void setIngredient(Object p_ing) throws ClassCastException
    {
        // Nothing for automatic test
    }


    /**
     * Get the column footer methods
     * @return the column footer methods
     */
    public String[] getColumnFooterMethods()
    {
        // A single footer method; the array is shared and returned without a copy.
        return m_footer;
    }
}
