package com.lordevik.tt.genSrv.Components.filters.ui;

/**
 * AbstractFdpFactory is used to provide an implementation of 
 * IFdpFactory for subclasses so they don't have to reimplement it.
 *
 */
public abstract class AbstractFdpFactory
implements IFdpFactory
{

	public FdpGUIContext	getGUIContext()
	{
		// Builds a new context, and so reloads the bundle, on every call.
		return	new FdpGUIContext(this);
	}

}
