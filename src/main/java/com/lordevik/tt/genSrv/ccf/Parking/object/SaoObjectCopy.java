/*
 * Holds a SAO block for one device as two byte arrays, the bytes before and after the park marker,
 * plus the marker's position and the codec class to use. The arrays are fixed at construction,
 * while the position and codec are set afterwards. As an IReceivedAndExportable it always asks for
 * an internal alarm and reports one fixed event code.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.List;

/**
 * Copie d'un bloc Sao, decoupe autour de la balise park
 *
 */
public class SaoObjectCopy extends PkgExchangedObject implements IReceivedAndExportable
{
	private static final long serialVersionUID = 7341443499911142110L;
	protected String m_saoVersion;
	protected int m_saoType;
	/**
	 * Zero until setCodePark is called.
	 */
	private int m_codePark; //Position de la balise park du bloc SAO
	private byte[] m_bytes_before_park_code;
	private byte[] m_bytes_after_park_code;
	private Class 			m_codecClass;
	private final static int	m_codeEvent = 0x010f;	
	
	/**
	 * This constructor leaves both arrays null, and toString then prints them as null.
	 */
	public SaoObjectCopy( PkgDeviceId deviceId )
	{
		super( deviceId );
		m_bytes_before_park_code = null;
		m_bytes_after_park_code = null;
	}

	public SaoObjectCopy( byte[] data_before_park_code, byte[] data_after_park_code, PkgDeviceId deviceId )
	{
		super( deviceId );
		// Stores the array references without copying, so later writes by the caller change what
		// this object holds and prints.
		m_bytes_before_park_code = data_before_park_code;
		m_bytes_after_park_code = data_after_park_code;
	}
		
	public void setCodePark( int codePark )
	{
		m_codePark = codePark;
	}
	
	public int getCodePark()
	{
		return m_codePark;
	}
	
	public byte[] getDataBeforeParkCode()
	{
		return m_bytes_before_park_code;
	}
	
	public byte[] getDataAfterParkCode()
	{
		return m_bytes_after_park_code;
	}

	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("Objet SaoObjectCopy");

        return str.toString();
	}

	public String toString()
	{
		StringBuffer str = new StringBuffer( super.toString() );
		// Each part is dumped in hex for at most its first 64 bytes, so a 100-byte array shows
		// only bytes 0 to 63.
		str.append(" ParkInSaoBlock = " + m_codePark 
					+ "DataBeforePark=\n"
					+ ( getDataBeforeParkCode() == null ? "null\n" : DebugUtilities.toAsciiHexString( getDataBeforeParkCode(), 0, Math.min( 64, getDataBeforeParkCode().length), 16 ) )
					+ "DataAfterPark=\n"
					+ ( getDataAfterParkCode() == null ? "null\n" : DebugUtilities.toAsciiHexString( getDataAfterParkCode(), 0, Math.min( 64, getDataAfterParkCode().length), 16 ) )
		);

        return str.toString();
	}

	public void setCodec(Class codecClass)
	{
		// Kept only to be handed back by getCodec; it stays null until set.
		m_codecClass = codecClass;
	}

	public Class getCodec()
	{
		return m_codecClass;
	}

	public boolean isGenerateInternalAlarm()
	{
		return true;
	}

	public List<Integer> getEventCodes()
	{
		// A new list on each call, holding only m_codeEvent.
		List<Integer>	eventCodes = new ArrayList<Integer>();

		eventCodes.add( m_codeEvent );
		return eventCodes;
	}
}
