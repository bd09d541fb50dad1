/*
 * Marks a current date-time object as sent. It keeps the parent's device id handling and only
 * replaces the text that getDescription returns.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Class SentCurrentDateTimeObject
 * 
 */
 public class SentCurrentDateTimeObject extends CurrentDateTimeObject
{
	private static final long serialVersionUID = -6047511084637842010L;

	public SentCurrentDateTimeObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}
	
    public String getDescription ()
    {
        StringBuffer str = new StringBuffer();
        str.append("Object AckRequestDateTimeObject");
        return str.toString();
    }
}
