/*
 * Final state after collection: terminating empties and removes the tour's local temporary binary
 * folder and marks the tour deleted. Deletion is also offered.
 */
package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;

import java.io.File;

/**
 * State Unloaded(in english)
 */
public class StUnloaded extends Istate {

	public String getName(){
		return Istate.TS_NAME_UNLOADED;
	}

	/**
	 * Returns all available actions.
	 * @return int
	 */
	public int getAvailableActions() {
		return Istate.TA_TERMINATE | Istate.TA_DELETE_TOUR;
	}

	/**
	 * Method terminate.
	 * @param tour
	 */
	public void terminate(Tour tour) {
            // The tour name is appended directly, so TEMP_BIN_DIR has to end with a separator.
            String localPath = Common.TEMP_BIN_DIR + tour.getName();
            File localDir = new File(localPath);
            FileUtilities.emptyDirectory(localDir, true);
            // File.delete only removes an empty directory, hence the emptying first; its result is
            // ignored.
            localDir.delete();
            tour.setState(Istate.TS_DELETED, false, "action acquitement");
	}

}
