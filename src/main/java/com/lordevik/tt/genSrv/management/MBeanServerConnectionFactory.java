package com.lordevik.tt.genSrv.management;

import java.io.IOException;
import java.io.Serializable;

import javax.management.MBeanServerConnection;
import javax.naming.NamingException;

/**
 * Interface used to create connections used within different parts of the
 * GenSrvDomain.
 *
 *
 */
public interface MBeanServerConnectionFactory
   extends Serializable
{
  /**
   * Gets the connection available to the MBeanServer.
   *
   * @return An MBeanServerConnection instance.
   *
   * @throws NamingException An unknown host exception or similar error.
   * @throws IOException In case of error creating or accessing the connection.
   */
   public MBeanServerConnection getConnection()
      throws NamingException, IOException;

  /**
   * Closes the connection if necessary.
   */
   public void close();
}
