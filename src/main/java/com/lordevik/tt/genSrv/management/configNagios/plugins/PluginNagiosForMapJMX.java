/*
 * Command-line probe that reads a Map attribute from a remote JMX server over RMI and prints its
 * contents as one line. main connects and fetches the map; unlike the threshold probes, it applies
 * no test to the entries and exits 0 once the map is read. Connection errors, read errors or a
 * null map print a message and exit 3.
 */
package com.lordevik.tt.genSrv.management.configNagios.plugins;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Plugin Nagios for JMX Map.
 */
public class PluginNagiosForMapJMX
{

   public static void main(String[] args)
   {
      // Arguments attendus
      // args[0] : Adresse IP
      // args[1] : serveur
      // args[2] : port
      // args[3] : ObjectName
      // args[4] : MBean

      MBeanServerConnection jmxConnection = null;

      // Etablissement d'une connexion au manager JMX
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

      Map map = null;

      // Récupération de la map du bean JMX
      try
      {
         // A non-Map attribute fails the cast inside the try and exits 3.
         map = (Map)jmxConnection.getAttribute(new ObjectName(args[3]), args[4]);
      }
      catch (Exception e)
      {
         System.out.println("Error in getting mbean attribute value : " + e.getMessage());
         System.exit(3);
      }

      if (map == null)
      {
         System.out.println("Not defined yet");
         System.exit(3);
      }

      // Each entry is appended as "key : value -- " in whatever order the map iterates, so {a=1,
      // b=2} may print "a : 1 -- b : 2 -- "; an empty map prints an empty line and still exits 0.
      Set keySet = map.keySet();
      Iterator itKeySet = keySet.iterator();
      StringBuffer affichage = new StringBuffer();
      while (itKeySet.hasNext())
      {
         Object obj = itKeySet.next();
         affichage.append(obj + " : " + map.get(obj) + " -- ");
      }
      System.out.println(affichage.toString());
      System.exit(0);
   }
}
