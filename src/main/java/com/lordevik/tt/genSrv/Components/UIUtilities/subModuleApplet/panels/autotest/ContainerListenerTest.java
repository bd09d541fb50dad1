/*
 * Checks that a ContainerListener is an EventListener and that orientationChanged receives exactly
 * the event it is handed, with the comparison made inside the callback against the shared m_event.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerPanel;

import java.util.EventListener;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * ContainerListener test case
 */
public class ContainerListenerTest extends TestCase {
	
	private ContainerEvent m_event = new ContainerEvent(new ContainerPanel());
	private ContainerListener m_listener;
	
	/**
	 * Constructor
	 * 
	 * @param name name
	 */
	public ContainerListenerTest(String name) {
		super(name);
	}
	
	@Override
	public void setUp() {
		// The assertion lives in the callback, so a mismatched event fails the test from inside
		// orientationChanged.
		m_listener = new ContainerListener() {
			@Override
			public void orientationChanged(ContainerEvent evt) {
	            Assert.assertEquals(m_event, evt);
            }
		};
	}
	
	@Override
	public void tearDown() {
        m_listener = null;
    }
	
	/**
	 * Test listener
	 */
	public void testContainerListener() {
		assertTrue(m_listener instanceof EventListener);
	}
	
	/**
	 * Test orientationChanged  method
	 */
	public void testOrientationChanged() {
		// A direct call; the actual check runs inside the listener set up in setUp.
		m_listener.orientationChanged(m_event);
	}
}
