/*
 * Holds an on-the-fly remote configuration made of a list of apply objects, each an ORF number
 * with optional long and string arguments, plus a repeat count, a repetition time, a dictionary
 * version and a batch id. implInsert writes one row to PKF_RCS_ORF_CONFIGS, one or more
 * PKF_RCS_ORF_APPLY rows per apply object, and a not-received row in PKF_RCS_ORF_BACK_STATUS per
 * ORF number. implCreateFromDb reads the same tables back and rebuilds the objects from the
 * argument ids of the ORF type for the stored version. The batch id is taken under a server lock
 * in implInsert, and afterInsert releases that lock. insertIntoConfigObject copies the state into
 * a device config object once the device's dictionary version matches.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFApplyElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.AppORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ORFOnTheFlyConfig extends OnTheFlyConfig
{
	private static final long serialVersionUID = -3206421725600795436L;
	
	/**
	 * Written as ARG_ID for an object with no arguments, so that object still gets one
	 * PKF_RCS_ORF_APPLY row and its ORF_ID is found again on reload.
	 */
	private static final String NO_ARG_ID = "no_arg";

	/**
	 * List position sets the ORF_ID on insert, from 0 upward, and reload walks the ids in
	 * ascending order, so the order survives a store and load.
	 */
	private List<ApplyORFObject> m_applyOrfObjects;
	private int m_nbRepeat;
	private int m_repetitionTime;
	private String m_version;
	/**
	 * Written to the config row and used as PKF_BATCH_ID of the back-status rows; set under the
	 * server lock in implInsert, read back in implCreateFromDb.
	 */
	private int m_pkfBatchChronoId;

	/**
	 * Both constructors call init, so the apply list is never null after construction.
	 */
	public ORFOnTheFlyConfig()
	{
		init();
	}
	public ORFOnTheFlyConfig(SimpleConfig sc)
	{
		super(sc);
		init();
	}

	/**
	 * Requires an F7ConfigObject. A failed type check, a version mismatch or any other error is
	 * printed and logged, then rethrown as a RuntimeException with a generic message, so the
	 * caller finds the detail only in the logs.
	 */
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
	{
		try {
			if (!(configObject instanceof F7ConfigObject)) {
				throw new ClassCastException("Expecting F7ConfigObject with ORF configuration");
			}
			// The version check takes this config's dictionary version, its element id and the
			// target device, so the same config can pass for one device and fail for another.
			boolean isOrfVersionCoherent = m_server.getAttributeManagerConnection().isORFVersionCoherent(m_version, this.getElementId(), configObject.getDeviceId());
			if (!isOrfVersionCoherent) {
				throw new Exception("Park and device have different ORF dictionary version");
			}
			AppORFObject appORFObject = new AppORFObject(configObject.getDeviceId());
			for (ApplyORFObject orfObject : m_applyOrfObjects) {
				appORFObject.addApplyORFObject(orfObject);
			}
			appORFObject.setNbRepeat(m_nbRepeat);
			appORFObject.setRepetitionTime(m_repetitionTime);
			appORFObject.setPkfBatchChronoId(this.m_pkfBatchChronoId);
			configObject.setOrfObjects(appORFObject);
			m_server.debug("ORFOnTheFlyConfig to ORFObject = " + appORFObject, Log.DEBUG, this);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationContext.debug(1L, "unable to create ORF configuration caused by : " + e.getMessage());
			throw new RuntimeException("Application caused exception");
		}
	}

	@Override
	protected OnTheFlyConfig getOntheFlyInstance()
	{
		return new ORFOnTheFlyConfig();
	}

	/**
	 * Apply objects get consecutive ORF_ID values from 0 within this config. For example, an
	 * object without arguments gives one row with ORF_ID 0 and ARG_ID no_arg; a following object
	 * with two long values and one string value gives three rows with ORF_ID 1. An SQLException
	 * passes through unchanged; any other exception, such as one from the type lookup, is logged
	 * and wrapped in an SQLException.
	 */
	@Override
	public void implInsert(Transaction transaction) throws SQLException
	{
		Integer dbUniqueId = getDbUniqueId();
		Integer orfUniqueId = 0;
		try {
			// The id is needed before the config row is built, because getOrfConfigInsertQuery
			// reads this field.
			m_pkfBatchChronoId = m_server.getPkfBatchChronoIdAndLock();
			transaction.doUpdate(getOrfConfigInsertQuery(dbUniqueId));
			for (ApplyORFObject orfObject : m_applyOrfObjects) {
				if (orfObject.isWithoutArg()) {
					transaction.doUpdate(getOrfObjectInsertQuery(orfUniqueId, dbUniqueId, orfObject.getNumber(), null, null));
				} else {
					// The type for this number and version supplies the argument id names stored
					// as ARG_ID next to each value.
					ORFType orfType = m_server.getOrfType(orfObject.getNumber(), m_version);
					insertOrfObject(orfObject, orfType.getApplyElement(), orfUniqueId, dbUniqueId, transaction);
				}
				// Deleting before inserting leaves exactly one not-received row per batch and
				// number, even when the list holds the same number twice.
				transaction.doUpdate(orfBackObjectDeleteQuery(m_pkfBatchChronoId, orfObject.getNumber()));
				transaction.doUpdate(orfDefaultBackObjectInsertQuery(m_pkfBatchChronoId, orfObject.getNumber()));
				orfUniqueId++;
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			e.printStackTrace();
			m_server.debug("In ORFOnTheFlyConfig.implInsert(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException(e.getMessage(), e);
		}
	}
	/**
	 * The parent's work runs first; the lock taken in implInsert is released only after it.
	 */
	@Override
	protected void afterInsert() throws SQLException
	{
		super.afterInsert();
		m_server.unlockPkfBatchChronoId();
	}

	/**
	 * The first query must finish before the loop, since m_version chosen there selects the ORF
	 * types. A row whose fields fail to read is logged and iteration goes on, leaving the affected
	 * fields at their previous values.
	 */
	@Override
	public void implCreateFromDb() throws Exception
	{
		m_dbConnection.executeQuery(getOrfConfigSelectQuery(), null, new ResultIterator<Object>() {

			@Override
			public boolean process(int iIndex, ResultSet result, Object object)
			{
				try {
					m_pkfBatchChronoId = RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID.getAsInt(result);
					m_nbRepeat = RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.NB_REPEAT.getAsInt(result);
					m_repetitionTime = RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.REPETITION_TIME.getAsInt(result);
					m_version = RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.ORF_VERSION.getAsString(result);
				} catch (Exception e) {
					m_server.debug("In ORFOnTheFlyConfig.implCreateFromDb(): " + e.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(e);
				}
				return true;
			}
		});
		List<Integer> applyOrfIds = getOrfIds("PKF_RCS_ORF_APPLY", RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_ID, RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID);
		for (Integer orfId : applyOrfIds) {
			List<Short> orfNumber = new ArrayList<>();
			Map<String, String> args = new HashMap<>();
			// Every row of one ORF_ID carries the same ORF number, as written by implInsert, so
			// only the first entry is used.
			getOrfArgs(getApplyOrfObjectSelectQuery(orfId), orfNumber, args);
			ORFType orfType = m_server.getOrfType(orfNumber.get(0), m_version);
			ApplyORFObject orfObject = new ApplyORFObject(orfNumber.get(0).shortValue(), null);
			// An object whose type is unknown for this version is logged and dropped, so the
			// reloaded list can be shorter than what was stored.
			if (orfType != null) {
				ORFApplyElement applyElement = orfType.getApplyElement();
				orfObject.setAlarmID(applyElement.getAlarm());
				orfObject.setStringBackSize(applyElement.getReturnStringNumber());
				orfObject.setLongBackSize(applyElement.getReturnLongNumber());
				addArgsToOrfObject(orfObject, orfType, args);
				m_applyOrfObjects.add(orfObject);
			} else {
				m_server.debug("ORFOnTheFlyConfig : unknown ORF type " + orfObject.getNumber(), Log.WARNING, this);
			}
		}
	}

	@Override
	public String getGuiDescription()
	{
		// For numbers 12, 7 and 30 the result is "12;7;30"; an empty list gives an empty string.
		StringBuffer guiDescription = new StringBuffer();
		int i = 0;
		for (ORFObject orfObject : m_applyOrfObjects) {
			guiDescription.append(orfObject.getNumber());
			// Do not add ";" for the last one
			if (i < m_applyOrfObjects.size() -1) {
				guiDescription.append(";");
			}
			i++;
		}
		return guiDescription.toString();
	}

	@Override
	protected AbstractConfig getInitialCopyImpl()
	{
		ORFOnTheFlyConfig orfConfig = (ORFOnTheFlyConfig) super.getInitialCopyImpl();
		orfConfig.setPkfBatchChronoId(m_pkfBatchChronoId);
		// The copy receives this instance's list itself, so a change made to the list through
		// either config is seen by both.
		orfConfig.setApplyOrfObjects(m_applyOrfObjects);
		orfConfig.setNbRepeat(m_nbRepeat);
		orfConfig.setRepetitionTime(m_repetitionTime);
		orfConfig.setVersion(m_version);
		return orfConfig;
	}

	public void setApplyOrfObjects(List<ApplyORFObject> orfApplyObjects)
	{
		m_applyOrfObjects = orfApplyObjects;
	}
	public void setNbRepeat(int nbRepeat)
	{
		m_nbRepeat = nbRepeat;
	}
	public void setRepetitionTime(int repetitionTime)
	{
		m_repetitionTime = repetitionTime;
	}
	public void setVersion(String version)
	{
		m_version = version;
	}
	public String getVersion()
	{
		return m_version;
	}
	public void setPkfBatchChronoId(int pkfBatchChronoId)
	{
		m_pkfBatchChronoId = pkfBatchChronoId;
	}
	// private methods
	private void init()
	{
		// Version stays null and the batch id stays 0 until a setter or implCreateFromDb fills
		// them.
		m_applyOrfObjects = new ArrayList<ApplyORFObject>();
		m_nbRepeat = 0;
		m_repetitionTime = 0;
	}
	/**
	 * Selects orfIdField from tableName where configIdField equals this config's id. One ORF_ID
	 * has a row per argument, so duplicates are dropped and the result sorted; rows with ids 1, 0,
	 * 1, 1 give [0, 1].
	 */
	private List<Integer> getOrfIds(
			String tableName,
			final DbField orfIdField,
			DbField configIdField
			) throws Exception
	{
		Object[] tables = new Object[]{tableName};
		Object[] fields = new Object[]{orfIdField};
		Object[] testFields = new Object[]{configIdField};
		Object[] testValues = new Object[]{getDbUniqueId()};
		String orfIdQuery = m_qBuild.createEquals(
				fields, tables, testFields, testValues, false);
		final List<Integer> orfIds = new ArrayList<Integer>();
		m_dbConnection.executeQuery(orfIdQuery, null, new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet result, Object object)
			{
				try {
					Integer orfId = orfIdField.getAsInteger(result);
					if (!orfIds.contains(orfId)) {
						orfIds.add(orfId);
					}
				} catch (Exception e) {
					m_server.debug("In ORFOnTheFlyConfig.getApplyOrfIds(): " + e.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(e);
				}
				return true;
			}
		});
		Collections.sort(orfIds);
		return orfIds;
	}
	/**
	 * Long values are parsed with Integer.valueOf, so a stored value that is not a whole number
	 * throws NumberFormatException.
	 */
	private void addArgsToOrfObject(
			ORFObject orfObject,
			ORFType orfType,
			Map<String, String> args)
	{
		List<String> stringIds = orfType.getApplyElement().getStringIds();
		List<String> longIds = orfType.getApplyElement().getLongIds();
		// Values are added in the element's positional id order, the same order used on insert.
		// Ids that match neither list, such as NO_ARG_ID, are skipped.
		for (String id : stringIds) {
			if (args.containsKey(id)) {
				orfObject.addStringArg(args.get(id));
			}
		}
		for (String id : longIds) {
			if (args.containsKey(id)) {
				orfObject.addLongArg(Integer.valueOf(args.get(id)));
			}
		}
	}

	// sql query definition methods
	private String getOrfConfigInsertQuery(Integer dbUniqueId)
	{
		return m_qBuild.createInsert("PKF_RCS_ORF_CONFIGS",
				new Object[] {RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID, RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID,
					RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.NB_REPEAT, RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.REPETITION_TIME,
					RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.ORF_VERSION},
				new Object[] {dbUniqueId, m_pkfBatchChronoId, m_nbRepeat, m_repetitionTime, m_version});
	}

	/**
	 * A null argValue gives a row with NO_ARG_ID and no ARG_VALUE column, ignoring argId;
	 * otherwise the id and value are stored together.
	 */
	private String getOrfObjectInsertQuery(Integer orfUniqueId, Integer dbUniqueId, Short orfNum, String argId, Object argValue)
	{

		if (argValue == null) {
			return m_qBuild
					.createInsert(
							"PKF_RCS_ORF_APPLY",
							new Object[] {
									RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_ID, RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID,
									RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM, RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID},
									new Object[] {orfUniqueId, dbUniqueId, orfNum, NO_ARG_ID});
		} else {
			return m_qBuild.createInsert("PKF_RCS_ORF_APPLY",
					new Object[] {RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_ID,
						RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID, RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM,
						RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID, RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_VALUE},
						new Object[] {orfUniqueId, dbUniqueId, orfNum, argId, argValue});
		}
	}

	/**
	 * Both CONFIG_ID and ORF_ID must match because ORF_ID restarts at 0 in each config; all
	 * argument rows of the one object are returned.
	 */
	private String getApplyOrfObjectSelectQuery(Integer orfId)
	{
		Object[] tables;
		Object[] fields;
		Object[] testFields;
		Object[] testValues;

		// ORF Apply object
		tables = new Object[]{"PKF_RCS_ORF_APPLY"};
		fields = new Object[]{
				RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID, RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_ID,
				RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM, RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID, RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_VALUE};
		testFields = new Object[]{
				RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID, RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_ID};
		testValues = new Object[]{getDbUniqueId(), orfId};
		return m_qBuild.createEquals(
				fields, tables, testFields, testValues, false);
	}

	/**
	 * Clears the back-status row for this batch and number so the insert that follows cannot
	 * duplicate it.
	 */
	private String orfBackObjectDeleteQuery(int batchId, int orfNum)
	{
		return m_qBuild.createDelete("PKF_RCS_ORF_BACK_STATUS",
				new Object[] {RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
				RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM},
				new Object[] {batchId, orfNum});
	}
	/**
	 * New rows start as not received.
	 */
	private String orfDefaultBackObjectInsertQuery(int batchId, int orfNum)
	{
		return m_qBuild.createInsert("PKF_RCS_ORF_BACK_STATUS",
				new Object[] {RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
					RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM,
					RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID},
					new Object[] {batchId, orfNum,
					ORFDefinitionStatus.ORF_STATUS_NOT_RECEIVED.getStatusId()});
	}

	/**
	 * Selects the single config row keyed by this config's id, holding the values that
	 * getOrfConfigInsertQuery wrote.
	 */
	private String getOrfConfigSelectQuery()
	{
		Object[] tables;
		Object[] fields;
		Object[] testFields;
		Object[] testValues;

		// ORF config
		tables = new Object[]{"PKF_RCS_ORF_CONFIGS"};
		fields = new Object[]{
				RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID, RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID,
				RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.NB_REPEAT, RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.REPETITION_TIME,
				RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.ORF_VERSION};
		testFields = new Object[]{RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID};
		testValues = new Object[]{getDbUniqueId()};
		return m_qBuild.createEquals(
				fields, tables, testFields, testValues, false);
	}

	/**
	 * Pairs the i-th long value with the i-th long id of the element, and likewise for strings,
	 * writing all longs before all strings. If the element lists two long ids and the object holds
	 * 5 and 9, the rows are (first id, 5) and (second id, 9). An object with more values than the
	 * element has ids throws IndexOutOfBoundsException, which implInsert wraps in an SQLException.
	 */
	private void insertOrfObject(ORFObject orfObject, ORFElement orfElement,
			Integer orfUniqueId, Integer dbUniqueId, Transaction transaction)
					throws SQLException
	{
		int index = 0;
		String strInsert;
		List<String> longIds = new ArrayList<String>(orfElement.getLongIds());
		for (Integer longValue : orfObject.getLongEntry()) {
			strInsert = getOrfObjectInsertQuery(orfUniqueId, dbUniqueId,
					orfObject.getNumber(), longIds.get(index), longValue);
			transaction.doUpdate(strInsert);
			index++;
		}
		index = 0;
		List<String> stringIds = new ArrayList<String>(orfElement.getStringIds());
		for (String stringValue : orfObject.getStringEntry()) {
			strInsert = getOrfObjectInsertQuery(orfUniqueId, dbUniqueId,
					orfObject.getNumber(), stringIds.get(index), stringValue);
			transaction.doUpdate(strInsert);
			index++;
		}
	}
	/**
	 * ORF_NUM is read as a string and parsed to a Short; a repeated ARG_ID keeps the last row's
	 * value. A row that fails part-way is logged, and its ORF number may already have been added.
	 */
	private void getOrfArgs(String query, final List<Short> orfNumber, final Map<String, String> args) throws Exception
	{
		m_dbConnection.executeQuery(query, null, new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet result, Object object)
			{
				try {
					orfNumber.add(Short.valueOf(RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM.getAsString(result)));
					String argId = RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID.getAsString(result);
					String argValue = RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_VALUE.getAsString(result);
					args.put(argId, argValue);
				} catch (Exception e) {
					m_server.debug("In ORFOnTheFlyConfig.implCreateFromDb(): " + e.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(e);
				}
				return true;
			}
		});
	}
}
