package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * MD5 hash based hashed password user authenticator.
 */
public class MD5UserAuthenticator extends HashedPasswordUserAuthenticator {
  /**
   * Only the algorithm name changes; the comparison is inherited unchanged.
   */
  @Override
  protected String getHashAlgo() { return "MD5"; }
}
