package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter;

/**
 * Operations on user profiles, each identified by name. Unlike IFilterModel, none of these methods
 * declares FilterException, so implementations must deal with failures themselves.
 */
public interface IFilterController {

  /**
   * Creates the specified userProfil name.
   * 
   * @param userProfilName userProfil to create
   */
  public void createUserProfil(String userProfilName);


  /**
   * Adds the specified UserProfil with the specified name.
   * 
   * @param userProfilName userProfil name
   * @param userProfil userProfil to add
   */
  public void addUserProfil(String userProfilName, Object userProfil);
  
  
  /**
   * Removes the specified userProfil.
   * 
   * @param userProfilName userProfil to remove
   */
  public void removeUserProfil(String userProfilName);
  
  
  /**
   * Selects the specified userProfil.
   * 
   * @param userProfilName userProfil to selects
   */
  public void selectUserProfil(String userProfilName);


  /**
   * sets the specified userProfil name as current UserProfil.
   * 
   * @param userProfilName selected userProfil name
   */
  public void setCurrentUserProfil(String userProfilName);


  /**
   * restore default userProfil. 
   * 
   * @param userProfilName userProfil to restore
   */
  public void restoreDefaultUserProfil(String userProfilName);

}
