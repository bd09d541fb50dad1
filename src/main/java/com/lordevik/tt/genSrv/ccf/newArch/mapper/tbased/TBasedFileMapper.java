/*
 * Converts a file of batches to FileTB_t and back by passing each batch to a fresh
 * TBasedBatchMapper. Batch order and the IDL version carry through unchanged, and toObjects always
 * returns exactly one TBasedFile.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Batch_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractTBFinanceMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TBasedFileMapper extends AbstractTBFinanceMapper {

	public String getHelperName() {
		return FileTB_tHelper.class.getName();
	}

	public Class<? extends PkgObject> getPkgObjectClass() {
		return TBasedFile.class;
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {		
		TBasedFile file = (TBasedFile)obj;
		
		List<Batch_t> batches = new ArrayList<Batch_t>();
		for (TBasedBatch batch : file.getBatches()) {
			// The batch mapper's result is cast to Batch_t, so it must return a single Batch_t,
			// not an array.
			batches.add((Batch_t)new TBasedBatchMapper().toIdlEntities(batch, deviceId));		
		}		
		return new FileTB_t(file.getIdlVersion(), batches.toArray(new Batch_t[batches.size()]));
	}

	@SuppressWarnings("unchecked")
	public Collection<TBasedFile> toObjects(Object idlEntities, IDeviceId deviceIdBatchSender) {
		FileTB_t file = (FileTB_t) idlEntities;
		ArrayList<TBasedBatch> batches = new ArrayList<TBasedBatch>();
		for (Batch_t batch : file.Batchs_Seq) {
			TBasedBatchMapper batchMapper = new TBasedBatchMapper();
			// Keeps only the first object the batch mapper returns. An empty result would make
			// next() throw NoSuchElementException.
			batches.add(batchMapper.toObjects(batch, deviceIdBatchSender).iterator().next());						
		}
		
		TBasedFile fileObj = new TBasedFile(file.IDL_Version, batches);
		return Collections.singleton(fileObj);
	}

}
