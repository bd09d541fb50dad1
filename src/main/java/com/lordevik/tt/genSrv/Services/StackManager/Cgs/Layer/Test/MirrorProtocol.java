/*
 * Test layer that echoes data: each buffer arriving from below is sent straight back down the same
 * session. Data from above and all connection events are dropped, so layers above this one never
 * see a session or any data.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.Test;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

public class MirrorProtocol extends
                CgsAbstractProtocolLayer
{

    /**
     * Data from layers above is discarded rather than passed down.
     */
    public void downData(ProtocolSession session,
                                    ProtocolBuffer data)
    {
        // ignore this
    }

    public void upData(ProtocolSession session, ProtocolBuffer data)
    {
        final String functionName = "upData";
        enterFunction(functionName, session);

        debugData(8, functionName, session, data);
        try
        {
            log(4, functionName, session, "mirroring data");
            // The received buffer object itself is sent back down without being copied; topology
            // errors are logged, and protocol errors go to the event log.
            passDownData(session, data);
        }
        catch (StackTopologyException e)
        {
            log(16, functionName, session, e);
        }
        catch (ProtocolException e)
        {
            logEvent(e);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void notifyEndOfConnection(ProtocolSession session)
    {
        // ignore this
    }

    /**
     * The connection is not passed up, so no upper layer learns that the session exists.
     */
    public void notifyConnection(ProtocolSession session,
                                 ProtocolConnectionInfo connectionInfo)
    {
        // ignore this
    }

    public void terminateConnection(ProtocolSession session)
    {
        // ignore this
    }

    public void requestConnection(ProtocolSession session,
                                  ProtocolConnectionInfo connectionInfo)
    {
        // ignore this
    }

}
