/*
 * Client-side UDP layer. requestConnection resolves a remote host and port, opens a connected
 * DatagramSocket and starts a daemon InnerThread for that session. downData sends a buffer's bytes
 * on that session's socket, and the thread passes each received datagram up as a new
 * ProtocolBuffer. Sessions are tracked in mSessionToThread, a synchronized map shared by callers
 * and by the start, stop and terminate paths. init must run before requestConnection because it
 * loads the default remote address and port and the receive size. stop closes every socket and
 * reports end of connection upward for each session, while terminateConnection closes one socket
 * without reporting upward. Up-direction calls from a lower layer are only logged.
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
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientUdpLayer
    extends CgsAbstractProtocolLayer
{
    interface Keys
    {
        final String ROUTE     = "route";
        final String REMOTE_ADDR     = "remoteAddress";
        final String REMOTE_PORT     = "remotePort";
        final String DATAGRAM_MAXSIZE = "datagramMaxSize";
    }
    interface Constants
    {
        final int DATAGRAM_MAXSIZE_DEFAULT_VALUE = 2048;
        final int NO_PORT = -1;
        final int DEFAULT_THREAD_POOL_SIZE = 2;
    }
    private InetAddress mDefaultRemoteAddr;
    private int mDefaultRemotePort;
    /**
     * Receive buffer size per datagram, 2048 unless configured; DatagramSocket.receive truncates
     * longer datagrams, so only the first mDatagramLength bytes reach the upper layer.
     */
    int mDatagramLength;
    
    /**
     * One instance per session: it owns that session's connected socket, runs the blocking receive
     * loop and performs sends. The socket is opened in the constructor, so a SocketException
     * surfaces before any thread is started.
     */
    class InnerThread
        extends Thread 
    {
        private final ProtocolSession mSession;
        private final DatagramSocket mSock;
        private final InetSocketAddress mAddr;

        private final String mSocketDescr1;
        private final String mSocketDescr2;
        private final String mSocketDescr3;
        private final String mSocketDescr4;
    
        public InnerThread(ProtocolSession session, InetSocketAddress sockAddr)
          throws SocketException
        {
            String functionName = this + ".InnerThread";

            enterFunction(functionName, session);

            mSession = session;
            mAddr = sockAddr;
            try
            {
                mSock = new DatagramSocket();
                // A timeout of 0 makes receive block with no limit; the loop in run ends only when
                // the socket is closed.
                mSock.setSoTimeout(0);
                // Connecting fixes the peer, so this socket only exchanges datagrams with
                // sockAddr.
                mSock.connect(sockAddr);
                
                // The log texts are built once here, so the receive loop reuses them for every
                // datagram.
                String mSocketDescr = "/" + mSock.getLocalAddress().toString() + ":" + mSock.getLocalPort();
                mSocketDescr1 = "receiving on " + mSocketDescr;
                mSocketDescr2 = " bytes) received on " + mSocketDescr;
                mSocketDescr3 = "sending data on socket " + mSocketDescr;
                mSocketDescr4 = "closing socket " + mSocketDescr;
                
                log(8, functionName, session, "new socket " + mSocketDescr);
                // Daemon threads do not keep the JVM alive when a session is never terminated.
                setDaemon(true);
            } catch (SocketException except)
            {
                log(32, functionName, session, except);
                throw except;
            }
            finally
            {
                exitFunction(functionName, session);
            }


        }
        
        @Override
        public void run()
        {
            String      functionName = this + ".run";
            
            enterFunction(functionName);
            // Each pass handles one datagram; exceptions are logged inside the loop, so a failed
            // receive or an error in an upper layer does not end the thread while the socket is
            // open.
            while (true != mSock.isClosed())
            {
                try
                {
                    DatagramPacket datagram = new DatagramPacket(new byte[mDatagramLength], mDatagramLength);
                    log(2, functionName, mSocketDescr1);
                    // block here !
                    mSock.receive(datagram);
                     // sends data up
                    int size = datagram.getLength();
                    // size is the received length, not the array length: a 300-byte datagram read
                    // into a 2048-byte array gives 300, and only those bytes are written into the
                    // buffer below.
                    log(2, functionName, "a datagram (" + size + mSocketDescr2);

                    ProtocolBuffer buf = new ProtocolBuffer();
                    buf.initUp(null);
                    buf.writeTrailerBytes(datagram.getData(), 0,  size);
                    passUpData(mSession, buf);
                } catch (SocketException except) 
                {
                    // Closing the socket in terminate wakes the blocked receive with a
                    // SocketException; a message of exactly "socket closed" is not logged, and the
                    // loop condition then ends the thread.
                    String msg = "socket closed";
                    if (!msg.equals(except.getMessage())) 
                    {
                        log(2, functionName, except);
                    }
                } catch (IOException except)
                {
                    log(2, functionName, except);
                } catch (Exception except)
                {
                    log(16, functionName, except);
                }
            }
            exitFunction(functionName);
        }

        public DatagramSocket getSocket()
        {
            return mSock;
        }

        public void sendData(byte[] data, int size)
          throws IOException
        {
            String      functionName = this + ".sendData";
            
            log(8, functionName, mSession, mSocketDescr3);
            try 
            {
                // Each packet names mAddr explicitly, which is the same address the socket was
                // connected to.
                mSock.send(new DatagramPacket(data, size, mAddr));
            } catch (IOException except) 
            {
                // I/O failures go back to downData, which turns them into a ProtocolException; any
                // other Throwable is logged and printed here and not propagated.
                throw except;
            } catch (Throwable thr) 
            {
                log(32, functionName, mSession, thr);
                thr.printStackTrace();
            }
            
            log(8, functionName, mSession, "sent");
        }

        public void terminate() 
        {
            String functionName = this + ".terminate";
            
            log(8, functionName, mSession, mSocketDescr4);
            // Closing unblocks the pending receive in run, which lets the thread leave its loop.
            mSock.close();
            mSock.disconnect();
        }
    }

    /**
     * Shared by caller threads and stop. Iteration and the check-then-put in requestConnection
     * hold the map's own lock, because a synchronized map only guards single calls.
     */
    volatile
    Map<ProtocolSession, InnerThread> mSessionToThread = Collections
      .synchronizedMap(new HashMap<ProtocolSession, InnerThread>());
  
    @Override
    public void init()
      throws Exception
    {
        String functionName = "init";
        
        enterFunction(functionName);
        try
        {
            super.init();
            PropertyReader rdr = getPropertyReader();
            mDefaultRemoteAddr = rdr.getAsInetAddress(Keys.REMOTE_ADDR, null);
            // The port is read with bounds 0 and 65535, and NO_PORT (-1) is the fallback value
            // passed for it.
            mDefaultRemotePort = rdr.getAsInteger(Keys.REMOTE_PORT, 0, 65535, Constants.NO_PORT);
            mDatagramLength = rdr.getAsInteger(Keys.DATAGRAM_MAXSIZE, Constants.DATAGRAM_MAXSIZE_DEFAULT_VALUE);
        }
        finally
        {
            exitFunction(functionName);
        }
    }
    
    
    @Override
    public void start()
      throws Exception
    {
        String functionName = "start";

        enterFunction(functionName);
        try
        {
            // Clearing at start drops any session entries left from an earlier run of the layer.
            mSessionToThread.clear();
        }
        catch (Exception except)
        {
            logEvent(except);
            log(8, functionName, except);
            throw except;
        }
        finally
        {
            exitFunction(functionName);
        }
    }


    @Override
    public void stop()
    {
        String functionName = "stop";

        enterFunction(functionName);
        try
        {
            // The lock is held for the whole loop, so no session is added or removed while the key
            // set is iterated.
            synchronized (mSessionToThread)
            {
                for (ProtocolSession session : mSessionToThread.keySet())
                {
                    InnerThread thr = mSessionToThread.get(session);
                    if (null != thr)
                    {
                        thr.terminate();
                    }
                    try
                    {
                        // Every registered session counts as a received disconnect indication and
                        // is reported upward whether or not a thread was found. A topology error
                        // for one session is logged and the loop continues with the next.
                        getStatisticsCounters().incReceivedDisconnectIndicationCount();
                        passUpEndOfConnection(session);
                    } catch (StackTopologyException except)
                    {
                        log(32, functionName, session, except);
                    }
                }
                mSessionToThread.clear();
            }
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    @Override
    public void end()
    {
        String functionName = "end";

        enterFunction(functionName);
        try
        {
            super.end();
        }
        finally
        {
            exitFunction(functionName);
        }
    }
    
    /**
     * Sends the data on the socket of the session.
     */
    public void downData(ProtocolSession session, ProtocolBuffer data)
        throws ProtocolException
    {
        String functionName = "downData";
        
        enterFunction(functionName, session);
        try
        {
            if (null == data)
            {
                // Null data is ignored; the finally block returns only non-null buffers to the
                // pool.
                return;
            }
            InnerThread thr = mSessionToThread.get(session);
            if (null == thr)
            {
                throwProtocolException(session, "no DatagramSocket for session " + session);
            }
            // The data.getSize() bytes from getBytes() go out as a single datagram.
            thr.sendData(data.getBytes(), data.getSize());
        } catch (IOException except)
        {
            log(8, functionName, session, except);
            throwProtocolException(session, except);
        }
        finally
        {
            if (null != data)
            {
                // The buffer goes back to the pool on every exit, after a send or a failure, so
                // the caller must not use data after this call.
                data.returnToPool();
            }
            exitFunction(functionName, session);
        }
    }
    
    /**
     * Not supported by a client layer.
     */
    public void upData(ProtocolSession session, ProtocolBuffer data)
    {
        log(16, "upData", "unsupported capability");
    }
    
    /**
     * Not supported by a client layer.
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info)
    {
        log(16, "notifyConnection", "unsupported capability");
    }
    
    /**
     * Not supported by a client layer.
     */
    public void notifyEndOfConnection(ProtocolSession session)
    {
        log(16, "notifyEndOfConnection", "unsupported capability");
    }
    
    public void terminateConnection(ProtocolSession session) 
    {
        String functionName = "terminateConnection";
        
        enterFunction(functionName, session);
        
        try
        {
            // remove both finds and unregisters the session, so an unknown session or a second
            // call does nothing; unlike stop, no end of connection is passed up.
            InnerThread thr = mSessionToThread.remove(session);
            if (null != thr)
            {
                thr.terminate();
            }
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }
    
    /**
     * When it is a down-connect the layer really acts as a client; indeed it launches a client connection
     * to a remote server and this represents the whole role of a client.
     */
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
        throws ProtocolException
    {
        String functionName = "requestConnection";

        enterFunction(functionName, session);

        try
        {
            // retrieves the remote address from the connection Info
            CgsAddress cgsRemoteAddress = CgsUtilities.getRemoteAddressFromMap(connectionInfo.getMap());
            InetAddress remoteAddress;
            int remotePort;
            
            // An UNKNOWN address type selects the default address and port loaded in init.
            if (cgsRemoteAddress.getAddressType().equals(CgsAddressType.UNKNOWN))
            {
                // no remote address, so we will use the default one
                remoteAddress = mDefaultRemoteAddr;
                remotePort = mDefaultRemotePort;
            }
            else
            {
                // Parses remote address in this format: remoteIA:port 
                Pattern p = Pattern.compile("([^:]+):(\\d+)");
                Matcher    m = p.matcher(cgsRemoteAddress.getAddressAsString());
                
                if (!m.matches())
                {
                    throwProtocolException(session, "invalid remote address: " + cgsRemoteAddress.getAddressAsString());
                }
                // getByName may resolve a host name; an UnknownHostException is an IOException and
                // ends in the catch below as a ProtocolException.
                remoteAddress = InetAddress.getByName(m.group(1));
                remotePort = Integer.parseInt(m.group(2));
            }
            InetSocketAddress sockAddr = new InetSocketAddress(remoteAddress, remotePort);
            // The socket is opened here, before the registration check below.
            InnerThread thr = new InnerThread(session, sockAddr);
            // Check and insert under one lock, so two concurrent requests for the same session
            // cannot both register.
            synchronized (mSessionToThread)
            {
                if (null != mSessionToThread.get(session))
                {
                    throw new ProtocolException(this, session, "session already registered");
                }
                mSessionToThread.put(session, thr);
            }
            // The receive thread starts only after the session is in the map, so downData can find
            // the socket as soon as this call returns.
            thr.start();
        } catch (IOException except)
        {
            log(16, functionName, session, except);
            throwProtocolException(session, except);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }
    
    /**
     * 
     * @return the number of sessions
     */
    public int getActiveSessionCount()
    {
        // Counts sessions opened by requestConnection and not yet removed by terminateConnection
        // or stop.
        return mSessionToThread.size();
    }
    
}
