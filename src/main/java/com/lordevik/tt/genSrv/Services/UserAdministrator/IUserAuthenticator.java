package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Defines interface of authenticators whose purpose is to make a matching of provided credentials and user credentials
 * to identify him.
 */
public interface IUserAuthenticator {
  /**
   * Tests if it is allowed or not to grant specified user by specifying its login data.
   * @param i_user user identity stored in db.
   * @param i_adp login page credentials.
   * @return <code>true</code> if both match due to specific test.
   */
  public boolean isAuthorized(IUser i_user, AuthenticationDataProvider i_adp);
}
