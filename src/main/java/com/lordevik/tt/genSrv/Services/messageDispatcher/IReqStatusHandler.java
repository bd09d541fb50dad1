package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbortedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.RetryStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SendingStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SuccessStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.WaitingAckStatus;

/**
 * This interface should be used to get the detail status for a request.
 * 
 * @see IRequest#getDetailStatus()
 */
public interface IReqStatusHandler {

    /**
     * Method to be called by {@link IReqStatus#handle(IReqStatusHandler, IRequest)}
     * @param status  the status that originated this call
     * @param req     the request associated with the status
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.SendingStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handleSending(SendingStatus status, IRequest req);
    /**
     * Method to be called by {@link IReqStatus#handle(IReqStatusHandler, IRequest)}
     * @param status  the status that originated this call
     * @param req     the request associated with the status
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.RetryStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handleRetry(RetryStatus status, IRequest req);
    /**
     * Method to be called by {@link IReqStatus#handle(IReqStatusHandler, IRequest)}
     * @param status  the status that originated this call
     * @param req     the request associated with the status
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.WaitingAckStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handleWaitingAck(WaitingAckStatus status, IRequest req);
    /**
     * Method to be called by {@link IReqStatus#handle(IReqStatusHandler, IRequest)}
     * @param status  the status that originated this call
     * @param req     the request associated with the status
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handleFailed(FailedStatus status, IRequest req);
    /**
     * Method to be called by {@link IReqStatus#handle(IReqStatusHandler, IRequest)}
     * @param status  the status that originated this call
     * @param req     the request associated with the status
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbortedStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handleAborted(AbortedStatus status, IRequest req);
    /**
     * Method to be called by {@link IReqStatus#handle(IReqStatusHandler, IRequest)}
     * @param status  the status that originated this call
     * @param req     the request associated with the status
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.status.SuccessStatus#handle(IReqStatusHandler, IRequest)
     */
    public void handleSuccess(SuccessStatus status, IRequest req);
}
