package com.lordevik.tt.cmmtool.data.sao;

public class Cheques extends ParkInfo {

	/**
	 * The cheque count is added on top of the fields inherited from ParkInfo.
	 */
	private SimpleElement _nbrCheques = new SimpleElement("NbrCheque");

	/** 
	 * Number of collected cheques
	 * @return Number of collected cheques
	 */
	public String getNbrCheques() {
		return _nbrCheques.getData();
	}

	/** 
	 * Number of collected cheques
	 * @param nbrCheques Number of collected cheques
	 */
	public void setNbrCheques(String nbrCheques) {
		_nbrCheques.setData( nbrCheques);
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sbf = new StringBuffer(50);
		// The inherited ParkInfo text comes first, then the cheque count.
		sbf.append(super.toString());
		sbf.append("\n\t --").append( _nbrCheques.toString());
		return sbf.toString( );
	}
	
	
}
