package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREChannelDetail;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexesByPnD;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexesAll;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DBSale extends SimpleDBStorable {

	/**
	 * Obtain Nsquare cash box amounts.
	 *
	 * @param dbTransaction
	 *            Current database transaction
	 * @param hc
	 *            Host context
	 * @param deviceId the unique id of the device
	 * @return A TBasedNsquareIndexesAll built from the PKF_FS_NSQUARE_CASHBOX table
	 * @throws Exception
	 */
	public TBasedNsquareIndexesAll getStoredNsquareCashBoxAmount(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Integer deviceId) throws Exception {
		TBasedNsquareIndexesAll fullAmountMap = new TBasedNsquareIndexesAll();
		Statement statement = null;
		ResultSet resultOfQuery = null;

		try {
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			//obtain from t-based
			StringBuffer request = new StringBuffer();
			String selectFrom = String.format("SELECT %s, %s, %s FROM %s ", FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
					FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
					FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT,
					"PKF_FS_NSQUARE_CASHBOX");
			// deviceId is formatted straight into the SQL text; a null deviceId produces "= null",
			// which matches no rows.
			String where = String.format(" WHERE %s = %s", FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID, deviceId);
			request.append(selectFrom.concat(where));
			resultOfQuery = statement.executeQuery(request.toString());

			while (resultOfQuery.next()) {
				int intAmount = 0;
				// Column value can be null
				String totalAmout = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT.getField());

				if (totalAmout != null) {
					// Integer.valueOf throws NumberFormatException on a non-integer string such as
					// "12.50"; that exception is logged and rethrown by the catch below.
					intAmount = Integer.valueOf(totalAmout);
				}

				String paymentMean = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN.getField());
				String currency = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.CURRENCY.getField());

				// Rows with a null payment mean or currency are skipped, but a null amount is kept
				// and counted as 0.
				if ((paymentMean != null) && (currency != null)) {
					fullAmountMap.addAmount(paymentMean, currency, intAmount);
				}
			}

			// The first statement and result set are closed here because the variables are reused
			// for the channel query; the finally block only closes the last ones assigned.
			if (resultOfQuery != null)
				resultOfQuery.close();
			if (statement != null)
				statement.close();

			// attach the stored index, if any
			TBasedNsquareIndexes recupIndex = getStoredNsquareIndex(dbTransaction, hc, deviceId);
			if (recupIndex != null) {
				fullAmountMap.setIndexes(recupIndex);
			    fullAmountMap.setIsIndex(true);
			}

			//get number of channels by paiement
			if (fullAmountMap.IsChannel()) {
				// A new statement is taken for the channel query because the earlier one was
				// closed above.
				statement = testDbConnectionAndReturnStatement(dbTransaction);
				request = new StringBuffer();
				selectFrom = String.format("SELECT %s, %s, %s, %s, %s  FROM %s ", FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CURRENCY,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CHANNEL_DESC,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.QUANTITY,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_VALUE,
                        "PKF_FS_NSQUARE_CHANNELS");
                where = String.format(" WHERE %s = %s ORDER BY %s ",
                        FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.DEVICE_ID,
                        deviceId,
                        FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN);
                        request.append(selectFrom.concat(where));
                        resultOfQuery = statement.executeQuery(request.toString());
                        while (resultOfQuery.next()) {
                                String paymentmean = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN.getField());
                                String currency = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CURRENCY.getField());
                                String channel = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CHANNEL_DESC.getField());
                                // getInt returns 0 for SQL NULL, so a null QUANTITY or
                                // PAYMENT_VALUE is stored as 0 and not skipped.
                                Integer number = resultOfQuery.getInt(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.QUANTITY.getField());
                                Integer value = resultOfQuery.getInt(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_VALUE.getField());
                                
                                fullAmountMap.getStoreListOfChannels(paymentmean, channel, currency, number, value);
                        }
                }
	    } catch (Exception e) {
	      hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to get nsquare cashbox amounts from PKF_FS_NSQUARE_CASHBOXtable for deviceId=" + deviceId);
	      throw e;
	    } finally {
	      try {
	        if (resultOfQuery != null) {
	          resultOfQuery.close();
	        }

	        if (statement != null) {
	          statement.close();
	        }
	      } catch (Exception e) {
	      }
	    }

	    return fullAmountMap;
	  }

	/**
	 * Update tbased index values for a list of devices in one transaction; any tbased index with status 2 will be updated in
	 * the database
	 * 
	 * @param mapIndexPnD
	 *            Map with tbased index
	 * @param trs
	 *            Transaction database
	 * @param hc
	 *            Host context
	 * @throws SQLException
	 */
	public void updateIndexPnD(HashMap<Integer, TBasedIndexesByPnD> mapIndexPnD, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc) throws SQLException {
		for (TBasedIndexesByPnD indexesbyPnd : mapIndexPnD.values()) {
			// Only entries with status 2 are written; entries with any other status are left out
			// of the update.
			if (indexesbyPnd.getStatus() == 2) {
				updateTbasedIndex(indexesbyPnd.getDeviceId(), trs, hc, indexesbyPnd.getTBased());
			}
		}
	}

	/**
	 * This method check if table PKF_FS_NSQUARE_VERSION contains VERSION=2 for this device.
	 * 
	 * @param dbTransaction
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @return True if the PKF_FS_NSQUARE_VERSION contains VERSION=2 for this device
	 * @throws StorableException
	 *             If an error occurred.
	 */
	public boolean isVersionChannel(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Integer uniqueDeviceId) throws StorableException {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String request = qbuilder.createEquals(new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION }, "PKF_FS_NSQUARE_VERSION",
				new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION, FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID }, 
				new Object[] { 2, uniqueDeviceId }, false);
		Boolean found = false;
		// set by the iterator when a row matches
		final boolean[] rowFound = new boolean[1];
		Statement statement = null;
		try {
			statement = testDbConnectionAndReturnStatement(hc);
		    // executeQuery is handed 'found' but its result is never read; the answer comes only
		    // from the rowFound flag that the callback sets.
		    hc.getDb().executeQuery(request, found, new ResultIterator<Boolean>() {
	            @Override
	            public boolean process(int index, ResultSet rs, Boolean obj) throws Exception {
	                rowFound[0] = true;
	                // Returning false stops the iteration after the first row, since the existence
	                // of one matching row is all that is needed.
	                return false;
	            }
	        });
		    // If the query returns no rows the callback never runs and the method returns false.
		    found = rowFound[0];
		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on isVersionChannel executing :  " + request.toString() + "\n" + e.getMessage());
			// Exceptions that are not SQLExceptions stay not spoolable.
			boolean spoolable = false;

			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();

				// SQL states for integrity violations, bad data or values that are too large are
				// marked not spoolable, since running the same statement again would fail the same
				// way; any other SQLException is marked spoolable.
				if ((sqlState != null)
						&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
								.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}

			throw new StorableException(e, "[DBSale-ERROR] Exception in isVersionChannel", spoolable);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {
			}
		}
		return found;
	}

	/**
	 * This method return VERSION from table PKF_FS_NSQUARE_VERSION for this device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @return return VERSION from table PKF_FS_NSQUARE_VERSION for this device
	 * @throws StorableException
	 *             If an error occurred.
	 */
	public Integer getVersionChannel(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId) throws StorableException {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String request = qbuilder.createEquals(new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION }, "PKF_FS_NSQUARE_VERSION",
				new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID }, new Object[] { uniqueDeviceId }, false);
		Integer found = null;
		Statement statement = null;
		try {
			// The statement comes from hc, not from trs, so this read is not tied to the
			// transaction that was passed in.
			statement = testDbConnectionAndReturnStatement(hc);

			// This result set is never closed explicitly; it is released only when the statement
			// is closed in the finally block.
			ResultSet result = statement.executeQuery(request);
			// Only the first row is read; when there is no row the method returns null, and the
			// caller has to tell that apart from a stored version.
			if (result.next())
				found = result.getInt(FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION.getField());

		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			// The log text and the exception message name isVersionChannel, so a failure from this
			// method shows up under that name in the logs.
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on isVersionChannel executing :  " + request.toString() + "\n" + e.getMessage());
			boolean spoolable = false;

			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();

				if ((sqlState != null)
						&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
								.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}

			throw new StorableException(e, "[DBSale-ERROR] Exception in isVersionChannel", spoolable);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {
			}
		}
		return found;
	}

	/**
	 * This method updates table PKF_FS_NSQUARE_VERSION for an Nsquare device; when the previous version is 2, the
	 * device's rows in PKF_FS_NSQUARE_CHANNELS are deleted first.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the new version to store
	 * @param ancversion
	 *            the previous version
	 * @throws Exception
	 *             If an error occurred.
	 */
	public void updateVersionN2(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion, Integer ancversion) throws Exception {
		// ancversion is unboxed here, so a null previous version throws NullPointerException
		// before anything is deleted or updated.
		if (ancversion == 2) {
			// For a previous version of 2 the channel rows are deleted before the version row
			// changes, and both go through the same transaction trs.
			deleteAllChannelForN2(trs,hc,uniqueDeviceId);
		}
		updateVersion(trs, hc, uniqueDeviceId, newversion);		
	}
	
	/**
	 * This method deletes the rows of table PKF_FS_NSQUARE_CHANNELS for an Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @throws Exception
	 *             If an error occurred.
	 */
	public void deleteAllChannelForN2(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
	      String deleteRequest = qbuilder.createDelete("PKF_FS_NSQUARE_CHANNELS", FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.DEVICE_ID, uniqueDeviceId);
	      trs.doUpdate(deleteRequest);
	    } catch (Exception e) {
	      hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to delete nsquare channel : deviceId=" + uniqueDeviceId);
	      throw e;
	    }		
	}
		
	/**
	 * This method updates table PKF_FS_NSQUARE_VERSION for an Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the new version to store
	 * @throws Exception
	 *             If an error occurred.
	 */
	private void updateVersion(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
			String updateRequest = qbuilder.createUpdate("PKF_FS_NSQUARE_VERSION", new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION },
					new Object[] { newversion }, new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID }, new Object[] { uniqueDeviceId });
			trs.doUpdate(updateRequest);
		} catch (Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to update nsquare version : deviceId=" + uniqueDeviceId);
			throw e;
		}
	}

	/**
	 * This method insert a new version in PKF_FS_NSQUARE_VERSION for a Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the version to store (-1 when null)
	 * @throws Exception
	 *             If an error occurred.
	 */
	public void insertVersionN2(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion) throws Exception {
		// A null version is stored as -1, because insertVersion always writes a VERSION value.
		if (newversion == null)
			newversion = -1;
		insertVersion(trs, hc, uniqueDeviceId, newversion);
	}
	
	/**
	 * This method inserts a row in table PKF_FS_NSQUARE_VERSION for an Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the version to store
	 * @throws Exception
	 *             If an error occurred.
	 */
	private void insertVersion(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
			String insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_VERSION", new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID,
					FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION }, new Object[] { uniqueDeviceId, newversion });
			trs.doUpdate(insertRequest);
		} catch (Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to insert nsquare version : deviceId=" + uniqueDeviceId);
			throw e;
		}
	}

	/**
	 * This method obtain channel values for synchro
	 * 
	 * @param device
	 *            The device for which the channel values are read
	 * @param firstTransIdByPaymentMean
	 *            For each payment mean, the first sale id to take into account
	 * @param hc
	 *            Financial server context
	 * @param dbTransaction
	 *            Current database transaction to be used in the DB access
	 * @return the channel values by paiement	
	 * @throws StorableException
	 */
	public Map<String, Map<String, NSQUAREChannelDetail>> getChannelsForSynchro(Device device, Map<String, Integer> firstTransIdByPaymentMean, FinancialServer hc, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction)
			throws StorableException {
		Map<String, Map<String, NSQUAREChannelDetail>> result = new HashMap<String, Map<String, NSQUAREChannelDetail>>();
		StringBuffer request = new StringBuffer();
		Iterator<Map.Entry<String,Integer>> paymentMeanIterator = firstTransIdByPaymentMean.entrySet().iterator();
		DbField encaisse = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED;
		// The loop builds one SELECT per payment mean and joins them with UNION, so all the
		// payment means are read in a single round trip.
		while(paymentMeanIterator.hasNext()){
			Map.Entry<String,Integer> paymentMean = paymentMeanIterator.next();
			// The sum is aliased "NUMBER" and the payment type PAYMENT_TYPE, because
			// getChannelsDetailsByPaiement reads these columns by those labels.
			request.append("SELECT sum(" + encaisse + ") as \"NUMBER\", "+
			               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + " as PAYMENT_TYPE, "  +
			               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC + ", "  +
		                FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY + ", "  + 
   	               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE +
   	               "  FROM PKF_FS_TRANS, PKF_FS_TRANS_PAYMENT_MISC WHERE " +
   	               FinancialRepository.PKFF_FS_TRANS.VALID + "= 1 AND " +	
   	               FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + "="+ 
   	               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID + " AND "  +
   	               FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + "=" + device.getUniqueDeviceId() + " AND " +
   	               FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + " is not null "  +
   	               " AND " + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + "='" +  String.valueOf(paymentMean.getKey()).replace("'", "''") + "' AND " +
   	                  FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ">=" +paymentMean.getValue() + 
   	               " GROUP BY " + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + ", "    +
    	   	           FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC + ", " +
					 		 FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY + ", "  + 
					 		 FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE);
			// UNION is only added between SELECTs, so the SQL never ends on a dangling UNION.
			if(paymentMeanIterator.hasNext()){
				request.append(" UNION ");
			}
		}	
		try
	   {
	     Statement statement = testDbConnectionAndReturnStatement(dbTransaction);

	      try
	      {
	    	hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Start SQL request getChannelsForSynchro : " + request.toString());
	        // If firstTransIdByPaymentMean is empty the request text is empty and is still
	        // executed; any failure from that goes through the catch below.
	        result = getChannelsDetailsByPaiement(device.getId(), hc, statement, request.toString());
	      }
	      finally
	      {
	         try
	         {
	           if (statement != null) statement.close();
	         }
	         catch (Exception e)
	         {
	         }
	      }
	    }
	    catch (StorableException e)
	    {
	      throw e;
	    }
	    catch (Exception e)
	    {
	      hc.logEvent(e);
	      boolean spoolable = false;

	      if (e instanceof SQLException)
	      {
	        SQLException sqlException = (SQLException) e;
	        String sqlState = sqlException.getSQLState();

	        if (sqlState != null && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
	        {
	          spoolable = false;
	        } else
	        {
	          spoolable = true;
	        }
	      }
	      // The message names getSales even though the failure comes from getChannelsForSynchro.
	      throw new StorableException(e, "[DBSale-ERROR] Exception in getSales", spoolable);
	    }
	    return result;		
	}
	
	/**
	 * This method obtain channel details.
	 * 
	 * @param deviceId
	 *            the device to get channels values
	 * @param fs
	 *            Financial server context
	 * @param statement
	 *            Current statement to be used in the DB access
	 * @param request
	 *            The request to get channels values by paiement
	 * @return the channel values by paiement
	 * @throws SQLException 
	 */
	private Map<String, Map<String, NSQUAREChannelDetail>> getChannelsDetailsByPaiement(String deviceId, FinancialServer fs, Statement statement,
			String request) throws SQLException  {
	       ResultSet resultOfQuery = statement.executeQuery(request);
	       // A throwaway TBasedNsquareIndexesAll is used only to group the rows by payment mean
	       // and channel through getStoreListOfChannels.
	       TBasedNsquareIndexesAll fullAmountMap = new TBasedNsquareIndexesAll();

	       while (resultOfQuery.next()) {
                // The sum of QTY_INSERTED can be NULL, which getInt reads as 0.
                Integer number = resultOfQuery.getInt("NUMBER");
                String paymentmean = resultOfQuery.getString("PAYMENT_TYPE");
                String channel = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getAsString(resultOfQuery);
                String currency = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY.getAsString(resultOfQuery);
                Integer value = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE.getAsInt(resultOfQuery);
                
                fullAmountMap.getStoreListOfChannels(paymentmean, channel, currency, number, value);
	       }  
	
	       // The result set is closed only on the normal path; if an exception is thrown, it is
	       // released when the caller closes the statement.
	       resultOfQuery.close();
	
	       return fullAmountMap.getChanneldetailsbypaiement();
	}
	
	/**
	 * Insert the channel details for nsquare into the PKF_FS_NSQUARE_CHANNELS table
	 * 
	 * @param dbTransaction
	 *            Current database transaction
	 * @param hc
	 *            Context providing access to the current server
	 * @param indexNsquare The NSQUARE Indexes
	 * @throws SQLException An exception occurred
	 */
	public void insertNsquareChannelsDetailsInDB(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, NSQUAREIndex indexNsquare) throws SQLException {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String insertRequest = null;
		
		// A null channel map means there is nothing to insert and no rows are written.
		Map<String, Map<String, NSQUAREChannelDetail>> channeldetails = indexNsquare.getChannelDetails();
		if (channeldetails != null) {
			for (Map.Entry<String, Map<String, NSQUAREChannelDetail>> bypay : channeldetails.entrySet()) {
				String paymentMean = bypay.getKey();
				Map<String, NSQUAREChannelDetail> chandets = bypay.getValue(); 
				// One INSERT is issued for each channel of each payment mean, all through
				// dbTransaction, so they commit or roll back together.
				for (String channel : bypay.getValue().keySet()) {
					NSQUAREChannelDetail detailofchannel = chandets.get(channel);
					insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_CHANNELS",
							new Object[] {
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.DEVICE_ID,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CURRENCY,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CHANNEL_DESC,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.QUANTITY,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_VALUE
							},
							new Object[] {
							indexNsquare.getDevice().getUniqueDeviceId(),
							paymentMean,
							detailofchannel.getCurrency(),
							channel,
							detailofchannel.getNumber(),
							detailofchannel.getValue()
							});
					dbTransaction.doUpdate(insertRequest);
				}
			}
		}
		
	}
}
