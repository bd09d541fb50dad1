/*
 * Maps transaction acknowledgements between an array of TransBatchStatus_t and a
 * SentTransacAckObject that holds one TransacBatchStatusObject per batch. Each batch carries its
 * batch id plus effective and redundant transaction counts, copied field by field in both
 * directions, so the two sides keep the same number of batches.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentTransacAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchStatusObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.AckTrans_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransAckId_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransBatchStatus_t;

import java.util.Collection;
import java.util.Collections;

public class AckTransMapper extends AbstractFinanceAckMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return SentTransacAckObject.class;
	}
	
	public String getHelperName() {
		return AckTrans_tHelper.class.getName();
	}

	public Collection<SentTransacAckObject> toObjects(Object idlEntity, IDeviceId deviceId)
	throws Exception {
        TransBatchStatus_t[]	transBatchStatusTbl	= (TransBatchStatus_t[]) idlEntity;
        // Object to fill
        SentTransacAckObject	sentTransacAckObject = new SentTransacAckObject((PkgDeviceId) deviceId);
        TransacBatchStatusObject		transacBatchStatusObject;

        // TransacBatchStatus copy
        for (int i=0; i<transBatchStatusTbl.length; i++)
        {
            transacBatchStatusObject = new TransacBatchStatusObject();
            // The batch id is unwrapped from its TransAckId_t holder and stored as a plain value.
            transacBatchStatusObject.setTransacBatchId(transBatchStatusTbl[i].transacBatchId.transacBatchId);
            transacBatchStatusObject.setEffectiveTransacNb(transBatchStatusTbl[i].effectiveTransacNb);
            transacBatchStatusObject.setRedundantTransacNb(transBatchStatusTbl[i].redundantTransacNb);
            sentTransacAckObject.addTransacBatchStatus(transacBatchStatusObject);
        }
        // The result is always one object, and an empty array gives an object with no batch
        // statuses.
        return Collections.singleton(sentTransacAckObject);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId)
	throws Exception {
        SentTransacAckObject	sentTransacAckObject = (SentTransacAckObject) obj;
	  
        Collection<TransacBatchStatusObject>	transactionBatchStatuses = sentTransacAckObject.getTransacBatchStatuses();
        // The array is sized from the collection up front, so the index i must advance exactly
        // once per element to fill it completely.
        TransBatchStatus_t[]			transBatchStatusTbl = new TransBatchStatus_t[transactionBatchStatuses.size()];

        int	i = 0;
        for (TransacBatchStatusObject transacBatchStatusObject : transactionBatchStatuses)
        {
            transBatchStatusTbl[i] = new TransBatchStatus_t();
            // The plain batch id is wrapped back into a new TransAckId_t holder.
            transBatchStatusTbl[i].transacBatchId = new TransAckId_t(transacBatchStatusObject.getTransacBatchId());
            // The casts to short keep only the low 16 bits of each count, so 70000, for example,
            // would be sent as 4464.
            transBatchStatusTbl[i].effectiveTransacNb = (short) transacBatchStatusObject.getEffectiveTransacNb();
            transBatchStatusTbl[i].redundantTransacNb = (short) transacBatchStatusObject.getRedundantTransacNb();
            i++;
        }
        // An object with no batch statuses yields a zero-length array.
        return transBatchStatusTbl;
	}

}
