package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbortedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.RetryStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SendingStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SuccessStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.WaitingAckStatus;

/**
 * An implementation of IReqStatusHandler.
 * Does nothing on any status.
 * This class is for deriving only.
 */
public class StatusHandlerAdapter implements IReqStatusHandler {

  /**
   * Handler for failed status.
   * Does nothing.
   */
  public void handleFailed(FailedStatus s, IRequest req) {
  }

  /**
   * Handler for retry status.
   * Does nothing.
   */
  public void handleRetry(RetryStatus s, IRequest req) {
  }

  /**
   * Handler for aborted status.
   * Does nothing.
   */
  public void handleAborted(AbortedStatus s, IRequest req) {
  }

  /**
   * Handler for sending status.
   * Does nothing.
   */
  public void handleSending(SendingStatus s, IRequest req) {
  }

  /**
   * Handler for waiting ack status.
   * Does nothing.
   */
  public void handleWaitingAck(WaitingAckStatus s, IRequest req) {
  }

  /**
   * Handler for success status.
   * Does nothing.
   */
  public void handleSuccess(SuccessStatus s, IRequest req) {
  }

}
