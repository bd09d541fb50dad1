/*
 * Exchanged object that must report a configuration code for each instance.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public abstract class PluginExchangedObject extends PkgExchangedObject
{
	public PluginExchangedObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}
	public abstract Integer getInstanceConfigCode();
	/**
	 * Static, so it is not overridden: a subclass's own static getConfigCode only hides it, and
	 * calls through this class return null.
	 */
	public static Integer getConfigCode()
	{
		return null;
	}
}
