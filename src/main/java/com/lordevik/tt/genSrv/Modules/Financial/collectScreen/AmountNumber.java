/*
 * Holds a number and an amount as longs, both zero by default. Because both fields are primitives,
 * the Object.clone copy is a full copy.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

public class AmountNumber implements Cloneable{
	private long m_amount = 0;
	private long m_number = 0;
	
	public AmountNumber() {
		this(0, 0);
	}
	/**
	 * Instantiate the the amount number 
	 * @param number
	 * @param amount
	 */
	public AmountNumber(final long number, final long amount) {
		// The arguments arrive as (number, amount), the reverse of the getter pairs' order.
		setAmount(amount);
		setNumber(number);
	}
	
	public long getAmount() {
		return m_amount;
	}
	public void setAmount(final long amount) {
		m_amount = amount;
	}
	public long getNumber() {
		return m_number;
	}
	public void setNumber(final long number) {
		m_number = number;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
