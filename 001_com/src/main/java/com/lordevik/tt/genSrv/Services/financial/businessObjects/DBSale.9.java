package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.PkfAbstractDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_NSQUARE_CASHBOX;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_NSQUARE_INDEX;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_TRANS;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexes.IndexTypeNSquare;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexesAll;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Sales persistence for the financial services.
 */
public class DBSale extends SimpleDBStorable {
	public static int VALID = 1;
	public static int INVALID = 0;

	private List<Integer> m_deviceIdDesynchronized = new ArrayList<>();
	private FinancialServerMgt m_MBean;

	/**
	 * Check if the device has sales for the period
	 * @param startDate -
	 * @param endDate -
	 * @param deviceId -
	 * @throws StorableException -
	 */
	public boolean hasSalesForPeriod(final String deviceId, final Date startDate, final Date endDate, final HostContext hc)
			throws StorableException {
		final StringBuffer request = new StringBuffer();
		request.append(String.format("SELECT %s FROM %s WHERE %s AND %s = %d", PKFF_FS_TRANS.TRANSACTION_ID,
				"PKF_FS_TRANS",
				getEqualsWithTab(PKFF_FS_TRANS.DEVICE_ID, new String[] { deviceId }),
				PKFF_FS_TRANS.VALID, VALID));
		request.append(getPeriodClause(PKFF_FS_TRANS.SALE_DATE, startDate, endDate));
		// Only the Oracle driver gets a row cap. Elsewhere all matching ids are fetched, but the
		// iterator stops after the first.
		if (PkfAbstractDBMapper.isUsingOracleJDBCDriver()) {
			request.append(" AND ROWNUM <= 1");
		}
		// A one-element list carries the result out of the anonymous iterator, which cannot assign
		// a local variable.
		final List<Boolean> hasSales = new ArrayList<>();
		hasSales.add(false);
		try {
			// Execute the request
			hc.getDb().executeQuery(request.toString(), hasSales, new ResultIterator<List<Boolean>>() {

				@Override
				public boolean process(final int iIndex, final ResultSet resultOfQuery, final List<Boolean> res) {

					res.set(0, true);
					// Returning false stops iteration after the first row.
					return false;
				}
			});
		} catch (final Exception e) {
			hc.debug(Log.FATAL_ERROR.getMask(),
					"[DBSale-ERROR] Exception raised on hasSalesForPeriod executing :  " + request.toString() + "\n"
							+ e.getMessage());
			hc.logEvent(e);
		}
		// return sales
		return hasSales.get(0);
	}

	/**
	 * Maps true to VALID (1) and false to INVALID (0). A null argument throws on unboxing.
	 */
	public static int convertValid(final Boolean valid) {
		if (valid) {
			return VALID;
		} else {
			return INVALID;
		}
	}

	/**
	 * Only a value equal to VALID gives true, so any value other than 1 reads as invalid. A null
	 * argument throws.
	 */
	public static Boolean convertValid(final Integer valid) {
		if (valid.intValue() == VALID) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if a sale with this batch id exists for the device
	 */
	public boolean existsBatchId(final Device device, final int batchId, final HostContext hc) throws StorableException {

		final QueryBuilder qbuilder = new QueryBuilder(hc);

		final String request = qbuilder.createEquals(
				new Object[] { PKFF_FS_TRANS.BATCH_ID },
				"PKF_FS_TRANS",
				new Object[] { PKFF_FS_TRANS.BATCH_ID, PKFF_FS_TRANS.DEVICE_ID },
				new Object[] { batchId, device.getUniqueDeviceId() },
				false);

		final List<Boolean> found = new ArrayList<>();

		Statement statement = null;
		try {
			// The statement is used only to check the connection; the query itself runs through
			// hc.getDb().
			statement = testDbConnectionAndReturnStatement(hc);
			hc.getDb().executeQuery(request, found, new ResultIterator<List<Boolean>>() {

				@Override
				public boolean process(final int index, final ResultSet rs, final List<Boolean> obj) throws Exception {
					obj.add(true);
					return false;
				}
			});
		} catch (final StorableException e) {
			throw e;
		} catch (final Exception e) {

			hc.debug(Log.FATAL_ERROR.getMask(),
					"[DBSale-ERROR] Exception raised on existsBatchId executing :  " + request.toString() + "\n"
							+ e.getMessage());
			// Integrity, bad-data and value-too-large SQL states are raised as non-spoolable,
			// since retrying the same statement would fail again. Any other SQLException is
			// spoolable. Non-SQL exceptions stay non-spoolable.
			boolean spoolable = false;
			if (e instanceof SQLException) {
				final SQLException sqlException = (SQLException) e;
				final String sqlState = sqlException.getSQLState();
				// error we should not spool
				// database constraints, programming bug, ...
				if (sqlState != null
						&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
								|| sqlState.startsWith(StorableException.SQL99_BAD_DATA)
								|| sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					// on other SQL error, we should spool
					spoolable = true;
				}

			}

			throw new StorableException(e, "[DBSale-ERROR] Exception in existsBatchId", spoolable);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (final Exception e) {
				/* error closing */
			}
		}

		return (found.size() != 0);
	}

	private Integer objectToInteger(final Object obj) {
		// Goes through the number's string form, so a non-integral value such as 2.5 makes
		// Integer.valueOf throw NumberFormatException.
		return obj == null ? null : Integer.valueOf(((Number) obj).toString());
	}

	/**
	 * @param dbTransaction -
	 * @return
	 * @throws StorableException -
	 * @throws SQLException -
	 */
	private Statement testDbConnectionAndReturnStatement(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction) throws StorableException, SQLException {
		if (dbTransaction.getConnection() == null || dbTransaction.getConnection().isClosed()) {
			throw new StorableException("No connection to database", true);
		}

		final Statement statement = dbTransaction.getConnection().createStatement();
		if (statement.getConnection().isClosed()) {
			throw new StorableException("No connection to database", true);
		}
		return statement;
	}

	/**
	 *
	 * @param hc -
	 * @return -
	 * @throws StorableException -
	 * @throws SQLException -
	 */
	private Statement testDbConnectionAndReturnStatement(final HostContext hc) throws StorableException, SQLException {
		// A closed connection is detected only after createStatement, where the driver may already
		// throw SQLException.
		if (hc.getDb().getConnection() == null) {
			throw new StorableException("No connection to database", true);
		}
		final Statement statement = hc.getDb().getConnection().createStatement();
		if (statement.getConnection().isClosed()) {
			throw new StorableException("No connection to database", true);
		}
		return statement;
	}

	/**
	 * @param deviceId -
	 * @return
	 */
	public boolean isDeviceDesynchronized(final Integer deviceId) {
		return m_deviceIdDesynchronized.contains(deviceId);
	}

	/**
	 * @param deviceId -
	 * @param isSynchronized -
	 */
	public void setDeviceDesynchronized(final Integer deviceId, final boolean isSynchronized) {
		if (isSynchronized) {
			if (!m_deviceIdDesynchronized.contains(deviceId)) {
				m_deviceIdDesynchronized.add(deviceId);
			}
		} else {
			m_deviceIdDesynchronized.remove(deviceId);
		}
	}

	/**
	 *
	 * @param financialServerMgt -
	 */
	public void setMBean(final FinancialServerMgt financialServerMgt) {
		m_MBean = financialServerMgt;
	}

	/**
	 * @param dbTransaction -
	 * @param hc -
	 * @param sale -
	 * @param allIndex -
	 * @throws Exception -
	 */
	public TBasedNsquareIndexesAll updateNsquareCashBoxAmount(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final Sale sale, final TBasedNsquareIndexesAll allIndex) throws Exception {
		final Payment payments = sale.getPayments();

		TBasedNsquareIndexesAll newallIndex = new TBasedNsquareIndexesAll(allIndex);
		int productid = 0;

		final List<Product> products = sale.getProductsList();

		if (products != null) {
			for (final Product product : products) {
				if (product.getProductId() != null) {
					productid = Math.max(productid, product.getProductId().intValue());
				}
			}
		}
		final int masterid = sale.getChronoId();
		final int pndsaleid = sale.getPndSaleId();
		final int deviceId = sale.getDevice().getUniqueDeviceId();
		// Product id is the highest non-null id among the sale's products, 0 when there are none.
		// For products 7, null and 12 it is 12.
		newallIndex.addIndexSales(masterid, pndsaleid, productid);

		// always update the nsquare index
		updateNsquareIndexInDB(dbTransaction, hc, newallIndex.getIndexes(), deviceId);

		// no cash box payment information
		if (!(sale.getDevice() instanceof NSquareDevice)
				|| payments == null
				|| !sale.getValid()
				|| sale.getPndSaleId().intValue() <= allIndex.getIndexes().get(IndexTypeNSquare.LAST_TO_ID).intValue()) {
			return newallIndex;
		}

		if (!payments.getCoinsChannels().isEmpty()) {
			// Amounts are added from the original allIndex payment means, while the result is
			// chained onto newallIndex. The coins step therefore feeds the notes step.
			newallIndex = newallIndex.addPaymentAmount(allIndex.getPaymentMean("COINS"), "COINS", payments.getCoinsChannels());

			if (allIndex.IsChannel()) {
				newallIndex = newallIndex.addChannelsNumber(allIndex.getPaymentMeanForChannel("COINS"), "COINS", payments.getCoinsChannels());
			}
		}

		if (!payments.getNotesChannels().isEmpty()) {
			newallIndex = newallIndex.addPaymentAmount(allIndex.getPaymentMean("NOTES"), "NOTES", payments.getNotesChannels());

			if (allIndex.IsChannel()) {
				newallIndex = newallIndex.addChannelsNumber(allIndex.getPaymentMeanForChannel("NOTES"), "NOTES", payments.getNotesChannels());

			}
		}

		// Every payment mean and currency in the updated map is rewritten, not only those touched
		// by this sale.
		updateNsquareCashBoxAmountIndexInDb(dbTransaction, hc, newallIndex, deviceId);
		return newallIndex;
	}

	/**
	 * @param dbTransaction
	 * @param hc
	 * @param newallIndex
	 * @param deviceId
	 * @throws Exception
	 */
	private void updateNsquareCashBoxAmountIndexInDb(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final TBasedNsquareIndexesAll newallIndex, final int deviceId) throws Exception {
		final Map<String, Map<String, Integer>> collectionAmounts = newallIndex.getMap();

		// for all the payment mean
		for (final Map.Entry<String, Map<String, Integer>> colAmounts : collectionAmounts.entrySet()) {
			final String paymentMean = colAmounts.getKey();
			final Map<String, Integer> collAmounts = colAmounts.getValue();
			// for all the currency
			for (final String currency : colAmounts.getValue().keySet()) {
				updateNsquareCashBoxAmountInDB(dbTransaction, hc, collAmounts.get(currency).intValue(), currency, paymentMean, deviceId);
			}
		}
	}

	/**
	 * Update in the database the index of the Nsquare Component for the device
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param indexes -
	 * @param deviceId -
	 * @throws Exception -
	 */
	public void updateNsquareIndexInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final TBasedNsquareIndexes indexes, final int deviceId) throws Exception {

		final QueryBuilder qbuilder = new QueryBuilder(hc);
		try {

			//@formatter:off
			final String updateRequest = qbuilder.createUpdate(
					"PKF_FS_NSQUARE_INDEX",
					new Object[] { 
							PKFF_FS_NSQUARE_INDEX.MASTER_ID,
							PKFF_FS_NSQUARE_INDEX.PND_SALE_ID,
							PKFF_FS_NSQUARE_INDEX.PRODUCT_ID,
							PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.LAST_TO_ID 
					},
					new Object[] { 
							indexes.get(IndexTypeNSquare.MASTER_ID),
							indexes.get(IndexTypeNSquare.PND_SALE_ID), 
							indexes.get(IndexTypeNSquare.PRODUCT_ID), 
							indexes.get(IndexTypeNSquare.CARD_COLLECT_ID),
							indexes.get(IndexTypeNSquare.COIN_COLLECT_ID),
							indexes.get(IndexTypeNSquare.NOTE_COLLECT_ID),
							indexes.get(IndexTypeNSquare.LAST_TO_ID)
					},
					new Object[] { 
							PKFF_FS_NSQUARE_INDEX.DEVICE_ID 
					},
					new Object[] { deviceId }
					);
			//@formatter:on

			dbTransaction.doUpdate(updateRequest);
		} catch (final Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to update nsquare index : deviceId=" + deviceId);
			throw e;
		}
	}

	/**
	 * Store into the database the index of the Nsquare Component for the device
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param deviceId -
	 * @param indexes -
	 * @throws Exception -
	 */
	private void insertNsquareIndexInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final TBasedNsquareIndexes indexes, final int deviceId) throws Exception {
		final QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
			//@formatter:off
			final String insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_INDEX",
					new Object[] { 
							PKFF_FS_NSQUARE_INDEX.DEVICE_ID,
							PKFF_FS_NSQUARE_INDEX.MASTER_ID,
							PKFF_FS_NSQUARE_INDEX.PND_SALE_ID,
							PKFF_FS_NSQUARE_INDEX.PRODUCT_ID,
							PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.LAST_TO_ID 
					},
					new Object[] { 
							deviceId,
							indexes.get(IndexTypeNSquare.MASTER_ID),
							indexes.get(IndexTypeNSquare.PND_SALE_ID),
							indexes.get(IndexTypeNSquare.PRODUCT_ID), 
							indexes.get(IndexTypeNSquare.CARD_COLLECT_ID), 
							indexes.get(IndexTypeNSquare.COIN_COLLECT_ID),
							indexes.get(IndexTypeNSquare.NOTE_COLLECT_ID),
							indexes.get(IndexTypeNSquare.LAST_TO_ID)
					});
			//@formatter:on

			dbTransaction.doUpdate(insertRequest);
		} catch (final Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to insert nsquare index : deviceId=" + deviceId);
			throw e;
		}
	}

	/**
	 * Store into the database the cash box amount
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param indexNsquare -
	 * @param lastToId -
	 * @throws Exception -
	 */
	public boolean insertNsquareCashBoxAmountInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final NSQUAREIndex indexNsquare, final int lastToId) throws Exception {
		final QueryBuilder qbuilder = new QueryBuilder(hc);
		String insertRequest = null;
		final Map<String, Map<String, Integer>> collectionAmounts = indexNsquare.getCollectionAmounts();

		if (collectionAmounts != null) {

			// for all the payment mean
			for (final Map.Entry<String, Map<String, Integer>> colAmounts : collectionAmounts.entrySet()) {
				final String paymentMean = colAmounts.getKey();
				final Map<String, Integer> collAmounts = colAmounts.getValue();
				// for all the currency
				for (final String currency : colAmounts.getValue().keySet()) {
					//@formatter:off
					insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_CASHBOX",
							new Object[] { 
									PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
									PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
									PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
									PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT 
							},
							new Object[] { 
									indexNsquare.getDevice().getUniqueDeviceId(),
									currency, 
									paymentMean,
									collAmounts.get(currency) 
							});
					//@formatter:on

					dbTransaction.doUpdate(insertRequest);
				}
			}
		}

		// store the new indexes
		final TBasedNsquareIndexes indexes = new TBasedNsquareIndexes(indexNsquare.getMasterIndex(), indexNsquare.getTransactionIndex(), indexNsquare.getProductIndex(),
				indexNsquare.getCardsCollectionIndex(), indexNsquare.getCoinsCollectionIndex(), indexNsquare.getNotesCollectionIndex(), lastToId);
		insertNsquareIndexInDB(dbTransaction, hc, indexes, indexNsquare.getDevice().getUniqueDeviceId());

		return true;
	}

	/**
	 * Store into the database the cash box amount
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param amount -
	 * @param currency -
	 * @param paymentMean -
	 * @param deviceId -
	 * @throws Exception -
	 */
	private void updateNsquareCashBoxAmountInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final int amount, final String currency, final String paymentMean, final int deviceId)
			throws Exception {
		final QueryBuilder qbuilder = new QueryBuilder(hc);
		// first update
		try {
			//@formatter:off
			final String updateRequest = qbuilder.createUpdate("PKF_FS_NSQUARE_CASHBOX",
					new Object[] { 
							PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
							PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
							PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
							PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT 
					},
					new Object[] { 
							deviceId, 
							currency, 
							paymentMean, 
							amount 
					},
					new Object[] { 
							PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
							PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
							PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN 
					},
					new Object[] { 
							deviceId, 
							currency, 
							paymentMean 
					}
					);
			// A zero row count is taken as "row absent". Two concurrent callers can both see zero
			// and both insert, so uniqueness depends on the table constraints.
			final int upd = dbTransaction.doUpdate(updateRequest);
			// no update, so entry does not exist, insert a new line
			if (upd == 0) {
				//@formatter:off
				final String insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_CASHBOX", 
						new Object[] { 
								PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
								PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
								PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
								PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT 
						},
						new Object[] { 
								deviceId, 
								currency, 
								paymentMean, 
								amount 
						});
				//@formatter:on

				dbTransaction.doUpdate(insertRequest);
			}
		} catch (final Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to update nsquare cashbox : deviceId=" + deviceId + ", currency=" + currency + ", " + "paymentMean=" + paymentMean
					+ ", transactionAmount=" + amount);
			throw e;
		}
	}

	/**
	 * @param dbTransaction -
	 * @param hc -
	 * @param deviceId -
	 * @throws Exception -
	 */
	public TBasedNsquareIndexes getStoredNsquareIndex(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final Integer deviceId) throws Exception {

		TBasedNsquareIndexes indexNS = null;
		Statement statement = null;
		ResultSet resultOfQuery = null;
		try {

			statement = testDbConnectionAndReturnStatement(dbTransaction);

			final StringBuffer request = new StringBuffer();
			//@formatter:off
			final String selectFrom = String.format("SELECT %s, %s, %s, %s, %s, %s, %s FROM %s ", 
					PKFF_FS_NSQUARE_INDEX.MASTER_ID, 
					PKFF_FS_NSQUARE_INDEX.PND_SALE_ID, 
					PKFF_FS_NSQUARE_INDEX.PRODUCT_ID, 
					PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID,
					PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID,
					PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID,
					PKFF_FS_NSQUARE_INDEX.LAST_TO_ID,
					"PKF_FS_NSQUARE_INDEX");

			// The device id is put into the SQL text; a null id produces "= null", which matches
			// no row.
			final String where = String.format(" WHERE %s = %s", PKFF_FS_NSQUARE_INDEX.DEVICE_ID, deviceId);
			//@formatter:on
			request.append(selectFrom.concat(where));
			resultOfQuery = statement.executeQuery(request.toString());
			while (resultOfQuery.next()) {

				// getInt returns 0 for SQL NULL, so null columns come back as 0.
				final int masterId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.MASTER_ID.getField());
				final int pndSaleId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.PND_SALE_ID.getField());
				final int productId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.PRODUCT_ID.getField());
				final int coinCollectId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID.getField());
				final int cardCollectId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID.getField());
				final int noteCollectId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID.getField());
				final int lastToId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.LAST_TO_ID.getField());

				indexNS = new TBasedNsquareIndexes(masterId, pndSaleId, productId, cardCollectId, coinCollectId, noteCollectId, lastToId);

			}

		} catch (final Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to get nsquare index amounts from PKF_FS_NSQUARE_INDEX" + "table for deviceId=" + deviceId);
			throw e;
		} finally {
			try {
				if (resultOfQuery != null) {
					resultOfQuery.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (final Exception e) {
				/* do nothing */
			}

		}

		return indexNS;
	}

}
