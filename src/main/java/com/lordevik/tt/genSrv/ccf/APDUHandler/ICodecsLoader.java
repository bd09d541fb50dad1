package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Collection;

/**
 * Defined to customize the codecs loading via property "codecsLoader..."
 * @see BasicAPDUHandler
 *
 */
public interface ICodecsLoader
{
    /**
     * Load and init codecs.
     * @param i_properties The Properties.
     * @param i_host A host context.
     * @param i_delegate A delegator.
     * @return The set of created CodecContext instances.
     * @throws Exception On error during loading something.
     */
    Collection loadAndInitCodecs(PropertyReader i_properties,
                                 HostContext i_host,
                                 BasicAPDUHandler i_delegate)
        throws Exception;
}
