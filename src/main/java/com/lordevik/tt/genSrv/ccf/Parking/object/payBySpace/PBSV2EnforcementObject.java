/*
 * Bundles a surveillance toggle flag and a keep-alive count behind getters and setters, with
 * equality and hash over both fields.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace;

public class PBSV2EnforcementObject {
	private static final long serialVersionUID = 6167194237468895531L;
	private boolean m_toggleSurv ;
	private int m_tMaxKeepAlive ;

	public boolean getToggleSurv() {
		return m_toggleSurv;
	}
	public void setToggleSurv(boolean toggleSurv) {
		m_toggleSurv = toggleSurv;
	}
	public int getTMaxKeepAlive() {
		return m_tMaxKeepAlive;
	}
	public void setTMaxKeepAlive(int maxKeepAlive) {
		m_tMaxKeepAlive = maxKeepAlive;
	}



	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + m_tMaxKeepAlive;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false; for example
		// keep-alive 10 with toggle true gives 31+10 = 41, then 41*31+1231 = 2502.
		result = prime * result + (m_toggleSurv ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof check lets a subclass with equal fields count as equal.
		if (!(obj instanceof PBSV2EnforcementObject))
			return false;
		PBSV2EnforcementObject other = (PBSV2EnforcementObject) obj;
		if (m_tMaxKeepAlive != other.m_tMaxKeepAlive)
			return false;
		if (m_toggleSurv != other.m_toggleSurv)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PBSV2EnforcementObject : toggleSurv="+m_toggleSurv+", tMaxKeepAlive="+m_tMaxKeepAlive;
	}
	
	

}
