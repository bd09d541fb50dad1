package com.lordevik.tt.genSrv.ServiceManager;

import java.util.EventListener;

/**
 * Interface defining methods allowing an object to listen to a serviceManager and know the 
 * status of the remote services it manages.
 */
public interface ServiceManagerListener extends EventListener
{
  /**
   * Both notifications identify the remote service by its id.
   */
  public void connected(String serviceId);
  public void disconnected(String serviceId);
}
