/*
 * Holds a card collection report from a device: a header, card type, refund, debit and reload
 * counts and amounts, and per-user parallel arrays of amounts and counts, on top of the cash
 * collection fields it inherits. addtoParent files the object into one of two card module slots of
 * its parent by module type. toObject turns it into an ACCardsCollect business object whose
 * CollectCore comes from the inherited conversion, extended with the per-user arrays. Equality and
 * hash cover the inherited state and all own fields, with the header compared only when both sides
 * have one.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CardCollectParams extends CashCollectParams {

	private static final long serialVersionUID = -1216707033887389604L;
	
	/**
	 * The header is optional; when it is null, toObject leaves the date, number and payment type
	 * of the result unset, and equals skips the header check.
	 */
	private CollectHeader header;
	private CardTypeParams m_cardType;
	private int m_nbreRefund; 
	private int m_debitNbre;
	private long m_amountCardReload; 
	private int m_nbreCardReloaded; 
	/**
	 * This array is read in step with m_numberRT, one entry per user; toObject reads the first
	 * MAX_USERS entries of each, so both arrays must hold at least that many before conversion.
	 */
	private long[] m_amountRT; 
	private int[] m_numberRT;
	
	public CardCollectParams(PkgDeviceId deviceId) {
		super(deviceId, null);
	}

	public CardCollectParams(PkgDeviceId deviceId,
			ISaoHandleChild parent) {
		super(deviceId, parent);
	}

	/**
	 * @return the m_amountCardReload
	 */
	public long getAmountCardReload() {
		return m_amountCardReload;
	}

	/**
	 * @param _amountCardReload the m_amountCardReload to set
	 */
	public void setAmountCardReload(long _amountCardReload) {
		m_amountCardReload = _amountCardReload;
	}

	/**
	 * @return the m_amountRT
	 */
	public long[] getAmountRT() {
		return m_amountRT;
	}

	/**
	 * @param _amountRT the m_amountRT to set
	 */
	public void setAmountRT(long[] _amountRT) {
		m_amountRT = _amountRT;
	}

	/**
	 * @return the m_debitNbre
	 */
	public int getDebitNbre() {
		return m_debitNbre;
	}

	/**
	 * @param _debitNbre the m_debitNbre to set
	 */
	public void setDebitNbre(int _debitNbre) {
		m_debitNbre = _debitNbre;
	}

	/**
	 * @return the m_nbreCardReloaded
	 */
	public int getNbreCardReloaded() {
		return m_nbreCardReloaded;
	}

	/**
	 * @param _nbreCardReloaded the m_nbreCardReloaded to set
	 */
	public void setNbreCardReloaded(int _nbreCardReloaded) {
		m_nbreCardReloaded = _nbreCardReloaded;
	}

	/**
	 * @return the m_numberRT
	 */
	public int[] getNumberRT() {
		return m_numberRT;
	}

	/**
	 * @param _numberRT the m_numberRT to set
	 */
	public void setNumberRT(int[] _numberRT) {
		m_numberRT = _numberRT;
	}

	/**
	 * @return the header
	 */
	public CollectHeader getHeader() {
		return header;
	}

	/**
	 * @param newHeader the header to set
	 */
	public void setHeader(CollectHeader newHeader) {
		this.header = newHeader;
	}

	/**
	 * @return the m_nbreRefund
	 */
	public int getNbreRefund() {
		return m_nbreRefund;
	}

	/**
	 * @param _nbreRefund the m_nbreRefund to set
	 */
	public void setNbreRefund(int _nbreRefund) {
		m_nbreRefund = _nbreRefund;
	}

	/**
	 * Module types 36..51 alternate between slot N and N+1 for card modules 0..7.
	 */
	@Override
	public void addtoParent() {
		// Each pair of types shares a module index: even types from 36 go to slot N and odd types
		// to slot N1, with index (type - 36) / 2, so type 41 gives N1 at index 2 and type 50 gives
		// N at index 7.
		switch (getModtype()) {
		case 36:
			getParent().setSaoCardXModuleN(this, 0);
			break;
		case 37:
			getParent().setSaoCardXModuleN1(this, 0);
			break;
		case 38:
			getParent().setSaoCardXModuleN(this, 1);
			break;
		case 39:
			getParent().setSaoCardXModuleN1(this, 1);
			break;
		case 40:
			getParent().setSaoCardXModuleN(this, 2);
			break;
		case 41:
			getParent().setSaoCardXModuleN1(this, 2);
			break;
		case 42:
			getParent().setSaoCardXModuleN(this, 3);
			break;
		case 43:
			getParent().setSaoCardXModuleN1(this, 3);
			break;
		case 44:
			getParent().setSaoCardXModuleN(this, 4);
			break;
		case 45:
			getParent().setSaoCardXModuleN1(this, 4);
			break;
		case 46:
			getParent().setSaoCardXModuleN(this, 5);
			break;
		case 47:
			getParent().setSaoCardXModuleN1(this, 5);
			break;
		case 48:
			getParent().setSaoCardXModuleN(this, 6);
			break;
		case 49:
			getParent().setSaoCardXModuleN1(this, 6);
			break;
		case 50:
			getParent().setSaoCardXModuleN(this, 7);
			break;
		case 51:
			getParent().setSaoCardXModuleN1(this, 7);
			break;
		// Any other module type leaves the parent untouched, so the object is not recorded
		// anywhere.
		default:
			break;
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#toObject()
	 */
	@Override
	public BusinessObject toObject() {
		GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
		ACCardsCollect cardCollect = new ACCardsCollect();
		
		// standard attributes
		if (this.getHeader() != null) {
			// The collect date is copied through its millisecond time into a fresh Date before
			// being set on the calendar.
			calendar.setTime(new Date(this.getHeader().getCollectDate().getTime()));
			cardCollect.setDate(calendar);
			cardCollect.setNumber(this.getHeader().getIncNumber());
			cardCollect.setPaymentType(this.getHeader().getPayMeanId());
		}
		
		// CollectCore
		CollectCore collectCore = (CollectCore) super.toObject();
		ArrayList<BigInteger> recoverAmount = new ArrayList<BigInteger>();
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++) {
			// Going through the decimal string keeps the full long value, so 1500 becomes
			// BigInteger 1500; a null or shorter array stops the conversion with an exception.
			recoverAmount.add(new BigInteger(Long.toString(getAmountRT()[i])));
		}
		collectCore.setRecoverAmount(recoverAmount);
		
		ArrayList<Integer> recoverNumber = new ArrayList<Integer>();
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++) {
			recoverNumber.add(Integer.valueOf(getNumberRT()[i]));
		}
		collectCore.setRecoverNumber(recoverNumber);
		
		cardCollect.setCollectCore(collectCore);
		cardCollect.setCurrency(getCurrency());
		cardCollect.setDebitNumber(getDebitNbre());
		// The reload amount is converted the same exact way, while the currency comes from the
		// inherited state.
		cardCollect.setReloadAmount(new BigInteger(Long.toString(getAmountCardReload())));
		cardCollect.setReloadNumber(getNbreCardReloaded());
		cardCollect.setCardType(getCardType());
		
		return cardCollect;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#toString()
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CardCollectParams[");
		buffer.append("**" + super.toString() + "**");
		buffer.append("header = ").append(header);
		buffer.append(", m_nbreRefund = ").append(this.m_nbreRefund);
		buffer.append(", m_debitNbre = ").append(this.m_debitNbre);
		buffer.append(", m_amountCardReload = ").append(this.m_amountCardReload);
		buffer.append(", m_nbreCardReloaded = ").append(this.m_nbreCardReloaded);
		
		// Each array prints as its values in brackets, so {10, 20} gives [10, 20], and a missing
		// array prints the word null.
		if (this.m_amountRT == null) {
			buffer.append(", m_amountRT = ").append("null");
		} else {
			buffer.append(", m_amountRT = ").append("[");
			for (int i = 0; i < this.m_amountRT.length; i++) {
				if (i != 0) {
					buffer.append(", ");
				}
				buffer.append(this.m_amountRT[i]);
			}
			buffer.append("]");
		}
		
		if (this.m_numberRT == null) {
			buffer.append(", m_numberRT = ").append("null");
		} else {
			buffer.append(", m_numberRT = ").append("[");
			for (int i = 0; i < this.m_numberRT.length; i++) {
				if (i != 0) {
					buffer.append(", ");
				}
				buffer.append(this.m_numberRT[i]);
			}
			buffer.append("]");
		}
		
		// The closing bracket comes before the card type, so the card type is printed after the
		// bracketed field list.
		buffer.append("]");
		buffer.append(", m_cardType = ").append(m_cardType);
		return buffer.toString();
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
		if (_obj instanceof CardCollectParams) {
			CardCollectParams cash = (CardCollectParams) _obj;
			
			// The inherited fields are checked first, so any difference there ends the comparison
			// before the card fields are looked at.
			boolean res = super.equals(_obj);
			if (!res) { return false; }
			
			// A null header on either side skips this check, so a report without a header can
			// equal one with any header.
			if ((getHeader() != null) && (cash.getHeader() != null)) {
				res = this.getHeader().equals(cash.getHeader());
				if (!res) { return false; }
			}

			// Arrays.equals compares contents element by element and treats two null arrays as
			// equal.
			res = Arrays.equals(cash.getNumberRT(), this.getNumberRT());
			if (!res) { return false;}

			res = Arrays.equals(cash.getAmountRT(), this.getAmountRT());
			if (!res) { return false;}
			
			// Card types are compared through CardTypeParams.equals, which counts two types with
			// the same defined card type as equal even when their capcodes differ; the other
			// object's card type must be non-null here.
			res = (cash.getAmountCardReload() == this.getAmountCardReload()) &&
				  (cash.getDebitNbre() == this.getDebitNbre()) &&
				  (cash.getNbreCardReloaded() == this.getNbreCardReloaded()) &&
				  (cash.getNbreRefund() == this.getNbreRefund()) &&
				  (cash.getCardType().equals(this.getCardType()));
			if (!res) { return false; }
			
			return true;
		}
		return false;
	}

	/**
	 * @return the m_cardType
	 */
	public CardTypeParams getCardType() {
		return m_cardType;
	}

	/**
	 * @param _m_cardType the m_cardType to set
	 */
	public void setCardType(CardTypeParams _m_cardType) {
		this.m_cardType = _m_cardType;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is a plain sum of the field hashes. The header is left out, as equals may ignore
		// it, and a missing card type counts as 0.
		// The reload amount keeps only its low 32 bits through the int cast.
		return super.hashCode() +
					(int) this.getAmountCardReload() +
					Arrays.hashCode(this.getAmountRT()) +
					(this.getCardType() == null ? 0 : this.getCardType().hashCode()) +
					this.getDebitNbre() +
					this.getNbreCardReloaded() +
					this.getNbreRefund() +
					Arrays.hashCode(this.getNumberRT());
	}
}
