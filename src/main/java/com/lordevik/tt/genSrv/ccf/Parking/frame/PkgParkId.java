package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.io.Serializable;

/**
 * <p>Title: PkgParkId.java</p>
 * <p>Description: Package Park Id class</p> 
 */
public class PkgParkId implements IPKFExternalRef , Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private and the only identity field; equals, hashCode and toString all use it.
	 */
	int     m_codPark;
	   
	/**
	 * Constructor
	 * @param codPark Park code
	 */
	public PkgParkId (int codPark) {
		m_codPark		= codPark;
	}
	
	/**
	 * Get park code
	 * @return park code
	 */
	public int getCodPark () {
		return m_codPark;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		return "park" + m_codPark;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals (Object obj) {
		if (obj instanceof PkgParkId)
			return (((PkgParkId)obj).getCodPark() == getCodPark());
		return false;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Example: park 7 hashes to 7 and prints as "park7".
		return getCodPark();
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.ccf.Parking.frame.IPKFExternalRef#getMemberClass()
	 */
	@Override
	public Class<? extends Member> getMemberClass() {
		return Park.class;
	}
}
