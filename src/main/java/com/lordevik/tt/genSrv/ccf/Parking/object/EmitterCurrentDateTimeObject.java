package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Classe gérant les données de types CNT et DATE, transmises par les émetteurs (F6a, F5a et DPACK...).
 *
 */
public class EmitterCurrentDateTimeObject extends CurrentDateTimeObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -3109525500300773525L;

	/**
	 * Constructeur
	 * @param deviceId
	 */
	public EmitterCurrentDateTimeObject(PkgDeviceId deviceId)
	{
		// Only the description differs from CurrentDateTimeObject.
		super(deviceId);
	}

	/**
	 * @return Description
	 */
	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("Object EmitterCurrentDateTimeObject");
		return str.toString();
	}
}
