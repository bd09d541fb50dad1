/*
 * Models a cheque collection: the inherited per-user purse counts and amounts, plus a collect
 * header and the number of cheques paid. addtoParent attaches the object to the parent slot chosen
 * by its module type. toObject wraps the inherited CollectCore in an ACChequesCollect together
 * with the header data. equals and hashCode extend the inherited versions with the header and the
 * cheque count.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ChequeCollectParams extends CashCollectParams {
	
	private static final long serialVersionUID = 1586385169804335222L;
	private CollectHeader header;
	private int m_NbrechequePaid;
public ChequeCollectParams(PkgDeviceId saoId, ISaoHandleChild parent)
	{
		super(saoId, parent);
	}
	public ChequeCollectParams(PkgDeviceId saoId)
	{
		super(saoId,null);
	}
	
	public CollectHeader getHeader() {
		return header;
	}
	public void setHeader(CollectHeader newHeader) {
		header = newHeader;
	}
	
	public int getNbrechequePaid() {
		return m_NbrechequePaid;
	}
	public void setNbrechequePaid(int nbrechequePaid) {
		m_NbrechequePaid = nbrechequePaid;
	}
	
	public void addtoParent() {
		// Module type 52 fills the parent's N cheque slot and 53 fills the N1 slot; any other type
		// leaves the parent untouched.
		switch (super.getModtype()){
		case 52 : 
			this.getParent().setSaoChequeN(this);
			break;
			
		case 53 : 
			this.getParent().setSaoChequeN1(this);
			break;
		}
			
	}
	
	public BusinessObject toObject() 
	{
		GregorianCalendar calendar= (GregorianCalendar)Calendar.getInstance();
		
		ACChequesCollect chequeCollect = new ACChequesCollect();
		// Date, collect number and payment type are copied only when a header is set; without a
		// header the result carries just the core, the currency and the cheque count.
		if (getHeader() != null)
		{
			calendar.setTime(new Date(
			getHeader().getCollectDate().getTime()));
			chequeCollect.setDate(calendar);
			chequeCollect.setNumber(getHeader().getIncNumber());
			chequeCollect.setPaymentType(getHeader().getPayMeanId());
		}
		// The core comes from CashCollectParams.toObject, which reads the first MAX_USERS entries
		// of each per-user array, so those arrays must be set and long enough before this call.
		CollectCore collectCore = (CollectCore)super.toObject();
		chequeCollect.setCollectCore(collectCore);
		chequeCollect.setCurrency(this.getCurrency());
		chequeCollect.setChequesNumber(this.getNbrechequePaid());
		return chequeCollect;
	}	

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ChequeCollectParams[");
		buffer.append("**" + super.toString() + "**");
		buffer.append("header = ").append(header);
		buffer.append(", m_NbrechequePaid = ").append(m_NbrechequePaid);
		buffer.append("]");
		return buffer.toString();
	}

	@Override
	public boolean equals(Object _obj) {
		if(this == _obj)
			return true;
		
		if(_obj == null)
			return false;
		if(_obj instanceof ChequeCollectParams) {
			ChequeCollectParams o = (ChequeCollectParams)_obj;
			boolean res = super.equals(_obj);
			if(!res)
				return false;
			// Headers are compared only when both sides have one; if either is null, the header
			// plays no part in equality.
			if(this.getHeader() != null && o.getHeader() != null) {
				res = this.getHeader().equals(o.getHeader());
				if(!res)
					return false;
			}
			
			if(this.getNbrechequePaid() != o.getNbrechequePaid())
				return false;
				
			return res;

		}
		else {
			return false;
		}
	}
	public int hashCode()
	{
		return super.hashCode() + (this.getHeader() == null ? 0 : this.getHeader().hashCode()) + this.getNbrechequePaid();
	}
	
	
}
