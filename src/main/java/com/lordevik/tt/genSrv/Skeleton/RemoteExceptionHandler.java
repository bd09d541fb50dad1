/*
 * Shows a remote call failure to the user and asks whether to retry. The method returns normally
 * when Retry is chosen and throws AbortedRequestException when Cancel is chosen or the main frame
 * is exiting.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionExceptionHandler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceRef;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * This class is the exception handler for service exception
 */
public class RemoteExceptionHandler implements ServiceConnectionExceptionHandler
{
	/**
	 * Called when an exception is thrown by a remote call.
	 */
	@Override
	public void handle(Exception e, String strAddress, ServiceConnectionBase c) throws AbortedRequestException
	{
		// Ignore the exception if MainFrame is going to exit
		if (MainFrame.getMainFrame().isExit())
			throw new AbortedRequestException(e);

		String strMsg = null;
		// Without a connection the pattern gets the address and the exception text; with one it
		// gets the service id, the host and the exception text.
		if (c == null)
		{
			MessageFormat fmt = new MessageFormat(getMessage("msgRemoteExcept.pattern.sm"));
			Object [] args = { strAddress, e.toString() };
			strMsg = fmt.format(args);
		} else
		{
			MessageFormat fmt = new MessageFormat(getMessage("msgRemoteExcept.pattern.service"));
			ServiceRef ref = c.getServiceRef();
			Object [] args = new Object [] { ref.getId(), ref.getHost().toString(), e.toString() };
			strMsg = fmt.format(args);
		}

		// The empty string puts a blank line between the error text and the prompt.
		Object [] items = {
			strMsg,
			"",
			getMessage("msgRemoteExcept.prompt")
		};
		Object [] option = {
			getMessage("optRetry"),
			getMessage("optCancel")
		};
		// The frame is made visible first so the dialog has a shown parent.
		if (!MainFrame.getMainFrame().isVisible())
			MainFrame.getMainFrame().setVisible(true);
		int nRetCode = JOptionPane.showOptionDialog(
			MainFrame.getMainFrame(),
			items,
			getMessage("msgRemoteExcept.title"),
			JOptionPane.DEFAULT_OPTION,
			JOptionPane.ERROR_MESSAGE,
			null,
			option,
			option[0]);
		// Results are option indices, 0 for Retry and 1 for Cancel; a closed dialog gives -1,
		// matches neither case, and returns as Retry does.
		switch (nRetCode)
		{
			case 0: // Retry
				debug("The user chose retry");
				break;
			case 1: // Cancel
				debug("The user choose to continue");
				throw new AbortedRequestException(e);
		}
	}

    protected String getMessage(String strKey)
    { return Main.getMessage(strKey); }
    
    protected void debug(String s)
    { Main.debug(s); }
}
