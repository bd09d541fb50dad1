package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.Cgs.Utilities.Watchdog;
import com.lordevik.tt.Cgs.Utilities.WatchdogListener;
import com.lordevik.tt.Cgs.Utilities.WatchdogManager;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.SessionClosedException;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The <code>SessionWatchdogLayer</code> class terminates the connection
 * if it is inactive for too long.
 */
public class SessionWatchdogLayer extends CgsAbstractProtocolLayer
{
    /**
     * The WatchdogManager creating the watchdogs of this layer.
     */
    WatchdogManager mWatchdogManager = null;

    /**
     * The default value for the session timeout (one hour).
     */
    private static final long DEFAULT_SESSION_TIMEOUT = 3600 * 1000L;

    /**
     * The default value for the initial timeout (20 seconds).
     */
    private static final long DEFAULT_INITIAL_RECEIVE_TIMEOUT = 20 * 1000L;

    /**
     * The default value for the activity timeout (2 minutes).
     */
    private static final long DEFAULT_ACTIVITY_TIMEOUT = 2 * 60 * 1000L;

    /**
     * The default value for the size of the thread pool (2).
     */
    private static final int DEFAULT_THREAD_POOL_SIZE = 2;

    private static final String SESSION_TIMEOUT = "sessionTimeout";

    private static final String INITIAL_RECEIVE_TIMEOUT = "initialReceiveTimeout";

    private static final String ACTIVITY_TIMEOUT = "activityTimeout";

    private static final String THREAD_POOL_SIZE = "threadPoolSize";

    /**
     * All active session and their FiniteStateMachines
     */
    final Map<ProtocolSession, SessionWatchdog> mSession2FsmMap = Collections.synchronizedMap(new WeakHashMap<ProtocolSession, SessionWatchdog>());

    /**
     * The maximum time of connection.
     */
    long mSessionTimeout;

    /**
     * The time of connection in the initial state before data is received.
     * If data has been received, <code>activityTimeout is used instead.</code>
     */
    long mInitialReceiveTimeout;

    /**
     * The time of inactivity allowed before closing the connection.
     */
    long mActivityTimeout;

    /**
     * True if this layer is stopping or is already stopped.
     */
    boolean mStopped = true;

    /**
     * Layer initialization
     *
     * @throws Exception if any error occurs.
     */
    public void init() throws Exception
    {
        final String functionName = "init";
        enterFunction(functionName);
        try {
            super.init();
            PropertyReader pr = getPropertyReader();

            // maximum session time
            mSessionTimeout = pr.getAsLong(SESSION_TIMEOUT, DEFAULT_SESSION_TIMEOUT);

            // initial timeout
            mInitialReceiveTimeout = pr.getAsLong(INITIAL_RECEIVE_TIMEOUT, DEFAULT_INITIAL_RECEIVE_TIMEOUT);

            // timeout for inactivity
            mActivityTimeout = pr.getAsLong(ACTIVITY_TIMEOUT, DEFAULT_ACTIVITY_TIMEOUT);

            // The activity timer rearms on every data transfer, so an activity timeout shorter
            // than the initial one would always fire first. For example, 10 s of activity with a
            // 20 s initial timeout leaves the initial one disabled, and -1 marks it as unused.
            if (0 < mActivityTimeout && mActivityTimeout< mInitialReceiveTimeout) {
                log(16, functionName, "the initial receive timeout is " +
                        "overriden by the activity timeout");
                mInitialReceiveTimeout = -1L;
            }

            // By the same reasoning, an activity timeout longer than the session would never fire,
            // so it is disabled.
            if (0 < mSessionTimeout && mSessionTimeout < mActivityTimeout) {
                log(16, functionName, "the timeout for activity is " +
                        "overriden by the timeout for the session");
                mActivityTimeout = -1L;
            }

            // size of the thread pool
            int nb = pr.getAsInteger(THREAD_POOL_SIZE, DEFAULT_THREAD_POOL_SIZE);

            // A value of zero or less for any timeout disables it; when all three are disabled,
            // sessions get no watchdog.
            mWatchdogManager = new WatchdogManager(false, true, nb);

            // trace time-out system properties:
            log(4, functionName, "Session timeout: " + mSessionTimeout + " ms");
            log(4, functionName, "Initial receive timeout: " + mInitialReceiveTimeout + " ms");
            log(4, functionName, "Activity timeout: " + mActivityTimeout + " ms");
            log(4, functionName, "Thread pool size: " + nb);
        } finally {
            exitFunction(functionName);
        }
    }


    /**
     * Layer end.
     */
    public void end()
    {
        final String functionName = "end";
        enterFunction(functionName);
        try {
            super.end();
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * Layer (re)start.
     *
     * @throws Exception if any error occurs.
     */
    public void start() throws Exception
    {
        final String functionName = "start";
        enterFunction(functionName);
        // A restart requires that stop() has already cleared every session watchdog.
        if (!mSession2FsmMap.isEmpty()) {
            throw new IllegalStateException("mSession2FsmMap is not empty");
        }
        mStopped = false;
        exitFunction(functionName);
    }


    /**
     * Layer stopping.
     */
    public void stop()
    {
        final String functionName = "stop";
        enterFunction(functionName);
        try {
            mStopped = true;
            // Values are iterated under the map's own lock so that concurrent put or remove calls
            // cannot break the loop. The watchdogs are cancelled without terminating their
            // connections.
            synchronized (mSession2FsmMap) {
                Collection<SessionWatchdog> fsmSet = mSession2FsmMap.values();
                for (SessionWatchdog iter : fsmSet) {
                    iter.cancel();
                }
                mSession2FsmMap.clear();
            }
        } catch (UnsupportedOperationException except) {
            logEvent(except);
            log(16, functionName, except);
        }finally {
            exitFunction(functionName);
        }
    }

    /**
     * Sends data to the protocol counterpart.
     *
     * @param session   The protocol session.
     * @param buffer    The protocol buffer to be sent.
     * @throws ProtocolException if an error occurs.
     */
    public void downData(ProtocolSession session, ProtocolBuffer buffer) throws ProtocolException
    {
        final String functionName = "downData";
        enterFunction(functionName, session);
        try {
            SessionWatchdog fsm = mSession2FsmMap.get(session);
            if (null == fsm) {
                throw new ProtocolException(this, session, "unknown session");
            }
            // Returns false once the watchdog has been cancelled or expired; that session is then
            // refused data even if its entry is still in the map.
            if (true != fsm.notifyDownwardActivity()) {
                throw new SessionClosedException(this, session, "watchdog already expired");
            }
            passDownData(session, buffer);
        } catch (StackTopologyException except) {
            log(16, functionName, session, except);
            throwProtocolException(session, except);
        } finally {
            exitFunction(functionName, session);
        }
    }


    /**
     * Sends data to the protocol user.
     *
     * @param session   The protocol session.
     * @param buffer    The protocol buffer to be sent.
     */
    public void upData(ProtocolSession session, ProtocolBuffer buffer)
    {
        final String functionName = "upData";
        enterFunction(functionName, session);
        try {
            // Empty buffers are dropped before the watchdog is touched, so they do not count as
            // activity.
            if (0 == buffer.countRemaining()) {
                log(4, functionName, session, "no data");
                return;
            }
            SessionWatchdog fsm = mSession2FsmMap.get(session);
            if (null != fsm) {
                fsm.notifyUpwardActivity();
                passUpData(session, buffer);
            } else {
                log(8, functionName, session, "unknown session, data dropped");
            }
        } catch (StackTopologyException except) {
            log(16, functionName, session, except);
        } finally {
            exitFunction(functionName, session);
        }
    }


    /**
     * Notifies the protocol user that a connection has been created by the
     * protocol instance initiative.
     *
     * @param session        The protocol session.
     * @param connectionInfo The protocol connection informations.
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
    {
        final String functionName = "notifyConnection";
        enterFunction(functionName, session);
        try {
            // When the layer is stopped, incoming connections are neither tracked nor passed up,
            // so the upper layer never learns of them.
            if (false != mStopped) {
                // consume all incoming requests
                return;
            }
            // The watchdog is registered before passing up, so data that arrives during the upcall
            // finds its session.
            SessionWatchdog fsm = new SessionWatchdog(session);
            mSession2FsmMap.put(session, fsm);
            passUpConnection(session, connectionInfo);
        } catch (StackTopologyException except) {
            log(16, functionName, session, except);
        } finally {
            exitFunction(functionName, session);
        }
    }


    /**
     * Notifies the protocol user that the end of the session in not under its initiative.
     *
     * @param session The protocol session.
     */
    public void notifyEndOfConnection(ProtocolSession session)
    {
        final String functionName = "notifyEndOfConnection";
        enterFunction(functionName, session);
        try {
            // Using remove instead of get means that only one of end-of-connection, terminate and
            // expiry acts on a given session.
            SessionWatchdog fsm = mSession2FsmMap.remove(session);
            if (null != fsm) {
                fsm.cancel();
                passUpEndOfConnection(session);
            } else {
                log(8, functionName, session, "unknown session");
            }
        } catch (StackTopologyException except) {
            log(16, functionName, session, except);
        } finally {
            exitFunction(functionName, session);
        }
    }


    /**
     * Requests the protocol to terminate the connection.
     *
     * @param session The protocol session.
     * @throws ProtocolException if an error occurs.
     */
    public void terminateConnection(ProtocolSession session) throws ProtocolException
    {
        final String functionName = "terminateConnection";
        enterFunction(functionName, session);
        try {
            SessionWatchdog fsm = mSession2FsmMap.remove(session);
            if (null != fsm) {
                fsm.cancel();
                passDownTerminateRequest(session);
            } else {
                // silently ignorable unknown request since it is possible that
                // the session has already been closed when the request arrives
                log(8, functionName, session, "unknown session, request " +
                        "silently ignored");
            }
        } catch (StackTopologyException except) {
            log(16, functionName, session, except);
            throwProtocolException(session, except);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * Requests the protocol to create a connection.
     *
     * @param session        The protocol session.
     * @param connectionInfo The protocol connection informations.
     * @throws ProtocolException if an error occurs.
     */
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
            throws ProtocolException
    {
        final String functionName = "requestConnection";
        enterFunction(functionName, session);
        try {
            if (true == mStopped) {
                throw new ProtocolException(this, session, "layer stopped");
            }
            // The watchdog is created only after the request has passed down; if passing down
            // throws, no watchdog is left behind. Data arriving before put() would be dropped as
            // coming from an unknown session.
            passDownConnectionRequest(session, connectionInfo);
            SessionWatchdog fsm = new SessionWatchdog(session);
            mSession2FsmMap.put(session, fsm);
        } catch (StackTopologyException except) {
            log(16, functionName, session, except);
            throwProtocolException(session, except);
        } finally {
            exitFunction(functionName, session);
        }
    }


    /**
     * Inner class of state machines.
     */
    protected class SessionWatchdog implements WatchdogListener
    {
        /**
         * The time when the session should terminate or
         * <code>-1</code> if unlimited.
         */
        private final long mMaximumSessionTime;

        /**
         * true if the watchdog is armed until the end of the session
         * and needs no rearming on activity.
         */
        private boolean mNoNeedToRearm;

        /**
         * if previously cancelled
         */
        private boolean mCancelled;

        /**
         * true if at least one data has been received.
         */
        private boolean mDataAlreadyReceived;

        /**
         * The Watchdog
         */
        private final Watchdog mWatchdog;

        /**
         * The context of the session.
         */
        final ProtocolSession mSession;

        /**
         * Inits a new instance.
         *
         * @param session The protocol session.
         */
        public SessionWatchdog(ProtocolSession session)
        {
            final String functionName = "SessionWatchdog";
            mSession = session;

            // save maximum session time
            if (0 <  mSessionTimeout) {
                // The absolute deadline is fixed at creation, so rearming can never extend the
                // session beyond mSessionTimeout.
                mMaximumSessionTime = System.currentTimeMillis() + mSessionTimeout;
            } else {
                mMaximumSessionTime = -1;
            }

            long timeout = -1;
            mNoNeedToRearm = false;
            // use initial timeout if necessary
            if (0 < mInitialReceiveTimeout) {
                mDataAlreadyReceived = false;
                timeout = mInitialReceiveTimeout;
            } else {
                mDataAlreadyReceived = true;
            }

            // check if activity timeout is used
            if (0 < mActivityTimeout) {
                // The timeout is the smallest of the enabled timeouts. For example, with initial
                // 20 s, activity 120 s and session 3600 s, the watchdog is first armed for 20 s.
                if (timeout < 0) {
                    timeout = mActivityTimeout;
                } else {
                    timeout = Math.min(timeout,mActivityTimeout);
                }
            }
            // check if session timeout is used
            if (0 < mSessionTimeout) {
                if (timeout < 0) {
                    timeout = mSessionTimeout;
                    // When the session timeout is the only one enabled, a single arming covers the
                    // whole session.
                    mNoNeedToRearm = true;
                } else {
                    timeout = Math.min(timeout,mSessionTimeout);
                }
            }
            // set watchdog timeout if necessary
            if (timeout > 0) {
                // The watchdog is always created when any timeout is enabled, so the rearm in
                // rearmWatchdog is reached only when mWatchdog is non-null.
                mWatchdog = mWatchdogManager.createWatchdog(("watchdog-" + session),0L);
                mWatchdog.addWatchdogListener(this);
                if (true != mWatchdog.rearm(timeout)) {
                    log(16, functionName, session,
                            "Watchdog can't be armed");
                }
            } else {
                mWatchdog = null;
            }

            mCancelled = false;
        }

        /**
         * Cancel the current time bomb.
         */
        public synchronized void cancel()
        {
            if (null != mWatchdog) {
                mWatchdog.cancel();
                mCancelled = true;
            }
        }


        /**
         * Notify that data is passed up to the protocol user.
         *
         * @return true if and only if the session has not been closed because of inactivity.
         */
        public synchronized boolean notifyUpwardActivity()
        {
            mDataAlreadyReceived = true;
            return rearmWatchdog();
        }

        /**
         * Notify that data is passed down to the protocol counterpart.
         *
         * @return true if and only if the session has not been closed because of inactivity.
         */
        public synchronized boolean notifyDownwardActivity()
        {
            boolean result = true;
            // Outgoing data does not rearm the watchdog until the first incoming data, so the
            // initial receive timeout cannot be postponed by sending alone.
            if (true == mDataAlreadyReceived) {
                result = rearmWatchdog();
            }
            return result;
        }

        /**
         * Rearms the watchdog after some activity.
         *
         * @return false if the watchdog is cancelled or can't be rearmed
         */
        private boolean rearmWatchdog()
        {
            final String functionName = "rearmWatchdog";
            if (true == mCancelled) {
                return false;
            }
            // only update the timeout if it dependent of the activity
            if (false == mNoNeedToRearm) {
                // -1 here means that the activity timeout is disabled.
                long timeout = mActivityTimeout;
                // if there is a maximum session timeout, it may impact
                // the activity timeout
                if (0 < mSessionTimeout) {
                    // compute the difference between mMaximumSessionTime and the current time
                    long tmp = mMaximumSessionTime - System.currentTimeMillis();
                    if (tmp <= 0) {
                        // the session time is over: the watchdog is left as is
                        // and its expiry closes the connection
                        return true;
                    }
                    // For example, with activity 120 s and 50 s left before the session deadline,
                    // the watchdog is armed for 50 s and then no longer rearmed.
                    if (timeout < 0) {
                        // if no activity timeout is used...
                        timeout = tmp;
                        // ... no need to rearm, it will be automatically done
                        // at session timeout
                        mNoNeedToRearm = true;
                    } else if (tmp < timeout) {
                        // change the activity timeout if it is
                        // greater than the remaining duration of the session
                        timeout = tmp;
                        // no need to rearm, it will be automatically done
                        // at session timeout
                        mNoNeedToRearm = true;
                    }
                }
                if (timeout > 0) {
                    if (!mWatchdog.rearm(timeout)) {
                        log(8, functionName, mSession,
                                "Watchdog can't be rearmed");
                        return false;
                    }
                } else {
                    // Reached only when neither timeout applies; the watchdog is stopped and
                    // later notifications no longer rearm it.
                    if (null != mWatchdog) {
                        mWatchdog.cancel();
                    }
                    mNoNeedToRearm = true;
                }
            }
            return true;
        }
        
        /**
         * Bomb explosion notification handler.
         *
         * @param watchdog The Watchdog on which the event occurs.
         */
        public synchronized void watchdogExpired(Watchdog watchdog)
        {
            final String functionName = "SessionWatchdog.watchdogExpired";
            enterFunction(functionName, mSession);
            try {
                // A mismatched watchdog is only logged; expiry still closes this session.
                if (watchdog != mWatchdog) {
                    log(32, functionName, mSession,
                            "got " + watchdog + "instead of " + mWatchdog);
                }
                // The cancelled flag together with the map removal keeps expiry from racing with
                // terminateConnection or notifyEndOfConnection into a double close.
                if (false == mCancelled) {
                    cancel();
                    if (null != mSession2FsmMap.remove(mSession)) {
                        // ask the driver to terminate the connection and the protocol to be silent in consequence
                        try {
                            passDownTerminateRequest(mSession);
                        } finally {
                            // The upper layer is told of the end even if the terminate request fails.
                            passUpEndOfConnection(mSession);
                        }
                    }
                }
            } catch (StackTopologyException except) {
                log(16, functionName, mSession, except);
            } catch (ProtocolException except) {
                log(8, functionName, mSession, except);
            } catch (Exception except) {
                // never let an exception escape from the watchdog thread
                log(32, functionName, mSession, except);
            } finally {
                exitFunction(functionName, mSession);
            }
        }
    }
}
