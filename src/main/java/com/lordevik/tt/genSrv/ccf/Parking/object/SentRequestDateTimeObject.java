/*
 * Builds a sent request date-time object on the empty date-time base. The constructor passes the
 * device id to the parent, and getDescription returns a fixed label.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Class SentRequestDateTimeObject
 * 
 */
public class SentRequestDateTimeObject extends EmptyDateTimeObject
{
	private static final long serialVersionUID = -6054033314726245652L;

	public SentRequestDateTimeObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}
	
    public String getDescription ()
    {
        StringBuffer str = new StringBuffer();
        str.append("Objet SentRequestDateTimeObject");
        return str.toString();
    }
}
