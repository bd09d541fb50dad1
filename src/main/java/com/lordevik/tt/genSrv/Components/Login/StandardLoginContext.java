/*
 * Authenticates a user through a password dialog backed by a LoginChecker, then holds one JDBC
 * connection built from the database user and password that the checker reports. identify must run
 * first: it stores the URL and credentials, opens or reuses the connection, looks up the user's id
 * and language, and sets the JVM default locale. getOpenConnection reopens a closed connection
 * from the stored credentials, and getConnection, getObservableConnection and disconnect all go
 * through it. setProperties must be called before identify or changePassword, because both read
 * the datasource URL from the property reader.
 */
package com.lordevik.tt.genSrv.Components.Login;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministratorConnection;
import com.lordevik.tt.genSrv.Skeleton.ILoginContext;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

public class StandardLoginContext implements ILoginContext {

  /**
   * Returned by getUserName, and passed to the change-password dialog, until identify stores the
   * name typed in the dialog.
   */
  private          String              m_strUserName   = "??";
  /**
   * Read by the locale query in identify; null until an identify call completes.
   */
  private          Integer             m_iUserId;

  private          Connection          m_connection   = null;
  private          boolean             m_bConnected    = false;

  private          String              m_strDbURL;
  private          String              m_strDbUser;
  private          String              m_strDbPassword;

  private          DebugDispatcher     m_debug          = null;

  private          PropertyReader      m_properties;


  @Override
  public void changePassword(Frame frame, TranslatableBundle bundle) {
    String    strDbURL    = m_properties.getAsString("datasource.url", "");
    LoginChecker chk = null;
    try { chk = new LoginChecker(strDbURL, m_properties); }
    catch (PropertyException e) { return; }
    NewPasswordDialog pwd = new NewPasswordDialog(frame, "", chk, bundle, m_strUserName);
    pwd.setVisible(true);
  }

  /**
   * Messages are dropped until bindDebug supplies a dispatcher.
   */
  private void debug(String s) {
    if (m_debug != null)
      m_debug.println(DebugMasks.LOGIN, s);
  }

  @Override
  public void setProperties(PropertyReader p) {
    m_properties = p;
  }

  @Override
  public void bindDebug(DebugDispatcher dispatcher) {
    m_debug = dispatcher;
  }

  @Override
  public boolean identify(Frame frmParent, TranslatableBundle bundleParent)
  throws Exception {
    // Starts the dialog with an empty user name that the user can edit.
    return identify("", true, frmParent, bundleParent);
  }

  @Override
  public boolean identify(String strUserName, Frame frmParent, TranslatableBundle bundleParent)
  throws Exception {
    // Shows the given user name and does not let the user change it.
    return identify(strUserName, false, frmParent, bundleParent);
  }


  private boolean identify(String strUserName, boolean isEditable, Frame frmParent, TranslatableBundle bundleParent)
  throws Exception {

    String          strDbURL            = m_properties.getAsString("datasource.url", "");
    debug("Data Base URL : " + strDbURL);
    // DriverManager's login timeout is JVM-wide and counted in seconds, so it governs every later
    // getConnection call as well, including reopens; the long property is truncated to int.
    DriverManager.setLoginTimeout((int)m_properties.getAsLong("datasource.timeout", 30L));

    LoginChecker    chk         = new LoginChecker(strDbURL, m_properties);
    PasswordDialog  dlg         = new PasswordDialog(chk, bundleParent);
    dlg.setUserName(strUserName, isEditable);
    dlg.setLocationRelativeTo(frmParent);
    dlg.setVisible(true);
    dlg.checkException();

    // A cancelled dialog returns before any field changes, so a previous session's user,
    // connection and credentials stay as they were.
    if (dlg.isCancelled())
      return(false);

    m_strUserName = dlg.getUserName();

    // Only create the connection if caracteristics of the previous one have change
    if (m_connection == null
      || !strDbURL.equals(m_strDbURL)
      || !chk.getDbUser().equals(m_strDbUser)
      || !chk.getDbPassword().equals(m_strDbPassword)) {

      // The credentials are stored before connecting, so getOpenConnection can later reopen with
      // exactly these values.
      m_strDbURL      = strDbURL;
      m_strDbUser     = chk.getDbUser();
      m_strDbPassword = chk.getDbPassword();

      // The old connection is closed only when its URL, user or password differ, and before the
      // replacement opens.
      if (m_connection != null)
        m_connection.close();

      m_connection = DriverManager.getConnection(
        m_strDbURL,
        m_strDbUser,
        m_strDbPassword
      );
    }

    // A reused connection may have been closed since the last login; this reopens it with the
    // stored credentials.
    m_connection = getOpenConnection();

    Statement   stmt            = null;
    try {
      stmt            = m_connection.createStatement();

      // Get user locale
      QueryBuilder    qBuilder    = new QueryBuilder(null);
      // Test and value arrays pair by position: the user name must equal the login name, and the
      // user's international id must equal the ADM_INTERNATIONAL id column, which joins the two
      // tables.
      Object[]        objretField = {GlobalRepository.INTERNATIONAL.LANGUAGE, GlobalRepository.INTERNATIONAL.REGION, SkeletonRepository.USERTABLE.USERID};
      Object[]        objTables   = {"ADM_INTERNATIONAL", "ADM_USERTABLE"};
      Object[]        objtestField= {SkeletonRepository.USERTABLE.USERNAME, SkeletonRepository.USERTABLE.INTERNATIONALID};
      Object[]        objvalField = {m_strUserName, GlobalRepository.INTERNATIONAL.INTERNATIONALID};

      String          strQuery    = qBuilder.createEquals(objretField, objTables, objtestField, objvalField, false);

      ResultSet       result      = stmt.executeQuery(strQuery);
      // Only the first row is read; its language and region become the process-wide default
      // locale, so later formatting and lookups follow the user's settings.
      result.next();
      Locale.setDefault(
        new Locale(
          GlobalRepository.INTERNATIONAL.LANGUAGE.getAsString(result),
          GlobalRepository.INTERNATIONAL.REGION.getAsString(result)
        )
      );
      debug("Locale : " + Locale.getDefault());
      m_iUserId = SkeletonRepository.USERTABLE.USERID.getAsInteger(result);
    } finally {
      // The statement is closed even when the query or the reads fail; closing a JDBC statement
      // also closes its ResultSet.
      if (stmt != null)
        stmt.close();
    }

    // Set only after the locale and id lookup succeeds; an exception above leaves the context not
    // connected.
    m_bConnected      = true;

    return(m_bConnected);
  }


  //
  // Methods from ILoginContext
  //
  @Override
  public ITabAdmin getAdminUI () {
    // Each call builds a new, uninitialised tab.
    return(new TabGeneral());
  }

  @Override
  public String getUserName () {
    return(m_strUserName);
  }

  @Override
  public IUserSessionInfo getUserSessionInfo () {
    return(null);
  }

  @Override
  public Integer getUserId() {
    return(m_iUserId);
  }

  public Connection getConnection () {

    try {
      // Stores the result back so that a reopened connection replaces the closed one; an
      // SQLException yields null instead.
      m_connection = getOpenConnection();
      return(m_connection);
    } catch (SQLException ex) {
      return(null);
    }

  }


  /**
   * Return an open connection.
   * @throws SQLException
   */
  private Connection getOpenConnection()
  throws SQLException {
    // Returns null when no connection has been opened yet, and does not store a reopened
    // connection itself; getConnection and identify do that.
    Connection    c;

    c           = m_connection;

    // Do we have a valid connection ?
    if (c != null
      && c.isClosed())
      // No
      c = DriverManager.getConnection(m_strDbURL, m_strDbUser, m_strDbPassword);

    return(c);
  }

  @Override
  public ObservableConnection getObservableConnection ()
  throws SQLException, PropertyException, ModuleLoadException {

    // Wraps the open connection and hands it the stored URL and credentials.
    ObservableConnection      c         = new ObservableConnection(getOpenConnection(), m_properties);
    c.setDatabase(null, m_strDbURL);
    c.setLogin(m_strDbUser, m_strDbPassword);
    return(c);
  }

  /**
   * Disconnect the user.
   */
  @Override
  public void disconnect()
  throws SQLException {
    // Closes the connection, reopening it first if it had already been closed, then clears the
    // state so the next identify opens a new one.
    getConnection().close();
    m_bConnected    = false;
    m_connection    = null;
  }

  /**
   * Return true if the user is already connect to the server.
   */
  @Override
  public boolean isConnected() {

    // True from a successful identify until disconnect.
    return(m_bConnected);
  }

  @Override
  public UserAdministratorConnection getAdminConnection() {
    return(null);
  }

  @Override
  public IUserAdministrator getUserAdministrator()
  throws Exception {
    return(null);
  }

}
