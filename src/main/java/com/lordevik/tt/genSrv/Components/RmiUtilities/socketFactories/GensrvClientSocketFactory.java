package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.server.RMISocketFactory;

/**
 * GensrvClientSocketFactory 
 * 
 * The action of this class is :
 *      Allocate a Socket to the server and, if none is running, open the command channel to that server
 *      Allocate a ServerSocket and write its local port to the command channel
 * 
 * The command channel is static and shared by all instances; it is created when a Socket is opened
 * and no running channel exists.
 */
public class GensrvClientSocketFactory extends RMISocketFactory implements CustomSocketFactory, Serializable
{
    /**
     * Every instance returns this hash, and equals accepts any instance, so RMI treats all
     * factories as one.
     */
    private static int HASH = 1779445805;

    private static final int DEFAULT_KEEP_ALIVE_DELAY = 300;

	private static final String IDINI_KEEP_ALIVE_DELAY = "keepAliveDelay";

	// this is static for the all VM since there is only one Command Channel per VM
    private static transient CommandChannel m_channel;

    /**
     * -1 means no server socket exists yet; PORT is not sent until one does.
     */
    private static transient int m_localListeningPort = -1;

    /**
     * Host context to display or log data
     */
    private transient HostContext m_host;

    /**
     * The debug level to be used for displaying data
     */
    private long m_debugLevel;

    /**
     * String buffer to cache information data start length
     */
    private StringBuffer m_sbDebug;

    /**
     * constant stringbuffer length
     */
    private int SB_LENGTH;

    private int m_keepAliveDelay;

    /**
     * Unsynchronized counter, used only to tag debug output.
     */
    private static int g_counter = 0;

    private int m_instance;

    /**
     * Empty constructor
     */
    public GensrvClientSocketFactory()
    {
        g_counter++;
        m_instance = g_counter;
        // The prefix length is kept so debug() can cut the buffer back before appending each
        // message.
        m_sbDebug = new StringBuffer("[GensrvClientSocketFactory-").append(m_instance).append("]");
        SB_LENGTH = m_sbDebug.length();
    }

    public void init(PropertyReader rdr, HostContext host, long debugLevel) throws Exception
    {
        m_host = host;
        m_debugLevel = debugLevel;
		// The property is in seconds; the default of 300 gives 300000 ms between keep-alives.
		m_keepAliveDelay = rdr.getAsInteger(IDINI_KEEP_ALIVE_DELAY, DEFAULT_KEEP_ALIVE_DELAY) * 1000; // to have in ms
	}
    
	public int getKeepAliveDelay()
	{
		return m_keepAliveDelay;		
	}

    /**
     * Display a debug info for this class
     * 
     * @param message
     */
    private void debug(String message)
    {
        // Shared buffer with no lock, so concurrent debug calls may mix their text.
        m_sbDebug.setLength(SB_LENGTH);
        String text = m_sbDebug.append(message).toString();

        if (m_host != null)
        {
            m_host.debug(m_debugLevel, text);
        }
        else
        {
            ApplicationContext.debug(m_debugLevel, text);
        }
    }

    /**
     * Log an event (exception)
     * 
     * @param ex
     */
    private void logEvent(Exception ex)
    {
        if (m_host != null)
        {
            m_host.logEvent(ex);
        }
        else
        {
            ApplicationContext.printStackTrace(m_debugLevel, ex);
        }
    }

    public Socket createSocket(String host, int port) throws IOException
    {
        Socket socket = null;

        debug(" Th=" + Thread.currentThread().getName() + " client.createSocket performing");

        try
        {
            debug(" Th=" + Thread.currentThread().getName() + " client.createSocket Attempt to create Socket to " + host + ":" + port);

            socket = new Socket(host, port);

            debug(" Th=" + Thread.currentThread().getName() + " client.createSocket Socket to " + host + ":" + port + " created");
        }
        catch (UnknownHostException ex)
        {
            logEvent(ex);
            // A failed connection also tears down the command channel, so the next success builds
            // a fresh one.
            resetCommandChannel();
            throw ex;
        }
        catch (IOException ex)
        {
            logEvent(ex);
            resetCommandChannel();
            throw ex;
        }

        // no running command channel: create one
        synchronized (GensrvClientSocketFactory.class)
        {
            if (m_channel == null || m_channel.isStopRequired())
            {
                resetCommandChannel();
                m_channel = new CommandChannel(m_host, m_debugLevel, host, port, m_keepAliveDelay);
                m_channel.start();
                debug(" client CHANNEL started");
                // new channel: send it the local listening port
                writeLocalPortToChannel();
            }
        }

        return socket;
    }

    private void resetCommandChannel()
    {
        if (m_channel != null)
        {
            m_channel.requireStop();
        }

        m_channel = null;
    }

    public ServerSocket createServerSocket(int port) throws IOException
    {
        ServerSocket sock = null;
        sock = new ServerSocket(port);
        // Getting the actual port matters when port 0 asks the system to choose one.
        m_localListeningPort = sock.getLocalPort();

        // write to server the new listening port only if the Command Channel is opened
        debug(" client.createServerSocket ok, writing PORT " + m_localListeningPort);
        // Every new server socket reports its port if a channel exists; otherwise it is sent when
        // the channel is created.
        writeLocalPortToChannel();
        debug(" client.createServerSocket DONE");

        return sock;
    }

    /**
     * Write local port to remote host
     */
    private synchronized void writeLocalPortToChannel() throws IOException
    {
        if (m_localListeningPort == -1)
        {
            debug("PORT not written because it is not already defined");
            return;
        }
        if (m_channel != null)
        {
            m_channel.writeRmiExportPort(m_localListeningPort);
        }
        else
        {
            debug("PORT not written because channel is null");
        }
    }

    public boolean equals(Object object)
    {
        return (object instanceof GensrvClientSocketFactory);
    }

    public int hashCode()
    {
        return HASH;
    }
}
