package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF5TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;

/**
 * Classe gérant les données de type F5 Config.
 *
 */
public class F5ConfigObject extends ConfigObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5864683195035083074L;

	/**
	 * Constructeur
	 * @param deviceId
	 */
	public F5ConfigObject(PkgDeviceId deviceId)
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
		// Only a StandardF5TariffObject is accepted; anything else is reported and the previous
		// tariff is kept.
		if(tariffObj instanceof StandardF5TariffObject)
		{
			m_tariffObj = tariffObj;
		}
		else
		{
			ApplicationContext.handleException(new Exception("Bad version of TariffObject"));
		}
	}
}
