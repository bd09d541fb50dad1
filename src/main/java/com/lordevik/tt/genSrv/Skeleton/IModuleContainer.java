package com.lordevik.tt.genSrv.Skeleton;

import java.awt.Component;
import java.util.List;

/**
 * 
 * This interface is implemented in various containers, like list pane, combox lists, etc.
 * 
 *  
 */
public interface IModuleContainer {

	/**
	 * Enable or disable close button depending on the number of displayed modules.
	 */
	void enableCloseModules();

	/**
	 * Add a module to the components and select it.
	 * 
	 * @param ma
	 *            ModuleApplet to diplay
	 * @param ui
	 *            component to display in
	 */
	void addModuleApplet(ModuleApplet ma, final Component ui);

	/**
	 * 
	 * @return List
	 */
	List<ModuleApplet> getModules();

	/**
	 * Provide the selected ModuleApplet.
	 * 
	 * @return ModuleApplet
	 */
	ModuleApplet getSelectedMA();

	/**
	 * Select a ModuleApplet
	 * 
	 * @param cls
	 *            select a Class
	 * @return ModuleApplet
	 */
	ModuleApplet selectModuleApplet(Class cls);

	/**
	 * Select a ModuleApplet
	 * 
	 * @param id
	 *            ModuleApplet
	 * @return ModuleApplet
	 */
	ModuleApplet selectModuleApplet(int id);

	/**
	 * Close a open module and dispose all of its internal allocated resources.
	 * 
	 * @param id
	 *            id of the module
	 */
	public void removeModuleApplet(int id);

	/**
	 * Close all open modules and dispose all of their internal allocated resources.
	 */
	void removeAll();

	/**
	 * Provide the container component asocciated with the class.
	 */
	Component getComponent();

	/**
	 * Called when the user has terminated the module management.
	 */
	void initDone();
	
}
