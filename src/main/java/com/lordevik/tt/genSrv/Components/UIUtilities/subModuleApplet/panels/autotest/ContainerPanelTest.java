/*
 * Exercises ContainerPanel: its defaults, saving and restoring orientation and visible views
 * through a ContainerUserProfile, the argument checks of the view operations, listener
 * registration and orientation changes. A single view named GROUP is initialised in the
 * constructor, while setUp gives every test a new empty panel. Views are added by writing into the
 * list that getViews returns, so the panel uses that list directly. setVisibleView, maximizeView
 * and closeView reject null with "view is null" and a view not in the list with "view not in
 * container"; the tests match these exact messages.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.layoutManager.ContainerLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.AbstractContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ContainerUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.autotest.ForTestAbstractContainerView;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * ContainerPanel test case
 */
public class ContainerPanelTest extends TestCase {
	
	/**
	 * Shared test view; the profile records it by its layout constraint string.
	 */
	private AbstractContainerView m_group = new ForTestAbstractContainerView("GROUP");
	private ContainerPanel m_container;
	
	/**
	 * constructor
	 * 
	 * @param name name
	 */
	public ContainerPanelTest(String name) {
		super(name);
		// The view is initialised against a right module panel over a test applet before any test
		// adds it to a container.
		m_group.init(new RightModulePanel(new ForTestPkfModuleApplet()));
    }
	
	@Override
	public void setUp() {
		// Fresh empty panel per test, so views or listeners added in one test are not seen by the
		// next.
		m_container = new ContainerPanel();
    }
	
	@Override
	public void tearDown() {
        m_container = null;
    }
	
    /**
     * Test instanciation
     */
	public void testContainerPanel() {
		assertTrue(m_container instanceof JPanel);
		assertTrue(m_container instanceof IUserProfileAccessible);
		assertEquals(0, m_container.getViews().size());
		assertTrue(m_container.getLayout() instanceof ContainerLayout);
		// The default background must be the colour SubModuleApplet.getContainerColor returns.
		assertEquals(SubModuleApplet.getContainerColor(), m_container.getBackground());
	}
	
	/**
	 * Test GetUserProfile
	 */
	public void testGetUserProfile() {
		// The view has to be in the list first, otherwise setVisibleView throws "view not in
		// container".
		m_container.getViews().add(m_group);
		m_container.setVisibleView(m_group, true);
		m_container.setLayoutOrientation(1);
		
		// Taken after orientation 1 and one visible view, so the profile must hold orientation 1
		// and a constraint list holding just that view's layout constraint.
		Serializable profile = m_container.getUserProfile();
		assertTrue(profile instanceof ContainerUserProfile);
		
		ContainerUserProfile cprofile = (ContainerUserProfile) profile;
		assertEquals(1, cprofile.getOrientation());
		assertEquals(1, cprofile.getViewConstraints().size());
		assertTrue(cprofile.getViewConstraints().contains(m_group.getLayoutConstraint()));
	}
	
	/**
	 * test SetUserProfile
	 */
	public void testSetUserProfile() {
		m_container.getViews().add(m_group);
		List<String> views = new ArrayList<String>();
		views.add(m_group.getLayoutConstraint());
		// Profile with orientation 0 that names the view by its layout constraint; applying it
		// must set orientation 0, keep the list at one view and make that view visible.
		ContainerUserProfile profile = new ContainerUserProfile(0, views);
		
		m_container.setUserProfile(profile);
		assertEquals(0, m_container.getLayoutOrientation());
		assertEquals(1, m_container.getViews().size());
		assertTrue(m_container.getViews().contains(m_group));
		assertTrue(((AbstractContainerView) m_container.getViews().get(0)).isVisible());
	}
	
	/**
	 * Test SetVisibleView with null View
	 */
	public void testVisibleViewNull() {
		try {
			m_container.setVisibleView(null, true);
			fail();
		}
		catch(IllegalArgumentException iae) {
			assertEquals("view is null", iae.getMessage());
		}
	}
	
	/**
	 * Test SetVisibleView with non existing View
	 */
	public void testVisibleViewNotIn() {
		try {
			// The view was never added, so the membership check must reject it.
			m_container.setVisibleView(m_group, true);
			fail();
		}
		catch(IllegalArgumentException iae) {
			assertEquals("view not in container", iae.getMessage());
		}
	}
	
	/**
	 * test SetVisibleView
	 */
	public void testVisibleViewTrue() {
		m_container.getViews().add(m_group);
		m_container.setVisibleView(m_group, true);
		assertTrue(m_group.isVisible());
	}
	
	/**
	 * test SetVisibleView
	 */
	public void testVisibleViewFalse() {
		m_container.getViews().add(m_group);
		m_container.setVisibleView(m_group, false);
		assertFalse(m_group.isVisible());
	}
	
	/**
	 * Test MaximizeView with null View
	 */
	public void testMaximizeViewNull() {
		try {
			m_container.maximizeView(null);
			fail();
		}
		catch(IllegalArgumentException iae) {
			assertEquals("view is null", iae.getMessage());
		}
	}
	
	/**
	 * Test MaximizeView with non existing View
	 */
	public void testMaximizeViewNotIn() {
		try {
			m_container.maximizeView(m_group);
			fail();
		}
		catch(IllegalArgumentException iae) {
			assertEquals("view not in container", iae.getMessage());
		}
	}
	
	/**
	 * Test MaximizeView
	 */
	public void testMaximizeView() {
		m_container.getViews().add(m_group);
		// Maximizing a view that is in the container must leave it visible.
		m_container.maximizeView(m_group);
		assertTrue(m_group.isVisible());
	}
	
	/**
	 * Test CloseView with null view
	 */
	public void testCloseViewNull() {
		try {
			m_container.closeView(null);
			fail();
		}
		catch(IllegalArgumentException iae) {
			assertEquals("view is null", iae.getMessage());
		}
	}
	
	/**
	 * Test CloseView with non existing view
	 */
	public void testCloseViewNotIn() {
		try {
			m_container.closeView(m_group);
			fail();
		}
		catch(IllegalArgumentException iae) {
			assertEquals("view not in container", iae.getMessage());
		}
	}
	
	/**
	 * Test CloseView
	 */
	public void testCloseView() {
		m_container.getViews().add(m_group);
		// Closing a view that is in the container must hide it.
		m_container.closeView(m_group);
		assertFalse(m_group.isVisible());
	}
	
	/**
	 * Test addListener
	 */
	public void testAddListener() {
		m_container.addListener(new ContainerListener() {
				@Override
				public void orientationChanged(ContainerEvent evt) {
                }
		});
		// addListener must register the listener so that getListeners finds it by the
		// ContainerListener type; one addition gives a count of 1.
		assertEquals(1, m_container.getListeners(ContainerListener.class).length);
	}
	
	/**
	 * Test removeListener
	 */
	public void testRemoveListener() {
		ContainerListener listener = new ContainerListener() {
			@Override
			public void orientationChanged(ContainerEvent evt) {
			}
		};
		m_container.addListener(listener);
		m_container.removeListener(listener);
		// Removing the same instance that was added brings the count back to 0.
		assertEquals(0, m_container.getListeners(ContainerListener.class).length);
	}
	
	/**
	 * Test getViews
	 */
	public void testViewsNull() {
		// A new panel returns an empty list, not null.
		List<IContainerView> views = m_container.getViews();
		assertEquals(0, views.size());
	}
	
	/**
	 * Test getViews
	 */
	public void testViews() {
		List<IContainerView> views = new ArrayList<IContainerView>();
		views.add(m_group);
		m_container.setViews(views);
		assertEquals(views, m_container.getViews());
	}
	
	/**
	 * Test getLayoutOrientation
	 */
	public void testLayoutOrientation() {
		m_container.setLayoutOrientation(0);
		assertEquals(0, m_container.getLayoutOrientation());
	}
	
	/**
	 * Test getLayoutOrientation
	 */
	public void testLayoutOrientationNotContainerLayout() {
		// With a BorderLayout in place, setting 0 must leave getLayoutOrientation at 1, so the set
		// orientation only takes hold under a ContainerLayout.
		m_container.setLayout(new BorderLayout());
		m_container.setLayoutOrientation(0);
		assertEquals(1, m_container.getLayoutOrientation());
	}
	
	/**
	 * test fire ContainerPanelEvent
	 */
	public void testFireOrientationChanged() {
		ContainerListener listener = new ContainerListener() {
			@Override
			public void orientationChanged(ContainerEvent evt) {
	            // The check runs inside the callback, so any event fired by
	            // setLayoutOrientation(0) must carry orientation 0.
	            Assert.assertEquals(0, evt.getOrientation());
            }
		};
		m_container.addListener(listener);
		m_container.setLayoutOrientation(0);
	}
}
