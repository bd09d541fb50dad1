package com.lordevik.tt.genSrv.management.mx4j;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.management.AbstractMBeanServerConfigurator;
import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import mx4j.tools.adaptor.http.HttpAdaptor;
import mx4j.tools.adaptor.http.XSLTProcessor;
import mx4j.tools.naming.NamingService;

/**
 * Configure and start MX4J's adaptors
 */
public class Mx4jConfigurator extends AbstractMBeanServerConfigurator {
  /** initial property - XSLT stylesheet source for HTML */
  public static final String IDINI_XSLT_SRC   = "html.xslt.src";
  /** initial property - whether to cache XSLT transforms */
  public static final String IDINI_XSLT_CACHE = "html.xslt.cache";
  
  /**
   * Constructor.
   */
  public Mx4jConfigurator() {
  }

  /**
   * Use the mx4j classes to create and register the HTML adaptor for the specified mbean server.
   * @param server the mbean server
   * @param rdr properties
   * @throws JMException if there is a problem registering the mbean
   */
  protected void configureHtml(MBeanServer server, PropertyReader rdr) throws JMException, PropertyException, IOException {
    // The adaptor's object name is also the parent of the XSLT processor's name, so both share its
    // domain and keys.
    ObjectName htmlName = getHtmlAdaptorObjectName();
    
    debug("creating html adaptor as " + htmlName);
    
    // create and start the HTML adaptor
    HttpAdaptor html = new HttpAdaptor();
    html.setPort( getHtmlPort() );
    html.setHost( getHtmlHost() );
    server.registerMBean(html, htmlName);

    // The child name is the parent's domain and keys plus processor=standardXSLT. For example,
    // "Server:name=HttpAdaptor" becomes "Server:name=HttpAdaptor,processor=standardXSLT".
    ObjectName xsltName = createChildObjectName(htmlName, "processor", "standardXSLT");
    debug("creating XSLT processor as " + xsltName);

    XSLTProcessor xslt = new XSLTProcessor();
    // The default is null when the property is absent. A path to a file that does not exist is
    // ignored, and the processor keeps its own stylesheet setting.
    File src = rdr.getAsFile(IDINI_XSLT_SRC, null, null);
    if (src != null && src.exists()) {
      debug("Using XSLT from " + src);
      xslt.setFile( src.getAbsolutePath() );
    }
    // Caching stays on unless the property turns it off.
    xslt.setUseCache( rdr.getAsBoolean(IDINI_XSLT_CACHE, true) );
    server.registerMBean(xslt, xsltName);
    
    // The processor is linked by object name after it is registered and before the adaptor is
    // started.
    html.setProcessorName(xsltName);
    
    debug("starting HTML adaptor");
    html.start();
  }

  /**
   * Use the mx4j classes to create and register the JRMP adaptor and RMI registry.  The IP address 
   * of the local host is used rather than the host name.
   * @param server the mx4j mbean server
   * @param rdr properties
   * @param startRegistry if true then the RMI registry is started
   * @return the connection factory for the rmi connector
   * @throws JMException if there are problems registering any of the mbeans
   */
  protected MBeanServerConnectionFactory configureRmi(MBeanServer server, PropertyReader rdr, boolean startRegistry) throws PropertyException, JMException, IOException {
    // create the rmi registry
    ObjectName jrmpName = getRmiAdaptorObjectName();
    // The registry is started only on request. Otherwise the connector depends on a registry
    // already reachable at the provider URL built below.
    if (startRegistry) {
      ObjectName registryName = createChildObjectName(jrmpName, "rmiregistry", "yes");

      debug("Creating RMI registry as " + registryName);
      NamingService naming = new NamingService();
      server.registerMBean(naming, registryName);
      
      debug("Starting RMI registry");
      naming.start();
    }
    
    // create and start the JMXConnectorServer
    String jndiName = getRmiName();
    debug("Creating RMI adaptor as " + jrmpName + " registered as " + jndiName);
    
    // Port 0 leaves the connector's own port unspecified, and the JNDI name is the URL path. The
    // numeric address is used rather than the host name.
    JMXServiceURL address = new JMXServiceURL("rmi", InetAddress.getLocalHost().getHostAddress(), 0, jndiName);
    String rmiRegistry = "rmi://" + InetAddress.getLocalHost().getHostAddress() + ":" + getRmiRegistryPort();
    Hashtable htProps = new Hashtable();
    // The same table goes to the connector server and to the returned factory, so clients look the
    // name up in the same registry.
    htProps.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
    htProps.put(Context.PROVIDER_URL, rmiRegistry);
    JMXConnectorServer cntorServer = JMXConnectorServerFactory.newJMXConnectorServer(address, htProps, null);
    server.registerMBean(cntorServer, jrmpName);
    
    debug("Starting RMI adaptor");
    
    cntorServer.start();
    
    return new Mx4jConnectionFactory(jndiName, htProps);
  }
  
  /**
   * Use the mx4j method of getting linked ObjectNames.
   * @param parent the parent object name
   * @param key the key component
   * @param value the value of the new component
   * @return a new linked object name for a child of the specified parent
   * @throws MalformedObjectNameException if the parent name resolves to something that causes the child object name to be badly formed
   */
  private ObjectName createChildObjectName(ObjectName parent, String key, String value) throws MalformedObjectNameException {
    Hashtable ht = parent.getKeyPropertyList();
    // If the parent already holds this key, its value is overwritten.
    ht.put(key, value);
    return new ObjectName(parent.getDomain(), ht);
  }
}
