package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Classe gérant les codes SAO de type SATCOM et SATELLITE, transmis par les émetteurs F6.
 *
 */
public class F6SaoCodeObject extends PkgExchangedObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -8334304382376328611L;

	/**
	 * Defaults to empty, never null unless set to null.
	 */
	private String codeSao = "";

	/**
	 * Constructeur
	 * 
	 * @param deviceId
	 */
	public F6SaoCodeObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * Fonction get()
	 * 
	 * @return saoCode
	 */
	public String getCodeSao()
	{
		return codeSao;
	}

	/**
	 * Fonction set()
	 * 
	 * @param code
	 *            d'entrée
	 */
	public void setCodeSao(String code)
	{
		codeSao = code;
	}

	/**
	 * @return Description
	 */
	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("Objet F6SaoCodeObject");
		return str.toString();
	}
}
