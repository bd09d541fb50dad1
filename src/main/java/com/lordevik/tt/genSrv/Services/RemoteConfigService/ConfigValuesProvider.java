package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * The Class ConfigValuesProvider.
 * </p>
 * 
 * 
 */
public class ConfigValuesProvider extends AbstractConfigProvider {

	/**
	 * Instantiates a new config values provider.
	 * 
	 * @param server
	 *            the server
	 * @throws Exception
	 *             the exception
	 */
	public ConfigValuesProvider(final RemoteConfigService server) throws Exception {
		super(server);
	}

	/** The Constant SEPARATOR. */
	private static final String SEPARATOR = ";"; //$NON-NLS-1$

	/**
	 * Saves the object config value ids.
	 * 
	 * @param configSubsetId
	 *            the config subset id
	 * @param configValueIds
	 *            the config value ids
	 * @throws Exception
	 *             the exception
	 */
	public void saveObjectConfigValueIds(final Integer configSubsetId, final MultiHashMap<Integer, Integer> configValueIds)
			throws Exception {
		Transaction transact = null;
		try {
			transact = m_dbConnection.getTransaction();
			transact.initTransaction();
			final String objTbl = "PKF_RCS_OBJECT_VALUES";
			final Object[] objField = new Object[] { RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.CONFIG_SUBSET_ID,
					RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.OBJECT_CRC,
					RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.SINGLE_VALUE_IDS };
			// one row per object, its value ids joined by the separator
			for (final Map.Entry<Integer, List<Integer>> objEntry : configValueIds.entrySet()) {
				// build string
				final StringBuffer buf = new StringBuffer();
				// An object with an empty id list still gets a row, with an empty SINGLE_VALUE_IDS
				// string.
				for (final Integer singleValueId : objEntry.getValue()) {
					if (buf.length() > 0) {
						buf.append(ConfigValuesProvider.SEPARATOR);
					}
					buf.append(singleValueId);
				}
				// save string
				final Object[] objValue = new Object[] { configSubsetId, objEntry.getKey(), buf.toString() };
				final String strQuery = m_queryBuilder.createInsert(objTbl, objField, objValue);
				// Every insert runs on the one transaction, so the rows for all objects are
				// committed together or not at all.
				transact.doUpdate(strQuery);
			}
			transact.commit();
		}
		catch (final SQLException e) {
			m_server.logEvent(e);
			// Only SQLException triggers the rollback; any other exception skips it, and the
			// finally block closes the transaction without a commit.
			if (transact != null) {
				transact.rollback();
			}
			// The original exception is rethrown after logging, so callers still see the failure.
			throw e;
		}
		finally {
			// The close runs on success and failure alike, and is skipped when getTransaction
			// itself failed before assignment.
			if (transact != null) {
				transact.close();
			}
		}
	}

	/**
	 * Saves the file config value ids.
	 * 
	 * @param configSubsetId
	 *            the config subset id
	 * @param configValueIds
	 *            the config value ids
	 * @throws Exception
	 *             the exception
	 */
	public void saveFileConfigValueIds(final Integer configSubsetId, final MultiHashMap<FileDesc_t, Integer> configValueIds)
			throws Exception {
		Transaction transact = null;
		try {
			transact = m_dbConnection.getTransaction();
			transact.initTransaction();
			final String objTbl = "PKF_RCS_FILE_VALUES";
			final Object[] objField = new Object[] { RemoteConfigRepository.PKF_RCS_FILE_VALUES.CONFIG_SUBSET_ID,
					RemoteConfigRepository.PKF_RCS_FILE_VALUES.FILE_TYPE,
					RemoteConfigRepository.PKF_RCS_FILE_VALUES.FILE_NAME,
					RemoteConfigRepository.PKF_RCS_FILE_VALUES.SINGLE_VALUE_IDS };
			// one row per file, its value ids joined by the separator
			for (final Map.Entry<FileDesc_t, List<Integer>> fileEntry : configValueIds.entrySet()) {
				// build string
				final StringBuffer buf = new StringBuffer();
				for (final Integer singleValueId : fileEntry.getValue()) {
					if (buf.length() > 0) {
						buf.append(ConfigValuesProvider.SEPARATOR);
					}
					buf.append(singleValueId);
				}
				// save string
				final Object[] objValue = new Object[] { configSubsetId, fileEntry.getKey().file_type.value(),
						fileEntry.getKey().file_name, buf.toString() };
				final String strQuery = m_queryBuilder.createInsert(objTbl, objField, objValue);
				transact.doUpdate(strQuery);
			}
			transact.commit();
		}
		catch (final SQLException e) {
			m_server.logEvent(e);
			if (transact != null) {
				transact.rollback();
			}
			throw e;
		}
		finally {
			if (transact != null) {
				transact.close();
			}
		}
	}

	/**
	 * Gets the object config value ids.
	 * 
	 * @param configSubsetId
	 *            the config subset id
	 * @return the object config value ids
	 * @throws Exception
	 *             the exception
	 */
	public MultiHashMap<Integer, Integer> getObjectConfigValueIds(final Integer configSubsetId) throws Exception {
		final Object[] objTbl = new Object[] { "PKF_RCS_OBJECT_VALUES" };
		final Object[] objRet = new Object[] { RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.OBJECT_CRC,
				RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.SINGLE_VALUE_IDS };
		final Object[] testField = new Object[] { RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.CONFIG_SUBSET_ID };
		final Object[] testValue = new Object[] { configSubsetId };
		// The query selects the rows whose CONFIG_SUBSET_ID equals the given id; with no rows, an
		// empty map is returned.
		final String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testField, testValue, false);
		final MultiHashMap<Integer, Integer> configValueIds = new MultiHashMap<Integer, Integer>();
		m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {

			@Override
			public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
				final Integer objectCrc = RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.OBJECT_CRC.getAsInteger(result);
				final String valueIds = RemoteConfigRepository.PKF_RCS_OBJECT_VALUES.SINGLE_VALUE_IDS.getAsString(result);
				// An empty stored string splits into one empty element, which is skipped, so rows
				// saved with no ids add no values.
				final String[] valueIdsTbl = valueIds.split(ConfigValuesProvider.SEPARATOR);
				for (final String singleValueId : valueIdsTbl) {
					// Each id is added under the same object key, so the map rebuilds the lists
					// that saveObjectConfigValueIds joined, e.g. "7;9" gives key to 7 and key to
					// 9.
					if (singleValueId.length() > 0) {
						configValueIds.put(objectCrc, Integer.valueOf(singleValueId));
					}
				}
				return true;
			}
		});
		return configValueIds;
	}

	/**
	 * Gets the file config value ids.
	 * 
	 * @param configSubsetId
	 *            the config subset id
	 * @return the file config value ids
	 * @throws Exception
	 *             the exception
	 */
	public MultiHashMap<FileDesc_t, Integer> getFileConfigValueIds(final Integer configSubsetId) throws Exception {
		final Object[] objTbl = new Object[] { "PKF_RCS_FILE_VALUES" };
		final Object[] objRet = new Object[] { RemoteConfigRepository.PKF_RCS_FILE_VALUES.FILE_TYPE,
				RemoteConfigRepository.PKF_RCS_FILE_VALUES.FILE_NAME, RemoteConfigRepository.PKF_RCS_FILE_VALUES.SINGLE_VALUE_IDS };
		final Object[] testField = new Object[] { RemoteConfigRepository.PKF_RCS_FILE_VALUES.CONFIG_SUBSET_ID };
		final Object[] testValue = new Object[] { configSubsetId };
		final String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testField, testValue, false);
		final MultiHashMap<FileDesc_t, Integer> configValueIds = new MultiHashMap<FileDesc_t, Integer>();
		m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {

			@Override
			public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException {
				final int fileType = RemoteConfigRepository.PKF_RCS_FILE_VALUES.FILE_TYPE.getAsInt(result);
				final String fileName = RemoteConfigRepository.PKF_RCS_FILE_VALUES.FILE_NAME.getAsString(result);
				final String valueIds = RemoteConfigRepository.PKF_RCS_FILE_VALUES.SINGLE_VALUE_IDS.getAsString(result);
				// A new FileDesc_t is built for each row, so rows for the same file merge in the
				// map only if FileDesc_t compares by content.
				final FileDesc_t fileDesc = new FileDesc_t(FileType_e.from_int(fileType), fileName);
				// As for objects, the empty element of an empty stored id string is skipped here.
				final String[] valueIdsTbl = valueIds.split(ConfigValuesProvider.SEPARATOR);
				for (final String singleValueId : valueIdsTbl) {
					if (singleValueId.length() > 0) {
						configValueIds.put(fileDesc, Integer.valueOf(singleValueId));
					}
				}
				return true;
			}
		});
		return configValueIds;
	}

}
