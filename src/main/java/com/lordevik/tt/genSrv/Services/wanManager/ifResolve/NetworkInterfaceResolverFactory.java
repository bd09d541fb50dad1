package com.lordevik.tt.genSrv.Services.wanManager.ifResolve;

import java.net.InetAddress;

/**
 * Factory for obtaining a NetworkInterfaceResolver for use by this running version of Java
 */

public class NetworkInterfaceResolverFactory {

    /** the resolver to use */
    private static NetworkInterfaceResolver g_resolver;

    /**
     * Get the resolver appropriate for the current environment.
     * @return the resolver, or null if none
     */
    public synchronized static NetworkInterfaceResolver getResolver() {
        if (g_resolver != null) {
            return g_resolver;
        }

        // Any os.name containing "Windows" uses the native resolver; everything else falls back to
        // the JDK resolver, which may be null on older runtimes.
        if (System.getProperty("os.name").indexOf("Windows") > -1) {
            g_resolver = Win32Resolver.getInstance();
        }
        else {
            g_resolver = BasicResolver.getInstance();
        }

        // A null resolver is not cached, so later calls retry detection.
        return g_resolver;
    }

    // for debug
    public static void main(String args[]) {
        NetworkInterfaceResolver r = NetworkInterfaceResolverFactory.getResolver();
        testResolver(r, args);
    }

    static void testResolver(NetworkInterfaceResolver r, String args[]) {
        // Exit codes: -1 for missing argument, 1 when no resolver is available.
        if (args.length < 1) {
            System.out.println("arg: ipAddress");
            System.exit(-1);
        }
        if (r == null) {
            System.out.println("No resolver found");
            System.exit(1);
        }
        try {
            InetAddress addr = InetAddress.getByName(args[0]);
            String itf = r.getInterface(addr);
            System.out.println(addr+"=>"+itf+" by "+r.getClass().getName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
