// Stand-in for the outside report engine com.enterprisesoft.erw (not available; a renderer is not
// rebuilt): it keeps the data source, template and settings it is given, and reports that no
// report can be generated.
package com.enterprisesoft.erw.datasrcmgrs.jdbcdatasrc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** JDBC data source of the reports. */
public class JDBCHandler {

  private Connection m_connection;

  /**
   * Opens the JDBC connection.
   * @param driver class name of the JDBC driver, loaded when not empty
   * @param url JDBC url of the data base
   * @param readOnly whether the connection is opened read only
   */
  public void Connect(String driver, String url, String user, String password, boolean readOnly)
      throws ClassNotFoundException, SQLException {
    if (driver != null && driver.length() > 0) {
      Class.forName(driver);
    }
    m_connection = DriverManager.getConnection(url, user, password);
    m_connection.setReadOnly(readOnly);
  }

  public Connection getConnection() {
    return m_connection;
  }

  public void Disconnect() throws SQLException {
    if (m_connection != null) {
      m_connection.close();
      m_connection = null;
    }
  }
}
