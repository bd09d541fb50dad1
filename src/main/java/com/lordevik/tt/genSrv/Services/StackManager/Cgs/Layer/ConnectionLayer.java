/*
 * Keeps one connection open toward the layers below and reports it upward as if it had come from
 * below. With start=thread, start() clears mStop and launches a daemon ConnectionThread that sends
 * a connection request and repeats it after each sleep while requests fail. With start=rmi nothing
 * connects until another component calls onConnection through the interface published in init.
 * mStop, guarded by mLock, is the shared switch: false lets the thread try, true parks it in wait,
 * and startConnection either starts the thread or wakes it.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.Cgs.Utilities.ThreadUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

public class ConnectionLayer extends CgsAbstractProtocolLayer implements IConnectionNotifiable {

    /**
     * Limits and fallback for the sleepTime property, which sets the pause before the first
     * attempt in thread mode and between the thread's loop passes.
     */
    private interface Constants {

        int MIN_SLEEP_TIME = 1000;
        int MAX_SLEEP_TIME = 100000;
        int DEFAULT_SLEEP_TIME = 50000;
    }

    /**
     * Accepted values of the start property; init rejects any other value with
     * InvalidPropertyException.
     */
    private interface Options {

        String THREAD = "thread";
        String RMI = "rmi";
    }

    private interface Keys {

        String START = "start";
        String SLEEP_TIME = "sleepTime";
    }

    /**
     * True parks the connection thread in its wait loop; every write, the thread's own included,
     * is made under mLock so a waiting thread sees the change after notifyAll.
     */
    boolean mStop = true;
    final Object mLock = new Object();

    /**
     * Start mode read in init; only "thread" makes start and stop touch mStop.
     */
    private String m_szOption = null;
    /**
     * Pause used by start before the first attempt and by the connection thread after every loop
     * pass, whether or not it succeeded.
     */
    int m_iSleepTime = 0;
    /**
     * Session built by the connection thread for its latest request; onEndOfConnection terminates
     * and reports this session.
     */
    ProtocolSession mSession = null;

    /**
     * Initialization
     */
    @Override
    public void init() throws Exception {
        final String functionName = "init";
        enterFunction(functionName);

        try {
            super.init();

            PropertyReader reader = getPropertyReader();

            // retrieve the start option : default is RMI style
            m_szOption = reader.getAsString(Keys.START, Options.RMI);
            // The comparison is exact and case sensitive, so "Thread" is rejected.
            if ((false == Options.RMI.equals(m_szOption)) && (false == Options.THREAD.equals(m_szOption))) {
                throw new InvalidPropertyException(reader, Keys.START, "String", m_szOption);
            }
            log(4, functionName, Keys.START + " : " + m_szOption);

            // retrieve the sleep time
            m_iSleepTime = reader.getAsInteger(Keys.SLEEP_TIME, Constants.MIN_SLEEP_TIME, Constants.MAX_SLEEP_TIME, Constants.DEFAULT_SLEEP_TIME);
            log(4, functionName, Keys.SLEEP_TIME + " : " + m_iSleepTime);

            // publish ourself into the register interface as we handle an interface
            try {

                // Publishing this layer lets a ConnectionNotifyLayer elsewhere look it up by name
                // and call onConnection and onEndOfConnection, which is how RMI mode gets a
                // connection started.
                publishInterface(this);

            } catch (Exception e) {

                logEvent(e);
                // Logged here and rethrown, so init still fails.
                throw e;
            }
        } finally {

            exitFunction(functionName);
        }
    }

    /**
     * End
     */
    @Override
    public void end() {
        final String functionName = "end";
        enterFunction(functionName);
        try {
            super.end();
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * Start
     */
    @Override
    public void start() throws Exception {
        final String functionName = "start";
        enterFunction(functionName);
        try {
            // shall we connect ourself
            if (true == Options.THREAD.equals(m_szOption)) {
                synchronized (mLock) {
                    // Cleared before the thread is started so its first wait check falls through
                    // and it connects right away.
                    mStop = false;
                }
                // start blocks its caller for the whole sleep time before the first attempt.
                ThreadUtilities.sleep(m_iSleepTime);
                startConnection();
            }
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * Stop
     */
    @Override
    public void stop() {
        final String functionName = "stop";
        enterFunction(functionName);
        try {
            // if thread mode requested
            if (true == Options.THREAD.equals(m_szOption)) {
                // Setting the flag does not end an attempt already under way; the thread parks the
                // next time it reaches its wait loop.
                synchronized (mLock) {
                    mStop = true;
                }
            }
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
        final String functionName = "notifyConnection";
        enterFunction(functionName, session);
        try {
            // A connection coming up from below was not requested by this layer's thread, so it is
            // shut down instead of passed up.
            log(16, functionName, session, "Unexpected connection");
            passDownTerminateRequest(session);
        } catch (StackTopologyException ex) {
            log(16, functionName, session, ex);
        } catch (ProtocolException ex) {
            log(8, functionName, session, ex);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyEndOfConnection(ProtocolSession session) {
        final String functionName = "notifyEndOfConnection";
        enterFunction(functionName, session);

        // Once the connection is ended, reactivate ourself
        synchronized (mLock) {
            // Clearing the flag before startConnection makes the woken or started thread leave its
            // wait and send a new request, so a dropped link is reopened.
            mStop = false;
        }

        try {
            // A null session skips the upward report but still triggers reconnection.
            if (null != session) {
                passUpEndOfConnection(session);
            }

            // Now we could enforce the connection with ourself again
            startConnection();
        } catch (StackTopologyException ex) {
            log(16, functionName, ex);
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException {
        final String functionName = "downData";
        enterFunction(functionName, session);
        try {
            passDownData(session, data);
        } catch (StackTopologyException ex) {
            log(16, functionName, session, ex);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void upData(ProtocolSession session, ProtocolBuffer data) {
        final String functionName = "upData";
        enterFunction(functionName, session);
        try {
            // we should never generate these lock of data
            if (0 == data.countRemaining()) {
                // Empty buffers are dropped here instead of being passed up.
                log(4, session, "no data");
            } else {
                passUpData(session, data);
            }
        } catch (StackTopologyException ex) {
            log(16, functionName, session, ex);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) throws ProtocolException {
        final String functionName = "requestConnection";
        enterFunction(functionName, session);
        try {
            // Callers above cannot open or close the connection; this layer's own thread drives
            // it, so both requests fail with a ProtocolException.
            throwProtocolException(session, "Unsupported capability");
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void terminateConnection(ProtocolSession session) throws ProtocolException {
        final String functionName = "terminateConnection";
        enterFunction(functionName, session);
        try {
            throwProtocolException(session, "Unsupported capability");
        } finally {
            exitFunction(functionName, session);
        }
    }

    private void startConnection() {
        // As a connection layer, we have to establish it at the beginning of the stack communication
        // To achieve that, a thread is launched to reenforce potential connection drop
        // It will use a session, which must be initialized.
        final String functionName = "startConnection";
        enterFunction(functionName);
        // The first call starts the thread; later calls only wake it from mLock.wait, and waking
        // has an effect only if mStop was cleared beforehand.
        if (false == mConnectionThread.isAlive()) {
            log(4, functionName, "start thread");
            // start the thread
            mConnectionThread.start();
        } else {
            log(4, functionName, "notify thread");

            // notify it to start a connection
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
        exitFunction(functionName);
    }

    /**
     * Waits while mStop is true, then builds a fresh session and requests a connection; success
     * sets mStop so it parks again, while failure leaves it clear so the request is repeated after
     * the sleep.
     */
    private class ConnectionThread extends Thread {

        public ConnectionThread() {
            // Daemon status keeps the endless loop from holding the JVM open.
            setDaemon(true);
        }

        @Override
        public void run() {
            final String functionName = "ConnectionThread.run";
            enterFunction(functionName);
            try {
                // Runs until a StackTopologyException escapes; a ProtocolException or
                // InterruptedException only ends the current attempt.
                while (true) {
                    try {
                        synchronized (mLock) {
                            // wait to be waken up
                            while (true == mStop) {
                                log(4, functionName, "wait");
                                mLock.wait();
                                log(4, functionName, "end wait");
                            }
                        }

                        // Each attempt uses a new session with connection info built from null,
                        // and the field is replaced before the request is known to succeed.
                        mSession = new ProtocolSession();
                        ProtocolConnectionInfo info = new ProtocolConnectionInfo(null);
                        // request the connection
                        passDownConnectionRequest(mSession, info);
                        log(4, functionName, mSession, "new session");

                        // as we managed the connection notification ourself,
                        // store the connection status
                        synchronized (mLock) {
                            // Parks the thread after this pass; notifyEndOfConnection or
                            // onConnection must clear the flag to get another connection.
                            mStop = true;
                        }

                        // we immediately notify the upper layer
                        passUpConnection(mSession, info);
                    } catch (ProtocolException ex) {

                        // The flag stays clear, so after the sleep the loop goes straight back to
                        // a new request.
                        log(4, functionName, "Can't connect");
                    } catch (InterruptedException ex) {
                        // unexpected
                    }
                    ThreadUtilities.sleep(m_iSleepTime);
                }
            } catch (StackTopologyException ex) {

                log(16, functionName, ex);
            } finally {
                exitFunction(functionName);
            }
        }
    }
    /**
     * One thread instance per layer, created with it and started by startConnection.
     */
    private final ConnectionThread mConnectionThread = new ConnectionThread();

    /**
     * {@inheritDoc}
     */
    public void onConnection() {
        final String functionName = "onConnection";
        enterFunction(functionName);
        try {
            synchronized (mLock) {
                // Called through the published interface when a watched stack connects; clears the
                // flag and starts or wakes the thread so this layer connects in turn.
                mStop = false;
            }
            startConnection();
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void onEndOfConnection() {
        final String functionName = "onEndOfConnection";
        enterFunction(functionName);
        try {
            // We didn't absolutely expect this message
            synchronized (mLock) {
                // Set first so that once the thread's current pass ends it stays parked rather
                // than reconnecting.
                mStop = true;
            }

            // however, if the session is open, we disconnect it before passing
            // up end of connection
            if (null != mSession) {
                try {
                    // A failed terminate is only logged; the end of connection is still passed up
                    // for the same session.
                    passDownTerminateRequest(mSession);
                } catch (ProtocolException ex) {

                    log(8, functionName, "Can't disconnect");
                } catch (StackTopologyException ex) {
                    log(16, functionName, ex);
                }
                passUpEndOfConnection(mSession);
            }
        } catch (StackTopologyException ex) {
            log(16, functionName, ex);
        } finally {
            exitFunction(functionName);
        }
    }
}
