/*
 * Callbacks for WAN connection events; eventOccured runs for every event dispatched through
 * WANConnectionAbstractEvent, before the type-specific method.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

public interface WANConnectionListener {
    void eventOccured(WANConnectionEvent evt);
    void connected(WANConnectionEventConnected evt);
    void disconnected(WANConnectionEventDisconnected evt);
    void aborted(WANConnectionEventAborted evt);
    void reconnected(WANConnectionEventReconnected evt);
}
