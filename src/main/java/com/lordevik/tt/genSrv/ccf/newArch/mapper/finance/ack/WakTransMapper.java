/*
 * Maps a transaction acknowledgement request between an array of TransAckId_t and a
 * RequestTransacAckObject that keeps only the batch ids. Decoding follows array order, and
 * encoding follows the iteration order of the object's id collection.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestTransacAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransAckId_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.WakTrans_tHelper;

import java.util.Collection;
import java.util.Collections;

public class WakTransMapper extends AbstractFinanceAckMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return RequestTransacAckObject.class;
	}

	public String getHelperName() {
		return WakTrans_tHelper.class.getName();
	}

	public Collection<RequestTransacAckObject> toObjects(Object idlEntity, IDeviceId deviceId)
	throws Exception {
		TransAckId_t[] transAckIdTbl = (TransAckId_t[]) idlEntity;
		// Object to fill
		RequestTransacAckObject	requestTransacAckObject = new RequestTransacAckObject((PkgDeviceId) deviceId);

		for (int i=0; i<transAckIdTbl.length; i++)
		{
			// Each holder is unwrapped to its id and added to the request in array order.
			requestTransacAckObject.addTransacBatchId(transAckIdTbl[i].transacBatchId);
		}
		return Collections.singleton(requestTransacAckObject);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId)
	throws Exception {
		RequestTransacAckObject requestTransacAckObject = (RequestTransacAckObject) obj;

		Collection<Integer>		batchIds = requestTransacAckObject.getTransacBatchIds();
		// The array is sized from the collection, and i advances once per id so that every slot is
		// filled.
		TransAckId_t[]			transAckIdTbl = new TransAckId_t[batchIds.size()];

		int	i = 0;
		for (Integer batchId : batchIds)
		{
			transAckIdTbl[i] = new TransAckId_t(batchId);
			i++;
		}
		// An object with no batch ids yields a zero-length array.
		return transAckIdTbl;
	}

}
