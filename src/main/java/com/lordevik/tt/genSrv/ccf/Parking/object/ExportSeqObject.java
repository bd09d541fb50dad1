package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for encapsulating data on GenSer for export into DMZ, this contain analyser data without decoding it 
 */
public class ExportSeqObject extends PkgExchangedObject implements IReceivedAndExportable
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 7387451472134569825L;
	
	/** the data from analyser */
	private IdlObjectWrapper m_idlObject;
	
	/** Description construite à partir de l'idl ID */ 
	private String m_description = null;

	/**
	 * Constructor
	 * @param idlObject 
	 */
	public ExportSeqObject(IdlObjectWrapper idlObject)
	{
		// The wrapper's device id must be a PkgDeviceId or the cast throws.
		super((PkgDeviceId)idlObject.getDeviceId());
		m_idlObject = idlObject;
		
		// Description à partir de l'idl ID
		String desc = m_idlObject.getIdlId().replaceFirst("IDL:\\w*/",""); //$NON-NLS-1$ //$NON-NLS-2$
		m_description = desc.replaceAll(":\\d+.\\d+",""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * @return the idl object
	 */
	public IdlObjectWrapper getIdlObject()
	{
		return m_idlObject;
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 * 
	 * @return String
	 */
	@Override
	public String getDescription()
	{
		return m_description;
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable#isGenerateInternalAlarm()
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isGenerateInternalAlarm()
	{
		return false;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable#getEventCodes()
	 * 
	 * @return List of event codes
	 */
	@Override
	public List<Integer> getEventCodes()
	{
		return new ArrayList<Integer>();
	}

	/**
	 * No codec is kept, so getCodec() always returns null for this object.
	 */
	@Override
	public void setCodec(Class codecClass)
	{
		
	}
	@Override
	public Class getCodec()
	{
		return null;
	}

}
