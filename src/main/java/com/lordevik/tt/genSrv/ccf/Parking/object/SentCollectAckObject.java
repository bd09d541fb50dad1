/*
 * Collect acknowledgement that adds no data to CollectAckObject; only its description differs.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public class SentCollectAckObject extends CollectAckObject
{
    private static final long serialVersionUID = 3257005445326385206L;

    public SentCollectAckObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
 
        // Puts a label in front of the parent's description on the same line, unlike
        // RequestCollectAckObject.
        str.append("Sent Collect Ack Objet=");
        str.append(super.getDescription());
        
        return str.toString();
	}

}
