package com.lordevik.tt.genSrv.tools.serverWatch;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * A small application which watches a certain table within a
 * database server and restarts the PKFServer if the
 * count of results does not increase.
 *
 */
public class ServerWatch
{
	/**
	 * A reference to itself.
	 */
	private static ServerWatch CONTROLLER;
	/**
	 * Version: <code>v0.9</code>.
	 */
	public static final String VERSION = "v0.9";
	/**
	 * The name of the property file.
	 */
	public static final String PROPERTY_FILE = "sw.ini";
	/**
	 * A reference to the GUI
	 */
	private ServerWatchView view;
	/**
	 * Reference to the DataManager, which is
	 * actually counting results.
	 */
	private DataManager dataMgr;
	/**
	 * Holding the state whether the DataManager is running or not.
	 */
	private boolean running = false;
	/**
	 * The properties from the config file.
	 */
	private Properties properties;
	/**
	 * Counts restarts for this run of the program only and is not saved to the property file.
	 */
	private int numberOfRestarts = 0;
	
	/**
	 * Returns a reference to itself.
	 * @return A reference to itself.
	 */
	public static ServerWatch getController()
	{
		return CONTROLLER;
	}
	
	/**
	 * Sets the reference to itself.
	 * @param ctrl A reference to itself.
	 */
	public static void setController(ServerWatch ctrl)
	{
		CONTROLLER = ctrl;
	}
	
	/**
	 * The main method for start.
	 * @param args
	 */
	public static void main(String[] args)
	{
		ServerWatch me = new ServerWatch();
		// Set before the view is built, because the view's getters read the properties through
		// getController().
		setController(me);
		
		me.properties = new Properties();
		
		try
		{
			// A missing or unreadable file is ignored, so every field falls back to its default
			// value.
			me.properties.load(new FileInputStream(PROPERTY_FILE));
		}
		catch (Exception e) { }
		
		// The view is assigned here and then built on the event dispatch thread.
		SwingUtilities.invokeLater(me.view = new ServerWatchView());
	}
	
	/**
	 * Starts the Watch.
	 */
	public void runWatch()
	{
		if (!isRunning())
		{
			try
			{
				String driver;
				
				// Index 0 is the Oracle entry, matching the order of the combo box items and the
				// "dbtype" value.
				if (view.getTypeComboBox().getSelectedIndex() == 0)
				{
					driver = "oracle.jdbc.driver.OracleDriver";
				}
				else
				{
					driver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
				}
				// A "driver" key of sw.ini names the driver class instead.
				driver = properties.getProperty("driver", driver);
				
				dataMgr = new DataManager(driver,
					view.getUrlField().getText(),
					view.getUsernameField().getText(),
					new String(view.getPasswordField().getPassword()));
				
				dataMgr.setFromTime((Date)view.getFromSpinner().getValue());
				dataMgr.setToTime((Date)view.getToSpinner().getValue());
				dataMgr.setTableName(view.getTableField().getText());
				
				// The spinner value is in minutes, between 1 and 999, and is converted to
				// milliseconds.
				dataMgr.start(((Integer)view.getEverySpinner().getValue()).longValue() * 60000);
				
				// The interval and the connection fields are locked while running, because
				// changing them needs a new DataManager. Only the from and to times can change
				// live.
				view.getEverySpinner().setEnabled(false);
				
				for (int i = 0; i < view.getDatabasePanel().getComponents().length; i++)
				{
					view.getDatabasePanel().getComponents()[i].setEnabled(false);
				}
				
				view.getRunStopButton().setAction(new AbstractAction("Stop") {
					public void actionPerformed(ActionEvent e) {
						ServerWatch.getController().stopWatch();
					}
				});
				
				// Set only after everything above succeeded; on an error the state stays not
				// running and the button stays "Run".
				running = true;
			}
			catch (Exception e)
			{
				makeError("An error has occured while connecting to the database.\n" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stops the Watch.
	 */
	public void stopWatch()
	{
		if (isRunning())
		{
			// DataManager.cancel also clears the running flag through setRunning(false).
			dataMgr.cancel();
			
			view.getEverySpinner().setEnabled(true);
			
			for (int i = 0; i < view.getDatabasePanel().getComponents().length; i++)
			{
				view.getDatabasePanel().getComponents()[i].setEnabled(true);
			}
			
			view.getRunStopButton().setAction(new AbstractAction("Run") {
				public void actionPerformed(ActionEvent e) {
					ServerWatch.getController().runWatch();
				}
			});
		}
	}
	
	/**
	 * Updates the value if the watch is running, and an
	 * update of the values in the GUI happens.
	 * @param source The source of the value change event.
	 */
	public void changedValue(Object source)
	{
		if (isRunning())
		{
			// Only the time spinners are forwarded; other change sources are ignored.
			if (source.equals(view.getFromSpinner()))
			{
				dataMgr.setFromTime((Date)view.getFromSpinner().getValue());
			}
			else if (source.equals(view.getToSpinner()))
			{
				dataMgr.setToTime((Date)view.getToSpinner().getValue());
			}
		}
	}
	
	/**
	 * The state whether the watch is running or not.
	 * @return <code>true</code> if the watch is running,
	 * <code>false</code> otherwise.
	 */
	public boolean isRunning()
	{
		return running;
	}
	
	/**
	 * Sets the state to running.
	 * @param running The state to set.
	 */
	public void setRunning(boolean running)
	{
		this.running = running;
	}
	
	/**
	 * Get the properties (config file).
	 * @return The properties.
	 */
	public Properties getProperties()
	{
		return properties;
	}
	
	/**
	 * Pops up an error dialog.
	 * @param message The error message to display.
	 */
	public void makeError(String message)
	{
		view.makeError(message);
	}
	
	public void log(String message)
	{
		view.getLogBox().append(message + "\n");
		view.getLogBox().setCaretPosition(view.getLogBox().getDocument().getLength());
	}
	
	public int restart()
	{
		// Pre-increment, so the first restart shows "Restarted 1 times.".
		view.getRestartLabel().setText("Restarted " + ++numberOfRestarts + " times.");
		return numberOfRestarts;
	}
}
