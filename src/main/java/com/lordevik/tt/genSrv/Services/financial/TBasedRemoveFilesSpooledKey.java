/*
 * Serializable key with no state: equality depends only on whether the other object is a
 * TBasedRemoveFile, and every instance hashes to 1.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRemoveFile;

import java.io.Serializable;

/**
 * The Class TBasedRemoveFilesSpooledKey.
 */
public class TBasedRemoveFilesSpooledKey implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -915269793328074389L;
	public TBasedRemoveFilesSpooledKey() {}
	public String toString() {
		return "TBasedRemoveFiles spooled key";
	}
	/**
	 * Any TBasedRemoveFile matches whatever its contents; all other objects do not.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof TBasedRemoveFile) {
			return true;
		}
		return false;
	}
	public int hashCode() {
		return 1;
	}
}
