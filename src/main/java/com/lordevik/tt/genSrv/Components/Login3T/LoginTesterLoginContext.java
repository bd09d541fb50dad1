/*
 * Runs the login preparation steps of the regular context as a connectivity probe. The first
 * identify call reads database settings from the properties, obtains a user administrator proxy
 * and builds the password dialog. It then logs a successful end, resets the failure counter kept
 * by LoginTester and ends the process with status 0. The connection, disconnect and admin
 * accessors follow the same rules as the regular context, while getUserSessionInfo always returns
 * null here.
 */
package com.lordevik.tt.genSrv.Components.Login3T;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Login.TabGeneral;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministratorConnection;
import com.lordevik.tt.genSrv.Skeleton.ILoginContext;
import com.lordevik.tt.genSrv.Skeleton.LoginTester;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;

public class LoginTesterLoginContext implements ILoginContext
{
   private boolean m_bConnected = false;
   private IUser   m_currentUser;

   private IUserAdministrator           m_userAdmin;
   private LoginChecker                 m_checker;
   private UserAdministratorConnection  m_userAdminConnection;
   private DebugDispatcher              m_debug = null;
   private PropertyReader               m_properties;   // The properties
   private String                       m_strDbURL;
   private String                       m_strDbUser;
   private String                       m_strDbPassword;
   /**
    * True until doInit completes once; later identify calls reuse the settings and checker from
    * the first.
    */
   private boolean                      m_bInitTodo = true; 

   private void doInit () throws Exception
   {
      if (m_bInitTodo) {
         // Any exception while reading properties is swallowed, so fields after the failing read
         // keep their previous values (null on first use) and initialization continues with them.
         try {
            m_strDbURL  = m_properties.getAsString("datasource.url", "");
            debug("Data Base URL : "+m_strDbURL);
            
            debug("-----------> Perform DriverManager.setLoginTimeout");
            // The timeout property, 30 when absent, is narrowed to int and set process-wide for
            // every later DriverManager login.
            DriverManager.setLoginTimeout( (int)m_properties.getAsLong("datasource.timeout", 30L) );
            m_strDbUser = m_properties.getAsString("login.username", "login");    // Get login
            m_strDbPassword = m_properties.getAsString("login.password", "login");    // Get password
         } catch (Exception ignored) { }
         debug("-----------> initAdministrator()...");
         initAdministrator();
         debug("-----------> Instanciate LoginChecker...");
         // Created even when initAdministrator could not obtain a proxy, in which case the checker
         // holds null and fails only when a login is checked.
         m_checker = new LoginChecker(m_userAdmin);
         m_bInitTodo = false;
      }
   }

   private void debug (final String aString)
   {
      if (m_debug != null)
         m_debug.println(DebugMasks.LOGIN, aString);
   }


   @Override
   public void setProperties (final PropertyReader aProperties)
   {
      m_properties = aProperties;
   }


   @Override
   public void bindDebug (final DebugDispatcher debug)
   {
      m_debug = debug;
   }

   /**
    * This function will display a NewPasswordDialog dialog.
    */
   @Override
   public void changePassword (final Frame aFrame, final TranslatableBundle parentTranslator)
   {
      NewPasswordDialog dlg = new NewPasswordDialog(aFrame, m_checker, parentTranslator);
      dlg.setVisible(true);
   }

   @Override
   public boolean identify (final Frame aFrame, final TranslatableBundle parentTranslator) throws Exception
   {
      // An empty, editable user name lets the user type any login; the overload below passes a
      // fixed name that cannot be edited.
      return identify("", true, aFrame, parentTranslator);
   }

   @Override
   public boolean identify (final String aUserName, final Frame aFrame, final TranslatableBundle parentTranslator) throws Exception
   {
      return identify(aUserName, false, aFrame, parentTranslator);
   }

   private boolean identify (final String aUserName, final boolean isEditable, final Frame aFrame, final TranslatableBundle parentTranslator) throws Exception
   {
      debug("-----------> doInit()...");
      doInit();
      debug("-----------> Instanciate PkfPasswordDialog component...");
      // Reaching this point means the properties, the user administrator lookup and the dialog
      // construction all completed without an exception escaping, which is what the test reports
      // as success.
      PkfPasswordDialog passwordDialog = new PkfPasswordDialog(aFrame, m_checker, parentTranslator);
      passwordDialog.setUserName(aUserName, isEditable);
      debug("-----------> Exiting since login component is ready to be displayed(OK)");
      LoginTester.logConnection("End with OK");
      // Resets the failure counter so the next run starts from zero, then seven blank debug lines
      // separate this run's output before the process exits with status 0.
      LoginTester.LoginTesterConfig.resetNbOfConnectionFailures();
      for (int i=0; i<7; i++)
         debug(" ");
      System.exit(0);
      passwordDialog.show();
      /* An exception has occurred */
      passwordDialog.checkException();
      if (passwordDialog.isCancelled())
         return false;
      m_currentUser  = m_checker.getCurrentUser();

      /* Initialize translation */
      Locale.setDefault(m_currentUser.getLocale());
      debug("Locale : "+Locale.getDefault());
      m_bConnected = true;
      return m_bConnected;
   }

   @Override
   public ITabAdmin getAdminUI ()
   {
      return new TabGeneral();
   }

   @Override
   public String getUserName ()
   {
      try {
         // Before a user is set, m_currentUser is null and the resulting exception yields the
         // placeholder "??".
         return m_currentUser.getName();
      } catch (Exception anException) {
         return "??";
      }
   }

   @Override
   public Integer getUserId ()
   {
      try {
         // Same pattern as getUserName: null instead of an id while no user is set.
         return m_currentUser.getId();
      } catch (Exception anException) {
         return null;
      }
   }

   public Connection getConnection ()
   {
      return null;
   }
   
   private Connection getOpenConnection () throws SQLException
   {
      Connection c = null; 
      // Opens a new connection on each call with the URL and account read by doInit; nothing is
      // cached or closed here, so the caller owns it.
      c = DriverManager.getConnection(m_strDbURL, m_strDbUser, m_strDbPassword);
      return c;
   }
   
   @Override
   public ObservableConnection getObservableConnection () throws SQLException, PropertyException, ModuleLoadException
   {
      ObservableConnection c = new ObservableConnection(getOpenConnection(), m_properties);
      c.setDatabase(null,m_strDbURL);
      c.setLogin(m_strDbUser, m_strDbPassword);      
      return c;
   }

   @Override
   public void disconnect ()
   {
      // Releases the proxy through ProxyServiceConnection and the separate admin connection, each
      // only if it was created.
      if (m_userAdmin != null)
         ProxyServiceConnection.dispose(m_userAdmin);
      if (m_userAdminConnection != null)
         m_userAdminConnection.dispose();
   }

   @Override
   public boolean isConnected ()
   {
      return m_bConnected;
   }

   private void initAdministrator ()
   {
      if (m_userAdmin == null) {
         try {
            debug("-----------> Instanciate UserAdministratorConnection...");
            // Any failure is only logged and leaves m_userAdmin null; doInit never calls this
            // again, so the checker is then built with null.
            m_userAdmin = ProxyServiceConnection.waitForConnection(IUserAdministrator.class);
         } catch (Exception anException) {
            debug("-----------> Caugth exception during UserAdministratorConnection instanciation : "+anException);
         }
      }
   }

   @Override
   public UserAdministratorConnection getAdminConnection ()
   {
      if (m_userAdminConnection == null) {
         try {
            // Created lazily on first request and cached; a construction failure surfaces as
            // IllegalStateException.
            m_userAdminConnection = new UserAdministratorConnection(null);
         } catch (Exception anException) {
            throw new IllegalStateException("not connected to user admin");
         }
      }
      return m_userAdminConnection;
   }


   @Override
   public IUserSessionInfo getUserSessionInfo ()
   {
      return null;
   }
   
   @Override
   public IUserAdministrator getUserAdministrator() throws Exception
   {
      return m_userAdmin;
   }
}
