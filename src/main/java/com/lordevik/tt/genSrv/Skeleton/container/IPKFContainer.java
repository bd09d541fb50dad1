package com.lordevik.tt.genSrv.Skeleton.container;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.IModuleContainer;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

/**
 * Module container of the non-expert (PKF) mode: besides holding the module applets, it is the
 * context of the universe scenarios, which find their applet through it and record on it the
 * action and the scenario being run.
 */
public interface IPKFContainer extends IModuleContainer {

	/**
	 * @return the bundle the scenarios translate their texts with.
	 */
	TranslatableBundle getBundle();

	/**
	 * @param moduleAppletClass class of the wanted applet
	 * @return the open applet of this class, or null when the user has none.
	 */
	ModuleApplet getModuleApplet(Class<?> moduleAppletClass);

	/**
	 * @param name the shown name of the action being run.
	 */
	void setCurrentActionName(String name);

	/**
	 * @return the id (description key) of the scenario being run, also the name of the filter
	 *         profile it uses.
	 */
	String getCurrentScenarioID();

	/**
	 * Stores the key that getCurrentScenarioID returns. The same string is used as the filter
	 * profile name, so both must stay in step.
	 */
	void setCurrentScenarioID(String descriptionKey);
}
