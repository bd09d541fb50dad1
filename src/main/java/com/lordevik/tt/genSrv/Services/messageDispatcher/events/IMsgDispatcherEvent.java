package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

import java.io.Serializable;

/**
 * IMsgDispatcherEvent: This is the super interface implemented by all the request
 * related events. It ensures that they can provide a {@link IRequest} involves.
 */
//**************************************************************************
public interface IMsgDispatcherEvent extends Serializable {

//--------------------------------------------------------------------//
  /**
   * @return The {@link IRequest} related to this event so that the filter can find out
   * which listener is still concerned.
   */
  IRequest getRepresentativeRequest();
}
