/*
 * Session acceptor that refuses every connection: init ignores its configuration, and accept
 * returns false for any connection info.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;

public class NegativeSessionAcceptor implements IGcpSessionAcceptor
{

    public void init(GenericClientProtocol rsc, PropertyReader.PropertyGroup[] cfgGroups)
    {
    }

    public boolean accept(ProtocolConnectionInfo info)
    {
        return false;
    }

}
