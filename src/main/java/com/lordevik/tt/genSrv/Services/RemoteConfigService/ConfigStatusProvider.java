/*
 * Keeps per-device configuration statuses in the current-status table, writes a history row for
 * each create or update, and publishes the changes as remove and update events. Create, update and
 * delete calls collect affected statuses in two pending lists, and fireNotifieChange later sends
 * them as ConfigStatusRemoveEvent and ConfigStatusUpdateEvent and empties them. The constructor
 * prepares the history sequence, loads status colors and severities from the database, and starts
 * a daily job. That job promotes due WAITING_APPLICATION statuses to APPLIED and deletes the
 * APPLIED statuses they replace. Read methods build SQL with the inherited query builder, read
 * rows through ResultIterator callbacks, and log query failures instead of throwing them.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ConfigStatusesDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.ConfigStatusesHistoDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.OrfStatusesDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusRemoveEvent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusUpdateEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.IConfigBatchFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The methods that change current-status rows (createConfigStatus, updateConfigStatus,
 * deleteConfigStatus, deleteConfigStatusesAndSubsets) hold both the instance monitor and the
 * m_configsStatusList lock. fireNotifieChange does the same. The pending updated and removed lists
 * are therefore only read or changed while that lock is held.
 */
public class ConfigStatusProvider extends AbstractConfigProvider implements IConfigStatusProvider{



	/** A day in milliseconds */
	private static final long MILLISECONDS_IN_A_DAY = 24 * 3600 * 1000;
	
	/** Idini property for application date hour */
	private static final String IDINI_HOUR_OF_APLLICATION_DATE_SCHEDULE = "applicationDateVerification.hour";

	/** Idini property for application date minutes */
	private static final String IDINI_MINUTE_OF_APLLICATION_DATE_SCHEDULE = "applicationDateVerification.minute";

	/** Lock guarding the status updates and the pending notification lists */
	private Object m_configsStatusList = new Object();



	/** Updated config status list for events notifier */
	private List<ConfigStatus> m_updatedConfigStatusList = new ArrayList<ConfigStatus>();

	/** Removed config status list for events notifier */
	private List<ConfigStatus> m_removedConfigStatusList = new ArrayList<ConfigStatus>();

	/** Sequence number for ConfigsStatusLog table (updates). */
	private SequenceNumber m_seqConfigStatusLogId = null;



	/**
	 * The order matters. The history sequence must exist before anything writes history rows, and
	 * the status registry must be filled before rows are turned into ConfigStatus objects. The
	 * daily job is scheduled last, so its first run finds both ready.
	 */
	public ConfigStatusProvider(final RemoteConfigService server) throws Exception {
		super(server);
		// Sets m_seqConfigStatusLogId. updateConfigStatus and createConfigStatus need it for every
		// history row.
		initSequenceNumber(server);
		// Fills the shared AbstractStatus objects with their color and severity before any status
		// lookup happens.
		createStatusesFromDb();
		// Can throw IOException or PropertyException while reading the schedule hour and minute,
		// which makes construction fail.
		initApplicationDateScheduler();
	}

	/**
	 * Initialize the config status log sequence number
	 * 
	 * @param hc
	 *            The host context
	 * @throws Exception
	 *             If the sequence number cannot be created.
	 */
	private void initSequenceNumber(final HostContext hc) throws Exception {
		// The manager is obtained per host context. The server passed to the constructor serves as
		// that context.
		SequenceNumberManager seqManager = SequenceNumberManager.getInstance(hc);
		SequenceNumberManager.SequenceIdentifier seqId;

		// configStatusLog id sequence.
		seqId = new SequenceNumberManager.SequenceIdentifier("PKF_RCS_CONFIG_STATUS_LOG",
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.CONFIG_STATUS_ID);
		// This sequence is the only source of CONFIG_STATUS_ID values for the history table in
		// this class. Callers take a number with getNumberAndLock and must call unlock when they
		// are done.
		m_seqConfigStatusLogId = seqManager.getSequenceNumber(seqId);
	}



	/**
	 * Initialize the scheduler for configs which start to take effect
	 * 
	 * @throws PropertyException
	 *             If a required idini property is missing.
	 */
	private void initApplicationDateScheduler() throws IOException, PropertyException {
		// Each provider instance gets its own Scheduler, bound to the server's host context. The
		// one action added below is its only job.
		Scheduler applicationDateScheduler = new Scheduler();
		applicationDateScheduler.setHostContext(m_server);
		PropertyReader rdr = m_server.getPropertyReader();
		// Both values default to 0 when the properties are absent, so the job runs at midnight by
		// default. The long read from the properties is narrowed to int.
		int hour = (int) rdr.getAsLong(IDINI_HOUR_OF_APLLICATION_DATE_SCHEDULE, 0);
		int minute = (int) rdr.getAsLong(IDINI_MINUTE_OF_APLLICATION_DATE_SCHEDULE, 0);

		// Create the first scheduled date at specified hour
		Calendar cal = Calendar.getInstance();
		// Clearing seconds and milliseconds makes the first run fall exactly on hour:minute:00.000
		// of the current day.
		cal.clear(Calendar.MILLISECOND);
		cal.clear(Calendar.SECOND);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		Date scheduledDate = cal.getTime();
		// Today at specified time already past
		if (scheduledDate.before(new Date(System.currentTimeMillis()))) {
			// Execute tomorrow
			cal.add(Calendar.DATE, 1);
			scheduledDate = cal.getTime();
		}
		// On a daily basis
		applicationDateScheduler.addAction(new ApplicationDateAction(), null, scheduledDate, MILLISECONDS_IN_A_DAY);
	}



	/**
	 * This class is used to define the scheduled action for config status
	 * definition
	 */
	private class ApplicationDateAction implements Schedulable {


		/**
		 * Promotes every WAITING_APPLICATION status whose subset's server-time application date is
		 * now or earlier to APPLIED, unless its param type is a batch-file config. Before each
		 * promotion it deletes the APPLIED statuses that the promoted one replaces, then publishes
		 * all changes.
		 */
		@Override
		public void executeSchedule(final Scheduler.ScheduledAction item, final Object obj) {
			// One timestamp is taken per run. It serves both as the query cutoff and as the
			// modification date written to every status promoted in this run.
			Date date = new Date();
			// The query joins the current-status table with the subsets table on CONFIG_SUBSET_ID.
			// It keeps rows whose download status is WAITING_APPLICATION and returns only device,
			// param type and subset ids.
			Object[] objTbl = new Object[]{"PKF_RCS_CONFIG_STATUS_CURRENT",
					"PKF_RCS_CONFIG_SUBSETS"};
			Object[] objRet = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID};
			Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID};
			Object[] testValues = new Object[]{new Integer[]{DownloadStatus.WAITING_APPLICATION.getStatusId()},
					RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID};
			StringBuffer queryBuffer = new StringBuffer();
			queryBuffer.append(m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, false));
			queryBuffer.append(" AND ");
			// Adds the cutoff: the subset's DATE_TZ_SERVER_APPLIED must be less than or equal to
			// the run timestamp, so a subset due exactly now is included.
			m_queryBuilder.appendClause(queryBuffer, RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED,
					date, "<=");
			// order by date
			queryBuffer.append(" ORDER BY ");
			queryBuffer.append(RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED.toString());
			String strQuery = queryBuffer.toString();

			try {
				// Rows are collected first and written only after executeQuery returns. No update
				// or delete runs while the result set is still being read.
				final List<ConfigStatus> statusesToUpdate = new ArrayList<ConfigStatus>();
				m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {

					@Override
					public boolean process(final int iIndex, final ResultSet result,
							final Object obj) throws SQLException {
						try {
							// Only the three key columns are read. The ConfigStatus built below
							// has its key and param type set, and its other fields are set only
							// through the setters called before the update.
							Integer deviceId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID.getAsInteger(result);
							Integer paramTypeId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID.getAsInteger(result);
							Integer configSubSetId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID.getAsInteger(result);

							// The ParamType comes from the server's param type provider. Its
							// config class decides below whether the row is promoted.
							statusesToUpdate.add(new ConfigStatus(deviceId, m_server.getParamTypeProvider()
									.getParamType(paramTypeId), configSubSetId));

							return true;
						} catch (SQLException e) {
							throw e;
						} catch (Exception e) {
							m_server.debug("In ApplicationDateAction.executeSchedule(): " + e.getMessage(), Log.EXCEPTION,
									this);
							m_server.logEvent(e);
						}
						return true;
					}
				});
				// Rows are processed one by one. If one throws, the outer catch stops the loop,
				// and the statuses already changed stay changed in the database.
				for (ConfigStatus updatedStatus : statusesToUpdate) {
					ParamType paramType = updatedStatus.getParamType();
					// Param types whose config class implements IConfigBatchFile are skipped.
					// Their statuses stay WAITING_APPLICATION after this run.
					if (!IConfigBatchFile.class.isAssignableFrom(paramType.getConfigClass())) {
						updatedStatus.setModificationDate(date);
						updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                                                // The verification status is reset to
                                                // WAITING_VERIFICATION, because the promoted config
                                                // has not yet been checked.
                                                updatedStatus.setVerificationStatus(VerificationStatus.WAITING_VERIFICATION);
                                                // Deleting all historic configStatus in the same set of current one
                                                Collection<ConfigStatus> currentStatuses = getConfigStatuses(updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId(), DownloadStatus.APPLIED, true, true);

                                                // Counterpart param type whose applied statuses are removed as well
                                                Integer newParamTypeID = null;
                                                // Maps certain param type ids to a counterpart id
                                                // whose APPLIED statuses are deleted as well. Pairs
                                                // such as 33/130, 64/135, 114/660 and 115/661 point
                                                // at each other. Any id not listed gets no
                                                // counterpart. The same table appears in
                                                // updateWaitingConfigStatus.
                                                switch(updatedStatus.getParamType().getParamTypeId()){
                                                    case 33: 
                                                        newParamTypeID = 130;
                                                        break;
                                                    case 56: 
                                                        newParamTypeID = MiscConfigObject.TL_PARK_STD_10_USERS;
                                                        break;
                                                    case 57: 
                                                        newParamTypeID = MiscConfigObject.TL_PARK_BC_10_USERS;
                                                        break;
                                                    case 64: 
                                                        newParamTypeID = 135;
                                                        break;
                                                    case 114: 
                                                        newParamTypeID = 660;
                                                        break;
                                                    case 115: 
                                                        newParamTypeID = 661;
                                                        break;
                                                    case 130: 
                                                        newParamTypeID = 33;
                                                        break;
                                                    case 135: 
                                                        newParamTypeID = 64;
                                                        break;
                                                    case 609: 
                                                        newParamTypeID = MiscConfigObject.VDP_TL_TICKET_RECEIPT_10_USERS;
                                                        break;
                                                    case 656: 
                                                        newParamTypeID = 56;
                                                        break;
                                                    case 657: 
                                                        newParamTypeID = 57;
                                                        break;
                                                    case 659: 
                                                        newParamTypeID = 609;
                                                        break;
                                                    case 660: 
                                                        newParamTypeID = 114;
                                                        break;
                                                    case 661: 
                                                        newParamTypeID = 115;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                
                                                // getConfigStatuses builds and returns an ArrayList,
                                                // so the counterpart's APPLIED statuses can be
                                                // appended to it directly.
                                                if (newParamTypeID != null){
                                                    currentStatuses.addAll(getConfigStatuses(updatedStatus.getUniqueDeviceId(), newParamTypeID, DownloadStatus.APPLIED, true, true));
                                                }
                                                
                                                // Each deletion puts the status in the pending
                                                // removed list when a row was actually deleted. The
                                                // finally block below publishes those entries.
                                                for (ConfigStatus configStatus : currentStatuses) {
                                                        deleteConfigStatus(configStatus);
                                                }
                                                
						m_server.debug(
								"Config application date has been passed, so downloadStatus changed to Applied (deviceId="
										+ updatedStatus.getUniqueDeviceId() + "/paramTypeId="
										+ updatedStatus.getParamType().getParamTypeId() + "/configSubSetIdId="
										+ updatedStatus.getConfigSubSetId() + ")", Log.DEBUG, this);
						// The update puts the promoted status in the pending updated list and
						// writes a history row under a new sequence id.
						updateConfigStatus(updatedStatus);
					}
				}

			} catch (Exception e) {
				m_server.debug("In ApplicationDateAction.executeSchedule(): " + e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			} finally {
				// Runs even after a failure, so deletions and updates done before the error are
				// still announced. It also sends removals made by other callers that were still
				// pending.
				fireNotifieChange();
			}
		}

		/**
		 * Only a text description of the job for the Scheduler. It has no effect on what the job
		 * does.
		 */
		@Override
		public String getScheduleDescription() {
			return "Action to update DownloadStatus from AW to AP";
		}
	}
	
	/**
	 * Called once from the constructor. It prepares the DownloadStatus and VerificationStatus
	 * registries, then copies color and severity from each PKF_RCS_STATUS row onto the matching
	 * status object.
	 */
	private void createStatusesFromDb() throws Exception{
		// The two init calls must run before AbstractStatus.getStatus is used below, because the
		// rows are matched against the status objects they register.
		DownloadStatus.init();
		VerificationStatus.init();
		Object objTbl[] = {"PKF_RCS_STATUS"};
		Object[] objRet = {RemoteConfigRepository.PKF_RCS_STATUS.STATUS_ID,
				RemoteConfigRepository.PKF_RCS_STATUS.STATUS_COLOR,
				RemoteConfigRepository.PKF_RCS_STATUS.SEVERITY};
		
		// No test fields are given, so every row of PKF_RCS_STATUS is read.
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl);
		
		final StringBuffer strLoadingTrace = new StringBuffer("Statuses loaded from DB are : ");
		
		 m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>(){

				@Override
				public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException{
				Integer statusId = RemoteConfigRepository.PKF_RCS_STATUS.STATUS_ID.getAsInteger(result);
				String statusColor = RemoteConfigRepository.PKF_RCS_STATUS.STATUS_COLOR.getAsString(result);
				Integer severity = RemoteConfigRepository.PKF_RCS_STATUS.SEVERITY.getAsInteger(result);
				// The id from the row selects an already registered status object. Changing its
				// color and severity here changes it for every later getStatus or getStatuses
				// caller.
				AbstractStatus status = AbstractStatus.getStatus(statusId);
				status.setColor(statusColor);
				status.setSeverity(severity);
				// Each loaded status is appended through its toString, separated by spaces, and
				// the whole line is logged once the query ends.
				strLoadingTrace.append(status);
				strLoadingTrace.append(" ");
				
				return true;
			}
			 });
		 m_server.debug(strLoadingTrace.toString(), Log.DEBUG, this);
	}
	

	/**
	 * Overwrites the mutable columns of one current-status row, found by device, param type and
	 * subset, and then writes a history row. A SQL failure in either step is logged and rethrown.
	 * Callers must call fireNotifieChange later to publish the change.
	 */
	public synchronized void updateConfigStatus(final ConfigStatus configStatus) throws Exception {
		synchronized (m_configsStatusList) {
			// Update current status in the database
			m_server.debug("Update this config status :" + configStatus);
			// Only modification date, download date, download status, verification status and
			// received config are written. The downloaded config id and hash in the current row
			// stay unchanged.
			String currentQuery = buildCurrentConfigStatusUpdateQuery(configStatus.getUniqueDeviceId(),
					configStatus.getParamType().getParamTypeId(), configStatus.getConfigSubSetId(),
					configStatus.getDownloadStatus(), configStatus.getVerificationStatus(),
					configStatus.getReceivedConfig(), configStatus.getModificationDate(), configStatus.getDownloadDate());

			Transaction transact = null;
			try {
				transact = m_dbConnection.getTransaction();
				// The status is queued for an update event only when at least one row matched. An
				// update for a key with no current row sends no event, but it still gets a history
				// row.
				if (transact.executeUpdate(currentQuery) > 0) {
					m_updatedConfigStatusList.add(configStatus);
				}
			} catch (Exception e) {
				m_server.debug("In ConfigStatusProvider.updateConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
				// A failure here is rethrown before the history step, so no sequence number is
				// taken and no history row is written.
				throw e;
			} finally {
				if (transact != null) {
					transact.close();
				}
			}

			// Log the change in the history table, in a separate transaction
			int configStatusId = m_seqConfigStatusLogId.getNumberAndLock();
			// The id was just taken with getNumberAndLock. The sequence stays locked until the
			// finally block below unlocks it, whether or not the history insert succeeds.
			String historicQuery = buildHistoricConfigStatusCreateQuery(configStatusId, configStatus.getUniqueDeviceId(),
					configStatus.getParamType().getParamTypeId(), configStatus.getDownloadedConfig(),
					configStatus.getConfigSubSetId(), configStatus.getDownloadStatus(), configStatus.getReceivedConfig(),
					configStatus.getVerificationStatus(), configStatus.getModificationDate(),
					configStatus.getDownloadDate());
			// The history insert runs in its own transaction, separate from the current-row update
			// above.
			transact = null;
			try {
				transact = m_dbConnection.getTransaction();
				// Unlike the current-row step, the result of doUpdate is not checked, so the
				// history write does not affect the pending event lists.
				transact.doUpdate(historicQuery);
			} catch (Exception e) {
				m_server.debug("In ConfigStatusProvider.updateDownloadStatus(): " + e.getMessage(), Log.EXCEPTION, this);
				throw e;
			} finally {
				if (transact != null) {
					transact.close();
				}
				// Releases the sequence lock taken before the insert, also when the insert threw.
				m_seqConfigStatusLogId.unlock();
			}
		}
	}

	/**
	 * Inserts one current-status row from a ConfigStatus and then writes a history row with the
	 * same values under a new sequence id. As with updates, events are only queued here.
	 */
	public synchronized void createConfigStatus(ConfigStatus configStatus) throws Exception {
		synchronized (m_configsStatusList) {
			// Update current status in the database
			String currentQuery = buildCurrentConfigStatusCreateQuery(configStatus.getUniqueDeviceId(),
					configStatus.getDownloadedConfig(), configStatus.getConfigSubSetId(),
					configStatus.getDownloadStatus(), configStatus.getReceivedConfig(),
					configStatus.getVerificationStatus(), configStatus.getModificationDate(), configStatus.getDownloadDate());

			Transaction transact = null;
			try {
				transact = m_dbConnection.getTransaction();
				try {
					// The status is queued for an update event only when the insert reported at
					// least one row.
					if (transact.executeUpdate(currentQuery) > 0) {
						m_updatedConfigStatusList.add(configStatus);
					}
				} catch (SQLException e) {
					// ORA-00001 is Oracle's unique-constraint violation. An insert for a key that
					// already exists is therefore ignored, and the status is not queued for
					// notification. The history row below is still written. Any other SQL error is
					// rethrown.
					if (!e.getMessage().contains("ORA-00001")) {
						// if the insert fail on unique key (expected) the error
						// is ignored
						throw e;
					}
				}
			} catch (Exception e) {
				m_server.debug("In ConfigStatusProvider.updateDownloadStatus(): " + e.getMessage(), Log.EXCEPTION, this);
				throw e;
			} finally {
				if (transact != null) {
					transact.close();
				}
			}

			// Log the change in the history table, in a separate transaction
			int configStatusId = m_seqConfigStatusLogId.getNumberAndLock();
			// The downloaded config goes to the history row exactly as in the current row, so both
			// tables carry the same config id for this change.
			String historicQuery = buildHistoricConfigStatusCreateQuery(configStatusId, configStatus.getUniqueDeviceId(),
					configStatus.getParamType().getParamTypeId(), configStatus.getDownloadedConfig(),
					configStatus.getConfigSubSetId(), configStatus.getDownloadStatus(), configStatus.getReceivedConfig(),
					configStatus.getVerificationStatus(), configStatus.getModificationDate(),
					configStatus.getDownloadDate());
			transact = null;
			try {
				transact = m_dbConnection.getTransaction();
				transact.doUpdate(historicQuery);
			} catch (Exception e) {
				m_server.debug("In ConfigStatusProvider.updateDownloadStatus(): " + e.getMessage(), Log.EXCEPTION, this);
				throw e;
			} finally {
				if (transact != null) {
					transact.close();
				}
				m_seqConfigStatusLogId.unlock();
			}
		}
	}

	/**
	 * Deletes the current-status row with this device, param type and subset. No history row is
	 * written. The status is queued for a remove event only when a row was actually deleted.
	 */
	public synchronized void deleteConfigStatus(ConfigStatus configStatus) throws Exception {
		synchronized (m_configsStatusList) {
			// Delete current status in the database
			String currentQuery = buildCurrentConfigStatusDeleteQuery(configStatus.getUniqueDeviceId(),
					configStatus.getParamType().getParamTypeId(), configStatus.getConfigSubSetId());

			Transaction transact = null;
			try {
				transact = m_dbConnection.getTransaction();
				// A delete that matches nothing leaves the pending lists unchanged, so deleting
				// the same status twice queues it once.
				if (transact.executeUpdate(currentQuery) > 0) {
					m_removedConfigStatusList.add(configStatus);
				}
			} catch (Exception e) {
				m_server.debug("In ConfigStatusProvider.deleteConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
				throw e;
			} finally {
				if (transact != null) {
					transact.close();
				}
			}
		}
	}

	/**
	 * Returns the current statuses of one device, joined with their subsets. The param type and
	 * status filters apply only when they are non-null, and the subset filter only when it is not
	 * 0.
	 */
	public Collection<ConfigStatus> getConfigStatuses(final Integer deviceId, Integer paramTypeId, Integer configSubsetIdId, DownloadStatus status,
			final boolean withDownloadedConfig,final boolean withReceivedConfig) {
		final Collection<ConfigStatus> currentConfigs = new ArrayList<ConfigStatus>();
		// A null device returns an empty list without running a query.
		if (deviceId == null) {
			return currentConfigs;
		}
		Object[] objTbl = new Object[]{"PKF_RCS_CONFIG_STATUS_CURRENT",
				"PKF_RCS_CONFIG_SUBSETS"};
		// The first pair of test values is the join: the status's subset id must equal the subsets
		// table's subset id. The second pair restricts the rows to the requested device.
		Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID};
		Object[] testValues = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID, deviceId};
		StringBuffer queryBuffer = new StringBuffer("");
		queryBuffer.append(m_queryBuilder.createEquals(getAllConfigStatusFields(), objTbl, testFields, testValues, false));
		
		// Each optional clause is appended with a leading AND after the equality clause built
		// above.
		if (paramTypeId != null){
			queryBuffer.append(" AND ");
			m_queryBuilder.appendClause(queryBuffer,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID, paramTypeId, "=");
		}
		if (status != null) {
			queryBuffer.append(" AND ");
			m_queryBuilder.appendClause(queryBuffer,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID, status.getStatusId(), "=");
		}
		// A subset id of 0 means any subset. For example, passing 0 with paramTypeId 33 returns
		// every subset for param type 33 on that device.
		if(configSubsetIdId.intValue() != 0){
			queryBuffer.append(" AND ");
			m_queryBuilder.appendClause(queryBuffer,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID, configSubsetIdId.intValue(), "=");
		}
		
		try {
			m_dbConnection.executeQuery(queryBuffer.toString(), null, new ResultIterator<Object>() {

				@Override
				public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
					try {
						// The with-flags decide whether the downloaded and received config objects
						// are also loaded. Loading them costs one extra lookup per row.
						ConfigStatus configStatus = createConfigStatus(withDownloadedConfig,withReceivedConfig, result);
						currentConfigs.add(configStatus);
						
					} catch (SQLException e) {
						throw e;
					} catch (Exception e) {
						m_server.debug("In getCurrentConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
						m_server.logEvent(e);
					}
					return true;
				}
			});
		} catch (Exception e) {
			// A query failure is logged, and whatever was collected so far is returned. A caller
			// gets the same empty list whether the query failed or matched nothing.
			m_server.debug("In getCurrentConfigs(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}

		return currentConfigs;
	}
	
    /**
     * Returns the current statuses of one device whose download status is APPLIED, DOWNLOADING,
     * WAITING_DOWNLOAD, WAITING_APPLICATION or, when downloaderror is true, also DOWNLOAD_ERROR.
     * The downloaded config is loaded for each row, the received config is not.
     */
    public Collection<ConfigStatus> getConfigStatusesForAutoDownload(final Integer deviceId, final Boolean downloaderror) {
        final Collection<ConfigStatus> currentConfigs = new ArrayList<ConfigStatus>();
        // A null device returns an empty list without running a query.
        if (deviceId == null) {
            return currentConfigs;
        }
        Object[] objTbl = new Object[] { "PKF_RCS_CONFIG_STATUS_CURRENT",
        "PKF_RCS_CONFIG_SUBSETS" };
        Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID,
        RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID };
        Object[] testValues = new Object[] { RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID, deviceId };
        StringBuffer queryBuffer = new StringBuffer("");
        queryBuffer.append(m_queryBuilder.createEquals(getAllConfigStatusFields(), objTbl, testFields, testValues, false));
        // The IN list is written by hand from the statuses' ids instead of through the query
        // builder.
        queryBuffer.append(" AND "+RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID+" IN ");
        queryBuffer.append(" ( " + DownloadStatus.APPLIED.getStatusId() + ",");
        queryBuffer.append(DownloadStatus.DOWNLOADING.getStatusId() + ",");
        queryBuffer.append(DownloadStatus.WAITING_DOWNLOAD.getStatusId() + ",");
        // downloaderror is unboxed here, so the caller has to supply true or false.
        if(downloaderror){
                queryBuffer.append(DownloadStatus.DOWNLOAD_ERROR.getStatusId() + ",");
        }
        // WAITING_APPLICATION is always the last entry and closes the parenthesis. Every earlier
        // entry ends in a comma, so the list stays valid with or without DOWNLOAD_ERROR.
        queryBuffer.append(DownloadStatus.WAITING_APPLICATION.getStatusId() + ")");

        try {
            m_dbConnection.executeQuery(queryBuffer.toString(), null, new ResultIterator<Object>() {
                @Override
                public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
                    try {
                        // Only the downloaded config is resolved; the received config stays unset
                        // on these statuses.
                        ConfigStatus configStatus = createConfigStatus(true, false, result);
                        currentConfigs.add(configStatus);

                        return true;
                    } catch (SQLException e) {
                        throw e;
                    } catch (Exception e) {
                        m_server.debug("In getCurrentConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
                        m_server.logEvent(e);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            m_server.debug("In getCurrentConfigs(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }

        return currentConfigs;
    }

	/**
	 * Wraps the single device id in a one-element list and delegates to the collection overload.
	 * There is no subset filter.
	 */
	public Collection<ConfigStatus> getConfigStatuses(Integer deviceId, Integer paramTypeId, DownloadStatus status,
			boolean withDownloadedConfig, boolean withReceivedConfig) {
		return getConfigStatuses(Collections.singletonList(deviceId), paramTypeId, status, withDownloadedConfig, withReceivedConfig);
	}
	
	/**
	 * Same query as the subset-filtered overload, but for several devices and without a subset
	 * filter. The device collection itself is handed to createEquals as the device test value.
	 */
	public Collection<ConfigStatus> getConfigStatuses(Collection<Integer> deviceId, Integer paramTypeId, DownloadStatus status,
			final boolean withDownloadedConfig,final boolean withReceivedConfig) {
		final Collection<ConfigStatus> currentConfigs = new ArrayList<ConfigStatus>();
		// An empty collection returns an empty list without running a query.
		if (deviceId.isEmpty()) {
			return currentConfigs;
		}
		Object[] objTbl = new Object[]{"PKF_RCS_CONFIG_STATUS_CURRENT",
				"PKF_RCS_CONFIG_SUBSETS"};
		Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID};
		Object[] testValues = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID, deviceId};
		StringBuffer queryBuffer = new StringBuffer("");
		queryBuffer.append(m_queryBuilder.createEquals(getAllConfigStatusFields(), objTbl, testFields, testValues, false));
		
		if (paramTypeId != null){
			queryBuffer.append(" AND ");
			m_queryBuilder.appendClause(queryBuffer,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID, paramTypeId, "=");
		}
		if (status != null) {
			queryBuffer.append(" AND ");
			m_queryBuilder.appendClause(queryBuffer,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID, status.getStatusId(), "=");
		}
		
		try {
			m_dbConnection.executeQuery(queryBuffer.toString(), null, new ResultIterator<Object>() {

				@Override
				public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
					try {
						ConfigStatus configStatus = createConfigStatus(withDownloadedConfig,withReceivedConfig, result);
						currentConfigs.add(configStatus);
						
					} catch (SQLException e) {
						throw e;
					} catch (Exception e) {
						m_server.debug("In getCurrentConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
						m_server.logEvent(e);
					}
					return true;
				}
			});
		} catch (Exception e) {
			m_server.debug("In getCurrentConfigs(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}

		return currentConfigs;
	}

	/**
	 * Maps each matching subset id to the downloaded config ids of one device. The param type and
	 * status filters are optional, and no join with the subsets table is made.
	 */
	public MultiHashMap<Integer, Integer> getDownloadConfigs(Integer deviceId, Integer paramTypeId, DownloadStatus status) {
		final MultiHashMap<Integer, Integer> currentConfigs = new MultiHashMap<Integer, Integer>();
		Object[] objTbl = new Object[]{"PKF_RCS_CONFIG_STATUS_CURRENT"};
		Object[] objRet = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID};
		Object[] testFields;
		Object[] testValues;
		// Exactly one of four field and value sets is chosen. With both param type and status
		// given, all three columns are tested. With only one given, device plus that column is
		// tested. With neither, only the device is tested.
		if (paramTypeId != null){
			if (status != null){
				testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
						RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID,
						RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID};
				testValues = new Object[]{deviceId,paramTypeId,status.getStatusId()};
			}else{
				testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
						RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID};
				testValues = new Object[]{deviceId,paramTypeId};
			}
		}else if (status != null){
			testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID};
			testValues = new Object[]{deviceId,status.getStatusId()};
		}else{
			testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID};
			testValues = new Object[]{deviceId};
		}
		// Only CONFIG_SUBSET_ID and DOWNLOADED_CONFIG_ID are selected, which is all that process
		// reads.
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl,testFields,testValues, false);

		try {
			m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {

				@Override
				public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
					try {
						Integer configSubSetId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID.getAsInteger(result);

						Integer downloadConfigId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID.getAsInteger(result);
						// A downloaded config id of 0 is stored as null, so a subset with no
						// downloaded config still appears as a key.
						if (downloadConfigId == 0){
							downloadConfigId = null;
						}
						// The MultiHashMap can hold several config ids under one subset id. keySet
						// then gives each distinct subset once.
						currentConfigs.put(configSubSetId,downloadConfigId);
					} catch (SQLException e) {
						throw e;
					} catch (Exception e) {
						m_server.debug("In getCurrentConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
						m_server.logEvent(e);
					}
					return true;
				}
			});
		} catch (Exception e) {
			m_server.debug("In getCurrentConfigs(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}

		return currentConfigs;
	}
	/**
	 * Returns the param type id of every current-status row matching one device and one subset,
	 * optionally restricted to one download status. Ids appear once per row, so a repeated id is
	 * not collapsed.
	 */
	public Collection<Integer> getParamTypeIds(Integer deviceId, Integer configSubsetId, DownloadStatus status) {
		final Collection<Integer> paramTypeIds = new ArrayList<Integer>();
		Object[] objTbl = new Object[]{"PKF_RCS_CONFIG_STATUS_CURRENT"};
		Object[] objRet = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID};
		Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID};
		Object[] testValues = new Object[]{deviceId,configSubsetId};
		
		StringBuffer queryBuffer = new StringBuffer("");
		queryBuffer.append(m_queryBuilder.createEquals(objRet, objTbl,testFields,testValues, false));
		if (status != null){
			queryBuffer.append(" AND ");
			m_queryBuilder.appendClause(queryBuffer,
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID, status.getStatusId(), "=");
		}
		
		try {
			m_dbConnection.executeQuery(queryBuffer.toString(), null, new ResultIterator<Object>() {

				@Override
				public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
					try {
						paramTypeIds.add(RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID.getAsInteger(result));
					} catch (SQLException e) {
						throw e;
					} catch (Exception e) {
						m_server.debug("In getParamTypeIds(): " + e.getMessage(), Log.EXCEPTION, this);
						m_server.logEvent(e);
					}
					return true;
				}
			});
		} catch (Exception e) {
			m_server.debug("In getCurrentConfigs(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}

		return paramTypeIds;
	}

	/**
	 * Builds the INSERT for a current-status row. Param type id, downloaded config id and hash are
	 * all taken from config, so config must not be null. A null status or a null verification
	 * config is written as a null column.
	 */
	private String buildCurrentConfigStatusCreateQuery(Integer deviceId, ISimpleConfig config,
			Integer configSubSetId, AbstractStatus downloadStatus, ISimpleConfig verifConfig, AbstractStatus verifStatus, Date modifDate,
			Date downloadDate) {
		String table = "PKF_RCS_CONFIG_STATUS_CURRENT";
		Object fields[] = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_STATUS_MODIFIED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_CONFIG_DOWNLOADED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.VERIFICATION_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.RECEIVED_CONFIG_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.HASH};
		// Values line up with the fields array by position. Changing the order of one array
		// without the other puts values into the wrong columns.
		Object values[] = new Object[]{deviceId, config.getParamType().getParamTypeId(), configSubSetId, modifDate,
				downloadDate, downloadStatus != null ? downloadStatus.getStatusId() : null, config.getDbUniqueId(),
				verifStatus != null ? verifStatus.getStatusId() : null, verifConfig != null ? verifConfig.getDbUniqueId() : null, config.getHash()};

		return m_queryBuilder.createInsert(table, fields, values, 8);
	}

	/**
	 * Builds the INSERT for a history row under the id from the history sequence. Unlike the
	 * current-row insert, the param type id comes in separately and the downloaded config may be
	 * null. No hash column is written.
	 */
	private String buildHistoricConfigStatusCreateQuery(Integer configStatusId, Integer deviceId, Integer paramId, ISimpleConfig downloadedConfig,
			Integer configSubSetId, AbstractStatus downloadStatus, ISimpleConfig verifConfig, AbstractStatus verifStatus,
			Date modifDate, Date downloadDate) {
		String table = "PKF_RCS_CONFIG_STATUS_LOG";
		Object fields[] = new Object[]{
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.CONFIG_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DEVICE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.PARAM_TYPE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.CONFIG_SUBSET_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DATE_STATUS_MODIFIED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DATE_CONFIG_DOWNLOADED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DOWNLOAD_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DOWNLOADED_CONFIG_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.VERIFICATION_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.RECEIVED_CONFIG_ID};
		// Each nullable object is turned into its id or into null. For example, a status with no
		// received config writes null into RECEIVED_CONFIG_ID.
		Object values[] = new Object[]{configStatusId, deviceId, paramId, configSubSetId, modifDate,
				downloadDate, downloadStatus != null ? downloadStatus.getStatusId() : null,
				downloadedConfig != null ? downloadedConfig.getDbUniqueId() : null,
				verifStatus != null ? verifStatus.getStatusId() : null,
				verifConfig != null ? verifConfig.getDbUniqueId() : null};

		return m_queryBuilder.createInsert(table, fields, values, 8);
	}

	/**
	 * Sends the queued changes as two events, removals first and updates second, and removes what
	 * was sent from the pending lists. Both events are fired while the lock is held.
	 */
	public synchronized void fireNotifieChange() {
		synchronized (m_configsStatusList) {
			if (!m_removedConfigStatusList.isEmpty()) {
				// The event receives a copy, so statuses queued after this point do not change the
				// list already handed out.
				List<ConfigStatus> copyRemConfigStatusList = new ArrayList<ConfigStatus>(m_removedConfigStatusList.size());
				for (ConfigStatus cs : m_removedConfigStatusList) {
					copyRemConfigStatusList.add(cs);
				}
				m_server.fireEvent(new ConfigStatusRemoveEvent(copyRemConfigStatusList));
				// Only the copied entries are removed from the pending list, using ConfigStatus
				// equality.
				m_removedConfigStatusList.removeAll(copyRemConfigStatusList);
				// This situation may be possible if a config status is firstly
				// deleted and then updated
				m_updatedConfigStatusList.removeAll(copyRemConfigStatusList);
			}
			// Runs after the removed entries have been taken out of the updated list. A status
			// that was both updated and deleted in one batch is therefore announced only as
			// removed.
			if (!m_updatedConfigStatusList.isEmpty()) {
				List<ConfigStatus> copyUpdConfigStatusList = new ArrayList<ConfigStatus>(m_updatedConfigStatusList.size());
				for (ConfigStatus cs : m_updatedConfigStatusList) {
					copyUpdConfigStatusList.add(cs);
				}
				m_server.fireEvent(new ConfigStatusUpdateEvent(copyUpdConfigStatusList));
				m_updatedConfigStatusList.removeAll(copyUpdConfigStatusList);
			}
		}
	}

	/**
	 * Builds the UPDATE for one current-status row, keyed by device, param type and subset. The
	 * five columns are always written, so a null status or a null received config clears the
	 * stored value.
	 */
	private String buildCurrentConfigStatusUpdateQuery(Integer deviceId, Integer paramTypeId,
			Integer configSubSetId, AbstractStatus status, AbstractStatus verifStatus, ISimpleConfig verifConfig, Date modifDate, Date downloadDate) {
		String table = "PKF_RCS_CONFIG_STATUS_CURRENT";
		Object fields[] = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_STATUS_MODIFIED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_CONFIG_DOWNLOADED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.VERIFICATION_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.RECEIVED_CONFIG_ID};
		Object values[] = new Object[]{modifDate, downloadDate, status != null ? status.getStatusId() : null,
				verifStatus != null ? verifStatus.getStatusId() : null, verifConfig != null ? verifConfig.getDbUniqueId() : null};
		Object testFields[] = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID};
		Object testValues[] = new Object[]{deviceId, paramTypeId, configSubSetId};

		return m_queryBuilder.createUpdate(table, fields, values, testFields,
				testValues, 8);
	}
	/**
	 * Builds a DELETE keyed by the same three columns as the update, so it removes at most the
	 * rows the update would touch.
	 */
	private String buildCurrentConfigStatusDeleteQuery(Integer deviceId, Integer paramTypeId, Integer configSubSetId) {
		String table = "PKF_RCS_CONFIG_STATUS_CURRENT";
		Object testFields[] = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID};
		Object testValues[] = new Object[]{deviceId, paramTypeId, configSubSetId};

		return m_queryBuilder.createDelete(table, testFields, testValues);
	}

    /**
     * Streams statuses that match the filter description into the remote iterator. The filter is
     * resolved by FilterResolver against the default query executor rather than by SQL built here.
     */
    @Override
    public void getConfigStatuses(RemoteIterator<ConfigStatus> ri, IFdp fdp) {
        try {
            // Load statuses. No search by accepted filters in DB -> search in resolver
            FilterResolver fr = new FilterResolver(new PropertyReader(new Properties()), "");
            ConfigStatusesDBMapper mapper = new ConfigStatusesDBMapper(ri, -1, m_queryBuilder, m_server);
            fr.processAccepted(fdp, m_dbConnection.getDefaultQueryExecutor(), mapper);
        } catch (Exception e) {
            m_server.debug("Unable to load configStatus from db", Log.EXCEPTION, this);
            m_server.debug(e, Log.EXCEPTION, this);
        } finally {
            // setHasNoMoreData runs even after a failure, so the consumer of ri always sees the
            // end of data; on error that can mean an empty or partial result.
            ri.setHasNoMoreData();
        }
    }

    /**
     * Reads from the static AbstractStatus registry that createStatusesFromDb filled with colors
     * and severities.
     */
    @Override
    public AbstractStatus getStatus(Integer statusId) {
        return AbstractStatus.getStatus(statusId);
    }

    /**
     * Returns the same static registry as getStatus, keyed by status id.
     */
    @Override
    public Map<Integer, AbstractStatus> getStatuses(){
        return AbstractStatus.getStatuses();
    }

    /**
     * Deletes the subsets of the given statuses in one statement and queues each status for a
     * remove event. The existing comment states that the status rows go by cascade. Events are
     * sent before the method returns.
     */
    @Override
    public synchronized void deleteConfigStatusesAndSubsets(Collection<ConfigStatus> statusList) throws SQLException {
        synchronized (m_configsStatusList) {
            // An empty collection returns at once, with no query and no events.
            if (statusList.isEmpty()) {
                return;
            }
            // Subset ids are put in a set so each is deleted once. For example, three statuses
            // spread over subsets 7 and 9 give one DELETE over {7, 9}.
            HashSet<Integer> subSetIds = new HashSet<Integer>();
            for (ConfigStatus configStatus : statusList) {
                subSetIds.add(configStatus.getConfigSubSetId());
                // Statuses are queued before the delete runs, and the finally block fires the
                // events. They are therefore announced even if the delete throws.
                m_removedConfigStatusList.add(configStatus);
            }
            // Delete rows in config subset table and then in config status table by cascade
            String table = "PKF_RCS_CONFIG_SUBSETS";
            Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID};
            Object[] testValues = new Object[]{subSetIds};
            String query = m_queryBuilder.createDelete(table, testFields, testValues);
            Transaction transact = null;
            try {
                transact = m_dbConnection.getTransaction();
                // The number of deleted rows is not checked, so every status passed in is
                // announced whether or not its subset still existed.
                transact.executeUpdate(query);
            } catch (SQLException e) {
                m_server.debug("In ConfigStatusProvider.deleteConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
                throw e;
            } finally {
                if (transact != null) {
                    transact.close();
                }
                fireNotifieChange();
            }
        }
    }

    /**
     * Same resolver-based streaming as getConfigStatuses, but it maps rows to ORFStatus through
     * OrfStatusesDBMapper. ri is always marked finished.
     */
    @Override
    public void getOrfStatuses(RemoteIterator<ORFStatus> ri, IFdp fdp) {
        try {
            // Load statuses. No search by accepted filters in DB -> search in resolver
            FilterResolver fr = new FilterResolver(new PropertyReader(new Properties()), "");
            OrfStatusesDBMapper mapper = new OrfStatusesDBMapper(ri, -1, m_queryBuilder, m_server);
            fr.processAccepted(fdp, m_dbConnection.getDefaultQueryExecutor(), mapper);
        } catch (Exception e) {
            m_server.debug("Unable to load OrfStatus from db", Log.EXCEPTION, this);
            m_server.debug(e, Log.EXCEPTION, this);
        } finally {
            ri.setHasNoMoreData();
        }
    }

    /**
     * Sets STATUS_ID to -3 on every PKF_RCS_ORF_BACK_STATUS row whose batch id is among the batch
     * chrono ids of the ORF configs linked to the given subset through
     * PKF_RCS_SUBSET_CONFIG_ASSOC. This method does not take the status lock and queues no events.
     */
    @Override
    public void updateORFCanceledStatus(Integer subsetId) throws SQLException {
            // Create the update query
            String updateQuery = m_queryBuilder.createUpdate("PKF_RCS_ORF_BACK_STATUS",
                            new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID },
                            new Object[] {-3});
            
            // Create the subquery to join status and orf tables
            String selectBatchIdQuery = m_queryBuilder.createEquals(
                            new Object[] { RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID },
                            new Object[] { "PKF_RCS_ORF_CONFIGS", "PKF_RCS_SUBSET_CONFIG_ASSOC" },
                            new Object[] { RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID,
                                            RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_SUBSET_ID },
                            new Object[] { RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_ID, subsetId }, true);

            // Modify the query to add the sub where
            updateQuery = updateQuery.concat(" WHERE " + RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID + " IN ("
                            + selectBatchIdQuery + ")");

            // All was build. Begin transaction and execute query
            Transaction transact = null;
            // The update is run and the transaction closed whatever happens. A SQLException is
            // logged and rethrown to the caller.
            try {
                    transact = m_dbConnection.getTransaction();
                    transact.executeUpdate(updateQuery);
            } catch (SQLException e) {
                    m_server.debug("In ConfigStatusProvider.updateORFCanceledStatus(): " + e.getMessage(), Log.EXCEPTION, this);
                    throw e;
            } finally {
                    if (transact != null) {
                            transact.close();
                    }
            }
    }

	/**
	 * Reads NB_RETRY for the element, last config and application date of configRetry and stores
	 * it back into configRetry.
	 */
	@Override
	public void getConfigNumberOfRetries(final ConfigRetry configRetry) throws Exception {
		Object[] tables = new Object[]{"PKF_RCS_CONFIG_RETRY"};
		Object[] fields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.NB_RETRY};
		Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.ELEMENT_ID, 
				RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.CONFIG_ID, 
				RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.DATE_CONFIG_APPLIED};
		Object[] testValues = new Object[]{configRetry.getElementId(), configRetry.getLastConfigId(), configRetry.getApplicationDate()};
		
		String strQuery = m_queryBuilder.createEquals(fields, tables, testFields, testValues, false);
		
		// Each matching row overwrites the count, so with several rows the last one wins. With no
		// row, configRetry keeps its current count, and insertNewRetryOfNonCoherentConfig then
		// uses that count to decide between insert and update.
		m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>() {
			@Override
			public boolean process(final int iIndex, final ResultSet result, final Object object) {
				try {
					configRetry.setNumberOfRetries(RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.NB_RETRY.getAsInteger(result));
					return true;
				} catch (Exception e) {
					m_server.debug("In ConfigsStatusProvider.getConfigNumberOfRetries(): " + e.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(e);
				}
				return true;
			}
		});
	}

	/**
	 * Records one more retry for configRetry. A count of 0 inserts a new row with NB_RETRY 1. Any
	 * other count updates the row found by the last config id and sets the current config id and
	 * the count plus one.
	 */
	@Override
	public void insertNewRetryOfNonCoherentConfig(ConfigRetry configRetry) throws Exception {
		Transaction transaction = null;
		try {
			transaction = m_dbConnection.getTransaction();
			String query = null;
			int nbRetries = configRetry.getNumberOfRetries();
			// Example: a count of 2 leads to an UPDATE writing NB_RETRY=3. A count of 0 leads to
			// an INSERT with NB_RETRY=1.
			if (nbRetries == 0) {
				// new element, insert
				query = m_queryBuilder.createInsert("PKF_RCS_CONFIG_RETRY", 
						new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.ELEMENT_ID,
						RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.CONFIG_ID,
						RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.DATE_CONFIG_APPLIED,
						RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.NB_RETRY},
						new Object[]{configRetry.getElementId(),configRetry.getConfigId(), configRetry.getApplicationDate(), 1});
				
			} else {
				// element already exist, update
				nbRetries++;
				// The row is found by the last config id and its CONFIG_ID is replaced with the
				// current config id. The next lookup must therefore use the new id as last config
				// id.
				query = m_queryBuilder.createUpdate("PKF_RCS_CONFIG_RETRY",
						new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.CONFIG_ID,
							RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.NB_RETRY},
						new Object[]{configRetry.getConfigId(),nbRetries},
						new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.ELEMENT_ID,
								RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_CONFIG_RETRY.DATE_CONFIG_APPLIED},
								new Object[]{configRetry.getElementId(), configRetry.getLastConfigId(),configRetry.getApplicationDate()});
			}
			transaction.doUpdate(query);
			// This method commits explicitly before closing the transaction.
			transaction.commit();
		} catch (SQLException e) {
			m_server.debug("In ConfigStatusProvider.insertNewRetryOfNonCoherentConfig(): " + e.getMessage(), Log.EXCEPTION, this);
			throw e;
		} finally {
			if (transaction != null) {
				transaction.close();
			}
		}
	}

	/**
	 * Promotes every WAITING_APPLICATION subset of one device and param type that is now due to
	 * APPLIED. After that it deletes one previous APPLIED status, and one of the counterpart param
	 * type. It returns whether anything was promoted and queues events without firing them.
	 */
	public synchronized boolean updateWaitingConfigStatus(Integer deviceId, ParamType paramType) throws Exception {
		boolean appliedWaitingConfig = false;
		// The APPLIED statuses are read before any promotion, so the list holds only statuses that
		// were applied earlier and never the ones promoted below.
		Collection<ConfigStatus> lastAppliedConfigStatus = getConfigStatuses(deviceId, paramType.getParamTypeId(), DownloadStatus.APPLIED, false, false);

		// The keys of this map are the waiting subsets of this device and param type. The config
		// ids stored as values are not used here.
		MultiHashMap<Integer, Integer> waitingConfigs = getDownloadConfigs(deviceId, paramType.getParamTypeId(), DownloadStatus.WAITING_APPLICATION);
		if (!waitingConfigs.isEmpty()) {
			for (Integer waitingSubsetId : waitingConfigs.keySet()) {
				// The due date is the subset's application date in server time. A subset counts as
				// due when that date is not after now, so a date equal to now is promoted.
				Date waitingApplicationDate = m_server.getConfigsProvider().getApplicationDateTzServer(waitingSubsetId);
				if (!waitingApplicationDate.after(new Date())) {
					appliedWaitingConfig = true;
					// A fresh ConfigStatus carries only the key, the two statuses and the
					// modification date. The update therefore writes null for the download date
					// and the received config.
					ConfigStatus updatedStatus = new ConfigStatus(deviceId, paramType, waitingSubsetId);
					updatedStatus.setModificationDate(new Date());
					updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
					updatedStatus.setVerificationStatus(VerificationStatus.WAITING_VERIFICATION);
					// Each promotion queues an update event and writes a history row. Nothing is
					// published until fireNotifieChange is called.
					updateConfigStatus(updatedStatus);
				}
			}
			// Deletion happens only when something was promoted and an earlier APPLIED status
			// existed, and only the first status returned is deleted.
			if (appliedWaitingConfig && !lastAppliedConfigStatus.isEmpty()) {
                                deleteConfigStatus(lastAppliedConfigStatus.iterator().next());
                                
                                // Counterpart param type whose applied status is removed as well
                                Integer newParamTypeID = null;
                                // Same id-to-counterpart table as in the scheduled job. For
                                // example, promoting param type 130 also deletes the first APPLIED
                                // status of param type 33 on the same device.
                                switch(paramType.getParamTypeId()){
                                    case 33: 
                                        newParamTypeID = 130;
                                        break;
                                    case 56: 
                                        newParamTypeID = MiscConfigObject.TL_PARK_STD_10_USERS;
                                        break;
                                    case 57: 
                                        newParamTypeID = MiscConfigObject.TL_PARK_BC_10_USERS;
                                        break;
                                    case 64: 
                                        newParamTypeID = 135;
                                        break;
                                    case 114: 
                                        newParamTypeID = 660;
                                        break;
                                    case 115: 
                                        newParamTypeID = 661;
                                        break;
                                    case 130: 
                                        newParamTypeID = 33;
                                        break;
                                    case 135: 
                                        newParamTypeID = 64;
                                        break;
                                    case 609: 
                                        newParamTypeID = MiscConfigObject.VDP_TL_TICKET_RECEIPT_10_USERS;
                                        break;
                                    case 656: 
                                        newParamTypeID = 56;
                                        break;
                                    case 657: 
                                        newParamTypeID = 57;
                                        break;
                                    case 659: 
                                        newParamTypeID = 609;
                                        break;
                                    case 660: 
                                        newParamTypeID = 114;
                                        break;
                                    case 661: 
                                        newParamTypeID = 115;
                                        break;
                                    default:
                                        break;
                                }

                                if (newParamTypeID != null){
                                    // The counterpart's APPLIED statuses are queried afresh and
                                    // replace the earlier list in the same variable, which is no
                                    // longer needed after the deletion above.
                                    lastAppliedConfigStatus = getConfigStatuses(deviceId, newParamTypeID, DownloadStatus.APPLIED, false, false);
                                    if(!lastAppliedConfigStatus.isEmpty()){
                                        deleteConfigStatus(lastAppliedConfigStatus.iterator().next());
                                    }
                                }

			}
		}
		return appliedWaitingConfig;
	}

	/**
	 * Deletes one device's history rows, optionally limited to a period on DATE_STATUS_MODIFIED.
	 * The deletion is committed in its own transaction, and a SQLException is logged and rethrown.
	 */
	@Override
	public void deleteHistoricConfigStatuses(Integer deviceId, Date startDate, Date endDate) throws SQLException {
		Transaction transaction = null;
		try {
			transaction = m_dbConnection.getTransaction();
			// Example: deviceId 12 with only a start date gives DELETE PKF_RCS_CONFIG_STATUS_LOG
			// WHERE <device column>=12 AND <date column> >= {ts '...'}. With both dates null,
			// every history row of the device is deleted.
			String deleteQuery = String.format("DELETE %s WHERE %s=%d %s", "PKF_RCS_CONFIG_STATUS_LOG",
					RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DEVICE_ID, deviceId,
					getPeriodClause(RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DATE_STATUS_MODIFIED, startDate, endDate));
			// The full statement is logged before it runs.
			m_server.debug(deleteQuery);
			transaction.doUpdate(deleteQuery);
			transaction.commit();
		} catch (SQLException e) {
			m_server.debug("In ConfigStatusProvider.deleteHistoricConfigStatuses() on deviceId "+deviceId+": " + e.getMessage(), Log.EXCEPTION, this);
			throw e;
		} finally {
			if (transaction != null) {
				transaction.close();
			}
		}
	}

	/**
	 * Returns an SQL fragment that starts with AND, or an empty string when both dates are null.
	 * Dates are written as JDBC timestamp escapes built from Timestamp.toString.
	 */
	private String getPeriodClause(DbField dateField, Date startDate, Date endDate) {
		StringBuffer buf = new StringBuffer();
		if (startDate != null) {
			if (endDate != null) {
				// Both dates present gives BETWEEN, which in SQL includes both ends.
				buf.append(" AND " + dateField + " BETWEEN {ts '"
						+ new Timestamp(startDate.getTime()).toString() + "'} AND {ts '"
						+ new Timestamp(endDate.getTime()).toString() + "'}");
			} else {
				// Start date only gives an open-ended lower bound, including the start instant.
				buf.append(" AND " + dateField + " >= {ts '"
						+ new Timestamp(startDate.getTime()).toString() + "'}");
			}
		} else {
			if (endDate != null) {
				// End date only gives an upper bound, including the end instant.
				buf.append(" AND " + dateField + " <= {ts '"
						+ new Timestamp(endDate.getTime()).toString() + "'}");
			}
		}
		return buf.toString();
	}

	/**
	 * Streams history statuses that match the filter into ri, using ConfigStatusesHistoDBMapper
	 * and the same resolver pattern as the current statuses. ri is always marked finished.
	 */
	@Override
	public void getHistoricConfigStatuses(RemoteIterator<ConfigStatus> ri, IFdp fdp) {
		try {
			FilterResolver fr = new FilterResolver(new PropertyReader(new Properties()), "");
			ConfigStatusesHistoDBMapper mapper = new ConfigStatusesHistoDBMapper(ri, -1, m_queryBuilder, m_server);
			fr.processAccepted(fdp, m_dbConnection.getDefaultQueryExecutor(), mapper);
		} catch (Exception e) {
			m_server.debug("Unable to load configStatus from db", Log.EXCEPTION, this);
			m_server.debug(e, Log.EXCEPTION, this);
		} finally {
			ri.setHasNoMoreData();
		}
	}

	/**
	 * Returns every current status whose downloaded config is the given id, on any device, with
	 * both downloaded and received configs loaded.
	 */
	@Override
	public List<ConfigStatus> getAllConfigStatus(Integer downloadConfigId) {
		final List<ConfigStatus> currentConfigs = new ArrayList<ConfigStatus>();
		Object[] objTbl = new Object[]{"PKF_RCS_CONFIG_STATUS_CURRENT",
				"PKF_RCS_CONFIG_SUBSETS"};
		Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID};
		// The test pairs line up by position. DOWNLOADED_CONFIG_ID is compared with the requested
		// id, and the status's subset id is joined to the subsets table.
		Object[] testValues = new Object[]{downloadConfigId, RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID};
		StringBuffer queryBuffer = new StringBuffer("");
		queryBuffer.append(m_queryBuilder.createEquals(getAllConfigStatusFields(), objTbl, testFields, testValues, false));

		try {
			m_dbConnection.executeQuery(queryBuffer.toString(), null, new ResultIterator<Object>() {
				@Override
				public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
					try {
						ConfigStatus configStatus = createConfigStatus(true, true, result);
						currentConfigs.add(configStatus);

					} catch (SQLException e) {
						throw e;
					} catch (Exception e) {
						m_server.debug("In getAllConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
						m_server.logEvent(e);
					}
					return true;
				}
			});
		} catch (Exception e) {
			m_server.debug("In getAllConfigStatus(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
		return currentConfigs;
	}

	/**
	 * Lists the columns that createConfigStatus reads. Two of them come from
	 * PKF_RCS_CONFIG_SUBSETS, so every query built on this list must join that table, as each
	 * caller in this class does.
	 */
	private Object[] getAllConfigStatusFields() {
		Object[] objRet = new Object[]{RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_CONFIG_DOWNLOADED,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.VERIFICATION_STATUS_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.RECEIVED_CONFIG_ID,
				RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.HASH,
				RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED,
				};
		return objRet;
	}

	/**
	 * Builds one ConfigStatus from a row selected with getAllConfigStatusFields. The flags decide
	 * whether the downloaded and the received config objects are also loaded through the configs
	 * provider.
	 */
	private ConfigStatus createConfigStatus(boolean withDownloadedConfig, boolean withReceivedConfig, final ResultSet result)
			throws SQLException, Exception {
		Integer configSubSetId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID.getAsInteger(result);
		Integer paramTypeId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID.getAsInteger(result);
		Date applicationDate = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED.getAsTimestamp(result);
		Date downloadDate = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_CONFIG_DOWNLOADED.getAsTimestamp(result);
		Integer downloadStatusId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID.getAsInteger(result);
		Integer verificationStatusId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.VERIFICATION_STATUS_ID.getAsInteger(result);
		Integer devId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID.getAsInteger(result);
		Integer hash  = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.HASH.getAsInteger(result);
		Date applicationDateTzServer = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED.getAsTimestamp(result);

		ConfigStatus configStatus = new ConfigStatus(devId,
				m_server.getParamTypeProvider().getParamType(paramTypeId), configSubSetId);
		configStatus.setApplicationDate(applicationDate);
		configStatus.setApplicationDateTzServer(applicationDateTzServer);
		configStatus.setDownloadDate(downloadDate);
		// The download status is looked up through this provider and the verification status
		// through the server's provider. Both casts expect the id to belong to the matching status
		// kind.
		configStatus.setDownloadStatus((DownloadStatus) ConfigStatusProvider.this.getStatus(downloadStatusId));
		configStatus.setVerificationStatus((VerificationStatus) m_server.getConfigStatusProvider().getStatus(verificationStatusId));

		configStatus.setHash(hash);
		if (withDownloadedConfig) {
			Integer downloadedConfigId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID.getAsInteger(result);
			// A config id of 0 gives a null config instead of a lookup. For example, a row with
			// DOWNLOADED_CONFIG_ID 0 leaves the downloaded config null.
			configStatus.setDownloadedConfig(downloadedConfigId != 0 ? m_server.getConfigsProvider().getSimpleConfig(
					downloadedConfigId) : null);
		}

		if (withReceivedConfig) {
			Integer receivedConfigId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.RECEIVED_CONFIG_ID.getAsInteger(result);
			// The received config follows the same rule, where 0 gives null. Without
			// withReceivedConfig, the received config is never set.
			configStatus.setReceivedConfig(receivedConfigId != 0 ? m_server.getConfigsProvider().getSimpleConfig(receivedConfigId)
					: null);
		}
		return configStatus;
	}

}
