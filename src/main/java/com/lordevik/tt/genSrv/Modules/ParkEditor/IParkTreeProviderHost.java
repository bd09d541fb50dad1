package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * Callbacks needed by the providers. Default definition to apply to all the providers.
 */
public interface IParkTreeProviderHost {
	
	/**
	 * Aids at printing out messages for debug purpose.
	 * 
	 * @param message
	 *            text to print out.
	 * @param level
	 *            of severity of the message.
	 * @param obj
	 *            object involved in the event.
	 */
	public void debug(String message, LogLevel level, Object obj);

	/**
	 * Logs an event.
	 * 
	 * @param ex
	 *            the exception to log.
	 */
	public void logEvent(Throwable ex);

	/**
	 * Informs about modification made to the park tree.
	 * 
	 * @param changedSubTree
	 *            the sub tree that got modified
	 */
	public void parkTreeChanged(IExTreeNode changedSubTree);
}
