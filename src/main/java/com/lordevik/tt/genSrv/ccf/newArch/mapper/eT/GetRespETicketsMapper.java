/*
 * Converts a get-eTickets response between the IDL struct get_r_t and a GetRespETicketsSOAPObject
 * that holds a list of ETicketSOAPObject. Each ticket goes through ETicketMapperUtil in both
 * directions. On the way out, the response's key and generic-key collections are passed along with
 * every ticket.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetRespETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.get_r_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.get_r_tHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class GetRespETicketsMapper extends AbstractETMapper {
	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return GetRespETicketsSOAPObject.class;
	}

	@Override
	public String getHelperName() {
		return get_r_tHelper.class.getName();
	}

	@Override
	public Collection<GetRespETicketsSOAPObject> toObjects(Object idlEntities,
			IDeviceId deviceId) throws Exception {

		// The sequence is iterated without a null check, so the struct must carry an array; an
		// empty one gives an empty ticket list.
		eTicket_t[] eticketLst = ((get_r_t)idlEntities).eTicket_seq;
		
		ArrayList<ETicketSOAPObject> objectListe = new ArrayList<ETicketSOAPObject>();
		GetRespETicketsSOAPObject getRepETickets = new GetRespETicketsSOAPObject((PkgDeviceId) deviceId);
		
		for (int i = 0; i < eticketLst.length; i++) {
			// Each ticket is converted with the same deviceId as the response that encloses it.
			ETicketSOAPObject eticket = ETicketMapperUtil.toObjects(eticketLst[i], deviceId); 
			objectListe.add(eticket);
		}
		
		getRepETickets.setEtickets(objectListe);
				
		// There is always one response object per IDL struct, in an immutable singleton set.
		return Collections.singleton(getRepETickets);

	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId)
			throws Exception {
		GetRespETicketsSOAPObject getRepETicketsObject=(GetRespETicketsSOAPObject)obj;
		// The same key and generic-key collections are given to every ticket conversion below.
		Collection<String> keys = getRepETicketsObject.getKeyColl();
		Collection<String> genericKeys = getRepETicketsObject.getGenericKeyColl();
		
		Collection<ETicketSOAPObject> eticketColl = getRepETicketsObject.getEtickets();
		
		
		Iterator<ETicketSOAPObject> ite = eticketColl.iterator();
		
		// The array is sized from the collection and filled in iteration order, so the IDL
		// sequence keeps the SOAP list's order.
		eTicket_t[] eticketTbl = new eTicket_t[eticketColl.size()];
		int i = 0;
		while (ite.hasNext()) {
			eticketTbl[i] = (eTicket_t) ETicketMapperUtil.toIdlEntities(ite.next(), keys, genericKeys); 
			i++;
		}
		
		
		
		
		return new get_r_t(eticketTbl);
	}
	
}
