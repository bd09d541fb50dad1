package com.lordevik.tt.genSrv.Services.wanManager.ifResolve;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Network Interface Resolver for Win32 platform using DLL
 */

public class Win32Resolver implements NetworkInterfaceResolver
{
    /** name of the extension library to load */
    private static final String LIBRARY_NAME = "javaIfResolve";

    /** true if the library has been loaded */
    private static boolean g_isLoaded;

    /** instance of self */
    private static Win32Resolver g_instance;

    /**
     * Get the single instance of this class
     * @return the instance
     */
    public synchronized static Win32Resolver getInstance() {
        if (g_instance == null) {
            g_instance = new Win32Resolver();
        }
        return g_instance;
    }

    /**
     * Ctor
     */
    private Win32Resolver() {
        if (!g_isLoaded) {
            // Loaded at most once per class; loadLibrary throws UnsatisfiedLinkError if the
            // library is absent, so getInstance fails and no instance is stored.
            System.loadLibrary(LIBRARY_NAME);
            g_isLoaded = true;
        }
    }

    /**
     * Get the interface corresponding to the specified address, if it can be determined.
     * @param ia IP address to query
     * @return interface string
     */
    public String getInterface(InetAddress ia) throws IOException {
        byte b[] = ia.getAddress();

        // IPv6 addresses are 16 bytes and are rejected; only 4-byte addresses reach the native
        // call.
        if (b.length > 4) {
            throw new IllegalArgumentException("only IPv4 addresses currently supported");
        }

        long addr = 0;
        int shift = 0;
        for (int i=0; i<b.length; i++) {
            long val = b[i] & 0xFF;
            addr += (val << shift);
            shift += 8;
        }

        int idx = getIfIndex((int)addr);

        // An index of 0 is treated as no matching interface.
        if (idx == 0) {
            return null;
        }

        // The name is the interface index in hex, e.g. index 26 gives "0x1a".
        return "0x" + Integer.toHexString(idx);
    }

    /**
     * Native method to get the interface for an address
     * @param addr the address
     * @return the interface index
     */
    private native int getIfIndex(int addr) throws IOException;

    // for debug
    public static void main(String args[]) {
        NetworkInterfaceResolver me = Win32Resolver.getInstance();
        NetworkInterfaceResolverFactory.testResolver(me,args);
    }

}
