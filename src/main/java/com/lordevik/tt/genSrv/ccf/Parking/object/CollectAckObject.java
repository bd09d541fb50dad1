/*
 * Acknowledgement listing a device's collect numbers by kind. Periodic, coin, note and cheque
 * collects are kept in plain lists, and card collects are kept under a byte cap code. List entries
 * keep their arrival order and duplicates, and each getter returns the live collection rather than
 * a copy.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectAckObject extends PkgExchangedObject {

	private Collection<Integer> m_periodCollects = new ArrayList<Integer>();
	private Collection<Integer> m_coinCollects = new ArrayList<Integer>();
	private Collection<Integer> m_noteCollects = new ArrayList<Integer>();
	private Collection<Integer> m_chequeCollects = new ArrayList<Integer>();
	/**
	 * Can hold numbers under several cap codes. getCardCapCodes returns the key set, and
	 * getCardCollects reads the collection stored for one code.
	 */
	private MultiHashMap<Byte,Integer> m_cardCollects = new MultiHashMap<Byte,Integer>();
	
	public CollectAckObject(PkgDeviceId deviceId) {
		super(deviceId);
	}
	
	public Collection<Integer> getPeriodicCollects() {
		return m_periodCollects;
	}
	
	public void addPeriodicCollect(int number) {
		m_periodCollects.add(number);
	}

	public Collection<Integer> getCoinCollects() {
		return m_coinCollects;
	}
	
	public void addCoinCollect(int number) {
		m_coinCollects.add(number);
	}

	public Collection<Integer> getNoteCollects() {
		return m_noteCollects;
	}
	
	public void addNoteCollect(int number) {
		m_noteCollects.add(number);
	}

	public Collection<Integer> getChequeCollects() {
		return m_chequeCollects;
	}
	
	public void addChequeCollect(int number) {
		m_chequeCollects.add(number);
	}

	public Collection<Byte> getCardCapCodes() {
		return m_cardCollects.keySet();
	}
	
	/**
	 * The byte argument is boxed to Byte for the lookup, matching the key type addCardCollect
	 * uses.
	 */
	public Collection<Integer> getCardCollects(byte capCode) {
		return m_cardCollects.getCollection(capCode);
	}
	
	public void addCardCollect(byte capCode, int number) {
		m_cardCollects.put(capCode, number);
	}

	/**
	 * Prints each kind on its own line in the order periodic, coin, note, cheque and card, using
	 * each collection's own toString.
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Abstract Collect Ack Objet=");
		str.append(m_periodCollects.toString());
		str.append("\n");
		str.append(m_coinCollects.toString());
		str.append("\n");
		str.append(m_noteCollects.toString());
		str.append("\n");
		str.append(m_chequeCollects.toString());
		str.append("\n");
		str.append(m_cardCollects.toString());
		str.append("\n");
		return str.toString();
	}
}
