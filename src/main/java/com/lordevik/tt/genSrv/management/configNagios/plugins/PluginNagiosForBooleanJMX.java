/*
 * Command-line probe that reads a Boolean attribute from a remote JMX server over RMI and checks
 * it against an expected value. main connects, fetches the attribute and exits 0 when it matches
 * args[5] and 2 when it differs. It exits 3 when connecting or reading fails or the value is null,
 * and it prints one line in every case.
 */
package com.lordevik.tt.genSrv.management.configNagios.plugins;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Plugin Nagios for JMX Boolean.
 */
public class PluginNagiosForBooleanJMX
{

   public static void main(String[] args)
   {
      // Arguments attendus
      // args[0] : Adresse IP
      // args[1] : serveur
      // args[2] : port
      // args[3] : ObjectName
      // args[4] : MBean
      // args[5] : etat normal

      MBeanServerConnection jmxConnection = null;

      // Etablissement de la connexion au Manager JMX
      try
      {
         // For a server name "app" the JNDI path becomes "/jndi/app-jmx"; that name is resolved in
         // the RMI registry set by the provider URL below, built from args[0] and args[2].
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

      Boolean value = null;

      // Récupération de la valeur du bean JMX
      try
      {
         value = (Boolean)jmxConnection.getAttribute(new ObjectName(args[3]), args[4]);
      }
      catch (Exception e)
      {
         System.out.println("Error in getting mbean attribute value : " + e.getMessage());
         System.exit(3);
      }

      if (value == null)
      {
         System.out.println("Not defined yet");
         System.exit(3);
      }

      // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" expects true and
      // "yes" expects false; compareTo is 0 exactly when both match.
      Boolean normalState = Boolean.valueOf(args[5]);

      // Interpretation des donnees
      if (value.compareTo(normalState) == 0)
      {
         System.out.println(args[4] + " : " + value);
         System.exit(0);
      }
      else
      {
         System.out.println(args[4] + " : " + value);
         System.exit(2);
      }
   }
}
