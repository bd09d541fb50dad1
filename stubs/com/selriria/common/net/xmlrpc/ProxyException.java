/*
 * Stand-in for the XML-RPC proxy error of the pay-by-space server (com.selriria common library,
 * outside code): a fault reported by the server, with its message.
 */
package com.selriria.common.net.xmlrpc;

import org.apache.xmlrpc.XmlRpcException;

public class ProxyException extends XmlRpcException
{
    private static final long serialVersionUID = 1L;

    public ProxyException(String message)
    {
        super(message);
    }
}
