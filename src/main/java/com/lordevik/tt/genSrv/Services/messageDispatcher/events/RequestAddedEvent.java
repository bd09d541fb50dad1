package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

/**
 * RequestAddedEvent:
 * Event used for notifying that an amount of {@link IRequest}
 * has just been added to current source list managed by an observer
 */
//**************************************************************************
public class RequestAddedEvent extends MDAbstractEvent
{

  /**
   * Create a new instance of RequestList Added Event
   * @param req the representative request from a request list
   */
  public RequestAddedEvent(IRequest req)
  {
    super(req);
  }

  /**
   * Dispatch the current event to the supplied request listener
   * @param listener The listener to whom dispatch this event
   */
  protected void implDispatch(DispatchableEventListener listener)
  {
    // A listener of any other type is skipped silently, so the same event can be dispatched to a
    // mixed set of listeners.
    if (listener instanceof IRequestListListener)
    {
      ((IRequestListListener) listener).requestAdded(this);
    }
  }
}
