/*
 * Exception built from a message alone, which it passes unchanged to PkgCcfException.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.PkgCcfException;

public class ScreenException extends PkgCcfException
{
	private static final long serialVersionUID = 1055431049351068666L;

	public ScreenException(String str)
	{
		super(str);
	}
	
}
