/*
 * Pairs a count with a currency, where the two-argument constructor looks the currency up from a
 * numeric decimal code through CurrencyMapper; equality and hash combine currency and count, plus
 * the description when one is returned.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

public class CanalCoinNoteParams extends PkgObject {

	private static final long serialVersionUID = 176705225215640252L;

	private int m_number;
	private PKFCurrency m_currency;
	
	public CanalCoinNoteParams() {
		super();
	}

	public CanalCoinNoteParams(int number, int decimalCode) {
		super();
		m_number = number;
		// Only the currency looked up from the code is kept; the code itself is not stored, so it
		// plays no part in comparison or printing.
		m_currency = CurrencyMapper.getCurrency(decimalCode);
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription() {
		return null;
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#toString()
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CanalPieceParams[");
		buffer.append("number = ").append(m_number);
		buffer.append(", currency = ").append(m_currency);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * @return the currency
	 */
	public PKFCurrency getCurrency() {
		return m_currency;
	}

	/**
	 * @param _currency the currency to set
	 */
	public void setCurrency(PKFCurrency _currency) {
		this.m_currency = _currency;
	}

	/**
	 * @return the number
	 */
	public int getNumber() {
		return m_number;
	}

	/**
	 * @param _number the number to set
	 */
	public void setNumber(int _number) {
		this.m_number = _number;
	}
	
	/**
	 * 
	 * @param _obj
	 * @return true or false
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object _obj) {
		if (this == _obj) {
			return true;
		}
		if (_obj == null) {
			return false;
		}
		if (_obj instanceof CanalCoinNoteParams) {
			CanalCoinNoteParams obj = (CanalCoinNoteParams) _obj;
			
			// The currency is read through the getter and dereferenced, so this object's currency
			// must be set before comparing.
			boolean res = this.getCurrency().equals(obj.getCurrency());
			if (!res) { return false; }

			// Descriptions are compared only when both sides return one; as getDescription returns
			// null in this class, this step is skipped unless a subclass overrides it.
			if ((getDescription() != null) && (obj.getDescription() != null)) {
				res = this.getDescription().equals(obj.getDescription());
				if (!res) { return false; }
			}

			res = this.getNumber() == obj.getNumber();
			return res;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is a plain sum; with a null description, a currency hashing to 100 and a count
		// of 3 give 103.
		return this.getCurrency().hashCode() +
					(this.getDescription() == null ? 0 : this.getDescription().hashCode()) +
					this.getNumber();
	}

}
