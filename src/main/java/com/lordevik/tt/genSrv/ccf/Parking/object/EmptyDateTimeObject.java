package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Classe abstraite pour les données de types CNT et DATE sans contenu propre.
 *
 */
public abstract class EmptyDateTimeObject extends PkgExchangedObject
{
	
	/**
	 * Constructeur
	 * @param deviceId
	 */
	public EmptyDateTimeObject(PkgDeviceId deviceId)
	{
		// Carries only the device id; subclasses add no payload.
		super(deviceId);
	}
	
	/**
	 * @return description
	 */
	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer(super.toString());
		return str.toString();
	}
}
