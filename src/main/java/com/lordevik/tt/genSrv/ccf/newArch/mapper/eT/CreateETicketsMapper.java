/*
 * Maps the multi-ticket creation request cr_lst_t to and from a CreateETicketsSOAPObject.
 * Incoming, the request carries a ticket sequence plus a shared eTicketCommonField ticket, and
 * each entry is converted together with that common ticket by ETicketMapperUtil.toObject,
 * producing one object per entry in order. Outgoing, every ticket is converted on its own, and the
 * common field ticket is sent with an empty part sequence. Return keys go through
 * ETicketKeyMapperUtil in both directions and generic keys are copied as plain strings.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_lst_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_lst_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * createETickets command mapper.
 * 
 * 
 */
public class CreateETicketsMapper extends AbstractETMapper {

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return CreateETicketsSOAPObject.class;
	}

	@Override
	public String getHelperName() {
		return cr_lst_tHelper.class.getName();
	}

	@Override
	public Collection<CreateETicketsSOAPObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
		final eTicket_t[] eticketLst = ((cr_lst_t) idlEntities).eTicket_seq;
		final eTicket_t eticketCommon = ((cr_lst_t) idlEntities).eTicketCommonField;
		final eTicketKey_te[] keySeq = ((cr_lst_t) idlEntities).returnKey_seq;
		final String[] genericKeySeq = ((cr_lst_t) idlEntities).returnGenericKey_seq;
		final ArrayList<ETicketSOAPObject> objectList = new ArrayList<ETicketSOAPObject>();
		final CreateETicketsSOAPObject createETickets = new CreateETicketsSOAPObject((PkgDeviceId) deviceId);
		for (int i = 0; i < eticketLst.length; i++) {
			// The same common ticket is passed for every entry, so with two entries in eTicket_seq
			// the list receives two objects, each built from the common fields plus its own entry.
			final ETicketSOAPObject eticket = ETicketMapperUtil.toObject(eticketCommon, eticketLst[i], deviceId);
			objectList.add(eticket);
		}
		final ArrayList<String> keyLst = new ArrayList<String>();
		for (int i = 0; i < keySeq.length; i++) {
			keyLst.add(ETicketKeyMapperUtil.toObjects(keySeq[i]));
		}
		final ArrayList<String> genericKeyLst = new ArrayList<String>();
		for (int i = 0; i < genericKeySeq.length; i++) {
			genericKeyLst.add(genericKeySeq[i]);
		}
		createETickets.setEtickets(objectList);
		createETickets.setKeyColl(keyLst);
		createETickets.setGenericKeyColl(genericKeyLst);
		// Returns an immutable one-element set holding the whole request, however many tickets it
		// carries.
		return Collections.singleton(createETickets);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		final CreateETicketsSOAPObject createETicketsObject = (CreateETicketsSOAPObject) obj;
		final Collection<ETicketSOAPObject> eticketColl = createETicketsObject.getEtickets();
		final Collection<String> keyColl = createETicketsObject.getKeyColl();
		final Collection<String> genericKeyColl = createETicketsObject.getGenericKeyColl();

		final Iterator<ETicketSOAPObject> ite = eticketColl.iterator();
		// The array length equals the collection size and index i follows iteration order, so two
		// tickets fill indexes 0 and 1.
		final eTicket_t[] eticketTbl = new eTicket_t[eticketColl.size()];
		int i = 0;
		while (ite.hasNext()) {
			eticketTbl[i] = (eTicket_t) ETicketMapperUtil.toIdlEntities(ite.next());
			i++;
		}

		final Iterator<String> keyIte = keyColl.iterator();
		final Iterator<String> genericKeyIte = genericKeyColl.iterator();

		// Keys are converted back to eTicketKey_te in iteration order, mirroring the string
		// conversion done in toObjects.
		final eTicketKey_te[] keySeq = new eTicketKey_te[keyColl.size()];
		int j = 0;
		while (keyIte.hasNext()) {
			keySeq[j] = (eTicketKey_te) ETicketKeyMapperUtil.toIdlEntities(keyIte.next());
			j++;
		}
		final String[] genericKeySeq = new String[genericKeyColl.size()];
		int k = 0;
		while (genericKeyIte.hasNext()) {
			genericKeySeq[k] = genericKeyIte.next();
			k++;
		}
		// The common field ticket gets a zero-length part sequence, so no field is shared and each
		// entry in eticketTbl must carry its full data; other common ticket fields are left as the
		// no-argument constructor sets them.
		final field_t[] field_ts = new field_t[0];
		final eTicket_t eticketCommonField = new eTicket_t();
		eticketCommonField.part_seq = field_ts;
		// Constructor order is common field ticket, ticket sequence, return key sequence, generic
		// key sequence, matching the fields read in toObjects.
		return new cr_lst_t(eticketCommonField, eticketTbl, keySeq, genericKeySeq);
	}

}
