package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Collection;

/**
 * 
 * This interface is for modules filtering in order to not show not wanted ModuleApplet.
 * 
 */
public interface IModuleFilter {

	/**
	 * Initialise the the instance.
	 * 
	 * @param props
	 *            population hints
	 */
	void init(PropertyReader props);

	/**
	 * Modify the collection of ModuleApplet to adjust it to the application needs. Only ModuleApplet are included in
	 * this collection.
	 * 
	 * @param modules
	 *            Collection
	 */
	void filter(Collection modules);

}
