package com.lordevik.tt.genSrv.management.mx4j;

import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.NamingException;

/**
 * Concrete implementation of the connection factory for creating JMX connections to the mx4j 
 * implementation.
 */
public class Mx4jConnectionFactory implements MBeanServerConnectionFactory {
  /** the (local) jndi name of the connector */
  private String m_jndiName;
  /** the jndi properties */
  private Hashtable m_jndiProperties;
  /** cached connector */
  private transient JMXConnector m_connector = null;
  
  
  /**
   * Constructor.
   * @param jndiName the jndi name of the connector
   * @param jndiProperties properties to use when connecting
   */
  public Mx4jConnectionFactory(String jndiName, Hashtable jndiProperties) {
    // The table is kept by reference. Mx4jConfigurator passes the same one it gave the connector
    // server.
    m_jndiName = jndiName;
    m_jndiProperties = jndiProperties;
  }

  /**
   * Get a connection to the MBeanServer.
   * @see com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory#getConnection()
   */
  public MBeanServerConnection getConnection() throws NamingException, IOException {
    // Repeated calls share the one cached connector until close() is called.
    JMXConnector c = getConnector();
    return c.getMBeanServerConnection();
  }
  
  /**
   * Create or return the cached connector.  Synchronized to prevent concurrent hits resulting 
   * in 2 connections.
   * @return the connector to the mbean server
   */
  private synchronized JMXConnector getConnector() throws IOException {
    // if we do not have a cached connection then create and connect
    // otherwise just return the cached connector
    if (m_connector == null) {
      // The URL is rebuilt from this host's address and the stored JNDI name, with port 0 as on
      // the server side. The factory therefore reaches a connector on the local machine.
      JMXServiceURL address = new JMXServiceURL("rmi", InetAddress.getLocalHost().getHostAddress(), 0, m_jndiName);
      JMXConnector connector = JMXConnectorFactory.newJMXConnector(address, m_jndiProperties);
      try {
        connector.connect(m_jndiProperties);
      } catch (IOException e) {
        try {
          // On a failed connect, the new connector is closed and the original exception is
          // rethrown. m_connector stays null, so the next call tries again.
          connector.close();
        } catch (IOException ce) {
          // what else can we do ?
          ce.printStackTrace();
        }
        throw e;
      }
      // A connector is cached only after connect() succeeds.
      m_connector = connector;
    }
    
    return m_connector;
  }
  
  /**
   * Close the cached connector (if any) when it is no longer required, so that a new one is 
   * created on the next request.
   */
  public synchronized void close() {
    if (m_connector != null) {
      try {
        m_connector.close();
      } catch (IOException e) {
        // what else can we do ?
        e.printStackTrace();
      }
      // The field is cleared even when close() failed, so the next getConnector() builds a new
      // connector.
      m_connector = null;
    }
  }
  
  public String toString() {
	  return "Mx4jConnectionFactory: jndiName=" + m_jndiName + " props;" + m_jndiProperties;
  }
}
