/*
 * Maps the single-ticket creation request cr_t, which holds one eTicket_t, a sequence of
 * eTicketKey_te return keys and a sequence of generic key strings, to and from a
 * CreateETicketsSOAPObject. The ticket passes through ETicketMapperUtil and each return key
 * through ETicketKeyMapperUtil, while generic keys are copied as plain strings. The object type is
 * the same one used by CreateETicketsMapper, so the single ticket is stored as a one-element
 * ticket list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Mapper used for creating an eTicket.
 *
 */
public class CreateETicketMapper extends AbstractETMapper{

	@Override
	public Class<? extends PkgObject> getPkgObjectClass(){
		return CreateETicketsSOAPObject.class;
	}

	@Override
	public String getHelperName(){
		return cr_tHelper.class.getName();
	}

	@Override
	public Collection<CreateETicketsSOAPObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception{
		final eTicket_t eticket = ((cr_t) idlEntities).eTicket;
		final eTicketKey_te[] keySeq = ((cr_t) idlEntities).returnKey_seq;
		final String[] genericKeySeq = ((cr_t) idlEntities).returnGenericKey_seq;
		// The device id is passed through so the converted ticket is tied to the same device as
		// the request object.
		final ETicketSOAPObject eticketObject	= ETicketMapperUtil.toObjects(eticket, deviceId);
		final CreateETicketsSOAPObject createETicket = new CreateETicketsSOAPObject((PkgDeviceId)deviceId);
		final ArrayList<ETicketSOAPObject> etickets = new ArrayList<ETicketSOAPObject>();
		etickets.add(eticketObject);
		final ArrayList<String> keyLst = new ArrayList<String>();
		// Each key enum is turned into its string form, keeping the sequence order; an empty
		// sequence gives an empty key list.
		for(int i = 0 ; i < keySeq.length ; i++){
			keyLst.add(ETicketKeyMapperUtil.toObjects(keySeq[i]));
		}
		final ArrayList<String> genericKeyLst = new ArrayList<String>();
		for(int i = 0 ; i < genericKeySeq.length ; i++){
			genericKeyLst.add(genericKeySeq[i]);
		}
		createETicket.setEtickets(etickets);
		createETicket.setGenericKeyColl(genericKeyLst);
		createETicket.setKeyColl(keyLst);
		return Collections.singleton(createETicket);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception{
		final CreateETicketsSOAPObject createETicketObject = (CreateETicketsSOAPObject) obj;
		final Collection<String> keyColl = createETicketObject.getKeyColl();
		final Collection<String> genericKeyColl = createETicketObject.getGenericKeyColl();
		final Collection<ETicketSOAPObject> etickets = createETicketObject.getEtickets();
		// Only the first ticket is sent: further tickets in the collection are ignored, and an
		// empty collection makes next() throw NoSuchElementException.
		final ETicketSOAPObject eticketObject = etickets.iterator().next();
		final eTicket_t eticket = (eTicket_t) ETicketMapperUtil.toIdlEntities(eticketObject);
		final Iterator<String> keyIte = keyColl.iterator();
		final Iterator<String> genericKeyIte = genericKeyColl.iterator();
		// The array is sized from size() and filled in iterator order, so a collection of three
		// keys fills indexes 0, 1 and 2.
		final eTicketKey_te[] keySeq = new eTicketKey_te[keyColl.size()];
		int j = 0;
		while(keyIte.hasNext()){
			keySeq[j] = (eTicketKey_te) ETicketKeyMapperUtil.toIdlEntities(keyIte.next());
			j++;
		}
		final String[] genericKeySeq = new String[genericKeyColl.size()];
		int k =0;
		while(genericKeyIte.hasNext()){
			genericKeySeq[k] = genericKeyIte.next();
			k++;
		}
		// Constructor order is ticket, return key sequence, generic key sequence.
		return new cr_t(eticket, keySeq, genericKeySeq);
	}

}
