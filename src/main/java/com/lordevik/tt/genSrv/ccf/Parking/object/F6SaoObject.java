package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.Services.saoDataInjector.businessObjects.MMSSignature;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Classe gérant les données SAO, transmises par les émetteurs F6.
 *
 */
public class F6SaoObject extends PkgExchangedObject implements IReceivedAndExportable
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7306412370834074561L;

	protected int m_raison;
	protected String m_saoVersion;
	protected int m_saoType;
	private Collection<MMSSignature> m_signatures;
	private int m_codePark;
	private byte[] m_bytes_before_park_code;
	private byte[] m_bytes_after_park_code;
	/** codec class to be used to export it */
	private Class m_codecClass = null;

	/**
	 * The single event code raised with the internal alarm for every F6 SAO object.
	 */
	private static final int m_codeEvent = 271;

	/**
	 * Constructor
	 * 
	 * @param deviceId
	 *            d'entrée
	 */
	public F6SaoObject(PkgDeviceId deviceId)
	{
		// Without raw bytes, toString() reports them as null.
		super(deviceId);
		m_bytes_before_park_code = null;
		m_bytes_after_park_code = null;
	}

	/**
	 * Constructor
	 * 
	 * @param data_before_park_code
	 *            d'entrée
	 * @param data_after_park_code
	 *            d'entrée
	 * @param deviceId
	 *            d'entrée
	 */
	public F6SaoObject(byte[] data_before_park_code, byte[] data_after_park_code, PkgDeviceId deviceId)
	{
		super(deviceId);
		m_bytes_before_park_code = data_before_park_code;
		m_bytes_after_park_code = data_after_park_code;
	}

	/**
	 * Fonction set()
	 * 
	 * @param codePark
	 *            d'entrée
	 */
	public void setCodePark(int codePark)
	{
		m_codePark = codePark;
	}

	/**
	 * Fonction get()
	 * 
	 * @return codePark
	 */
	public int getCodePark()
	{
		return m_codePark;
	}

	/**
	 * Fonction get()
	 * 
	 * @return dataBeforeParkCode
	 */
	public byte[] getDataBeforeParkCode()
	{
		return m_bytes_before_park_code;
	}

	/**
	 * Fonction get()
	 * 
	 * @return dataAfterParkCode
	 */
	public byte[] getDataAfterParkCode()
	{
		return m_bytes_after_park_code;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject#getDescription()
	 * 
	 * @return String
	 */
	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("Objet F6SaoObject");
		return str.toString();
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject#toString()
	 * 
	 * @return String
	 */
	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer(super.toString());

		str.append(" ParkInSaoBlock = " + m_codePark);

		// Dumps at most the first 64 bytes of each side, 16 per row; a null array is shown as null.
		str.append("DataBeforePark=\n"
			+ (this.getDataBeforeParkCode() == null ? "null\n" : DebugUtilities.toAsciiHexString(this.getDataBeforeParkCode(), 0, Math.min(64,
				this.getDataBeforeParkCode().length), 16)) + "DataAfterPark=\n"
			+ (this.getDataAfterParkCode() == null ? "null\n" : DebugUtilities.toAsciiHexString(this.getDataAfterParkCode(), 0, Math.min(64,
				this.getDataAfterParkCode().length), 16)));

		return str.toString();
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.Exportable#setCodec(java.lang.Class)
	 * 
	 * @param codecClass
	 */
	@Override
	public void setCodec(Class codecClass)
	{
		// Conserve la référence vers la classe codec pour un export éventuel
		m_codecClass = codecClass;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.Exportable#getCodec()
	 * 
	 * @return Class to be used to export this object
	 */
	@Override
	public Class getCodec()
	{
		return m_codecClass;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable#isGenerateInternalAlarm()
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isGenerateInternalAlarm()
	{
		return true;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable#getEventCodes()
	 * 
	 * @return List of event codes
	 */
	@Override
	public List<Integer> getEventCodes()
	{
		List<Integer> eventCodes = new ArrayList<Integer>();

		eventCodes.add(m_codeEvent);

		return eventCodes;
	}

	/**
	 * Add a signature object within the collection
	 * 
	 * @param signature
	 *            d'entrée
	 */
	public void addSignature(MMSSignature signature)
	{
		// The collection is created on first add, so getSignatures() returns null until a
		// signature is added.
		if (m_signatures == null)
		{
			m_signatures = new ArrayList<MMSSignature>();
		}
		m_signatures.add(signature);
	}

	/**
	 * @return collection of signature
	 */
	public Collection<MMSSignature> getSignatures()
	{
		return m_signatures;
	}

	/**
	 * @return reason of this decoding
	 */
	public int getRaison()
	{
		return m_raison;
	}

	/**
	 * @param raison
	 *            The reason of this decoding to set
	 */
	public void setRaison(int raison)
	{
		m_raison = raison;
	}

	/**
	 * @return the F6 sao version
	 */
	public String getSaoVersion()
	{
		return m_saoVersion;
	}

	/**
	 * @param saoVersion
	 *            The F6 sao version to set
	 */
	public void setSaoVersion(String saoVersion)
	{
		m_saoVersion = saoVersion;
	}

	/**
	 * @return the F6 sao type
	 */
	public int getSaoType()
	{
		return m_saoType;
	}

	/**
	 * @param saoType
	 *            The F6 sao type to set
	 */
	public void setSaoType(int saoType)
	{
		m_saoType = saoType;
	}

}
