/*
 * Carries no data. Only its type sets it apart from the other counter notifications.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

public class TSCounterResetNotification implements ITSCounterNotification
{
    private static final long serialVersionUID = 3257849874501154359L;

}
