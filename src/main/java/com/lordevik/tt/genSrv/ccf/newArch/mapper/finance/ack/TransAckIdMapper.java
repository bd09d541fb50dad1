/*
 * Maps a single transaction batch acknowledgement id between a TransAckId_t and a
 * TransacBatchIdObject, copying only the transacBatchId value in each direction.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchIdObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransAckId_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransAckId_tHelper;

import java.util.Collection;
import java.util.Collections;

public class TransAckIdMapper extends AbstractFinanceAckMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return TransacBatchIdObject.class;
	}

	public String getHelperName() {
		return TransAckId_tHelper.class.getName();
	}

	public Collection<TransacBatchIdObject> toObjects(Object idlEntity, IDeviceId deviceId)
	throws Exception {
		TransAckId_t		transAckId = (TransAckId_t) idlEntity;
		// Object to fill
		TransacBatchIdObject	transacBatchIdObject = new TransacBatchIdObject((PkgDeviceId) deviceId);

		// Apart from the device id given to the constructor, the batch id is the only value
		// carried over.
		transacBatchIdObject.setTransacBatchId(transAckId.transacBatchId);
		// The result is always a one-element collection.
		return Collections.singleton(transacBatchIdObject);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId)
	throws Exception {
		TransacBatchIdObject	transacBatchIdObject = (TransacBatchIdObject) obj;
		TransAckId_t			transAckId = new TransAckId_t();

		// A fresh TransAckId_t is filled here, and the deviceId argument plays no part in this
		// direction.
		transAckId.transacBatchId = transacBatchIdObject.getTransacBatchId();
		return transAckId;
	}

}
