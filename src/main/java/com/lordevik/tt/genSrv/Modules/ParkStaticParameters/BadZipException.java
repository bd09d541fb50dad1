/*
 * Checked exception with no message and no extra fields.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

public class BadZipException extends Exception
{
  /**
	 * Serial UID
	 */
	private static final long serialVersionUID = 8103632314698346189L;
}
