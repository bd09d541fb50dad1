package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Class Test for com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter
 */

public class RightModuleCommandAdpaterTest extends TestCase {

    
    /**
     * A test implementation of a right module command
     */
    private IRightModuleCommand m_adpater = null;

    
    /**
     * Constructor
     */
    public RightModuleCommandAdpaterTest(String name) {
        super(name);
    }

    
    /**
     * Initialization of the different test data.
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        // Each test gets its own adapter instance.
        this.m_adpater = new RightModuleCommandAdapter();
    }

    
    /**
     * Clean all the test data
     * @see junit.framework.TestCase#tearDown()
     */
    public void tearDown() {
        this.m_adpater = null;
    }

    
    /**
     * Checks that the tested object is a RightModuleCommandAdapter.
     */
    public void testPkfFilterAction() {

        // Checks that the default constructor yields the concrete adapter type.
        Assert.assertTrue(this.m_adpater instanceof RightModuleCommandAdapter);

    }
    
    /**
     * Tests the right panel implementation, the default displayFilterPanel
     * must not throw an exception.
     */
    public void testDisplayFilterPanel() {
        
    	// Passing only requires that the default implementation returns without throwing.
    	this.m_adpater.displayFilterPanel();
    	
        // There is no exception so it is a success
        Assert.assertTrue(true);

    }
    
    /**
     * Tests the test the right panel implementation, should displays the preference panel 
     * The adapter might not do anything cause there's no preference pannel
     */
    public void testDisplayPreferencePanel() {
        
    	// Passing only requires that the default implementation returns without throwing.
    	this.m_adpater.displayPreferencePanel();
    	
        // There is no exception so it is a success
        Assert.assertTrue(true);

    }

}
