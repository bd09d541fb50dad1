package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.ComputeMessageDigest;

/**
 * Authenticator which stores user passwords as hash values. Subclasses may provide another algorithm used to calculate the hash.
 */
public class HashedPasswordUserAuthenticator implements IUserAuthenticator {

  /**
   * Subclasses override this to name another digest algorithm; the default here is SHA-1.
   */
  protected String getHashAlgo() {
    return "SHA-1";
  }
  @Override
  public boolean isAuthorized(IUser i_user, AuthenticationDataProvider i_adp) {
    // Other implementations are rejected with IllegalArgumentException rather than false, so
    // callers must pass a User and HashedCredentials.
    if (!(i_user instanceof User))
      throw new IllegalArgumentException("incompatible user class: "+ i_user.getClass());
    if (!(i_adp instanceof HashedCredentials))
      throw new IllegalArgumentException("incompatible adp class: "+ i_adp.getClass());
    User u = (User) i_user;
    // Stored hash and supplied hash are compared directly; nothing is hashed here.
    return ComputeMessageDigest.isEqual(u.getPasswordHash(),((HashedCredentials) i_adp).getEncryptedPassword());
  }
}
