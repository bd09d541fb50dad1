/*
 * Holds one bank account number, the element type of BlackListObject's list.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

public class BankAccountObject implements IBankAccount {

	private String m_bankAccountNumber = null;

	public BankAccountObject() {
		super();
	}

	public void setBankAccountNumber(String bank_account_number) {
		this.m_bankAccountNumber = bank_account_number;
	}

	/**
	 * @return m_bankAccountNumber
	 */
	public String getBankAccountNumber() {
		return m_bankAccountNumber;
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet Bank Account - Number = ");
		str.append(m_bankAccountNumber);
		return str.toString();
	}

	/**
	 * The prefix is Object.toString, the class name and hash code, followed by the number, which
	 * prints as null if it was never set.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer (super.toString());
		str.append(" " + this.m_bankAccountNumber);
		return str.toString();
	}
}
