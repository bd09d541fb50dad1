/*
 * Exchanged object for one device whose only behaviour is a fixed description marking it as an
 * object to trash; it carries no data of its own.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public class ToBeTrashedObject extends PkgExchangedObject
{
    private static final long serialVersionUID = 1495353003577169246L;

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject#getDescription()
     */
    @Override
    public String getDescription()
    {
        return "Object to trash!";
    }
    
    public ToBeTrashedObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

}
