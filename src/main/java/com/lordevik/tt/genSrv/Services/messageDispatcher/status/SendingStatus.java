/*
 * Status of a request being sent; handle passes itself and the request to the handler's sending
 * callback.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.status;

import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatusHandler;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

public class SendingStatus extends AbstractStatus
{

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbstractStatus#isANextStatus(IReqStatus)
     */
    public boolean isANextStatus(IReqStatus next)
    {
        // Sending may follow itself through the base rule and may move to Aborted, Retry or
        // Failed, but not straight to WaitingAck or Success, which only Retry or the listed
        // statuses allow.
        return super.isANextStatus(next) 
            || next instanceof AbortedStatus 
            || next instanceof RetryStatus 
            || next instanceof FailedStatus;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handle(IReqStatusHandler h, IRequest req)
    {
        h.handleSending(this, req);
    }

}
