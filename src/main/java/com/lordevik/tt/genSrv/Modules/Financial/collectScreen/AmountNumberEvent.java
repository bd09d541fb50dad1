package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

/**
 * Event used for the amount and number one
 * 
 *
 */
public class AmountNumberEvent {

	/** Amount part*/
	private Number m_amount;
	/** Number part */
	private Number m_number;
	
	/**
	 * A listener gets only one part set per event; the other stays null.
	 */
	public Number getAmount() {
		return m_amount;
	}
	public void setAmount(final Number amount) {
		this.m_amount = amount;
	}
	public Number getNumber() {
		return m_number;
	}
	public void setNumber(final Number number) {
		this.m_number = number;
	}
	
}
