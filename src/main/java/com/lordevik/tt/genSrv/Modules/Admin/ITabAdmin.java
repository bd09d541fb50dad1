package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import javax.swing.JComponent;

/**
 * <p>Description: ITabAdmin</p>
 */

public interface ITabAdmin extends IFramePanelSubModule{

	/**
	 * Constant that describes tab that represents a submodule that only contains user values.
	 */
	public static final int USR_SUB_MODULE = 1;
	/**
	 * Constant that describes tab that represents a submodule that only contains user group values.
	 */
	public static final int USR_GRP_SUB_MODULE = 2;
	/**
	 * Constant that describes tab that represents a submodule that contains user and user groups values same time.
	 */
	public static final int BOTH_SUB_MODULE = 3;

	/**
	 * Init.
	 * @param moduleAdmin the ModuleApplet
	 */
  public void init(ModuleApplet moduleAdmin);

  /**
   * Fill form.
   * @param strSelectedName the selected name
   * @param strSelectedObject the selected object
   */
  public void fillForm(String strSelectedName, String strSelectedObject);

  /**
   * Update.
   * @param strName The name to update
   * @return the name
   * @throws Exception in case of exception
   */
  public String update(String strName) throws Exception;

  /**
   * Check data.
   * @return true if data is correct
   */
  public boolean checkData();
  
  /**
   * 
   * @return the sub module type (@ITabAdmin.USR_SUB_MODULE, ITabAdmin.USR_GRP_SUB_MODULE, ITabAdmin.BOTH_SUB_MODULE)
   */
  public int getSubModuleType();

  /**
	 * Get the component.
	 * @return the Component
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.IFramePanelSubModule#getComponent()
	 */
  public JComponent getComponent();
  
  /**
   * 
   * @return the tab label.
   */
  public String getTabLabel();

  /**
 	 * Deletes an input user.
 	 * @param iUserID the user identificator
 	 * @throws Exception in case of exception
 	 */
   	public void deleteUser(Integer iUserID) throws Exception;

  /**
 	 * Deletes an input user group.
 	 * @param iUserID the user group identificator
 	 * @throws Exception in case of exception
 	 */
    public void deleteUserGroup(Integer iUserID) throws Exception;

}
