package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IServiceManager;
import com.lordevik.tt.genSrv.ServiceManager.ServiceRef;
import com.lordevik.tt.genSrv.Services.TreeManager.history.FakeMemberFactory;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.TvmDevice;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.NSQUARESales;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexesAll;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Specialized class for proceeding with N2 sales.
 * 
 */
public class DBNSQUARESales extends DBStorable
{

	/** The instance. */
	private static DBNSQUARESales m_instance = null;

	/**
	 * Instantiates a new DBNSQUARESales.
	 */
	private DBNSQUARESales()
	{
		super();
	}

	/**
	 * Gets the single instance of DBNSQUARESales.
	 * 
	 * @return single instance of DBNSQUARESales
	 */
	public static DBNSQUARESales getInstance()
	{
		// The instance is created lazily on first call; the check and the assignment are not
		// synchronized, so two threads calling at once can each build one.
		if (DBNSQUARESales.m_instance == null)
		{
			DBNSQUARESales.m_instance = new DBNSQUARESales();
		}
		return DBNSQUARESales.m_instance;
	}

	/**
	 * Main method for batch test/dev.
	 * 
	 * @param args
	 * 
	 * @throws MalformedURLException
	 * @throws RemoteException
	 * @throws NotBoundException
	 * @throws FailedRequestException
	 * @throws StorableException
	 * 
	 */
	public static void main(String[] args) throws MalformedURLException, RemoteException, NotBoundException, FailedRequestException, StorableException
	{
		// Development entry point only: looks up the service manager over RMI on the local
		// registry and pushes one hand-built sale through the financial server.
		IServiceManager connect = (IServiceManager) Naming.lookup("//localhost:53000/MasterServiceManager");

		ServiceRef servRef = connect.getService("FinancialServer", Locale.FRANCE);
		IFinancialServer financialServer = (IFinancialServer) servRef.getService();

		List<Sale> sales = new ArrayList<Sale>();
		List<Product> products = new ArrayList<Product>();
		products.add(new Product(Product.ProductType.MPP_FEE, "alphaNumId", 2, "productname", "Tariff1", new Date(), new Date(45), new Date(899), 123, 124, 125, 7, "Plate", "place45", "SubId", "custom", "extensionCode", "EUR", "origin", "loc", 47.213093, 5.968055, "{\"user_ids\":{\"plate\":\"1234 AB 56\"}}", "Orange", 1020));

		Payment payment = new Payment(null, null, null, null);
		Device device = (Device) FakeMemberFactory.createFakeF7Device("3", "1000", "desc");

		// The device comes from FakeMemberFactory, so the sale is inserted against a fake device
		// with fixed ids.
		sales.add(new Sale(device, 1, 18, new Date(), products, payment, "EUR", "cancel_context", 3, 4, 789, false, "toto", "0600000000", "iphone"));
		financialServer.insertSales(sales);

		System.out.println("The end...");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Components.entities.DBStorable#delete(java.lang.Object
	 * , com.lordevik.tt.genSrv.Components.DbUtilities.Transaction,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public void delete(Object objectToDelete, Transaction bdTransaction, HostContext hc)
	{
		return;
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

		FinancialServerMgt mBean = null;
		// Only NSQUARESales wrappers are accepted; the exception is built non-spoolable, so a
		// wrong type is not retried.
		if (!(objectToInsert instanceof NSQUARESales))
		{
			StorableException se = new StorableException("Wrong object Type, not a " + NSQUARESales.class.getName(), false);
			throw se;
		}
		// Return codes: 1 when every sale went in or the batch is empty, 2 once any sale is a
		// duplicate, 3 once any sale failed without a spoolable error. Later sales overwrite
		// earlier codes, except that a later duplicate keeps an earlier 3.
		Integer result = 1;// Default value, several possible values are
							// returned
		Collection<Sale> sales = ((NSQUARESales) objectToInsert).getSale();
		if (sales.isEmpty())
		{
			// nothing to do
			return result;
		}
		Boolean oneInserted = false;
		Boolean trueOkFalseDuplicate = true;// applicatif status
		// The cashbox indexes are read only once per batch, for the first sale whose device is an
		// NSquareDevice or TvmDevice; later sales reuse the running value in
		// collectionAmountsIndex.
		Boolean getCashbox = false;
		TBasedNsquareIndexesAll collectionAmountsIndex = null;
		Boolean isIndex = false;
		for (Sale sale : sales)
		{

			try
			{
				// Each sale runs in its own transaction, so one failing or duplicate sale does not
				// undo the ones already committed.
				dbTransaction.initTransaction();
				// Timestamp the sale with server date.
				long date_serveur = System.currentTimeMillis();
				sale.setServerDate(new Timestamp(date_serveur));
				Boolean isChannel = false;
				// get amount collected by n2 cashbox
				// Get the current cashbox amounts and the channelVersion
				if (!getCashbox && ((sale.getDevice() instanceof NSquareDevice) || (sale.getDevice() instanceof TvmDevice)))
				{
					if (sale.getDevice() instanceof NSquareDevice)
					{
						// fill Indicator for get the indexes to increment the
						// cashbox
						isChannel = DBSale.getInstance().isVersionChannel(dbTransaction, hc, sale.getDevice().getUniqueDeviceId());
					}
					// setIsChannel is called only when getStoredNsquareCashBoxAmount returned
					// amounts; a null result leaves the sale to be inserted without indexes.
					collectionAmountsIndex = DBSale.getInstance().getStoredNsquareCashBoxAmount(dbTransaction, hc, sale.getDevice().getUniqueDeviceId());
					if (collectionAmountsIndex != null)
						collectionAmountsIndex.setIsChannel(isChannel);
					getCashbox = true;
					if (collectionAmountsIndex != null && collectionAmountsIndex.IsIndex())
					{
						isIndex = true;
					}
				}
				// The sale's own storable performs the row insert and answers true for a new row,
				// false for a duplicate.
				trueOkFalseDuplicate = (Boolean) sale.getStorableObject().insert(sale, dbTransaction, hc);
				if (trueOkFalseDuplicate)
				{
					// update indexes while inserted
					if (isIndex)
					{
						// Each inserted sale advances the cashbox indexes, and the returned object
						// replaces the previous one so the next sale builds on it.
						TBasedNsquareIndexesAll newindexes = DBSale.getInstance().updateNsquareCashBoxAmount(dbTransaction, hc, sale, collectionAmountsIndex);
						collectionAmountsIndex = newindexes;
					}
					// Greedy commit.
					dbTransaction.commit();
					// oneInserted is set only when the MBean is present, so without an MBean the
					// last transaction date below is never updated.
					mBean = ((FinancialServerMgt) hc.getMBean());
					if (mBean != null)
					{
						// Inc the facade sales counter...
						mBean.addNbFacadeInserted();
						oneInserted = true;

					}

				}
				// duplicated sale : rollback.
				else
				{
					mBean = ((FinancialServerMgt) hc.getMBean());
					if (mBean != null)
					{
						mBean.addNbFacadeDoublons(1);
					}
					// Duplicates are counted and rolled back; the loop moves on to the next sale.
					dbTransaction.rollback();
					result = (result == 3) ? 3 : 2;
				}
			}
			catch (Exception ex)
			{
				hc.debug(Log.FATAL_ERROR.getMask(), "[DBNSQUARESales-ERROR] Exception raised on sale insert : + " + sale.toString() + "\n" + ex.getMessage());
				if (ex instanceof SQLException)
				{
					StorableException newex = new StorableException(ex);
					String sqlState = ((SQLException) ex).getSQLState();
					// Integrity, bad-data and value-too-large SQL states will fail again on retry,
					// so they are marked non-spoolable and the batch continues with result 3.
					if (sqlState != null && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
					{
						newex.setSpoolable(false);
					}
					else
					{
						// Any other SQL error is treated as a connection problem: it is rethrown
						// as spoolable, which stops the remaining sales so the caller can resend
						// the batch.
						newex.setSpoolable(true);
						hc.debug(Log.FATAL_ERROR.getMask(), "[DBNSQUARESales-ERROR] Exception raised on Database connexion problem stop insert and send to nsquare RESEND\n");
						throw newex;
					}

				}
				else if (ex instanceof StorableException && ((StorableException) ex).isSpoolable())
					throw (StorableException) ex;
				result = 3;
			}
			finally
			{
				try
				{
					// This rollback runs after every sale, including committed ones, to leave the
					// transaction clean before the next initTransaction; after a commit it has
					// nothing to undo.
					dbTransaction.rollback();
				}
				catch (SQLException e)
				{

					e.printStackTrace();
				}

			}
		}
		if (oneInserted)
		{
			// The last transaction date moves only when at least one sale was committed during
			// this call.
			mBean = ((FinancialServerMgt) hc.getMBean());
			if (mBean != null)
				mBean.setLastTransactionDate(new Date());
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Components.entities.DBStorable#load(java.lang.Object ,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */

	@Override
	public Object load(Object id, HostContext hc)
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Components.entities.DBStorable#loadAll(com.lordevik.tt.
	 * genSrv. Components.Utilities.HostContext)
	 */
	@Override
	public Collection<Object> loadAll(HostContext hc)
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Components.entities.DBStorable#loadAndAppend(com.lordevik
	 * .tt .genSrv.Components.Utilities.HostContext,
	 * com.lordevik.tt.genSrv.Components.filters.IFilter, java.util.Collection)
	 */
	@Override
	public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> result)
	{
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Components.entities.DBStorable#save(java.lang.Object ,
	 * com.lordevik.tt.genSrv.Components.DbUtilities.Transaction,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public void save(Object obj, Transaction dbTransaction, HostContext hc)
	{
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Components.entities.DBStorable#update(java.lang.Object
	 * , com.lordevik.tt.genSrv.Components.DbUtilities.Transaction,
	 * com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public void update(Object objectToUpdate, Transaction bdTransaction, HostContext hc)
	{
		return;
	}
}
