/*
 * Stores N2 collections. insert checks the object type and the device, flags collections that
 * carry no money, and then hands off to the inherited insertInternal; the collection id lock is
 * released in a finally block whether the insert succeeds or fails. The overrides do three things.
 * They fill each currency's collect record with declared amounts, remaining funds and comments,
 * and log any mismatch between declared and computed totals. They replace a zero start index with
 * the one after the last collected index. For COINS or NOTES collections they delete the device's
 * stored cashbox and channel rows. One instance is shared through getInstance.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.PKFOfficeDevice;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * The Class DBNsquareCollection handles the way we proceed with N2 collection :
 * setting the collected amounts, remaining funds and comments per currency
 * before inserting them.
 * 
 */
public class DBNsquareCollection extends DBTBasedCollection
{

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static DBNsquareCollection instance = null;

	/**
	 * private constructor
	 * 
	 */
	private DBNsquareCollection()
	{
	}

	/**
	 * @return an instance
	 */
	public static DBNsquareCollection getInstance()
	{
		if (instance == null)
		{
			instance = new DBNsquareCollection();

		}
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Components.entities.DBStorable#insert(java.lang.Object
	 * , com.lordevik.tt.genSrv.Components.DbUtilities.Transaction,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public Object insert(Object objectToInsert, Transaction dbTransaction, HostContext hc) throws StorableException
	{
		// Every normal return carries the Boolean from insertInternal; this default is never
		// returned, because every failure path throws.
		Boolean result = true; // Default true
		try
		{

			hc.debug(Log.DEBUG.getMask(), "Insert Collection : " + objectToInsert.toString());
			if (!(objectToInsert instanceof NSQUARECollection))
			{
				// The false flag marks the error non-spoolable, the same flag the SQL branch below
				// sets for data errors.
				StorableException se = new StorableException("Wrong object Type", false);
				throw se;
			}
			NSQUARECollection nsquareCollection = (NSQUARECollection) objectToInsert;
			// verify the collection is correct :
			if ((nsquareCollection.getDevice() == null) || (nsquareCollection.getDevice().getUniqueDeviceId() == null))
				throw new StorableException("No device for collection. " + nsquareCollection.toString(), false);
			// empty collection fill Field IsEmptyCollection
			nsquareCollection.setIsEmptyCollection(collectWithoutMoney(dbTransaction, hc, nsquareCollection));
			// The empty flag must be set before insertInternal runs so the insert sees it;
			// collectWithoutMoney may also have cleared inconsistent indexes and amounts on the
			// object by this point.
			result = (Boolean) (insertInternal(nsquareCollection, dbTransaction, hc));
		}
		catch (StorableException es)
		{
			// Exception has already been correctly established ... just
			// forward it
			throw es;
		}
		catch (Exception ex)
		{
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBNsquareCollection-ERROR] Exception raised call in nsquareCollection insert\n" + ex.getMessage());
			// Only SQL errors outside the integrity, bad-data and value-too-large classes become
			// spoolable; any other exception type, such as a NullPointerException, is rethrown as
			// non-spoolable.
			boolean spoolable = false;
			if (ex instanceof SQLException)
			{
				SQLException sqlException = (SQLException) ex;
				String sqlState = sqlException.getSQLState();
				// A null SQLState fails this test and therefore counts as spoolable.
				if ((sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
				{
					// A constraint violation that is reported through this
					// exception is
					// not a legal candidate for the spooling mechanism..
					spoolable = false;
				}
				else
				{
					// Mark the exception as a spoolable source.
					spoolable = true;
				}
			}
			throw new StorableException("[DBNsquareCollection-ERROR] Exception raised call in nsquareCollection insert  : " + ex.getMessage(), spoolable);
		}

		/*
		 * unlock collection id
		 */
		finally
		{
			try
			{
				// Runs on success and on failure; an IllegalStateException from it is swallowed so
				// it cannot replace the insert's own result or exception.
				unLockID();
			}
			catch (IllegalStateException e)
			{
				// ignored
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedCollection
	 * #buildCollectionsSpecific(com.lordevik.tt.genSrv.Services .financial.busines.
	 * object.AbstractTBasedCollection, java.util.Map,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext,
	 * com.lordevik.tt.genSrv.Components.DbUtilities.Transaction)
	 */
	@Override
	protected void buildCollectionsSpecific(TBasedCollection collection, Map<PKFCurrency, ACollect> collectsByCurrency, HostContext hc, Transaction dbTransaction)
	{
		// The cast assumes the caller passes an NSQUARECollection; any other type throws
		// ClassCastException here.
		NSQUARECollection n2col = (NSQUARECollection) collection;

		// setAmountPnd
		if (n2col.getCurrencies() != null && n2col.getAmounts() != null)
		{
			int index = 0;
			for (String iso : n2col.getCurrencies())
			{
				// Amounts pair with currencies by position: currencies [EUR, USD] with amounts
				// [500, 20] gives EUR 500 and USD 20, so the amounts list must be at least as long
				// as the currencies list.
				Integer amountPnd = n2col.getAmounts().get(index++);

				// Currencies that have no collect record in the map are skipped without notice.
				ACollect collect = collectsByCurrency.get(PKFCurrency.getInstance(iso));
				if (collect != null)
					collect.getCollectCore().setAmountPnd(amountPnd);
			}
		}

		// setRemainingFunds
		if (n2col.getFunds_currencies() != null && n2col.getRemainings_funds() != null)
		{
			int index = 0;

			for (String iso : n2col.getFunds_currencies())
			{
				// Remaining funds pair with funds currencies by position, just as amounts pair
				// with currencies above.
				Integer remainingFunds = n2col.getRemainings_funds().get(index++);

				ACollect collect = collectsByCurrency.get(PKFCurrency.getInstance(iso));
				if (collect != null)
					collect.getCollectCore().setRemainingFunds(remainingFunds);
			}
		}
		if (n2col.getComments() != null && n2col.getCurrencies() != null)
		{
			for (String iso : n2col.getCurrencies())
			{
				// The same comment text is copied onto every currency's collect record.
				ACollect collect = collectsByCurrency.get(PKFCurrency.getInstance(iso));
				if (collect != null)
					collect.getCollectCore().setComments(n2col.getComments());
			}
		}

		// Log an error if amountPnd <> totalAmount
		String extraData = null;
		try
		{

			// Counts are checked first and amounts only when both counts match; a null currencies
			// or amounts list throws here and is logged as EXCEPTION.
			if (n2col.getCurrencies().size() != collectsByCurrency.size())
			{
				extraData = "nb currencies";
			}

			else if (n2col.getAmounts().size() != collectsByCurrency.size())
			{
				extraData = "nb amounts";
			}
			else
			{
				for (PKFCurrency currency : collectsByCurrency.keySet())
				{
					ACollect collect = collectsByCurrency.get(currency);
					int amountPnd = collect.getCollectCore().getAmountPnd();
					int amountCal = collect.getCollectCore().getTotalAmount().intValue();

					// if PKF Palm collect calculate totalAmount on the fly
					if (n2col.getDevice() instanceof PKFOfficeDevice && (n2col.getStatus() != 3 && n2col.getStatus() != 14))
					{
						int ancRemainingFunds = getAncRemainingFunds(n2col, dbTransaction, hc, currency.getIsoCode());
						// Palm-style devices, except status 3 or 14, get their total recomputed as
						// total + previous remaining − current remaining. Example: 1000 + 300 −
						// 100 = 1200, which is then stored and compared.
						amountCal += ancRemainingFunds - collect.getCollectCore().getRemainingFunds().intValue();
						collect.getCollectCore().setTotalAmount(BigInteger.valueOf(amountCal));
					}

					if (amountPnd != amountCal)
					{
						// extraData is overwritten on each mismatch, so only the last mismatching
						// currency reaches the log, and the collection still proceeds.
						extraData = "bad amounts " + amountPnd + "-" + amountCal + " " + currency.getIsoCode();
					}
				}
			}

		}
		catch (Exception e)
		{
			hc.debug(Log.EXCEPTION.getMask(), e.getMessage());
			extraData = "EXCEPTION";
		}
		// At most one FATAL_ERROR line is written per call, however many checks failed.
		if (extraData != null)
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBNsquareCollection-ERROR] : error in function buildCollectionSpecific : " + extraData + " - The collection sent is : " + n2col.toString());

	}

	/**
	 * Returns the remaining funds in one currency from this device's highest collect number that
	 * has the collection's first card type, or 0 when no row matches; getCardTypes needs at least
	 * one element.
	 */
	private int getAncRemainingFunds(NSQUARECollection collect, Transaction dbTransaction, HostContext hc, String currency) throws SQLException
	{
		int result = 0;

		PreparedStatement statement = null;
		// The maximum collect number is picked across all currencies, so if that collect has no
		// row for this currency the result is 0. Device id and card type are inlined into the SQL;
		// only the currency is bound.
		String selectint = "select " + FinancialRepository.PKFF_FS_COLLECT.REMAINING_FUNDS + " as Amount  from PKF_FS_COLLECT" + " where " + FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID + " = " + collect.getDevice().getId() + " and " + FinancialRepository.PKFF_FS_COLLECT.CURRENCY + " = ? and " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER + " in ( " + "select max(" + FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER + ") as MaxId from PKF_FS_COLLECT, PKF_FS_COLLECT_CARDS " + "where " + FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID + " = " + collect.getDevice().getId() + " and " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + " = " + FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID.toString() + " and " + FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE + " = " + collect.getCardTypes()[0] + " )";
		try
		{
			statement = dbTransaction.getConnection().prepareStatement(selectint);
			statement.setString(1, currency);
			ResultSet resultSet = statement.executeQuery();
			// Only the first row is read.
			if (resultSet.next())
			{
				result = resultSet.getInt("Amount");

			}
		}
		finally
		{
			if ((statement != null))
			{
				// The statement is closed even when the query throws, and the SQLException still
				// propagates.
				statement.close();
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedCollection
	 * #validateIndexesSpecific(com.lordevik.tt.genSrv.Services.financial.busines.
	 * object.AbstractTBasedCollection,
	 * com.lordevik.tt.genSrv.Components.DbUtilities.Transaction,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	protected boolean validateIndexesSpecific(TBasedCollection collection, Transaction dbTransaction, HostContext hc) throws SQLException
	{
		// Never changes, so the method always returns true; its only effect is rewriting a zero
		// start index.
		boolean result = true;
		Integer from = collection.getFromSrvId();
		Integer to = collection.getToSrvId();

		// Acts only when a from index exists and isNullOrZero(to) is false.
		if ((from != null) && (!isNullOrZero(to)))
		{
			if (from == 0)
			{
				// from index is 0 : start right after the last collected index
				Integer lastCollectedId = getLastCollectedPndId(collection, dbTransaction, hc);
				// Example: a last collected index of 41 gives a from index of 42.
				collection.setFromSrvId(lastCollectedId + 1);
				// The alarm is skipped for PKFOfficeDevice, though the start index is still
				// rewritten for them.
				if (!(collection.getDevice() instanceof PKFOfficeDevice))
					((FinancialServer) hc).generateAlarm(279, collection.getDevice().getUniqueDeviceId(), "Nb." + collection.getCollectionId() + " - Pb: From_id == 0");
			}
		}
		return result;
	}

	/**
	 * Collect without money.
	 * 
	 * @param dbTransaction
	 *            the db transaction
	 * @param hc
	 *            the hc
	 * @param nsquareCollection
	 *            the nsquare collection
	 * 
	 * @return true, if successful
	 */
	protected Boolean collectWithoutMoney(Transaction dbTransaction, HostContext hc, NSQUARECollection nsquareCollection)
	{
		// True only for a collected collection missing an index, its amounts or its currencies;
		// this reflects the state before the reset below.
		Boolean ret = false;

		// Null case indexes and amount
		if (nsquareCollection.IsCollected() && (null == nsquareCollection.getToSrvId() || null == nsquareCollection.getFromSrvId() || nsquareCollection.getAmounts() == null || nsquareCollection.getAmounts().isEmpty() || nsquareCollection.getCurrencies() == null || nsquareCollection.getCurrencies().isEmpty() || nsquareCollection.getCurrencies().get(0).equals("")))

		{
			ret = true;
		}
		// Inconsistence indexes / amount

		if ((null == nsquareCollection.getToSrvId() || null == nsquareCollection.getFromSrvId() || nsquareCollection.getAmounts() == null || nsquareCollection.getAmounts().isEmpty() || nsquareCollection.getCurrencies() == null || nsquareCollection.getCurrencies().isEmpty() || nsquareCollection.getCurrencies().get(0).equals("")) && (null != nsquareCollection.getToSrvId() || null != nsquareCollection.getFromSrvId() || (nsquareCollection.getAmounts() != null && !nsquareCollection.getAmounts().isEmpty()) || (nsquareCollection.getCurrencies() != null && !nsquareCollection.getCurrencies().isEmpty() && !nsquareCollection.getCurrencies().get(0).equals(""))))

		{
			// Reached when some of the four fields are missing while others are present, whatever
			// IsCollected returns, e.g. to 10 and from 5 with empty amounts; a collection missing
			// all four fields is left unchanged.
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBNsquareCollection-ERROR] This collect has inconsistence of amount and index :" + nsquareCollection.toString());
			// All four fields are cleared together so that the indexes and the amounts are never
			// left only partly set.
			nsquareCollection.setToSrvId(null);
			nsquareCollection.setFromSrvId(null);
			nsquareCollection.setAmounts(null);
			nsquareCollection.setCurrencies(null);
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBNsquareCollection-ERROR] PUT NULL index and amount :" + nsquareCollection.toString());

			((FinancialServer) hc).generateAlarm(279, nsquareCollection.getDevice().getUniqueDeviceId(), "Nb." + nsquareCollection.getCollectionId() + " : BAD VALUE");
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.financial.businessObjects.
	 * DBTBasedCollection#resetNsquareCashBoxAmount
	 * (com.lordevik.tt.genSrv.Components.DbUtilities.Transaction,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext,
	 * com.lordevik.tt.genSrv.Services
	 * .financial.businessObjects.NSQUARECollection)
	 */
	@Override
	protected void resetNsquareCashBoxAmount(Transaction dbTransaction, HostContext hc, NSQUARECollection collect) throws Exception
	{

		// reset cashbox
		String paymentMean = collect.getPayment_mean();
		Integer deviceId = collect.getDevice().getUniqueDeviceId();
		// A null payment mean throws a NullPointerException here; payment means other than COINS
		// or NOTES leave the cashbox untouched.
		if (paymentMean.equalsIgnoreCase("COINS") || paymentMean.equalsIgnoreCase("NOTES"))
		{
			QueryBuilder qbuilder = new QueryBuilder(hc);
			try
			{
				String delRequest = qbuilder.createDelete("PKF_FS_NSQUARE_CASHBOX", new Object[]
				{ FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID, FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN }, new Object[]
				{ deviceId, paymentMean });
				// Both deletes run on the caller's transaction, so if the second one fails, the
				// first is undone only when the caller rolls back.
				dbTransaction.doUpdate(delRequest);

				delRequest = qbuilder.createDelete("PKF_FS_NSQUARE_CHANNELS", new Object[]
				{ FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.DEVICE_ID, FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN }, new Object[]
				{ deviceId, paymentMean });
				dbTransaction.doUpdate(delRequest);

			}
			/*
			 * 
			 * on lance une exception pour defaire la transaction on debug la
			 * raison dans les logs
			 */
			catch (Exception ex)
			{
				hc.debug(Log.EXCEPTION.getMask(), "[DBTBasedCollection-EXCEPTION] Unable to reset nsquare cashbox : " + "deviceId=" + deviceId + ", paymentMean=" + paymentMean);
				// Rethrown after logging so the caller still sees the failure.
				throw ex;
			}

		}

	}

}
