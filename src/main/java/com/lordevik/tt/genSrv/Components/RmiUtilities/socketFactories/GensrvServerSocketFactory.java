/*
 * Lets an RMI server reach clients through back channels that a listener on the client side opens
 * to it, while still accepting plain RMI connections on the same port. RMI gets server sockets
 * from createServerSocket; their accept peeks at each new connection's first int and either
 * handles the custom protocol itself or rewinds the stream and returns the socket to RMI. A REG
 * connection becomes a long-lived channel whose PORT commands fill an endpoint-to-stream map, and
 * a RET connection is a callback socket dropped into the pool for its endpoint. createSocket
 * writes a REQ on the endpoint's channel, then blocks on that endpoint's pool until a RET socket
 * arrives or the delay runs out. init must run before any socket is made, because the two maps are
 * transient and built only there.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * <p><b>Supported user properties</b>
 * <p> <UL>
 * <LI><TT>serverSocket.backlog:  </TT> size of the backlog for server sockets. default is 200.</LI>
 * <LI><TT>getSocketDelay: </TT> time in seconds the createSocket() is waiting for the server socket to callback. Default is 180.</LI>
 * <LI><TT>dataFlowAnalyser.activate: </TT> true/false: activate client-listener data flow analyser. default is false.</LI>
 * </UL>
 */
public class GensrvServerSocketFactory extends RMISocketFactory implements CustomSocketFactory , Serializable {
    /**
     * Read in init; passed as the listen backlog of every GeniusServerSocket.
     */
    public static final String IDINI_BACKLOG                    = "serverSocket.backlog";
    private static final int BACKLOG_DEFAULT                   = 200;
    /**
     * Seconds; init multiplies by 1000, so the default becomes 180000 ms in m_getSocketDelay.
     */
    private static final int DEFAULT_GET_SOCKET_DELAY           = 180; // 3 minutes
    private static final String IDINI_GET_SOCKET_DELAY         = "getSocketDelay";
    /**
     * Seconds; accept multiplies by 1000 for setSoTimeout and clears the timeout before returning
     * the socket.
     */
    private static final int DEFAULT_PROTOCOL_HANDHAKE_TIMEOUT = 10; // 10 seconds to read magic/opcode (after socket was accepted)
    public static final String IDINI_DATA_FLOW_ANALYSER_ACTIVATE = "dataFlowAnalyser.activate";
    private static final boolean DATA_FLOW_ANALYSER_ACTIVATE_DEFAULT = false;

    // after created, these data don't change:
    private int m_backlog;
    /**
     * Milliseconds, after init has converted the configured seconds.
     */
    private int m_getSocketDelay;
    private boolean m_bDataFlowAnalyser;

    // the data below are not serialized; they are created in init():
    private transient Map m_mapEndPoint2ServerCallbackPool;
    /**
     * Endpoint to the output stream of the channel that announced it; createSocket writes REQ
     * here, and the mapper thread removes entries when its channel fails.
     */
    private transient Map m_mapEndpoint2requestStream;

    /**
     * When null, debug and logEvent fall back to ApplicationContext.
     */
    private transient HostContext m_host;

    private long m_debugLevel;
    private StringBuffer m_sbDebug;

    /**
     * Length of the fixed prefix, used by debug to cut m_sbDebug back to the prefix alone.
     */
    private static final int SB_LENGTH = "[GensrvServerSocketFactory]".length();

    public GensrvServerSocketFactory() {
    }
    @Override
    public void init(PropertyReader rdr, HostContext host, long debugLevel) throws Exception {
        m_mapEndPoint2ServerCallbackPool = Collections.synchronizedMap(new HashMap());
        m_mapEndpoint2requestStream = Collections.synchronizedMap(new HashMap());

        m_host = host;
        m_debugLevel = debugLevel;
        m_sbDebug = new StringBuffer("[GensrvServerSocketFactory]");

        // For example, getSocketDelay=30 gives 30000 ms.
        m_getSocketDelay = 1000 * rdr.getAsInteger(IDINI_GET_SOCKET_DELAY, DEFAULT_GET_SOCKET_DELAY);
        m_bDataFlowAnalyser = rdr.getAsBoolean(IDINI_DATA_FLOW_ANALYSER_ACTIVATE, DATA_FLOW_ANALYSER_ACTIVATE_DEFAULT);
        m_backlog = rdr.getAsInteger(IDINI_BACKLOG, BACKLOG_DEFAULT);
    }

    protected void debug(String message) {

        // cut the buffer back to the prefix before appending the new message
        m_sbDebug.setLength(SB_LENGTH);
        String sb = m_sbDebug.append(message).toString();
        if (m_host != null) {
            m_host.debug(m_debugLevel, sb);
        } else {
            ApplicationContext.debug(m_debugLevel, sb);
        }
    }

    protected void logEvent(Throwable t) {
        if (m_host != null) {
            m_host.logEvent(t);
        } else {
            ApplicationContext.printStackTrace(m_debugLevel, t);
        }
    }

    /**
     * iType is passed on only to the host; without one the event is just printed.
     */
    protected void logEvent(int iType, Throwable t) {
        if (m_host != null) {
            m_host.logEvent(iType, t);
        } else {
            ApplicationContext.printStackTrace(m_debugLevel, t);
        }
    }

    /**
     * Pool of callback sockets returned by the listener for one endpoint.
     */
    class ServerCallbackPool {

        /**
         * FIFO of callback sockets, also used as the monitor that pairs addSocket (RET) with
         * waiting getSocket calls.
         */
        private LinkedList _socketPool = new LinkedList();
        /**
         * The creation time in the tag tells apart messages from the pools of different endpoints.
         */
        private String _strDb = "[SocketPool " + System.currentTimeMillis() + "] ";

        /**
         * Blocks until a socket is pooled or m_getSocketDelay has passed; with 180000 ms, each
         * wait gets the remaining time of that window.
         */
        public Socket getSocket() throws IOException {
            synchronized (_socketPool) {
                debug0("getting socket, pool size=" + _socketPool.size());
                long TTL = System.currentTimeMillis() + m_getSocketDelay;

                // Emptiness is checked again after each wake, because another waiter may have
                // taken the socket or the wake may be spurious.
                while (_socketPool.isEmpty() && TTL > System.currentTimeMillis()) {
                    long delay = TTL - System.currentTimeMillis();
                    try {
                        debug0("waiting in getSocket for (ms) " + delay);
                        // wait(0) would block with no limit, so a non-positive remainder leaves
                        // the loop.
                        if (delay > 0) {
                            _socketPool.wait(delay);
                            debug0("end waiting in getSocket, pool size=" + _socketPool.size());
                        } else {
                            break;
                        }
                    } catch (InterruptedException ex) {
                        // Interruption is turned into an IOException subtype to fit the method
                        // signature.
                        throw new java.io.InterruptedIOException();
                    }
                }

                if (_socketPool.isEmpty()) {
                    IOException ioex = new ConnectException("TIMEOUT expecting getSocket");
                    logEvent(ioex);
                    throw ioex;
                }
                // Oldest callback first.
                return (Socket) _socketPool.removeFirst();
            }
        }

        public void addSocket(Socket socket) {
            synchronized (_socketPool) {
                debug0("addSocket " + socket + ", pool size=" + _socketPool.size());
                _socketPool.add(socket);
                // One notify per added socket wakes one waiting getSocket.
                _socketPool.notify();
            }
        }

        private void debug0(String message) {
            debug(_strDb + message);
        }
    }

    /**
     * Server socket handed to RMI: custom-protocol connections are consumed inside accept, and
     * only other connections are returned.
     */
    class GeniusServerSocket extends ServerSocket {


        private void debug1(String message) {
            debug("[*** ServerSocket *** " + Thread.currentThread().getName() + "] " + message);
        }

        /**
         * Each loop pass accepts a new connection; a valid custom magic is processed and the loop
         * goes on, while EOF, the RMI magic or any other value rewinds the stream and returns that
         * socket. IOExceptions, including a handshake timeout, are logged and rethrown.
         */
        public Socket accept() throws IOException {
            debug1("starting... >instance is " + this);
            Socket sock = null;
            try {
                while (true) {
                    // BufferedSocket gives a buffered input stream that supports mark/reset, which
                    // the magic peek needs.
                    sock = new BufferedSocket(m_bDataFlowAnalyser);

                    debug1("accept...");

                    implAccept(sock);

                    debug1("accept DONE from " + sock.toString());
                    // A peer that connects and sends nothing makes readInt throw
                    // SocketTimeoutException after 10 s, which leaves accept.
                    sock.setSoTimeout(DEFAULT_PROTOCOL_HANDHAKE_TIMEOUT * 1000);
                    InputStream in = sock.getInputStream();
                    // Allows rewinding to before the magic so RMI reads its own header; at most
                    // MAX_LEN bytes may be read before reset.
                    in.mark(Utils.MAX_LEN);
                    DataInputStream dis = new DataInputStream(in);
                    debug1("reading magic...");
                    int magic = -1;
                    try {
                        magic = dis.readInt();
                    } catch (EOFException eof) {
                        debug1("EOF reading Magic Exiting from loop");
                        // dumpStream reads to end of stream, so the stream is reset before and
                        // after it.
                        in.reset();
                        dumpStream(in);
                        in.reset();
                        break;
                    }

                    if (magic == Utils.MAGIC) {
                        debug1("magic OK");
                        try {
                            // A protocol failure closes only this connection; accept keeps looping
                            // for the next one.
                            processProtocol(sock, dis);
                        } catch (Exception ex) {
                            logEvent(ex);
                            try {
                                sock.close();
                            } catch (IOException ex1) {
                            }
                        }
                    } else if (magic == 1246907721) { // "JRMI", the magic of a plain RMI stream
                        debug1("Normal RMI connection Magic, exiting from loop");
                        in.reset();
                        break;
                    } else {
                        // Example: a first int of 255 is reported as "ff".
                        String badMagicMessage = "Bad Magic; expected RMI connection or GensrvClientSocketFactory connection, got " + Integer.toHexString(magic);
                        debug1(badMagicMessage);
                        logEvent(2, new Exception(badMagicMessage));
                        in.reset();
                        break;
                    }
                }

                debug1("return sock " + sock);
                // Clears the handshake timeout so RMI's own reads on the returned socket have no
                // limit.
                sock.setSoTimeout(0);
                return sock;
            } catch (IOException ioex) {
                logEvent(ioex);
                throw ioex;
            }
        }

        /**
         * Reads the opcode that follows MAGIC: REG carries 4 address bytes, and RET carries 4
         * address bytes plus an int port.
         */
        private void processProtocol(Socket sock, DataInputStream dis) throws IOException {
            debug1("reading OPCODE...");
            int opcode = dis.readInt();
            switch (opcode) {

                case Utils.REG://registration of a socket->port mapping
                    {
                        debug1("OPCODE is REG");
                        byte[] address = new byte[4];
                        debug1("reading address...");

                        dis.read(address, 0, 4);
                        debug1("ADDRESS is :" + Utils.getAddressString(address));

                        // The channel waits for PORT/KEEP ALIVE with no time limit, so its timeout
                        // is cleared.
                        sock.setSoTimeout(0);

                        // The socket now belongs to the mapper thread and stays open.
                        listenForClientPortAndMapIt(address, sock); // address is the listener originator

                        break;
                    }

                case Utils.RET://feedback socket from listener
                    {
                        debug1("OPCODE is RET");
                        byte[] address = new byte[4];
                        debug1("reading address...");

                        dis.read(address, 0, 4);

                        int port = dis.readInt();

                        debug1("address is " + Utils.getDestinationString(address, port));

                        // Same "a.b.c.d:port" key as createSocket, so a pool exists only once
                        // createSocket has asked for that endpoint.
                        ServerCallbackPool pool = ((ServerCallbackPool) m_mapEndPoint2ServerCallbackPool.get(Utils.getDestinationString(address, port)));
                        if (pool == null) {
                            debug1("!!! Unknown address - ignoring");
                        } else {
                            sock.setSoTimeout(0);
                            pool.addSocket(sock);
                        }

                        break;
                    }

                default:
                    debug1("OPCODE unknown");
                    break;
            }
        }

        /**
         * Logs each remaining byte as unpadded hex; bytes 0x01 0xff give "Stream contains: [1 ff
         * ]".
         */
        private void dumpStream(InputStream in) {
            StringBuffer sb = new StringBuffer("Stream contains: [");
            int c;
            try {
                c = in.read();
                while (c != -1) {
                    sb.append(Integer.toHexString(c));
                    sb.append(' ');
                    c = in.read();
                }
            } catch (IOException ex) {
                sb.append("IOException");
            }
            sb.append(']');
            debug1(sb.toString());
        }

        public GeniusServerSocket(int port) throws IOException {
            // The backlog comes from m_backlog as set by init.
            super(port, m_backlog);

        }
    }

    /**
     * Wraps the socket streams once so buffered bytes and mark state survive from accept to RMI.
     */
    private static class BufferedSocket extends Socket {

        InputStream in;
        OutputStream out;

        private boolean _bDataFlowAnalyser;

        public BufferedSocket(boolean dataFlowAnalyser) {
            super();
            _bDataFlowAnalyser = dataFlowAnalyser;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // Cached so every caller, accept first and RMI later, shares one buffer and sees the
            // bytes already read.
            if (in == null) {
                if (_bDataFlowAnalyser) {
                    in = new DataFlowAnalyserInputStream(getInetAddress(), super.getInputStream());
                } else {
                    in = new BufferedInputStream(super.getInputStream());
                }
            }
            return in;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (_bDataFlowAnalyser) {
                if (out == null) {
                    out = new DataFlowAnalyserOutputStream(getInetAddress(), super.getOutputStream());
                }
                return out;
            } else {
                // Without the analyser, the raw stream is returned on each call.
                return super.getOutputStream();
            }
        }

        @Override
        public synchronized void close() throws IOException {
            super.close();            // force socket close
        }
    }

    // reads PORT / KEEP ALIVE commands from a registered listener channel and maps each announced endpoint to its stream
    private void listenForClientPortAndMapIt(byte[] address, Socket socket) throws IOException {
        debug(": listenForClientPortAndMapIt");
        // requestOutStream goes into the endpoint map, where createSocket writes REQ commands to
        // the listener.
        final DataOutputStream requestOutStream = new DataOutputStream(socket.getOutputStream());
        final DataInputStream requestInStream = new DataInputStream(socket.getInputStream());

        // One thread per REG channel, running until a read on it fails.
        Thread th = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        String endpoint = null;
                        try {
                            debug("reading channel (PORT or KEEP ALIVE)");
                            int cmd = requestInStream.readInt();
                            if (cmd == Utils.PORT) {
                                debug(" PORT, reading port#");

                                int port = requestInStream.readInt();//this is the remote ObjectEndpoint port

                                // One channel can announce several ports, each becoming its own
                                // endpoint.
                                endpoint = Utils.getDestinationString(address, port);
                                debug("mapping to endpoint " + endpoint);

                                // A later PORT for the same endpoint replaces the earlier stream.
                                Object obj = m_mapEndpoint2requestStream.put(endpoint, requestOutStream);
                                if (obj != null) {
                                    debug(" MAPPING OVERWRITTEN ! Last object is " + obj);
                                }

                            } else if (cmd == Utils.K_A) {
                                debug("KEEP_ALIVE");
                            } else {
                                debug("OTHER thing received " + cmd);
                            }
                        } catch (IOException ioexception) {

                            debug("**** exception in mapper thread: " + ioexception);

                            // Drops every endpoint this channel announced, not only the last one.
                            m_mapEndpoint2requestStream.values().removeIf(s -> s == requestOutStream);

                            // endpoint is non-null only if the failure came after a PORT read in
                            // the same pass.
                            closeStreamForEndpoint(requestOutStream, endpoint);
                            break;
                        }
                    }
                }
            };

        th.start();
        debug(": listenForClientPortAndMapIt THREAD STARTED");
    }

    /**
     * With no registered channel for the endpoint this connects directly; otherwise it sends
     * MAGIC, REQ, port and waits for the RET callback.
     */
    public Socket createSocket(String address, int port) throws IOException {
        String endpoint = Utils.getDestinationString(address, port);
        debug("CreateSocket to " + endpoint);

        DataOutputStream requestStream = (DataOutputStream) m_mapEndpoint2requestStream.get(endpoint);
        if (requestStream == null) {
            debug("!!!!! WARNING: no channel for address: " + address + ":" + port);
            return new Socket(address, port);
        }

        // The pool is created before REQ is sent, so a quick RET finds it instead of being
        // ignored.
        ServerCallbackPool requestPool = getSocketPool(endpoint);

        debug("CreateSocket sending REQ");

        // Locking the stream keeps the three ints of concurrent requests from interleaving.
        synchronized (requestStream) {
            try {
                requestStream.writeInt(Utils.MAGIC);
                requestStream.writeInt(Utils.REQ);
                requestStream.writeInt(port);
                requestStream.flush();
                debug("CreateSocket REQ sent waiting socket");
            } catch (IOException e) {
                debug("CreateSocket EXCEPTION during sending REQ !");
                logEvent(e);
                // The failed channel is closed and unmapped, so later calls to this endpoint
                // connect directly.
                closeStreamForEndpoint(requestStream, endpoint);
                throw new ConnectException(e.getMessage());
            }
        }
        // Blocks up to m_getSocketDelay, throwing ConnectException on timeout.
        return requestPool.getSocket();
    }

    private void closeStreamForEndpoint(DataOutputStream stream, String endpoint) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
            }
        }
        m_mapEndpoint2requestStream.remove(endpoint);
    }

    private ServerCallbackPool getSocketPool(String endpoint) {
        ServerCallbackPool requestPool;
        // Done under the map lock so two threads cannot create separate pools for one endpoint.
        synchronized (m_mapEndPoint2ServerCallbackPool) {
            requestPool =
                (ServerCallbackPool) m_mapEndPoint2ServerCallbackPool.get(endpoint);
            if (requestPool == null) {
                requestPool = new ServerCallbackPool();
                m_mapEndPoint2ServerCallbackPool.put(endpoint, requestPool);
            }            // else: nothing to do
        }
        return requestPool;
    }

    public ServerSocket createServerSocket(int port) throws IOException {
        debug(".CreateSERVERSocket to port " + port);
        return new GeniusServerSocket(port) ;
    }
    /**
     * Any two instances are equal, and hashCode returns one constant for all of them, keeping the
     * two consistent.
     */
    public boolean equals(Object obj) {
        return (obj instanceof GensrvServerSocketFactory) ;
    }

    public int hashCode() {
        return 1545548211;
    }
}
