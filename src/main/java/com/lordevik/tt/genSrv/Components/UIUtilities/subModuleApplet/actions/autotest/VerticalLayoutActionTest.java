/*
 * JUnit tests that check VerticalLayoutAction against the TranslatableBundle built for that class
 * and against a stub parent. The constructor builds the bundle and the stub, and setUp builds a
 * fresh action on that parent before each test. The constructor tests compare the action's Swing
 * properties with the bundle entries. The actionPerformed test fires an event, and the stub fails
 * the test if the action reaches its filter or preference panel methods.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.VerticalLayoutAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Class Test for com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.VerticalLayoutAction
 */

public class VerticalLayoutActionTest extends TestCase {

    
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
    private VerticalLayoutAction m_action = null;

    /**
     * Constructor of the class
     */
    public VerticalLayoutActionTest(String name) {
        super(name);
        // The bundle is keyed on the action class, so it reads the same entries the action is
        // expected to load for its labels and icon.
        this.m_bundle = new TranslatableBundle(VerticalLayoutAction.class);
        this.m_parent = new ForTestFilterRightModulePanel();
    }

    
    /**
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        // The one-argument constructor is used here; testVerticalLayoutAction_2 replaces this
        // instance to cover the two-argument form.
        this.m_action = new VerticalLayoutAction(m_parent);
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
    public void testVerticalLayoutAction_1() {
        
        assertTrue(this.m_action instanceof  RightModuleAction);
        assertEquals(this.m_parent, this.m_action.getParent());
        // The literal keys match the string values of the Swing Action constants NAME, SMALL_ICON,
        // SHORT_DESCRIPTION and LONG_DESCRIPTION.
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action.getValue("Name"));
        // Icons are compared through toString rather than equals, so two separately loaded icons
        // match when their string forms agree.
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action.getValue("SmallIcon").toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action.getValue("ShortDescription"));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action.getValue("LongDescription"));
        
    }

    
	/**
	 * testConstructeur
	 * 
	 */
	public void testVerticalLayoutAction_2() {

		// Passing the same bundle explicitly must give the same property values as the
		// one-argument constructor checked above.
		this.m_action = new VerticalLayoutAction(m_parent, m_bundle);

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
        
    	this.m_action = new VerticalLayoutAction(new ForTestFilterRightModulePanel());
        // The test passes only if actionPerformed returns without throwing and without calling
        // either failing stub method.
        this.m_action.actionPerformed(new ActionEvent(this.m_parent, ActionEvent.ACTION_PERFORMED, (String)this.m_action.getValue("Name")));
        
    }
    
    /**
     * Sub class to avoid the potential error popup in the test
     */
    private class ForTestFilterRightModulePanel extends RightModuleCommandAdapter {
        
        // Stub that must never be reached by the tested action
        public void displayFilterPanel() {
            
            // assertTrue(false) throws AssertionFailedError, so any call here fails the running
            // test.
            Assert.assertTrue(false);
        }
        
        
        // Stub that must never be reached by the tested action
        public void displayPreferencePanel() {
        
            Assert.assertTrue(false);
        }
        
    }

}
