/*
 * Implements HostContext with every method a no-op: debug and logEvent calls are dropped, and each
 * accessor returns null.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import javax.management.MBeanServer;

public class NoDebugHostContext implements HostContext
{

	@Override
	public void debug(long lLevel, String s)
	{
		// Do nothing
	}

	@Override
	public void logEvent(Throwable t)
	{
		// Do nothing
	}

	@Override
	public void logEvent(LogEvent e)
	{
		// Do nothing
	}

	@Override
	public GenSrvManageableObject getMBean()
	{
		// The MBean, the MBean server, the debug dispatcher and the database are all null, so code
		// using this context must not dereference them.
		return null;
	}

	@Override
	public MBeanServer getMBeanServer()
	{
		return null;
	}

	@Override
	public DebugDispatcher getDebugDispatcher()
	{
		return null;
	}

	@Override
	public void logEvent(int iId, int iType)
	{
		// Do nothing
	}

	@Override
	public void logEvent(int iId, int iType, Object obj)
	{
		// Do nothing
	}

	@Override
	public void logEvent(int iId, int iType, Object obj, Throwable t)
	{
		// Do nothing
	}
	@Override
	public void logEvent(int iType, Throwable t)
	{
		// Do nothing
	}

	@Override
	public ObservableConnection getDb()
	{
		return null;
	}
}
