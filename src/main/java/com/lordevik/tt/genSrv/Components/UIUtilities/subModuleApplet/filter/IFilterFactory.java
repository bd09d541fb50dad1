package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter;

import javax.swing.JPanel;

/**
 * Factory interface to create the filter content panel. 
 *
 */
public interface IFilterFactory {

  /**
   * Initialize the filters graphical part.
   */
  public void initGui();
  
  
  /**
   * Gets the filters content panel 
   * 
   * @return JPanel filters panel
   */
  public JPanel getContentPanel();
  
  
  /**
   * Sets the user profil. 
   * 
   * @param userProfil user profil to set
   */
  public void setUserProfil(Object userProfil);


  /**
   * Gets the current user profil. 
   */
  public Object getUserProfil();


  /**
   * Gets the empty user profil. 
   */
  public Object getEmptyUserProfil();


}
