package com.lordevik.tt.cmmtool.data.sao;

public class Coll {

	private SimpleElement _dateColl = new SimpleElement("DateColl");
	private SimpleElement _numColl = new SimpleElement("NumColl");
	private SimpleElement _payType = new SimpleElement("PayType");

	public Coll() {
		init( );
	}
	
	private void init() {
		// The date starts at one second after the Unix epoch, in the yyyy-mm-ddThh:mm:ss form, so
		// a Coll never has an empty date; the number and pay type start unset.
		_dateColl.setData("1970-01-01T00:00:01");
	}

	
	/**
	 * @return the dateColl
	 */
	public String getDateColl() {
		return _dateColl.getData();
	}

	/** 
	 * Number of the collection process.
	 * @return collection process number
	 */
	public String getNumColl() {
		return _numColl.getData();
	}

	/** 
	 * Type of paiement
	 * @return the type of payement
	 */
	public String getPayType() {
		return _payType.getData();
	}

	/**
	 * @param dateColl Date of the collection (yyyy-mm-ddThh:mm:ss)
	 */
	public void setDateColl(String dateColl) {
		// The format is not checked; any string is stored.
		_dateColl.setData(dateColl);
	}

	/**
	 * Number of the collection process.
	 * 
	 * @param numColl Numero de collecte
	 */
	public void setNumColl(String numColl) {
		_numColl.setData(numColl);
	}

	/** 
	 * Type of the collection payement.
	 * @param payType le type de collection
	 */
	public void setPayType(String payType) {
		_payType.setData(payType);
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sbf = new StringBuffer(50);
		sbf.append( " --> Coll :");
		sbf.append( "\n\t -- ").append(_dateColl);
		sbf.append( "\n\t -- ").append( _numColl);
		sbf.append( "\n\t -- ").append( _payType);
		return sbf.toString( );
	}
	
}
