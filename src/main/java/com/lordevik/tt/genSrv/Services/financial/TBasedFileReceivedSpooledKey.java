/*
 * Serializable key with no state: equality depends only on whether the other object is a
 * TBasedFileReceived, and every instance hashes to 1.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;

import java.io.Serializable;

/**
 * The Class TBasedFileReceivedSpooledKey.
 */
public class TBasedFileReceivedSpooledKey implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -7361031906835090126L;
	public TBasedFileReceivedSpooledKey() {}
	public String toString() {
		return "TBasedFileStatus spooled key";
	}
	/**
	 * Any TBasedFileReceived matches whatever its contents; all other objects do not.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof TBasedFileReceived) {
			return true;
		}
		return false;
	}
	public int hashCode() {
		return 1;
	}
}
