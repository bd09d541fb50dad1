/*
 * Status of a request being retried, with the widest set of allowed successors among these
 * statuses; handle routes the request to the handler's retry callback.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.status;

import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatusHandler;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

public class RetryStatus extends AbstractStatus
{

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbstractStatus#isANextStatus(IReqStatus)
     */
    public boolean isANextStatus(IReqStatus next)
    {
        // Allows Sending, Aborted, Failed, WaitingAck and Success; Retry itself is not listed, so
        // a move from Retry to Retry is rejected.
        return super.isANextStatus(next) 
            || next instanceof AbortedStatus 
            || next instanceof FailedStatus 
            || next instanceof WaitingAckStatus 
            || next instanceof SuccessStatus;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handle(IReqStatusHandler h, IRequest req)
    {
        h.handleRetry(this, req);
    }

}
