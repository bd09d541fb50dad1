/*
 * Abstract protocol-stack layer that passes each data buffer through a subclass hook before
 * forwarding it: upward through doUpData then passUpData, downward through doDownData then
 * passDownData. Upward failures end the session in both directions, a frame error also counting as
 * a wrong request, while downward topology errors are only logged. Connection events set or clear
 * per-session layer data and are forwarded; when init read a route from configuration, each new
 * connection is first joined to that hook, so init must run before connections arrive, and end
 * clears the route.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.transactional.frame.InvalidFrameException;
import com.lordevik.tt.genSrv.Services.StackManager.ILayerCounters;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import javax.management.NotCompliantMBeanException;

/**
 * Layer which handles PND Format stations list.
 * 
 */
public abstract class AbstractPndProtocolLayer extends CgsAbstractProtocolLayer
{

    /**
     * keys of Layer's configuration file.
     */
    public interface Keys
    {
        /** topology: hook: route definition */
        String ROUTE = "route";
    }

    /**
     * Null when the ROUTE key is absent, which makes notifyConnection skip hooking.
     */
    protected String                     m_topHook;

    /**
     * Throwing InvalidFrameException here makes upData treat the frame as a protocol error and end
     * the connection.
     */
    protected abstract ProtocolBuffer doUpData(ProtocolSession session,
                                               ProtocolBuffer buffer)
            throws InvalidFrameException;

    /**
     * Process the buffer to be sent down.
     * 
     * @param session IN current connection session attributes
     * @param buffer IN current data buffer to process
     * @return new data buffer to push down
     */
    protected abstract ProtocolBuffer doDownData(ProtocolSession session,
        				     ProtocolBuffer buffer);
            
    /**
     * Every call counts one request even if it later fails; the three handled failures stop
     * forwarding and terminate the session, and any other runtime exception propagates after
     * exitFunction.
     */
    public void upData(ProtocolSession session,
                       ProtocolBuffer buffer)
    {
        String functionName = "upData";
        enterFunction(functionName);
    
        debugData(8, functionName, session, buffer);
    
        // The cast relies on the counters being the PndProtocolLayerCounters that
        // createStatisticsCounters supplies.
        final PndProtocolLayerCounters counters =
                (PndProtocolLayerCounters) getStatisticsCounters();
        counters.incrementTotalRequestsNumber();
    
        try
        {
            buffer = doUpData(session, buffer);
            passUpData(session, buffer);
    
        } catch (final StackTopologyException e)
        {
            // Topology and argument errors are logged as events and at level 16 before teardown.
            terminateSessionOnException(session, "upData", e);
            return;
        } catch (final IllegalArgumentException e)
        {
            terminateSessionOnException(session, "upData", e);
            return;
        } catch (final InvalidFrameException e)
        {
            //.. PND Protocol error, this is a fatal error ...//
            terminateConnectionOnPndError(session, "upData", e.getMessage());
            return;
        } finally
        {
            exitFunction("upData");
        }
    }

    /**
     * Process and forward down the received buffer.
     * 
     * @param session IN current connection session attributes
     * @param buffer IN current data buffer to process
     */
    public void downData(ProtocolSession session,
                         ProtocolBuffer buffer) throws ProtocolException
    {
        String functionName = "downData";
        enterFunction(functionName);
    
        debugData(8, functionName, session, buffer);
    
        try
        {
            // Unlike upData, no counter changes and a StackTopologyException is only logged,
            // leaving the session open; a ProtocolException is not caught and reaches the caller.
            buffer = doDownData(session, buffer);
            passDownData(session, buffer);
    
        } catch (final StackTopologyException e)
        {
            logEvent(e);
            return;
        } finally
        {
    
            exitFunction("downData");
        }
    }

    public void notifyConnection(ProtocolSession session,
                                 ProtocolConnectionInfo connectionInfo)
    {
        String functionName = "notifyConnection";
        enterFunction(functionName, session);
    
        try
        {
            // Hooking happens before session data is stored and before the connection goes up, so
            // layers above see a session already joined to the route.
            if (m_topHook != null)
            {
                log(8,
                        functionName,
                        session,
                        "connecting to hook " + m_topHook);
                connectTopToHook(session, m_topHook);
            }
    
            setLayerSessionData(session, connectionInfo);
    
            passUpConnection(session, connectionInfo);
    
        } catch (final StackTopologyException e)
        {
            log(16, functionName, session, e);
            return;
        } finally
        {
            exitFunction(functionName, session);
        }
    }

    public void notifyEndOfConnection(ProtocolSession session)
    {
        String functionName = "notifyEndOfConnection";
        enterFunction(functionName, session);
    
        try
        {
            // Data is cleared before the end is passed up; a topology error while passing up is
            // only logged.
            setLayerSessionData(session, null);
            passUpEndOfConnection(session);
    
        } catch (final StackTopologyException e)
        {
            log(16, functionName, session, e);
            return;
    
        } finally
        {
            exitFunction(functionName);
        }
    }

    public void requestConnection(ProtocolSession session,
                                  ProtocolConnectionInfo connectionInfo)
            throws ProtocolException
    {
        String functionName = "requestConnection";
        enterFunction(functionName, session);
    
        try
        {
            // The request goes down first and session data is stored only if that succeeds; on a
            // topology error or ProtocolException the data stays unset.
            passDownConnectionRequest(session, connectionInfo);
            setLayerSessionData(session, connectionInfo);
    
        } catch (final StackTopologyException e)
        {
            log(16, functionName, session, e);
            return;
    
        } finally
        {
            exitFunction(functionName);
        }
    }

    public void terminateConnection(ProtocolSession session)
            throws ProtocolException
    {
        String functionName = "terminateConnection";
        enterFunction(functionName, session);
    
        try
        {
            // Data is cleared first, so it is gone even if the terminate request fails.
            setLayerSessionData(session, null);
            passDownTerminateRequest(session);
    
        } catch (final StackTopologyException e)
        {
            log(16, functionName, session, e);
            return;
        } finally
        {
            exitFunction(functionName);
        }
    }

    public void init() throws Exception
    {
        String functionName = "init";
        enterFunction(functionName);
    
        try
        {
            super.init();
            // Read after the parent is initialized; defaults to null when the key is absent.
            m_topHook = getPropertyReader().getAsString(Keys.ROUTE, null);
    
        } finally
        {
            exitFunction(functionName);
        }
    }

    public void end()
    {
        String functionName = "end";
        enterFunction(functionName);
    
        try
        {
            // Cleared before the parent ends, so connections notified afterwards are not hooked.
            m_topHook = null;
            super.end();
    
        } finally
        {
            exitFunction(functionName);
        }
    }

    protected ILayerCounters createStatisticsCounters()
    {
        return new PndProtocolLayerCounters();
    }

    protected void terminateConnectionOnPndError(ProtocolSession session,
                                                 String functionName,
                                                 String message)
    {
        // This adds a wrong request on top of the request upData already counted, and logs only
        // the message, at level 4.
        final PndProtocolLayerCounters counters =
                (PndProtocolLayerCounters) getStatisticsCounters();
        counters.incrementWrongRequestsNumber();
    
        log(4, functionName, session, message);
        
        doTerminateSession(session);
    }

    protected void terminateSessionOnException(ProtocolSession session,
                                               String functionName,
                                               Exception e)
    {
    	// Logged both as an event and at level 16; the wrong-request counter is left untouched.
    	logEvent(e);
        log(16, functionName, session, e);
        
        doTerminateSession(session);
    }

    /**
     * A null session does nothing; a ProtocolException or StackTopologyException from the downward
     * request is logged, not thrown, so upData still returns normally.
     */
    private void doTerminateSession(ProtocolSession session)
    {
        try
        {
            if (session != null)
            {
                // The session is ended upward first, then the terminate request goes down. Errors
                // from either are logged, and the request down is sent even if ending upward fails.
                try
                {
                    passUpEndOfConnection(session);
                } catch (StackTopologyException e)
                {
                    log(16, "doTerminateSession", session, e);
                }
                passDownTerminateRequest(session);
            }
        } catch (ProtocolException e)
        {
            log(16, "doTerminateSession", session, e);
        } catch (StackTopologyException e)
        {
            log(16, "doTerminateSession", session, e);
        }
    }

    public static final String MAP_KEY_PND             = "PND";

    public static final String MAP_KEY_CITY_IDENTIFIER = "CityIdentifier";

    /**
     * Creates the Management Bean corresponding to this layer
     */
    public GenSrvManageableObject createMBean() throws NotCompliantMBeanException {
        return new PndProtocolLayerMgt(getContext());
    }
}
