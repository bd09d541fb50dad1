/*
 * Holds the configuration errors a device reports in a configuration acknowledgement and renders
 * them as one message.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractF6ConfAckObject extends PkgExchangedObject {

	private static final long serialVersionUID = 6711460260827161003L;
	private List<F6ConfErrorObject> m_confErrorList = new ArrayList<F6ConfErrorObject> ();
	
	public AbstractF6ConfAckObject(PkgDeviceId deviceId) {
		super(deviceId);
	}
	
	public void add (F6ConfErrorObject obj) {
		m_confErrorList.add(obj);
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<F6ConfErrorObject> getConfErrors () {
		return m_confErrorList;
	}
	
	/**
	 * Every error, the last one included, is followed by " / ", so errors A and B give "...errors:
	 * A / B / ".
	 */
	public String toString () {
		if (m_confErrorList.size()==0) {
			return "Configuration acked without any error.";
		}
		
		StringBuffer str = new StringBuffer("Configuration acked with following errors: ");
		for (F6ConfErrorObject element : m_confErrorList) {
			str.append(element);
			str.append(" / ");
		}
		return str.toString();
	}
}
