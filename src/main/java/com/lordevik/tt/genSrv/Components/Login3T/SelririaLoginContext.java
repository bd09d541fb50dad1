/*
 * Provides the interactive login for the client. identify reads database and account settings
 * once, connects to the remote user administrator through a proxy that verifies client and service
 * manager versions, then checks credentials through doIdentify, which subclasses can replace. A
 * successful identify stores the user and session from the shared LoginChecker, decides expert
 * mode from the license and group membership, and sets the default Locale to the user's. The user
 * name, id, session info and expert mode reflect the last successful identify, while
 * getObservableConnection uses the settings read by the first.
 */
package com.lordevik.tt.genSrv.Components.Login3T;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Login.TabGeneral;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.VersionDefinition;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;
import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministratorConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo;
import com.lordevik.tt.genSrv.Skeleton.ILoginContext;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JOptionPane;

public class SelririaLoginContext implements ILoginContext
{
   private boolean m_bConnected = false;
   private IUser   m_currentUser;
   private IUserSessionInfo m_userSessionInfo;

   private IUserAdministrator           m_userAdmin;
   /**
    * Protected so subclasses such as the automatic context can check credentials with the same
    * checker that identify later reads the user and session from.
    */
   protected LoginChecker               m_checker;
   private UserAdministratorConnection  m_userAdminConnection;
   private DebugDispatcher              m_debug = null;
   protected PropertyReader             m_properties;   // The properties
   private String                       m_strDbURL;
   private String                       m_strDbUser;
   private String                       m_strDbPassword;
   /**
    * Set to false once doInit has run, so properties and the administrator proxy are read a single
    * time per context.
    */
   private boolean                      m_bInitTodo = true;
   /** When <code>m_useExpertMode</code> is set, it indicates that the user shall run in expert mode. */
   private boolean                      m_useExpertMode = false; 

   private void doInit ()
   {
      if (m_bInitTodo) {
         // Exceptions from the property reader are swallowed; values read before the failure are
         // kept and the rest stay null, yet initialization still finishes.
         try {
            m_strDbURL  = m_properties.getAsString("datasource.url", "");
            debug("Data Base URL : "+m_strDbURL);
            // A static DriverManager setting, so the timeout (30 when the property is absent)
            // applies to every JDBC login in the process.
            DriverManager.setLoginTimeout( (int)m_properties.getAsLong("datasource.timeout", 30L) );
            m_strDbUser = m_properties.getAsString("login.username", "login");    // Get login
            m_strDbPassword = m_properties.getAsString("login.password", "login");    // Get password
         } catch (Exception ignored) { }
         initAdministrator();
         // Built even if no proxy was obtained; the checker then holds null and a credential check
         // fails when it calls the administrator.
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

   /** Sets the Expert mode in case of Easy-Pack */
   private void setExpertMode ()
   {
      LicenseInfoProvider licenceInfo = LicenseInfoProvider.getInstance(null, null);
      // Expert mode is the default; only with the EASY_PACK option active can group membership
      // turn it off.
      m_useExpertMode = true;
      if (!licenceInfo.isOptionActived(LicenseInfoProvider.Option.EASY_PACK))
         return;

      // Check whether the user belong to Basic group
      Iterator<IUserGroup> iterator = m_currentUser.getGroups().iterator();
      while (iterator.hasNext()) {
         IUserGroup group = iterator.next();
         // Group names compare ignoring case, so a user in groups "Admins" and "BASIC" runs in
         // non-expert mode; the loop stops at the first match.
         if (group.getName().equalsIgnoreCase("basic")) {
            m_useExpertMode = false;
            break; // exit since Basic group is found
         }
      }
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
   public void changePassword (final Frame aFrame, final TranslatableBundle aParentTranslator)
   {
      NewPasswordDialog dlg = new NewPasswordDialog(aFrame, m_checker, aParentTranslator);
      dlg.setVisible(true);
   }

   @Override
   public boolean identify (final Frame aFrame, final TranslatableBundle aParentTranslator) throws Exception
   {
      return identify("", true, aFrame, aParentTranslator);
   }

   @Override
   public boolean identify (final String aUserName, final Frame aFrame, final TranslatableBundle aParentTranslator) throws Exception
   {
      return identify(aUserName, false, aFrame, aParentTranslator);
   }

   /**
    * Checks the user's credentials through the password dialog.
    * @return false when the user cancelled
    */
   protected boolean doIdentify (final LoginChecker aChecker, final String aUserName, final boolean aIsEditable, final Frame aParentFrame, final TranslatableBundle aParentTranslator) throws Exception
   {
      // Subclasses may replace this method, but identify afterwards reads the user and session
      // from the checker, so a true result must come with a successful isValid call on that
      // checker.
      PkfPasswordDialog passwordDialog = new PkfPasswordDialog(aParentFrame, aChecker, aParentTranslator);
      passwordDialog.setUserName(aUserName, aIsEditable);

      passwordDialog.show();
      /* An exception has occurred */
      passwordDialog.checkException();
      return !passwordDialog.isCancelled();
   }

   private boolean identify (final String aUserName, final boolean isEditable, final Frame aFrame, final TranslatableBundle aParentTranslator) throws Exception
   {
      doInit();

      // On false the stored user, session and connected flag keep whatever an earlier successful
      // call set.
      if (!doIdentify(m_checker, aUserName, isEditable, aFrame, aParentTranslator))
         return false;
      m_currentUser = m_checker.getCurrentUser();
      m_userSessionInfo =  m_checker.getUserSessionInfo();
      // Must follow the assignment of m_currentUser, because the group check reads it.
      setExpertMode();
      /* Initialize translation */
      Locale.setDefault(m_currentUser.getLocale());
      debug("Locale : "+Locale.getDefault());
      // Set only after the user, session, expert mode and locale are all in place.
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
         // Before the first successful identify m_currentUser is null, and the resulting exception
         // is answered with "??"; getUserId below answers null the same way.
         return m_currentUser.getName();
      } catch (Exception anException) {
         return "??";
      }
   }

   @Override
   public Integer getUserId ()
   {
      try {
         return m_currentUser.getId();
      } catch (Exception anException) {
         return null;
      }
   }

   public Connection getConnection ()
   {
      // Always returns null; database access in this class goes through getObservableConnection.
      return null;
   }
   
   private Connection getOpenConnection () throws SQLException
   {
      Connection c = null; 
      // Each call opens a fresh JDBC connection from the settings read by doInit; it is neither
      // cached nor closed here, so whoever receives the wrapper owns it.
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
      // Each of the two remote handles is released only if it was created.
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
            // The proxy calls this listener on connection events: both the first connection and
            // each reconnection run the version check, and a reconnection also re-registers the
            // current session with the service when it is a UserSessionInfo.
            m_userAdmin = new ProxyServiceConnection<IUserAdministrator>(IUserAdministrator.class, "", new ProxyServiceConnection.ProxyServiceConnectionListener<IUserAdministrator>() {
               @Override
               public void connected (IUserAdministrator remote, String instanceId)
               {
                  checkVersion();
               }

               @Override
               public void reconnected (IUserAdministrator remote, String instanceId)
               {
                  checkVersion();
                  // register myself on user admin
                  try {
                     // m_userSessionInfo is null until a login succeeds, so a reconnect before
                     // that registers nothing.
                     if (m_userSessionInfo instanceof UserSessionInfo)
                        remote.setUserConnected((UserSessionInfo) m_userSessionInfo);
                  } catch (RemoteException e) {
                     debug(e.getMessage());
                  }
               }

               private void checkVersion ()
               {
                  try {
                     String serviceManagerVersion = ServiceManagerConnection.getServiceManagerInfo().getVersionName();
                     VersionDefinition vd = VersionUtilities.getVersionDefinition(Main.class);
                     // Falls back to an empty name when no version definition is found for Main; a
                     // null name from either side is treated as a mismatch.
                     String clientVersion = "";
                     if (vd != null)
                        clientVersion = vd.getName();
                     // Any difference between the two names shows a single-option quit dialog,
                     // logs an event and ends the process with status -1.
                     if ((serviceManagerVersion == null) || (clientVersion == null) || (!serviceManagerVersion.equals(clientVersion)) ) {
                        Object[] option = {Main.getMessage("optQuit")};
                        JOptionPane.showOptionDialog(Main.g_mainFrame,
                              Main.getMessage("msgVersionProblemQuit"),
                              Main.getMessage("titleVersionProblemQuit"),
                              JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, option, option[0]);
                        Main.logEvent(5, 3);
                        debug("Application is closed");
                        System.exit(-1);
                     }
                  } catch (Exception ignored) { // we do not prevent from login...
                  }
               }
            }).getProxy();
         } catch (Exception anException) {
            // Connection failures are only logged, leaving m_userAdmin null; doInit does not call
            // this again.
            debug("-----------> Caugth exception during UserAdministratorConnection instanciation : "+anException);
         }
      }
   }

   @Override
   public UserAdministratorConnection getAdminConnection ()
   {
      if (m_userAdminConnection == null) {
         try {
            // Lazily created on first request and cached; a constructor failure becomes
            // IllegalStateException with no cause attached.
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
      // Null until the first successful identify.
      return m_userSessionInfo;
   }

   @Override
   public IUserAdministrator getUserAdministrator() throws Exception
   {
      return m_userAdmin;
   }

   /**
    * Gets the Expert mode in case of Easy-Pack option is used
    * 
    * @return false when Easy-Pack option is active and user belongs to the Basic group,
    * true otherwise
    */
   public boolean isExpertMode ()
   {
      // False until identify has succeeded, since the field starts false and only setExpertMode
      // changes it.
      return m_useExpertMode;
   }
}
