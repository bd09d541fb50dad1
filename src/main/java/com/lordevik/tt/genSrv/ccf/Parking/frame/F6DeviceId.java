/*
 * Identifies an F6 device by PD code, park code and product and application versions. The versions
 * become the encoding version held by the base class. getNewConfigObject picks the config object
 * class from the product version. getMemberClass and getDeviceType tie the id to F6Device and
 * DeviceType.F6. Unlike the base class, it allows migration.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6aConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6bConfigObject;

public class
F6DeviceId
	extends OldArchDeviceId
{
	private static final long serialVersionUID = -1163335026414028877L;

	public static final Integer SOAPVersion = -999;

	public
	F6DeviceId(int pdCode, int parkCode, int prodVersion)
	{
		super(parkCode, pdCode, prodVersion, 0);
	} //F6DeviceId

	public
	F6DeviceId(int pdCode, int parkCode, int prodVersion, int applVersion)
	{
		super(parkCode, pdCode, prodVersion, applVersion);
	} //F6DeviceId

	public String
	toString()
	{
		// Built once and cached; PD code 1234 in park 7 gives "F6:1234:7".
		if (m_strStringRep == null)
			m_strStringRep = "F6:" + getPDCode() + ':' + getParkCode();

		return m_strStringRep;
	} //toString

	public ConfigObject
	getNewConfigObject()
	{
		PkgEncodingVersion version = (PkgEncodingVersion) getEncodingVersion();
		
		// Product version 1 gets F6aConfigObject. Version 2 and every other value, including 0
		// from the three-argument constructor, get F6bConfigObject.
		if ( version.getProdVersion() == 1)
		{
			return new F6aConfigObject(this);
		}
		else if ( version.getProdVersion() == 2)
		{
			return new F6bConfigObject(this);
		}
		else
		{
			// returns latest version to be robust against unknwon product versions
			return new F6bConfigObject(this);
		}

	}

	public Class <? extends Device>
	getMemberClass()
	{
		return F6Device.class;
	} //getMemberClass

	public String
	getAutoDeviceName()
	{
		// The char is joined to the String PD code, so code 1234 gives "*1234 (Frib6)".
		return '*' + getPDCode() + " (Frib6)";
	} //getAutoDeviceName

	public DeviceType
	getDeviceType()
	{
		return DeviceType.F6;
	} //getDeviceType

	public Boolean
	isMigrationAllowed()
	{
		return true;
	} //isMigrationAllowed

} //F6DeviceId
