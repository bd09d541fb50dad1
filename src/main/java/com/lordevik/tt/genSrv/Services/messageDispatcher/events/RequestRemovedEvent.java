package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

import java.util.Collection;
import java.util.Iterator;

/**
 * RequestRemovedEvent:
 * Event used for notifying that an amount of {@link IRequest}
 * has been removed from current managed list by an observer
 */
//**************************************************************************
public class RequestRemovedEvent extends MDAbstractEvent
{

  Collection m_colReqIds;

  /**
   * Create a new instance of RequestList Removed Event
   * @param reqIds collection containing <code>Integer</code> identifying
   * the requests removed
   * @param representativeReq a request representing the list since no more request will be available
   */
  public RequestRemovedEvent(Collection reqIds, IRequest representativeReq)
  {
    super(representativeReq);
    // The collection is stored as given rather than copied, so later changes by the caller show
    // through getRequestsRemoved.
    m_colReqIds = reqIds;
  }


  /**
   * Return the collection of ids for the requests that have just
   * been removed of the source list
   * @return a collection containing <code>Integer</code> ids for
   * requests that have been removed from source list
   */
  public Collection getRequestsRemoved()
  {
    return m_colReqIds;
  }

  /**
   * Dispatch the current event to the supplied request listener
   * @param listener The listener to whom dispatch this event
   */
  protected void implDispatch(DispatchableEventListener listener)
  {
    if (listener instanceof IRequestListListener)
    {
      ((IRequestListListener)listener).requestRemoved(this);
    }
  }

  /**
   * This overrides the single-request match: an event matches when the Integer equals any of the
   * removed IDs. For example, removed IDs {3, 7} match 7 but not 5.
   */
  public boolean isRelatedTo(Object object)
  {
    boolean isRelatedTo = false;
    if (object instanceof Integer)
    {
      Integer objReqId = (Integer)object;
      // The loop stops at the first match. A null ID collection throws here, and a non-Integer
      // element throws ClassCastException.
      for (Iterator iterator = m_colReqIds.iterator(); iterator.hasNext() && ! isRelatedTo;)
      {
        Integer id = (Integer) iterator.next();
        isRelatedTo = id.intValue() == objReqId.intValue();
      }

    }
    return isRelatedTo;

  }
}
