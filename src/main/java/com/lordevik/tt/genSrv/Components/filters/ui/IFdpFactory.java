package com.lordevik.tt.genSrv.Components.filters.ui;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;

import java.io.Serializable;

/**
 * Factory of filter descriptions that provides their GUI context.
 *
 */
public interface IFdpFactory
extends InputComponentFactory, Serializable
{

	//! Must return a filter context
	public FdpGUIContext getGUIContext();

}
