/*
 * Loads the plugins listed under the codec property key through PluginContextFactory. Each plugin
 * context is created as a CodecContext bound to the given BasicAPDUHandler. Any exception from
 * building a context propagates to the caller.
 */
package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;

import java.util.Collection;

public class StandardCodecsLoader implements ICodecsLoader
{
    public StandardCodecsLoader()
    {
    }

    private static final String IDINI_CODEC = "codec";

    public Collection loadAndInitCodecs(final PropertyReader rdr, HostContext host, final BasicAPDUHandler apduHandler)throws Exception
    {
        return PluginContextFactory.createContexts(host, rdr, IDINI_CODEC, new PluginContextFactory.Constructor()
        {
            public PluginContext createContext(HostContext hostCtx, String strArgs)throws Exception
            {
                // Qualified creation ties each inner context to this handler instance, which is
                // why the parameter is final.
                return apduHandler.new CodecContext(hostCtx, strArgs);
            }
        });
    }
}
