/*
 * Base for license provider plugins: init stores only the host context and ignores the property
 * reader, and debug(String) forwards every message to the plugin debug output at level 2.
 */
package com.lordevik.tt.genSrv.Services.licenseManager.plugins;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;
import com.lordevik.tt.genSrv.Services.licenseManager.ILicenseProvider;

public abstract class AbstractLicenseProvider extends AbstractPlugin implements ILicenseProvider
{
    public static final long DEBUG_LEVEL = 2L;

    public void init(HostContext host, PropertyReader rdr) throws Exception
    {
        setHost(host);
    }

    protected void debug(String s)
    {
        super.debug(2L, s);
    }
}
