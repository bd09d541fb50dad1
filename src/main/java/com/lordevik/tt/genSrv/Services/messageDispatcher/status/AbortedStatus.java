/*
 * Status of an aborted request: it accepts Sending, Failed or Success as the next status, and
 * handle passes itself and the request to the handler's aborted callback.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.status;

import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatusHandler;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

public class AbortedStatus extends AbstractStatus
{

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbstractStatus#isANextStatus(IReqStatus)
     */
    public boolean isANextStatus(IReqStatus next)
    {
        // Adds Failed and Success to the base rule, so an aborted request cannot move to Retry or
        // WaitingAck.
        return super.isANextStatus(next) || next instanceof FailedStatus || next instanceof SuccessStatus;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handle(IReqStatusHandler h, IRequest req)
    {
        h.handleAborted(this, req);
    }

}
