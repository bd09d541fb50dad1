/*
 * Passes connection requests, terminations and data straight through. On connection events it also
 * calls the IConnectionNotifiable interfaces published under the names in the layerToNotify
 * property. A connection from below is passed up first and then announced with onConnection, while
 * an end of connection is announced with onEndOfConnection first and then passed up. The names are
 * read once in init.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.rmi.RemoteException;
import java.util.StringTokenizer;

public class ConnectionNotifyLayer extends CgsAbstractProtocolLayer {

    private static final String LAYER_TO_NOTIFY = "layerToNotify";
    /**
     * Names looked up with getPublishedInterface; null when the property is absent or holds only
     * separators, which turns both notify helpers into no-ops.
     */
    private String[] mLayerToNotify = null;

    /**
     * Initialization.
     */
    @Override
    public void init() throws Exception {
        final String functionName = "init";
        enterFunction(functionName);

        try {
            super.init();

            // get all the layer to notify connection event
            PropertyReader rdr = getPropertyReader();
            String layersStr = rdr.getAsString(LAYER_TO_NOTIFY, "");

            // fill the list
            StringTokenizer strTokenizer = new StringTokenizer(layersStr, ", \t");
            int numberOfLayers = strTokenizer.countTokens();
            if (numberOfLayers > 0) {
                // The array is sized from countTokens before reading, so every slot gets exactly
                // one token.
                mLayerToNotify = new String[numberOfLayers];
                for (int i = 0; i < numberOfLayers; i++) {
                    mLayerToNotify[i] = strTokenizer.nextToken();
                }
            }
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * End operation.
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
     * Start operation
     */
    @Override
    public void start() {
        // Start and stop have no work to do because this layer keeps no thread or connection
        // state.
        final String functionName = "start";
        enterFunction(functionName);
        exitFunction(functionName);
    }

    /**
     * Stop operation
     */
    @Override
    public void stop() {
        final String functionName = "stop";
        enterFunction(functionName);
        exitFunction(functionName);
    }

    /**
     * {@inheritDoc}
     */
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) throws ProtocolException {
        final String functionName = "requestConnection";
        enterFunction(functionName, session);
        try {
            // Topology errors are logged and swallowed; only a ProtocolException from below
            // reaches the caller.
            passDownConnectionRequest(session, connectionInfo);
        } catch (StackTopologyException ex) {
            log(16, functionName, session, ex);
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
            passDownTerminateRequest(session);
        } catch (StackTopologyException ex) {
            log(16, functionName, session, ex);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
        final String functionName = "notifyConnection";
        enterFunction(functionName, session);
        try {
            // pass up
            passUpConnection(session, connectionInfo);

            // Notification happens after the upper layers already see the connection, and it is
            // skipped if passUpConnection throws a StackTopologyException.
            onConnectionNotify();
        } catch (StackTopologyException ex) {

            log(16, functionName, session, ex);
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
        try {
            // Watched layers hear of the end before the upper layers do, and a failure while
            // notifying them never blocks the upward report because onEndOfConnectionNotify
            // catches every Exception.
            onEndOfConnectionNotify();

            // pass up
            passUpEndOfConnection(session);
        } catch (StackTopologyException ex) {

            log(16, functionName, session, ex);
        } finally {
            exitFunction(functionName, session);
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
            // Empty buffers are logged and not passed up.
            if (0 == data.countRemaining()) {
                log(4, functionName, session, "no data");
            } else {

                passUpData(session, data);
            }
        } catch (StackTopologyException ex) {
            log(16, functionName, session, ex);
        } finally {
            exitFunction(functionName, session);
        }
    }

    private void onConnectionNotify() {
        final String functionName = "onConnectionNotify";
        enterFunction(functionName);
        try {
            if (null != mLayerToNotify) {
                // Each interface is fetched by name on every event. A RemoteException or
                // FailedRequestException from one lookup or call is logged and ends the loop, so
                // later names are not notified that time.
                for (int i = 0; i < mLayerToNotify.length; i++) {
                    // on each layer, notify the connection
                    IConnectionNotifiable ref = (IConnectionNotifiable) getManager().getPublishedInterface(mLayerToNotify[i]);
                    log(4, functionName, ref.toString());
                    ref.onConnection();
                }
            }
        } catch (RemoteException e) {
            logEvent(e);
        } catch (FailedRequestException e) {
            logEvent(e);
        } finally {
            exitFunction(functionName);
        }
    }

    private void onEndOfConnectionNotify() {
        // Unlike onConnectionNotify, this catches every exception type and does no enter or exit
        // tracing.
        try {
            if (null != mLayerToNotify) {
                for (int i = 0; i < mLayerToNotify.length; i++) {
                    // on each layer, notify the end of connection
                    IConnectionNotifiable ref = (IConnectionNotifiable) getManager().getPublishedInterface(mLayerToNotify[i]);
                    ref.onEndOfConnection();
                }
            }
        } catch (Exception e) {
            logEvent(e);
        }
    }
}
