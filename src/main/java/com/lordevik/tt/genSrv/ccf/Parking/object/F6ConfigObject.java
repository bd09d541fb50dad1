package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Classe gérant les données de type F6 Config.
 *
 */
public abstract class F6ConfigObject extends ConfigObject
{

	/**
	 * Constructeur
	 * 
	 * @param deviceId
	 */
	public F6ConfigObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

}
