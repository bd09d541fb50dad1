package com.lordevik.tt.genSrv.Services.StackManager.layers;

import javax.net.ssl.SSLSession;

/**
 * This check is applied to each accepted server-side connection after the handshake. Returning
 * false drops the connection before any session is created.
 */
public interface ISecureTCPFilter {
    /**
     * accept an SSL session if it is valid or not.
     * @param sslSession the SSL session to check
     * @return <code>true</code> if the SSL session is valid <code>false</code> otherwise.
     */
    boolean accept(SSLSession sslSession);
}
