package com.lordevik.tt.genSrv.management;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;

import javax.management.JMException;
import javax.management.MBeanServer;

/**
 * Interface that allows to configure the JMX library to a given MBeanServer.
 *
 * The following properties are used to configure activation of the
 * different adapters:
 *
 * <dl>
 *   <dt> {@value #IDINI_USE_RMI}
 *   <dd> Activate the RMI adapter to connect to the JMX server.
 *   <dt> {@value #IDINI_USE_HTML}
 *   <dd> Activate a HTML adapter to browse the MBeanServer.
 * </dl>
 */
public interface MBeanServerConfigurator
{
   /** Property to indicate if a HTML adapter will be activated. */
   public static final String IDINI_USE_HTML            = "html.activate";
   /** Host to be used for the HTML adapter connecting to the MBeanServer.*/
   public static final String IDINI_HTML_HOST           = "html.host";
   /** Port to be used for the HTML adapter connecting to the MBeanServer.*/
   public static final String IDINI_HTML_PORT           = "html.port";

   /** Property to indicate if a RMI adapter will be activated. */
   public static final String IDINI_USE_RMI             = "rmi.activate";
   /** Registry to be used for the RMI adapter connecting to the MBeanServer. */
   public static final String IDINI_RMI_REGISTRY        = "rmi.registry";
   /** Port to be used for the RMI adapter connecting to the MBeanServer. */
   public static final String IDINI_RMI_REGISTRY_PORT   = "rmi.registry.port";


  /**
   * Configures an MBeanServer to use a given MBeanServerConfigurator implementation.
   *
   * @param server                 The JMX MBeanServer instance for this JVM.
   * @param reader                 Property access to be used for the configuration.
   *
   * @throws PropertyException               When an error in accessing the properties occurs.
   * @throws JMException               When an error connecting to the MBeanServer occurs.
   * @throws IOException               When an I/O error occurs.
   */
   public void configureMBeanServer(MBeanServer server, PropertyReader reader)
      throws PropertyException, JMException, IOException;

  /**
   * Provides access to the host used for this configuration.
   *
   * @param host                   Access to application context and logging.
   * @param debugLevel             Debugging level.
    */
   public void setHost(HostContext host, long debugLevel);

  /**
   * Is to report the rmiName on the MBeanServerConfigurator, if this is wanted
   * by the MBeanServerConfigurator.
   * Otherwise the call can be ignored.
   *
   * @param rmiName    The name to use for this MBeanServerConfigurator.
    */
   public void setRmiName(String rmiName);

  /**
   * Sets the port of the RMI Registry, if this is wanted by the MBeanServerConfigurator.
   * Otherwise the call can be ignored.
   *
   * @param rmiPort    The port to use for the RMI Registry used by this MBeanServerConfigurator.
    */
   public void setRmiRegistryPort(int rmiPort);

  /**
   * Gets the generated MBeanServerConnectionFactory.
   * The returned value might be {@code null}.
   *
   * @return MBeanServerConnectionFactory construct by this library.
    */
   public MBeanServerConnectionFactory getConnectionFactory();
}
