/*
 * Accumulates a device's black-listed bank accounts in the order they are added, with duplicates
 * kept.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BlackListObject extends PkgExchangedObject {

	private static final long serialVersionUID = -6172756414806333256L;
	private List<BankAccountObject> m_blackList = new ArrayList<BankAccountObject>();
	
	public BlackListObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public void addBankAccount(BankAccountObject obj) {
		m_blackList.add(obj);
	}
	
	/**
	 * Returns the live list, so callers that change it change this object.
	 */
	public Collection<BankAccountObject> getBankAccountList () {
		return m_blackList;
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet Liste noire - Taille = ");
		str.append(m_blackList.size());
		return str.toString();
	}

	/**
	 * Appends the size and each account's own toString after the base object's text.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer (super.toString());
		str.append(" Taille = ");
		str.append(m_blackList.size());
		str.append(" liste = ");
		str.append(m_blackList);
		return str.toString();
	}
}
