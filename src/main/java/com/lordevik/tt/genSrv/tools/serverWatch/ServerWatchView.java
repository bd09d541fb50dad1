/*
 * Builds the Swing window for the watch: a Main tab with the from, to and interval spinners and
 * the restart count, a Database tab with the connection fields, and a Run/Stop button. Each
 * component is created by its getter on first call and reused afterwards, and ServerWatch works
 * through these same getters. Initial values come from the controller's Properties, so
 * ServerWatch.main must register the controller and its Properties before run is queued. User
 * actions go back to the controller: the button calls runWatch or stopWatch, spinner changes call
 * changedValue, and closing the window writes every field back to sw.ini.
 */
package com.lordevik.tt.genSrv.tools.serverWatch;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * GUI for ServerWatch.
 *
 */
public class ServerWatchView implements Runnable
{
	/**
	 * Every component field stays null until its getter first builds it, so each component exists
	 * once and all callers share that instance.
	 */
	private JFrame frame = null;
	private JPanel buttonPanel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel mainPanel = null;
	private JPanel databasePanel = null;
	private JSpinner fromSpinner, toSpinner, everySpinner;
	private JButton runStopButton = null;
	private JTextField urlField = null, usernameField = null,
		tableField = null;
	private JPasswordField passwordField = null;
	private JComboBox typeComboBox = null;
	/**
	 * One HH:mm format parses the stored from and to values into spinner dates and formats them
	 * back on close; a spinner showing 19:05 is saved as "19:05", and parsing that gives a date on
	 * which DataManager's SimpleTime keeps only hour 19 and minute 5.
	 */
	private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	private JTextArea logBox = null;
	private JScrollPane logScrollPane = null;
	private JLabel restartLabel = null;
	
	/**
	 * Builds and shows the GUI; meant to run on the event dispatch thread.
	 *
	 */
	public void run()
	{
		try
		{
			// The look and feel is set before getFrame builds any component, because Swing
			// components take their look when they are created; if it cannot be loaded, the
			// exception is ignored and the default look stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch (Exception e) {}
		
		// The first getFrame call builds the whole component tree through the nested getters; with
		// EXIT_ON_CLOSE the program ends once the window-closing listener has run.
		getFrame().setVisible(true);
		getFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	
	/**
	 * This method initializes this, add all the Swing components to the frame
	 * 
	 * @return javax.swing.JFrame
	 */
	protected JFrame getFrame()
	{
		if (frame == null)
		{
			frame = new JFrame("ServerWatch " + ServerWatch.VERSION);
			frame.setIconImage(new ImageIcon("icon.gif").getImage());
			frame.setBounds(150, 150, 400, 300);
			frame.getContentPane().setLayout(new BorderLayout());
			frame.getContentPane().add(getTabbedPane(), BorderLayout.CENTER);
			frame.getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
			
			// save the current settings to the property file on close
			getFrame().addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Each setting is written back under the key its getter reads, which
					// DataManager.main also reads when it starts without the window.
					Properties prop = ServerWatch.getController().getProperties();
					prop.setProperty("from", hourMinuteFormat.format(getFromSpinner().getValue()));
					prop.setProperty("to", hourMinuteFormat.format(getToSpinner().getValue()));
					prop.setProperty("every", getEverySpinner().getValue().toString());
					// The combo index is stored, so 0 means Oracle and 1 SQL Server, the same
					// meaning runWatch and DataManager.main give it when they pick a driver class.
					prop.setProperty("dbtype", Integer.toString(getTypeComboBox().getSelectedIndex()));
					prop.setProperty("url", getUrlField().getText());
					prop.setProperty("username", getUsernameField().getText());
					prop.setProperty("password", new String(getPasswordField().getPassword()));
					prop.setProperty("table", getTableField().getText());
					
					try
					{
						// prop is the object loaded at startup, so keys this listener does not
						// set, such as a driver entry, are written back too; if writing fails,
						// only a dialog appears and the window still closes.
						prop.store(new FileOutputStream(ServerWatch.PROPERTY_FILE), null);
					}
					catch (Exception ex)
					{
						JOptionPane.showMessageDialog(getFrame(),
							"Preferences could not be saved.\n" + ex.getMessage(),
							"Error",
							JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}
		return frame;
	}
	
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getButtonPanel()
	{
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			buttonPanel.add(getRunStopButton());
		}
		return buttonPanel;
	}
	
	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	protected JTabbedPane getTabbedPane()
	{
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			// While watching, runWatch disables every component on the Database tab and stopWatch
			// enables them again, so only the Main tab stays editable.
			tabbedPane.addTab("Main", getMainPanel());
			tabbedPane.addTab("Database", getDatabasePanel());
		}
		return tabbedPane;
	}

	/**
	 * This method initializes logScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	protected JScrollPane getLogScrollPane()
	{
		if (logScrollPane == null) {
			// No horizontal bar is needed because the log box wraps its lines at word boundaries.
			logScrollPane = new JScrollPane(getLogBox(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return logScrollPane;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getMainPanel()
	{
		if (mainPanel == null) {
			SpringLayout sl = new SpringLayout();
			
			mainPanel = new JPanel(sl);
			
			JLabel fromLabel = new JLabel("From:");
			mainPanel.add(fromLabel);
			// Each label's bottom edge is tied to its spinner's bottom edge so they line up; the
			// spinners stack 5 pixels apart and share the west edge of the From spinner, which
			// sits 10 pixels right of the From label.
			sl.putConstraint(SpringLayout.SOUTH, fromLabel,
				0, SpringLayout.SOUTH, getFromSpinner());
			sl.putConstraint(SpringLayout.WEST, fromLabel,
				5, SpringLayout.WEST, mainPanel);
			mainPanel.add(getFromSpinner());
			sl.putConstraint(SpringLayout.NORTH, getFromSpinner(),
				5, SpringLayout.NORTH, mainPanel);
			sl.putConstraint(SpringLayout.WEST, getFromSpinner(),
				10, SpringLayout.EAST, fromLabel);
			
			JLabel toLabel = new JLabel("To:");
			mainPanel.add(toLabel);
			sl.putConstraint(SpringLayout.SOUTH, toLabel,
				0, SpringLayout.SOUTH, getToSpinner());
			sl.putConstraint(SpringLayout.WEST, toLabel,
				0, SpringLayout.WEST, fromLabel);
			mainPanel.add(getToSpinner());
			sl.putConstraint(SpringLayout.NORTH, getToSpinner(),
				5, SpringLayout.SOUTH, getFromSpinner());
			sl.putConstraint(SpringLayout.WEST, getToSpinner(),
				0, SpringLayout.WEST, getFromSpinner());
			
			JLabel everyLabel = new JLabel("Every");
			mainPanel.add(everyLabel);
			sl.putConstraint(SpringLayout.SOUTH, everyLabel,
				0, SpringLayout.SOUTH, getEverySpinner());
			sl.putConstraint(SpringLayout.WEST, everyLabel,
				0, SpringLayout.WEST, toLabel);
			mainPanel.add(getEverySpinner());
			sl.putConstraint(SpringLayout.NORTH, getEverySpinner(),
				5, SpringLayout.SOUTH, getToSpinner());
			sl.putConstraint(SpringLayout.WEST, getEverySpinner(),
				0, SpringLayout.WEST, getToSpinner());
			
			JLabel minutesLabel = new JLabel("minutes");
			mainPanel.add(minutesLabel);
			sl.putConstraint(SpringLayout.SOUTH, minutesLabel,
				0, SpringLayout.SOUTH, everyLabel);
			sl.putConstraint(SpringLayout.WEST, minutesLabel,
				5, SpringLayout.EAST, getEverySpinner());
			
			mainPanel.add(getRestartLabel());
			sl.putConstraint(SpringLayout.NORTH, getRestartLabel(),
				12, SpringLayout.SOUTH, everyLabel);
			sl.putConstraint(SpringLayout.WEST, getRestartLabel(),
				0, SpringLayout.WEST, everyLabel);
		}
		return mainPanel;
	}
	
	/**
	 * This method initializes databasePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getDatabasePanel()
	{
		if (databasePanel == null) {
			SpringLayout sl = new SpringLayout();
			databasePanel = new JPanel(sl);
			
			JLabel typeLabel = new JLabel("Database type:");
			databasePanel.add(typeLabel);
			// Same layout as the Main tab: the labels share typeLabel's west edge and are
			// bottom-aligned with their fields, and the fields stack 5 pixels apart on the combo
			// box's west edge, 5 pixels right of typeLabel.
			sl.putConstraint(SpringLayout.SOUTH, typeLabel,
				0, SpringLayout.SOUTH, getTypeComboBox());
			sl.putConstraint(SpringLayout.WEST, typeLabel,
				5, SpringLayout.WEST, databasePanel);
			
			databasePanel.add(getTypeComboBox());
			sl.putConstraint(SpringLayout.NORTH, getTypeComboBox(),
				5, SpringLayout.NORTH, databasePanel);
			sl.putConstraint(SpringLayout.WEST, getTypeComboBox(),
				5, SpringLayout.EAST, typeLabel);
			
			JLabel urlLabel = new JLabel("Database URL:");
			databasePanel.add(urlLabel);
			sl.putConstraint(SpringLayout.SOUTH, urlLabel,
				0, SpringLayout.SOUTH, getUrlField());
			sl.putConstraint(SpringLayout.WEST, urlLabel,
				0, SpringLayout.WEST, typeLabel);
			
			databasePanel.add(getUrlField());
			sl.putConstraint(SpringLayout.NORTH, getUrlField(),
				5, SpringLayout.SOUTH, getTypeComboBox());
			sl.putConstraint(SpringLayout.WEST, getUrlField(),
				0, SpringLayout.WEST, getTypeComboBox());
			
			JLabel userLabel = new JLabel("Username:");
			databasePanel.add(userLabel);
			sl.putConstraint(SpringLayout.SOUTH, userLabel,
				0, SpringLayout.SOUTH, getUsernameField());
			sl.putConstraint(SpringLayout.WEST, userLabel,
				0, SpringLayout.WEST, typeLabel);
			
			databasePanel.add(getUsernameField());
			sl.putConstraint(SpringLayout.NORTH, getUsernameField(),
				5, SpringLayout.SOUTH, getUrlField());
			sl.putConstraint(SpringLayout.WEST, getUsernameField(),
				0, SpringLayout.WEST, getTypeComboBox());
			
			JLabel passLabel = new JLabel("Password:");
			databasePanel.add(passLabel);
			sl.putConstraint(SpringLayout.SOUTH, passLabel,
				0, SpringLayout.SOUTH, getPasswordField());
			sl.putConstraint(SpringLayout.WEST, passLabel,
				0, SpringLayout.WEST, typeLabel);
			
			databasePanel.add(getPasswordField());
			sl.putConstraint(SpringLayout.NORTH, getPasswordField(),
				5, SpringLayout.SOUTH, getUsernameField());
			sl.putConstraint(SpringLayout.WEST, getPasswordField(),
				0, SpringLayout.WEST, getTypeComboBox());
			// The password field has no column count, so its preferred width would follow its
			// text; tying its width spring to the username field makes both 15 columns wide.
			sl.getConstraints(getPasswordField()).setWidth(
				sl.getConstraints(getUsernameField()).getWidth());
			
			JLabel tableLabel = new JLabel("Table name:");
			databasePanel.add(tableLabel);
			sl.putConstraint(SpringLayout.SOUTH, tableLabel,
				0, SpringLayout.SOUTH, getTableField());
			sl.putConstraint(SpringLayout.WEST, tableLabel,
				0, SpringLayout.WEST, typeLabel);
			
			databasePanel.add(getTableField());
			sl.putConstraint(SpringLayout.NORTH, getTableField(),
				5, SpringLayout.SOUTH, getPasswordField());
			sl.putConstraint(SpringLayout.WEST, getTableField(),
				0, SpringLayout.WEST, getTypeComboBox());
		}
		return databasePanel;
	}
	
	/**
	 * This method initializes fromSpinner	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	protected JSpinner getFromSpinner()
	{
		if (fromSpinner == null) {
			try
			{
				// A missing "from" key falls back to "00:00", and a stored value that does not
				// parse as HH:mm falls back to the current date and time; the null bounds leave
				// the spinner unbounded.
				fromSpinner = new JSpinner(
					new SpinnerDateModel(
						hourMinuteFormat.parse(ServerWatch.getController().getProperties().getProperty("from", "00:00")),
						null,
						null,
						Calendar.MINUTE));
			}
			catch (ParseException e)
			{
				fromSpinner = new JSpinner(
					new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE));
			}
			
			fromSpinner.setEditor(new JSpinner.DateEditor(fromSpinner, "HH:mm"));
			
			// Every change goes to ServerWatch.changedValue, which passes the new time to the
			// DataManager only while the watch runs; otherwise the value is read at the next Run.
			fromSpinner.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					ServerWatch.getController().changedValue(e.getSource());
				}
			});
		}
		return fromSpinner;
	}
	
	/**
	 * This method initializes toSpinner	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	protected JSpinner getToSpinner()
	{
		if (toSpinner == null) {
			try
			{
				// Built the same way as the From spinner; a To time not later than From makes
				// DataManager's window wrap past midnight, so from 22:00 to 06:00 still checks at
				// 23:30, and equal times let every check run.
				toSpinner = new JSpinner(
					new SpinnerDateModel(
						hourMinuteFormat.parse(ServerWatch.getController().getProperties().getProperty("to", "00:00")),
						null,
						null,
						Calendar.MINUTE));
			}
			catch (ParseException e)
			{
				toSpinner = new JSpinner(
					new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE));
			}
			
			toSpinner.setEditor(new JSpinner.DateEditor(toSpinner, "HH:mm"));
			
			toSpinner.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					ServerWatch.getController().changedValue(e.getSource());
				}
			});
		}
		return toSpinner;
	}
	
	/**
	 * This method initializes everySpinner	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	protected JSpinner getEverySpinner()
	{
		if (everySpinner == null) {
			// The stored interval in minutes starts a model that ranges from 1 to 999 in steps of
			// one; runWatch multiplies the value by 60000, so 15 gives a period of 900000 ms. A
			// non-numeric value makes parseInt throw, and a value outside that range makes the
			// model throw.
			everySpinner = new JSpinner(new SpinnerNumberModel(
				Integer.parseInt(ServerWatch.getController().getProperties().getProperty("every", "15")), 1, 999, 1));
		}
		return everySpinner;
	}

	/**
	 * This method initializes runStopButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	protected JButton getRunStopButton()
	{
		if (runStopButton == null) {
			runStopButton = new JButton();
			// runWatch and stopWatch each replace the whole action, which also changes the
			// button's label between Run and Stop.
			runStopButton.setAction(new AbstractAction("Run") {
				public void actionPerformed(ActionEvent e) {
					ServerWatch.getController().runWatch();
				}
			});
		}
		return runStopButton;
	}

	/**
	 * This method initializes typeComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	protected JComboBox getTypeComboBox()
	{
		if (typeComboBox == null) {
			// The order of the items matters: index 0 must stay Oracle and index 1 SQL Server,
			// since runWatch and the saved dbtype map these indices to drivers.
			typeComboBox = new JComboBox<String>(new String[] {"Oracle Database", "Microsoft SQL Server"});
			// A stored index below -1 or above 1 makes setSelectedIndex throw
			// IllegalArgumentException.
			typeComboBox.setSelectedIndex(
				Integer.parseInt(ServerWatch.getController()
					.getProperties().getProperty("dbtype", "0")));
		}
		
		return typeComboBox;
	}

	/**
	 * This method initializes urlField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	protected JTextField getUrlField()
	{
		if (urlField == null) {
			urlField = new JTextField(ServerWatch.getController().getProperties().getProperty("url", ""), 30);
		}
		
		return urlField;
	}

	/**
	 * This method initializes usernameField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	protected JTextField getUsernameField()
	{
		if (usernameField == null) {
			usernameField = new JTextField(ServerWatch.getController().getProperties().getProperty("username", ""), 15);
		}
		
		return usernameField;
	}

	/**
	 * This method initializes passwordField	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	protected JPasswordField getPasswordField()
	{
		if (passwordField == null) {
			passwordField = new JPasswordField(ServerWatch.getController().getProperties().getProperty("password", ""));
		}
		
		return passwordField;
	}

	/**
	 * This method initializes tableField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	protected JTextField getTableField()
	{
		if (tableField == null) {
			// runWatch passes this text unchanged to DataManager, which puts it after FROM in its
			// count query.
			tableField = new JTextField(ServerWatch.getController().getProperties().getProperty("table", ""), 30);
		}
		
		return tableField;
	}

	/**
	 * Pops up an error dialog.
	 * @param message The error message to display.
	 */
	protected void makeError(String message)
	{
		// The error dialog is modal over the frame; ServerWatch.makeError forwards here, including
		// when DataManager's timer task fails to count or to stop or start the service.
		JOptionPane.showMessageDialog(getFrame(), message,
			"Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * This method initializes logBox	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	protected JTextArea getLogBox()
	{
		if (logBox == null) {
			logBox = new JTextArea();
			// ServerWatch.log appends one line for each message and moves the caret to the end, so
			// the newest entry stays in view.
			logBox.setLineWrap(true);
			logBox.setWrapStyleWord(true);
		}
		
		return logBox;
	}

	/**
	 * This method initializes restartLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	protected JLabel getRestartLabel()
	{
		if (restartLabel == null) {
			// The text starts at zero to match ServerWatch's counter, and ServerWatch.restart
			// replaces it after each restart, for example with "Restarted 3 times.".
			restartLabel = new JLabel("Restarted 0 times.");
		}
		
		return restartLabel;
	}
}
