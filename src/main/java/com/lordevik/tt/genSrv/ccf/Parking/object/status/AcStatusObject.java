/*
 * Status indicator for a device's AC presence values, reported under type AC. It holds a
 * seven-element array that the constructor fills with -1 and that toString prints element by
 * element.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfAcStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

public class AcStatusObject extends StatusObject implements ICcfAcStatus {

	private static final long serialVersionUID = 1033158341987318988L;

	private Integer[] m_acPresence; // 7 elements, -1 when unknown

	public AcStatusObject(PkgDeviceId deviceId) {
    	super(deviceId);
		// toString indexes elements 0 to 6 directly, so any array later passed to setAcPresence
		// needs at least seven entries.
		Integer[] acPresence = new Integer[7];
    	for (int i=0; i<7; i++) acPresence[i] = -1;
    	setAcPresence(acPresence);
    }

    public StatusObjectType getStatusType() {
        return StatusObjectType.AC;
    }

    public void setAcPresence(Integer[] ac){
    	// Keeps the caller's array itself, so later changes to it show up here.
    	m_acPresence = ac;
    }

    public Integer[] getAcPresence() {
        return m_acPresence;
    }

    public String getDescription(){
    	StringBuffer str = new StringBuffer();
    	 
    	 str.append("AC presence indicator ");

         return str.toString();
    }

    @Override
	public String toString() {
        StringBuffer  str = new StringBuffer(super.toString());

        str.append(" AC presence=");
    	for (int i=0; i<7; i++)
            str.append(" " + m_acPresence[i]);

        return str.toString();
    }

}
