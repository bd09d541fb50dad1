package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

/**
 * RequestStatusEvent:
 * Event used for notifying that a request status has changed */
//**************************************************************************
public class RequestStatusEvent extends MDAbstractEvent
{
  /**
   * Create a new instance of RequestList Status Event
   * @param req the request that has its status that changed
   */
  public RequestStatusEvent(IRequest req)
  {
    super(req);
  }

  /**
   * Dispatch the current event to the supplied request listener
   * @param listener The listener to whom dispatch this event
   */
  protected void implDispatch(DispatchableEventListener listener)
  {
    // Only status listeners receive this event; list listeners are skipped.
    if (listener instanceof IReqStatusListener)
    {
      ((IReqStatusListener) listener).requestStatusChanged(this);
    }
  }
}
