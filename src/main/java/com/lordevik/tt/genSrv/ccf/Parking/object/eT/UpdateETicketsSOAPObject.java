/*
 * Request object for updating e-tickets; it holds the same content as WriteETicketsSOAPObject and
 * differs only in the labels of its text renderings.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * UpdateETicketsSOAPObject <b>MISSION :</b>
 * <ul>
 * 	<li>Classe pour les updateETicketsRequest.
 * <ul>
 */
public class UpdateETicketsSOAPObject extends WriteETicketsSOAPObject {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public UpdateETicketsSOAPObject(PkgDeviceId deviceId) {
		super(deviceId);
	}
	
	
	@Override
	public String getDescription() {

		StringBuffer str = new StringBuffer("UpdateETicketsSOAPObject");
		// Uses the parent's toString, so the result is the label followed by the parent's ticket
		// count summary.
		str.append(super.toString());

		return str.toString();
	}
	
	

	@Override
	public String toString() {

		return "UpdateETicketsSOAPObject : "+getEtickets().size()+" ETickets";
	}
}
