/*
 * Base for events that reach a listener twice per dispatch. The generic eventOccured comes first,
 * then the subclass's specific callback via implDispatch. dispatch is final, so this order holds
 * for every subclass.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

/**
 * Base class for connection events
 */

public abstract class WANConnectionAbstractEvent implements WANConnectionEvent {

    public WANConnectionAbstractEvent(RemoteSiteStatus status) {
        m_status = status;
    }

    public RemoteSiteStatus getRemoteSiteStatus() {
        return m_status;
    }
    
    public final void dispatch(WANConnectionListener listener){
        listener.eventOccured(this);
        implDispatch(listener);
    }

    protected abstract void implDispatch(WANConnectionListener listener);

    // data members

    RemoteSiteStatus m_status;

}
