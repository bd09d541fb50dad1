package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SecureTCPLinkLayer extends TCPLinkLayer {
    /**
     * if set to <code>true</code>, the layer may initiate the communication with the peer. Otherwise outbound
     * connection requests are refused.
     */
    public static final String IDINI_CONNECT = "connect";

    /**
     * specify the cipher suites supported on the server (comma, space or tab separated string).
     */
    public static final String IDINI_CIPHER_SUITES_SERVER = "cipherSuitesServer";

    /**
     * specify the cipher suites supported on the client (comma, space or tab separated string).
     */
    public static final String IDINI_CIPHER_SUITES_CLIENT = "cipherSuitesClient";

    /**
     * the server needs the client authentication or not.
     */
    public static final String IDINI_CLIENT_AUTHENTICATION = "clientAuthentication";

    /**
     * specify the keystore file path of the client. If not set, no keystore will be loaded.
     */
    public static final String IDINI_CLIENT_KEYSTORE_PATH = "clientKeyStorePath";

    /**
     * specify the truststore file path of the client. If not set, no truststore will be loaded.
     */
    public static final String IDINI_CLIENT_TRUSTSTORE_PATH = "clientTrustStorePath";

    /**
     * specify the keystore file path of the server. If not set, no keystore will be loaded.
     */
    public static final String IDINI_SERVER_KEYSTORE_PATH = "serverKeyStorePath";

    /**
     * specify the truststore file path of the server. If not set, no truststore will be loaded.
     */
    public static final String IDINI_SERVER_TRUSTSTORE_PATH = "serverTrustStorePath";

    /**
     * secure TCP filter name
     */
    public static final String IDINI_SECURE_TCP_FILTER_CLASS = "secureTCPFilterClass";

    private static final String TLS_SECURE_SOCKET_PROTOCOL = "TLS";

    private static final String SUN_KEY_MANAGEMENT_ALGORITHM = "SunX509";

    private static final String SUN_KEYSTORE_TYPE = "JKS";

    private static final String POSITIVE_SECURE_TCP_FILTER_CLASS_NAME = "PositiveSecureTCPFilter";

    private boolean m_isClientAuthentication = false;

    private String[] m_strCipherSuitesServerArray;

    private String[] m_strCipherSuitesClientArray;

    private boolean m_isConnect = false;

    private String m_strClientKeyStorePath = null;

    private String m_strClientTrustStorePath = null;

    private String m_strServerKeyStorePath = null;

    private String m_strServerTrustStorePath = null;

    private ISecureTCPFilter mSecureTCPFilter = null;

    private SSLSocketFactory m_sslFactoryClient = null;

    /**
     * create SSL context thanks to parameters.
     *
     * @param secureSocketProtocolStr secure socket protocol
     * @param keyManagementAlgoStr key management algorithm
     * @param keystoreTypeStr keystore type related to the key file
     * @param keystorePath keystore path
     * @param keystorePasswd keystore password
     * @param truststorePath truststore path
     * @param truststorePasswd truststore password
     *
     * @return SSLContext
     *
     * @throws KeyStoreException if an error occurs with a key store
     * @throws UnrecoverableKeyException if an error occurs for protected key unrecoverable
     * @throws NoSuchAlgorithmException if an error occurs for an algorithm does not exist or not supported
     * @throws CertificateException  if an error occurs for a certificate
     * @throws IOException   if an error occurs for a KeyStore I/O
     * @throws KeyManagementException if an error occurs for key management
     */
    private static SSLContext createSSLContext(String secureSocketProtocolStr, String keyManagementAlgoStr,
            String keystoreTypeStr, String keystorePath, char[] keystorePasswd, String truststorePath,
            char[] truststorePasswd) throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException,
            CertificateException, IOException, KeyManagementException {
        KeyManagerFactory kmf = null;
        TrustManagerFactory tmf = null;

        // <protocol> the [secure] socket protocol to use.
        SSLContext ctx = SSLContext.getInstance(secureSocketProtocolStr);

        // A null path leaves the factory null, so ctx.init falls back to the platform's default
        // key managers. The same holds for the trust store below.
        if (null != keystorePath) {
            // The KeyManagerFactory is used to create key managers, which manage the key material
            // that is sent by an SSL/TLS engine to authenticate to connection peers.
            kmf = KeyManagerFactory.getInstance(keyManagementAlgoStr);

            KeyStore ks = KeyStore.getInstance(keystoreTypeStr); // JKS
            // The same password both opens the store and recovers the private keys, so the two
            // must match in the keystore file.
            ks.load(new FileInputStream(keystorePath), keystorePasswd);
            kmf.init(ks, keystorePasswd);
        }

        if (null != truststorePath) {
            // The TrustManagerFactory is used to create trust managers, which are in charge of managing the trust material
            // that is used to decide whether credentials presented by a peer should be accepted.
            tmf = TrustManagerFactory.getInstance(keyManagementAlgoStr);

            KeyStore ts = KeyStore.getInstance(keystoreTypeStr); // JKS
            ts.load(new FileInputStream(truststorePath), truststorePasswd);
            // Trust stores hold only certificates, so no key password is needed here.
            tmf.init(ts);
        }

        // KeyManager's decide which certificate and key to use to identify themselves.
        // TrustManager's decide whether to allow connections based on the certificate presented by the peer.
        // A missing store falls back to the default managers.
        ctx.init(kmf != null ? kmf.getKeyManagers() : null, tmf != null ? tmf.getTrustManagers() : null, null);

        return ctx;
    }

    private String[] getCipherSuitesProperty(PropertyReader rdr, final String property) {

        String[] strCipherSuitesArray = null;
        // The property is split on commas, spaces and tabs, e.g. "A, B\tC" gives {A,B,C}. An empty
        // or missing property returns null instead of an empty array.
        String strCipherSuite = rdr.getAsString(property, "");
        StringTokenizer strTokenizer = new StringTokenizer(strCipherSuite, ", \t");
        int numberOfCipherSuite = strTokenizer.countTokens();

        if (numberOfCipherSuite > 0) {
            strCipherSuitesArray = new String[numberOfCipherSuite];

            // Initialize the cipher suites to be used by the server and client
            for (int i = 0; i < numberOfCipherSuite; i++) {
                strCipherSuitesArray[i] = strTokenizer.nextToken();
            }
        }

        return strCipherSuitesArray;
    }

    @Override
    protected void initClient(PropertyReader rdr) throws Exception {

        // Get from the properties
        m_isConnect = rdr.getAsBoolean(IDINI_CONNECT, false);
        if (m_isConnect) {
            // Client settings are read and the SSL context is built only when connect is enabled.
            // Otherwise m_sslFactoryClient stays null and outbound use is refused.
            super.initClient(rdr);
            m_strCipherSuitesClientArray = getCipherSuitesProperty(rdr, IDINI_CIPHER_SUITES_CLIENT);
            // Create the trust and key managers, and initialize the SSL context (for the client)
            m_strClientKeyStorePath = rdr.getAsString(IDINI_CLIENT_KEYSTORE_PATH, null);
            m_strClientTrustStorePath = rdr.getAsString(IDINI_CLIENT_TRUSTSTORE_PATH, null);
            SSLContext ctxClient = createSSLContext(TLS_SECURE_SOCKET_PROTOCOL, SUN_KEY_MANAGEMENT_ALGORITHM,
                    SUN_KEYSTORE_TYPE, m_strClientKeyStorePath, "KEYSTORE_PASSWORD".toCharArray(), m_strClientTrustStorePath,
                    "KEYSTORE_PASSWORD".toCharArray());
            // Create the socket factory for the client
            m_sslFactoryClient = ctxClient.getSocketFactory();
        }
    }

    @Override
    protected void initServer(PropertyReader rdr) throws Exception {
        if (rdr.getAsBoolean("accept", false)) {

            // The accept port must lie within 1..65535. The backlog must lie within 1..250 and
            // defaults to 10.
            int iPort = (int)rdr.getAsLong("acceptPort", 1L, 65535L);
            int iBacklog = (int)rdr.getAsLong("backlog", 1, 250, 10);
            // TODO: m_isNotifyConnectionFromAcceptThread should only be determined once at init time
            m_isNotifyConnectionFromAcceptThread = rdr.getAsBoolean("notifyConnectionFromAcceptThread",
                    m_isNotifyConnectionFromAcceptThread);

            // Without an address the socket binds to all interfaces.
            InetAddress listenAddr = rdr.getAsInetAddress("acceptAddress", InetAddress.getByName("0.0.0.0"));

            // Client authentication and cipher suites used for accepted connections
            m_isClientAuthentication = rdr.getAsBoolean(IDINI_CLIENT_AUTHENTICATION, false);
            m_strCipherSuitesServerArray = getCipherSuitesProperty(rdr, IDINI_CIPHER_SUITES_SERVER);

            // Create the trust and key managers, and initialize the SSL context (for the server)
            m_strServerKeyStorePath = rdr.getAsString(IDINI_SERVER_KEYSTORE_PATH, null);
            m_strServerTrustStorePath = rdr.getAsString(IDINI_SERVER_TRUSTSTORE_PATH, null);
            // Defaulting on the class that should always accept SSL session
            String defaultFilterClassName = this.getClass().getName() + "$" + POSITIVE_SECURE_TCP_FILTER_CLASS_NAME;
            // With no filter configured, the nested PositiveSecureTCPFilter is used; the "$" in
            // its name is the JVM name of a nested class. A custom filter needs a public
            // no-argument constructor.
            mSecureTCPFilter = (ISecureTCPFilter) rdr.getAsClass(IDINI_SECURE_TCP_FILTER_CLASS, defaultFilterClassName)
                    .newInstance();
            debug(128L, "Creating server socket on port " + iPort + "@" + listenAddr + " backlog=" + iBacklog
                    + " legacyNotify=" + m_isNotifyConnectionFromAcceptThread + " clientAuthentication="
                    + m_isClientAuthentication + "serverKeyStorePath=" + m_strServerKeyStorePath
                    + "serverTrustStorePath=" + m_strServerTrustStorePath);

            // createServerSocket(int port, int backlog, InetAddress bindAddr)
            SSLContext ctxServer = createSSLContext(TLS_SECURE_SOCKET_PROTOCOL, SUN_KEY_MANAGEMENT_ALGORITHM,
                    SUN_KEYSTORE_TYPE, m_strServerKeyStorePath, "KEYSTORE_PASSWORD".toCharArray(), m_strServerTrustStorePath,
                    "KEYSTORE_PASSWORD".toCharArray());
            SSLServerSocketFactory sslSrvFact = ctxServer.getServerSocketFactory();
            SSLServerSocket ss = (SSLServerSocket)(sslSrvFact.createServerSocket(iPort, iBacklog, listenAddr));
            // The suites come from getCipherSuitesProperty and are null when none are configured.
            if (null != m_strCipherSuitesServerArray) {
                ss.setEnabledCipherSuites(m_strCipherSuitesServerArray);
            }
            // When this is true, handshakes from clients that present no certificate trusted by
            // the server trust store fail.
            ss.setNeedClientAuth(m_isClientAuthentication);
            m_acceptor = new SecureConnectionAcceptor(ss);
        }
    }

    @Override
    protected ConnectionHandler getOrCreateConnectionHandler(final ProtocolSession sess) throws ProtocolException {
        ConnectionHandler h = (ConnectionHandler)getLayerSessionData(sess);
        // A session with no handler can get one only when outbound connections are allowed.
        // Otherwise the request is refused.
        if ((null == h) && (false == m_isConnect)) {
            ProtocolException except = new ProtocolException(this, sess, "getOrCreateConnectionHandler: the connection is refused");
            throw except;
        }
        if (h == null) {
            // create the socket and proceed with the connection process
            try {
                // The socket connects to the configured default remote address and port, and port
                // 0 lets the OS pick the local port.
                SSLSocket s = (SSLSocket)(m_sslFactoryClient.createSocket(m_dfltRemoteAddr, m_dfltRemotePort, m_dfltLocalAddr, 0));
                if (null != m_strCipherSuitesClientArray) {
                    s.setEnabledCipherSuites(m_strCipherSuitesClientArray);
                }
                h = new ConnectionHandler(sess, s, false);
            } catch (IOException ex) {
                throwProtocolException(sess, ex);
            }
        }
        return h;
    }

    public class SecureConnectionAcceptor implements Runnable, IConnectionAcceptor {

        private SSLServerSocket m_acceptSocket;
        private Thread m_thread;
        /**
         * This flag is set by stop() and read by the accept thread.
         */
        private boolean terminate = false;

        SecureConnectionAcceptor(SSLServerSocket s) {
            m_acceptSocket = s;
            m_thread = new Thread(this);
            // As a daemon thread, the acceptor does not keep the JVM alive.
            m_thread.setDaemon(true);
        }

        /**
         * Find the client and CA name's contained in the SSL session certificate
         * @param sslSession the SSL session
         * @return a string containing the names
         */
        private String getCertificatNames(SSLSession sslSession) {
            String strDName = "";
            try {
                // Try to check if the client is authenticated
                // 0 - client (ID, DName, etc)
                // 1 - the CA
                Certificate[] certificateArray = sslSession.getPeerCertificates();
                // Names are reported only for a chain of two or more certificates, and both values
                // are read from entry 0, the subject and its issuer. A failure yields "", which
                // only affects the debug text.
                if (certificateArray.length > 1) {
                    X509Certificate x509certificate = (X509Certificate) certificateArray[0];
                    X509Certificate x509CertificateCA = (X509Certificate) certificateArray[0];
                    strDName = "DName=" + x509certificate.getSubjectDN().getName() + "\nCA=" + x509CertificateCA.getIssuerDN().getName();
                }
            } catch (SSLPeerUnverifiedException ex) {
                debug(64L, "Exception " + ex);
            }
            return strDName;
        }

        /**
         * Start the thread.
         */
        @Override
        public void start() {
            m_thread.start();
        }

        /**
         * Ask the thread to stop by closing the socket.
         */
        @Override
        public void stop() {
            terminate = true;
            try {
                if (m_acceptSocket != null) {
                    m_acceptSocket.close();
                    // Closing the socket makes the blocked accept() throw, which ends the loop.
                    // The exception is not logged because terminate is already set.
                    m_acceptSocket = null;
                }
            } catch (IOException ex) {
            }
        }

        @Override
        public void run() {
            debug(128L, "connection thread running");
            while (terminate == false) {
                try {
                    debug(128L, "waiting for connection");
                    // If stop() has already nulled the socket, this throws NullPointerException,
                    // which the catch below absorbs.
                    SSLSocket s = (SSLSocket) (m_acceptSocket.accept());

                    // Does the handshake and checks the certificate
                    // The convention is for the client to initiate the handshake.
                    // (From the API reference)
                    // Blocks until handshaking is completed successfully or an SSLException is thrown.
                    SSLSession sslSession = s.getSession();

                    // When the filter refuses a connection, the accepted socket is closed and
                    // the loop waits for the next client.
                    if (false == mSecureTCPFilter.accept(sslSession)) {
                        debug(128L, "Connection refused by the filter");
                        s.close();
                        continue;
                    }

                    debug(128L, "Connection accepted" + "\nConnected Cipher suite: "
                            + sslSession.getCipherSuite() + "\n" + getCertificatNames(sslSession));

                    // Each accepted connection gets a fresh session. Creating the handler ties the
                    // socket to that session.
                    ProtocolSession sess = createSession();
                    @SuppressWarnings("unused")
                    ConnectionHandler h = new ConnectionHandler(sess, s, true);
                } catch (Exception ex) {
                    // Errors after stop() are expected and so are not logged. Any other error only
                    // skips the current client.
                    if (terminate == false) {
                        debug(64L, "Exception " + ex);
                        logEvent(ex);
                    }
                }
            }
        }
    }

    public static class PositiveSecureTCPFilter implements ISecureTCPFilter{
        @Override
        public boolean accept(SSLSession sslSession) {
            // The SSL session always accepted
            return true;
        }
    }

    @Override
    public void requestConnection(final ProtocolSession session, final ProtocolConnectionInfo connectionInfo) throws ProtocolException {

        if (false == m_isConnect) {
            ProtocolException except = new ProtocolException(this, session, "requestConnection: unsupported operation");
            throw except;
        }

        InetAddress addr = m_dfltRemoteAddr;
        int iPort = m_dfltRemotePort;
        // Profiling is ended even when the connection attempt later fails.
        endProfiling(session, 1);
        if (connectionInfo != null) {
            String strAddr = connectionInfo.getAddress();
            if (strAddr != null) {
                // format is either
                // addr
                // addr:port
                StringTokenizer st = new StringTokenizer(strAddr, ":");
                String strHost = st.nextToken();
                try {
                    addr = InetAddress.getByName(strHost);
                } catch (UnknownHostException ex) {
                    throw new IllegalArgumentException("host: " + strHost);
                }
                if (st.hasMoreTokens()) {
                    String strPort = st.nextToken();
                    try {
                        iPort = Integer.parseInt(strPort);
                    } catch (NumberFormatException ex) {
                        throw new IllegalArgumentException("port: " + strPort);
                    }
                }
            }
        }
        try {
            debug(64L, "attempt connect to " + addr + ":" + iPort);
            SSLSocket s = (SSLSocket) (m_sslFactoryClient.createSocket(addr, iPort, m_dfltLocalAddr, 0));
            if (null != m_strCipherSuitesClientArray) {
                s.setEnabledCipherSuites(m_strCipherSuitesClientArray);
            }
            @SuppressWarnings("unused")
            ConnectionHandler h = new ConnectionHandler(session, s, false);
        } catch (IOException ex) {
            // Connect failures are logged only when m_logFailConnect is enabled, but they are
            // always rethrown.
            if (m_logFailConnect) {
                logEvent(ex);
            }
            throwProtocolException(session, ex);
        }
    }
}
