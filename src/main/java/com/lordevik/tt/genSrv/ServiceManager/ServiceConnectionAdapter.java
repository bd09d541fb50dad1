/*
 * No-op ServiceConnectionListener, so subclasses override only the connection callbacks they need.
 */
package com.lordevik.tt.genSrv.ServiceManager;

public class ServiceConnectionAdapter implements ServiceConnectionListener{
    public void connected(ServiceConnectionBase src, String strInstanceId) {}
    public void reconnected(ServiceConnectionBase src, String strInstanceId) {}
}
