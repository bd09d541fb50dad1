package com.lordevik.tt.genSrv.ccf.Parking.object;

/**
 * This interface provides access to the bank account number
 * 
 */
public interface IBankAccount
{
	/**
	 * @param bankAccountNumber
	 *            the bank account number to set
	 */
	void setBankAccountNumber(String bankAccountNumber);

	/**
	 * @return the bank account number
	 */
	String getBankAccountNumber();
}
