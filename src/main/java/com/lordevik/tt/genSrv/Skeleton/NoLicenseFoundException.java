/*
 * Checked exception that carries only a message string to its caller.
 */
package com.lordevik.tt.genSrv.Skeleton;

public class NoLicenseFoundException extends Exception {

	private static final long serialVersionUID = -1675913135920652525L;

	public NoLicenseFoundException(String message) {
		super(message);
	}
}
