package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

/**
 * MDAbstractEvent:
 * Default implementation of IMsgDispatcherEvent interface providing a most useful constructor
 */
//**************************************************************************
public abstract class MDAbstractEvent extends DispatchableEvent implements IMsgDispatcherEvent
{
  private IRequest m_request;

  //****************************************************************************************************************//
  //************************************************* CONSTRUCTORS ****************************************************//
  //****************************************************************************************************************//

  //--------------------------------------------------------------------//
  /**
   * Create a new MDAbstractEvent instance
   * @param request The related request
   */
  public MDAbstractEvent(IRequest request) {
    m_request = request;
  }

  //--------------------------------------------------------------------//
  /**
   * @return the request involves in this event
   */
  public IRequest getRepresentativeRequest() {
    return m_request;
  }

  //--------------------------------------------------------------------//
  /**
   * @return the request involves in this event
   */
  public IRequest getRequest() {
    return m_request;
  }

  /**
   * Only an Integer request ID can match. Any other key type, including a Long or a String, always
   * gives false.
   */
  public boolean isRelatedTo(Object object)
  {
    if (object instanceof Integer)
    {
      Integer objReqId = (Integer)object;
      // This dereferences m_request, so an event built with a null request fails here when
      // compared with an Integer.
      return m_request.getRequestID() == objReqId.intValue();
    }
    return false;
  }
}
