/*
 * Base for F5 and F6 device ids. It stores the numeric PD code as decimal text and both versions
 * as one encoding version. Export is allowed; migration is refused unless a subclass overrides it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

public abstract class
OldArchDeviceId
	extends PkgDeviceId
{
	static final long serialVersionUID = 6631250964413782898L;

	public
	OldArchDeviceId(int parkCode, int pndCode, int prodVersion, int applVersion)
	{
		super(parkCode, "" + pndCode, PkgEncodingVersion.getInstance(prodVersion, applVersion));
	} //OldArchDeviceId

	public int
	getPDCodeAsInt()
	{
		// Parses the stored text back, so PD code 1234 round-trips as "1234" to 1234.
		return Integer.parseInt(getPDCode());
	}

	public boolean
	isExportAllowed()
	{
		return true;
	} //isExportAllowed

	public Boolean
	isMigrationAllowed()
	{
		return false;
	} //isMigrationAllowed

}
