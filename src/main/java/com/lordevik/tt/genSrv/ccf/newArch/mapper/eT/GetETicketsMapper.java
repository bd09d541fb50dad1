/*
 * Converts a get-eTickets request in both directions between the IDL struct gt_t and a
 * GetETicketsSOAPObject, following the AbstractETMapper contract of a PkgObject class, a helper
 * class name, toObjects and toIdlEntities. Filters are converted one element at a time through
 * FilterOpMapperUtil and ticket keys through ETicketKeyMapperUtil. Generic keys are copied as
 * plain strings. Each direction keeps the order of the elements.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.gt_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.gt_tHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class GetETicketsMapper extends AbstractETMapper 
{
	/**
	 * Names the PkgObject type that toObjects produces and toIdlEntities expects, so it must match
	 * the casts in both methods.
	 */
	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return GetETicketsSOAPObject.class;
	}

	/**
	 * Gives the generated gt_t helper as a class name string rather than as a Class object.
	 */
	@Override
	public String getHelperName()
	{
		return gt_tHelper.class.getName();
	}

	@Override
	public Collection<GetETicketsSOAPObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception
	{
		// The argument must be a gt_t, or a ClassCastException is thrown here.
		filterOp_t[] filterSeq = ((gt_t)idlEntities).Filter_seq;
		eTicketKey_te[] keySeq = ((gt_t)idlEntities).returnKey_seq;
		String[] genericKeySeq = ((gt_t)idlEntities).returnGenericKey_seq;
		
		// A list stays null when its sequence is null or empty, so the SOAP object gets null
		// rather than an empty collection; for example, an empty Filter_seq leads to
		// setFilterColl(null).
		ArrayList<FilterOp> filterLst = null;
		ArrayList<String> keyLst = null;
		ArrayList<String> genericKeyLst = null;
		//filter
		if(filterSeq != null && filterSeq.length != 0){
			filterLst = new ArrayList<FilterOp>();
			for (int i = 0; i < filterSeq.length; i++) 
			{
				FilterOp filterOp = FilterOpMapperUtil.toObjects(filterSeq[i]);
				filterLst.add(filterOp);
			}
		}
		//return key
		if(keySeq != null && keySeq.length != 0){
			keyLst = new ArrayList<String>();
			for (int i = 0; i < keySeq.length; i++) 
			{
				// Each IDL key becomes a String, and toIdlEntities rebuilds an eTicketKey_te from
				// that string through the same utility.
				keyLst.add(ETicketKeyMapperUtil.toObjects(keySeq[i]));
			}
		
		}
		//return generic key
		if(genericKeySeq != null && genericKeySeq.length != 0){
			genericKeyLst = new ArrayList<String>();
			for (int i = 0; i < genericKeySeq.length; i++) 
			{
				genericKeyLst.add(genericKeySeq[i]);
			}
		}
		// deviceId must be a PkgDeviceId, or the cast fails.
		GetETicketsSOAPObject getObject = new GetETicketsSOAPObject((PkgDeviceId) deviceId);
		getObject.setFilterColl(filterLst);
		getObject.setGenericKeyColl(genericKeyLst);
		getObject.setKeyColl(keyLst);
		// A request always gives exactly one SOAP object, returned in an immutable single-element
		// set.
		return Collections.singleton(getObject);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
	{
		GetETicketsSOAPObject getObject = (GetETicketsSOAPObject)obj;
		Collection<FilterOp> filterColl = getObject.getFilterColl();
		Collection<String> keyColl = getObject.getKeyColl();
		Collection<String> genericKeyColl = getObject.getGenericKeyColl();

		// These start as zero-length arrays, so a null collection becomes an empty IDL sequence
		// rather than null; toObjects maps that empty sequence back to null, so a missing
		// criterion survives the round trip.
		filterOp_t[] filterSeq = new filterOp_t[0];
		eTicketKey_te[] keySeq = new eTicketKey_te[0];
		String[] genericKeySeq = new String[0];
		
		if(filterColl != null){
			Iterator<FilterOp> filterIte = filterColl.iterator();
			// The array is sized from size() and filled in iteration order, with i advancing once
			// per element, so filterSeq[0] comes from the first FilterOp, and so on.
			filterSeq = new filterOp_t[filterColl.size()];
			int i = 0;
			while (filterIte.hasNext()) {
				filterSeq[i] = (filterOp_t) FilterOpMapperUtil.toIdlEntities(filterIte.next()); 
				i++;
			}
		}
		
		if(keyColl != null){
			Iterator<String> keyIte = keyColl.iterator();
			keySeq = new eTicketKey_te[keyColl.size()];
			int j = 0;
			while (keyIte.hasNext()) {
				keySeq[j] = (eTicketKey_te) ETicketKeyMapperUtil.toIdlEntities(keyIte.next()); 
				j++;
			}
		}
		
		if(genericKeyColl != null){
			Iterator<String> genericKeyIte = genericKeyColl.iterator();
			genericKeySeq = new String[genericKeyColl.size()];
			int k = 0;
			while (genericKeyIte.hasNext()) {
				genericKeySeq[k] = genericKeyIte.next();
				k++;
				
			}
		}
		
		// The constructor order is filters, then return keys, then generic return keys.
		return new gt_t(filterSeq, keySeq, genericKeySeq);
	}
}
