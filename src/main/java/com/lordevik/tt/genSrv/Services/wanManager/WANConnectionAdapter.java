/*
 * Empty implementations of every WANConnectionListener callback, so a subclass overrides only the
 * events it needs and ignores the rest.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

public class WANConnectionAdapter implements WANConnectionListener {

    public void eventOccured(WANConnectionEvent evt) {}
    public void connected(WANConnectionEventConnected evt) {}
    public void disconnected(WANConnectionEventDisconnected evt) {}
    public void aborted(WANConnectionEventAborted evt) {}
    public void reconnected(WANConnectionEventReconnected evt) {}

}
