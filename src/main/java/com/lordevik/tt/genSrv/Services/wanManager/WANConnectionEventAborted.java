package com.lordevik.tt.genSrv.Services.wanManager;

/**
 * Event notified when a connection is aborted
 */

public class WANConnectionEventAborted extends WANConnectionAbstractEvent {
    public WANConnectionEventAborted(RemoteSiteStatus status) {
        super(status);
    }
    protected void implDispatch(WANConnectionListener listener){
        // Routes this event to the aborted handler.
        listener.aborted(this);
    }
}
