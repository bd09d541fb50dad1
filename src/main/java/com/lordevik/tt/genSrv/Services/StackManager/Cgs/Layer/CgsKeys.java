package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

/**
 * Names of connection properties shared between layers.
 */
public interface CgsKeys
{
    /* the name of the property reflecting the remote network address type */
    public static final String RNTYPE = "RemoteNetworkAddressType";

    /* the name of the property reflecting the remote network address */
    public static final String RNA = "RemoteNetworkAddress";

    /* the name of the property reflecting the remote port */
    public static final String RPORT = "RemotePort";

    /* the name of the property reflecting the local network address type */
    public static final String LNTYPE = "LocalNetworkAddressType";

    /* the name of the property reflecting the local network address */
    public static final String LNA = "LocalNetworkAddress";

    /* the name of the property reflecting the local port */
    public static final String LPORT = "LocalPort";
    
    /**
     * These two names have no comment describing what they hold.
     */
    public static final String NETWORK_TYPE = "NETWORK_TYPE";

    public static final String RECPT_DATE = "RECPT_DATE";
}
