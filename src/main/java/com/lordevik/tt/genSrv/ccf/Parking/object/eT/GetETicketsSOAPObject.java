/*
 * Carries a get-e-tickets request from a device: a collection of filter operations that select
 * tickets, plus a collection of field keys and a collection of generic keys. The setters store the
 * caller's collections by reference. getDescription renders all three in one line of text and
 * substitutes a placeholder for any collection that is null or empty.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * GetETicketsSOAPObject 
 * 	<b>MISSION :</b>
 * 	<ul>
 * 		<li>Classe pour les getETicketsRequest.
 * 	<ul>
 * 
 */
public class GetETicketsSOAPObject extends PkgExchangedObject  {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null is allowed here and in both key collections, and getDescription treats null like empty.
	 */
	private Collection<FilterOp> filterColl;
	
	private Collection<String> keyColl;
	
	private Collection<String> genericKeyColl;
	
	
	public GetETicketsSOAPObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	@Override
	public String getDescription() {
		
		StringBuffer str = new StringBuffer();
		str.append("Objet getETicketssSOAP - filter=");
		if (this.filterColl !=null && !this.filterColl.isEmpty()) {
			Iterator<FilterOp> ite = this.filterColl.iterator();
			while (ite.hasNext()) {
				// Entries are appended back to back with no separator, so filters f1 and f2 give
				// "f1f2".
				str.append(ite.next().toString());
			}
		} else {
			str.append("No filters");
		}
		
		// The two characters slash and n are appended as the separator between sections.
		str.append("/n");
		str.append("fieldKey=");
		if (this.keyColl !=null && !this.keyColl.isEmpty()) {
			Iterator<String> ite = this.keyColl.iterator();
			while (ite.hasNext()) {
				str.append(ite.next());
			}
		} else {
			str.append("No fieldKey");
		}

		str.append("/n");
		str.append("genericKey=");
		if (this.genericKeyColl !=null && !this.genericKeyColl.isEmpty()) {
			Iterator<String> ite = this.genericKeyColl.iterator();
			while (ite.hasNext()) {
				str.append(ite.next());
			}
		} else {
			str.append("No genericKey");
		}

		return str.toString();
	
	}
	
	public Collection<FilterOp> getFilterColl() {
		return filterColl;
	}
	public void setFilterColl(Collection<FilterOp> filters) {
		this.filterColl = filters;
	}
	public Collection<String> getKeyColl() {
		return keyColl;
	}
	public void setKeyColl(Collection<String> keys) {
		this.keyColl = keys;
	}
	public Collection<String> getGenericKeyColl() {
		return genericKeyColl;
	}
	public void setGenericKeyColl(Collection<String> genericKeyCol) {
		this.genericKeyColl = genericKeyCol;
	}
	
}
