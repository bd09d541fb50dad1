package com.lordevik.tt.genSrv.Services.wanManager.ifResolve;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * Network Interface Resolver using built in Java methods
 */

public class BasicResolver implements NetworkInterfaceResolver
{

    /** instance of this */
    private static BasicResolver g_instance;

    /**
     * Get the single instance of this class,
     * @return the global instance, or null if not supported by the environment
     * (Requires JDK1.4)
     */
    public synchronized static BasicResolver getInstance() {
        if (g_instance == null) {
            // Plain string comparison of the version, so "1.3.1" sorts below "1.4" while "1.4" and
            // later pass; a null result is not cached, so the check repeats on every call.
            if (System.getProperty("java.version").compareTo("1.4") < 0)
                return null;
            g_instance = new BasicResolver();
        }
        return g_instance;
    }

    /**
     * Private Ctor
     */
    private BasicResolver() {
    }

    /**
     * Get the name of the network interface bound to the specified address
     * @param addr IP Address
     * @return the interface name, or null if none
     */
    public String getInterface(InetAddress addr) throws IOException {
        // Returns null when no local interface carries this address, which the caller also sees as
        // null.
        NetworkInterface itf = NetworkInterface.getByInetAddress(addr);
        if (itf == null) {
            return null;
        }
        return itf.getName();
    }

    // for debug
    public static void main(String args[]) {
        NetworkInterfaceResolver me = BasicResolver.getInstance();
        NetworkInterfaceResolverFactory.testResolver(me, args);
    }

}
