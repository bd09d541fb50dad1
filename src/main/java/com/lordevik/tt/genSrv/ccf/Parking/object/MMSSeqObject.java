/*
 * Pairs a wrapped IDL object with a collection of MMS signatures for one device, either passed to
 * the second constructor or set afterwards; the first constructor leaves both null. As an
 * IReceivedAndExportable it raises no internal alarm and reports no event codes.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Services.saoDataInjector.businessObjects.MMSSignature;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MMSSeqObject extends PkgExchangedObject implements IReceivedAndExportable
{
	private static final long serialVersionUID = 1L;
	private Collection<MMSSignature> m_signatures;
	private IdlObjectWrapper m_idlObject;
	
	public IdlObjectWrapper getIdlObject()
	{
		return m_idlObject;
	}

	public void setIdlObject(IdlObjectWrapper idlObject)
	{
		m_idlObject = idlObject;
	}
	
	public Collection<MMSSignature> getSignatures()
	{
		return m_signatures;
	}

	public void setSignatures(Collection<MMSSignature> signatures)
	{
		m_signatures = signatures;
	}

	public MMSSeqObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * Stores the given references as they are, so later changes to the signature collection are
	 * seen here.
	 */
	public MMSSeqObject(PkgDeviceId deviceId, IdlObjectWrapper idlObject, Collection<MMSSignature> signatures)
	{
		super(deviceId);
		m_idlObject = idlObject;
		m_signatures = signatures;
	}

	@Override
	public String getDescription()
	{
		return null;
	}

	@Override
	public boolean isGenerateInternalAlarm()
	{
		return false;
	}

	@Override
	public List<Integer> getEventCodes()
	{
		// A new empty list on each call, so a caller adding to it changes nothing here.
		return new ArrayList<Integer>();
	}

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
