/*
 * Status of a successful request; like Failed it accepts only Sending as a next status, and handle
 * routes the request to the handler's success callback.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.status;

import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatusHandler;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

public class SuccessStatus extends AbstractStatus
{

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handle(IReqStatusHandler h, IRequest req)
    {
        h.handleSuccess(this, req);
    }

}
