/*
 * Relays traffic through one layer of a protocol stack: connection requests, terminations and
 * outbound data go down through inherited pass-down helpers, while connection notifications and
 * inbound data go up through pass-up helpers. Each method brackets its work with enterFunction and
 * exitFunction on the same function name and session. A StackTopologyException is caught inside
 * each method, so the caller returns normally and the failure shows up only in the logs.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

/**
 * Pass-through layer: connection events and data are forwarded unchanged, and topology errors are
 * logged rather than thrown.
 */
public class TcpAdaptorLayer extends CgsAbstractProtocolLayer
{
    public void requestConnection(final ProtocolSession session, final ProtocolConnectionInfo connectionInfo) throws ProtocolException
    {
        final String functionName = "requestConnection";

        // exitFunction sits in the finally block, so every enterFunction is matched by an exit on
        // every path, including a caught or escaping exception.
        enterFunction(functionName, session);
        try
        {
            passDownConnectionRequest(session, connectionInfo);
        }
        catch (final StackTopologyException e)
        {
            // The exception is recorded twice: first through logEvent, then through log together
            // with the function name and session.
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void terminateConnection(final ProtocolSession session) throws ProtocolException
    {
        final String functionName = "terminateConnection";

        enterFunction(functionName, session);
        try
        {
            // Termination is forwarded without checking the session, so any validation happens in
            // the layers below.
            passDownTerminateRequest(session);
        }
        catch (final StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void notifyConnection(final ProtocolSession session, final ProtocolConnectionInfo connectionInfo)
    {
        final String functionName = "notifyConnection";
        enterFunction(functionName, session);
        try
        {
            // The null check only adds a log entry; it does not change which call follows.
            if (connectionInfo == null)
            {
                log(16, functionName, session, "connectionInfo is null");
            }
            // A null connectionInfo is logged but still passed up; upper layers must cope with it.
            passUpConnection(session, connectionInfo);
        }
        catch (final StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
        	exitFunction(functionName, session);
        }
    }

    public void notifyEndOfConnection(final ProtocolSession session)
    {
        final String functionName = "notifyEndOfConnection";

        enterFunction(functionName, session);
        try
        {
            // This method has no return value and no declared exception, so a failed hand-off
            // upward is visible only through the two log calls.
            passUpEndOfConnection(session);
        }
        catch (final StackTopologyException e)
        {
            logEvent(e);
            log(32, functionName, session, e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void downData(final ProtocolSession session, final ProtocolBuffer data) throws ProtocolException
    {
        final String functionName = "downData";

        enterFunction(functionName, session);
        try
        {
            passDownData(session, data);
        }
        catch (final StackTopologyException except)
        {
            // On the data path, topology errors skip logEvent and are written only through log,
            // with a different level argument than the connection methods use.
            log(16, functionName, session, except);
        }
        finally
        {
        	exitFunction(functionName, session);
        }
    }

    public void upData(final ProtocolSession session, final ProtocolBuffer data)
    {
        final String functionName = "upData";
        enterFunction(functionName, session);
        try
        {
            // countRemaining decides the branch before anything is forwarded: a buffer with 0
            // remaining bytes only writes the log line, while one with 12 remaining bytes is
            // passed up unchanged.
            final int dataSize = data.countRemaining();
            // Empty buffers are not passed up; only a log entry is written.
            if (0 == dataSize)
            {
                log(4, session, "no data");
            }
            else
            {
                passUpData(session, data);
            }
        }
        catch (final StackTopologyException except)
        {
            log(16, functionName, session, except);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }
}
