/*
 * Common base for create and update e-ticket requests, holding the tickets to write plus the
 * field-key and generic-key collections. Subclasses inherit this storage and getDescription, and
 * override toString with their own label. Collections are stored as passed, so later changes by
 * the caller show through.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * WriteETicketsSOAPObject 
 * 	<b>MISSION :</b>
 * 	<ul>
 * 		<li>Classe pour les writeETicketsRequest.
 *		(Mere des classes CreateETicketsSOAPObject et UpdateETicketsSOAPObject).
 * 	<ul>
 * 
 */
public class WriteETicketsSOAPObject extends PkgExchangedObject {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * getDescription and toString both dereference this without a check, so it must be set first.
	 */
	private Collection<ETicketSOAPObject> etickets;

	private Collection<String> keyColl;
	
	private Collection<String> genericKeyColl;
	
	
	public WriteETicketsSOAPObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	@Override
	public String getDescription() {
	
		StringBuffer str = new StringBuffer();
		str.append("ETicket=");
		if (this.etickets.isEmpty()) {
			str.append("No etickets");
		} else {
			Iterator<ETicketSOAPObject> ite = this.etickets.iterator();
			while (ite.hasNext()) {
				// Ticket descriptions are joined with no separator after the "ETicket=" prefix.
				str.append(ite.next().getDescription());
			}
		}
	
		return str.toString();
	}

	@Override
	public String toString() {

		// For three tickets this gives "WriteETicketsSOAPObject : 3ETickets", with no space before
		// the word.
		return "WriteETicketsSOAPObject : "+this.etickets.size()+"ETickets";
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
