/*
 * Command-line probe that reads a Long duration in milliseconds from a remote JMX server over RMI
 * and grades it against warning and critical limits given in seconds. main connects, fetches the
 * value and exits 0 below the warning limit, 1 below the critical limit and 2 otherwise, printing
 * the duration in seconds. Connection errors, read errors or a null value print a message and exit
 * 3.
 */
package com.lordevik.tt.genSrv.management.configNagios.plugins;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Plugin Nagios for JMX Time.
 */
public class PluginNagiosForTimeJMX
{

   public static void main(String[] args)
   {
      // Arguments attendus
      // args[0] : Adresse IP
      // args[1] : serveur
      // args[2] : port
      // args[3] : ObjectName
      // args[4] : MBean
      // args[5] : valeur warning (second)
      // args[6] : valeur critical (second)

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

      Long time = null;

      //  Récupération de la valeur du bean JMX
      try
      {
         // The attribute must be a Long; an Integer or other type fails the cast in the try and
         // exits 3.
         time = (Long)jmxConnection.getAttribute(new ObjectName(args[3]), args[4]);
      }
      catch (Exception e)
      {
         System.out.println("Error in getting mbean attribute value : " + e.getMessage());
         System.exit(3);
      }

      if (time == null)
      {
         System.out.println("Not defined yet");
         System.exit(3);
      }

      // Limits are scaled to milliseconds: arguments 2 and 5 give 2000 and 5000, so a value of
      // 3500 exits 1 and prints "3.5 secondes".
      Long warningLimit = Long.valueOf(args[5]) * 1000;
      Long criticalLimit = Long.valueOf(args[6]) * 1000;
      Long value = Long.valueOf(0);

      // Interpretation des donnees : les valeurs sont en ms
      if (time < warningLimit)
      {
         // Dividing by 1000d in floating point keeps the fraction, so 1500 ms prints 1.5 rather
         // than 1.
         System.out.println(args[4] + " : " + (double)time / 1000d + " secondes");
         System.exit(0);
      }
      else if (time < criticalLimit)
      {
         System.out.println(args[4] + " : " + (double)time / 1000d + " secondes");
         System.exit(1);
      }
      else
      {
         System.out.println(args[4] + " : " + (double)time / 1000d + " secondes");
         System.exit(2);
      }
   }
}
