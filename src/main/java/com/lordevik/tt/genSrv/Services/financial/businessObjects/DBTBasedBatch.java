package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexesByPnD;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.management.mainMonitor.MainMonitorManager;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBTBasedBatch extends DBStorable {

	private static DBTBasedBatch m_instance = null;

	public static DBTBasedBatch getInstance() {
		if (m_instance == null)
			m_instance = new DBTBasedBatch();
		return m_instance;
	}

	public DBTBasedBatch() {
	}

	public void delete(Object objectToDelete,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,
			HostContext hc) {

	}

	public Object insert(
			Object objectToInsert,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			HostContext hc) throws StorableException {
		
		hc.debug(Log.DEBUG.getMask(),
				"[DBTBasedBatch-LOG] Insert batch : " + objectToInsert);

		if (!(objectToInsert instanceof TBasedBatch)) {
			throw new StorableException("Wrong object Type, not a TBasedBatch");
		}

		TBasedBatch batch = (TBasedBatch) objectToInsert;
		FinancialServerMgt mBean = (FinancialServerMgt) hc.getMBean();
		Device devicebatch = getDeviceOfBatch(batch, hc);
		
		// Must run before saveBatchId and the record loop, both of which read this device's entry
		// from the shared index map.
		readIndexes(dbTransaction, hc, devicebatch);
		
		// Runs before the records are inserted so a duplicate batch aborts the whole insert, and
		// so the records take the batch id that may have been recalculated here.
		saveBatchId(dbTransaction, hc, batch, mBean, devicebatch);

		// the duplicated collects are merged to avoid key violation on
		// transaction
		List<TBasedRecord> records = batch.getRecords();
		// Merging must happen before the insert loop so each collection channel key reaches the
		// database only once.
		mergeSameCollect(records);

		hc.debug(Log.DEBUG.getMask(),
				"[DBTBasedBatch-LOG] Insert batch containing " + records.size()
						+ " records");

		// for vdp TB statistics and index status (at the end of insertion)
		Map<Device, Integer> mapDevCurrentIndexTransactionId = new HashMap<Device, Integer>();
		Map<Device, Integer> mapDevNbSalesPerBatch = new HashMap<Device, Integer>();
		Map<Device, Integer> mapDevLastSaleIdInBatch = new HashMap<Device, Integer>();
		
		boolean isVDP = false;
		// Expects getAttributes to return a GenericDeviceParamAttr and the version to be non-null;
		// startsWith on a null version throws.
		String version=((GenericDeviceParamAttr) ((FinancialServer)hc).getAttributes(devicebatch,
				GenericDeviceParamAttr.class.toString())).getFribVersion();
		if (devicebatch instanceof F7Device && version.startsWith("PARIS")) {
			isVDP = true;
		}
		

		// One server date is taken for the whole batch so every sale in it carries the same
		// timestamp.
		long date_serveur = System.currentTimeMillis();
		int tottrs = 0;
		int totalTransactionSendSSS = 0;
		for (TBasedRecord record : records) {
			
			Device device=null;
			
			if (record instanceof Sale) {
				((Sale) record).setBatchId(batch.getBatchId());
				((Sale) record).setServerDate(new Timestamp(date_serveur));
				tottrs++;

				// add 1 to the number of transactions processed
				if (mBean != null) {
					mBean.addNbTransactionsProcessed(1);
				}

				Sale nsale = (Sale) record;
				device = nsale.getDevice();

				
				// Each device's starting transaction id is read once per batch, either from the
				// database (status 0) or from the cached index, and its counters start at zero.
				if (!mapDevCurrentIndexTransactionId.containsKey(device)) {

					Integer maxTransactionId = null;
					// status 0: no index for this device
					if (TaskInsertTBasedFile.getMapIndexPnD().get(device.getUniqueDeviceId())
							.getStatus() == 0) {
						maxTransactionId = DBSale.getInstance()
								.getLastSaleId(device, dbTransaction, hc);
					} else {
						maxTransactionId = (TaskInsertTBasedFile
								.getMapIndexPnD()
								.get(device.getUniqueDeviceId())).getIndexes()
								.get(TBasedIndexes.IndexType.TRANSACTION_ID);
					}
					mapDevCurrentIndexTransactionId.put(device,
							maxTransactionId);
					mapDevNbSalesPerBatch.put(device, 0);
					mapDevLastSaleIdInBatch.put(device, 0);
				}

			// Save the transaction id and chrono id of the device
			// to update the index at the end (status 2: index exists).
			if ((TaskInsertTBasedFile.getMapIndexPnD() != null)
					&& (!TaskInsertTBasedFile.getMapIndexPnD().isEmpty())
					&& (TaskInsertTBasedFile.getMapIndexPnD()
							.get(devicebatch.getUniqueDeviceId()).getStatus() == 2)) {
				TaskInsertTBasedFile.getMapIndexPnD()
						.get(devicebatch.getUniqueDeviceId())
						.setMaxIndex(TBasedIndexes.IndexType.TRANSACTION_ID,
								((Sale) record).getPndSaleId());
				TaskInsertTBasedFile
						.getMapIndexPnD()
						.get(devicebatch.getUniqueDeviceId())
						.setMaxIndex(TBasedIndexes.IndexType.CHRONO_ID,
								((Sale) record).getChronoId());
			}
		}
		
			if ((Object) record instanceof TBasedCollectionRecord) {
				((TBasedCollectionRecord) (Object) record).setBatchId(batch.getBatchId());
			}

			// A Boolean false result means the record already exists; this aborts the batch with a
			// non-spoolable exception after counting it as redundant.
			Object inserted=record.getStorableObject().insert(record, dbTransaction, hc);
			if (inserted != null && inserted instanceof Boolean
					&& !((Boolean) (inserted)).booleanValue()) {
				if (mBean != null) {
					mBean.addNbTransactionsRedondant(1);
				}
				throw new StorableException(
						"[DBTBasedBatch-ERROR] Transaction already inserted",
						false);
			}
			
			if(record instanceof Sale && ((Sale)record).isSendToSSS()) {
				totalTransactionSendSSS++;
			}
			

				// for vdp TB statistics and index status (at the end of
				// insertion)
				if ((record instanceof Sale ) && ((Sale) record).getDevice().isTBased(hc)) {

					Sale sale = (Sale) record;
					// Uses device from this iteration, which is set only for sales, matching the
					// Sale check above.
					Integer nb = mapDevNbSalesPerBatch.get(device);
					nb = nb + 1;
					mapDevNbSalesPerBatch.put(device, nb);
					mapDevLastSaleIdInBatch.put(device,
							sale.getPndSaleId());
				}
		}

		// if mBean !=null, update du nombre de valid transactions saved
		int totalTransactionInserted = 0;
		Park park = null;
		for (Device device : mapDevCurrentIndexTransactionId.keySet()) {
			int currentIndexTransactionId = mapDevCurrentIndexTransactionId
					.get(device);
			int nbSalesInBatch = mapDevNbSalesPerBatch.get(device);
			totalTransactionInserted += nbSalesInBatch;
			// Example: start id 100, 3 sales, last sale id 110; 100 + 3 < 110, so 7 transactions
			// are counted as missing.
			if ((currentIndexTransactionId + nbSalesInBatch) < mapDevLastSaleIdInBatch
					.get(device)
					&& mBean != null) {
				mBean.addNbNeopsTransactionsMissing(mapDevLastSaleIdInBatch
						.get(device)
						- currentIndexTransactionId - nbSalesInBatch);
			}

			// The park is looked up only once, from the first device that resolves; a park whose
			// code matches the monitor code is ignored so its sales do not update the last
			// transaction date.
			if (mBean != null && park == null) {
				try {
					park = ((FinancialServer) hc).getParkFinder()
							.getParkOfDevice(device.getUniqueDeviceId());
					if (park.getCode().equals(
							MainMonitorManager.getParcCodeJMX())) {
						// ts les usines are excluded
						park = null;
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

		// Update the batch id in the index
		if ((TaskInsertTBasedFile.getMapIndexPnD()
				.get(devicebatch.getUniqueDeviceId()).getStatus() == 2)) {
			TaskInsertTBasedFile.getMapIndexPnD()
					.get(devicebatch.getUniqueDeviceId())
					.setMaxIndex(TBasedIndexes.IndexType.BATCH_ID,
							batch.getBatchId());
			TaskInsertTBasedFile.getMapIndexPnD()
					.get(devicebatch.getUniqueDeviceId())
					.setDeviceId(devicebatch.getUniqueDeviceId());
		}

		// Update the statistics
		if (mBean != null) {
			mBean.addNbTransactionsInserted(totalTransactionInserted);
			if (park != null) {
				mBean.setLastTBTransactionDate(new Date());
			}
		}

		// Always returns null; a failure is reported only by throwing StorableException.
		return null;
	}

	private void readIndexes(
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Device devicebatch)
			throws StorableException {
		// The index is read from the database when a reload was requested or the first time this
		// device is seen; the reload flag is cleared after a single device is loaded.
		if (TaskInsertTBasedFile.isIndexToRecup || !TaskInsertTBasedFile.m_lst_device.contains(devicebatch.getUniqueDeviceId())) {

			TBasedIndexesByPnD m_index_en_cours = null;
			try {
				m_index_en_cours = DBSale
						.getInstance().recupIndex(
								devicebatch.getUniqueDeviceId(), dbTransaction,
								hc);

				// A status other than 2 is only logged; the index is still cached, so later
				// batches for this device skip the database read.
				if (m_index_en_cours.getStatus() != 2) {
					hc.debug(Log.DEBUG_METHOD.getMask(),
							"[DBTbased-INDEX] updateTBIndex No index initialized do nothing, index status = "
									+ m_index_en_cours.getStatus());
				} //end if
			} catch (SQLException e) {
				throw new StorableException(e);
			}
			
			TaskInsertTBasedFile.isIndexToRecup = false;
			
			TaskInsertTBasedFile.m_lst_device.add(devicebatch.getUniqueDeviceId());
			
			m_index_en_cours.setDeviceId(devicebatch.getUniqueDeviceId());
			
			TaskInsertTBasedFile.getMapIndexPnD().put(
					m_index_en_cours.getDeviceId(), m_index_en_cours);
		}
	}

	private void saveBatchId(
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, TBasedBatch batch,
			FinancialServerMgt mBean, Device devicebatch)
			throws StorableException {
		// Expects readIndexes to have put an entry for this device in the index map first;
		// otherwise get returns null and the status call throws.
		boolean indexesExists = (TaskInsertTBasedFile
				.getMapIndexPnD()
				.get(devicebatch.getUniqueDeviceId()).getStatus() == 2);
		
		// Without an index (status other than 2) the batch is saved directly and the database
		// insert alone rejects duplicates.
		if (!indexesExists) {
			this.save(batch, dbTransaction, hc);
		} else {

			Integer numbatch = batch.getBatchId();
			Integer lastbatch = TaskInsertTBasedFile
					.getMapIndexPnD()
					.get(devicebatch.getUniqueDeviceId()).getIndexes()
					.get(TBasedIndexes.IndexType.BATCH_ID);
			boolean isDuplicate = false;

			// Only a batch id strictly above the last indexed one is saved without looking in the
			// table.
			if (numbatch.intValue() > lastbatch.intValue()){
				this.save(batch, dbTransaction, hc);
			} else if (numbatch.intValue() == lastbatch.intValue()){
				isDuplicate = true;
			} else {
				// (current batch) < (lastbatch) regarding to index
				hc.debug(Log.DEBUG_METHOD.getMask(),
						"[DBTbased-BATCH] current batch < lastbatch : "
								+ numbatch + " < " + lastbatch);
				
				// check if batchId already exist in pkf_fs_tb_batch
				if (existBatch(devicebatch, hc, numbatch,
						dbTransaction)) {
					
					hc.debug(Log.DEBUG_METHOD.getMask(),
							"[DBTbased-BATCH] batch already exist in pkf_fs_tb_batch : "
									+ numbatch);
					
					// batch already exists in DB => duplicated (or go ignore
					// neops bug )
					if ((numbatch > 65535)
							|| (numbatch >= lastbatch)) {
						isDuplicate = true;
					} else {
						// batch exists. See if it is
						// possible to put it in a new batchid
						int newrealbatch = recalcBatchId(numbatch,
								lastbatch, hc);
						batch.setBatchId(newrealbatch);
						if (existBatch(devicebatch,
								hc, newrealbatch, dbTransaction)) {
							isDuplicate = true;
						} else {
							this.save(batch, dbTransaction, hc);
						}
					}
				} else {
					this.save(batch, dbTransaction, hc);
				}
			}

			// The exception is built with spoolable set to false, so a duplicate batch is reported
			// rather than retried.
			if (isDuplicate) {
				if (mBean != null) {
					mBean.addNbTransactionsRedondant(1);
				}
				throw new StorableException(
						"[DBTBasedBatch-ERROR] Batch already inserted : "
								+ batch.getBatchId() + ". Batch id in Index = "
								+ lastbatch, false);
			}

		}
	}
	
	// Rebuilds a batch id from the low 16 bits of numbatch and the high part
	// of (lastbatch + 1)
	public int recalcBatchId(int numbatch, int lastbatch, HostContext hc) {
		int valFFFF = 65535;
		int val10000 = 65536;
		int modul = 0;
		int cast_batch_id = 0;

		// Example with lastbatch = 70000: lastbatchInc = 70001, modul = 70001 / 65536 = 1, so the
		// result keeps the low 16 bits of numbatch and adds 65536.
		int lastbatchInc = lastbatch + 1;

		// What's the modulo?

		modul = (lastbatchInc) / (val10000);

		// FFFF will act as a mask for the first two bytes

		cast_batch_id = numbatch & valFFFF;

		// Example with numbatch = 5 and lastbatch = 70000: 5 & 65535 = 5, and 5 + 1 * 65536 =
		// 65541.
		int ret = cast_batch_id + (modul * val10000);

		hc.debug(Log.DEBUG_METHOD.getMask(),
				"[DBTbased-BATCH] fix batchId neops bug, numbatch = "
						+ numbatch + ", lastbatch = " + lastbatch
						+ ", returned = " + ret);
		return ret;
	}
	
	private boolean existBatch(Device device, HostContext hc,
			Integer batchId, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction)
			throws StorableException {
		boolean ret = false;
		// The batch id and device id are concatenated into the SQL text rather than bound as
		// parameters.
		String request = "select "
				+ FinancialRepository.PKFF_FS_TB_BATCH.BATCH_ID + " from "
				+ "PKF_FS_TB_BATCH" + " where "
				+ FinancialRepository.PKFF_FS_TB_BATCH.BATCH_ID + " = "
				+ batchId.toString() + " AND "
				+ FinancialRepository.PKFF_FS_TB_BATCH.DEVICE_ID + " = "
				+ device.getUniqueDeviceId().toString();
		Statement statement = null;
		ResultSet rs = null;
		try {
			statement = dbTransaction.getConnection().createStatement();
			rs = statement.executeQuery(request);
			if (rs.next()) {
				ret = true;
			}
			return ret;
		} catch (Exception e) {
			hc.debug(Log.FATAL_ERROR.getMask(),
					"[DBTBasedBatch-ERROR] Exception raised on getOpenDate :  "
							+ request.toString() + "\n" + e.getMessage());
			// Can't spool for other kind of exception (Null pointer...)
			boolean spoolable = false;
			// Only SQL errors can be spooled; integrity or bad-data states are final, and other
			// states such as a lost connection are retried later.
			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();
				// See if we can spool this exception
				if (sqlState != null
						&& (sqlState
								.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState
								.startsWith(StorableException.SQL99_BAD_DATA))) {
					// Can't spool if foreign constraint integrity violation
					// or
					// if bad data
					spoolable = false;
				} else {
					// Spool for other DB exception (for example DB down)
					spoolable = true;
				}
			}
			throw new StorableException(
					e,
					"[DBTBasedBatch-ERROR] : Exception in DBTBasedBatch getOpenDate  : ",
					spoolable);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				// If createStatement failed, statement is null here; the resulting exception is
				// swallowed by the empty catch.
				statement.close();
			} catch (Exception e) {
			}
		}
	}

	public Integer getLastBatchId(Device device, HostContext hc, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction)
		throws StorableException
	{
		String request = "select max("
			+ FinancialRepository.PKFF_FS_TB_BATCH.BATCH_ID 
			+ ") as MAX_BATCH_ID from "
			+ "PKF_FS_TB_BATCH" 
			+ " where "
			+ FinancialRepository.PKFF_FS_TB_BATCH.DEVICE_ID 
			+ " = "
			+ device.getUniqueDeviceId().toString();
		try
		{
			Statement statement = dbTransaction.getConnection()
					.createStatement();
			
			try
			{
				ResultSet rs = statement.executeQuery(request);
				if (rs.next())
				{
					// MAX of no rows yields SQL NULL, which getInt turns into 0, so a device with
					// no batches also gives 0.
					return (Integer)rs.getInt("MAX_BATCH_ID");
				}
				else
				{
					// max() always returns one row, so this branch is reached only if the driver
					// returns none.
					return 0;
				}
			}
			finally
			{
				try
				{
					statement.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		catch (Exception e)
		{
			hc.debug(Log.FATAL_ERROR.getMask(),
					"[DBTbasedBatch-ERROR] Exception raised on : "
							+ request.toString() + "\n" + e.getMessage());
			// Can't spool for other kind of exception (Null pointer...)
			boolean spoolable = false;
			if (e instanceof SQLException)
			{
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();
				// See if we can spool this exception
				if (sqlState != null
						&& (sqlState
								.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
								|| sqlState
										.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
								.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
				{
					// Can't spool if foreign constraint integrity violation
					// or
					// if bad data
					spoolable = false;
				}
				else
				{
					// Spool for other DB exception (for example DB down)
					spoolable = true;
				}
			}
			throw new StorableException(e, "[DBTBasedBatch-ERROR] : Exception in DBTBasedBatch getLastBatchId  : ",
					spoolable);
		}
		
	}// getLastBatchId - DBTBasedBatch
	
	public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> result)
	{
	}
		

	public Object load(Object id, HostContext hc) {
		return null;
	}

	public Collection<Object> loadAll(HostContext hc) {
		return null;
	}

	public void save(
			Object obj,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			HostContext hc) throws StorableException {

		final TBasedBatch batch = (TBasedBatch) obj;
		Device device = getDeviceOfBatch(batch, hc);
		QueryBuilder qbuilder = new QueryBuilder(hc);

		try {
			String insertRequest = qbuilder.createInsert(
					"PKF_FS_TB_BATCH",
					new Object[] {
							FinancialRepository.PKFF_FS_TB_BATCH.BATCH_ID,
							FinancialRepository.PKFF_FS_TB_BATCH.DEVICE_ID,
							FinancialRepository.PKFF_FS_TB_BATCH.OPEN_DATE,
							FinancialRepository.PKFF_FS_TB_BATCH.CLOSE_DATE,
							FinancialRepository.PKFF_FS_TB_BATCH.CLOSE_REASON },
					new Object[] { batch.getBatchId(),
							device.getUniqueDeviceId(),
							new Timestamp(batch.getOpenDate().getTime()),
							new Timestamp(batch.getCloseDate().getTime()),
							batch.getClosingReason().toString() });
			dbTransaction.doUpdate(insertRequest);
		} catch (SQLException ex) {
			boolean spoolable = false;
			String msg = ex.getMessage();
			// On a key violation the stored open date is compared with the batch's own date only
			// for the log message; the exception that follows is the same either way.
			if (msg != null && StorableException.isIntegrityViolationEx(ex)) {
				Date openDate = getOpenDate(hc, dbTransaction, batch.getBatchId(),
						device.getUniqueDeviceId());
				if ((openDate == null) || (openDate.getTime() != batch.getOpenDate().getTime())) {
					hc.debug(Log.WARNING.getMask(),
							"[DBTBasedBatch-ERROR] Batch is already stored in database, fake duplicated");
				} else {
					hc.debug(Log.WARNING.getMask(),
							"[DBTBasedBatch-ERROR] Batch is already stored in database, real duplicated");
				}
			}
			String sqlState = ex.getSQLState();
			if (sqlState != null
					&& (sqlState
							.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
							|| sqlState
									.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
							.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
				// Can't spool if foreign constraint integrity violation or
				// if bad data
				spoolable = false;
			} else {
				// Spool for other DB exception (for example DB down)
				spoolable = true;
			}
			throw new StorableException(ex,
					"[DBTBasedBatch-ERROR] SQLException raised on save",
					spoolable);
		} catch (Exception ex) {
			// Any non-SQL failure, such as a null date or closing reason, is marked spoolable.
			throw new StorableException(ex,
					"[DBTBasedBatch-ERROR] Exception raised on save", true);
		}

	}

	public void update(Object objectToUpdate,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,
			HostContext hc) {
	}

	/**
	 * Merge every TBasedCollectionChannel of each TBasedCollectionRecord if
	 * necessary (same collection from linked device, parkCode, deviceCode,
	 * collectId and CollectType) for avoiding DuplicateKeysException at
	 * insertion in DB.
	 * 
	 * @param records The TBasedRecords to modify (merged collects are removed
	 *            from each TBasedCollectionRecord)
	 */
	private void mergeSameCollect(List<TBasedRecord> records) {

		for (TBasedRecord record : records) {

			if ((Object) record instanceof TBasedCollectionRecord) {
				TBasedCollectionRecord collectionRecord = (TBasedCollectionRecord) (Object) record;
				List<TBasedCollectionChannel> collectsToRemove = new ArrayList<TBasedCollectionChannel>();

				// browse in a first way to find TBasedCollectionChannel to
				// merge
				for (int index = 0; index < collectionRecord.getCollectChannels().size(); index++) {
					TBasedCollectionChannel collectionChannel = collectionRecord
							.getCollectChannels().get(index);

					if (collectionChannel.isLinked()) {
						// try to merge this collect channel with another one
						for (int index2 = index; index2 < collectionRecord
								.getCollectChannels().size(); index2++) {
							TBasedCollectionChannel collectionChannel2 = collectionRecord
									.getCollectChannels().get(index2);

							if (collectionChannel.getParkCode().equals(
									collectionChannel2.getParkCode())
									&& collectionChannel.getDeviceCode()
											.equals(collectionChannel2
													.getDeviceCode())
									&& collectionChannel
											.getCollectionId()
											.equals(collectionChannel2
													.getCollectionId())
									&& collectionChannel.getCollectType()
											.equals(collectionChannel2
													.getCollectType())
									&& !collectionChannel
											.equals(collectionChannel2)) {

								// merge collectionChannel into
								// collectionChannel2
								collectionChannel2
										.setFromSrvId(collectionChannel
												.getFromPndId());
								// add collectionChannel into the list of
								// collects to remove
								collectsToRemove.add(collectionChannel);
							}
						}
					}
				}

				// actual remove from the collectionChannel List
				for (TBasedCollectionChannel collectToRemove : collectsToRemove) {
					collectionRecord.getCollectChannels()
							.remove(collectToRemove);
				}
			}
		}
	}

	/**
	 * Find the device concerned by the batch given as parameter. Only a
	 * {@link UnknownDeviceIdType} can be built with the pnd code and city
	 * number contained in the batch.
	 * 
	 * @param batch the batch to get the device from
	 * @return the concerning {@link Device}
	 * @throws StorableException if this operation fails or if no
	 *             {@link Device} corresponds to pnd code and city code
	 */
	private Device getDeviceOfBatch(TBasedBatch batch, HostContext hc)
			throws StorableException {
		// The device is found by city number and PnD code; a missing device is not spoolable,
		// while remote or aborted lookups are.
		UnknownDeviceIdType pndDevice = new UnknownDeviceIdType(batch
				.getCityNumber(), "" + batch.getPndCode());
		Device device = null;
		try {
			device = ((IFinancialServer) hc).getDevice(pndDevice);
			if (device == null) {
				throw new FailedRequestException(
						"No device correspond to this batch : " + pndDevice);
			} else {
				return device;
			}
		} catch (RemoteException e) {
			throw new StorableException(e.getMessage(), true);
		} catch (FailedRequestException e) {
			throw new StorableException(e.getMessage(), false);
		} catch (AbortedRequestException e) {
			throw new StorableException(e.getMessage(), true);
		}
	}

	
	/**
	 * Get open date of batchId & deviceId
	 * @param batchId [batchid]
	 * @param deviceId [deviceId]
	 * @return openDate of batchId for deviceId, or null if not found
	 * @throws StorableException exception occurred
	 */
	private Date getOpenDate(HostContext hc, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			Integer batchId, Integer deviceId) throws StorableException {

		String request = "select "
				+ FinancialRepository.PKFF_FS_TB_BATCH.OPEN_DATE + " from "
				+ "PKF_FS_TB_BATCH" + " where "
				+ FinancialRepository.PKFF_FS_TB_BATCH.BATCH_ID + " = "
				+ batchId.toString() + " AND "
				+ FinancialRepository.PKFF_FS_TB_BATCH.DEVICE_ID + " = "
				+ deviceId.toString();

		try {
			java.sql.Statement statement = dbTransaction.getConnection()
					.createStatement();
			try {
				ResultSet rs = statement.executeQuery(request);
				if (rs.next()) {
					// Returns the open date of the first matching row, or null after the finally
					// when no row matches.
					Timestamp ts = FinancialRepository.PKFF_FS_TB_BATCH.OPEN_DATE.getAsTimestamp(rs);
					return new Date(ts.getTime());
				}
			} finally {
				try {
					statement.close();
				} catch (Exception e) {
				}
			}
		}
		catch(Exception e) {
			hc.debug(Log.FATAL_ERROR.getMask(),
					"[DBTBasedBatch-ERROR] Exception raised on getOpenDate :  "
							+ request.toString() + "\n" + e.getMessage());
			// Can't spool for other kind of exception (Null pointer...)
			boolean spoolable = false;
			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();
				// See if we can spool this exception
				if (sqlState != null
						&& (sqlState
								.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState
								.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
								.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					// Can't spool if foreign constraint integrity violation
					// or
					// if bad data
					spoolable = false;
				} else {
					// Spool for other DB exception (for example DB down)
					spoolable = true;
				}
			}
			throw new StorableException(
					e,
					"[DBTBasedBatch-ERROR] : Exception in DBTBasedBatch getOpenDate  : ",
					spoolable);
		}

		return null;

	}// getOpenDate - DBTBasedBatch

}
