/*
 * Bottom layer of the stack that exchanges datagrams over one UDP socket. A daemon reader thread
 * blocks on the socket, finds or creates a session for each sender address and port, passes a new
 * session's connection up once, then passes each datagram's bytes up. Downward, requestConnection
 * records a target address for a session and downData sends buffers to it. Two synchronized maps,
 * address to session and session to address, are updated together by the reader thread,
 * requestConnection and terminateConnection. Calls follow init, start, stop, end: init reads
 * configuration and builds the thread, start opens the socket and runs the thread, and stop closes
 * everything.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UdpLayer extends CgsAbstractProtocolLayer
{
    interface Constants
    {
        // int : NO_PORT is used as the value for mLocalPort. It denotes the fact that
        // the local port is dynamically assigned by the system
        // It is then supposed to be incompatible with any decent port number (0 .. 65535)
        int NO_PORT = -1;
        /**
         * Default size.
         */
        int DATAGRAM_MAXSIZE_DEFAULT_VALUE = 2048;
    }

    /**
     * Property names read in init.
     */
    interface Keys
    {
        String ROUTE = "route";
        /** Local socket address */
        String LOCAL_ADDR = "localAddress";
        /** Remote socket address */
        String REMOTE_ADDR = "remoteAddress";
        /**
         * Port settings, read with 0 and 0xFFFF as bounds and NO_PORT when absent.
         */
        String LOCAL_PORT = "localPort";
        String REMOTE_PORT = "remotePort";
        /**
         * Receive buffer size in bytes; falls back to DATAGRAM_MAXSIZE_DEFAULT_VALUE.
         */
        String DATAGRAM_MAXSIZE = "datagramMaxSize";
    }

    // dynamically configured properties
    /** Local socket address */
    private InetAddress mLocalAddr;
    // Can be NO_PORT (dynamically assigned port)
    private int mLocalPort;
    /** Remote socket address, used when it is not provided in session Info */
    private InetAddress mDefaultRemoteAddr;
    // Can be NO_PORT
    private int mDefaultRemotePort;

    // Configure the max size for incomming datagrams
    private int mDatagramLength;

    // non dynamically configured properties
    private DatagramSocket mSock = null;

    /** Thread used to receive datagram */
    private Thread mReaderThread = null;

    // Dynamically allocated
    /** A IP address + IP port can be associated with one session */
    private final Map<SocketAddress, ProtocolSession> mSocketAddress2Session =
            Collections.synchronizedMap(new HashMap<SocketAddress, ProtocolSession>());
    /**
     * Reverse of the map above; its size is the active session count, and downData looks up each
     * session's target here.
     */
    private final Map<ProtocolSession, SocketAddress> mSession2SocketAddress =
            Collections.synchronizedMap(new HashMap<ProtocolSession, SocketAddress>());
    /**
     * Replaces the default upwards connection to create a custom stack.
     */
    private String mHook = null;

    // Overridden methods
    public void init() throws Exception
    {
        // Only reads configuration and builds the thread; no socket is opened until start.
        final String functionName = "init";
        enterFunction(functionName);
        try
        {
            super.init();
            final PropertyReader rdr = getPropertyReader();

            // local address
            mLocalAddr = rdr.getAsInetAddress(Keys.LOCAL_ADDR, null);
            // local port
            mLocalPort = rdr.getAsInteger(Keys.LOCAL_PORT, 0, 0xFFFF, Constants.NO_PORT);
            // consistency checks
            if ((null != mLocalAddr) && (Constants.NO_PORT == mLocalPort))
            {
                // DatagramSocket(port, address) needs a real port, so an address without a port is
                // refused at init time.
                throw new IllegalArgumentException("a local port must be supplied when a local address is specified");
            }
            // default remote address
            mDefaultRemoteAddr = rdr.getAsInetAddress(Keys.REMOTE_ADDR, null);
            // default remote port
            mDefaultRemotePort = rdr.getAsInteger(Keys.REMOTE_PORT, 0, 0xFFFF, Constants.NO_PORT);
            // datagram max size
            mDatagramLength = rdr.getAsInteger(Keys.DATAGRAM_MAXSIZE, Constants.DATAGRAM_MAXSIZE_DEFAULT_VALUE);

            // Optional hook used by the reader thread in place of the default upward connection
            // for new sessions.
            mHook = getPropertyReader().getAsString(Keys.ROUTE, null);

            // reading thread
            mReaderThread = new Thread()
            {
                @Override
                public void run()
                {
                    mainLoop();
                }
            };
            // when the reading thread is daemon, there is no need to stop the
            // layer at the end
            mReaderThread.setDaemon(true);
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    public void start() throws Exception
    {
        final String functionName = "start";
        enterFunction(functionName);
        try
        {
            // Needs init since the last end, because end clears the thread; a Thread object can be
            // started only once, so each start needs a fresh init.
            synchronized (this)
            {
                if (null == mReaderThread)
                {
                    throw new IllegalStateException("no reading thread");
                }
            }
            // clears the session list
            mSocketAddress2Session.clear();
            mSession2SocketAddress.clear();

            // Socket choice: no address and no port gives a system-chosen port on all interfaces;
            // a port alone binds that port on all interfaces; both bind the exact address and
            // port.
            if (null == mLocalAddr)
            {
                if (Constants.NO_PORT == mLocalPort)
                {
                    mSock = new DatagramSocket();
                }
                else
                {
                    mSock = new DatagramSocket(mLocalPort);
                }
            }
            else
            {
                mSock = new DatagramSocket(mLocalPort, mLocalAddr);
            }

            // no time out
            mSock.setSoTimeout(0);
            // spawns the reading thread
            mReaderThread.start();
        }
        catch (final Exception except)
        {
            // Failures are logged and rethrown so the stack sees that the layer did not start.
            logEvent(except);
            log(8, functionName, except);
            throw except;
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    public void stop()
    {
        final String functionName = "stop";
        enterFunction(functionName);
        try
        {
            final Thread readerThread = mReaderThread;
            // (1) closes the socket to make the reading thread waking up
            if (null != readerThread)
            {
                final DatagramSocket socket = mSock;
                if (null != socket)
                {
                    // Closing makes the reader's blocked receive fail with an IOException and
                    // makes isClosed return true, so mainLoop exits.
                    mSock.close();
                }

                // (2) closes all session
                synchronized (mSocketAddress2Session)
                {
                    for (final ProtocolSession session : mSocketAddress2Session.values())
                    {
                        try
                        {
                            // Each remaining session is ended upward and counted as a received
                            // disconnect; the maps themselves are left as they are.
                            getStatisticsCounters().incReceivedDisconnectIndicationCount();
                            passUpEndOfConnection(session);
                        }
                        catch (final StackTopologyException except)
                        {
                            log(32, functionName, session, except);
                        }
                    }
                }

                // (3) waits for reader thread to stop
                try
                {
                    // Waits at most 5 seconds; an interrupt ends the wait early and is ignored.
                    readerThread.join(5000L);
                }
                catch (final InterruptedException except)
                {
                    // no problem
                }
            }
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    public void end()
    {
        final String functionName = "end";
        enterFunction(functionName);
        try
        {
            // Dropping the thread makes a later start fail with IllegalStateException until init
            // builds a new one.
            mReaderThread = null;
            super.end();
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    // Interface methods
    public void downData(final ProtocolSession session, final ProtocolBuffer data) throws ProtocolException
    {
        // The buffer is owned by this method: it goes back to the pool in finally whether the send
        // succeeds or not, so callers must not reuse it.
        final String functionName = "downData";
        enterFunction(functionName, session);
        try
        {
            // retrieves remote address from session
            final InetSocketAddress remoteAddr = (InetSocketAddress) mSession2SocketAddress.get(session);
            if (null == remoteAddr)
            {
                log(8, functionName, session, "no remote address for session " + session);
                throwProtocolException(session, "no remote address for session " + session);
            }
            // gets the mSock reference from the protected section
            DatagramSocket sock;
            synchronized (this)
            {
                sock = mSock;
            }
            final int size = data.getSize();

            log(2, functionName, session, "sending a datagram (" + size + " bytes) to " + remoteAddr);
            // Sends getSize bytes from the start of getBytes as one datagram.
            sock.send(new DatagramPacket(data.getBytes(), size, remoteAddr.getAddress(), remoteAddr.getPort()));
            log(2, functionName, session, "sent");
        }
        catch (final IOException except)
        {
            // I/O failures keep their exception as the cause; any other throwable is reported by
            // its text only.
            log(8, functionName, session, except);
            throwProtocolException(session, except);
        }
        catch (final Throwable thr)
        {
            log(8, functionName, session, thr);
            throwProtocolException(session, thr.toString());
        }
        finally
        {
            // *** important: no access to the data after this point ! ***
            data.returnToPool();
            exitFunction(functionName, session);
        }
    }

    public void upData(final ProtocolSession session, final ProtocolBuffer data)
    {
        final String functionName = "upData";
        enterFunction(functionName, session);
        try
        {
            final int dataSize = data.countRemaining();
            // Empty buffers are only logged and never passed up.
            if (0 == dataSize)
            {
                log(4, functionName, session, "no data");
            }
            else
            {
                passUpData(session, data);
            }
        }
        catch (final StackTopologyException except)
        {
            // Topology errors are logged and the data is dropped.
            logEvent(except);
            log(8, functionName, session, except);
        }
        finally
        {
            // *** important: no access to the data after this point ! ***
            exitFunction(functionName, session);
        }
    }

    public void notifyConnection(final ProtocolSession session, final ProtocolConnectionInfo info)
    {
        // Nothing lies below this layer, so notifications from below are only logged.
        log(16, "notifyConnection", "unsupported capability");
    }

    public void notifyEndOfConnection(final ProtocolSession session)
    {
        log(16, "notifyEndOfConnection", "unsupported capability");
    }

    public void terminateConnection(final ProtocolSession session)
    {
        final String functionName = "terminateConnection";
        enterFunction(functionName, session);
        // The session-side removal supplies the address key for the conditional removal that
        // follows; an unknown session finds no address and leaves both maps unchanged. Nothing is
        // sent or passed up.
        try
        {
            // removes session
            final SocketAddress addr = mSession2SocketAddress.remove(session);
            // only while the address still maps to this session, not to a newer one
            mSocketAddress2Session.remove(addr, session);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void requestConnection(final ProtocolSession session, final ProtocolConnectionInfo connectionInfo) throws ProtocolException
    {
        final String functionName = "requestConnection";
        // Splits "host:port" at its single colon; e.g. "gateway:4000" gives host gateway and port
        // 4000, and text with more than one colon does not match.
        final String patternStr = "([^:]+):(\\d+)";
        enterFunction(functionName, session);
        try
        {
            final InetAddress remoteAddress;
            final int remotePort;
            final CgsAddress cgsRemoteAddress = CgsUtilities.getRemoteAddressFromMap(connectionInfo.getMap());
            // With no remote address in the connection info, the configured defaults are used; if
            // none were configured the port is NO_PORT, which InetSocketAddress rejects, ending in
            // the generic catch below.
            if (cgsRemoteAddress.getAddressType().equals(CgsAddressType.UNKNOWN))
            {
                remoteAddress = mDefaultRemoteAddr;
                remotePort = mDefaultRemotePort;
            }
            else
            {
                final String cgsRemoteAddressStr = cgsRemoteAddress.getAddressAsString();
                final Matcher m = Pattern.compile(patternStr).matcher(cgsRemoteAddressStr);
                if (!m.matches())
                {
                    throwProtocolException(session, "invalid remote address: " + cgsRemoteAddress.getAddressAsString());
                }
                // May resolve a host name; an unknown host, or a port above 65535 when the address
                // is built, throws and is reported by the generic catch.
                remoteAddress = InetAddress.getByName(m.group(1));
                remotePort = Integer.parseInt(m.group(2));
            }

            final InetSocketAddress sockAddr = new InetSocketAddress(remoteAddress, remotePort);
            // Both maps are written so that datagrams from this address reach the session and
            // downData can find its target; a second session for the same address takes over the
            // address entry.
            mSession2SocketAddress.put(session, sockAddr);
            mSocketAddress2Session.put(sockAddr, session);
        }
        catch (final ProtocolException except)
        {
            // re-throws
            throw except;
        }
        catch (final Exception except)
        {
            log(16, "requestConnection", session, except);
            throwProtocolException(session, except);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    /**
     * Returns the number of sessions maintained by this Layer.
     *
     * @return the number of sessions maintained by this Layer.
     */
    public int getActiveSessionCount()
    {
        // Counts both sessions opened by requestConnection and those the reader thread created for
        // new senders.
        return mSession2SocketAddress.size();
    }

    /**
     * Reading thread main loop.
     */
    void mainLoop()
    {
        // Runs on the reader thread after start has opened the socket; it ends when the socket is
        // closed, and exceptions are logged or ignored while the loop goes on.
        final String functionName = "mainLoop";
        enterFunction(functionName);
        DatagramSocket sock;
        synchronized (this)
        {
            sock = mSock;
        }
        // address:port
        final String localAddress = sock.getLocalAddress().getHostAddress() + ":" + Integer.toString(sock.getLocalPort());
        // (1) build a waiting time to let the time system factor pending reads
        try
        {
            Thread.sleep(500L);
        }
        catch (final InterruptedException except)
        {
            // no problem
        }

        // (2) main loop
        while (!sock.isClosed())
        {
            try
            {
                // Datagrams longer than mDatagramLength are cut to that size by receive, and the
                // excess is discarded.
                final byte[] data = new byte[mDatagramLength];
                final DatagramPacket datagram = new DatagramPacket(data, mDatagramLength);

                // read datagram
                log(2, functionName, "receiving");
                // Blocks with no timeout until a datagram arrives or stop closes the socket.
                sock.receive(datagram);
                final int size = datagram.getLength();
                log(2, functionName, "a datagram (" + size + " bytes) received from " + datagram.getSocketAddress());

                // build data
                final ProtocolBuffer buf = new ProtocolBuffer();
                buf.initUp(null);
                buf.writeTrailerBytes(data, 0, size);

                // retrieve session
                ProtocolSession session = mSocketAddress2Session.get(datagram.getSocketAddress());
                debugData(2, functionName, session, buf);
                if (null == session)
                {
                    // sets up a new session
                    session = createSession();
                    getStatisticsCounters().incReceivedConnectIndicationCount();

                    // builds a ConnectionInfo
                    final String remoteAddress = datagram.getAddress().getHostAddress() + ":" + Integer.toString(datagram.getPort());
                    final ProtocolConnectionInfo connectionInfo = new ProtocolConnectionInfo(remoteAddress);

                    CgsUtilities.putNetworkTypeToConnectionInfo(CgsNetworkType.UDP, connectionInfo);
                    CgsUtilities.putRemoteAddressToConnectionInfo(new CgsAddress(CgsAddressType.IP, remoteAddress), connectionInfo);
                    CgsUtilities.putLocalAddressToConnectionInfo(new CgsAddress(CgsAddressType.IP, localAddress), connectionInfo);
                    // adds session
                    mSocketAddress2Session.put(datagram.getSocketAddress(), session);
                    mSession2SocketAddress.put(session, datagram.getSocketAddress());

                    log(4, functionName, session, "new session from " + remoteAddress + " to " + localAddress);

                    try
                    {
                        if (null != mHook)
                        {
                            log(8, functionName, session, "Connecting to hook " + mHook);
                            connectTopToHook(session, mHook);
                        }
                        log(8, functionName, session, "passing up connection");

                        passUpConnection(session, connectionInfo);
                    }
                    catch (final StackTopologyException except)
                    {
                        // removes session entry from the hash list
                        log(16, functionName, session, "can't pass up the new session. " + "A packet from " + datagram.getSocketAddress() + " has been dropped.");

                        // On a topology failure the new entries are removed again and this
                        // datagram is dropped; the next datagram from the same sender starts a
                        // fresh session.
                        mSocketAddress2Session.remove(datagram.getSocketAddress());
                        mSession2SocketAddress.remove(session);

                        // loops to the next packet
                        continue;
                    }
                }

                // passes data up
                log(8, functionName, session, "passing packet up");
                passUpData(session, buf);
            }
            catch (final IOException except)
            {
                // socket closed
            }
            catch (final Exception except)
            {
                // Any other failure, including one from passUpData, is logged and the loop reads
                // the next datagram.
                log(16, functionName, except);
            }
        }
        exitFunction(functionName);
    }
}
