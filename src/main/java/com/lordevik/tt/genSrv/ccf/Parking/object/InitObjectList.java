/*
 * Collects a list of string identifiers with no duplicates for one device, together with
 * initialisation settings (time zone, tariff type, exploitation and accounting modes, SIM card
 * number) that callers fill in through setters. The identifier list starts empty in the
 * constructor and grows only through add, while the settings start at the defaults set on the
 * fields.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class InitObjectList extends PkgExchangedObject
{
	private static final long serialVersionUID = 3474935664696443753L;
	/**
	 * Kept in insertion order; add rejects duplicates, but the live list returned by
	 * getInitObjectList can be changed directly, which bypasses that check.
	 */
	private Collection<String> m_listInit;
	private int m_timeZone;
	private byte m_tarifType;
	private ExploitationModeEnum	m_exploitationMode=ExploitationModeEnum.PayAndDisplay;
	private AccountingModeEnum	m_accountingMode=AccountingModeEnum.STD;
	private String	m_simCardNumber = "";
	public InitObjectList(PkgDeviceId deviceId)
	{
		super(deviceId);
		m_listInit = new LinkedList<String>();
	}

	public void add(String idlId)
	{
		// A linear scan of the list, so adding "A", "B", "A" leaves ["A", "B"].
		if ( ! m_listInit.contains(idlId) )
		{
			m_listInit.add(idlId);
		}
	}
	public Collection<String>  getInitObjectList()
	{
		return m_listInit;
	}
	
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("InitObjectList");
		return str.toString();
	}

	public String toString()
	{
		// Ignores the parent's device id and date; each element is followed by " / ", so ["A",
		// "B"] gives "A / B / " and an empty list gives "".
		StringBuffer str = new StringBuffer("");
		Iterator<String>  iter = m_listInit.iterator();
		while ( iter.hasNext() )
		{
			String element = iter.next();
			str.append(element);
			str.append(" / ");
		}
		return str.toString();
	}

	public int getTimeZone()
    {
    	return m_timeZone;
    }

	public void setTimeZone(int timeZone)
    {
    	m_timeZone = timeZone;
    }

	public byte getTarifType()
    {
    	return m_tarifType;
    }

	public void setTarifType(byte tarifType)
    {
    	m_tarifType = tarifType;
    }

	public ExploitationModeEnum getExploitationMode()
    {
    	return m_exploitationMode;
    }

	public void setExploitationMode(ExploitationModeEnum exploitationMode)
    {
    	m_exploitationMode = exploitationMode;
    }

	public AccountingModeEnum getAccountingMode()
    {
    	return m_accountingMode;
    }

	public void setAccountingMode(AccountingModeEnum accountingMode)
    {
    	m_accountingMode = accountingMode;
    }

	public String getSimCardNumber()
    {
    	return m_simCardNumber;
    }


	public void setSimCardNumber(String simCardNumber)
    {
    	m_simCardNumber = simCardNumber;
    }
	
}
