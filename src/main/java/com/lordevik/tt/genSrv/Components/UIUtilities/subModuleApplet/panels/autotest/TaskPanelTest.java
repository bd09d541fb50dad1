package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.GlobalExportAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.GlobalPrintAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.TaskPanel;
import com.lordevik.tt.genSrv.Components.Utilities.performance.UIWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * Non regression test for {@link TaskPanel}.
 * 
 * @description
 * Test non-regression for {@link TaskPanel}.
 * 
 */
public class TaskPanelTest extends TestCase
{
	/** The tested object */
	private TaskPanel m_taskPanel;

	/**
	 * No-argument constructor so that main can create an instance without a test name.
	 */
	public TaskPanelTest()
	{
	}

	/**
	 * Obtain the tested object
	 * 
	 * @return New TaskPanel.
	 */
	public TaskPanel getTestedObject()
	{
		// Passes null as the action list, which testTaskPanel_1 relies on to cover the null case.
		return new TaskPanel(null);
	}

	/**
	 * This Test fixture is executed before every test.
	 */
	protected void setUp() throws Exception
	{
		super.setUp();

		// initialization of every attributes in a predefined state.
		m_taskPanel = getTestedObject();
	}

	/**
	 * This test fixture is executed after every test.
	 */
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}

	/**
	 * Test constructor with null specified list of actions.
	 */
	public void testTaskPanel_1()
	{
		// assignments
		assertTrue( m_taskPanel instanceof JPanel);
	}

	/**
	 * Test constructor with a specified list of actions.
	 */
	public void testTaskPanel_2()
	{
		// construction
		m_taskPanel = new TaskPanel( new ArrayList<Action>());

		// assignments
		assertTrue( m_taskPanel instanceof JPanel);
	}
	
	/**
	 * Checks that the tested panel is created.
	 */
	public void  testshowTaskPanel()
	{
		// making sure the taskPanel has no null reference.
		assertTrue( m_taskPanel != null);
	}
	
	/**
	 * This main was used to visualize the panel manually.
	 * 
	 * @param args
	 * Not used.
	 */
	public static void main( String[] args)
	{
		// local definition(s)
		final int MILLISEC = 1000;
		
		// initializations
		TaskPanelTest obj = new TaskPanelTest();
		// main shows the panel by hand and is not run as a test.
		TaskPanel taskPanel = obj.getTestedObject();
		
		// constructing a list of actions for the  taskPanel
		List<Action> actions = new ArrayList<Action>();
		actions.add( new GlobalExportAction( null, null));
		actions.add( new GlobalPrintAction( null));
		// The actions are built with null arguments, so this only works while their constructors
		// accept nulls.
		taskPanel.initActions( actions);
		
		// wrapping the taskPanel in some container
		JPanel panel = new JPanel( new BorderLayout());
		panel.add( taskPanel, BorderLayout.SOUTH);
		panel.setPreferredSize( new Dimension( 400,300));
				
		// show the panel
		UIWrapper.wrapInFrame(panel);
		
		// wait a bit
		obj.waitMillis( MILLISEC);
		
		// show the warning panel
		taskPanel.setWarningVisible( true);
		
		obj.waitMillis( MILLISEC);
		
		// hide the warning panel
		taskPanel.setWarningVisible( false);
		
		obj.waitMillis( MILLISEC);
		
		// set a warning message
		taskPanel.setWarningPanel( "WARNING TEST", "WARNING - TOOLTIP", true);
		
		// show the warning panel
		taskPanel.setWarningVisible( true);
		
		obj.waitMillis( MILLISEC);
		
		// hide the warning panel
		taskPanel.setWarningVisible( false);
	}
	
	/** Tread to wait a bit */
	private class ThreadClass extends Thread
	{
		public void run()
		{
			// Busy loop that runs until interrupt() is called; waitMillis relies on that to stop
			// it.
			while(!isInterrupted())
			{				
			}
		}
	}
	
	/**
	 * Wait a specified amount of millisec.
	 * 
	 * @param millis
	 * The number of millisec to wait.
	 */
	void waitMillis(long millis)
	{
		ThreadClass threadClass;
		
		// A spinning thread is started before sleeping, and waitMillis itself blocks only by
		// sleeping.
		threadClass = new ThreadClass();
		threadClass.start();
		
		// sleep while the busy thread runs
		try
		{
			// An interrupted or failed sleep is ignored, so the wait may end early.
			Thread.sleep(millis);
		}
		catch (Exception e)
		{
		}
		
		// Without this interrupt the busy thread would keep running forever.
		threadClass.interrupt();
	}
}
