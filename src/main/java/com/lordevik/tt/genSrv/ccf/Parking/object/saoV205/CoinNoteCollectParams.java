/*
 * Models a coin or bank note collection: the inherited purse totals plus a collect header,
 * per-channel unit values and descriptions, coin and card keys, and an optional mobile cash box.
 * The module type on the inherited object drives both addtoParent, which picks the parent slot,
 * and toObject, which builds either an ACCoinsCollect or an ACBanknotesCollect. Both builders
 * reuse CashCollectParams.toObject for the core and then add 14 channels from the two channel
 * arrays. Setting a mobile cash box also replaces the coin key.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.Utilities.HexAscii;
import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.MCB;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.MCBGesture;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class contains information describing collected coins and bank notes.
 */
public class CoinNoteCollectParams extends CashCollectParams {
	
	private static final long serialVersionUID = 8976305899940246769L;

	public CoinNoteCollectParams(PkgDeviceId saoId,ISaoHandleChild _parent) {
    	super(saoId,_parent);    				
    } 
	
    public CoinNoteCollectParams(PkgDeviceId id) {
    	super(id, null);
    }

    // collect header
    CollectHeader header;

	// key concerning coins
    Key m_KeyCoin = Key.getNullInstance();
        
	// key concerning cards
    Key m_KeyCard = Key.getNullInstance();
	
	// unit value concerning coin and note
    int[] m_unitValueBillsCoinsPerChanels;
	
	// channel descriptions
    CanalCoinNoteParams[] m_billsCoinsChanelsDesc;
	  
	// mobile cash box
	MobileCashBoxParams m_mobileCashBox;
    
	public CollectHeader getHeader()
	{
		return header;
	}
		
	public void setHeader(CollectHeader newHeader)
	{
		header = newHeader;
	}	
	
	public void addtoParent() {
		// Only module types 32 to 35 attach this object to the parent, each to its own slot; other
		// types leave the parent unchanged, although toObject still converts them as bank notes.
		switch (super.getModtype()) {		// ModType
		case 32 	: // coin collect N
			this.getParent().setSaoCoinN(this);
			break;
		case 33		: // coin collect N1
			this.getParent().setSaoCoinN1(this);
			break;
		case 34		: // bank note collect N
			this.getParent().setSaoBillNoteN(this);
			break;
		case 35		: // bank note collect N1
			this.getParent().setSaoBillNoteN1(this);
			break;
		default		:
			break;
		}
	}
	
	public boolean equals(Object _obj) {
		if(this == _obj)
			return true;
		
		if(_obj == null)
			return false;
		if(_obj instanceof CoinNoteCollectParams) {
			CoinNoteCollectParams o = (CoinNoteCollectParams)_obj;
			boolean res = super.equals(_obj);
			if(!res)
				return false;
			// The header, both keys and the mobile cash box are compared only when both sides hold
			// a value, while the two channel arrays must match element by element, with null equal
			// only to null.
			if(this.getHeader() != null && o.getHeader() != null) {
				res = this.getHeader().equals(o.getHeader());
				if(!res)
					return false;
			}

			res = Arrays.equals(this.getUnitValueBillsCoinsPerChanels(), o.getUnitValueBillsCoinsPerChanels());
			if(!res)
				return false;

			res = Arrays.equals(this.getBillsCoinsChanelsDesc(), o.getBillsCoinsChanelsDesc());
			if(!res)
				return false;
			
			if(this.getKeyCoin() != null && o.getKeyCoin() != null) {
				res = this.getKeyCoin().equals(o.getKeyCoin());
				if(!res)
					return false;
			}
			
			if(this.getKeyCard() != null && o.getKeyCard() != null) {
				res = this.getKeyCard().equals(o.getKeyCard());
				if(!res)
					return false;
			}
			
			if(this.getMobileCashBox() != null && o.getMobileCashBox() != null) {
				res = this.getMobileCashBox().equals(o.getMobileCashBox());
				if(!res)
					return false;
			}
			
			return res;

		}
		else {
			return false;
		}
	}
	
	public BusinessObject toObject() 
	{
		BusinessObject objBusiness = null;
		
		// modtypes 32 and 33 are coin collects, the others bank note collects
		if(this.getModtype() != 33 &&
		   this.getModtype() != 32) {
		
			// Every module type other than 32 and 33 ends up here, not only 34 and 35.
			objBusiness = this.toBankNotesObject();
		}
		else {
			objBusiness = this.toCoinCollectObject();
		}

		return objBusiness;
	}
		
	private BusinessObject toBankNotesObject() 
	{
		GregorianCalendar calendar= new GregorianCalendar();
		
		ACBanknotesCollect acBankNotesCollect = new ACBanknotesCollect();
		// Header data is copied only when a header is set; the timestamp is turned into a plain
		// Date before it feeds the calendar.
		if (getHeader() != null)
		{
			calendar.setTime(new Date(
			getHeader().getCollectDate().getTime()));
			acBankNotesCollect.setDate(calendar);
			acBankNotesCollect.setNumber(getHeader().getIncNumber());
			acBankNotesCollect.setPaymentType(getHeader().getPayMeanId());
		}
		CollectCore collectCore = (CollectCore)super.toObject();
		acBankNotesCollect.setCollectCore(collectCore);
		acBankNotesCollect.setCurrency(this.getCurrency());
		
		// Channels are numbered from one, so index 0 becomes channel "1" and index 13 becomes
		// channel "14". Both channel arrays therefore need at least 14 entries, and every
		// description slot in that range must be non-null.
		for(int i=0;i < 14;i++){			
			acBankNotesCollect.addChannel("" + (i+1), this.getUnitValueBillsCoinsPerChanels()[i],
					 this.getBillsCoinsChanelsDesc()[i].getNumber(),
					 this.getBillsCoinsChanelsDesc()[i].getCurrency());
		}
		
		return acBankNotesCollect;
	}

	private BusinessObject toCoinCollectObject() 
	{
		GregorianCalendar calendar= new GregorianCalendar();
		
		ACCoinsCollect acCoinsCollect = new ACCoinsCollect();
		if (getHeader() != null)
		{
			calendar.setTime(new Date(
			getHeader().getCollectDate().getTime()));
			acCoinsCollect.setDate(calendar);
			acCoinsCollect.setNumber(getHeader().getIncNumber());
			acCoinsCollect.setPaymentType(getHeader().getPayMeanId());
		}
		CollectCore collectCore = (CollectCore)super.toObject();
		acCoinsCollect.setCollectCore(collectCore);
		acCoinsCollect.setCurrency(this.getCurrency());
		
		// This is the same 14-channel loop as in the bank note builder, with the same length
		// requirement on both arrays; coins also carry the two keys and the cash box exchange.
		for(int i=0;i < 14;i++){			
			acCoinsCollect.addChannel("" + (i+1), this.getUnitValueBillsCoinsPerChanels()[i],
					 this.getBillsCoinsChanelsDesc()[i].getNumber(),
					 this.getBillsCoinsChanelsDesc()[i].getCurrency());
		}
		acCoinsCollect.setKeyCoin(this.getKeyCoin());
		acCoinsCollect.setKeyCard(this.getKeyCard());
		
		MobileCashBoxParams MCBParam = this.getMobileCashBox();
		if (MCBParam != null)
		{
			// The collected and the new box numbers each go through HexAscii.hexToStr and lose
			// their first two characters before MCB.getInstance resolves them; the gesture takes
			// the collected box first and the new box second.
			String oldKey = HexAscii.hexToStr(MCBParam.getNumTMColl()).substring(2);
			String newKey = HexAscii.hexToStr(MCBParam.getNumTMNew()).substring(2);
			MCBGesture mcbUsed = new MCBGesture(MCB.getInstance(oldKey),
												MCB.getInstance(newKey));
			acCoinsCollect.setMCBused(mcbUsed);
		}
		return acCoinsCollect;
	}
	
	/**
	 * Lists the inherited fields first, then the header, the keys, the channel arrays and, only
	 * when it is set, the mobile cash box; null arrays print as the word null.
	 */
	public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CoinNoteCollectParams[");
		buffer.append("**" + super.toString() + "**");

		buffer.append(", header = ").append(header);

		buffer.append("\n, key coin = ").append(m_KeyCoin);
		buffer.append("\n, key card = ").append(m_KeyCard);

		if(m_unitValueBillsCoinsPerChanels == null) {
			buffer.append("\n, m_unitValueBillsCoinsPerChanels = ").append("null");
		}
		else {
			buffer.append("\n, m_unitValueBillsCoinsPerChanels = ").append("[");
			for(int i=0;i< m_unitValueBillsCoinsPerChanels.length; i++) {
				if(i != 0)
					buffer.append(", ");

				buffer.append(m_unitValueBillsCoinsPerChanels[i]);
			}
			buffer.append("]");
		}

		if(m_billsCoinsChanelsDesc == null) {
			buffer.append("\n, m_billsCoinsChanelsDesc = ").append("null");
		}
		else {
			buffer.append("\n, m_billsCoinsChanelsDesc = ").append("[");
			for(int i=0;i< m_billsCoinsChanelsDesc.length; i++) {
				if(i != 0)
					buffer.append(", ");

				buffer.append(m_billsCoinsChanelsDesc[i]);
			}
			buffer.append("]");
		}
		if (m_mobileCashBox != null) {
			buffer.append(", m_mobileCashBox = ").append(m_mobileCashBox.toString());
		}
		
		buffer.append("]");
        return buffer.toString();
    }
    
    public int hashCode()
    {
    	// Adds the inherited hash to the channel array hashes and the other fields, counting a
    	// null header or cash box as zero; the keys are called directly because their setters
    	// replace null with the null key.
    	return super.hashCode() + Arrays.hashCode(this.getUnitValueBillsCoinsPerChanels()) + Arrays.hashCode(this.getBillsCoinsChanelsDesc()) +
    			(this.getHeader() == null ? 0 : this.getHeader().hashCode()) + this.getKeyCoin().hashCode() + this.getKeyCard().hashCode() +
    			(this.getMobileCashBox() == null ? 0 : this.getMobileCashBox().hashCode());
    }
    
    
	public MobileCashBoxParams getMobileCashBox() {
		return m_mobileCashBox;
	}

	public void setMobileCashBox(MobileCashBoxParams _mobileCashBox) {
		m_mobileCashBox = _mobileCashBox ;
		// Besides storing the box, a non-null box rebuilds the coin key from its key type and its
		// key number, converted with HexAscii.hexToStr minus the first two characters; a null box
		// clears the box but keeps the current coin key.
		if (_mobileCashBox != null) {
			String strKeyNum = HexAscii.hexToStr(_mobileCashBox.getNumKey()).substring(2);
			Key k = Key.getInstance(strKeyNum, _mobileCashBox.getKeyType());
			this.setKeyCoin(k);
		}
	}

	/**
	 * 
	 * @return chanels description
	 */
	public CanalCoinNoteParams[] getBillsCoinsChanelsDesc() {
		return m_billsCoinsChanelsDesc;
	}

	public void setBillsCoinsChanelsDesc(
			CanalCoinNoteParams[] _billsCoinsChanelsDesc) {
		this.m_billsCoinsChanelsDesc = _billsCoinsChanelsDesc;
	}

	/**
	 * 
	 * @return chanels unit value
	 */
	public int[] getUnitValueBillsCoinsPerChanels() {
		return m_unitValueBillsCoinsPerChanels;
	}

	public void setUnitValueBillsCoinsPerChanels(
			int[] _unitValueBillsCoinsPerChanels) {
		this.m_unitValueBillsCoinsPerChanels = _unitValueBillsCoinsPerChanels;
	}	
	
	/**
	 * 
	 * @return Key coin
	 */
	public Key getKeyCoin() {
		return m_KeyCoin;
	}

	public void setKeyCoin(Key keyCoin) {
		// A null argument is replaced by Key.getNullInstance, so after any call here getKeyCoin
		// returns the null key instead of null.
		if (keyCoin != null) {
			this.m_KeyCoin = keyCoin;
		} else {
			this.m_KeyCoin = Key.getNullInstance();
		}
	}

	/**
	 * 
	 * @return Key card
	 */
	public Key getKeyCard() {
		return m_KeyCard;
	}

	public void setKeyCard(Key keyCard) {
		// Applies the same null substitution as setKeyCoin, to the card key.
		if (keyCard != null) {
			this.m_KeyCard = keyCard;
		} else {
			this.m_KeyCard = Key.getNullInstance();
		}
	}
	
}
