/*
 * Plugin initialiser whose first-launch and client-first-launch hooks do nothing. Only its
 * per-launch hook runs logic, and that logic is inherited from AbstractPluginInitialiser.
 */
package com.lordevik.tt.genSrv.Services.pluginsLoader;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

public class UkPollutionPluginLauncher extends AbstractPluginInitialiser
{

	public void initPluginBeforeFirstLaunchImpl(HostContext hostContext, PropertyReader nodeProperties,
			PropertyReader serverProperties)
	{
		// do nothing !
	}

	@Override
	public void initPluginAtEachLaunchImpl(HostContext hostContext, PropertyReader nodeProperties,
			PropertyReader serverProperties) throws PluginInitException
	{
		// Delegates entirely to the base class, which may throw PluginInitException.
		super.initPluginAtEachLaunchImpl(hostContext, nodeProperties, serverProperties) ;
	}

	public void initPluginForClientFirstLaunch(HostContext hostContext, PropertyReader nodeProperties,
			PropertyReader serverProperties) throws PluginInitException
	{
	}

}
