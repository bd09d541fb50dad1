/*
 * Abstract base for status objects exchanged with a device. It joins the exchanged-object parent
 * to the status indicator interface and adds no state of its own.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Class StatusObject
 */
public abstract class StatusObject extends PkgExchangedObject implements ICcfStatus 
{
    public StatusObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }
    

    @Override
	public String toString()
    {
        StringBuffer str = new StringBuffer(super.toString());
        return str.toString();
    }
}
