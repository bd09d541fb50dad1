package com.lordevik.tt.genSrv.Services.wanManager.ifResolve;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Interface for a class to resolve a symbolic name for an IP address's network interface
 */

public interface NetworkInterfaceResolver {

    /**
     * Get interface for the specified address
     * @param addr IP address to resolv
     * @return name of the network interface //XXX: unspecified what form
     */
    public String getInterface(InetAddress addr) throws IOException;

}
