/*
 * Holds the reply to a create or update e-ticket request as one acknowledgement per ticket, plus
 * the field-key and generic-key collections. getDescription joins each AckSOAPObject's full
 * description. toString appends each ack's compact form in brackets after the parent's text.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * WriteRespSOAPObject 
 * 	<b>MISSION :</b>
 * 	<ul>
 * 		<li>Classe encapsulant les réponses a un CreateETickets ou updateETickets.
 * 	<ul>
 * 
 */
public class WriteRespSOAPObject extends PkgExchangedObject {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read without a null check by getDescription and toString, so it must be set before either is
	 * called.
	 */
	private Collection<AckSOAPObject> acks;

	private Collection<String> keyColl;
	
	private Collection<String> genericKeyColl;
	
	public WriteRespSOAPObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	@Override
	public String getDescription() {
		
		StringBuffer str = new StringBuffer();
		str.append("Objet WriteRespSOAP - Ack=");
		if (this.acks.isEmpty()) {
			str.append("No acks");
		} else {
			Iterator<AckSOAPObject> ite = this.acks.iterator();
			while (ite.hasNext()) {
				str.append(ite.next().getDescription());
			}
		}
		
		return str.toString();
	}

	public Collection<AckSOAPObject> getAcks() {
		return acks;
	}

	public void setAcks(Collection<AckSOAPObject> ackColl) {
		this.acks = ackColl;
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
	
	@Override
	public String toString() {
		
		// Two acks a and b give the parent's text plus "[ Ack=a][ Ack=b]", and each ack's toString
		// already omits its unset fields.
		StringBuffer str = new StringBuffer(super.toString());
		// on parcourt les acks
		Iterator<AckSOAPObject> ite = this.acks.iterator();
		while (ite.hasNext()) {
			str.append("[ Ack=");
			str.append(ite.next().toString());
			str.append("]");
		}
		
		return str.toString();
	}

}
