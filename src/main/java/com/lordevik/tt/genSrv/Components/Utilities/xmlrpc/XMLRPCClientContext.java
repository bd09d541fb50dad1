package com.lordevik.tt.genSrv.Components.Utilities.xmlrpc;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * Connection to an XML-RPC server: the client calling the server of the given URI.
 */
public class XMLRPCClientContext
{
    private final XmlRpcClient m_client;

    /**
     * @param uri the URI of the server
     * @param rdr the settings of the connection
     * @throws MalformedURLException if the URI is not a URL
     */
    public XMLRPCClientContext(String uri, PropertyReader rdr) throws MalformedURLException
    {
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        // new URL throws before the client is built, so a malformed URI yields no object.
        config.setServerURL(new URL(uri));
        m_client = new XmlRpcClient();
        m_client.setConfig(config);
    }

    public XmlRpcClient getClient()
    {
        // The same client is returned on each call.
        return m_client;
    }
}
