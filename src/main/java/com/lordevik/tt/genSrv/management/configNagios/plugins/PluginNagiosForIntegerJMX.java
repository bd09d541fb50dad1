/*
 * Command-line probe that reads an Integer attribute from a remote JMX server over RMI and grades
 * it against two thresholds. main connects, fetches the value and exits 0 below the warning limit,
 * 1 below the critical limit and 2 otherwise, always printing the attribute name and value.
 * Connection errors, read errors or a null value print a message and exit 3.
 */
package com.lordevik.tt.genSrv.management.configNagios.plugins;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Nagios Plugin for JMX Integer.
 */
public class PluginNagiosForIntegerJMX
{

   public static void main(String[] args)
   {
      // Arguments attendus
      // args[0] : Adresse IP
      // args[1] : serveur
      // args[2] : port
      // args[3] : ObjectName
      // args[4] : MBean
      // args[5] : valeur warning
      // args[6] : valeur critical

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

      Integer nb = null;

      // Récupération de la valeur du bean JMX
      try
      {
         // The cast and the ObjectName parse both sit in the try, so a wrong type or a malformed
         // name is reported as a read error with exit 3.
         nb = (Integer)jmxConnection.getAttribute(new ObjectName(args[3]), args[4]);
      }
      catch (Exception e)
      {
         System.out.println("Error in getting mbean attribute value : " + e.getMessage());
         System.exit(3);
      }

      if (nb == null)
      {
         System.out.println("Not defined yet");
         System.exit(3);
      }

      // Higher values are worse: with warning 10 and critical 20, 9 exits 0, 15 exits 1 and 20
      // exits 2; if warning exceeds critical, every value at or above warning exits 2.
      int warningLimit = Integer.parseInt(args[5]);

      int criticalLimit = Integer.parseInt(args[6]);

      // Interpretation des donnees
      if (nb.intValue() < warningLimit)
      {
         System.out.println(args[4] + " : " + nb);
         System.exit(0);
      }
      else if (nb.intValue() < criticalLimit)
      {
         System.out.println(args[4] + " : " + nb);
         System.exit(1);
      }
      else
      {
         System.out.println(args[4] + " : " + nb);
         System.exit(2);
      }
   }
}
