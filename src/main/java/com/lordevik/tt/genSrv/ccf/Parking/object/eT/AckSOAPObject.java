/*
 * Pairs one acknowledgement code with the e-ticket it refers to. getDescription renders the pair
 * in full and toString renders it compactly.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

/**
 * AckSOAPObject
 * <b>MISSION :</b>
 * <ul>
 * 	<li>Acquittement SOAP associe a un eticket.
 * </ul>
 */
public class AckSOAPObject {

	private AckSOAPEnumeration ack;
	private ETicketSOAPObject eticket;


	
	public ETicketSOAPObject getEticket() {
		return eticket;
	}
	public void setEticket(ETicketSOAPObject eticket) {
		this.eticket = eticket;
	}
	public AckSOAPEnumeration getAck() {
		return ack;
	}
	public void setAck(AckSOAPEnumeration ack) {
		this.ack = ack;
	}

		
	public String getDescription() {

		StringBuffer str = new StringBuffer();
		// on écrit ses propres attributs
		str.append("Objet AckSOAP : ack=" + this.ack);
		str.append(" eticket=" + this.eticket);
		
		return str.toString();
	}
	
	
	@Override
	public String toString() {
		// Starts from Object's default class-name-and-hash text. Unset fields are omitted, and
		// only the e-ticket's reference is appended.
		StringBuffer str = new StringBuffer(super.toString());
	
		if (this.ack != null) {
			str.append(" ack=" + this.ack.toString());
		}
		
		if (this.eticket != null) {
			str.append(" reference eticket=" + this.eticket.getEtReference());
		}
		
		return str.toString();
	}

}
