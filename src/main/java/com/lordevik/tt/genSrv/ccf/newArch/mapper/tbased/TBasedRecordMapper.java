/*
 * Maps between a TBasedRecord and a Record_t by delegating the field sequence to either
 * TBasedTransactionMapper or TBasedCollectionMapper. The sub-mapper is chosen by the object's
 * class outbound and by the record type value inbound. The batch id, city number and pnd number
 * given at construction are forwarded to each sub-mapper, which is created anew for each call with
 * the record's chrono counter.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractFinanceMapper;

import java.util.Collection;
import java.util.Collections;

public class TBasedRecordMapper extends AbstractFinanceMapper {

	/**
	 * Fixed at construction; the transaction mapper receives all three values, the collection
	 * mapper only the batch id.
	 */
	private int m_batchId;
	private int m_cityNumb;
	private int m_pndNumb;

	public TBasedRecordMapper(int batchId, int cityNumb, int pndNumb) {
		m_batchId = batchId;
		m_cityNumb = cityNumb;
		m_pndNumb = pndNumb;
	}

	@Override
	public String getHelperName() {
		return Record_tHelper.class.getName();
	}

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return TBasedRecord.class;
	}

	@Override
	public Object toIdlEntities(final ITDObject obj, final IDeviceId deviceId) throws Exception {
		Record_t record = null;

		// The cast runs before the instanceof checks, so an object that is not a TBasedRecord
		// fails with ClassCastException rather than the message below; the Sale branch is taken
		// only for objects that are both.
		TBasedRecord recordObj = (TBasedRecord) obj;

		if (obj instanceof Sale) {
			TBasedTransactionMapper mapper = new TBasedTransactionMapper(recordObj.getChronoId(), m_batchId, m_cityNumb, m_pndNumb);
			record = new Record_t(recordObj.getChronoId(),
					Record_type_te.Transaction_Record,
					(Recording_Fields_Seq_t[]) mapper.toIdlEntities(recordObj, deviceId));
		} else if (obj instanceof TBasedCollectionRecord) {
			TBasedCollectionMapper mapper = new TBasedCollectionMapper(recordObj.getChronoId(), m_batchId);
			record = new Record_t(recordObj.getChronoId(), Record_type_te.Collect_Record,
					(Recording_Fields_Seq_t[]) mapper.toIdlEntities(recordObj, deviceId));
		} else {
			throw new Exception("Wrong class to toIdlEntities");
		}

		return record;
	}

	@Override
	public Collection<TBasedRecord> toObjects(final Object idlEntities, final IDeviceId deviceId) {
		TBasedRecord recordObj = null;
		Record_t batch = (Record_t) idlEntities;

		// Type value 0 decodes a transaction and 1 a collection, each keeping only the first
		// object its mapper returns; any other value leaves recordObj null, and a singleton
		// holding null is returned.
		switch (batch.Record_Type.value()) {
		case 0:
			TBasedTransactionMapper transactionMapper = new TBasedTransactionMapper(batch.Chrono_Counter, m_batchId, m_cityNumb, m_pndNumb);
			recordObj = transactionMapper.toObjects(batch.Recording_Fields_Seq, deviceId).iterator()
					.next();
			break;
		case 1:
			TBasedCollectionMapper collectionMapper = new TBasedCollectionMapper(batch.Chrono_Counter, m_batchId);
			recordObj = (TBasedRecord) collectionMapper.toObjects(batch.Recording_Fields_Seq, deviceId).iterator()
					.next();
			break;
		default:
			break;
		}

		return Collections.singleton(recordObj);

	}

}
