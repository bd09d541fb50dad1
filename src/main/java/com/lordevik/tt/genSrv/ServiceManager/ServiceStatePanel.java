/*
 * One row of the launcher GUI showing a service's state. The row has a fixed-width name label, two
 * disabled checkboxes for initialized and started, and a button that opens the service's log.
 * colorize picks the row look from the checkboxes: red when neither is ticked, orange once
 * initialized, and plain with no border once started. ServiceState calls serviceStarted and
 * serviceInitialized to tick the boxes.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.UIUtilities.IColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A Panel that contains a Label, two Checkboxes and a Button to display a service state in a GUI. */
class ServiceStatePanel extends JPanel
{
    private static final long serialVersionUID = -109240309571252534L;
    
    private JLabel   _jlblServiceName;
	private JCheckBox _jchkStarted;
	private JCheckBox _jchkInitialized;
	private JButton _logButton;
	private JPanel _buttonContainer;

	public ServiceStatePanel(final ServiceState state)
	{
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		setOpaque(false);
				
		_jlblServiceName= new JLabel(" " + state.getName());
		_jlblServiceName.setOpaque(true);
		_jchkStarted= new JCheckBox("", false);
		_jchkStarted.setOpaque(true);
		// Both checkboxes are disabled so the user cannot toggle them; only the serviceStarted and
		// serviceInitialized calls change them.
		_jchkStarted.setEnabled(false);
		_jchkInitialized= new JCheckBox("", false);
		_jchkInitialized.setOpaque(true);
		_jchkInitialized.setEnabled(false);
		
		_logButton = new JButton( new ImageIcon("Images\\log.gif") );
		// Captured as a final local so the anonymous listener can use it.
		final String logPath = state.getLogName();
		
		_logButton.addActionListener( 	new ActionListener()
									{
										  public void actionPerformed( final ActionEvent e )
										  {
											try
											{
												// Runs the notepad executable at a fixed path with
												// the log path appended. A launch failure only
												// prints its message to stderr.
												Runtime.getRuntime().exec("c:\\winnt\\notepad.exe " + logPath);
											}
											catch( IOException ex )
											{
												System.err.print( ex.getMessage() );
											}
										  }
									 });
		
		// Equal minimum, preferred and maximum sizes stop BoxLayout from stretching or shrinking
		// the cells, so the columns line up across rows: 150 + 90 + 86 + 50 = 376 of the row's
		// 380.
		_jlblServiceName.setPreferredSize(new Dimension(150, 22));
		_jlblServiceName.setMaximumSize(new Dimension(150, 22));
		_jlblServiceName.setMinimumSize(new Dimension(150, 22));

		add(_jlblServiceName);

		// The initialized box comes before the started box in the row.
		_jchkInitialized.setPreferredSize(new Dimension(90, 22));
		_jchkInitialized.setMaximumSize(_jchkInitialized.getPreferredSize());
		_jchkInitialized.setMinimumSize(_jchkInitialized.getPreferredSize());
		add(_jchkInitialized);

		_jchkStarted.setPreferredSize(new Dimension(86, 22));
		_jchkStarted.setMaximumSize(_jchkStarted.getPreferredSize());
		_jchkStarted.setMinimumSize(_jchkStarted.getPreferredSize());
		add(_jchkStarted);
		
		_buttonContainer = new JPanel( new BorderLayout());
		_buttonContainer.setPreferredSize(new Dimension(50, 22));
		_buttonContainer.setMaximumSize(_buttonContainer.getPreferredSize());
		_buttonContainer.setMinimumSize(_buttonContainer.getPreferredSize());
		_buttonContainer.setOpaque(true);
		
		_logButton.setPreferredSize(new Dimension(30, 18));
		_logButton.setMaximumSize(_logButton.getPreferredSize());
		_logButton.setMinimumSize(_logButton.getPreferredSize());
		_logButton.setOpaque(false);
		
		// BEFORE_LINE_BEGINS puts the 30x18 button at the leading edge of its 50-wide container.
		_buttonContainer.add( _logButton, BorderLayout.BEFORE_LINE_BEGINS );
		
		add(_buttonContainer);

		this.setPreferredSize(new Dimension(380, 22));
		// Capping the maximum size at the preferred 380x22 keeps the layout from enlarging the
		// row.
		this.setMaximumSize(this.getPreferredSize());

		// Neither box is ticked yet, so each row starts red with a gray border.
		colorize();
	}

	public void serviceStarted() { _jchkStarted.setSelected(true); colorize(); }
	public void serviceInitialized() { _jchkInitialized.setSelected(true); colorize(); }

	private void colorize()
	{
		// Color stays null in the started branch. Passing null to setBackground makes a component
		// take its parent's background, and those components are made non-opaque anyway.
		Color color= null;
		if (_jchkStarted.isSelected())
		{
			color= null;

			_jlblServiceName.setOpaque(false);
			_jchkStarted.setOpaque(false);
			_jchkInitialized.setOpaque(false);
			_buttonContainer.setOpaque(false);

			this.setOpaque(false);
			this.setBorder(null);
		}
		else if (_jchkInitialized.isSelected())
		{
			color= IColors.COLOR_orange;
			this.setBorder(BorderFactory.createLineBorder(IColors.COLOR_gray));
		}
		else
		{
			color= IColors.COLOR_red2;
			this.setBorder(BorderFactory.createLineBorder(IColors.COLOR_gray));
		}

		_jlblServiceName.setBackground(color);
		_jchkInitialized.setBackground(color);
		_jchkStarted.setBackground(color);
		_buttonContainer.setBackground(color);
		this.setBackground(color);
		
		// Re-lays out the row after its border may have been added or removed.
		this.validate();
	}
}
