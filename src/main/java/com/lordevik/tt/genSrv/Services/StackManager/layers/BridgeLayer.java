/*
 * Pairs sessions so that each inbound connection is relayed to a newly created outbound session.
 * Data arriving up on either side of a pair is passed down on its partner. Ending either side
 * removes both mappings and terminates the other side. Weak maps let a pair be dropped once its
 * sessions are no longer referenced elsewhere. Connection and termination requests from above are
 * refused.
 */
package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;

import java.util.Map;
import java.util.WeakHashMap;

public class BridgeLayer extends AbstractProtocolLayer {
    private static final String IDINI_CONNECTION_INFO_POLICY = "forwardConnectionInfo";

    private boolean m_forwardConnectionInfo = false;

    private Map<ProtocolSession, ProtocolSession> m_in2outMap = new WeakHashMap<ProtocolSession, ProtocolSession>();

    private Map<ProtocolSession, ProtocolSession> m_out2inMap = new WeakHashMap<ProtocolSession, ProtocolSession>();

    /**
     * initialise class with data from property reader.
     * @throws Exception on any error.
     */

    @Override
    public void init() throws Exception {
        // Defaults to false, in which case the outbound connection request carries null instead of
        // the inbound connection info.
        m_forwardConnectionInfo = getPropertyReader().getAsBoolean(IDINI_CONNECTION_INFO_POLICY, m_forwardConnectionInfo);
        if (m_forwardConnectionInfo) {
            debug("forwarding connection info");
        }
    }

    /**
     * Data coming down from upper layers is ignored, because the bridge only moves data between
     * its paired sessions.
     */
    @Override
    public void downData(final ProtocolSession session, final ProtocolBuffer data) {

    }

    @Override
    public void upData(final ProtocolSession session, final ProtocolBuffer data) {
        ProtocolSession outSession = getBridgeSession(session);
        try {
            // A session with no partner, either unknown or already ended, has its data dropped
            // without error.
            if (outSession != null) {
                passDownData(outSession, data);
            }
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    /**
     * Checks both maps, so it resolves a session from either side of a pair, and returns null if
     * neither map knows it.
     */
    private ProtocolSession getBridgeSession(ProtocolSession session) {
        ProtocolSession outSession = m_in2outMap.get(session);
        if (outSession == null) {
            outSession = m_out2inMap.get(session);
        }
        debug("bridge " + session + "=>" + outSession);
        return outSession;
    }

    @Override
    public void notifyConnection(final ProtocolSession session, final ProtocolConnectionInfo info) {
        debug("New connection from " + info);
        ProtocolSession outSession = createSession();
        // Both directions are recorded before the connection request, so the pair is resolvable
        // from the start.
        m_in2outMap.put(session, outSession);
        m_out2inMap.put(outSession, session);
        try {
            passDownConnectionRequest(outSession, m_forwardConnectionInfo ? info : null);
        } catch (Exception ex) {
            // If the outbound connect fails, the inbound side is terminated, both mappings are
            // removed and the new outbound session is closed.
            handleException(ex);
            try {
                debug("Unable to establish outbound, closing inbound");
                passDownTerminateRequest(session);
            } catch (Exception ex2) {
                debug("Unable to terminate inbound : " + ex2);
                logEvent(ex2);
            }
            m_in2outMap.remove(session);
            m_out2inMap.remove(outSession);
            closeSessionIfOriginator(outSession);
        }
    }

    /**
     * handle exception.
     * @param ex exception thrown.
     */
    private void handleException(final Exception ex) {
        debug("*** Exception " + ex);
        logEvent(ex);
    }

    @Override
    public void notifyEndOfConnection(final ProtocolSession session) {
        debug("notifyEnd of connection" + session);
        // The partner must be looked up before the mappings are removed, otherwise the lookup
        // would return null.
        ProtocolSession bridgeSession = getBridgeSession(session);
        try {
            // Removing both sessions from both maps covers the case where the ending session was
            // either the inbound or the outbound one.
            m_in2outMap.remove(session);
            m_out2inMap.remove(session);
            m_in2outMap.remove(bridgeSession);
            m_out2inMap.remove(bridgeSession);
            closeSessionIfOriginator(session);
            passDownTerminateRequest(bridgeSession);
            closeSessionIfOriginator(bridgeSession);
        } catch (Exception ex) {
            logEvent(ex);
        }
    }

    @Override
    public void terminateConnection(final ProtocolSession session) throws ProtocolException {
        throwProtocolException(session, "connection termination request not supported by BridgeLayer");
    }

    @Override
    public void requestConnection(final ProtocolSession session, final ProtocolConnectionInfo connectionInfo)
            throws ProtocolException {
        throwProtocolException(session, "outbound connection request not supported by BridgeLayer");
    }

}
