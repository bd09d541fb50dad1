/*
 * Remote-facing wrapper for one RemoteEventDispatcher: it exports itself through RmiSupport when
 * constructed and then forwards each interface call unchanged to that dispatcher, so remote
 * clients can register, filter and poll through it.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

class RemoteEventDispatcherProxy implements IRemoteEventDispatcherProxy, Serializable {

  private static final long serialVersionUID = 2270075731507274942L;
  /**
   * Set once in the constructor; every call is forwarded to this instance.
   */
  private RemoteEventDispatcher m_dispatcher;

  RemoteEventDispatcherProxy(RemoteEventDispatcher dispatcher) 
    throws RemoteException {
    RmiSupport.export(this);
    m_dispatcher = dispatcher;
  }

  // Interface IRemoteEventDispatcherProxy
  @Override
  public CallbackId registerCallback(CallbackRegistrationRequest req) {
    return m_dispatcher.registerCallback(req);
  }

  @Override
  public void removeCallback(CallbackId id) {
    m_dispatcher.removeCallback(id);        
  }

  @Override
  public void setCallbackFilter(CallbackId id, EventFilter filter) {
    m_dispatcher.setCallbackFilter(id, filter);
  }

  @Override
  public ArrayBlockingQueue<DispatchableEvent> pollEvents(CallbackId callbackId) {
    return m_dispatcher.pollEvents(callbackId); 
  }

  @Override
  public boolean isPollingActivated() {
    // Reports the dispatcher's global polling flag, not the setting of any one registered client.
    return m_dispatcher.isPollingActivated();
  }
  
  @Override
  public void clearPollingQueue(CallbackId callbackId, List<Class> eventsClass) {
      m_dispatcher.clearPollingQueue(callbackId, eventsClass);
}
  @Override
  public void clearPollingQueue(CallbackId callbackId, Class eventsClass) {
    m_dispatcher.clearPollingQueue(callbackId, eventsClass);
  }

}
