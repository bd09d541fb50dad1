package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

/**
 * An interface to be implemented by hosting frames, allowing triggering
 * of table purge functions.
 *
 */
public interface IPurgeableHost {

	/**
	 * Get applet, hosting this dialog instance.
	 * @return the host applet.
	 */
	PkfModuleApplet getModuleAppletHost();
	
	/**
	 * Purge currently selected table rows.
	 */
	void purgeSelected() throws OldDataException;

	/** Purges the entire table content.
     */
    void purgeEntireTable() throws OldDataException;

}
