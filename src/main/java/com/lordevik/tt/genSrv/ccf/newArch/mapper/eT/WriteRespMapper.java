/*
 * Converts a write acknowledgement between the IDL struct cr_ack_t and a WriteRespSOAPObject that
 * holds AckSOAPObject entries. Each entry goes through AckMapperUtil in both directions. On the
 * way out, the response's key and generic-key collections are passed along with every entry.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_ack_data_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_ack_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_ack_tHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class WriteRespMapper extends AbstractETMapper
{
	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return WriteRespSOAPObject.class;
	}

	@Override
	public String getHelperName()
	{
		return cr_ack_tHelper.class.getName();
	}

	@Override
	public Collection<WriteRespSOAPObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception
	{
		// The argument must be a cr_ack_t; ack_seq is then iterated without a null check.
		cr_ack_t ackLst = (cr_ack_t) idlEntities;
		cr_ack_data_t[] ackTbl = ackLst.ack_seq;
		ArrayList<AckSOAPObject> ackObjectLst = new ArrayList<AckSOAPObject>();

		WriteRespSOAPObject createAcks = new WriteRespSOAPObject((PkgDeviceId) deviceId);

		for (int i = 0; i < ackTbl.length; i++)
		{
			// Each acknowledgement is converted with the same deviceId, and an empty ack_seq gives
			// an empty list.
			AckSOAPObject ackObject = AckMapperUtil.toObjects(ackTbl[i], deviceId);
			ackObjectLst.add(ackObject);
		}

		createAcks.setAcks(ackObjectLst);
		// There is always a single WriteRespSOAPObject, in an immutable singleton set.
		return Collections.singleton(createAcks);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
	{
		WriteRespSOAPObject createAcks = (WriteRespSOAPObject) obj;
		// These collections are shared by every acknowledgement conversion in the loop below.
		Collection<String> keys = createAcks.getKeyColl();
		Collection<String> genericKeys = createAcks.getGenericKeyColl();
		Collection<AckSOAPObject> ackColl = createAcks.getAcks();
		Iterator<AckSOAPObject> ackIte = ackColl.iterator();
		
		// The array is sized from the collection and filled in iteration order, with i advancing
		// once per acknowledgement.
		cr_ack_data_t[] ackTbl = new cr_ack_data_t[ackColl.size()];
		int i = 0;
		while (ackIte.hasNext())
		{
			ackTbl[i] = (cr_ack_data_t) AckMapperUtil.toIdlEntities(ackIte.next(), keys, genericKeys);
			i++;
		}

		return new cr_ack_t(ackTbl);
	}
}
