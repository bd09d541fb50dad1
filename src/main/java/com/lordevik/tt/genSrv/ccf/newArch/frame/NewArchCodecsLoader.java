/*
 * Builds the codec plugin contexts for the APDU handler and returns them in one list. It first
 * loads the mappers named in the property reader and wraps each codec they provide in the
 * handler's CodecContext. It initialises each one with the same reader and refuses duplicate
 * names. It then adds the contexts that PluginContextFactory builds from the "codec" entries.
 * Mapper contexts therefore come first in the returned list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ICodecsLoader;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class NewArchCodecsLoader
                implements ICodecsLoader
{
    /**
     * This key is passed to PluginContextFactory to pick out the codec entries in the
     * configuration.
     */
    private static final String IDINI_CODEC = "codec";

    /**
     * @see com.lordevik.tt.genSrv.ccf.APDUHandler.ICodecsLoader#loadAndInitCodecs(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader,
     *      com.lordevik.tt.genSrv.Components.Utilities.HostContext,
     *      com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler)
     */
    @Override
    public Collection<PluginContext> loadAndInitCodecs(final PropertyReader rdr,
                                                       final HostContext host,
                                                       final BasicAPDUHandler apduHandler)
                    throws Exception
    {
        final Collection<PluginContext> contexts = new ArrayList<PluginContext>();
        // This set only tracks names of mapper-provided codecs; contexts from the factory below
        // are not checked against it.
        final Set<String> names = new HashSet<String>();

        final MapperProvider mapperProv = new MapperProvider();
        // Registration must come before getCodecsList, because the list is read from what the
        // mappers registered.
        mapperProv.registerMapper(rdr);

        // Codecs provided by the mappers
        final Collection<NewArchCodec> codecsList = mapperProv.getCodecsList();
        for (final NewArchCodec codec : codecsList)
        {
            final String strName = codec.getName();

            // Set.add returns false for a name already seen. The exception then ends the whole
            // load, and contexts initialised so far are not returned.
            if (!names.add(strName))
            {
                throw new IllegalArgumentException("duplicate plugin name " + strName);
            }

            // This is an inner-class instance, so each context is bound to this particular
            // apduHandler.
            final PluginContext ctx = apduHandler.new CodecContext(host, codec);

            ctx.initExt(rdr);
            contexts.add(ctx);
        }

        // These are appended after the mapper codecs, so they follow them in the returned order.
        contexts.addAll(PluginContextFactory.createContexts(host,
                                                            rdr,
                                                            IDINI_CODEC,
                                                            new PluginContextFactory.Constructor()
                                                            {
                                                                @Override
                                                                public PluginContext
                                                                                createContext(final HostContext hostCtx,
                                                                                              final String strArgs)
                                                                                                throws Exception
                                                                {
                                                                    // Each factory-created context gets the argument
                                                                    // string of its own configuration entry, not a codec
                                                                    // instance.
                                                                    return apduHandler.new CodecContext(hostCtx,
                                                                                                        strArgs);
                                                                }
                                                            }));

        return contexts;
    }
}
