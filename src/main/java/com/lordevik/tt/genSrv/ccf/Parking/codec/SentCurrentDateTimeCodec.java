package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject;

/*** 
 * Sent Current Date Time APDU Codec class.
 * 
 * @see IAPDUCodec
 * @see CurrentDateTime
 * @see SentCurrentDateTimeObject
 */
public class SentCurrentDateTimeCodec extends CurrentDateTimeCodec
{
	/** @see com.lordevik.tt.genSrv.ccf.Parking.codec.CurrentDateTimeCodec#createInstance(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId) */
	@Override
	public CurrentDateTimeObject createInstance(final PkgDeviceId deviceId)
	{
		// Only the concrete object type differs from the parent codec; decoding and encoding are
		// inherited.
		return new SentCurrentDateTimeObject (deviceId);
	}
	public int getApduId()
	{
		// APDU identifier for the sent variant of current date time.
		return 14;
	}			
}
