/*
 * Command-line probe that reads a Date attribute from a remote JMX server over RMI and grades how
 * old it is. main connects, fetches the attribute, then compares the milliseconds from that date
 * to now against warning and critical ages given in seconds. It prints one line and exits 0, 1 or
 * 2 by age, or 3 when connecting or reading fails or the value is null.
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
 * Nagios plugin for JMX Date.
 */
public class PluginNagiosForDateJMX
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

      Date date = null;

      // Récupération de la valeur du bean JMX
      try
      {
         // A non-Date attribute raises ClassCastException inside the try, so it also ends in exit
         // 3.
         date = (Date)jmxConnection.getAttribute(new ObjectName(args[3]), args[4]);
      }
      catch (Exception e)
      {
         System.out.println("Error in getting mbean attribute value : " + e.getMessage());
         System.exit(3);
      }

      if (date == null)
      {
         System.out.println("Not defined yet");
         System.exit(3);
      }

      // Seconds are turned into milliseconds to match Date.getTime. For arguments 60 and 300 the
      // limits are 60000 and 300000, so a date stamped 120 s ago gives an age of 120000, fails the
      // first test and passes the second, exiting 1.
      Long warningLimit = Long.valueOf(args[5]) * 1000;
      Long criticalLimit = Long.valueOf(args[6]) * 1000;

      // Interpretation des donnees
      if ((new Date().getTime() - date.getTime()) < warningLimit)
      {
         System.out.println(args[4] + " : " + date);
         System.exit(0);
      }
      else if ((new Date().getTime() - date.getTime()) < criticalLimit)
      {
         System.out.println(args[4] + " : " + date);
         System.exit(1);
      }
      else
      {
         System.out.println(args[4] + " : " + date);
         System.exit(2);
      }
   }
}
