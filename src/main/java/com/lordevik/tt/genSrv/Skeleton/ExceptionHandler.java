/*
 * Shared exception reporting: the shorter overloads call the four-argument form with an empty
 * detail and gravity 1, which logs the error and then returns, asks the user, or ends the process.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.Utilities.IExceptionHandler;

import javax.swing.JOptionPane;

/**
 * 
 * This class provide common exception management. Used by both ModuleApllet and AppContext.
 * 
 */
public class ExceptionHandler implements IExceptionHandler {

	public void handleException(Exception e) {
		handleException(e, "", 1);
	}

	public void handleException(Exception e, int nGravity) {
		handleException(e, "", nGravity);
	}

	public void handleException(Exception e, String strDetail) {
		handleException(e, strDetail, 1);
	}

	public void handleException(Exception e, String strDetail, int nGravity) {
		debug("Exception: " + strDetail + " : " + e.getMessage());
		Main.printStackTrace(e);
		// A LoggableException logs itself; others are logged as an exception event at level 3.
		if (e instanceof LoggableException) {
			((LoggableException) e).log();
		} else {
			Main.logEvent(Main.IDEVENT_EXCEPTION, 3, strDetail, e);
		}
		// While the main frame is exiting, no dialog appears: gravity 0 terminates, and any other
		// value returns.
		if (MainFrame.getMainFrame().isExit()) {
			if (nGravity != 0) {
				debug("application continue");
				return;
			}
			exit();
		}
		String title = getMessage("msgExcept");
		Object[] option;
		// Gravity 1 offers Quit or Continue and gravity 2 offers only Continue; any other value, 0
		// included, shows a Quit-only error and terminates.
		switch (nGravity) {
		case 1:
			option = new Object[] { getMessage("optQuit"), getMessage("optContinue") };
			int nRetCode = JOptionPane.showOptionDialog(Main.g_mainFrame, getMessage("msgExceptQuitorContinue"), title,
					JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, option, option[0]);
			// The returned index 0 means Quit; closing the dialog gives -1, so the application
			// continues.
			if (nRetCode == 0) {
				debug("The user choose to exit");
				exit();
			}
			debug("The user choose to continue");
			break;
		case 2:
			option = new Object[] { getMessage("optContinue") };
			JOptionPane.showOptionDialog(Main.g_mainFrame, getMessage("msgExceptContinue"), title, JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE, null, option, option[0]);
			debug("application continue");
			break;
		default:
			option = new Object[] { getMessage("optQuit") };
			JOptionPane.showOptionDialog(Main.g_mainFrame, getMessage("msgExceptQuit"), title, JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE, null, option, option[0]);
			exit();
		}
	}

	/**
	 * Stops the JVM with status -1, so callers never resume after it.
	 */
	protected void exit() {
		Main.logEvent(Main.IDEVENT_ABNORMAL_TERMINATION, 3);
		debug("Application is closed");
		System.exit(-1);
	}

	protected String getMessage(String strKey) {
		return Main.getMessage(strKey);
	}

	protected void debug(String s) {
		Main.debug(s);
	}

}
