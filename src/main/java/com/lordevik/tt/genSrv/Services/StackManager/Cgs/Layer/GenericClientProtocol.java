/*
 * Multiplexes many upper sessions over one lower session by tagging every frame it builds with a
 * session identifier, frame type and frame date, all encoded as type-length-value fields. Outgoing
 * upper data from downData is cut into data frames of at most the frame size limit, while incoming
 * frames are parsed by analyseFrame in upData and dispatched by frame type to the propose, accept,
 * deny, close and data handlers. A shared TripletSet ties each session identifier, its state
 * object and its upper session together, and is consulted by both directions as well as by the
 * lower-session connect and end notifications. Incoming proposals go to a queue drained by a
 * ProposeSessionManager thread that asks the configured acceptor and answers with an accept or
 * deny frame; locally requested sessions send a proposal and block on the state object until it
 * becomes active, is closed or times out. init must run before start, because start initialises
 * the acceptor that init creates.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves at most one lower session at a time: notifyConnection keeps the first one
 * and asks any later one to terminate until notifyEndOfConnection clears it.
 */
public class GenericClientProtocol extends CgsAbstractProtocolLayer
{
    /**
     * Two-byte type codes of the top-level TLV fields; they are compared against raw int values
     * read from the wire through isTypeEqual, so the instances themselves are never decoded from
     * bytes.
     */
    static class TlvType
    {
        public static final TlvType SESSION_IDENTIFIER = new TlvType(0x5349); // "SI"
        public static final TlvType FRAME_DATE         = new TlvType(0x4644); // "FD"
        public static final TlvType FRAME_TYPE         = new TlvType(0x4654); // "FT"
        public static final TlvType NETWORK_TYPE       = new TlvType(0x4E54); // "NT"
        public static final TlvType LABEL_TYPE         = new TlvType(0x4C54); // "LT"
        public static final TlvType PAYLOAD            = new TlvType(0x504C); // "PL"
        public static final TlvType PAYLOAD_DATE       = new TlvType(0x5044); // "PD"
        public static final TlvType RECIPIENT          = new TlvType(0x4445); // "DE"
        public static final TlvType SENDER             = new TlvType(0x5345); // "SE"

        private final int m_type;

        private TlvType(int _type)
        {
            m_type = _type;
        }

        public int getValue()
        {
            return m_type;
        }

        /**
         * Used by analyseFrame and frameToString to classify the type read from a buffer; unknown
         * values simply match none of the constants.
         */
        public boolean isTypeEqual(int _type)
        {
            return (_type == m_type);
        }

    }

    /**
     * Values carried inside the FRAME_TYPE TLV; the constructor is private, so the five constants
     * are the only instances and upData can compare them by identity.
     */
    static class FrameTypeCode
    {
        public static final FrameTypeCode PROPOSE_SESSION = new FrameTypeCode(0x5053, "PS"); // "PS"
        public static final FrameTypeCode ACCEPT_SESSION  = new FrameTypeCode(0x4153, "AS"); // "AS"
        public static final FrameTypeCode DENY_SESSION    = new FrameTypeCode(0x4453, "DS"); // "DS"
        public static final FrameTypeCode CLOSE_SESSION   = new FrameTypeCode(0x4353, "CS"); // "CS"
        public static final FrameTypeCode DATA_FRAME      = new FrameTypeCode(0x4446, "DF"); // "DF"

        private final int m_operation;

        private final String m_str;

        private FrameTypeCode(int operation, String str)
        {
            m_operation = operation;
            m_str = str;
        }

        public int getValue()
        {
            return m_operation;
        }

        /**
         * Linear lookup over the five constants; an unknown value yields null, which analyseFrame
         * stores under FRAME_TYPE so that upData later drops the frame as having no frame type.
         */
        public static FrameTypeCode retrieve(int value)
        {
            if (PROPOSE_SESSION.m_operation == value)
            {
                return PROPOSE_SESSION;
            }
            if (ACCEPT_SESSION.m_operation == value)
            {
                return ACCEPT_SESSION;
            }
            if (DENY_SESSION.m_operation == value)
            {
                return DENY_SESSION;
            }
            if (CLOSE_SESSION.m_operation == value)
            {
                return CLOSE_SESSION;
            }
            if (DATA_FRAME.m_operation == value)
            {
                return DATA_FRAME;
            }
            return null;
        }

        /**
         * Two-letter mnemonic printed by frameToString when it shows a decoded FRAME_TYPE value.
         */
        public String toString()
        {
            return m_str;
        }

    }

    /**
     * Property keys read by init from the layer's PropertyReader.
     */
    private interface Config
    {
        public static final String IS_CGS                     = "isServer";

        public static final String PROPOSAL_TIMEOUT           = "sessionProposalTimeout";

        public static final String SESSION_ACCEPTOR           = "sessionAcceptor";

        public static final String FRAME_SIZE_LIMIT           = "frameSizeLimit";

        public static final String SESSION_ACCEPTOR_ARGS      = "sessionAcceptorArgs";

        public static final String MAX_WAITING_PROPOSE_SESSION = "maxWaitingProposeSession";

        public static final String DELAY_TO_WAIT_ACTIVE_SESSION = "delayToWaitActiveSession";

    }

    private static final boolean DEFAULT_IS_CGS            = false;

    private static final int DEFAULT_PROPOSAL_TIMEOUT      = 3000;

    private static final int DEFAULT_FRAME_SIZE_LIMIT      = Integer.MAX_VALUE;

    /**
     * Upper bound passed to getAsInteger for the waiting-proposal limit; together with the -1
     * lower bound it lets configuration disable the limit, since ProposeSessionManager.add only
     * enforces values greater than zero.
     */
    private static final int MAX_WAITING_PROPOSE_SESSION_MAXLIMIT = Integer.MAX_VALUE;

    private static final int MAX_WAITING_PROPOSE_SESSION_MINLIMIT = -1;

    /**
     * Default of -1 means no limit on queued proposals.
     */
    private static final int MAX_WAITING_PROPOSE_SESSION_DEFAULT = -1;

    private static final int DEFAULT_DELAY_TO_WAIT_ACTIVE_SESSION = 10000;

    private static final int DEFAULT_MAX_DELAY_TO_WAIT_ACTIVE_SESSION = Integer.MAX_VALUE;

    // config properties

    private boolean        mIsServer                         = DEFAULT_IS_CGS;

    /**
     * Milliseconds that requestConnection waits for an answer to its proposal; init replaces it
     * with the configured value or DEFAULT_PROPOSAL_TIMEOUT.
     */
    private long           mProposalTimeout                  = 5000L;

    /**
     * Largest payload, in bytes, put into one data frame by downData; with a limit of 1000, 2500
     * bytes of upper data go out as three frames of 1000, 1000 and 500 bytes.
     */
    private int            mFrameSizeLimit                   = DEFAULT_FRAME_SIZE_LIMIT;

    /**
     * Configured in init within 1 to Integer.MAX_VALUE milliseconds, defaulting to
     * DEFAULT_DELAY_TO_WAIT_ACTIVE_SESSION.
     */
    private int            mDelayToWaitActiveSession         = DEFAULT_DELAY_TO_WAIT_ACTIVE_SESSION;

    /**
     * Read by ProposeSessionManager.add; values of zero or below leave the proposal queue
     * unbounded.
     */
    int mMaxWaitingProposeSession                            = MAX_WAITING_PROPOSE_SESSION_DEFAULT;

    /**
     * Counter for locally created session identifiers, reset to 0 in init and advanced only in the
     * synchronized getNextId; SessionId keeps its low 31 bits, so after 2^31 sessions the counters
     * start again at 0.
     */
    private int            mNextId;

    /**
     * Held across the whole of downData so the chunks of one upper write reach the lower session
     * without chunks of another write interleaved between them.
     */
    private final Object   mDownDataLock                     = new Object();

    /**
     * The single lower session all frames travel on; reads and writes go through methods
     * synchronized on this layer.
     */
    private ProtocolSession mLowerSession                    = null;

    /**
     * Registry of every known GCP session, whether connecting or active; handlers in both
     * directions look sessions up here by identifier, state object or upper session.
     */
    protected TripletSet   mTripletSet                       = new TripletSet();

    /**
     * Created by reflection in init, initialised in start and asked once per queued proposal
     * whether to accept it.
     */
    IGcpSessionAcceptor mSessionAcceptor = null;

    ProposeSessionManager	mProposeSessionManager = null;

    /**
     * Argument groups read in init and handed to the acceptor's init call in start.
     */
    PropertyReader.PropertyGroup[] m_aPropertyGroupSessionAcceptor;

    /**
     * 32-bit GCP session identifier split into a top-bit flag and a 31-bit counter; getNextId sets
     * the flag from mIsServer, so identifiers allocated by a server layer and by a client layer
     * never coincide even with equal counters.
     */
    protected static class SessionId implements Serializable
    {

        /* ********************************************************* */
        /* *************** constants and statics ***************** */
        /* ********************************************************* */
        private static final long serialVersionUID = -8825369225791001634L;

        /* ********************************************************* */
        /* ********************** variables ********************** */
        /* ********************************************************* */

        private boolean mMSB;

        private int     mCounter;

        /* ********************************************************* */
        /* ********************** construction ******************* */
        /* ********************************************************* */
        public SessionId(boolean msb, int counter)
        {
            mMSB = msb;
            // Masking keeps the counter within 31 bits so the flag alone decides the top bit; a
            // counter of 0x80000001 becomes 1.
            mCounter = counter & 0x7FFFFFFF;
        }

        public SessionId(long value)
        {
            // Splits a wire value read as an unsigned 32-bit number: 0x80000005 gives the flag
            // true and counter 5, and getIdentifier rebuilds 0x80000005.
            mMSB = (0x80000000L == (value & 0x80000000L));
            mCounter = (int)(value & 0x7FFFFFFFL);
        }

        /* ********************************************************* */
        /* *********************** behaviour ********************* */
        /* ********************************************************* */
        public int hashCode()
        {
            // Uses only the counter; that stays consistent with equals, and a server and a client
            // identifier with the same counter merely share a hash bucket.
            return mCounter;
        }

        public boolean equals(Object obj)
        {
            if (false == (obj instanceof SessionId))
            {
                return false;
            }
            SessionId another = (SessionId)obj;

            return ((another.mMSB == mMSB) && (another.mCounter == mCounter));
        }

        public byte[] getBytes()
        {
            // Serialises the identifier most significant byte first, e.g. 0x80000005 becomes 0x80
            // 0x00 0x00 0x05, which is the 4-byte value analyseFrame expects for
            // SESSION_IDENTIFIER.
            byte[] sessionId = new byte[4];
            long id = this.getIdentifier();

            sessionId[0] = (byte)((id & 0xFF000000L) >> 24);
            sessionId[1] = (byte)((id & 0x00FF0000L) >> 16);
            sessionId[2] = (byte)((id & 0x0000FF00L) >> 8);
            sessionId[3] = (byte)(id & 0x000000FFL);

            return sessionId;
        }

        public long getIdentifier()
        {
            // The counter is never negative, so widening it to long adds no sign bits and the flag
            // supplies bit 31 alone.
            return mCounter | (true == mMSB ? 0x80000000L : 0x0L);
        }

        public String getHexIdentifier()
        {
            // Shows only the counter, so server and client identifiers with the same counter print
            // alike here; toString adds the Server or Client word to tell them apart.
            return "0x" + Integer.toHexString(mCounter).toUpperCase(Locale.US);
        }

        public String toString()
        {
            return "GCP Session: " + (true == mMSB ? "Server " : "Client ") + this.getHexIdentifier();
        }

    }

    /**
     * Per-session state machine that moves from CONNECTING to ACTIVE or CLOSED and from ACTIVE to
     * CLOSED, never back. The object doubles as the lock callers take to order work on one
     * session, and as a TripletSet key that relies on identity, since equals is not overridden.
     */
    protected class SessionState
    {

        /* ********************************************************* */
        /* *************** constants and statics ***************** */
        /* ********************************************************* */
        protected static final int CONNECTING = 1;
        protected static final int ACTIVE     = 2;
        protected static final int CLOSED     = 3;

        /* ********************************************************* */
        /* ************************ variables ******************** */
        /* ********************************************************* */

        protected int mState = CONNECTING;

        /* ********************************************************* */
        /* ************************ construction ***************** */
        /* ********************************************************* */
        public SessionState()
        {

        }

        /* ********************************************************* */
        /* *********************** behaviour ********************* */
        /* ********************************************************* */
        public synchronized boolean isConnecting()
        {
            return mState == CONNECTING;
        }

        public synchronized boolean isActive()
        {
            return mState == ACTIVE;
        }

        public synchronized boolean isClosed()
        {
            return mState == CLOSED;
        }

        /**
         * Succeeds only from CONNECTING, so a repeated or late acceptance returns false and
         * onAcceptSession can report it; notifyAll wakes a requestConnection thread blocked in
         * waitActiveState.
         */
        public synchronized boolean setActive()
        {
            boolean result = false;
            if (CONNECTING == mState)
            {
                mState = ACTIVE;
                result = true;
                this.notifyAll();
            }
            return result;
        }

        /**
         * Idempotent: a second call changes nothing and wakes nobody, which lets
         * TripletSet.remove, closeGcpSession and the deny path all close the same state safely in
         * sequence.
         */
        public synchronized void setClosed()
        {
            if (CLOSED != mState)
            {
                mState = CLOSED;
                this.notifyAll();
            }
        }

        /**
         * Blocks for at most one wait of delay milliseconds while the state is CONNECTING. Returns
         * true for ACTIVE and false for CLOSED, and if the state is still CONNECTING after the
         * wait it closes the session and throws TimeoutException. Callers such as
         * requestConnection already hold this monitor; wait releases it, which is what lets
         * onAcceptSession or onDenySession, synchronised on the same object, change the state
         * meanwhile. A delay of 0 makes Object.wait wait without a time limit.
         */
        public synchronized boolean waitActiveState(long delay) throws TimeoutException
        {
            boolean result = false;
            boolean done = false;

            while (false == done)
            {
                switch (mState)
                {
                case CONNECTING:
                    try
                    {
                        this.wait(delay);
                    } catch (InterruptedException exc)
                    {
                        // this should not happen
                    }
                    // recheck the state. If it is not active after a delay,
                    // then abort the connection
                    if (CONNECTING == mState)
                    {
                        // Closing before throwing means a late acceptance finds the session CLOSED
                        // and setActive refuses it.
                        this.setClosed();
                        done = true;
                        throw new TimeoutException();
                    }
                    break;
                case ACTIVE:
                    result = true;
                    done = true;
                    break;
                case CLOSED:
                    // Reached when a deny, a terminate or the end of the lower session closed the
                    // state first; returning false makes requestConnection report a deny.
                    GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, "waitActiveState", "GCP session already closed");
                    done = true;
                    break;
                }
            }

            return result;
        }

    }

    /**
     * Binds one session identifier, its state and the upper session that owns it; the fields are
     * final, so a triplet never changes what it links.
     */
    protected static class Triplet
    {
        public final SessionId      mSessionId;
        public final SessionState   mSessionState;
        public final ProtocolSession mUpperSession;

        public Triplet(SessionId _sessionId, SessionState _sessionState, ProtocolSession _protocolSession)
        {
            mSessionId = _sessionId;
            mSessionState = _sessionState;
            mUpperSession = _protocolSession;
        }
    }

    /**
     * Three indexes over the same triplets, kept in step because add and remove update all of them
     * under the set's own lock. notifyEndOfConnection additionally locks the set from outside to
     * snapshot and clear it in one step.
     */
    protected static class TripletSet
    {

        /* ********************************************************* */
        /* ************************ variables ******************** */
        /* ********************************************************* */
        private final Map<SessionId, Triplet>        mId2TripletMap      = new HashMap<SessionId, Triplet>();

        private final Map<SessionState, Triplet>     mState2TripletMap   = new HashMap<SessionState, Triplet>();

        private final Map<ProtocolSession, Triplet> mSession2TripletMap = new HashMap<ProtocolSession, Triplet>();

        /* ********************************************************* */
        /* *********************** behaviour ********************* */
        /* ********************************************************* */
        public synchronized void add(Triplet _triplet)
        {
            // A triplet added with an identifier or upper session already present replaces the
            // older entry in that index only.
            mId2TripletMap.put(_triplet.mSessionId, _triplet);
            mState2TripletMap.put(_triplet.mSessionState, _triplet);
            mSession2TripletMap.put(_triplet.mUpperSession, _triplet);
        }

        public synchronized void remove(Triplet _triplet)
        {
            // Closing the state here, before unlinking, wakes any requestConnection waiting on it,
            // so every path that removes a connecting session also ends its wait.
            _triplet.mSessionState.setClosed();
            mId2TripletMap.remove(_triplet.mSessionId);
            mState2TripletMap.remove(_triplet.mSessionState);
            mSession2TripletMap.remove(_triplet.mUpperSession);
        }

        /**
         * Unlike remove, leaves the states untouched; notifyEndOfConnection closes each
         * snapshotted state itself.
         */
        public synchronized void clear()
        {
            mId2TripletMap.clear();
            mState2TripletMap.clear();
            mSession2TripletMap.clear();
        }

        public synchronized Triplet getBySessionId(SessionId _sessionId)
        {
            return mId2TripletMap.get(_sessionId);
        }

        public synchronized Triplet getBySessionState(SessionState _sessionState)
        {
            return mState2TripletMap.get(_sessionState);
        }

        public synchronized Triplet getByUpperSession(ProtocolSession _protocolSession)
        {
            return mSession2TripletMap.get(_protocolSession);
        }

        /**
         * Returns an iterator over the live map, so callers must hold the set's monitor for as
         * long as they iterate, as notifyEndOfConnection does.
         */
        public synchronized Iterator<Triplet> iterator()
        {
            return mId2TripletMap.values().iterator();
        }

        /**
         * Counts every registered triplet, connecting ones included.
         */
        public synchronized int size()
        {
            return mId2TripletMap.size();
        }

    }

    /**
     * One queued proposal: the lower session it arrived on, the parsed TLV map and the proposed
     * identifier, which is everything treatProposeSession needs to answer it.
     */
    private static class ProposeSessionId
    {

    	ProtocolSession mSession;

    	Map<TlvType, Object> mMap;

    	SessionId	mSessionId;

    	public ProposeSessionId(ProtocolSession session, Map<TlvType, Object> map, SessionId sessionId)
    	{
    		mSession = session;
    		mMap = map;
    		mSessionId = sessionId;
    	}

    	public ProtocolSession getSession()
    	{
    		return mSession;
    	}

    	public Map<TlvType, Object> getMap()
    	{
    		return mMap;
    	}

    	public SessionId getSessionId()
    	{
    		return mSessionId;
    	}

    }

    /**
     * Moves proposal handling off the receiving thread: upData only enqueues, and one background
     * thread asks the acceptor and answers each proposal in arrival order.
     */
    class ProposeSessionManager
    {

    	static final int MAXQUEUE	= 10000;

    	/**
    	 * A Thread can be started only once, so each manager instance supports a single start;
    	 * init creates a fresh manager each time it runs.
    	 */
    	private final Thread mRunner = new Thread()
    	{
    		public void run()
    		{
    			ProposeSessionManager.this.mainLoop();
    		}
    	};

    	private final LinkedList<ProposeSessionId>	mList = new LinkedList<ProposeSessionId>();

    	/**
    	 * Starts true so stop before start returns at once; start clears it, and stop sets it
    	 * under mLock.
    	 */
    	private boolean	mStop = true;

    	private final Object mLock = new Object();

    	public void start()
    	{
    		// The list is cleared before the flag is dropped and the thread started, so no
    		// proposal from an earlier run is handled.
    		mList.clear();
    		mStop = false;

    		mRunner.setDaemon(true);
    		mRunner.setName(mRunner.getName() + CgsThreadExtensionName.GCP_PS_MANAGER);
    		mRunner.start();
    	}

    	/**
    	 * Sets the stop flag under mLock and notifies so a mainLoop blocked on the empty list
    	 * wakes and returns. Queued proposals are discarded without an answer, and the join waits
    	 * at most timeout milliseconds before logging that the thread is still alive.
    	 */
    	public void stop(long timeout)
    	{
    		synchronized (mLock)
    		{
    			if (true == mStop)
    			{
    				// already stopped
    				return;
    			}
    			mStop = true;
    			mList.clear();
    			mLock.notifyAll();
    		}

    		if (true == mRunner.isAlive())
    		{
    			try
    			{
    				mRunner.join(timeout);
    			} catch (InterruptedException except)
    			{
    				// no need to know why it has been awaken
    			}
    			if (true == mRunner.isAlive())
    			{
    				GenericClientProtocol.this.log(LogTrace.TYPE_ERROR, "ProposeSessionManager.stop", "The inner thread is still not stopped");
    			}
    		}
    	}

    	/**
    	 * Runs until the stop flag is seen. The first locked section waits while the queue is
    	 * empty, the second re-checks the flag and takes the head, and the proposal is handled
    	 * with no lock held so add can keep enqueueing meanwhile. Any Throwable from one proposal
    	 * is logged and the loop goes on.
    	 */
    	public void mainLoop()
    	{
    		String functionName = "ProposeSessionManager.mainLoop";

    		GenericClientProtocol.this.enterFunction(functionName);
    		try
    		{
    			while (true)
    			{
    				synchronized (mLock)
    				{
    					if (true == mStop)
    					{
    						GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, functionName, "stopping");
    						return;
    					}

    					if (0 == mList.size())
    					{
    						try
    						{
    							mLock.wait();
    						} catch (InterruptedException except)
    						{
    							// no need to know why it has been awaken
    						}
    					}
    				}

    				try
    				{
    					ProposeSessionId proposeSessionId = null;
    					synchronized (mLock)
    					{
    						if (true == mStop)
    						{
    							// Goes back to the top, where the stop check under the lock
    							// returns from the loop.
    							continue;
    						}

    						// Taking index 0 while add appends at the tail keeps proposals first
    						// in, first out.
    						proposeSessionId = mList.remove(0);
    						if (null == proposeSessionId)
    						{
    							GenericClientProtocol.this.log(LogTrace.TYPE_WARNING, functionName, "empty list or null entry");
    							continue;
    						}
    					}

    					try
    					{
    						treatProposeSession(proposeSessionId);
    					} catch (StackTopologyException except)
    					{
    						GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, functionName, proposeSessionId.getSession(), except);
    					}
    				}
    				catch (Throwable thr)
    				{
    					// trap the throwable to ensure that the thread continues
    					GenericClientProtocol.this.logEvent(thr);
    					GenericClientProtocol.this.log(LogTrace.TYPE_ERROR, functionName, thr);
    				}
    			}
    		} finally
    		{
    			GenericClientProtocol.this.exitFunction(functionName);
    		}
    	}

    	/**
    	 * When a positive limit is set and the queue already holds that many proposals, the new
    	 * one is denied at once on its lower session and never queued: with a limit of 2 and two
    	 * waiting, a third is answered with DENY_SESSION. Otherwise the proposal is appended and
    	 * the worker is woken. Errors while denying are logged and not thrown, so upData is never
    	 * disturbed.
    	 */
    	public void add(ProposeSessionId proposeSessionId)
    	{
    		String functionName = "ProposeSessionManager.add";

    		if ((mMaxWaitingProposeSession > 0) && (mList.size() >= mMaxWaitingProposeSession))
    		{
    			try
    			{
    				// The waiting list is full, deny the session immediately
    				ProtocolSession session = proposeSessionId.getSession();
    				SessionId sessionId = proposeSessionId.getSessionId();
    				GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, "ProposeSessionManager.add", session, "denying GCP session " + sessionId.getHexIdentifier());
    				ProtocolBuffer downBuffer = GenericClientProtocol.this.buildDenySession(sessionId);
    				GenericClientProtocol.this.passDownData(session, downBuffer);
    				return;
    			} catch (StackTopologyException except)
    			{
    				GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, "ProposeSessionManager.add", proposeSessionId.getSession(), except);
    			}
    			catch (Throwable thr)
    			{
    				// trap the throwable so that the caller is not disturbed
    				GenericClientProtocol.this.logEvent(thr);
    				GenericClientProtocol.this.log(LogTrace.TYPE_ERROR, "ProposeSessionManager.add", proposeSessionId.getSession(), thr);
    			}
    		} else
    		{
    			synchronized (mLock)
    			{
    				mList.add(proposeSessionId);
    				mLock.notifyAll();
    			}
    		}
    	}

    	/**
    	 * Builds connection info from the proposal's TLVs and asks the acceptor. On acceptance it
    	 * registers a triplet with a newly created upper session, sends ACCEPT_SESSION, passes the
    	 * connection up and only then marks the state ACTIVE; on refusal it sends DENY_SESSION.
    	 * Failures undo the registration and are rethrown for mainLoop to log.
    	 */
    	private void treatProposeSession(ProposeSessionId proposeSessionId)
    		throws StackTopologyException, ProtocolException
    	{
    		String functionName = "treatProposeSession";

    		GenericClientProtocol.this.enterFunction("treatProposeSession");
    		try
    		{
    			ProtocolSession upSession;
    			Map<?, ?> map = proposeSessionId.getMap();

    			ProtocolSession session = proposeSessionId.getSession();
    			SessionId sessionId = proposeSessionId.getSessionId();

    			ProtocolConnectionInfo connectionInfo = onUpCreateConnectionInfo(map);
    			if (true == mSessionAcceptor.accept(connectionInfo))
    			{
    				GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, "treatProposeSession", session, "accepting GCP session " + sessionId.getHexIdentifier());

    				// as there is no mutex on the lower and upper sessions here,
    				// it's possible that after being added to the triplet set, the session
    				// be closed or accepted.
    				Triplet triplet = new Triplet(proposeSessionId.getSessionId(), new SessionState(), GenericClientProtocol.this
    						.createSession());
    				// Holding the state's monitor until the session is active makes a close for
    				// this identifier wait in onCloseSession, and a data frame wait in the
    				// synchronized isActive call, rather than observing a half-built session.
    				synchronized (triplet.mSessionState)
    				{
    					try
    					{
    						// Registering before sending the acceptance means frames the remote
    						// side sends right after it find the triplet.
    						mTripletSet.add(triplet);
    						passDownData(session, buildAcceptSession(sessionId));
    						CgsLabelType labelType = (CgsLabelType)map.get(TlvType.LABEL_TYPE);
    						// A RING label session is accepted and then closed at once: the remote
    						// side receives ACCEPT_SESSION followed by CLOSE_SESSION, and the
    						// upper layer is never told about the connection.
    						if ((null != labelType) && (labelType.equals(CgsLabelType.RING)))
    						{
    							GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, "treatProposeSession", session, "closing GCP session " + sessionId.getHexIdentifier());
    							// since this session will be closed, remove it again
    							mTripletSet.remove(triplet);
    							closeGcpSession(session, triplet);
    							return;
    						}
    					}
    					catch (StackTopologyException except)
    					{
    						// If the acceptance could not be sent, the registration is undone so
    						// the identifier stays free for a later proposal.
    						mTripletSet.remove(triplet);
    						throw except;
    					}
    					catch (ProtocolException except)
    					{
    						mTripletSet.remove(triplet);
    						throw except;
    					}

    					try
    					{
    						// demultiplexing with the upper layer
    						upSession = triplet.mUpperSession;
    						log(LogTrace.TYPE_EVENT, functionName, session, upSession, "demultiplexing connection(" + sessionId + ")");
    						passUpConnection(upSession, connectionInfo);

    						// synchronise on state
    						triplet.mSessionState.setActive();
    					} catch (StackTopologyException except)
    					{
    						// The remote side already holds an accepted session, so besides
    						// unregistering, a close frame tells it to tear that session down.
    						mTripletSet.remove(triplet);
    						closeGcpSession(session, triplet);
    						throw except;
    					}
    				}
    			} else
    			{
    				GenericClientProtocol.this.log(LogTrace.TYPE_EVENT, "treatProposeSession", session, "denying GCP session " + sessionId.getHexIdentifier());
    				GenericClientProtocol.this.passDownData(session, GenericClientProtocol.this.buildDenySession(sessionId));
    				return;
    			}
    		} finally
    		{
    			GenericClientProtocol.this.exitFunction("treatProposeSession");
    		}
    	}

    }

    /**
     * Sub-TLV type codes nested inside the values of SENDER and RECIPIENT, written by
     * appendAddress and read by decodeAddress.
     */
    private interface AddressTlv
    {
        public static final int ADDRESS_TYPE = 0x4154; // "AT"
        public static final int ADDRESS     = 0x4144; // "AD"
        public static final int SUB_ADDRESS = 0x5341; // "SA"
    }

    /* ********************************************************* */
    /* ************************ Behaviour ******************** */
    /* ********************************************************* */
    private synchronized SessionId getNextId()
    {
        SessionId sessionId = new SessionId(mIsServer, mNextId);
        mNextId++;
        return sessionId;
    }

    protected synchronized ProtocolSession getLowerSession()
    {
        return mLowerSession;
    }

    protected TripletSet getTripletSet()
    {
        return mTripletSet;
    }

    protected PropertyReader.PropertyGroup[] getPropertyGroupSessionAcceptor()
    {
        return m_aPropertyGroupSessionAcceptor;
    }

    // operations inherited from LayerInterface

    /**
     * init operation inherited from LayerInterface.
     *
     * @throws Exception
     */
    public void init()
        throws Exception
    {
        String functionName = "init";
        this.enterFunction(functionName);
        try
        {
            // Layer init
            super.init();

            // Configuration
            PropertyReader propReader = getPropertyReader();

            // Init ClientServer
            mIsServer = propReader.getAsBoolean(Config.IS_CGS, DEFAULT_IS_CGS);
            if (true == mIsServer)
            {
                this.log(LogTrace.TYPE_IGNORE, functionName, "server version");
            } else
            {
                this.log(LogTrace.TYPE_IGNORE, functionName, "client version");
            }

            // Accepted range is -1 to Integer.MAX_VALUE; the default of -1 leaves the proposal
            // queue unbounded.
            mMaxWaitingProposeSession = propReader.getAsInteger(Config.MAX_WAITING_PROPOSE_SESSION,
                    MAX_WAITING_PROPOSE_SESSION_MINLIMIT,
                    MAX_WAITING_PROPOSE_SESSION_MAXLIMIT, MAX_WAITING_PROPOSE_SESSION_DEFAULT);
            this.log(LogTrace.TYPE_IGNORE, functionName, "max waiting propose session: " + mMaxWaitingProposeSession);

            // Init
            mFrameSizeLimit = propReader.getAsInteger(Config.FRAME_SIZE_LIMIT, 1,
                Integer.MAX_VALUE, DEFAULT_FRAME_SIZE_LIMIT);
            this.log(LogTrace.TYPE_IGNORE, functionName, "frame size limit: " + mFrameSizeLimit);

            mProposalTimeout = propReader.getAsLong(Config.PROPOSAL_TIMEOUT, DEFAULT_PROPOSAL_TIMEOUT);
            this.log(LogTrace.TYPE_IGNORE, functionName, "session proposal timeout: " + mProposalTimeout);

            // Configure the session acceptor
            Class<?> clazzAcceptor = propReader.getAsClass(Config.SESSION_ACCEPTOR);
            mSessionAcceptor = (IGcpSessionAcceptor)clazzAcceptor.newInstance();
            this.log(LogTrace.TYPE_IGNORE, functionName, "session acceptor: " + mSessionAcceptor);
            m_aPropertyGroupSessionAcceptor = propReader.getAsGroups(Config.SESSION_ACCEPTOR_ARGS);

            mDelayToWaitActiveSession = propReader.getAsInteger(Config.DELAY_TO_WAIT_ACTIVE_SESSION, 1,
                    Integer.MAX_VALUE, DEFAULT_DELAY_TO_WAIT_ACTIVE_SESSION);
            this.log(LogTrace.TYPE_IGNORE, functionName, "delay to wait active session: " + mDelayToWaitActiveSession);

            // prepare session proposal management
            mProposeSessionManager = new ProposeSessionManager();

            // start session proposal management
            mProposeSessionManager.start();

            // Taking the layer's lock orders these resets with getNextId, getLowerSession and the
            // connection notifications that use the same lock.
            synchronized (this)
            {
                mNextId = 0;
                mLowerSession = null;
            }
        } finally
        {
            this.exitFunction(functionName);
        }
    }

    /**
     * end operation inherited from LayerInterface.
     */
    public void end()
    {
        String functionName = "end";
        this.enterFunction(functionName);
        try
        {
            super.end();
        } finally
        {
            this.exitFunction(functionName);
        }
    }

    /**
     * start operation inherited from LayerInterface.
     *
     * @throws Exception
     */
    public void start()
        throws Exception
    {
        mSessionAcceptor.init(this, m_aPropertyGroupSessionAcceptor);
    }

    /**
     * Called downwards to send data to the recipient through the lower layer.
     *
     * @throws ProtocolException
     */
    public void downData(ProtocolSession upperSession, ProtocolBuffer data)
        throws ProtocolException
    {
        synchronized (mDownDataLock)
        {
            String functionName = "downData";
            this.enterFunction(functionName, upperSession);
            this.debugData(LogTrace.TYPE_EVENT, functionName, upperSession, data);
            try
            {
                // there has to be a lower session
                ProtocolSession lowerSession = getLowerSession();
                if (null == lowerSession)
                {
                    this.log(LogTrace.TYPE_ERROR, functionName, upperSession, "no lower session");
                    this.throwProtocolException(upperSession, "no lower session");
                }

                // as the lower and upper sessions are not mutexed in a session, it's possible
                // that the session has been closed when the packet we receive arrives in this
                // function.
                Triplet triplet = mTripletSet.getByUpperSession(upperSession);
                if (null == triplet)
                {
                    this.log(LogTrace.TYPE_EVENT, functionName, upperSession, "unknown session");
                    this.throwProtocolException(upperSession, "no corresponding session Id");
                }

                int dataToSend;

                while (data.countRemaining() > 0)
                {
                    // Each chunk is the smaller of what remains and the limit: 2500 bytes with a
                    // limit of 1000 give chunks of 1000, 1000 and 500.
                    dataToSend = Math.min(data.countRemaining(), mFrameSizeLimit);
                    ProtocolBuffer buffer = this.getBuffer();
                    buffer.initDown(null);
                    // The loop ends only because this copy advances data past the copied bytes,
                    // lowering countRemaining on each pass.
                    buffer.writeHeaderFromBuffer(data, dataToSend, false);
                    // Header writes fill the buffer backward, so the value is written first and
                    // the 4-byte length and 2-byte type written after it precede it on the wire.
                    buffer.writeHeaderUInt32(dataToSend);
                    buffer.writeHeaderInt16(TlvType.PAYLOAD.getValue());

                    // A reception date found in the upper buffer's properties travels as a
                    // PAYLOAD_DATE TLV, in whole seconds as putDateValue writes it.
                    if (null != data.getDataProperties())
                    {
                        CgsReceptionDate	date = CgsUtilities.getReceptionDateFromMap(data.getDataProperties());
                        if (null != date)
                        {
                        	GenericClientProtocol.this.putDateValue(buffer, TlvType.PAYLOAD_DATE.getValue(), date.getDate());
                        	CgsUtilities.putReceptionDateToProtocolBuffer(null, buffer);
                        }
                    }


                    // Common TLVs are written last, so the identifier, frame type and frame date
                    // precede the payload in the frame.
                    appendCommonTlv(buffer, triplet.mSessionId, FrameTypeCode.DATA_FRAME);
                    buffer.passDown();

                    // The active check is made under the state's monitor and the send happens
                    // under it too, so a close handled for this session cannot slip between
                    // checking and sending.
                    synchronized (triplet.mSessionState)
                    {
                        if (false == triplet.mSessionState.isActive())
                        {
                            String str = "GCP session " + triplet.mSessionId.getHexIdentifier() + " is not active";
                            this.log(LogTrace.TYPE_EVENT, functionName, upperSession, str);
                            this.throwProtocolException(upperSession, str);
                        }

                        // pass down the data to the lower level
                        this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, upperSession, "sending: " + frameToString(buffer));
                        this.passDownData(lowerSession, buffer);
                        this.log(LogTrace.TYPE_DEBUG, functionName, lowerSession, upperSession, "sent");
                    }
                }
            } catch (StackTopologyException e)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, upperSession, e);
                this.throwProtocolException(upperSession, e);
            } finally
            {
                this.exitFunction(functionName, upperSession);
            }
        }
    }

    /**
     * Called upwards to deliver the data received from the lower sessions.
     */
    public void upData(ProtocolSession session, ProtocolBuffer buffer)
    {
        String functionName = "upData";
        this.enterFunction(functionName, session);
        this.debugData(LogTrace.TYPE_DEBUG, functionName, session, buffer);
        try
        {
            this.log(LogTrace.TYPE_EVENT, functionName, session, "receiving " + frameToString(buffer));

            Map<TlvType, Object> map;
            try
            {
                map = analyseFrame(buffer);
            } catch (Exception except)
            {
                // just trash the frame
                this.log(LogTrace.TYPE_EVENT, functionName, session, "invalid frame with the following message: " + except.toString());
                return;
            }
            SessionId sessionId;
            FrameTypeCode frameType;

            // check the presence of mandatory tlv
            sessionId = (SessionId)map.get(TlvType.SESSION_IDENTIFIER);
            // Every reply frame carries the session identifier, so without one no deny or close
            // can be sent back.
            if (null == sessionId)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, session, "no sessionId, frame dropped");
                return; // not enough data to answer with a denyData
            }

            frameType = (FrameTypeCode)map.get(TlvType.FRAME_TYPE);
            if (null == frameType)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, session, "no frame type, frame dropped");
                return; // not enough data to answer with a denyData
            }

            if (null == map.get(TlvType.FRAME_DATE))
            {
                this.log(LogTrace.TYPE_ERROR, functionName, session, "no frame date, frame dropped");
                return; // not enough data to answer with a denyData
            }

            try
            {
                // Identity comparison works because FrameTypeCode instances exist only as its
                // constants and retrieve returns those constants.
                if (frameType == FrameTypeCode.PROPOSE_SESSION)
                {
                    onProposeSession(session, map, sessionId);
                } else if (frameType == FrameTypeCode.ACCEPT_SESSION)
                {
                    onAcceptSession(session, map, sessionId);
                } else if (frameType == FrameTypeCode.DENY_SESSION)
                {
                    onDenySession(session, map, sessionId);
                } else if (frameType == FrameTypeCode.CLOSE_SESSION)
                {
                    onCloseSession(session, map, sessionId);
                } else if (frameType == FrameTypeCode.DATA_FRAME)
                {
                    onDataFrame(session, map, sessionId);
                }
            } catch (StackTopologyException e)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, session, e);
            }
        } finally
        {
            this.exitFunction(functionName, session);
        }
    }

    /**
     * Deal with the PROPOSE SESSION message.
     */
    protected void onProposeSession(ProtocolSession session, Map<TlvType, Object> map, SessionId sessionId)
    {
        String functionName = "onProposeSession";
        if ((null == map.get(TlvType.NETWORK_TYPE)) || (null == map.get(TlvType.SENDER))
            || (null == map.get(TlvType.RECIPIENT)) || (null != map.get(TlvType.PAYLOAD))
            || (null != map.get(TlvType.PAYLOAD_DATE)))
        {
            // mandatory tlv missing or forbidden data present
            this.log(LogTrace.TYPE_ERROR, functionName, session, "malformed PROPOSE_SESSION frame, ignoring");
            return;
        }
        // An identifier that is already registered is ignored, so a repeated proposal never
        // creates a second triplet for the same session.
        if (null == mTripletSet.getBySessionId(sessionId))
        {
        	mProposeSessionManager.add(new ProposeSessionId(session, map, sessionId));
        } else
        {
            // simply ignore a proposal with the same id
            this.log(LogTrace.TYPE_ERROR, functionName, session, "ignoring already registered GCP session " + sessionId.getHexIdentifier());
        }
    }

    /**
     * Deal with the ACCEPT SESSION message.
     */
    private void onAcceptSession(ProtocolSession lowerSession, Map<TlvType, Object> map, SessionId sessionId)
    {
        String functionName = "onAcceptSession";
        if ((null != map.get(TlvType.PAYLOAD)) || (null != map.get(TlvType.PAYLOAD_DATE)))
        {
            // forbidden data present
            this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, "malformed ACCEPT_SESSION frame, ignoring");
            return;
        }

        Triplet triplet = mTripletSet.getBySessionId(sessionId);
        if (null != triplet)
        {
            synchronized (triplet.mSessionState)
            {
                if (true == triplet.mSessionState.setActive())
                {
                    this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, triplet.mUpperSession, "GCP session " + sessionId.getHexIdentifier() + " accepted");
                } else
                {
                    // ignore the acceptance in all other cases
                    this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, triplet.mUpperSession, "ignoring unexpected acceptance for GCP session "
                        + sessionId.getHexIdentifier());
                }
            }
        } else
        {
            // close the unknown session
            this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, "acceptance for unknown GCP session " + sessionId.getHexIdentifier() + ", closing");
            closeGcpSession(lowerSession, sessionId);
        }
    }

    /**
     * Deal with the DENY SESSION message.
     */
    private void onDenySession(ProtocolSession lowerSession, Map<TlvType, Object> map, SessionId sessionId)
    {
        String functionName = "onDenySession";
        if ((null != map.get(TlvType.PAYLOAD)) || (null != map.get(TlvType.PAYLOAD_DATE)))
        {
            // forbidden data present
            this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, "malformed DENY_SESSION frame, ignoring");
            return;
        }

        Triplet triplet = mTripletSet.getBySessionId(sessionId);
        if (null != triplet)
        {
            synchronized (triplet.mSessionState)
            {
                if (false == triplet.mSessionState.isConnecting())
                {
                    // ignore the deny in all other cases
                    this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, triplet.mUpperSession, "ignoring unexpected deny for GCP session " + sessionId
                        .getHexIdentifier());
                    return;
                } else
                {
                    this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, triplet.mUpperSession, "GCP session " + sessionId.getHexIdentifier() + " denied");

                    triplet.mSessionState.setClosed();
                    mTripletSet.remove(triplet);
                }
            }
        } else
        {
            this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, "ignoring deny for unknown GCP session " + sessionId.getHexIdentifier());
        }
    }

    /**
     * Deal with the CLOSE SESSION message.
     *
     * @throws StackTopologyException
     */
    private void onCloseSession(ProtocolSession lowerSession, Map<TlvType, Object> map, SessionId sessionId)
        throws StackTopologyException
    {
        String functionName = "onCloseSession";
        if ((null != map.get(TlvType.PAYLOAD)) || (null != map.get(TlvType.PAYLOAD_DATE)))
        {
            // forbidden data present
            this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, "malformed CLOSE_SESSION frame, ignoring");
            return;
        }

        Triplet triplet = mTripletSet.getBySessionId(sessionId);
        if (null != triplet)
        {
            synchronized (triplet.mSessionState)
            {
                ProtocolSession upSession = triplet.mUpperSession;
                this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, upSession, "GCP session " + sessionId + " closed");

                mTripletSet.remove(triplet);
                try
                {
                    passUpEndOfConnection(upSession);
                } finally
                {
                    // The finally block runs even when passUpEndOfConnection throws, so the upper
                    // session is handled either way.
                    closeSessionIfOriginator(upSession);
                }
            }
        } else
        {
            this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, "ignoring closure for unknown GCP session " + sessionId.getHexIdentifier());
        }
    }

    /**
     * Deal with the DATA FRAME message.
     *
     * @throws StackTopologyException
     */
    private void onDataFrame(ProtocolSession lowerSession, Map<TlvType, Object> map, SessionId sessionId)
        throws StackTopologyException
    {
        String functionName = "onDataFrame";
        // check if payload is present
        byte[] data = (byte[])map.get(TlvType.PAYLOAD);
        if (null == data)
        {
            // no payload
            this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, "ignoring data frame without payload for GCP session " + sessionId.getHexIdentifier());
            return;
        }

        if (0 == data.length)
        {
            this.log(LogTrace.TYPE_IGNORE, functionName, lowerSession, "no data");
            return;
        }

        Triplet triplet = mTripletSet.getBySessionId(sessionId);
        if (null == triplet)
        {
            this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, "data frame for unknown GCP session " + sessionId.getHexIdentifier() + ", closing");
            closeGcpSession(lowerSession, sessionId);
            return;
        }

        // isActive is synchronized, so while treatProposeSession still holds this state's monitor
        // the check waits until the session has been activated instead of dropping the frame.
        if (false == triplet.mSessionState.isActive())
        {
            // ignore the data frame if it's not active
            this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, "ignoring data frame for GCP session " + sessionId.getHexIdentifier());
            return;
        }

        // prepare the data buffer
        ProtocolBuffer upBuffer = this.getBuffer();
        upBuffer.initUp(null);
        upBuffer.writeTrailerBytes(data, 0, data.length);

        // passup data and map received
        this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, triplet.mUpperSession, "pass up data for GCP session " + sessionId.getHexIdentifier());
        passUpData(triplet.mUpperSession, upBuffer);
    }

    /**
     * End of the connection with the lower layer.
     */
    public synchronized void notifyEndOfConnection(ProtocolSession session)
    {
        String functionName = "notifyEndOfConnection";
        this.enterFunction(functionName, session);
        try
        {
            // Sessions are compared by reference, so only the exact object kept by
            // notifyConnection is handled.
            if (session != mLowerSession)
            {
                // ignore
                this.log(LogTrace.TYPE_WARNING, functionName, session, "ending an unknown lower session");
                return;
            }

            this.log(LogTrace.TYPE_EVENT, functionName, session, "lower session closed");

            LinkedList<Triplet> triplets = new LinkedList<Triplet>();
            synchronized (mTripletSet)
            {
                Iterator<Triplet> tripletsIter = mTripletSet.iterator();
                while (tripletsIter.hasNext())
                {
                    triplets.add(tripletsIter.next());
                }
                // Clearing the set sidesteps remove, since the loop below closes each triplet.
                mTripletSet.clear();
            }

            // call all upper layers end of connection method
            for (Triplet triplet : triplets)
            {
                // The state is closed before the upper layer is told, so a downData racing with
                // this notification already sees the session as not active.
                triplet.mSessionState.setClosed();
                try
                {
                    this.log(LogTrace.TYPE_EVENT, functionName, session, triplet.mUpperSession, "closing GCP session " + triplet.mSessionId.getHexIdentifier());
                    // A failure for one upper session is logged and the loop continues, so every
                    // snapshotted session is ended.
                    this.passUpEndOfConnection(triplet.mUpperSession);
                } catch (StackTopologyException e)
                {
                    this.log(LogTrace.TYPE_ERROR, functionName, session, e);
                }
            }

            // drop the lower session
            mLowerSession = null;
        } finally
        {
            this.exitFunction(functionName, session);
        }
    }

    /**
     * Connection of a lower session.
     */
    public synchronized void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
    {
        String functionName = "notifyConnection";
        this.enterFunction(functionName, session);
        try
        {
            if (null == mLowerSession)
            {
                this.log(LogTrace.TYPE_EVENT, functionName, session, "new lower session");
                mLowerSession = session;
            } else
            {
                this.log(LogTrace.TYPE_WARNING, functionName, session, "already have a lower session, ignoring new one");
                this.passDownTerminateRequest(session);
            }
        } catch (StackTopologyException except)
        {
            this.log(LogTrace.TYPE_EVENT, functionName, session, except.getMessage());
        } catch (ProtocolException except)
        {
            this.log(LogTrace.TYPE_EVENT, functionName, session, except.getMessage());
        } finally
        {
            this.exitFunction(functionName, session);
        }
    }

    /**
     * Called by an upper layer to have it disconnected.
     *
     * @throws ProtocolException
     */
    public void terminateConnection(ProtocolSession upperSession)
        throws ProtocolException
    {
        String functionName = "terminateConnection";
        this.enterFunction(functionName, upperSession);
        try
        {
            // get the corresponding tuple
            Triplet triplet = mTripletSet.getByUpperSession(upperSession);
            if (null == triplet)
            {
                // cannot be active
                this.log(LogTrace.TYPE_ERROR, functionName, upperSession, "unknown upper session");
                return;
            }

            // there has to be a lower session
            ProtocolSession lowerSession = getLowerSession();
            if (null == lowerSession)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, upperSession, "no lower session");
                return;
            }

            try
            {
                // build frame and send message
                ProtocolBuffer buffer = buildCloseSession(triplet.mSessionId);

                this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, upperSession, "sending: " + frameToString(buffer));
                this.passDownData(lowerSession, buffer);
                this.log(LogTrace.TYPE_DEBUG, functionName, lowerSession, upperSession, "sent");
            } catch (ProtocolException e)
            {
                this.log(LogTrace.TYPE_EVENT, functionName, upperSession, e);
            } catch (Exception e)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, upperSession, e);
                this.logEvent(e);
            } finally
            {
                // close the session, then remove its triplet
                closeSessionIfOriginator(upperSession);
                // remove closes the state too, so a requestConnection still waiting on this
                // session wakes and reports a deny.
                mTripletSet.remove(triplet);
                this.log(LogTrace.TYPE_EVENT, functionName, upperSession, "closing GCP session " + triplet.mSessionId.getHexIdentifier());
            }
        } finally
        {
            this.exitFunction(functionName, upperSession);
        }
    }

    /**
     * Proposes a new GCP session to the remote side and waits for its answer.
     *
     * @throws ProtocolException
     */
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
        throws ProtocolException
    {
        String functionName = "requestConnection";
        this.enterFunction(functionName, session);
        boolean cleanMaps = false;
        Triplet triplet = null;
        try
        {
            // there has to be a lower session
            ProtocolSession lowerSession = getLowerSession();
            if (null == lowerSession)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, session, "no lower session");
                this.throwProtocolException(session, "no lower session");
            }

            if (null == connectionInfo)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, session, "no connection info");
                this.throwProtocolException(session, "no connection info");
            }

            // add the tuple in the collection
            triplet = new Triplet(getNextId(), new SessionState(), session);
            mTripletSet.add(triplet);

            // The monitor is held from before sending until waitActiveState releases it inside
            // wait, so onAcceptSession, which takes the same monitor, cannot activate the session
            // before this thread is ready to observe it.
            synchronized (triplet.mSessionState)
            {
                cleanMaps = true;
                this.log(LogTrace.TYPE_EVENT, functionName, session, "building a proposal for GCP session " + triplet.mSessionId.getHexIdentifier());
                ProtocolBuffer buffer = buildProposeSession(triplet.mSessionId, connectionInfo);
                // buildProposeSession leaves passDown to its caller, unlike the accept, deny and
                // close builders, which call it themselves.
                buffer.passDown();

                // pass down the data to the lower level
                this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, session, "sending " + frameToString(buffer));
                this.passDownData(lowerSession, buffer);
                this.log(LogTrace.TYPE_DEBUG, functionName, lowerSession, session, "sent");
                cleanMaps = false;

                // wait for the state to be active
                try
                {
                    // false means the state became CLOSED, through a deny, a terminate or the end
                    // of the lower session.
                    if (false == triplet.mSessionState.waitActiveState(mProposalTimeout))
                    {
                        cleanMaps = true;
                        this.throwProtocolException(session, "deny");
                    }
                } catch (TimeoutException except)
                {
                    this.log(LogTrace.TYPE_EVENT, functionName, session, "timeout for GCP session " + triplet.mSessionId.getHexIdentifier());
                    // error: closes the session
                    cleanMaps = true;
                    this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, session, "closing GCP session " + triplet.mSessionId.getHexIdentifier());

                    // The remote side may have accepted after the timeout, so a close frame asks
                    // it to drop that session; waitActiveState has already closed the state
                    // locally.
                    closeGcpSession(lowerSession, triplet);
                    this.throwProtocolException(session, "timeout");
                }
                // ok
            }
        } catch (StackTopologyException e)
        {
            this.throwProtocolException(session, e);
        } finally
        {
            if (true == cleanMaps)
            {
                // note that this method will set the triplet state to closed,
                // so that if a sesion is denied by the recipient but closed
                // by the sender before the recipient receives the deny, the
                // session will have the CLOSED state when the deny frame is
                // received by the recipient
                mTripletSet.remove(triplet);
            }
            this.exitFunction(functionName, session);
        }
    }

    /**
     * Marking the state closed before sending means no data goes down for the session once its
     * close is on the way; a null triplet does nothing.
     */
    void closeGcpSession(ProtocolSession lowerSession, Triplet triplet)
    {
        if (null != triplet)
        {
            // a session is said to be closed if opening failed
            triplet.mSessionState.setClosed();
            closeGcpSession(lowerSession, triplet.mSessionId);
        }
    }

    /**
     * Sends CLOSE_SESSION on the given lower session and logs rather than throws any failure, so
     * the callers' cleanup paths continue; a null identifier sends nothing.
     */
    private void closeGcpSession(ProtocolSession lowerSession, SessionId sessionId)
    {
        String functionName = "closeGcpSession";
        if (null != sessionId)
        {
            try
            {
                ProtocolBuffer closeBuffer = buildCloseSession(sessionId);
                this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, "sending: " + frameToString(closeBuffer));
                this.passDownData(lowerSession, closeBuffer);
            } catch (ProtocolException e)
            {
                this.log(LogTrace.TYPE_EVENT, functionName, lowerSession, e);
            } catch (StackTopologyException e)
            {
                this.log(LogTrace.TYPE_ERROR, functionName, lowerSession, e);
            }
        }
    }

    /**
     * Counts every registered session, connecting ones included, since it reports the triplet
     * set's size.
     */
    public int getActiveSessionCount()
    {
        return mTripletSet.size();
    }

    /* ********************************************************* */
    /* ********************** Class logic ******************** */
    /* ********************************************************* */
    private void appendCommonTlv(ProtocolBuffer buffer, SessionId sessionId, FrameTypeCode frameType)
    {
        putBytesValue(buffer, TlvType.SESSION_IDENTIFIER.getValue(), sessionId.getBytes());

        putShortValue(buffer, TlvType.FRAME_TYPE.getValue(), frameType.getValue());

        putDateValue(buffer, TlvType.FRAME_DATE.getValue(), new Date());
    }

    /**
     * Address and type TLVs are written before the common ones because the buffer fills backward,
     * so the common TLVs end up first on the wire and the network type last.
     */
    private ProtocolBuffer buildProposeSession(SessionId sessionId, ProtocolConnectionInfo connectionInfo)
    {
        ProtocolBuffer buffer = this.getBuffer();
        buffer.initDown(null);
        buffer.setBigEndian(false);
        // order is important
        // add user defined params first because buffer is filled backward
        Map<?, ?> connectionInfoMap = connectionInfo.getMap();
        appendNetworkTypeTlv(buffer, connectionInfoMap);
        appendLabelTypeTlv(buffer, connectionInfoMap);
        appendRecipientTlv(buffer, connectionInfoMap);
        appendSenderTlv(buffer, connectionInfoMap);

        appendCommonTlv(buffer, sessionId, FrameTypeCode.PROPOSE_SESSION);

        return buffer;
    }

    /**
     * A missing network type is sent as UNKNOWN, so every proposal carries the NETWORK_TYPE TLV
     * that onProposeSession requires.
     */
    private void appendNetworkTypeTlv(ProtocolBuffer buffer, Map<?, ?> map)
    {
        CgsNetworkType nt = CgsUtilities.getNetworkTypeFromMap(map);
        if (null == nt)
        {
            nt = CgsNetworkType.UNKNOWN;
        }

        putStringValue(buffer, TlvType.NETWORK_TYPE.getValue(), nt.toString());
    }

    /**
     * The label is optional; without one no LABEL_TYPE TLV is written and the receiver's
     * treatProposeSession skips the RING check.
     */
    private void appendLabelTypeTlv(ProtocolBuffer buffer, Map<?, ?> map)
    {
        CgsLabelType labelType = CgsUtilities.getLabelTypeFromMap(map);
        if (null != labelType)
        {
            putStringValue(buffer, TlvType.LABEL_TYPE.getValue(), labelType.toString());
        }
    }

    /**
     * A server layer sends the remote address as sender and a client layer the local one;
     * onUpCreateConnectionInfo reverses this on receipt, so an address keeps its local or remote
     * role across a client and a server layer. A missing address is sent as an empty CgsAddress,
     * so SENDER is always present.
     */
    private void appendSenderTlv(ProtocolBuffer buffer, Map<?, ?> map)
    {
        CgsAddress key = mIsServer ? CgsUtilities.getRemoteAddressFromMap(map) : CgsUtilities
            .getLocalAddressFromMap(map);
        int length;
        if (null == key)
        {
            key = new CgsAddress();
        }
        // The nested address TLVs are written first, and their total length then becomes the outer
        // TLV's length field.
        length = appendAddress(buffer, key);

        buffer.writeHeaderUInt32(length);
        buffer.writeHeaderInt16(TlvType.SENDER.getValue());
    }

    /**
     * Mirror of appendSenderTlv: a server sends its local address as recipient and a client the
     * remote one, and an empty CgsAddress keeps RECIPIENT present.
     */
    private void appendRecipientTlv(ProtocolBuffer buffer, Map<?, ?> map)
    {
        CgsAddress key = mIsServer ? CgsUtilities.getLocalAddressFromMap(map) : CgsUtilities
            .getRemoteAddressFromMap(map);
        int length;
        if (null == key)
        {
            key = new CgsAddress();
        }
        length = appendAddress(buffer, key);

        buffer.writeHeaderUInt32(length);
        buffer.writeHeaderInt16(TlvType.RECIPIENT.getValue());
    }

    /**
     * Appends an address represented by a CgsAddress to a protocolBuffer
     *
     * @param buffer the buffer to write the address to.
     * @param address the address to write to the buffer.
     * @return the cumulate length of the inner address TLV.
     */
    private int appendAddress(ProtocolBuffer buffer, CgsAddress address)
    {
        int length;
        try
        {
            byte[] addressType = address.getAddressTypeAsBytes("ISO-8859-1");
            putBytesValue(buffer, AddressTlv.ADDRESS_TYPE, addressType);

            length = 6 + addressType.length;

            byte[] addr = address.getAddressAsBytes("ISO-8859-1");
            if (addr.length > 0)
            {
                putBytesValue(buffer, AddressTlv.ADDRESS, addr);
                length += 6 + addr.length;
                byte[] subaddr = address.getSubaddressAsBytes("ISO-8859-1");
                if (subaddr.length > 0)
                {
                    putBytesValue(buffer, AddressTlv.SUB_ADDRESS, subaddr);
                    length += 6 + subaddr.length;
                }
            }
            return length;
        } catch (UnsupportedEncodingException except)
        {
            // ISO-8859-1 is one of the charsets every Java platform must support, so this branch
            // is not expected to run.
            throw new UnknownError("appendAddress: ISO-8859-1 not supported when mandatory");
        }
    }

    /**
     * Carries only the common TLVs, which matches onAcceptSession rejecting PAYLOAD and
     * PAYLOAD_DATE; the buffer is already passed down and ready for passDownData.
     */
    protected ProtocolBuffer buildAcceptSession(SessionId sessionId)
    {
        ProtocolBuffer buffer = this.getBuffer();
        buffer.initDown(null);
        buffer.setBigEndian(false);
        appendCommonTlv(buffer, sessionId, FrameTypeCode.ACCEPT_SESSION);
        buffer.passDown();
        return buffer;
    }

    /**
     * Same layout as the accept frame with the DENY_SESSION code; used by treatProposeSession and
     * by ProposeSessionManager.add when the queue is full.
     */
    protected ProtocolBuffer buildDenySession(SessionId sessionId)
    {
        ProtocolBuffer buffer = this.getBuffer();
        buffer.initDown(null);
        buffer.setBigEndian(false);
        appendCommonTlv(buffer, sessionId, FrameTypeCode.DENY_SESSION);
        buffer.passDown();
        return buffer;
    }

    /**
     * Same layout with the CLOSE_SESSION code; sent by terminateConnection and closeGcpSession.
     */
    protected ProtocolBuffer buildCloseSession(SessionId sessionId)
    {
        ProtocolBuffer buffer = this.getBuffer();
        buffer.initDown(null);
        buffer.setBigEndian(false);
        appendCommonTlv(buffer, sessionId, FrameTypeCode.CLOSE_SESSION);
        buffer.passDown();
        return buffer;
    }

    /**
     * Reads TLVs until the buffer is exhausted, each as a 2-byte type and a 4-byte length followed
     * by the value. Fixed-size fields must have their exact length, most known types may appear
     * only once, and unknown types are skipped. Any violation throws, and upData then drops the
     * whole frame.
     */
    private Map<TlvType, Object> analyseFrame(ProtocolBuffer buffer)
        throws IllegalArgumentException
    {
        String functionName = "analyseFrame";
        this.enterFunction("analyseFrame");
        Map<TlvType, Object> result = new HashMap<TlvType, Object>();
        try
        {
            while (buffer.countRemaining() > 0)
            {
                int frameType = buffer.readInt16();
                int length = buffer.readInt32();
                // A TLV claiming more bytes than remain rejects the frame: 10 bytes left with a
                // declared length of 12 throw "incomplete TLV".
                if (buffer.countRemaining() < length)
                {
                    throw new IllegalArgumentException("incomplete TLV");
                }

                if (TlvType.SESSION_IDENTIFIER.isTypeEqual(frameType))
                {
                    // SESSION IDENTIFIER
                    if (4 != length)
                    {
                        throw new IllegalArgumentException("invalid length for session identifier");
                    }
                    if (result.containsKey(TlvType.SESSION_IDENTIFIER))
                    {
                        throw new IllegalArgumentException("duplicated SESSION IDENTIFIER TLV");
                    }
                    // Read unsigned so bit 31 survives and SessionId can recover the server or
                    // client flag from it.
                    result.put(TlvType.SESSION_IDENTIFIER, new SessionId(buffer.readUInt32()));
                } else if (TlvType.FRAME_DATE.isTypeEqual(frameType))
                {
                    // FRAME DATE
                    if (8 != length)
                    {
                        throw new IllegalArgumentException("invalid length for frame date");
                    }
                    if (result.containsKey(TlvType.FRAME_DATE))
                    {
                        throw new IllegalArgumentException("duplicated FRAME DATE TLV");
                    }
                    // Wire dates are seconds since the epoch and Date takes milliseconds, so 1000
                    // seconds become a Date at 1,000,000 ms.
                    result.put(TlvType.FRAME_DATE, new CgsReceptionDate(new Date(buffer.readInt64() * 1000)));
                } else if (TlvType.FRAME_TYPE.isTypeEqual(frameType))
                {
                    // FRAME TYPE
                    if (2 != length)
                    {
                        throw new IllegalArgumentException("invalid length for frame type");
                    }
                    if (result.containsKey(TlvType.FRAME_TYPE))
                    {
                        throw new IllegalArgumentException("duplicated FRAME TYPE TLV");
                    }
                    // An unknown code is stored as null under FRAME_TYPE; upData then drops the
                    // frame, and a second FRAME_TYPE TLV is still caught as a duplicate because
                    // the key is present.
                    result.put(TlvType.FRAME_TYPE, FrameTypeCode.retrieve(buffer.readUInt16()));
                } else if (TlvType.NETWORK_TYPE.isTypeEqual(frameType))
                {
                    // NETWORK TYPE
                    if (result.containsKey(TlvType.NETWORK_TYPE))
                    {
                        throw new IllegalArgumentException("duplicate NETWORK TYPE TLV");
                    }
                    CgsNetworkType nt;

                    try
                    {
                        nt = CgsNetworkType.retrieve(buffer.readBytes(length, -1, true));
                    } catch (IllegalArgumentException e)
                    {
                        // A server layer rejects the frame on an unknown network type, while a
                        // client layer keeps it with UNKNOWN.
                        if (true == mIsServer)
                        {
                            throw e;
                        }
                        nt = CgsNetworkType.UNKNOWN;
                    }
                    result.put(TlvType.NETWORK_TYPE, nt);
                } else if (TlvType.PAYLOAD.isTypeEqual(frameType))
                {
                    // PAYLOAD
                    if (result.containsKey(TlvType.PAYLOAD))
                    {
                        throw new IllegalArgumentException("duplicate PAYLOAD TLV");
                    }
                    result.put(TlvType.PAYLOAD, buffer.readBytes(length, -1, true));
                } else if (TlvType.PAYLOAD_DATE.isTypeEqual(frameType))
                {
                    // PAYLOAD DATE
                    if (8 != length)
                    {
                        throw new IllegalArgumentException("invalid length for frame date");
                    }
                    if (result.containsKey(TlvType.PAYLOAD_DATE))
                    {
                        throw new IllegalArgumentException("duplicate PAYLOAD DATE TLV");
                    }
                    result.put(TlvType.PAYLOAD_DATE, new Date(buffer.readInt64() * 1000));
                } else if (TlvType.RECIPIENT.isTypeEqual(frameType))
                {
                    // RECIPIENT
                    if (result.containsKey(TlvType.RECIPIENT))
                    {
                        throw new IllegalArgumentException("duplicate RECIPIENT TLV");
                    }
                    result.put(TlvType.RECIPIENT, decodeAddress(buffer, length));
                } else if (TlvType.SENDER.isTypeEqual(frameType))
                {
                    // SENDER
                    if (result.containsKey(TlvType.SENDER))
                    {
                        throw new IllegalArgumentException("duplicate SENDER TLV");
                    }
                    result.put(TlvType.SENDER, decodeAddress(buffer, length));
                } else if (TlvType.LABEL_TYPE.isTypeEqual(frameType))
                {
                    // LABEL
                    CgsLabelType cgsLabelType;
                    if (result.containsKey(TlvType.LABEL_TYPE))
                    {
                        throw new IllegalArgumentException("duplicate LABEL TLV");
                    }
                    try
                    {
                        cgsLabelType = CgsLabelType.retrieve(buffer.readBytes(length, -1, true));
                    } catch (IllegalArgumentException e)
                    {
                        // Unknown labels become UNKNOWN on both server and client layers, so the
                        // label never causes a frame to be dropped.
                        cgsLabelType = CgsLabelType.UNKNOWN;
                    }
                    result.put(TlvType.LABEL_TYPE, cgsLabelType);
                } else
                {
                    buffer.readBytes(length, -1, true);
                    // unknown types has to be ignored
                    this.log(LogTrace.TYPE_EVENT, functionName, "unknown TLV type " + Integer.toHexString(frameType) + " of length " + length);
                }
            }
        } finally
        {
            this.exitFunction("analyseFrame");
        }
        return result;
    }

    /**
     * Decodes the nested TLVs of a SENDER or RECIPIENT value until the declared length is
     * consumed, counting 6 header bytes plus the value for each. An address type is required, an
     * address is required unless the type is UNKNOWN, and the subaddress is optional; duplicates
     * or missing parts throw, and analyseFrame lets the exception drop the frame.
     */
    private CgsAddress decodeAddress(ProtocolBuffer buffer, int length)
    {
        // this is a sub TLV
        String functionName = "decodeAddress";
        this.enterFunction("decodeAddress");
        // decode the address
        CgsAddressType addressType = null;
        String address = null;
        String subaddress = null;
        int tlvLength;
        int bytesRead = 0;
        try
        {
            while (length > bytesRead)
            {
                // decode TLV
                int type = buffer.readInt16();
                tlvLength = buffer.readInt32();
                bytesRead += 6 + tlvLength;
                if (buffer.countRemaining() < tlvLength)
                {
                    throw new IllegalArgumentException("not enough data for the value field");
                }

                if (AddressTlv.ADDRESS_TYPE == type)
                {
                    // decode address type
                    if (null != addressType)
                    {
                        throw new IllegalArgumentException("duplicated ADDRESS_TYPE TLV");
                    }
                    try
                    {
                        // As with the network type, a server layer rejects an unknown address type
                        // while a client layer stores UNKNOWN, which then also lifts the
                        // requirement for an address.
                        addressType = CgsAddressType.retrieve(new String(buffer
                            .readBytes(tlvLength, -1, true), "ISO-8859-1"));
                    } catch (IllegalArgumentException except)
                    {
                        // allow unknown address type for client so that
                        // it is transparent for it
                        if (true == mIsServer)
                        {
                            throw except;
                        }
                        addressType = CgsAddressType.UNKNOWN;
                    }
                } else if (AddressTlv.ADDRESS == type)
                {
                    // decode address
                    if (null != address)
                    {
                        throw new IllegalArgumentException("duplicated ADDRESS TLV");
                    }
                    address = new String(buffer.readBytes(tlvLength, -1, true), "ISO-8859-1");
                } else if (AddressTlv.SUB_ADDRESS == type)
                {
                    // decode subaddress
                    if (null != subaddress)
                    {
                        throw new IllegalArgumentException("duplicated SUB_ADDRESS TLV");
                    }
                    subaddress = new String(buffer.readBytes(tlvLength, -1, true), "ISO-8859-1");
                } else
                {
                    // Unknown sub-TLVs are skipped so later ones in the same address can still be
                    // read.
                    buffer.readBytes(tlvLength, -1, true); // discard unknown tlv
                }
            }

            // check the address and subaddress TLV are complete
            if ((null == addressType)
                || ((CgsAddressType.UNKNOWN != addressType) && (null == address)))
            {
                throw new IllegalArgumentException("Illegal address TLV");
            }

            return new CgsAddress(addressType, address, subaddress);
        } catch (UnsupportedEncodingException except)
        {
            throw new UnknownError("decodeAddress: ISO-8859-1 not supported when mandatory");
        } finally
        {
            this.exitFunction("decodeAddress");
        }
    }

    /**
     * Renders a frame's TLVs for logging. It always starts at position 0 and restores the caller's
     * position at the end, so downData, upData and the other callers can log a buffer and still
     * use it. Truncated input ends the listing with the leftover bytes rather than throwing.
     */
    public static String frameToString(ProtocolBuffer buffer)
    {
        int initialPos = buffer.getPos();
        buffer.setPos(0);
        StringBuilder result = new StringBuilder(200);
        int length;
        int nType;
        while (buffer.countRemaining() > 0)
        {
            // A single remaining byte cannot hold a 2-byte type, so it is shown raw and the
            // listing stops.
            if (buffer.countRemaining() == 1)
            {
                result.append("\nTrailing byte:").append(displayRawBytes(buffer, 1, 1));
                break;
            }

            nType = buffer.readUInt16();

            result.append("\nTYPE: ");
            if (TlvType.SESSION_IDENTIFIER.isTypeEqual(nType))
            {
                result.append("SESSION_IDENTIFIER");
            } else if (TlvType.FRAME_DATE.isTypeEqual(nType))
            {
                result.append("FRAME_DATE");
            } else if (TlvType.FRAME_TYPE.isTypeEqual(nType))
            {
                result.append("FRAME_TYPE");
            } else if (TlvType.NETWORK_TYPE.isTypeEqual(nType))
            {
                result.append("NETWORK_TYPE");
            } else if (TlvType.PAYLOAD.isTypeEqual(nType))
            {
                result.append("PAYLOAD");
            } else if (TlvType.PAYLOAD_DATE.isTypeEqual(nType))
            {
                result.append("PAYLOAD_DATE");
            } else if (TlvType.RECIPIENT.isTypeEqual(nType))
            {
                result.append("RECIPIENT");
            } else if (TlvType.SENDER.isTypeEqual(nType))
            {
                result.append("SENDER");
            } else if (TlvType.LABEL_TYPE.isTypeEqual(nType))
            {
                result.append("LABEL_TYPE");
            } else
            {
                result.append("0x").append(Integer.toHexString(nType).toUpperCase(Locale.US));
            }

            // Fewer than 4 bytes cannot hold the length field, so they are shown raw and the
            // listing stops.
            if (buffer.countRemaining() < 4)
            {
                result.append(" Trailing bytes:").append(displayRawBytes(buffer, buffer.countRemaining(), buffer.countRemaining()));
                break;
            }

            length = (int)buffer.readUInt32();
            result.append(" LENGTH: ").append(length);
            // A value longer than the remaining bytes is shown as raw bytes, at most 20 of them,
            // and ends the listing.
            if (buffer.countRemaining() < length)
            {
                result.append(" Trailing bytes:")
                    .append(displayRawBytes(buffer, buffer.countRemaining(), Math.min(20, buffer.countRemaining())));
                break;
            }

            result.append(" VALUE:");

            if (TlvType.SESSION_IDENTIFIER.isTypeEqual(nType))
            {
                if (4 != length)
                {
                    result.append(displayRawBytes(buffer, length, 20));
                } else
                {
                    result.append(" ").append(buffer.readUInt32());
                }
            } else if (TlvType.FRAME_DATE.isTypeEqual(nType))
            {
                if (8 != length)
                {
                    result.append(displayRawBytes(buffer, length, 20));
                } else
                {
                    long value = buffer.readInt64();
                    // A non-positive date is shown raw instead; movePos rewinds the 8 bytes just
                    // read so displayRawBytes reads them again.
                    if (value > 0)
                    {
                        result.append(" ").append(new Date(value * 1000));
                    } else
                    {
                        buffer.movePos(-length);
                        result.append(displayRawBytes(buffer, length, 20));
                    }
                }
            } else if (TlvType.FRAME_TYPE.isTypeEqual(nType))
            {
                if (2 != length)
                {
                    result.append(displayRawBytes(buffer, length, 20));
                } else
                {
                    FrameTypeCode value = FrameTypeCode.retrieve(buffer.readUInt16());
                    if (null != value)
                    {
                        result.append(" ").append(value);
                    } else
                    {
                        // An unknown frame code is rewound and shown raw, keeping the position in
                        // step with the declared length.
                        buffer.movePos(-length);
                        result.append(displayRawBytes(buffer, length, 20));
                    }
                }
            } else if (TlvType.NETWORK_TYPE.isTypeEqual(nType))
            {
                try
                {
                    result.append(CgsNetworkType.retrieve(buffer.readBytes(length, -1, true)).toString());
                } catch (IllegalArgumentException e)
                {
                    buffer.movePos(-length);
                    result.append(displayRawBytes(buffer, length, 20));
                }
            } else if (TlvType.PAYLOAD.isTypeEqual(nType))
            {
                result.append(displayRawBytes(buffer, length, 20));
            } else if (TlvType.PAYLOAD_DATE.isTypeEqual(nType))
            {
                if (8 != length)
                {
                    result.append(displayRawBytes(buffer, length, 20)).append("\n");
                } else
                {
                    long value = buffer.readInt64();
                    if (value > 0)
                    {
                        result.append(" ").append(new Date(value * 1000));
                    } else
                    {
                        buffer.movePos(-length);
                        result.append(displayRawBytes(buffer, length, 20)).append("\n");
                    }
                }
            } else if (TlvType.RECIPIENT.isTypeEqual(nType))
            {
                result.append(displayRawBytes(buffer, length, 40));
            } else if (TlvType.SENDER.isTypeEqual(nType))
            {
                result.append(displayRawBytes(buffer, length, 40));
            } else if (TlvType.LABEL_TYPE.isTypeEqual(nType))
            {
                try
                {
                    result.append(CgsLabelType.retrieve(buffer.readBytes(length, -1, true)).toString());
                } catch (IllegalArgumentException e)
                {
                    buffer.movePos(-length);
                    result.append(displayRawBytes(buffer, length, 20));
                }
            } else
            {
                result.append(displayRawBytes(buffer, length, 40));
            }
        }
        buffer.setPos(initialPos);
        return result.toString();
    }

    /**
     * Prints up to maxLength bytes in hex and skips the rest, so the position always advances by
     * exactly length: with length 50 and maxLength 20, twenty bytes are printed, " ..." is
     * appended and 30 bytes are skipped.
     */
    private static String displayRawBytes(ProtocolBuffer buffer, int length, int maxLength)
    {
        StringBuilder result = new StringBuilder(maxLength * 5 + 10);
        for (int i = 0; i < Math.min(length, maxLength); i++)
        {
            result.append(" 0x").append(Integer.toHexString(buffer.readUByte()).toUpperCase(Locale.US));
        }
        if (length > maxLength)
        {
            result.append(" ...");
            buffer.readBytes(length - maxLength, -1, true);
        }
        return result.toString();
    }

    /**
     * Turns a parsed proposal into the connection info given to the acceptor and to the upper
     * layer, copying only the TLVs present. Addresses are assigned by role: a server layer takes
     * SENDER as local and RECIPIENT as remote, a client layer the reverse, matching what
     * appendSenderTlv and appendRecipientTlv send.
     */
    protected ProtocolConnectionInfo onUpCreateConnectionInfo(Map<?,?> map)
    {
        ProtocolConnectionInfo pci = new ProtocolConnectionInfo("");

        // reception date
        CgsReceptionDate date = (CgsReceptionDate) map.get(TlvType.FRAME_DATE);
        if(null != date)
        {
            CgsUtilities.putReceptionDateToConnectionInfo(date, pci);
        }

        // network type
        CgsNetworkType networkType = (CgsNetworkType) map.get(TlvType.NETWORK_TYPE);
        if (null != networkType)
        {
            CgsUtilities.putNetworkTypeToConnectionInfo(networkType, pci);
        }

        CgsAddress address;
        if (true == mIsServer)
        {
            address = (CgsAddress) map.get(TlvType.SENDER);
            if(null != address)
            {
                // A new CgsAddress is built from the parsed one rather than the parsed object
                // being stored.
                CgsUtilities.putLocalAddressToConnectionInfo(new CgsAddress(address), pci);
            }
            address = (CgsAddress) map.get(TlvType.RECIPIENT);
            if ((null != address))
            {
                CgsUtilities.putRemoteAddressToConnectionInfo(new CgsAddress(address), pci);
            }
        } else
        {
            address = (CgsAddress) map.get(TlvType.RECIPIENT);
            if (null != address)
            {
                CgsUtilities.putLocalAddressToConnectionInfo(new CgsAddress(address), pci);
            }

            address = (CgsAddress) map.get(TlvType.SENDER);
            if(null != address)
            {
                CgsUtilities.putRemoteAddressToConnectionInfo(new CgsAddress(address), pci);
            }
        }

        // label
        CgsLabelType labelType = (CgsLabelType) map.get(TlvType.LABEL_TYPE);
        if(null != labelType)
        {
            CgsUtilities.putLabelTypeToConnectionInfo(labelType, pci);
        }

        return pci;
    }

    /**
     * Writes the date as whole seconds with a fixed length of 8, the length analyseFrame checks; a
     * Date at 1,500 ms is sent as 1, dropping the fraction. Value, then length, then type are
     * written, which in the backward-filled buffer yields type, length, value on the wire.
     */
    private void putDateValue(ProtocolBuffer data, int type, Date value)
    {
        data.writeHeaderInt64(value.getTime() / 1000);
        data.writeHeaderUInt32(8);
        data.writeHeaderInt16(type);
    }

    /**
     * The length field is the string's length in chars, written after the string itself so that it
     * lands in front of it.
     */
    private void putStringValue(ProtocolBuffer data, int type, String value)
    {
        data.writeHeaderString(value);
        data.writeHeaderUInt32(value.length());
        data.writeHeaderInt16(type);
    }

    /**
     * Two-byte value with a fixed length of 2, matching the FRAME_TYPE length check in
     * analyseFrame.
     */
    private void putShortValue(ProtocolBuffer data, int type, int value)
    {
        data.writeHeaderInt16(value);
        data.writeHeaderUInt32(2);
        data.writeHeaderInt16(type);
    }

    /**
     * The length field is the array's length; for a session identifier that is the 4 bytes from
     * getBytes, the only length analyseFrame accepts.
     */
    private void putBytesValue(ProtocolBuffer data, int type, byte[] value)
    {
        data.writeHeaderBytes(value);
        data.writeHeaderUInt32(value.length);
        data.writeHeaderInt16(type);
    }
}
