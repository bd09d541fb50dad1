package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Services.AttributeManager.IDeviceInfos;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

/**
 * Classe gérant les données de types Device Infos
 * 
 */
public class DeviceInfosObject extends PkgExchangedObject implements IDeviceInfos
{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4785241036768842807L;

	private int m_fribProdVersion;

	private int m_fribApplVersion;

	private String m_networkType;

	private String m_addressType;

	private String m_networkAdress;

	private String m_frib7Version;

	private static String NULL_NETWORK_ADDRESS = "---";
	private static String NULL_ADDRESS_TYPE = "---";

	/**
	 * Constructeur
	 * 
	 * @param deviceId
	 */
	public DeviceInfosObject(PkgDeviceId deviceId, String networkType, String networkAdress, String addressType)
	{
		super(deviceId);
		int fribProdVersion = 0;
		int fribApplVersion = 0;
		// An F7 device id yields a FRIB7 version string and leaves both FRIB counters at -1; any
		// other id must carry a PkgEncodingVersion or the cast throws.
		if (deviceId instanceof F7DeviceId)
		{
			F7DeviceId f7DeviceId = (F7DeviceId) deviceId;
			m_frib7Version = f7DeviceId.getEncodingVersion().toString();
		}
		else
		{
			PkgEncodingVersion encodingVersion = (PkgEncodingVersion) deviceId.getEncodingVersion();
			fribProdVersion = encodingVersion.getProdVersion();
			fribApplVersion = encodingVersion.getApplVersion();
		}
		// Versions FRIB calculées uniquement en l'absence de version FRIB7
		if (m_frib7Version == null)
		{
			// Prod and appl versions 0..9 are reported one higher (9 gives 10), above 9 gives 0.
			m_fribProdVersion = (fribProdVersion > 9) ? 0 : fribProdVersion + 1;
			m_fribApplVersion = (fribApplVersion > 9) ? 0 : fribApplVersion + 1;
		}
		else
		{
			m_fribProdVersion = -1;
			m_fribApplVersion = -1;
		}
		m_networkType = networkType;
		m_networkAdress = networkAdress;
		m_addressType = addressType;
	}

	/**
	 * Retourne les m_fribVersion
	 * 
	 * @return Returns the m_fribVersion.
	 */
	public int getFribVersion()
	{
		return m_fribProdVersion;
	}

	/**
	 * @return FRIB appl Version
	 */
	public int getFribApplVersion()
	{
		return m_fribApplVersion;
	}

	/**
	 * @return FRIB prod Version
	 */
	public int getFribProdVersion()
	{
		return m_fribProdVersion;
	}

	/**
	 * Retourne les m_networkType
	 * 
	 * @return Returns the m_networkType.
	 */
	public String getNetworkType()
	{
		return m_networkType;
	}

	/**
	 * Retourne les m_networkAdress
	 * 
	 * @return Returns the m_networkAdress.
	 */
	public String getNetworkAddress()
	{
		// A null address is reported as "---" rather than null, so callers never receive null
		// here.
		return m_networkAdress != null ? m_networkAdress : NULL_NETWORK_ADDRESS;
	}

	public String getAddressType()
	{
		return m_addressType != null ? m_addressType : NULL_ADDRESS_TYPE;
	}

	/**
	 * @return Description
	 */
	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("Objet DeviceInfos");
		return str.toString();
	}

	/**
	 * @return version de la trame FRIB7
	 */
	public String getFrib7Version()
	{
		return m_frib7Version;
	}

	/**
	 * @return description
	 */
	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer(super.toString());

		str.append(" fribVersion=" + m_fribProdVersion);
		str.append(" networkType=" + m_networkType);
		// Prints the raw field, so a null address shows as "null" here unlike getNetworkAddress().
		str.append(" networkAdress=" + m_networkAdress);

		return str.toString();
	}

}
