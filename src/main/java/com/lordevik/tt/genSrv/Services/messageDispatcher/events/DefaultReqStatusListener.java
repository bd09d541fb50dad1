package com.lordevik.tt.genSrv.Services.messageDispatcher.events;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatusHandler;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

/**
 * DefaultReqStatusListener:
 * An implementation of IReqStatusListener that can be useful when managing related request status handling
 */
//**************************************************************************
public class DefaultReqStatusListener extends AbstractDispatchableEventListener implements IReqStatusListener {

  /**
   * The handler may be null; the constructor does not check it.
   */
  IReqStatusHandler m_handler;

//--------------------------------------------------------------------//
  /**
   * Create a new instance of <b>DefaultReqStatusListener</b>.
   * @param handler The handler attached to this listener.
   */
  public DefaultReqStatusListener(IReqStatusHandler handler) {
    m_handler = handler;
  }

//--------------------------------------------------------------------//
  /**
   * This method comes from the IReqStatusListener and is called in case of
   * a request status change.
   * @param evt A request status change event.
   */
  public void requestStatusChanged(RequestStatusEvent evt) {
      // The status is read from the request at handling time rather than carried by the event. If
      // the request changed again before dispatch, the handler sees the newer status.
      IRequest req = evt.getRequest();
      IReqStatus status = req.getStatus();
      // Double dispatch: the status object picks the matching handleXxx method on the handler, so
      // this listener needs no type switch.
      status.handle(m_handler, req);
  }

}
