/*
 * Holds one channel's currency code, count and value as a PkgObject, with plain getters and
 * setters. toString prints each field, or "IS NULL" followed by a newline when the field is null.
 * addNumber adds to the stored count in place.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

public class NSQUAREChannelDetail extends PkgObject{

    private static final long serialVersionUID = 1L;
    protected String m_currency;
    protected Integer m_number;
    protected Integer m_value;

    /**
     * 
     * @param currencyCode
     * @param number
     * @param value
     */
    public NSQUAREChannelDetail(String currencyCode, Integer number, Integer value){
        super();
        m_currency = currencyCode;
        m_number = number;
        m_value = value;
    }
    
    public Integer getValue() {
        return m_value;
    }

    public void setValue(Integer iValue) {
    	m_value = iValue;
    }

    public Integer getNumber() {
        return m_number;
    }

    public void setNumber(Integer iNumber) {
    	m_number = iNumber;
    }
    
    public String getCurrency() {
        return m_currency;
    }

    public void setCurrency(String iCurrencyCode) {
    	m_currency = iCurrencyCode;
    }

    /**
     * Delegates to getMessageToSee, so printing never fails on null fields.
     */
    public String toString()
    {
        return getMessageToSee();
    }

    private String getMessageToSee()
    {
        String message = new String("NSQUAREChannelDetail");   

        message += " -  m_currency : ";

        if(m_currency == null ) {
        	message += "IS NULL \n";
        } else {
        	message += m_currency;
        }	

        message += " -  m_number : ";
        if(m_number == null ) {
        	message += "IS NULL \n";
        } else {
            message += m_number;
        }

        message += " -  m_value : ";
        if(m_value == null ) {
        	message += "IS NULL \n";
        } else {
            message += m_value;
        }

        return message;
    }

	/**
	 * Always returns null; no description is built for this object.
	 */
	public String getDescription() {
		return null;
	}

	public void addNumber(Integer num) {
		// Both m_number and num must be non-null, because unboxing a null Integer throws
		// NullPointerException. For example, a count of 4 with addNumber(3) becomes 7.
		m_number = m_number + num;
	}
}
