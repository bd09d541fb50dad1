/*
 * Checked exception with an optional message, caught by FtpServerMgt around FtpServer setters.
 */
package com.lordevik.tt.genSrv.Components.netUtilities.ftp;

public class FtpServerException extends Exception {

	public FtpServerException() {
	}

	public FtpServerException(String s) {
		super(s);
	}

}
