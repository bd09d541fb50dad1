package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class implements the NL protocol entity.
 * The NL entity provides the service of multiplexing of the upper 
 * sessions to the sessions of the lower protocol entity, and vice versa.
 * 
 * <p>
 * <em><a name="NL_CONNECTION_INFO_INPUT"></a>Input parameters for connection establishment.</em>
 * The connection info provided by the upper protocol entity may contain:
 * <ul>
 * <li> the NL address for this NL session (own address) as a {@link CgsAddress CgsAddress}.
 *      If none is provided, the <b>localAddress</b> parameter is used;
 *      if this is not provided either, the connection request fails.</li>
 * <li> the NL address of the remote layer entity (other address) as a
 *      {@link CgsAddress CgsAddress}. If none is provided, or if its type is not one of
 *      <code>UNKNOWN</code>, <code>PHONE_NUMBER</code>, <code>PND</code> or <code>PDA</code>,
 *      an empty <code>CgsAddress</code> is used.</li>
 * </ul>
 * 
 * <p>
 * <em>Configuration parameters (from properties file).</em>
 * <ul>
 * <li> Parameter <b>localAddressPolicy</b>. Local address policy to apply 
 *      when a new upper connection is passed up. Value may be one of:
 *      <ul>
 *      <li> <code>"substitution"</code> : the local address of a connection is
 *           replaced by the local address provided by the NL layer entity (but,
 *           if the NL layer does not provide a local address,
 *           the previous one is used)</li>
 *      <li> <code>"courtesy"</code> (default) : the local address is set with the local address provided
 *           by the NL entity only if none was previously provided.</li>
 *      <li> <code>"deletion"</code> : in all cases, the local address in connection info is set
 *           to an empty address (ie: unknown)</li>
 *      </ul></li>
 * <li> Parameter <b>remoteAddressPolicy</b>. Remote address policy to apply 
 *      when a new upper connection is passed up, with the same values as above
 *      applied to the remote address.</li>
 * <li> Parameter <b>localAddress</b>. Optional parameter giving the local NL address
 *      (own address) used when none is provided in the input parameters for connection
 *      establishment.</li>
 * <li> Parameter <b>localAddressType</b>. Specifies the type of the above <b>localAddress</b>
 *      parameter. If absent, the address type is assumed <code>UNKNOWN</code>; it may contain
 *      any one of:
 *      <ul>
 *      <li> <code>UNKNOWN</code></li>
 *      <li> <code>PDA</code></li>
 *      <li> <code>PND</code></li>
 *      </ul></li>
 * <li> Parameter <b>initialCapacity</b>. Initial capacity of the maps holding the
 *      connections handled by the NL entity.</li>
 * </ul>
 * <br><em>Notes</em>:<ul>
 * <li> Each lower session that is passed to the service user
 *      is associated to a unique "ordered address pair" (local address, remote address).</li>
 * <li> When an upper connection is terminated, then the corresponding lower connection
 *      is terminated too.</li>
 * </ul>
 */
public class NLProtocol extends CgsAbstractProtocolLayer {
    /** Set of quadruplets currently managed. */
    protected NLQuadrupletSet mNLQuadrupletSet = null;
    /** Local NL address for this session (may be <code>null</code>). */
    protected CgsAddress mLocalAddress = null;
    /** Local address policy to apply. */
    private AddressPolicy mLocalAddressPolicy = null;
    /** Remote address policy to apply. */
    private AddressPolicy mRemoteAddressPolicy = null;
    
    static final String LOCAL_ADDRESS_POLICY_KEY = "localAddressPolicy";
    static final String REMOTE_ADDRESS_POLICY_KEY = "remoteAddressPolicy";
    static final String LOCAL_NL_ADDRESS_KEY = "localAddress";
    static final String LOCAL_NL_ADDRESS_TYPE_KEY = "localAddressType";
    static final String INITIAL_CAPACITY_KEY = "initialCapacity";
    
    static final String DEFAULT_LOCAL_ADDRESS_POLICY = CourtesyAddressPolicy.POLICY_NAME;
    static final String DEFAULT_REMOTE_ADDRESS_POLICY = CourtesyAddressPolicy.POLICY_NAME;
    static final String DEFAULT_LOCAL_NL_ADDRESS = null;
    static final String DEFAULT_LOCAL_NL_ADDRESS_TYPE = CgsAddressType.UNKNOWN.toString();
    static final int DEFAULT_INITIAL_CAPACITY = 1000;

    
    @Override
    public void init() throws Exception {
        String functionName = "init";
        enterFunction(functionName);
        
        try
        {
            // Call parent method.
            super.init();
            
            // Retrieve address policies.
            PropertyReader pr = getPropertyReader();
            
            // Both policies are resolved at init and never change afterwards. An unrecognised name
            // makes init throw.
            mLocalAddressPolicy = getAddressPolicy(pr.getAsString(LOCAL_ADDRESS_POLICY_KEY, DEFAULT_LOCAL_ADDRESS_POLICY));
            log(4, functionName, "local address policy = " + mLocalAddressPolicy.toString());

            mRemoteAddressPolicy = getAddressPolicy(pr.getAsString(REMOTE_ADDRESS_POLICY_KEY, DEFAULT_REMOTE_ADDRESS_POLICY));
            log(4, functionName, "remote address policy = " + mRemoteAddressPolicy.toString());

            // Retrieve local address.
            CgsAddressType addressType =
                CgsAddressType.retrieve(
                    pr.getAsString(
                        LOCAL_NL_ADDRESS_TYPE_KEY,
                        DEFAULT_LOCAL_NL_ADDRESS_TYPE));

            // The address type decides how localAddress is read. UNKNOWN takes an optional string,
            // PDA a number from 0 to Long.MAX_VALUE, and PND a mandatory string. Any other type,
            // including IP, makes init fail.
            if (CgsAddressType.UNKNOWN.equals(addressType)) {
                String addressStr =
                    pr.getAsString(LOCAL_NL_ADDRESS_KEY, DEFAULT_LOCAL_NL_ADDRESS);
                if (null != addressStr) {
                    // The configured localAddress is used only when a connection request supplies
                    // no local address of its own.
                    mLocalAddress = new CgsAddress(CgsAddressType.UNKNOWN, addressStr);
                } else {
                    mLocalAddress = null;
                }
            } else if (CgsAddressType.PDA.equals(addressType)) {
                mLocalAddress = new CgsAddress(
                    CgsAddressType.PDA,
                    Long.toString(pr.getAsLong(LOCAL_NL_ADDRESS_KEY, 0, Long.MAX_VALUE)));
            } else if (CgsAddressType.PND.equals(addressType)) {
                mLocalAddress = new CgsAddress(
                    CgsAddressType.PND,
                    pr.getAsString(LOCAL_NL_ADDRESS_KEY));
            } else {
                Exception except = new IllegalArgumentException("Unsupported address type: " + addressType.toString());
                logEvent(except);
                log(16, functionName, except);
                throw except;
            }

            if (null != mLocalAddress) {
                log(
                    4,
                    functionName,
                    "local address: "
                        + mLocalAddress.getAddressAsString()
                        + "("
                        + addressType.toString()
                        + ")");
            }

            // Create NL quadruples set.
            mNLQuadrupletSet =
                new NLQuadrupletSet(
                    pr.getAsInteger(
                        INITIAL_CAPACITY_KEY,
                        0, Integer.MAX_VALUE,
                        DEFAULT_INITIAL_CAPACITY));
        }
        finally {
            exitFunction(functionName);
        }
    }
    
    @Override
    public void end() {
        String functionName = "end";
        enterFunction(functionName);
        
        try
        {
            // Call parent method.
            super.end();
        }
        finally {
            exitFunction(functionName);
        }
    }
    
    @Override
    public void start() throws Exception {
        // Make quadruplet set empty.
        if (null != mNLQuadrupletSet) {
            mNLQuadrupletSet.clear();
        }
    }

    /**
     * <b>LNS service:</b> notifies the establishment of a lower connection.
     * 
     * @param session
     *      the new session
     * @param connectionInfo
     *      connection information
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
        String functionName = "notifyConnection";
        enterFunction(functionName, session);

        try {
            // 
            // Check parameters...
            //
            if (connectionInfo == null) {
                log(32, functionName, session, "connectionInfo is null");
                return;
            }
            
            //
            // Update session information with that provided by lower layer...
            //
            setLayerSessionData(session, connectionInfo);
        } finally {
            exitFunction(functionName, session);
        }
    }    

    /**
     * <b>NS service:</b> requests for a new connection.
     * 
     * @param upperSession
     *      the requesting session
     * @param connectionInfo
     *      connection information (see
     *      <a href="NLProtocol.html#NL_CONNECTION_INFO_INPUT">NL connection info</a>)
     * 
     * @throws ProtocolException
     */    
    public void requestConnection(
        ProtocolSession upperSession,
        ProtocolConnectionInfo connectionInfo)
        throws ProtocolException {

        String functionName = "requestConnection";
        enterFunction(functionName, upperSession);

        ProtocolSession lowerSession = null;
        NLQuadruplet quadruplet = null;

        try
        {

            //
            // Get local NL address.
            //
            CgsAddress localNLAddress = CgsUtilities.getLocalAddressFromMap(connectionInfo.getMap());
            // Addresses given in the connection info take precedence over the configured
            // localAddress parameter.
            if (null == localNLAddress) {
                if (null == mLocalAddress) {
                    log(
                        16,
                        functionName,
                        upperSession,
                        "Unsupported capability: no local NL address");
                    throwProtocolException(
                        upperSession,
                        "Unsupported capability: no local NL address");
                }
                localNLAddress = mLocalAddress;
            }

            //
            // Get remote NL address.
            // 
            CgsAddress remoteNLAddress = CgsUtilities.getRemoteAddressFromMap(connectionInfo.getMap());
            if (null == remoteNLAddress) {
                remoteNLAddress = new CgsAddress();
            } else {
                CgsAddressType type = remoteNLAddress.getAddressType();
                // Only these four remote types are kept. Any other type, IP included, is replaced
                // by an empty address, and so it shares a single key with every other unaddressed
                // remote.
                if (CgsAddressType.UNKNOWN != type
                    && CgsAddressType.PHONE_NUMBER != type
                    && CgsAddressType.PND != type
                    && CgsAddressType.PDA != type) {
                    remoteNLAddress = new CgsAddress();
                }
            }

            //
            // Lock our quadruplet set while we check whether the same pair
            // of local/remote addresses is used.
            // This is to prevent that a new session is created only to find later
            // that the same pair of addresses is already used elsewhere
            // (this algorithm shall make sure that a given pair of 
            // local/remote addresses will be used only once on sessions 
            // sent to the lower layers supported by this layer).
            //
            ProtocolConnectionInfo lowerConnectionInfo = null;
            // The set's own methods synchronize on the set object itself, so holding this lock
            // makes the lookup, the creation and the add below one atomic step. No other thread
            // can register the same address pair in between.
            synchronized (mNLQuadrupletSet) 
            {
                //
                // Check that the address pair is free, then create the new
                // lower session, register its quadruplet in the set and
                // create a connection info structure for this session.
                //
                if (null != mNLQuadrupletSet.getByAddresses(localNLAddress, remoteNLAddress)) {
                    log(
                        8,
                        functionName,
                        upperSession,
                        "The addresses are already used by another session, key:"
                            + mNLQuadrupletSet.generateAddressKey(localNLAddress, remoteNLAddress));
                    throwProtocolException(
                        upperSession,
                        "The addresses are already used by another session");
                }

                lowerSession = createSession();
                log(
                    8,
                    functionName,
                    lowerSession,
                    upperSession,
                    "new lower session created");

                quadruplet = new NLQuadruplet(lowerSession, upperSession, localNLAddress, remoteNLAddress);
                mNLQuadrupletSet.add(quadruplet);

                // The lower connection is always requested with empty local and remote addresses.
                // The NL addresses travel inside each frame header, not in the lower connection
                // info.
                lowerConnectionInfo = new ProtocolConnectionInfo("");
                CgsUtilities.putLocalAddressToConnectionInfo(new CgsAddress(), lowerConnectionInfo);
                CgsUtilities.putRemoteAddressToConnectionInfo(new CgsAddress(), lowerConnectionInfo);

                setLayerSessionData(lowerSession, lowerConnectionInfo);
            }

            //
            // Finally, request for a new connection on behalf of the upper user.
            //
            passDownConnectionRequest(lowerSession, lowerConnectionInfo);
        } catch (ProtocolException except) {
            // invalid arguments: connection not established: release resources...
            mNLQuadrupletSet.remove(quadruplet);
            // ... and re-throw exception.
            throw except;
        } catch (StackTopologyException except) {
            // cannot pass the connection request down:
            // connection not established: release resources, log and report.
            mNLQuadrupletSet.remove(quadruplet);
            logEvent(except);
            log(16, functionName, lowerSession, upperSession, except);
            throwProtocolException(upperSession, except);
        } finally {
            exitFunction(functionName, upperSession);
        }
    }

    /**
     * <b>NS service:</b> requests for write data.
     * 
     * @param upperSession
     *      the requesting session
     * @param data
     *      data to send
     * 
     * @throws ProtocolException
     *      if the session is unknown
     */    
    public void downData(ProtocolSession upperSession, ProtocolBuffer data) throws ProtocolException {
        String functionName = "downData";
        enterFunction(functionName, upperSession);

        debugData(8, functionName, upperSession, data);

        try
        {
            NLQuadruplet quadruplet = mNLQuadrupletSet.getByUpperSession(upperSession);

            if (null == quadruplet) {
                log(32, functionName, upperSession, "unknown session");
                throw new ProtocolException(this, upperSession, "unknown session");
            }

            //
            // Retrieve local and remote address to add to the frame.
            //
            ProtocolSession lowerSession = null;
            CgsAddress localAddress = null;
            CgsAddress remoteAddress = null;
            // The three fields are read under one lock to get a consistent snapshot, because
            // getUpperSession may rebind the lower session at the same time.
            synchronized (quadruplet) 
            {
                lowerSession = quadruplet.getLowerSession();
                localAddress = quadruplet.getLocalAddress();
                remoteAddress = quadruplet.getRemoteAddress();
            }

            //
            // Encode the frame header
            displayFrameHeader(4, functionName, upperSession,
                localAddress, remoteAddress, "sending frame");
            // encodeAddress prepends to the header, so the address written last ends up first in
            // the frame. Encoding local and then remote puts the remote address first on the wire.
            // upData relies on exactly this order when it reads the first address as its own local
            // one.
            encodeAddress(data, localAddress);
            encodeAddress(data, remoteAddress);

            // prepare frame for pass down : all data should be ready to pass down
            data.setDataStart();
            data.passDown();

            // pass data down
            passDownData(lowerSession, data);
        } catch (StackTopologyException except) {
            // cannot pass, thrown by passDownData.
            // We can just ignore...
            // Log error.
            logEvent(except);
            log(16, functionName, upperSession, except);
        } catch (IllegalArgumentException except) {
            // cannot encode data.
            // We can just ignore...
            // Log error.
            logEvent(except);
            log(16, functionName, upperSession, except.getMessage());
        } finally {
            exitFunction(functionName, upperSession);
        }
    }

    /**
     * <b>LNS service:</b> notifies the receipt of data.
     * 
     * @param lowerSession
     *      the lower session
     * @param data
     *      data received
     */    
    public void upData(ProtocolSession lowerSession, ProtocolBuffer data) {
        String functionName = "upData";
        enterFunction(functionName, lowerSession);

        debugData(8, functionName, lowerSession, data);

        //
        // the session on which to pass the frame up.
        //
        ProtocolSession upperSession = null;

        try {
            // precaution: if no data for this session, just ignore it.
            if(data.countRemaining() == 0) {
                log(4, functionName, lowerSession, "no data");
                return;
            }

            // extract "local" and "remote" addresses: the sender's remote
            // address comes first in the frame, it is our local address
            CgsAddress localAddress = decodeAddress(data);
            CgsAddress remoteAddress = decodeAddress(data);

            displayFrameHeader(4, functionName, lowerSession,
                remoteAddress, localAddress, "receiving frame");            

            // Get upper session corresponding to this request
            if(data.countRemaining() > 0)
            {
                upperSession = getUpperSession(lowerSession, localAddress, remoteAddress);
                // go back to the start and pass data up
                data.setDataStart();
                data.passUp();
                log(8, functionName, lowerSession, upperSession,
                    "passing data up");
                passUpData(upperSession, data);
            }
            else
            {
                log(8, functionName, lowerSession,
                    "no more data to pass up");
            }
        } catch (IllegalArgumentException exception) {
            // cannot decode addresses.
            // We can just ignore...
            // Log error.
            log(8, functionName, lowerSession, "frame dropped: " + exception
                    .getMessage());
        } catch (StackTopologyException e) {
            logEvent(e);
            log(16, functionName, lowerSession, upperSession, e);
        } finally {
            exitFunction(functionName, lowerSession);
        }
    }

    /**
     * Retrieve from quadruplet set the current upper session for given addresses pair,
     * create it if not exist. Also performs the following actions related to
     * lower-layer session:
     *     <ul>
     *     <li> if a connection will be opened, check that
     *          its <code>ProtocolConnectionInfo</code> is available, then pass up
     *          a connection info built from it according to the address policies
     *     <li> if there was already another upper session for this lower session, it shall be closed.
     *     </ul>
     * 
     * @param lowerSession
     *      the lower session the frame was received on
     * @param localNLAddress
     *      local address
     * @param remoteNLAddress
     *      remote address
     */
    private ProtocolSession getUpperSession(
            ProtocolSession lowerSession, CgsAddress localNLAddress,
            CgsAddress remoteNLAddress)
        throws IllegalArgumentException, StackTopologyException {

        String functionName = "getUpperSession";

        // flag indicating if a connection shall be passed up
        boolean bPassUpConnection = false;
        // flag indicating if a connection shall be terminated
        boolean bPassUpEndOfConnection = false;
        // session of the connection to terminate if any
        ProtocolSession sessionEndOfConnection = null;
        // session of the connection to open.. or to reuse
        ProtocolSession upperSession = null;

        //
        // Lock on the quadruplet set
        //
        NLQuadruplet quadruplet = null;
        // Locking order is the set first, then a quadruplet, the same order add and remove use
        // internally. Keeping this order everywhere avoids lock-order deadlocks between these
        // threads.
        synchronized (mNLQuadrupletSet)
        {
            //
            // Try first to retrieve the quadruplet from address pairs.
            //
            quadruplet = mNLQuadrupletSet.getByAddresses(localNLAddress, remoteNLAddress);

            // session found for this address pair
            if (null != quadruplet) {

                synchronized (quadruplet)
                {
                    // get upper session of the header
                    upperSession = quadruplet.getUpperSession();

                    //
                    // The address pair arrived on another lower session:
                    // close the upper session previously bound to that
                    // lower session, if any.
                    //
                    if (lowerSession != quadruplet.getLowerSession()) {
                        // see if session is a new lower session
                        NLQuadruplet quadruplet2 = mNLQuadrupletSet.getByLowerSession(lowerSession);
                        
                        if (null != quadruplet2)
                        {
                            synchronized (quadruplet2)
                            {
                                mNLQuadrupletSet.remove(quadruplet2);
                                sessionEndOfConnection = quadruplet2.getUpperSession();
                                bPassUpEndOfConnection = true;
                            }
                        }
                        
                        // update quadruplet with new lower session.
                        mNLQuadrupletSet.remove(quadruplet);
                        quadruplet.setLowerSession(lowerSession);
                        mNLQuadrupletSet.add(quadruplet);
                   }
                }
            } else {
                //
                // Try if there is a previous quadruplet for the lower session.
                //

                quadruplet = mNLQuadrupletSet.getByLowerSession(lowerSession);
                if (null != quadruplet) {
                    synchronized (quadruplet) 
                    {
                        mNLQuadrupletSet.remove(quadruplet);
                        sessionEndOfConnection = quadruplet.getUpperSession();
                        bPassUpEndOfConnection = true;
                    }
                }
                
                //
                // We need to create a new quadruplet and associated session.
                //
                upperSession = createSession();
                quadruplet = new NLQuadruplet(lowerSession, upperSession, 
                    localNLAddress, remoteNLAddress);
                mNLQuadrupletSet.add(quadruplet);

                // UPPER CONNECTION : FLAG THAT TO PASS IT UP
                bPassUpConnection = true;
            }
        }
        
        //
        // End of used lower session does not require that we keep the set locked.
        //
        if (true == bPassUpEndOfConnection) {
            try {
                passUpEndOfConnection(sessionEndOfConnection);
                closeSessionIfOriginator(sessionEndOfConnection);
                log(8, functionName, sessionEndOfConnection, "session closed");
            } catch (StackTopologyException e) {
                // Log and continue, this must not block creation of new connection.
                log(16, functionName, sessionEndOfConnection, e);
            }
        }

        // Request for upper connection: connect this session...
        if (true == bPassUpConnection) 
        {
            // retrieve connection info for the lower session
            ProtocolConnectionInfo connectionInfo = 
                (ProtocolConnectionInfo) getLayerSessionData(lowerSession);

            // Connection info is stored by notifyConnection or by requestConnection. Without it no
            // upper connection can be built, and the just-added quadruplet is withdrawn so the
            // pair does not stay bound.
            if (null == connectionInfo) {
                mNLQuadrupletSet.remove(quadruplet);
                throw new IllegalArgumentException("no ProtocolConnectionInfo for session " + lowerSession);
            }

            // create connection info for upper layer
            ProtocolConnectionInfo upperConnectionInfo = new ProtocolConnectionInfo(
                remoteNLAddress.getAddressAsString());

            // copy the map from original connection info
            CgsUtilities.copyProtocolConnectionInfoMap(connectionInfo, upperConnectionInfo);

            // Prepare this connection info for upper layers, with a dedicated addresses.
            // This depends on address policies
            doUpLocalAddressPolicy(localNLAddress, upperConnectionInfo);
            doUpRemoteAddressPolicy(remoteNLAddress, upperConnectionInfo);

            // pass up the new connection

            try {
                log(8, functionName, lowerSession, upperSession,
                    "new upper session created");

                
                //
                // Indicate to the upper layer modules this new connection.
                //
                passUpConnection(upperSession, upperConnectionInfo);
            } catch (StackTopologyException e) {
                // session not connected : release resources and rethrow exception
                mNLQuadrupletSet.remove(quadruplet);
                closeSessionIfOriginator(upperSession);
                throw e;
            }
        }

        return upperSession;
    }

    /**
     * <b>LNS service:</b> notifies the end of a connection.
     * 
     * @param lowerSession
     *      the session to close
     */
    public void notifyEndOfConnection(ProtocolSession lowerSession) {
        String functionName = "notifyEndOfConnection";
        enterFunction(functionName, lowerSession);

        //
        // The upper session to terminate.
        //
        ProtocolSession upperSession = null;
        
        try {
            // close context for the lower session
            getContext().closeSession(lowerSession);
            closeSessionIfOriginator(lowerSession);
            
            // Keep the quadruplet set locked while looking up and removing the quadruplet
            boolean bPassUpEndOfConnection = false;
            // The lookup and the removal happen under one lock, so only one caller gets the
            // quadruplet and ends its upper session.
            synchronized (mNLQuadrupletSet)
            {
                NLQuadruplet quadruplet = mNLQuadrupletSet.getByLowerSession(lowerSession);
                if (null != quadruplet)
                {
                    mNLQuadrupletSet.remove(quadruplet);
                    upperSession = quadruplet.getUpperSession();
                    bPassUpEndOfConnection = true;
                }
            }
            
            if (true == bPassUpEndOfConnection)
            { 
                // pass up the event for the upper session
                passUpEndOfConnection(upperSession);
                closeSessionIfOriginator(upperSession);
            }
        } catch (StackTopologyException e) {
            // cannot pass the end of connection up.
            // We can just ignore...
            // Log error.
            log(16, functionName, lowerSession, upperSession, e);
        } finally {
            exitFunction(functionName, lowerSession);
        }
    }    

    /**
     * <b>NS service:</b> requests for the end of an existing connection.
     * 
     * @param upperSession
     *      the session to end.
     * 
     * @throws ProtocolException
     *      if the session is unknown
     */
    public void terminateConnection(ProtocolSession upperSession) throws ProtocolException {
        String functionName = "terminateConnection";
        enterFunction(functionName, upperSession);

        ProtocolSession lowerSession = null;

        try
        {
            // Close the upper session if this layer created it.
            closeSessionIfOriginator(upperSession);

            // Insure that this is an existing session.
            NLQuadruplet quadruplet = mNLQuadrupletSet.getByUpperSession(upperSession);
            if (null == quadruplet) {
                log(8, functionName, upperSession, "unknown session");
                throw new ProtocolException(
                    this,
                    upperSession,
                    "unknown session");
            }

            //
            // Remove this session from sessions set.
            // 
            synchronized (mNLQuadrupletSet) {
                // The quadruplet is removed before the lower session is terminated, so a frame
                // arriving meanwhile on that lower session finds no binding and opens a new upper
                // session instead.
                mNLQuadrupletSet.remove(quadruplet);
            }

            //
            // - close context for the lower session,
            // - request for the end of the connection,
            // - close the lower session and remove the quadruplet from the set.
            //
            // Finally, whatever happen, all resources related to
            // the lower session will be released.
            //
            lowerSession = quadruplet.getLowerSession();
            getContext().closeSession(lowerSession);
            try
            {
                passDownTerminateRequest(lowerSession);
            } finally {
                closeSessionIfOriginator(lowerSession);
                // This second remove is a no-op when the first one succeeded. It keeps the rule
                // that the binding is gone whatever passDownTerminateRequest does.
                mNLQuadrupletSet.remove(quadruplet);
            }
        } catch (StackTopologyException e) {
            // cannot pass the terminate request down;
            // we can just ignore...
            log(16, functionName, lowerSession, upperSession, e);
        } finally {
            exitFunction(functionName, upperSession);
        }
    }

    // local utilities
    protected static final DecimalFormat mCityCodeFormat = new DecimalFormat("00000");
    protected static final DecimalFormat mPndIdFormat = new DecimalFormat("00000000");

    /**
     * decode addresses
     * @param data ProtocolBuffer to decode, reference is left where it points after decoding is finished.
     * @return corresponding CgsAddress
     * @throws IllegalArgumentException
     *  Thrown when there are not enough data to decode the frame, or the address is invalid or of unsupported type.
     */
    protected CgsAddress decodeAddress(ProtocolBuffer data)
        throws IllegalArgumentException {
        // Two bytes are the minimum for any address, one for the type and one for the length. An
        // UNKNOWN address is exactly these two bytes.
        if (data.countRemaining() < 2)
            throw new IllegalArgumentException("frame is too short");
        // decode address type
        CgsAddressType addressType = decodeAddressType(data);

        // decode data length
        int addressLength = data.readUByte();

        // The declared length is checked against the remaining bytes before any address byte is
        // read, so a truncated frame is rejected here rather than part way through.
        if (data.countRemaining() < addressLength)
            throw new IllegalArgumentException("frame is too short");

        // custom formatting of address
        StringBuilder result;

        if(CgsAddressType.UNKNOWN.equals(addressType))
        {
            if(0 != addressLength)
                throw new IllegalArgumentException("adresse type UNKNOWN implies no address");
            result = new StringBuilder(1);
        }
        else if(CgsAddressType.PHONE_NUMBER.equals(addressType) ||
                CgsAddressType.PDA.equals(addressType))
        {
            if(addressLength < 1)
                throw new IllegalArgumentException("adresse type PHONE_NUMBER or PDA implies non null address");
            // Each byte holds two nybbles, so 2*addressLength digits at most. The extra slot is
            // spare capacity.
            result = new StringBuilder(2*addressLength+1);
            // get first digit if available
            int value = data.readNybble();
            // A leading 0xF nybble is the filler added by encodeAddress for an odd digit count and
            // is not part of the number. Any other first nybble must be a decimal digit.
            if(0xF != value)
            {
                if(0x0 > value || 0x9 < value)
                    // invalid digit
                    throw new IllegalArgumentException("invalid digit:" + Integer.toHexString(value));
                result.append(value);
            }
            // decode the other digits
            for(int i=1; i<2*addressLength; i++)
            {
                result.append(data.readBCD(1));
            }

        }
        else if(CgsAddressType.PND.equals(addressType))
        {
            // PND address specific decoding
            // get the PND fixed length address in the form "ccccc#nnnnnnnn"
            if(6 != addressLength)
                throw new IllegalArgumentException("adresse type PND implies a 6-bytes address");
            result = new StringBuilder(14);
            long cityCode = data.readUInt16();
            long pndId = data.readUInt32();
            // The id is formatted to eight digits, so an id above 99999999 would not fit the
            // "ccccc#nnnnnnnn" form. It is logged but still accepted, and the frame is not
            // dropped.
            if(99999999 < pndId)
            {
                // PND with invalid id is still processed
                log(16, "decodeAddress",
                    "invalid PND id: " + pndId + ", processing nevertheless");
            }
            // Zero padding restores the fixed form. For example, a city code of 42 and an id of
            // 1234 give "00042#00001234", the same string encodeAddress accepts.
            String cityCodeStr;
            String pndIdStr;
            synchronized (mCityCodeFormat) {
                cityCodeStr = mCityCodeFormat.format(cityCode);
            }
            synchronized (mPndIdFormat) {
                pndIdStr = mPndIdFormat.format(pndId);
            }
            result.append(cityCodeStr).append("#")
                .append(pndIdStr);
        }
        else if(CgsAddressType.IP.equals(addressType))
        {
            // IPv4 address
            if(4 != addressLength)
                throw new IllegalArgumentException("adresse type IP implies a 4-bytes address");
            result = new StringBuilder();
            // Exactly 4 bytes are taken here, matching the IPv4 length checked above.
            byte[] value = data.readBytes(4, -1, false);
            try
            {
                result.append(InetAddress.getByAddress(value).getHostAddress());
            }
            catch(UnknownHostException except)
            {
                throw new IllegalArgumentException(except.toString());
            }
        }
        else
        {
            throw new IllegalArgumentException("Unsupported address type: " + addressType);
        }

        // construct address
        return new CgsAddress(addressType, result.toString());
    }

    /**
     * encode an address, its length and its address type, in front of the header
     *
     * @param data ProtocolBuffer to encode
     * @param address CgsAddress to encode
     * @throws IllegalArgumentException
     *         Thrown when the given address cannot be encoded
     */
    protected void encodeAddress(ProtocolBuffer data, CgsAddress address)
        throws IllegalArgumentException {
        // extract type and address
        CgsAddressType addressType = address.getAddressType();
        String addressStr = address.getAddressAsString();

        // insert address in the frame, and prepare length to put in the frame

        int length = 0;

        if(CgsAddressType.UNKNOWN.equals(addressType))
        {
            // UNKNOWN type: length shall always be 0, else not possible to process
            if(null != addressStr && 0 != addressStr.length())
                throw new IllegalArgumentException("adresse type UNKNOWN implies null address");
        }
        else if(CgsAddressType.PHONE_NUMBER.equals(addressType) ||
                CgsAddressType.PDA.equals(addressType))
        {
            // 4-bit encoding. special rule to add 'F' if odd number of digits
            if(addressStr.length() < 1)
                throw new IllegalArgumentException("adresse type PHONE_NUMBER or PDA implies non null address");
            // An odd digit count gets an 'F' filler nybble in front, so the string always splits
            // into whole bytes. For example, "12345" becomes "F12345", which is written as the
            // bytes F1 23 45 with a length of 3. decodeAddress skips a leading F nybble, so the
            // round trip gives back "12345".
            if( 0 != addressStr.length() % 2)
                // prefix with 'F', so the number of nybbles becomes even
                addressStr = "F" + addressStr;
            // encode nybbles byte by byte, from the end to the start; by
            // construction the addressStr length is even.
            for(int i=addressStr.length(); i>0; i-=2)
            {
                String aString = addressStr.substring(i-2, i);
                int value = Integer.parseInt(aString, 16);
                data.writeHeaderUByte(value);
            }
            length = addressStr.length()/2;
        }
        else if(CgsAddressType.PND.equals(addressType))
        {
            // PND address specific coding
            // get the PND fixed length address in the form "ccccc#nnnnnnnn"
            // After processing, calculate length
            StringTokenizer tokenizer = new StringTokenizer(addressStr, "#");
            if(2 != tokenizer.countTokens())
                throw new IllegalArgumentException(addressStr + " is an invalid PND address");
            int cityCode = Integer.parseInt(tokenizer.nextToken());
            long pndId = Long.parseLong(tokenizer.nextToken());

            // The id is prepended before the city code, so the frame reads a 2-byte city code
            // followed by a 4-byte id. This is the order decodeAddress reads them in (readUInt16,
            // then readUInt32), and it gives the fixed length of 6.
            data.writeHeaderUInt32(pndId);
            data.writeHeaderUInt16(cityCode);
            length = 6;
        }
        else if(CgsAddressType.IP.equals(addressType))
        {
            // IP address, in network byte order.
            try
            {
                byte[] value = InetAddress.getByName(addressStr).getAddress();
                data.writeHeaderBytes(value);
                length = value.length;
            }
            catch(UnknownHostException except)
            {
                // cannot process: this means that the input address 
                // was not a valid address.
                throw new IllegalArgumentException(except.toString());
            }
        }
        else
        {
            throw new IllegalArgumentException("Unsupported address type: " + addressType.toString());
        }

        // add length in encoded buffer
        data.writeHeaderUByte(length);

        // encode type of address in the first byte of the frame.
        encodeAddressType(data, addressType);
    }

    /**
     * decode address type.
     * @param data ProtocolBuffer to decode
     * @return CgsAddressType or <code>null</code> if error 
     */
    private CgsAddressType decodeAddressType(ProtocolBuffer data) {
        CgsAddressType result = null;
        // Type codes are 0 for UNKNOWN, 1 for PHONE_NUMBER, 2 for PND, 3 for PDA and 4 for IP.
        // They must stay in step with encodeAddressType.
        switch (data.readByte()) {
            case 0 :
                // UNKNOWN type
                result = CgsAddressType.UNKNOWN;
                break;
            case 1 :
                // PHONE_NUMBER type: encoded in BCD
                result = CgsAddressType.PHONE_NUMBER;
                break;
            case 2 :
                // PND type: proper encoding/decoding
                result = CgsAddressType.PND;
                break;
            case 3 :
                // PDA type: encoded in BCD
                result = CgsAddressType.PDA;
                break;
            case 4 :
                // IP type
                result = CgsAddressType.IP;
                break;
            default :
                // unknown value.
        }
        return result;
    }

    /**
     * encode an address type
     * @param buffer ProtocolBuffer to encode
     * @param addressType address type to encode
     */
    private void encodeAddressType(ProtocolBuffer buffer, CgsAddressType addressType) {
        // These codes mirror decodeAddressType. A type outside the list writes no byte, but
        // encodeAddress has already rejected such types before this call.
        if(CgsAddressType.UNKNOWN.equals(addressType))
        {
            buffer.writeHeaderUByte(0);
        }
        else if(CgsAddressType.PHONE_NUMBER.equals(addressType))
        {
            buffer.writeHeaderUByte(1);
        }
        else if(CgsAddressType.PND.equals(addressType))
        {
            buffer.writeHeaderUByte(2);
        }
        else if(CgsAddressType.PDA.equals(addressType))
        {
            buffer.writeHeaderUByte(3);
        }
        else if(CgsAddressType.IP.equals(addressType))
        {
            buffer.writeHeaderUByte(4);
        }
    }
    

    /** Display NL frame header details.
     * 
     * @param debugLevel
     *      level used to log this debug text
     * @param functionName
     *      the name of the caller's function
     * @param session
     *      the session context
     * @param srcAddress
     *      the source address (local for downData, remote for upData)
     * @param destAddress
     *      the destination address (remote for downData, local for upData)
     * @param verb
     *      the verb to use, depends on the data direction.
     */
    private void displayFrameHeader(int debugLevel, String functionName, 
            ProtocolSession session, CgsAddress srcAddress, 
            CgsAddress destAddress, String verb)
    {
        // The string is built only when this debug level is enabled.
        if(canDebug(debugLevel))
            log(debugLevel, functionName, session, 
                new StringBuilder(verb)
                .append(" from ")
                .append(srcAddress.getAddressAsString())
                .append(" (")
                .append(srcAddress.getAddressType())
                .append(") to ")
                .append(destAddress.getAddressAsString())
                .append(" (")
                .append(destAddress.getAddressType())
                .append(")").toString());
    }

    /**
     * Return an AddressPolicy object for this policy string.
     * 
     * @param policyStr
     *      the policy name
     * @return
     *      the corresponding AddressPolicy
     * @throws IllegalArgumentException
     *      if the parameter is unrecognised
     */
    private AddressPolicy getAddressPolicy(String policyStr)
        throws IllegalArgumentException
    {
        if(SubstitutionAddressPolicy.POLICY_NAME.equals(policyStr)) {
            return new SubstitutionAddressPolicy();
        } else if(DeletionAddressPolicy.POLICY_NAME.equals(policyStr)) {
            return new DeletionAddressPolicy();
        } else if(CourtesyAddressPolicy.POLICY_NAME.equals(policyStr)) {
            return new CourtesyAddressPolicy();
        } else {
            throw new IllegalArgumentException(
                "unrecognised policy: " + policyStr);
        }
    }
    
    /**
     * Apply current local address policy to connection info.
     * 
     * @param address
     *      the local address indicated for an upper session
     * @param connectionInfo
     *      the connection info to set-up
     * 
     * <em>Warning</em> : this method will change the 
     * local address value in the provided connection info.
     */
    protected void doUpLocalAddressPolicy(
        CgsAddress address,
        ProtocolConnectionInfo connectionInfo)
    {
        // The current address comes from the map copied out of the lower connection info, and the
        // policy chooses between it and the frame's address.
        CgsAddress currentLocalAddress = CgsUtilities.getLocalAddressFromMap(connectionInfo.getMap());
        
        CgsUtilities.putLocalAddressToConnectionInfo(
            mLocalAddressPolicy.doAddressPolicy(currentLocalAddress, address),
            connectionInfo);
    }
    
    /**
     * Apply current remote address policy to connection info.
     * 
     * @param address
     *      the remote address indicated for an upper session
     * @param connectionInfo
     *      the connection info to set-up
     * 
     * <em>Warning</em> : this method will change the 
     * remote address value in the provided connection info.
     */
    protected void doUpRemoteAddressPolicy(
        CgsAddress address,
        ProtocolConnectionInfo connectionInfo)
    {
        CgsAddress currentRemoteAddress = CgsUtilities.getRemoteAddressFromMap(connectionInfo.getMap());
        
        CgsUtilities.putRemoteAddressToConnectionInfo(
            mRemoteAddressPolicy.doAddressPolicy(currentRemoteAddress, address),
            connectionInfo);
    }
 
    /**
     * Interface to an address policy.
     * The NL layer is configured at creation with a particular address policy,
     * which is then used without further modification.
     */
    protected static interface AddressPolicy 
    {
        /**
         * Do the policy for given addresses.
         * 
         * @param oldAddress
         *      the address currently registered (may be null)
         * @param newAddress
         *      the address indicated with the request (may be null too)
         * @return
         *      the correct address according with policy.
         *      (may be <code>null</code> if both provided were <code>null</code>).
         *      This method will not modify parameters.
         */
        CgsAddress doAddressPolicy(
            CgsAddress oldAddress, CgsAddress newAddress);

    }

    /**
     * SubstitutionAddressPolicy of an address.
     */
    protected static class SubstitutionAddressPolicy implements AddressPolicy
    {
        public static final String POLICY_NAME = "substitution";

        /**
         * Return the newAddress, except if it is null, in which case return the oldAddress.
         * 
         * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.NLProtocol.AddressPolicy#doAddressPolicy(com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress, com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress)
         */
        public CgsAddress doAddressPolicy(
            CgsAddress oldAddress,
            CgsAddress newAddress) 
        {
            // Substitution: the frame's address wins, and the existing address is kept only when
            // the frame supplies none.
            CgsAddress result = newAddress;
            
            if (null == result) {
                result = oldAddress;
            }
            
            return result;
        }
        
        @Override
        public String toString() {
            return POLICY_NAME;
        }
    }

    /**
     * DeletionAddressPolicy of an address.
     */
    protected static class DeletionAddressPolicy implements AddressPolicy
    {
        public static final String POLICY_NAME = "deletion";

        /**
         * Return always a new empty CgsAddress, whatever the input values.
         * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.NLProtocol.AddressPolicy#doAddressPolicy(com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress, com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress)
         */
        public CgsAddress doAddressPolicy(
            CgsAddress oldAddress,
            CgsAddress newAddress) 
        {
            // Deletion: a fresh empty address every time, so upper layers never see a real
            // address.
            return new CgsAddress();
        }
        
        @Override
        public String toString() {
            return POLICY_NAME;
        }
    }

    /**
     * CourtesyAddressPolicy of an address.
     */
    protected static class CourtesyAddressPolicy implements AddressPolicy
    {
        public static final String POLICY_NAME = "courtesy";

        /**
         * Return the oldAddress, except if it is null, in which case return the newAddress.
         * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.NLProtocol.AddressPolicy#doAddressPolicy(com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress, com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress)
         */
        public CgsAddress doAddressPolicy(
            CgsAddress oldAddress,
            CgsAddress newAddress) 
        {
            // Courtesy, the default: an address already in the connection info is kept, and the
            // frame's address only fills a gap.
            CgsAddress result = oldAddress;
            
            if (null == result) {
                result = newAddress;
            }
            
            return result;
        }
        
        @Override
        public String toString() {
            return POLICY_NAME;
        }
    }


    /**
     * Class to associate protocol session of lower layer with upper layer.
     * This class is Thread safe.
     */
    protected static class NLQuadruplet
    {
        //lower session
        private ProtocolSession mLowerSession;
        // upper session
        private ProtocolSession mUpperSession;
        // local address of the session
        private CgsAddress mLocalAddress;
        // remote address of the session
        private CgsAddress mRemoteAddress;
        
        /**
         * @param lowerSession the lower session
         * @param upperSession the upper session
         * @param localAddr the local address
         * @param remoteAddr the remote address
         */
        NLQuadruplet(
            ProtocolSession lowerSession,
            ProtocolSession upperSession,
            CgsAddress localAddr,
            CgsAddress remoteAddr) 
        {
            mLowerSession = lowerSession;
            mUpperSession = upperSession;
            mLocalAddress = localAddr;
            mRemoteAddress = remoteAddr;
        }

        /**
         * @param lowerSession set lower session
         */
        public synchronized void setLowerSession(ProtocolSession lowerSession)
        {
            mLowerSession = lowerSession;
        }

        /**
         * @param upperSession set upper session
         */
        public synchronized void setUpperSession(ProtocolSession upperSession)
        {
            mUpperSession = upperSession;
        }

        /**
         * @param localAddr set local address
         */
        public synchronized void setLocalAddress(CgsAddress localAddr)
        {
            mLocalAddress = localAddr;
        }

        /**
         * @param remoteAddr set remote address
         */
        public synchronized void setRemoteAddress(CgsAddress remoteAddr)
        {
            mRemoteAddress = remoteAddr;
        }
        
        /**
         * @return lower session
         */
        public synchronized ProtocolSession getLowerSession() 
        {
            return mLowerSession; 
        }

        /**
         * @return upper session
         */
        public synchronized ProtocolSession getUpperSession() 
        {
            return mUpperSession; 
        }

        /**
         * @return local address
         */
        public synchronized CgsAddress getLocalAddress()
        {
            return mLocalAddress;
        }

        /**
         * @return remote address
         */
        public synchronized CgsAddress getRemoteAddress() 
        {
            return mRemoteAddress; 
        }

    }

    /**
     * Set of NLQuadruplets maintaining different mappings.<br>
     * This set is thread safe.
     */
    protected class NLQuadrupletSet
    {
        // map from lower session to quadruplet
        private final Map<ProtocolSession, NLQuadruplet> mLowerSessionMap;
    
        // map from upper session to quadruplet
        private final Map<ProtocolSession, NLQuadruplet> mUpperSessionMap;
        
        // map from addresses pair to quadruplet
        private final Map<String, NLQuadruplet> mAddressesMap; 
    
        /**
         * Create a new NLQuadrupletSet with given capacity.
         * 
         * @param initialCapacity
         *      the initial capacity of the 3
         *      underlying maps
         */
        public NLQuadrupletSet(int initialCapacity)
        {
            mLowerSessionMap = new Hashtable<ProtocolSession, NLQuadruplet>(initialCapacity);
            mUpperSessionMap = new Hashtable<ProtocolSession, NLQuadruplet>(initialCapacity);
            mAddressesMap = new Hashtable<String, NLQuadruplet>(initialCapacity);
        }
    
        /**
         * Add a new Quadruplet to this set. The set maintains 3 different mappings to
         * access quadruplets.
         *  
         * @param item
         *      the item to add
         */
        public synchronized void add(NLQuadruplet item)
        {
            String functionName = "NLQuadrupletSet.add";
            
            synchronized (item) 
            {
                // The key includes both types, both addresses and both subaddresses. Two addresses
                // with the same string but different types therefore give different keys.
                String key = generateAddressKey(item.getLocalAddress(), item.getRemoteAddress()); 
                log(2, functionName, key);
                
                mLowerSessionMap.put(item.getLowerSession(), item);
                mUpperSessionMap.put(item.getUpperSession(), item);
                mAddressesMap.put(key, item);
                
                log(2, functionName, "done");
            }
        }
        
        /**
         * Remove a quadruplet from this set. The different mappings are cleared.
         * 
         * @param item
         *      the item to remove
         *      (may be <code>null</code>: then the method does nothing).
         */
        public synchronized void remove(NLQuadruplet item)
        {
            if (null != item) {
                String functionName = "NLQuadrupletSet.remove";

                synchronized (item) 
                {
                   String key = generateAddressKey(item.getLocalAddress(), item.getRemoteAddress()); 
                    log(2, functionName, key);
    
                    // The address-key entry decides whether anything is removed. If it is already
                    // gone, the session maps are left untouched, so a second remove of the same
                    // item is a no-op. This also means the addresses of a quadruplet must not
                    // change while it is in the set, or its entries can no longer be removed.
                    Object removed = mAddressesMap.remove(key);
                    if(null != removed)
                    {
                        // The session keys are read from the item at removal time. A caller that
                        // changes the lower session must remove the item before setLowerSession,
                        // as getUpperSession does.
                        mLowerSessionMap.remove(item.getLowerSession());
                        mUpperSessionMap.remove(item.getUpperSession());
                    }
                    
                    log(2, functionName, "done");
                }
            }
        }
    
        /**
         * Clear the set.
         */
        public synchronized void clear()
        {
            mLowerSessionMap.clear();
            mUpperSessionMap.clear();
            mAddressesMap.clear();
        }
    
        /**
         * Get the session quadruplet matching lowerSession
         * 
         * @param lowerSession
         *      the lower session
         * @return
         *      the corresponding NLQuadruplet or
         *      <code>null</code> if not. 
         */
        public synchronized NLQuadruplet getByLowerSession(ProtocolSession lowerSession)
        {
            return mLowerSessionMap.get(lowerSession);
        }
    
        /**
         * Get the session quadruplet matching upperSession
         * 
         * @param upperSession
         *      the upper session
         * @return
         *      the corresponding NLQuadruplet or
         *      <code>null</code> if not. 
         */
        public synchronized NLQuadruplet getByUpperSession(ProtocolSession upperSession)
        {
            return mUpperSessionMap.get(upperSession);
        }
    
        /**
         * Get the session quadruplet matching the addresses.
         * 
         * @param localAddress
         *      the local address
         * @param remoteAddress
         *      the remote address 
         * @return
         *      the corresponding NLQuadruplet or
         *      <code>null</code> if not.
         */
        public synchronized NLQuadruplet getByAddresses(
            CgsAddress localAddress, CgsAddress remoteAddress) 
        {
            // retrieve the reference key
            String key = generateAddressKey(localAddress, remoteAddress);
            
            return mAddressesMap.get(key);
        }
       
        /**
         * Generate a key for the given addresses pair.
         * 
         * @param localAddress
         *      the local address (must not be null)
         * @param remoteAddress
         *      the remote address (must not be null)
         * @return
         *      a key corresponding to the given addresses.
         * @throws IllegalArgumentException
         *      if any of the given addresses is null.
         */
        String generateAddressKey(CgsAddress localAddress, CgsAddress remoteAddress) 
        {
            // A null address is rejected here, so every caller of the set's lookup, add and remove
            // needs non-null addresses. requestConnection replaces a missing remote address with
            // an empty one for this reason.
            if(null == localAddress)
            {
                throw new IllegalArgumentException("null local address");
            }
            if(null == remoteAddress)
            {
                throw new IllegalArgumentException("null remote address");
            }
            
            // generate string
            StringBuilder key = new StringBuilder(
                localAddress.getAddressType().toString());
            key.append("/")
                .append(localAddress.getAddressAsString())
                .append(":")
                .append(localAddress.getSubaddressAsString())
                .append("#").append(remoteAddress.getAddressType().toString())
                .append("/")
                .append(remoteAddress.getAddressAsString())
                .append(":")
                .append(remoteAddress.getSubaddressAsString());
            
            return key.toString();
        }
    }
}
