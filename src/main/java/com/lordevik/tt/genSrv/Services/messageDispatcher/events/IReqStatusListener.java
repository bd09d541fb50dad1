package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

import java.util.EventListener;

/**
 * IReqStatusListener:
 * Listener on {@link RequestStatusEvent} 
 */
//**************************************************************************
public interface IReqStatusListener extends DispatchableEventListener, EventListener
{
  //--------------------------------------------------------------------//
  /**
   * this method is called every time the status of a request
   * changes notifying that Status.
   * @param evt Event that bears the new status of the request concerned
   */
  void requestStatusChanged(RequestStatusEvent evt);
}
