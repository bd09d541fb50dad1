/*
 * Authenticates a login and password against an IUserAdministrator service and keeps the resulting
 * user and session for later calls. isValid must succeed before isPasswordNeedToChange,
 * changePassword or getCurrentUser give meaningful results, since each reads the user it stored.
 * The login contexts hand the same checker to both the login dialog and the password-change
 * dialog.
 */
package com.lordevik.tt.genSrv.Components.Login3T;

import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticateUserResult;
import com.lordevik.tt.genSrv.Services.UserAdministrator.HashedCredentials;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotAuthorizedException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;

/** checks the user/password */
class LoginChecker
{
   private IUserAdministrator m_userAdmin;
   private IUser m_currentUser;
   private IUserSessionInfo m_userSessionInfo;

   private HashedCredentials m_passwordChecker;

   public LoginChecker (final IUserAdministrator aUserAdmin)
   {
      m_userAdmin = aUserAdmin;
   }

   public boolean isValid (final String aLogin, final String aPassword) throws UserNotAuthorizedException, UserNotFoundException, Exception
   {
      // Both fields are cleared before the remote call, so if authenticateUser2 throws, a user
      // from an earlier successful login is not left behind.
      m_passwordChecker = new HashedCredentials(aLogin, aPassword);
      m_currentUser = null;
      m_userSessionInfo = null;
      AuthenticateUserResult result = m_userAdmin.authenticateUser2(m_passwordChecker);
      m_currentUser = result.getUser();
      m_userSessionInfo = result.getUserSession();

      return (m_currentUser != null);
   }

   public boolean isPasswordNeedToChange ()
   {
      // Throws NullPointerException when no successful isValid call came before it.
      return m_currentUser.isMustChangePassword();
   }

   public void changePassword (final String aOldPassword, final String aNewPassword) throws Exception
   {
      /* Check old password */
      HashedCredentials chk = new HashedCredentials(m_currentUser.getName(), aOldPassword);
      // The returned value is not inspected, so a wrong old password can only stop the change by
      // an exception thrown here.
      m_userAdmin.authenticateUser(chk);

      HashedCredentials passwordChecker = (HashedCredentials)m_currentUser.getAuthenticationData();
      passwordChecker.setPassword(aNewPassword);
      m_userAdmin.saveUser(m_currentUser);
      m_currentUser.setMustChangePassword(false);
   }

   public IUser getCurrentUser ()
   {
      return m_currentUser;
   }

   public IUserSessionInfo getUserSessionInfo ()
   {
      return m_userSessionInfo;
   }
   
   @Deprecated public String getPassword ()
   {
      return "";
   }
}
