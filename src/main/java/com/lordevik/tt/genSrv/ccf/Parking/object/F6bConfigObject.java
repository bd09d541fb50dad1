/*
 * Holds an F6b device configuration whose device id is passed up to ConfigObject. Only a
 * StandardF6bTariffObject is kept as its tariff; any other type, including an F6a one, is reported
 * through ApplicationContext.handleException, and the previous value is kept.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;

/**
 * Classe gérant les données de type F6b Config.
 *
 */
public class F6bConfigObject extends F6ConfigObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7115687726173383654L;

	/**
	 * Constructeur
	 * @param deviceId
	 */
	public F6bConfigObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * Setter for Tariff Object
	 * 
	 * @param tariffObj
	 */
	@Override
	public void setTariffObj(TariffObject tariffObj)
	{
		if(tariffObj instanceof StandardF6bTariffObject)
		{
			m_tariffObj = tariffObj;
		}
		else
		{
			// The exception is created and handed over, not thrown from here, so a null or wrong
			// tariff leaves the stored one unchanged.
			ApplicationContext.handleException(new Exception("Bad version of TariffObject"));
		}
	}
}
