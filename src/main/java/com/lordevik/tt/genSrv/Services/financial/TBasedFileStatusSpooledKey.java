/*
 * Serializable key with no state: equality depends only on whether the other object is a
 * TBasedAllStatuses, and every instance hashes to 1.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAllStatuses;

import java.io.Serializable;

/**
 * The Class TBasedFileStatusSpooledKey.
 */
public class TBasedFileStatusSpooledKey implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -6605971243896818257L;
	public TBasedFileStatusSpooledKey() {}
	public String toString() {
		return "TBasedFileStatus spooled key";
	}
	/**
	 * Any TBasedAllStatuses matches whatever its contents; all other objects do not.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof TBasedAllStatuses) {
			return true;
		}
		return false;
	}
	public int hashCode() {
		return 1;
	}

}
