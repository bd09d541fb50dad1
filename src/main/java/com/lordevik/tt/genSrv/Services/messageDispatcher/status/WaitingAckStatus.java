/*
 * Status of a request awaiting an acknowledgement; handle routes the request to the handler's
 * waiting-ack callback.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.status;

import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatusHandler;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

public class WaitingAckStatus extends AbstractStatus
{

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbstractStatus#isANextStatus(IReqStatus)
     */
    public boolean isANextStatus(IReqStatus next)
    {
        // Besides Sending from the base rule, the wait can only end in Failed or Success; Aborted
        // and Retry are not accepted.
        return super.isANextStatus(next) || next instanceof FailedStatus || next instanceof SuccessStatus;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handle(IReqStatusHandler h, IRequest req)
    {
        h.handleWaitingAck(this, req);
    }

}
