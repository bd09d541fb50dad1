package com.lordevik.tt.genSrv.management.demo.exampleService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
 * An example service to demonstrate the use of the JMX applied to the services
 */

public class ExampleService extends RemoteService
{
  private Map m_map;

  public ExampleService() throws RemoteException
  {
  }

  /**
   * @see RemoteService#init reimplemented to fill the example map and add a new embedded map
   */
  public void init(ServiceContext ctx, RemoteService parent) throws ServiceInitialisationException
  {
    // service initialisation

    String[] strArgs = ctx.getArgs();
    // The id is "JmxExample" followed by the first argument, if any, so that several instances get
    // distinct ids.
    StringBuffer sbId = new StringBuffer("JmxExample");
    if (strArgs.length > 0) sbId.append(strArgs[0]);
    setId(sbId.toString());

    // setId runs before super.init, so the parent initialisation already sees the final id.
    super.init(ctx, parent);

    //  map's initialisation
    InetAddress myAddress = null;
    try
    {
      // If the local host cannot be resolved, myAddress stays null and the map gets a null key and
      // a null value.
      myAddress = InetAddress.getLocalHost();
    }
    catch (UnknownHostException e)
    {
    }
    // getMBean() is called after super.init, which the JMX name depends on here.
    Object map[] = {new String("a string"), new Integer(1), new Date(), getMBean().getJmxName(), myAddress};
    m_map = new HashMap();
    // Keys and values are paired from opposite ends of the array: element 0 maps to element 4, 1
    // to 3, and the middle element 2 maps to itself.
    for (int i = 0, j = map.length-1; i < map.length; i++, j--)
    {
      Object key = map[i];
      Object val = map[j];
      m_map.put(key, val);
    }

    // adding an embedded map

    Map testMap = new HashMap();
    for (int i=0; i < 5; i++) testMap.put("key" + i, "value" + i);
    // The nested map is stored under a String key so that management tools can show a map within a
    // map.
    m_map.put("embedded map", testMap);
  }

  /**
   * to obtain the map from the management class
   * @return the map
   */
  Map getMap()
  {
    return m_map;
  }

  protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException
  {
    return new ExampleServiceMgt(this);
  }

  public void end()
  {
    // The map is cleared before the parent shuts down, so later reads through the MBean return an
    // empty map.
    m_map.clear();
    super.end();
  }

  /**
   * This service has no event dispatcher proxy.
   */
  public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
  {
    return null;
  }
}
