package com.lordevik.tt.genSrv.Modules.Financial;

import java.io.Serializable;

/**
 * This interface shall be implemented by header panels of list which accepts to
 * save a profile (in order to reapply it when remounting the UI).
 * 
 */
public interface IUserProfileAccessible<T extends Serializable> {

  /**
   * Returns the user profile of the class that implements this interface.
   * 
   * @return a user profile (<i> Serializable object </i>)Serializable or
   *         <code>null</code> if no pertinent.
   */
  public T getUserProfile();

  /**
   * Allows to set a user profile in the accessible.
   * 
   * @param userProfile
   *          the user profile to apply
   */
  public void setUserProfile(T userProfile);

}
