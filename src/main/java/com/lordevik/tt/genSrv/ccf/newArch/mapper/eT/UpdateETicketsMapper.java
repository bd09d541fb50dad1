/*
 * Converts an update-eTickets request between update_t and an UpdateETicketsSOAPObject that
 * carries tickets, return keys and generic return keys. Tickets go through ETicketMapperUtil and
 * keys through ETicketKeyMapperUtil in both directions, and generic keys are copied as strings.
 * Every sequence and collection is read without a null check, so each one has to be present; empty
 * ones map to empty lists or arrays.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.UpdateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_tHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class UpdateETicketsMapper extends AbstractETMapper
{
	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return UpdateETicketsSOAPObject.class;
	}

	@Override
	public String getHelperName()
	{
		return update_tHelper.class.getName();
	}

	@Override
	public Collection<UpdateETicketsSOAPObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception
	{
		// The argument must be an update_t; all three fields are read from the same cast.
		eTicket_t[] eticketLst = ((update_t)idlEntities).eTicket_seq;
		eTicketKey_te[] keySeq = ((update_t)idlEntities).returnKey_seq;
		String[] genericKeySeq = ((update_t)idlEntities).returnGenericKey_seq;
		ArrayList<ETicketSOAPObject> objectList = new ArrayList<ETicketSOAPObject>();
		UpdateETicketsSOAPObject updateETickets = new UpdateETicketsSOAPObject((PkgDeviceId) deviceId);

		for (int i = 0; i < eticketLst.length; i++)
		{
			// Each ticket is converted with the request's deviceId.
			ETicketSOAPObject eticket = ETicketMapperUtil.toObjects(eticketLst[i], deviceId);
			objectList.add(eticket);
		}
		
		// Key lists are always created here, so an empty returnKey_seq gives an empty list and not
		// null, unlike GetETicketsMapper.
		ArrayList<String> keyLst = new ArrayList<String>();
		for (int i = 0; i < keySeq.length; i++)
		{
			keyLst.add(ETicketKeyMapperUtil.toObjects(keySeq[i]));
		}
		
		ArrayList<String> genericKeyLst = new ArrayList<String>();
		for (int i = 0; i < genericKeySeq.length; i++)
		{
			genericKeyLst.add(genericKeySeq[i]);
		}

		updateETickets.setEtickets(objectList);
		updateETickets.setKeyColl(keyLst);
		updateETickets.setGenericKeyColl(genericKeyLst);
		// One update request maps to exactly one SOAP object in an immutable singleton set.
		return Collections.singleton(updateETickets);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
	{
		UpdateETicketsSOAPObject updateETicket = (UpdateETicketsSOAPObject) obj;
		Collection<ETicketSOAPObject> eticketColl = updateETicket.getEtickets();
		Collection<String> keyColl = updateETicket.getKeyColl();
		Collection<String> genericKeyColl = updateETicket.getGenericKeyColl();
		
		Iterator<ETicketSOAPObject> ite = eticketColl.iterator();
		eTicket_t[] eticketTab = new eTicket_t[eticketColl.size()];
		int i = 0;
		while (ite.hasNext())
		{
			// Tickets are converted with the single-argument overload, without the key collections
			// that the response mappers pass.
			eticketTab[i] = (eTicket_t) ETicketMapperUtil.toIdlEntities(ite.next());
			i++;
		}
	
		Iterator<String> keyIte = keyColl.iterator();
		Iterator<String> genericKeyIte = genericKeyColl.iterator();
		
		// Each array is sized from its collection and filled in iteration order; for example, keys
		// [a, b] give keySeq[0] from a and keySeq[1] from b.
		eTicketKey_te[] keySeq = new eTicketKey_te[keyColl.size()];
		int j = 0;
		while (keyIte.hasNext())
		{
			keySeq[j] = (eTicketKey_te) ETicketKeyMapperUtil.toIdlEntities(keyIte.next());
			j++;
		}
		
		String[] genericKeySeq = new String[genericKeyColl.size()];
		int k = 0;
		while (genericKeyIte.hasNext())
		{
			genericKeySeq[k] = genericKeyIte.next();
			k++;
		}
		// The constructor order is tickets, then return keys, then generic return keys.
		return new update_t(eticketTab, keySeq, genericKeySeq);
	}

}
