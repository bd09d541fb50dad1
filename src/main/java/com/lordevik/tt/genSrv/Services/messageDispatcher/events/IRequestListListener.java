package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

import java.util.EventListener;

/**
 * IRequestListListener:
 * Interface used for updating a list of {@link IRequest}.
 */
//**************************************************************************
public interface IRequestListListener extends DispatchableEventListener, EventListener {

  //--------------------------------------------------------------------//
  /**
   * This method is called every time a new list is added to the current
   * source of {@link IRequest}.
   * @param evt Event describing the list added.
   */
  void requestAdded(RequestAddedEvent evt);

  //--------------------------------------------------------------------//
  /**
   * This method is called every time a list is removed from the current
   * source of {@link IRequest}.
   * @param evt Event describing the list removed.
   */
  void requestRemoved(RequestRemovedEvent evt);
}
