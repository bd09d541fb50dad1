package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.HeaderCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Class Test for com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.HeaderCommandAdapter
 */

public class HeaderCommandAdapterTest extends TestCase {

    /**
     * A header for test  
     */
    private IHeaderCommand m_adpater = null;

    /**
     * Constructor.
     */
    public HeaderCommandAdapterTest(String name) {
        super(name);
    }

    
    /**
     * Initialization of the different test data.
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        // A new adapter per test so no state carries across tests.
        this.m_adpater = new HeaderCommandAdapter();
    }

    
    /**
     * Clean all the test data
     * @see junit.framework.TestCase#tearDown()
     */
    public void tearDown() {
        this.m_adpater = null;
    }

    
    /**
     * Checks that the tested object is a HeaderCommandAdapter.
     */
    public void testPkfFilterAction() {

        // Checks that the default constructor yields the concrete adapter type.
        Assert.assertTrue(this.m_adpater instanceof HeaderCommandAdapter);

    }
    
    /**
     * Tests the test the header command implementation, should displays the header popup menu,
     * check if the displayHeaderPopupMenu do not throws an exception.
     */
    public void testDisplayHeaderPopupMenu() {
        
    	// The test passes as long as this call throws nothing; any exception fails it.
    	this.m_adpater.displayHeaderPopupMenu();
    	
        // There is no exception so it is a success
        Assert.assertTrue(true);

    }

}
