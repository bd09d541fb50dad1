package com.lordevik.tt.genSrv.Components.Dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Option pane whose dialog can close itself after a countdown.
 */
public class DialogTimer extends JOptionPane
{
	public DialogTimer()
	{
		super();
	}

	/**
	 * @param message
	 */
	public DialogTimer(Object message)
	{
		super(message);
	}

	/**
	 * @param message
	 * @param messageType
	 */
	public DialogTimer(Object message, int messageType)
	{
		super(message, messageType);
	}

	/**
	 * @param message
	 * @param messageType
	 * @param optionType
	 */
	public DialogTimer(Object message, int messageType, int optionType)
	{
		super(message, messageType, optionType);
	}

	/**
	 * @param message
	 * @param messageType
	 * @param optionType
	 * @param icon
	 */
	public DialogTimer(Object message, int messageType, int optionType, Icon icon)
	{
		super(message, messageType, optionType, icon);
	}

	/**
	 * @param message
	 * @param messageType
	 * @param optionType
	 * @param icon
	 * @param options
	 */
	public DialogTimer(Object message, int messageType, int optionType, Icon icon, Object[] options)
	{
		super(message, messageType, optionType, icon, options);
	}

	/**
	 * @param message
	 * @param messageType
	 * @param optionType
	 * @param icon
	 * @param options
	 * @param initialValue
	 */
	public DialogTimer(Object message, int messageType, int optionType, Icon icon,
			Object[] options, Object initialValue)
	{
		super(message, messageType, optionType, icon, options, initialValue);
	}

	/**
	 * <p>
	 * Affichage de la boite, fermeture automatique apres timeOutInSec secondes.
	 * </p>
	 * @param parentComponent
	 * @param title
	 * @param timeOutInSec le mettre a zero pour eviter la fermeture automatique.
	 * @param timedoutOption ID Option de fermeture apres timeOut.
	 * @return choix utilisateur ou choix apres timeOutInSec
	 * @throws HeadlessException
	 */
	public int showWithTimer(Component parentComponent, String title, int timeOutInSec, int timedoutOption)
			throws HeadlessException
	{

		// Same orientation rule as JOptionPane's own show methods: with no parent, the shared root
		// frame is used.
		setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent)
				.getComponentOrientation());

		JDialog dialog = createDialog(parentComponent, title);
		selectInitialValue();

		Object optionAfterTimeOut = null;
		
		if (timeOutInSec > 0)
		{

			StringBuffer msg = new StringBuffer();

			// A negative index or one past the options means no value is forced on timeout; the
			// pane then reports a closed result.
			if (timedoutOption > -1)
			{
				Object[] opts = getOptions();
				if (opts != null && timedoutOption < opts.length)
				{
					msg.append("On ferme avec l'option ");
					msg.append(opts[timedoutOption]);
					msg.append(" dans ");

					optionAfterTimeOut = opts[timedoutOption]; 
				} else
					msg.append("La oite se ferme dans ");
			} else
				msg.append("La oite se ferme dans ");

			// Where the countdown digits start; LabelAction truncates back to here on each tick.
			int sbLength = msg.length();
			msg.append(timeOutInSec);
			msg.append(" s.");

			JLabel lblTimeout = new JLabel(msg.toString());
			dialog.getContentPane().add(lblTimeout, BorderLayout.SOUTH);

			Object sem = new Object();
			RunShowTimer run = new RunShowTimer(dialog, sem);
			// Off the event thread, the modal dialog is shown on its own thread so this thread
			// can wait with a time limit.
			Thread th = new Thread(run);

			int ttl = timeOutInSec;

			LabelAction action = new LabelAction(ttl, msg, sbLength, lblTimeout);
			Timer timer = new Timer(1000, action);
			action.setTimer(timer);
			timer.start();

			if (SwingUtilities.isEventDispatchThread())
			{
				// On the event thread the modal dialog keeps events flowing; a one-shot timer
				// closes it after the timeout.
				final JDialog dlg = dialog;
				final Object afterTimeOut = optionAfterTimeOut;
				Timer closer = new Timer(timeOutInSec * 1000, new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if ((getValue() == UNINITIALIZED_VALUE) && afterTimeOut != null)
						{
							setValue(afterTimeOut);
						}
						dlg.dispose();
					}
				});
				closer.setRepeats(false);
				closer.start();
				dialog.setVisible(true);
				closer.stop();
				timer.stop();
				dialog.dispose();
			} else
			{
				th.start();
				synchronized (sem)
				{
					// Skips the wait if the dialog has already closed. Because _ended is set before
					// the notify under this lock, the wake-up can't be missed.
					if (!run.isEnded())
					{
						try
						{
							// Multiplication is in int, so timeouts above about 2147483 s overflow and
							// the wait is meaningless.
							sem.wait(timeOutInSec * 1000);
						} catch (InterruptedException e)
						{
							// Waiting interrupted: close the dialog now
						}
											
						// The timeout option is applied only if the user made no choice before the
						// wait ended.
						if ((getValue() == UNINITIALIZED_VALUE ) && optionAfterTimeOut!=null)
						{
							setValue(optionAfterTimeOut);
						}
						dialog.dispose();
					}
				}
			}
		} else
		{
			dialog.setVisible(true);
			dialog.dispose();
		}

		Object selectedValue = getValue();

		if (selectedValue == null)
		{
			return JOptionPane.CLOSED_OPTION;
		}
		// Without custom options, the pane's value is the Integer option code itself.
		if (options == null)
		{
			if (selectedValue instanceof Integer)
			{
				return ((Integer) selectedValue).intValue();
			}
			return JOptionPane.CLOSED_OPTION;
		}
		int maxCounter = options.length;

		int counter;
		for (counter = 0; counter < maxCounter; counter++)
		{
			if (options[counter].equals(selectedValue))
			{
				return counter;
			}
		}
		return JOptionPane.CLOSED_OPTION;
	}

	private class RunShowTimer implements Runnable
	{
		private JDialog _dialog;
		private Object _sem;
		private boolean _ended;

		public RunShowTimer(JDialog dialog, Object sem)
		{
			super();
			_dialog = dialog;
			_sem = sem;
		}

		/**
		 * @return the ended
		 */
		public boolean isEnded()
		{
			return _ended;
		}

		/*
		 * (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run()
		{
			// setVisible blocks this thread until the modal dialog closes.
			_dialog.setVisible(true);
			_dialog.dispose();

			_ended = true;

			synchronized (_sem)
			{
				_sem.notify();
			}
		}
	}

	private class LabelAction implements ActionListener
	{
		private StringBuffer _sb;
		private int _length;
		private JLabel _lbl;
		private Timer _timer;
		private int _ttl;

		public LabelAction(int ttl, StringBuffer sb, int length, JLabel lbl)
		{
			super();
			_lbl = lbl;
			_length = length;
			_sb = sb;
			_ttl = ttl;
		}

		/**
		 * @param timer the timer to set
		 */
		public void setTimer(Timer timer)
		{
			_timer = timer;
		}

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Counts down by one each second, and the timer stops itself at zero; the dialog is
			// closed elsewhere, not here.
			if (_ttl == 0)
				_timer.stop();
			else
			{
				_ttl--;
				_sb.setLength(_length);
				_sb.append(_ttl);
				_sb.append(" s.");

				_lbl.setText(_sb.toString());
			}
		}
	}
}
