/*
 * Holds the reply to a get-e-tickets request: the matching e-tickets plus the field-key and
 * generic-key collections. getDescription concatenates each ticket's own description. toString
 * wraps each ticket's toString in brackets after the parent's text.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * GetRespETicketsSOAPObject 
 * 	<b>MISSION :</b>
 * 	<ul>
 * 		<li>Classe encapsulant les réponses a un GetETickets.
 * 	<ul>
 * 
 */
public class GetRespETicketsSOAPObject extends PkgExchangedObject {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Must be set before getDescription or toString is called; both dereference it without a null
	 * check, so null raises NullPointerException.
	 */
	private Collection<ETicketSOAPObject> etickets;

	private Collection<String> keyColl;
	
	private Collection<String> genericKeyColl;
	
	public GetRespETicketsSOAPObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	@Override
	public String getDescription() {
		
		StringBuffer str = new StringBuffer();
		str.append("Objet GetRepETicketsSOAP - ETicket=");
		if (this.etickets.isEmpty()) {
			str.append("No etickets");
		} else {
			Iterator<ETicketSOAPObject> ite = this.etickets.iterator();
			while (ite.hasNext()) {
				str.append(ite.next().getDescription());
			}
		}
		return str.toString();
	}

	@Override
	public String toString() {
		
		// With two tickets A and B, the result is the parent's text followed by "[ ETicket=A][
		// ETicket=B]". An empty collection leaves just the parent's text.
		StringBuffer str = new StringBuffer(super.toString());
		// on parcourt les etickets
		Iterator<ETicketSOAPObject> ite = this.etickets.iterator();
		while (ite.hasNext()) {
			str.append("[ ETicket=");
			str.append(ite.next().toString());
			str.append("]");
		}
		
		return str.toString();
	}
	
	public Collection<ETicketSOAPObject> getEtickets() {
		return etickets;
	}

	public void setEtickets(Collection<ETicketSOAPObject> eticketColl) {
		this.etickets = eticketColl;
	}
	public Collection<String> getGenericKeyColl() {
		return genericKeyColl;
	}
	public void setGenericKeyColl(Collection<String> genericKeys) {
		this.genericKeyColl = genericKeys;
	}
	public Collection<String> getKeyColl() {
		return keyColl;
	}
	public void setKeyColl(Collection<String> keys) {
		this.keyColl = keys;
	}

}
