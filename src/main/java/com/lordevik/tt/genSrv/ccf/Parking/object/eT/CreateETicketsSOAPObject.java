/*
 * Request object for creating e-tickets; it adds nothing to WriteETicketsSOAPObject except its own
 * text renderings.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * CreateETicketsSOAPObject
 * 	<b>MISSION :</b>
 * 	<ul>
 * 		<li>Classe pour les createETicketsRequest.
 * 	<ul>
 * 
 */
public class CreateETicketsSOAPObject extends WriteETicketsSOAPObject  {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public CreateETicketsSOAPObject(PkgDeviceId deviceId) {
		super(deviceId);
	}
	
	@Override
	public String getDescription() {
		StringBuffer str = new StringBuffer("CreateETicketsSOAPObject");
		// Appends the parent's toString count summary, not the parent's per-ticket description.
		str.append(super.toString());

		return str.toString();
	}

	@Override
	public String toString() {
		// Throws NullPointerException if no e-ticket collection has been set.
		return "CreateETicketsSOAPObject : "+getEtickets().size()+" ETickets";
	}

}
