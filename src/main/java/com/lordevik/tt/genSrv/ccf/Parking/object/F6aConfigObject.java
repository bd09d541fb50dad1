/*
 * Holds an F6a device configuration whose device id is passed up to ConfigObject. A tariff is
 * stored only when it is a StandardF6aTariffObject; any other tariff is reported through
 * ApplicationContext.handleException, and the stored tariff stays unchanged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6aTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;

/**
 * Classe gérant les données de type F6a Config.
 *
 */
public class F6aConfigObject extends F6ConfigObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6179981303376294495L;

	/**
	 * Constructeur
	 * @param deviceId
	 */
	public F6aConfigObject(PkgDeviceId deviceId)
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
		// A null argument also fails this test, so it is reported as an error instead of clearing
		// the tariff.
		if(tariffObj instanceof StandardF6aTariffObject)
		{
			m_tariffObj = tariffObj;
		}
		else
		{
			ApplicationContext.handleException(new Exception("Bad version of TariffObject"));
		}
	}
}
