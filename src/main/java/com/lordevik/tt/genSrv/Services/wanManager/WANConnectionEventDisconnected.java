package com.lordevik.tt.genSrv.Services.wanManager;

/**
 * Event notified when an established connection is lost
 */

public class WANConnectionEventDisconnected extends WANConnectionAbstractEvent {
    public WANConnectionEventDisconnected(RemoteSiteStatus status) {
        super(status);
    }
    protected void implDispatch(WANConnectionListener listener){
        // Routes this event to the disconnected handler.
        listener.disconnected(this);
    }
}
