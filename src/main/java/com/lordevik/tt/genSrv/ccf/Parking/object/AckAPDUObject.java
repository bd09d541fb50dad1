/*
 * Acknowledgement carrying one APDU identifier, fixed at construction.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

public class AckAPDUObject extends PkgObject {

	private static final long serialVersionUID = -2264817166242562400L;
	private int m_apduId;
	
	public AckAPDUObject(int apduId) {
		super();
		m_apduId = apduId;
	}

	/**
	 * A constant label that leaves out the identifier.
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Object AckAPDUObject");
		return str.toString();
	}


	/**
	 * @return the apduId
	 */
	public int getApduId() {
		return m_apduId;
	}

}
