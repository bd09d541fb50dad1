package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;

/**
 * Session acceptor that accepts every connection.
 */
public class PositiveSessionAcceptor implements IGcpSessionAcceptor
{
    /**
     * Initialization of the session acceptor.
     * @param gcp a reference to the current GenericClientProtocol instance.
     * @param propertyGroup the list of property groups.
     */
    public void init(GenericClientProtocol gcp, PropertyReader.PropertyGroup[] propertyGroup)
    {
        // nothing to init
    }
    
    /**
     * Accept or refuse the connection that will be established according to the parameters it received.
     * @param connectionInfo the connection info
     * @return true if and only if the layer accepts the incoming connection.
     */
    public boolean accept(ProtocolConnectionInfo connectionInfo)
    {
        // all data calls are accepted
        return true;
    }
}
