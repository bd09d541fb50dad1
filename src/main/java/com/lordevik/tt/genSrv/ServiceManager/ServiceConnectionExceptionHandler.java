/*
 * Callback that decides how a failed remote request is handled for a connection, and may abort it
 * with AbortedRequestException.
 */
package com.lordevik.tt.genSrv.ServiceManager;

public interface ServiceConnectionExceptionHandler{
    public void handle(Exception e, String strInstanceId, ServiceConnectionBase src) throws AbortedRequestException;
}
