package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterException;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterListener;

import java.util.List;

/**
 * Interface for a filters model.
 * <br> A filter model stores several userProfils.  
 */
public interface IFilterModel {

  /**
   * Gets the userProfil names.
   * 
   * @return List of userProfil names
   */
  public List<String> getUserProfilNames();

  
  /**
   * Gets the specified userProfil.
   * 
   * @param userProfilName userProfil name
   * @return Object userProfil
   */
  public Object getUserProfil(String userProfilName);
  
  
  /**
   * Gets the current userProfil name.
   * 
   * @return String userProfil name
   */
  public String getCurrentUserProfilName();


  /**
   * Gets the current userProfil.
   * 
   * @return Object userProfil
   */
  public Object getCurrentUserProfil();


  /**
   * Gets the default userProfil.
   * 
   * @return Object userProfil
   */
  public Object getDefaultUserProfil();
  
  
  /**
   * Selects the specified userProfil.
   * 
   * @param userProfilName userProfil name
   */
  public void selectUserProfil(String userProfilName) throws FilterException;
  
  
  /**
   * Adds the specified userProfil name and the object.
   * 
   * @param userProfilName userProfil name
   * @param userProfil userProfil to add
   */
  public void addUserProfil(String userProfilName, Object userProfil) throws FilterException;


  /**
   * Removes the specified userProfil.
   * 
   * @param userProfilName userProfil name
   */
  public void removeUserProfil(String userProfilName) throws FilterException;


  /**
   * Adds a filters listener.
   * 
   * @param listener FilterListener
   */
  public void addFilterListener(FilterListener listener);


  /**
   * Removes a filters listener.
   * 
   * @param listener FilterListener
   */
  public void removeFilterListener(FilterListener listener);

}
