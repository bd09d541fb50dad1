/*
 * Listener notified when a ServiceConnectionBase first links to its service instance or relinks
 * after a reconnect.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import java.util.EventListener;

public interface ServiceConnectionListener extends EventListener{
    /**
     * Also called when a lenient connection that failed at first links later through reconnect.
     */
    public void connected(ServiceConnectionBase src, String strInstanceId);
    public void reconnected(ServiceConnectionBase src, String strInstanceId);
}
