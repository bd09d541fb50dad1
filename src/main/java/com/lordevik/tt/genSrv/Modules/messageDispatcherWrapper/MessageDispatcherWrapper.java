/*
 * Runs a TabContainer as its own process: main builds the wrapper, starts it through
 * initStandalone and hands any startup failure to ApplicationContext.handleException, while the
 * standalone hook connects ServiceManagerConnection using this container's property reader.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherWrapper;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Skeleton.TabContainer;

public class MessageDispatcherWrapper extends TabContainer
{
	/**
	 * Fixed value returned by getMaximunAccessRight; nothing else in this class reads it.
	 */
	private final static int MAX_ACCESS_RIGHT = 1;
	
	public static void main(String[] args)
	{
		MessageDispatcherWrapper msgDispatcherWrapper = new MessageDispatcherWrapper();
		try
		{
			msgDispatcherWrapper.initStandalone(args);
		}
		catch (Exception ex)
		{
			ApplicationContext.handleException(ex);
		}
	}

	@Override
	protected void initStandalone2() throws Exception
	{
		ServiceManagerConnection.init(getPropertyReader());		
	}
	
	public int getMaximunAccessRight()
	{
		return MAX_ACCESS_RIGHT;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Skeleton.TabContainer#init()
	 */
	public void init() throws Exception
	{
		super.init();
	}
}
