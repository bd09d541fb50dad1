/*
 * Builds the date-range part of the request filter panel: a bold checkbox in a titled border turns
 * on a period chooser and an Apply button. Checking the box or pressing Apply copies the chosen
 * dates into one reused RequestDateRangeFdp and passes it to the host through fireFdpChanged.
 * Unchecking passes null instead. Editing a date starts a background thread that makes Apply blink
 * until the filter is applied again or turned off. implInit must run before getGuiComp, and
 * getGuiComp before any filter change, since setFdpUsage uses both the descriptor and the blink
 * thread.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.UIUtilities.border.CompTitledPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.period.Period;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DatePeriodFdpGui extends FdpGuiHandler
{
	private RequestDateRangeFdp  m_fdp;
	private Period               m_period;
	private JButton              m_jbApply;
	private static final String I18N_FILTRINGBYDATE = "FiltringByDate";
	private static final String I18N_APPLY          = "btnApply";

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup.FdpGuiHandler#implInit(FdpGuiHost, PropertyReader)
	 */
	@Override
	protected void implInit(FdpGuiHost host, PropertyReader rdr)
	{
		// The same descriptor object is kept and only its bounds are overwritten by applyNewDates,
		// so these start dates are replaced on the first apply.
		m_fdp = new RequestDateRangeFdp(new Date(), new Date());
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup.FdpGuiHandler#getGuiComp()
	 */
	@Override
	public JComponent getGuiComp()
	{
		m_period = new Period(true);
		// Starts disabled to match the unchecked filter checkbox.
		m_period.setComponentsEnabled(false);
		JCheckBox dateFilterCheck = getBundle().translate(new JCheckBox(I18N_FILTRINGBYDATE));
		dateFilterCheck.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				// Checking applies the current dates and enables the chooser; unchecking sends
				// null and disables it.
				setFdpUsage(evt.getStateChange() == ItemEvent.SELECTED);
			}
		});
		dateFilterCheck.setFont(dateFilterCheck.getFont().deriveFont(Font.BOLD));
		m_jbApply = getBundle().translate(new JButton(I18N_APPLY));
		m_jbApply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Re-sends the same descriptor with the current dates and stops the blinking.
				setFdpUsage(true);
			}
		});
		m_jbApply.setEnabled(false);
		m_period.addDateListener(new DateListener()
		{
			public void dateChanged()
			{
				// launch returns at once if the button is already blinking, so repeated edits do
				// not restart the cycle.
				_buttonTh.launch();
			}
		});
		JPanel jpDate = new JPanel(new BorderLayout());
		jpDate.add(m_period, BorderLayout.CENTER);
		jpDate.add(m_jbApply, BorderLayout.SOUTH);
		CompTitledPane titledPane = new CompTitledPane(dateFilterCheck);
		titledPane.getContentPane().setLayout(new BorderLayout());
		titledPane.getContentPane().add(jpDate, BorderLayout.CENTER);
		// Assigned before any user can edit a date, so the listener above always finds the thread.
		_buttonTh = new ButtonTh();
		_buttonTh.start();
		return titledPane;
	}
	/**
	 * Makes the apply button blink (bold / plain) while launched,
	 * until it is paused again.
	 */
	private class ButtonTh extends Thread
	{
		private Object _obj = new Object();
		private boolean _isPaused = true;
		private Font _font;
		private Font _fontBold;
		@Override
		public void run()
		{
			_font = m_jbApply.getFont();
			_fontBold = _font.deriveFont(Font.BOLD);
			// The lock is held for the whole loop; each wait releases it so pause and launch can
			// get in and notify.
			synchronized (_obj)
			{
				// An interrupt while paused ends the thread; interrupts during the blink waits are
				// ignored.
				try
				{
					while (true)
					{
						if (_isPaused)
						{
							_obj.wait();
						}
						else
						{
							// Font changes are posted to the event dispatch thread rather than
							// made from this one.
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									m_jbApply.setFont(_fontBold);
								}
							});
							try
							{
								// A notify from pause ends this wait early, but the plain font is
								// still restored before _isPaused is checked, so a paused button
								// is never left bold.
								_obj.wait(750);
							}
							catch (InterruptedException ie)
							{
							}
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									m_jbApply.setFont(_font);
								}
							});
							try
							{
								// One blink cycle is 750 ms bold plus 750 ms plain.
								_obj.wait(750);
							}
							catch (InterruptedException ie)
							{
							}
						}
					}
				}
				catch (InterruptedException ie)
				{
				}
			}
		}
		/**
		 * Pause the thread
		 */
		public synchronized void pause()
		{
			synchronized (_obj)
			{
				_isPaused = true;
				_obj.notify();
			}
		}
		/**
		 * Run the thread
		 */
		public synchronized void launch()
		{
			synchronized (_obj)
			{
				if (!_isPaused)
					return;
				_isPaused = false;
				_obj.notify();
			}
		}
	}
	private ButtonTh _buttonTh;
	private void setFdpUsage(boolean isUsed)
	{
		// Blinking stops on every change, whether the filter is turned on or off.
		_buttonTh.pause();
		if (isUsed)
		{
			// The dates are copied before firing so the host receives the new bounds.
			applyNewDates();
			fireFdpChanged(m_fdp);
			setPeriodEnable(true);
		}
		else
		{
			fireFdpChanged(null);
			setPeriodEnable(false);
		}
	}
	/** 
	 * Sets the components of the period chooser GUI enabled or not.
	 */
	private void setPeriodEnable(boolean enable)
	{
		m_period.setComponentsEnabled(enable);
		m_jbApply.setEnabled(enable);
	}
	private void applyNewDates()
	{
		m_fdp.setMin(m_period.getDateFrom());
		m_fdp.setMax(m_period.getDateTo());
	}

}
