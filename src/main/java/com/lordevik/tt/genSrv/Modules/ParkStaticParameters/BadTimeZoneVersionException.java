/*
 * Checked exception whose message puts the rejected version first. For example, "abc" gives "abc
 * is not a valid version number".
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

public class BadTimeZoneVersionException extends Exception
{
    /**
	 * Serial UID
	 */
	private static final long serialVersionUID = 7110486418448194093L;
	/**
     * Constructor
     */
    public BadTimeZoneVersionException(String version)
    {
        super(version+" is not a valid version number");

    }
}
