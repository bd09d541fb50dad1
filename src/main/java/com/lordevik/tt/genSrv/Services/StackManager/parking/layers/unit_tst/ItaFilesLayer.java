/*
 * Pass-through protocol layer: data and connection or termination requests from above go down,
 * while data and connection events from below go up. Each call logs with debug and forwards to the
 * neighbouring layer, and data buffers have passDown or passUp called on them before forwarding. A
 * StackTopologyException from forwarding is logged through handleException instead of being thrown
 * to the caller. init only reads one property and keeps nothing.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

/**
 * ITA Files Layer of the (Universal) CC Stack. Passes data and connection
 * events through to the neighbouring layers, logging each step.
 *
 */
public class ItaFilesLayer extends AbstractProtocolLayer {
    /**
     * Key of the only property init reads; the value read is discarded.
     */
    private static final String IDINI_ = "...";

    public void downData(ProtocolSession session, ProtocolBuffer data)
        throws ProtocolException {
        debug("Pass data down (" + session + "): " + data);

        try {
            // The buffer's own passDown is called before the layer forwards it, mirroring passUp
            // in upData.
            data.passDown();
            passDownData(session, data);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void upData(ProtocolSession session, ProtocolBuffer data) {
        debug("Pass data up (" + session + "): " + data);

        try {
            data.passUp();
            passUpData(session, data);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info) {
        debug("notifyConnection " + session + ":" + info);

        try {
            // Connection events travel upward only; this layer keeps no per-session state.
            passUpConnection(session, info);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void notifyEndOfConnection(ProtocolSession session) {
        debug("notifyEnd of connection " + session);

        try {
            passUpEndOfConnection(session);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void terminateConnection(ProtocolSession session)
        throws ProtocolException {
        debug("terminateConnection: " + session);

        try {
            // Termination and connection requests travel downward, the opposite direction to the
            // notify methods.
            passDownTerminateRequest(session);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void requestConnection(ProtocolSession session,
        ProtocolConnectionInfo connectionInfo) throws ProtocolException {
        debug("requestConnection " + session + ":" + connectionInfo);

        try {
            passDownConnectionRequest(session, connectionInfo);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void init() throws PropertyException {
        PropertyReader rdr = getPropertyReader();

        // The result is not stored; the layer's behaviour never depends on this setting.
        rdr.getAsString(IDINI_);
        debug("read Ini...");
    }

    /**
     * Forwarding failures stop here: they are written to the debug log and recorded as an event,
     * and the caller returns normally.
     */
    private void handleException(Exception ex) {
        debug("*** Exception " + ex);
        logEvent(ex);
    }
}
