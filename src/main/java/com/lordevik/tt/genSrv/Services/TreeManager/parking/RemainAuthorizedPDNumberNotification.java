/*
 * A tree notification that carries a single int, set at construction and read through getPdNumber.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.ITreeNotification;

public class RemainAuthorizedPDNumberNotification implements ITreeNotification {

	private static final long	serialVersionUID = -264167033433431626L;
	private int m_pdNumber;

	public RemainAuthorizedPDNumberNotification(int pdNumber){
		m_pdNumber = pdNumber;
	}

	public int getPdNumber(){
		return m_pdNumber;
	}
}
