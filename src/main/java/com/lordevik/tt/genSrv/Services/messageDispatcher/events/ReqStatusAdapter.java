/*
 * Listens for request status changes and ignores each one, while dispatch support comes from
 * AbstractDispatchableEventListener.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;

/**
 * ReqStatusAdapter:
 * An implementation of IReqStatusListener that ignore all notifications
 */
//**************************************************************************
public class ReqStatusAdapter extends AbstractDispatchableEventListener implements IReqStatusListener {

  /**
   * RequestStatusEvent dispatch lands here and returns with no effect unless a subclass overrides
   * this method.
   */
  public void requestStatusChanged(RequestStatusEvent evt) {
  }

}
