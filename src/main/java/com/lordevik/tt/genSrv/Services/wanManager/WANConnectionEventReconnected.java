package com.lordevik.tt.genSrv.Services.wanManager;

import java.util.Map;

/**
 * Event notified when an established connection is lost and restored
 */

public class WANConnectionEventReconnected extends WANConnectionAbstractEvent {
    public WANConnectionEventReconnected(RemoteSiteStatus status, Map siteProperties) {
        super(status);
        // The map is kept as given, not copied.
        m_siteProperties = siteProperties;
    }
    protected void implDispatch(WANConnectionListener listener){
        // Routes this event to the reconnected handler.
        listener.reconnected(this);
    }
    public Map getSiteProperties() {
        return m_siteProperties;
    }
    // data members
    Map m_siteProperties;
}
