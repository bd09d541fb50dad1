/*
 * Command-line probe that invokes a no-argument operation on a remote MBean over RMI and reports
 * whether the call went through. main connects, calls the operation named by args[4] on the MBean
 * named by args[3] and ignores its return value. It exits 0 with a timestamp on success or 3 on
 * any connection or invocation error.
 */
package com.lordevik.tt.genSrv.management.configNagios.plugins;

import java.util.Date;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Plugin Nagios for JMX Operation.
 */
public class PluginNagiosForOperationJMX
{

   public static void main(String[] args)
   {
      // Arguments attendus
      // args[0] : Adresse IP
      // args[1] : serveur
      // args[2] : port
      // args[3] : ObjectName
      // args[4] : operation

      MBeanServerConnection jmxConnection = null;

      // Etablissement de la connexion au Manager JMX
      try
      {
         JMXServiceURL url = new JMXServiceURL("rmi",
                                               args[0],
                                               0,
                                               "/jndi/" + args[1] + "-jmx");
         Hashtable htProps = new Hashtable();

         htProps.put("java.naming.factory.initial",
                     "com.sun.jndi.rmi.registry.RegistryContextFactory");

         htProps.put("java.naming.provider.url",
                     "rmi://" + args[0] + ":" + args[2]);

         JMXConnector connector = JMXConnectorFactory.connect(url, htProps);
         jmxConnection = connector.getMBeanServerConnection();
      }
      catch (Exception e)
      {
         System.out.println("Error in getting connection to the JMX server : " + e.getMessage());
         System.exit(3);
      }

      // Invocation de l'operation du bean JMX
      try
      {
         // Empty parameter and signature arrays select the operation overload that takes no
         // arguments; an exception thrown by the operation itself also lands in the catch and
         // exits 3.
         jmxConnection.invoke(new ObjectName(args[3]), args[4], new Object[0], new String[0]);
      }
      catch (Exception e)
      {
         System.out.println("Error in getting mbean attribute value : " + e.getMessage());
         System.exit(3);
      }

      // The printed date is the local clock at the moment the invocation returned.
      System.out.println(args[4] + " : invoked succesfully at : " + new Date());
      System.exit(0);
   }

}
