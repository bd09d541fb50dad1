/*
 * Keeps idle sessions alive: every session that passes through this layer gets a last-activity
 * time in a shared map, and a background thread sends an empty buffer down on any session idle
 * longer than the limit. Downward data, inbound data, connection notices and connection requests
 * refresh the time, while end-of-connection and termination remove the session. init reads the
 * limits and builds the thread, start runs it, and end interrupts it. The map is guarded by its
 * own monitor because the layer calls and the keep-alive thread both touch it.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.Test;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 * Layer that sends an empty buffer down on every session that has been idle for too long.
 */
public class KeepAliveLayer extends
                CgsAbstractProtocolLayer
{
    /**
     * Property key for the idle limit in milliseconds.
     */
    private static final String IDINI_INACTIVITY_MAX       = "inactivityMax";

    private static final String IDINI_KEEPALIVETHREAD_WAKEUP = "keepAliveThreadWakeUp";

    /**
     * Last activity time per session, read by the keep-alive thread and written by the layer
     * calls; every access synchronizes on this map.
     */
    private final Map<ProtocolSession, Date> aliveProtocolSessions = new HashMap<ProtocolSession, Date>();

    private int m_inactivityMax = 10000; // inactivity max in ms.

    /**
     * Milliseconds the keep-alive thread sleeps between scans, so a session is checked at most
     * this often.
     */
    private int m_keepAliveThreadWakeUp = 5000; // 5 seconds

    /**
     * Built in init, started in start, interrupted and dropped in end.
     */
    private Thread m_keepAliveThread;

    @Override
    public void init() throws Exception
    {
        super.init();

        // get properties
        PropertyReader rdr = getPropertyReader();
        // The current field values are passed as the fallbacks for the two properties.
        m_inactivityMax = rdr.getAsInteger(IDINI_INACTIVITY_MAX, m_inactivityMax);
        m_keepAliveThreadWakeUp = rdr.getAsInteger(IDINI_KEEPALIVETHREAD_WAKEUP, m_keepAliveThreadWakeUp);

        log(2, "init", "inactivity max = " + m_inactivityMax);
        log(2, "init", "keep alive thread wake up = "
                        + m_keepAliveThreadWakeUp);

        // The thread loops until it is interrupted; end interrupts it and drops the reference.
        m_keepAliveThread = new Thread(new Runnable()
        {
            public void run()
            {
                // The loop leaves only through an interrupt during sleep; an interrupt that
                // arrives while scanning leaves the flag set, so the next sleep throws at once and
                // the thread still ends.
                while (true)
                {
                    try
                    {
                        // An interrupt ends the thread.
                        Thread.sleep(m_keepAliveThreadWakeUp);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }

                    log(2, "keepAliveThread.run",
                                 "keep alive thread wakes up");

                    // loop through sessions and check if they have been alive
                    synchronized (aliveProtocolSessions)
                    {
                        // The lock is held while sending, so other threads cannot change the map
                        // mid-scan; downData re-enters the same monitor and only replaces the
                        // value of an existing key, which is not a structural change to the
                        // HashMap.
                        for (ProtocolSession protocolSession : aliveProtocolSessions.keySet())
                        {
                            try
                            {
                                Date lastActivity = aliveProtocolSessions.get(protocolSession);

                                // The check is strictly greater: with a 10000 ms limit and 5000 ms
                                // wake-up, a session last active at t=0 is not sent at 5000 or
                                // 10000 but is sent at the 15000 scan.
                                if (new Date().getTime() - lastActivity.getTime() > m_inactivityMax)
                                {
                                    // expired -> send keep alive

                                    ProtocolBuffer buffer = new ProtocolBuffer();
                                    buffer.initDown(null);

                                    // Going through downData also refreshes this session's time,
                                    // so the next keep-alive waits for another full idle period.
                                    downData(protocolSession, buffer);
                                    log(4, "keepAliveThread.run",
                                                 protocolSession, "send keepalive");
                                }
                            }
                            catch (ProtocolException e)
                            {
                                // A failure on one session is logged, and the scan goes on with
                                // the remaining sessions.
                                log(32, "keepAliveThread.run", e);
                            }
                        }
                    }
                }
            }
        });
        m_keepAliveThread.setName("keepAliveThread");
    }

    @Override
    public void start() throws Exception
    {
        // init must have run first, because it is what creates the thread.
        m_keepAliveThread.start();
    }

    @Override
    public void end()
    {
        if (m_keepAliveThread != null)
        {
            m_keepAliveThread.interrupt();
        }
        // Clearing the reference makes a second end call do nothing.
        m_keepAliveThread = null;
    }

    /**
     * The time is refreshed only after passDownData returns normally; a StackTopologyException is
     * logged instead and a ProtocolException propagates, and in both cases the stored time is left
     * unchanged.
     */
    public void downData(ProtocolSession session,
                                    ProtocolBuffer data) throws ProtocolException
    {
        final String functionName = "downData";
        enterFunction(functionName, session);

        try
        {
            debugData(8, functionName, session, data);
            passDownData(session, data);
            synchronized (aliveProtocolSessions)
            {
                aliveProtocolSessions.put(session, new Date());
            }
        }
        catch (StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void notifyConnection(ProtocolSession session,
                                 ProtocolConnectionInfo connectionInfo)
    {
        final String functionName = "notifyConnection";

        enterFunction(functionName, session);
        try
        {
            // A null connection info is only logged; it is still passed up and the session is
            // still registered.
            if (connectionInfo == null)
            {
                log(16, functionName, session,
                    "connectionInfo is null");
            }
            passUpConnection(session, connectionInfo);
            synchronized (aliveProtocolSessions)
            {
                aliveProtocolSessions.put(session, new Date());
            }
        }
        catch (StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }

    }

    public void notifyEndOfConnection(ProtocolSession session)
    {
        final String functionName = "notifyEndOfConnection";
        enterFunction(functionName, session);

        try
        {
            // The session is removed only after the end of connection has been passed up without
            // an exception.
            passUpEndOfConnection(session);

            synchronized (aliveProtocolSessions)
            {
                aliveProtocolSessions.remove(session);
            }
        }
        catch (StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void requestConnection(ProtocolSession session,
                                  ProtocolConnectionInfo connectionInfo)
                    throws ProtocolException
    {
        final String functionName = "requestConnection";
        enterFunction(functionName, session);

        try
        {
            // The session starts being tracked only once the request has been passed down without
            // an exception.
            passDownConnectionRequest(session, connectionInfo);
            synchronized (aliveProtocolSessions)
            {
                aliveProtocolSessions.put(session, new Date());
            }
        }
        catch (StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void terminateConnection(ProtocolSession session) throws ProtocolException
    {
        final String functionName = "terminateConnection";
        enterFunction(functionName, session);
        try
        {
            // Removing the session stops keep-alives for it once termination has been passed down.
            passDownTerminateRequest(session);
            synchronized (aliveProtocolSessions)
            {
                aliveProtocolSessions.remove(session);
            }
        }
        catch (StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void upData(ProtocolSession session, ProtocolBuffer data)
    {
        final String functionName = "upData";
        enterFunction(functionName, session);

        try
        {
            debugData(8, functionName, session, data);
            passUpData(session, data);
            synchronized (aliveProtocolSessions)
            {
                // Inbound data counts as activity too, so a session that only receives never gets
                // keep-alives.
                aliveProtocolSessions.put(session, new Date());
            }
        }
        catch (StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }
}
