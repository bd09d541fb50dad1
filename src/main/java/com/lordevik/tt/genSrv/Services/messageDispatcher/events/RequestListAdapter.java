package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;

/**
 * RequestListAdapter:
 * ReqListListener for designer who want to override only 
 * one part of the default implementation
 **/

public class RequestListAdapter extends AbstractDispatchableEventListener implements IRequestListListener {

  /**
   * Both callbacks are empty so that a subclass can override just one of them.
   */
  public void requestAdded(RequestAddedEvent evt) {
  }
  public void requestRemoved(RequestRemovedEvent evt) {
  }

}
