package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe gérant les données SAO, transmises par les émetteurs DPACK/F5.
 *
 */
public class F5SaoObject extends ByteContainerObject implements IReceivedAndExportable
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7962024632593920532L;

	/**
	 * The single event code raised with the internal alarm for every SAO object.
	 */
	private static final int m_codeEvent = 271;

	/**
	 * Constructeur
	 * 
	 * @param deviceId
	 */
	public F5SaoObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * @return Description
	 */
	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("Objet F5SaoObject");
		return str.toString();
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

}
