package com.lordevik.tt.genSrv.management;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.StringTokenizer;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Helper class to create the specific {@link MBeanServerConfigurator}
 * depending on the JMX implementation used.
 */
public class MBeanServerConfiguratorFactory
{
   /** Host to be used for logging. */
   private HostContext       m_host;
   /** Debug level to be used for filtering debug messages. */
   private long              m_debugLevel;
   /** Mapping of the names to JMX Implementations. */
   private String[]          m_aStrJmxNames;
   /** Mapping of the Configurator implementation. */
   private Class[]           m_aJmxConfiguratorClass;

   /** Property key for the choice of the configurator. */
   public static final String IDINI_CHOICE_CONFIGURATOR = "serverConfiguratorChoice";
   /** Default name of the JMX Configurator to be used. */
   private static final String CHOICE_CONFIGURATOR_DEFAULT =
     "MX4J,JMX:com.lordevik.tt.genSrv.management.mx4j.Mx4jConfigurator";


  /**
   * Creates an instance for this factory based on the given property access.
   *
   * The property {@value #IDINI_CHOICE_CONFIGURATOR} contains the comma separated
   * list of server names announced by the JMX Server, followed by a colon and the
   * configurator class name to be used for them.
   *
   * @param reader              Property access to look what to be configured.
   * @param host                Host to be used for logging.
   * @param debugLevel          Debug level to show debug output.
    */
   public MBeanServerConfiguratorFactory(PropertyReader reader, HostContext host,
                                         long debugLevel)
   {
      // The host may be null. The debug helper and createConfigurator tolerate that.
      m_host                  = host;
      m_debugLevel            = debugLevel;

      final String choice     = reader.getAsString(IDINI_CHOICE_CONFIGURATOR,
                                                   CHOICE_CONFIGURATOR_DEFAULT);

      // With no colon, indexOf returns -1 and substring throws. The value must have the form
      // "name1,name2:fully.qualified.Class".
      final int labelColon    = choice.indexOf(':');
      // With the default value, the labels are "MX4J" and "JMX", and both map to the same
      // configurator class.
      final String labels     = choice.substring(0, labelColon);
      final StringTokenizer tokenizer = new StringTokenizer(labels, ",");
      // The arrays are sized from the token count, so every slot is filled exactly once by the
      // loop below.
      m_aStrJmxNames          = new String[tokenizer.countTokens()];
      m_aJmxConfiguratorClass = new Class[m_aStrJmxNames.length];

      String classname = choice.substring(labelColon + 1);
      Class clazz = null;
      try
      {
         int i = 0;
         // load the configurator class, then assign all names of JMX implementations to it.
         clazz = Class.forName(classname);
         while (tokenizer.hasMoreElements())
         {
            final String jmxName    = tokenizer.nextToken();
            m_aStrJmxNames[i]       = jmxName;
            m_aJmxConfiguratorClass[i] = clazz;
            debug("add configurator for server name " + jmxName);
            ++i;
         }
      }
      catch (ClassNotFoundException e)
      {
         // Only the class name is kept in the message; the original ClassNotFoundException is
         // dropped.
         throw new IllegalArgumentException("can not load class " + classname);
      }

   }


  /**
   * Creates a configurator to be used with the current MbeanServer implementation.
   * Reads the implementation name from the MBeanServer delegate to
   * find the JMX Implementation running.
   *
   * @param server                 The MBeanServer to be analyzed.
   *
   * @return MBeanServerConfigurator The MBeanServerConfigurator to be used for this configuration.
   *
   * @throws JMException If an error occurs accessing the MBeanServer JMX delegate.
    */
   public MBeanServerConfigurator createConfigurator(MBeanServer server)
         throws JMException
   {
      ObjectName serverName = new ObjectName("JMImplementation:type=MBeanServerDelegate");
      final String implName = (String)server.getAttribute(serverName, "ImplementationName");
      final String verName  = (String)server.getAttribute(serverName, "ImplementationVersion");
      debug("loaded JMX server " + implName + " Version " + verName);

      return createConfigurator(implName);
   }

  /**
   * Creates an instance of the configurator matching
   * the JMX implementation name. If there is no
   * configurator matching, an {@link IllegalArgumentException} is thrown.
   *
   * @param serverImplName  Name of the JMX implementation as
   *                        build into the MBeanServer implementation.
   *
   * @return MBeanServerConfigurator Configurator class to be used to setup
   *                         the MBeanServer for that implementation
   *
   * @throws JMException An error in any creation aspect of the MBeanServerConfigurator
   *                         has occured.
    */
   protected MBeanServerConfigurator createConfigurator(String serverImplName)
         throws JMException
   {
      MBeanServerConfigurator configurator = null;
      for(int i = 0; i<m_aStrJmxNames.length; i++)
      {
         // This is a substring match tried in configuration order, so the first configured name
         // found anywhere in the implementation name wins.
         if (serverImplName.indexOf(m_aStrJmxNames[i]) > -1)
         {
            try
            {
               // If instantiation fails, the error is logged and later entries are still tried. If
               // none succeed, the IllegalArgumentException below is thrown.
               configurator = (MBeanServerConfigurator)m_aJmxConfiguratorClass[i].newInstance();
            }
            catch (Exception e)
            {
               if (m_host != null)
                  m_host.logEvent(e);
               continue;
            }
            configurator.setHost(m_host, m_debugLevel);
            if (m_host != null)
               m_host.debug(1L, "configurator created: " + configurator);
            return configurator;
         }
      }

      throw new IllegalArgumentException("No configurator available for JMX implementation " + serverImplName);
   }



   private void debug(String message)
   {
      if (m_host != null )
         m_host.debug(m_debugLevel, message);
   }
}
