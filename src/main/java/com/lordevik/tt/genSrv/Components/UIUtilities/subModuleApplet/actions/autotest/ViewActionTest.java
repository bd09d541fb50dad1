package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ViewAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Class Test for com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ViewAction
 */

public class ViewActionTest extends TestCase {

    
    /**
     * The bundle on which i'm testing the data
     */
    private TranslatableBundle m_bundle = null;
    
    /**
     * A instance of the potenial parent of the object
     */
    private IRightModuleCommand m_parent = null;

    /**
     * The object to be tested
     */
    private  ViewAction m_action = null;

    /**
     * Constructor of the class
     */
    public  ViewActionTest(String name) {
        super(name);
        // The bundle is keyed on ViewAction so expected labels and icon match what the action
        // itself loads.
        this.m_bundle = new TranslatableBundle(ViewAction.class);
        // One shared parent instance lets getParent be checked by equality against the same
        // object.
        this.m_parent = new ForTestFilterRightModulePanel();
    }

    
    /**
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        // Each test starts from a new action so constructor checks are not affected by earlier
        // tests.
        this.m_action = new ViewAction(m_parent);
    }

    
    /**
     * @see junit.framework.TestCase#tearDown()
     */
    public void tearDown() {
        this.m_action = null;
    }

    
    /**
     * testConstructeur
     *
     */
    public void testViewAction_1() {
        
        assertTrue(this.m_action instanceof  RightModuleAction);
        assertEquals(this.m_parent, this.m_action.getParent());
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action.getValue("Name"));
        // Icons are compared as strings since two loads of one resource give different icon
        // objects.
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action.getValue("SmallIcon").toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action.getValue("ShortDescription"));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action.getValue("LongDescription"));
        
    }

    
	/**
	 * testConstructeur
	 * 
	 */
	public void testViewAction_2() {

		// The two-argument constructor must produce the same name, icon and descriptions as the
		// one-argument form.
		this.m_action = new ViewAction(m_parent, m_bundle);

		assertTrue(this.m_action instanceof RightModuleAction);
		assertEquals(this.m_parent, this.m_action.getParent());
		assertEquals(this.m_bundle.getMessage("sma.action.name"),
				this.m_action.getValue("Name"));
		assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(),
				this.m_action.getValue("SmallIcon").toString());
		assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"),
				this.m_action.getValue("ShortDescription"));
		assertEquals(this.m_bundle.getMessage("sma.action.longDescription"),
				this.m_action.getValue("LongDescription"));

	}

    
    /**
     * testActionPerformed
     *
     */
    public void testActionPerformed() {
        
    	// The action's parent differs from the event source, so the outcome must not rely on the
    	// source.
    	this.m_action = new ViewAction(new ForTestFilterRightModulePanel());
        // Success means actionPerformed returns without calling displayFilterPanel or
        // displayPreferencePanel.
        this.m_action.actionPerformed(new ActionEvent(this.m_parent, ActionEvent.ACTION_PERFORMED, (String)this.m_action.getValue("Name")));
        
    }
    
    /**
     * Sub class to avoid the potential error popup in the test
     */
    private class ForTestFilterRightModulePanel extends RightModuleCommandAdapter {
        
        // Stub that must never be reached by the tested action
        public void displayFilterPanel() {
            
            // Reaching this fails the test: the view action must not open the filter panel.
            Assert.assertTrue(false);
        }
        
        
        // Stub that must never be reached by the tested action
        public void displayPreferencePanel() {
        
            // Reaching this fails the test: the view action must not open the preference panel.
            Assert.assertTrue(false);
        }
        
        /**
         * Stub for the view menu, does not show any dialog box.
         */
        public void showViewMenu() {
        	// Overridden so the view menu call shows no dialog during the test; the assertion
        	// always passes.
        	Assert.assertTrue(true);
        }
        
    }
    
    

}
