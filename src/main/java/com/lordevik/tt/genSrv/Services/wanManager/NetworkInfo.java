/*
 * Holds a LAN address and netmask, taking the mask from configuration or, when none is given,
 * deriving the classful default from the first byte of the address.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Holds the network address and the netmask of a site's LAN.
 *
 */

public class NetworkInfo implements Serializable {
    
    static final long serialVersionUID = -5564189743781642494L;
    
    private static final String IDINI_NETWORK = "network";
    private static final String IDINI_NETMASK = "netmask";

    private InetAddress m_netAddress;
    private InetAddress m_netMask;

    public NetworkInfo (PropertyReader rdr) throws PropertyException {
        m_netAddress = rdr.getAsInetAddress (IDINI_NETWORK);
        // The classful mask is computed before the netmask key is read and serves as its default,
        // so an address outside classes A to C throws even when an explicit netmask is configured.
        m_netMask    = standardNetmask(m_netAddress);
        m_netMask    = rdr.getAsInetAddress (IDINI_NETMASK, m_netMask);
    }

    public NetworkInfo (InetAddress addr, InetAddress mask) {
        m_netAddress = addr;
        m_netMask = (null == mask) ? standardNetmask (addr) : mask;
    }
    
    private static final String MASK_A = "255.0.0.0";
    private static final String MASK_B = "255.255.0.0";
    private static final String MASK_C = "255.255.255.0";
    
    // derives the classful netmask (A, B or C) from the first address byte
    private InetAddress standardNetmask (InetAddress address) {
        String mask = null;
        int addrClass = (int)address.getAddress()[0] & 0xFF;
        
        if ((addrClass & 0x80) == 0) {
            mask = MASK_A;
        } else {
            if ((addrClass & 0xC0) == 0x80) {
                mask = MASK_B;
            } else if ((addrClass & 0xE0) == 0xC0) {
                mask = MASK_C;
            } else {
                throw new IllegalArgumentException ("bad address " + address);
            }
        }
        try {
            // The mask strings are dotted literals, so getByName parses them without a name
            // lookup.
            return InetAddress.getByName(mask);

        } catch (UnknownHostException ex) {
            // would be a bug
            throw new IllegalStateException ("unexpected exception " + ex);
        }
    }
    
    public InetAddress getAddress () {
        return m_netAddress;
    }
    public InetAddress getMask () {
        return m_netMask;
    }
    
    public String toString () {
        return "net=" + m_netAddress.getHostAddress() +
               " mask=" + m_netMask.getHostAddress();
    }
}
