/*
 * Connection-established event that also carries a map of site properties. Dispatch reaches the
 * listener's connected callback, and the map is kept and returned as the reference given.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import java.util.Map;

/**
 * Event notified when an connection is established
 */

public class WANConnectionEventConnected extends WANConnectionAbstractEvent {
    public WANConnectionEventConnected(RemoteSiteStatus status, Map siteProperties) {
        super(status);
        m_siteProperties = siteProperties;
    }
    public Map getSiteProperties() {
        return m_siteProperties;
    }
    protected void implDispatch(WANConnectionListener listener){
        listener.connected(this);
    }
    // data members
    Map m_siteProperties;
}
