/*
 * Contract for a module that is set up with a host context and a property reader, and that reports
 * a failed setup by throwing ModuleLoadException.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

public interface InitPlugin
{
	/**
	 * Module initializer
	 * @param context
	 * @param propReader
	 */
	void init(HostContext context, PropertyReader propReader) throws ModuleLoadException;
}
