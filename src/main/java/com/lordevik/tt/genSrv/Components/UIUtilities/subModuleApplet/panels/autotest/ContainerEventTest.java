/*
 * Checks that ContainerEvent is an EventObject carrying its source panel and an orientation: 1
 * when the constructor gets no orientation, otherwise the value passed in or later set.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerPanel;

import java.util.EventObject;

import junit.framework.TestCase;

/**
 * ContainerEvent test case
 */
public class ContainerEventTest extends TestCase {
		
	private ContainerPanel m_panel = new ContainerPanel();
	private ContainerEvent m_event;
	
	/**
	 * Constructor
	 * 
	 * @param name name
	 */
	public ContainerEventTest(String name) {
        super(name);
    }
	
	@Override
	public void setUp() {
        // One-argument constructor, so each test starts from the default orientation of 1.
        m_event = new ContainerEvent(m_panel);
    }

    @Override
    public void tearDown() {
        m_event = null;
    }
    
    /**
     * Test Constructor
     */
    public void testContainerEvent() {
    	assertTrue(m_event instanceof EventObject);
    	assertEquals(m_panel, m_event.getSource());
    	assertEquals(1, m_event.getOrientation());
    }
    
    /**
     * Test Constructor with an orientation
     */
    public void testContainerEventOrientation() {
    	// Replaces the setUp event to show the two-argument constructor keeps 0 instead of the
    	// default 1.
    	m_event = new ContainerEvent(m_panel, 0);
    	assertTrue(m_event instanceof EventObject);
    	assertEquals(m_panel, m_event.getSource());
    	assertEquals(0, m_event.getOrientation());
    }
    
    /**
     * Test set/get orientation
     */
    public void testOrientation() {
    	// Setting 0, which differs from the default 1, lets the assertion tell a working setter
    	// from an untouched field.
    	m_event.setOrientation(0);
    	assertEquals(0, m_event.getOrientation());
    }
}
