/*
 * Holds a device's configuration as a validity date, a profile and an enforcement object, all null
 * until their setters are called, and compares by the first of those fields that this instance has
 * set.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace;

import com.selriria.paybyspace.core.entity.Profile;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.Date;

public class PBSV2ConfigObject extends PkgExchangedObject {
	
	private final static long serialVersionUID = 1L;
	private Date m_dateValid = null;
	private Profile m_profile = null;
	private PBSV2EnforcementObject m_enforcementObject = null;
	
	public PBSV2ConfigObject(PkgDeviceId deviceId) {
		super(deviceId);
	}


	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription() {
		return null;
	}


	public void setProfile(Profile profile) {
		m_profile = profile;
	}
	
	public Profile getProfile() {
		return m_profile;
	}

	public Date getDateValid() {
		return m_dateValid;
	}

	public void setDateValid(Date dateValid) {
		m_dateValid = dateValid;
	}

	public PBSV2EnforcementObject getEnforcementObject() {
		return m_enforcementObject;
	}

	public void setEnforcementObject(PBSV2EnforcementObject enforcementObject) {
		m_enforcementObject = enforcementObject;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof PBSV2ConfigObject) {
			PBSV2ConfigObject pbs = (PBSV2ConfigObject) o;
			// The date wins first: when this date is set, equality is just date equality, so two
			// objects with the same date but different profiles are equal; with both dates null
			// the profiles decide, and only when both profiles are also null do the enforcement
			// objects, where null equals only null.
			return (m_dateValid != null && m_dateValid.equals(pbs.getDateValid())) ||
			   (m_dateValid == null && pbs.getDateValid() == null && m_profile != null
				&& m_profile.equals(pbs.getProfile())) ||
			   (m_dateValid == null && pbs.getDateValid() == null
				&& m_profile == null && pbs.getProfile() == null && (m_enforcementObject != null
				? m_enforcementObject.equals(pbs.getEnforcementObject())
				: pbs.getEnforcementObject() == null));
		}
		return false;
	}
	
	@Override
	public String toString() {
		return "PBSObject : dateValid="+m_dateValid+", profile="+m_profile+", enforcement="+m_enforcementObject;
	}
}
