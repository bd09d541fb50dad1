/*
 * Holds one device's count of inserted cards as a status object, reported under the card insertion
 * counter status type. The constructor passes -1 through setCounter, so a new object reads as an
 * unknown count until a real value is stored.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfCardInsertCountStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/**
 * Status object indicating number of inserted cards.
 * 
 *		
 */
public class CardCounterStatusObject extends StatusObject implements ICcfCardInsertCountStatus{

	private static final long serialVersionUID = 314873564986772321L;
	/**
	 * Boxed Integer, so it can hold null if a caller passes one; the constructor fills it with -1.
	 */
	private Integer m_cardInsertionCounter;
	
	
	/**
	 * Default constructor
	 */
	public CardCounterStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
		// Stores -1, the value setCounter's contract uses for an unknown count.
		setCounter(-1);
	}

	/**
	 * {@inheritDoc}
	 */
	public StatusObjectType getStatusType() {
		return StatusObjectType.CARD_INSERT_COUNTER;
	}

	/**
	 * Set number of cards taken in
	 * @param insertionNumber number of inserted cards, -1 if unknown
	 */
	public void setCounter(Integer insertionNumber) {
		this.m_cardInsertionCounter = insertionNumber;
	}

	/**
	 * Returns the value exactly as last set, with -1 meaning unknown; negative or null values are
	 * not checked.
	 */
	public Integer getInsertionCounter() {
		return m_cardInsertionCounter;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Cell level indicator ");
		return str.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());
		str.append(" cardInsertCounter=" + this.m_cardInsertionCounter);
		return str.toString();
	}

}
