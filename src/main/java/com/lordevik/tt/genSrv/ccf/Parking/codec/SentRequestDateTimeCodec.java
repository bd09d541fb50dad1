package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentRequestDateTimeObject;

/***
 * Sent Request Date Time APDU Codec class.
 * 
 * @see IAPDUCodec
 * @see RequestDateTime
 * 
 */
public class SentRequestDateTimeCodec extends EmptyCodec implements IDateTime
{
	// Methods
	/**
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ccf.Parking.codec.EmptyCodec#createInstance(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId)
	 */
	public PkgExchangedObject createInstance(final PkgDeviceId deviceId)
	{
		// The APDU has no payload, so the codec only needs to supply which object type to create.
		return new SentRequestDateTimeObject(deviceId);
	}
	
	public int getApduId()
	{
		// APDU identifier for the sent date time request.
		return 13;
	}
}
