/*
 * Status of a failed request; it keeps the base rule that only Sending may follow, and handle
 * routes the request to the handler's failed callback.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.status;

import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatusHandler;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

public class FailedStatus extends AbstractStatus
{

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handle(IReqStatusHandler h, IRequest req)
    {
        h.handleFailed(this, req);
    }

}
