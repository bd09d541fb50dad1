/*
 * Binds the date-time codec to APDU id 6 and to EmitterCurrentDateTimeObject results; all byte
 * handling is inherited from CurrentDateTimeCodec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject;

public class EmitterCurrentDateTimeCodec extends CurrentDateTimeCodec
{

	public EmitterCurrentDateTimeCodec()
	{
		super();
	}
	
	public CurrentDateTimeObject createInstance(PkgDeviceId deviceId)
	{
		return new EmitterCurrentDateTimeObject(deviceId);
	}

	public int getApduId()	{return 6;}
}
