package com.lordevik.tt.genSrv.management;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import javax.management.JMException;
import javax.management.MBeanServer;

/**
 * Central helper methods for management classes.
 */
public class ManagementSupport
{
  /**
   * Registers an {@link GenSrvManageableObject} to the JMX management console.
   * If the host has an MBean with a JMX name, the given MBean is added as its child.
   * The MBean is registered with the host's MBeanServer, if there is one.
   *
   * @param mbean     Managed Object to be registered.
   * @param host      Host context with MBeanServer to be used to register the object.
   *
   * @return true when the registration was able to be completed.
    */
   public static boolean registerMBean(GenSrvManageableObject mbean, HostContext host)
   {
      boolean done = false;

      MBeanServer server = host.getMBeanServer();

      // The child link is made even when there is no MBeanServer, so the parent tree is updated
      // whether or not registration happens.
      GenSrvManageableObject parent = host.getMBean();
      // Add the mbean as child of the host's mbean.
      if (parent != null && parent.getJmxName() != null)
         parent.addChild(mbean);

      if (server != null)
      {
         try
         {
            // true is returned only when a server exists and registration did not throw a
            // JMException.
            mbean.registerMBean(server);
            done = true;
         }
         catch (JMException ex)
         {
            host.logEvent(ex);
         }
      }

      return done;
   }
}
