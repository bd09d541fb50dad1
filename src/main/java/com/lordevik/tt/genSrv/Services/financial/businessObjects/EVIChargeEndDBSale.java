/*
 * Stores and reads back EVI end-of-charge records in the PKF_FS_EVI_CHARGE_END table. insert
 * checks the object type and device id, then hands off to saveSale. saveSale first calls
 * checkEndTransactionAlreadyInserted, which raises an integrity-class SQLException if a row for
 * the same transaction id and device already exists, and only then runs the INSERT in the caller's
 * transaction. A duplicate is turned into a false return and setAlreadyInserted(true) on the sale.
 * Other SQL failures become StorableExceptions that are spoolable unless their SQLSTATE marks a
 * constraint, bad-data or value-too-large error. load joins the table with PKF_TM_ELEMENT by
 * device code, rebuilds the first matching sale and fetches its Device from the tree manager.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.ServiceConnectionSpooler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * DBStorable corresponding to EVIChargeEndSale Business object which allows
 * to perform EVIChargeEndSale INSERT / LOAD actions on Db
 */
public class EVIChargeEndDBSale extends SimpleDBStorable {

	/**
	 * Unique instance of EVIChargeEndDBSale DBStorable
	 */
	private static EVIChargeEndDBSale instance = null;


	private EVIChargeEndDBSale() {
		// Hands the superclass the table name together with the TRANSACTION_ID column.
		super( "PKF_FS_EVI_CHARGE_END", FinancialRepository.PKF_FS_EVI_CHARGE_END.TRANSACTION_ID );
	}

	/**
	 * Get unique instance of EVIChargeEndDBSale
	 * @return EVIChargeEndDBSale, never <code>null</code>
	 */
	public static EVIChargeEndDBSale getInstance() {
		// The instance is created lazily on the first call, and every later call returns that same
		// object.
		if ( instance == null ) {
			instance = new EVIChargeEndDBSale();
		}

		return instance;
	}


	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable#insert(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
		hc.debug(Log.DEBUG.getMask(), "[EVI End Charge Transaction-ERROR] Insert end transaction : " + objectToInsert);

		// Any object that is not an EVIChargeEndSale is refused with a non-spoolable exception
		// before any SQL runs.
		if ( !(objectToInsert instanceof EVIChargeEndSale) ) {
			StorableException se = new StorableException("[EVI End Charge Transaction-ERROR] Wrong object Type, not a sale", false);
			throw se;
		}

		Boolean result = true;

		EVIChargeEndSale sale = (EVIChargeEndSale) objectToInsert;

		// Need to have a device set
		if (sale.getDevice().getUniqueDeviceId() == null) {
			// The device id fills DEVICE_ID and is used by the duplicate check, so a sale without
			// one is refused here. This check runs outside the try, so a null device surfaces as a
			// NullPointerException rather than a StorableException.
			throw new StorableException("[EVI End Charge Transaction-ERROR] No device set for this end transaction", false);
		}

		try {
			// saveSale returns false when the end transaction is already stored and true after a
			// successful insert.
			result = saveSale( dbTransaction, hc, sale );

		} catch ( StorableException ex ) {
			// StorableExceptions pass through unchanged, so the spoolable flag chosen by saveSale
			// is kept.
			throw ex;

		} catch ( Exception ex ) {
			boolean spoolable = false;

			// Only SQLExceptions can become spoolable here, and only when their SQLSTATE is null
			// or outside the three listed classes; every other exception type stays non-spoolable.
			if ( ( ex instanceof SQLException ) ) {
				SQLException sqlException = ( SQLException )ex;

				String sqlState = sqlException.getSQLState();
				if (   ( sqlState != null )
					&& (    sqlState.startsWith( StorableException.SQL99_INTEGRITY_CONSTRAINT )
						|| sqlState.startsWith( StorableException.SQL99_BAD_DATA )
						|| sqlState.startsWith( StorableException.SQL99_VALUE_TOO_LARGE ) )
						) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}

			throw new StorableException( "[DBSale-ERROR] Error while inserted sale : " + ex.getMessage(), spoolable );
		}

		return result;
	}

	/**
	 * Specific PKF_FS_EVI_CHARGE_END InsertSale Manager
	 * @param dbTransaction
	 * @param hc
	 * @param chargeEndSale
	 * @return true if the sale has been inserted, false if it was already stored in database
	 * @throws StorableException
	 */
	private boolean saveSale(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, EVIChargeEndSale chargeEndSale)
			throws StorableException {
		// The duplicate check runs before the INSERT. An existing row therefore arrives as the
		// same kind of integrity SQLException that a database constraint would raise, and both are
		// handled by the same catch below.
		try
		{
			// Check for end charge transaction (concerning an initial transaction already inserted) insertion
			checkEndTransactionAlreadyInserted(chargeEndSale, hc);

			QueryBuilder qbuilder = new QueryBuilder(hc);
			// The column and value arrays are positional, so each value fills the column at the
			// same index. For example, the sale's initial transaction id becomes TRANSACTION_ID,
			// so no new id is generated.
			String insertRequest = qbuilder.createInsert(
					"PKF_FS_EVI_CHARGE_END",
					new Object[] {
							FinancialRepository.PKF_FS_EVI_CHARGE_END.TRANSACTION_ID,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.DEVICE_ID,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.CHARGE_START_DATE,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.CHARGE_END_DATE,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.START_INDEX,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.END_INDEX,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.MAX_POWER,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.CO2,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.CREATION_DATE,
							FinancialRepository.PKF_FS_EVI_CHARGE_END.END_CODE,
						},
					new Object[] {
							chargeEndSale.getInitialTransactionId(),
							chargeEndSale.getDevice().getUniqueDeviceId(),
							chargeEndSale.getChargeStartDate(),
							chargeEndSale.getChargeEndDate(),
							chargeEndSale.getStartIndex(),
							chargeEndSale.getEndIndex(),
							chargeEndSale.getMaxPower(),
							chargeEndSale.getCo2(),
							chargeEndSale.getCreationDate(),
							chargeEndSale.getEndCode(),
						},
					8);
			// The statement runs in the caller's transaction; EVIChargeEndDBSaleList.insert
			// commits or rolls back after each sale.
			dbTransaction.doUpdate(insertRequest);
		}

		catch(SQLException ex)
		{
			boolean spoolable = false;

			String msg = ex.getMessage();
			// When StorableException.isIntegrityViolationEx accepts the exception, the sale is
			// marked as already inserted and false is returned instead of throwing. This lets the
			// caller roll back and carry on with the next sale.
			if (  ( msg != null ) && ( StorableException.isIntegrityViolationEx(ex) )){
				hc.debug(Log.WARNING.getMask(), "[EVI End Charge Transaction-ERROR] End transaction is already stored in database");
				chargeEndSale.setAlreadyInserted(true);
				// Then the sale not inserted in database
				return false;
			}
			String sqlState = ex.getSQLState();
			// A null SQLSTATE, or one outside the constraint, bad-data and value-too-large
			// classes, makes the failure spoolable.
			if (  (    ( sqlState != null )
					&& (    sqlState.startsWith( StorableException.SQL99_INTEGRITY_CONSTRAINT )
							|| sqlState.startsWith( StorableException.SQL99_BAD_DATA )
							|| sqlState.startsWith( StorableException.SQL99_VALUE_TOO_LARGE ) ) )
							) {
				spoolable = false;
			}
			else{
				spoolable = true;
			}
			throw new StorableException("[EVI End Charge Transaction-ERROR] Exception raised in saveSale on EVIChargeEndDBSale  : " + ex.getMessage(), spoolable);
		}
		catch(Exception ex)
		{
			// Non-SQL failures, such as one raised while building the statement, are never
			// spoolable.
			throw new StorableException("[EVI End Charge Transaction-ERROR] Exception raised in saveSale on EVIChargeEndDBSale : " + ex.getMessage(), false);
		}
		return true;
	}

	/**
	 * Checks whether the end charge transaction for a given initial non-TB transaction is already inserted in database
	 * @param sale EVIChargeEndSale
	 * @param hc HostConctext
	 * @throws SQLException integrity violation if the end charge transaction is already inserted
	 */
	private void checkEndTransactionAlreadyInserted(EVIChargeEndSale sale, HostContext hc) throws SQLException {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		// The query matches on both TRANSACTION_ID and DEVICE_ID, using the sale's initial
		// transaction id and device id.
		String request = qbuilder.createEquals( FinancialRepository.PKF_FS_EVI_CHARGE_END.TRANSACTION_ID,
				"PKF_FS_EVI_CHARGE_END",
				new Object[] {
				FinancialRepository.PKF_FS_EVI_CHARGE_END.TRANSACTION_ID,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.DEVICE_ID,
		},
		new Object[] {
				sale.getInitialTransactionId(),
				sale.getDevice().getUniqueDeviceId(),
		},
		false );

		final List<Integer> resultList = new ArrayList<Integer>();
		try {
			hc.debug( Log.DEBUG.getMask(), "[DBSale-LOG] Check if non-TB transaction is already inserted" );
			hc.getDb().executeQuery(request,resultList,new ResultIterator<List<Integer>>() {
				@Override
				public boolean process(int iIndex, ResultSet rs,
						List<Integer> obj) throws SQLException {
					// Each matching row adds one entry; only whether the list is empty is used
					// below.
					int id = FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID.getAsInt(rs);
					obj.add(Integer.valueOf(id));
					return true;
				}
			});
		} catch (Exception e) {
			// Every failure is rethrown as an SQLException so that saveSale's SQLException handler
			// classifies it. A wrapped non-SQL failure has no SQLSTATE, so it ends up spoolable
			// unless isIntegrityViolationEx accepts it.
			if( !( e instanceof SQLException ) ) {
				throw new SQLException( e.getMessage() );
			}
			else {
				throw (SQLException)e;
			}
		}

		// One or more existing rows produce an SQLException carrying the Oracle
		// integrity-violation state, which saveSale treats as a duplicate.
		if( !resultList.isEmpty() ) {
			throw new SQLException("EVI charge end transaction detected as already inserted",
					StorableException.SQL99_INTEGRITY_CONSTRAIN_VIOLATION_ORACLE);
		}
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable#update(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public void update( Object objectToUpdate,
						com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
						HostContext hc ) {

	}

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable#delete(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    @Override
    public void delete( Object objectToDelete,
                        com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,
                        HostContext hc ) {

    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable#getSequenceToReset()
     */
    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
        // No sequence is involved, because TRANSACTION_ID is taken from the sale's initial
        // transaction id.
        return null;
    }


	/**
	 * load expects an Object[] of exactly two elements: an Integer initial transaction id and a
	 * String device code. It returns the first matching sale, or null when no row matches.
	 */
	@Override
	public EVIChargeEndSale load(Object obj, HostContext hc)
			throws StorableException {

		// Expected parameter: [initial transaction id (Integer), device code (String)]
		if( ! (obj!=null
				&& obj instanceof Object[]
				                         && ((Object[])obj).length == 2
				                         && ((Object[])obj)[0] instanceof Integer
				                         && ((Object[])obj)[1] instanceof String)) {

			// A malformed parameter raises a StorableException that carries only a message.
			StorableException se = new StorableException();
			se.setStorableMessage("EVI Charge End Transaction : inital transaction_id or device_id not properly passed as parameter [transaction_id (Integer), device_code (String)]");
			throw se;
		}

		final Integer initialId = (Integer)((Object[])obj)[0];
		final String deviceCode = (String)((Object[])obj)[1];

		final Vector<EVIChargeEndSale> result = new Vector<EVIChargeEndSale>();

		QueryBuilder qbuilder = new QueryBuilder( hc ) ;

		// The selected columns come from both tables. The conditions pair TRANSACTION_ID with
		// initialId, DEVICE_ID with the element's ELEMENT_ID column, ELEMENT_CODE with deviceCode,
		// and DELETED with 0.
		String request = qbuilder.createEquals( new Object[] {
				FinancialRepository.PKF_FS_EVI_CHARGE_END.CHARGE_START_DATE,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.CHARGE_END_DATE,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.START_INDEX,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.END_INDEX,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.MAX_POWER,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.CO2,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.CREATION_DATE,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.END_CODE,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.DEVICE_ID
			}, new Object[] {
				"PKF_FS_EVI_CHARGE_END",
				"PKF_TM_ELEMENT"
			}, new Object[] {
				FinancialRepository.PKF_FS_EVI_CHARGE_END.TRANSACTION_ID,
				FinancialRepository.PKF_FS_EVI_CHARGE_END.DEVICE_ID,
				ParkRepository.PkfTMElement.ELEMENT_CODE,
				ParkRepository.PkfTMElement.DELETED
			}, new Object[] {
				initialId,
				ParkRepository.PkfTMElement.ELEMENT_ID,
				deviceCode,
				0
			}, false);

		try {
			hc.getDb().executeQuery(request, result, new ResultIterator<Vector<EVIChargeEndSale>>() {

				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery,
						Vector<EVIChargeEndSale> vect) throws SQLException,
						StorableException {

					// The numeric device id read here is later passed, as a string, as the tree
					// manager member key.
					Integer deviceId = FinancialRepository.PKF_FS_EVI_CHARGE_END.DEVICE_ID.getAsInteger(resultOfQuery);
					Timestamp chargeStartDate = FinancialRepository.PKF_FS_EVI_CHARGE_END.CHARGE_START_DATE.getAsTimestamp(resultOfQuery);
					Timestamp chargeEndDate = FinancialRepository.PKF_FS_EVI_CHARGE_END.CHARGE_END_DATE.getAsTimestamp(resultOfQuery);
					Timestamp creationDate = FinancialRepository.PKF_FS_EVI_CHARGE_END.CREATION_DATE.getAsTimestamp(resultOfQuery);
					Integer startIndex = FinancialRepository.PKF_FS_EVI_CHARGE_END.START_INDEX.getAsInteger(resultOfQuery);
					Integer endIndex = FinancialRepository.PKF_FS_EVI_CHARGE_END.END_INDEX.getAsInteger(resultOfQuery);
					Integer co2 = FinancialRepository.PKF_FS_EVI_CHARGE_END.CO2.getAsInteger(resultOfQuery);
					Integer endCode = FinancialRepository.PKF_FS_EVI_CHARGE_END.END_CODE.getAsInteger(resultOfQuery);
					Integer maxPower = FinancialRepository.PKF_FS_EVI_CHARGE_END.MAX_POWER.getAsInteger(resultOfQuery);

					EVIChargeEndSale sale = new EVIChargeEndSale();

					// Get parking device from TM
					Device device = null;
					try {
						// Any failure in looking up the device becomes a StorableException without
						// the original cause. The outer catch rethrows it unchanged.
						TreeManagerConnection treeManager = ServiceConnectionSpooler.getInstance().getTreeManagerCnx();

						// Get the device object
						device = (Device)treeManager.getMember( "PARK", Device.class, String.valueOf(deviceId) );
					} catch (Exception ex) {
						StorableException se = new StorableException();
						se.setStorableMessage("Can't get device from TreeManager (deviceId = "+deviceId+")");
						throw se;
					}
					sale.setDevice( device );
					// The initial transaction id is taken from the parameter, not read from the
					// row.
					sale.setInitialTransactionId( initialId);
					sale.setChargeStartDate(chargeStartDate);
					sale.setChargeEndDate(chargeEndDate);
					sale.setCreationDate(creationDate);
					sale.setStartIndex(startIndex);
					sale.setEndIndex(endIndex);
					sale.setCo2(co2);
					sale.setEndCode(endCode);
					sale.setMaxPower(maxPower);

					vect.add(sale);

					// Returning false here pairs with the caller's use of element 0 only, so load
					// yields a single sale.
					return false;
				}
			});

			// When no row matched, control falls through to return null.
			if( result.size() > 0 ){
				return result.elementAt( 0 ) ;
			}
		}
		catch( StorableException ex ) {
			throw ex;
		}
		catch (Exception e) {
			// Any other failure is wrapped together with its cause under a generic load message.
			StorableException se = new StorableException( e );
			se.setStorableMessage( "load ERROR, unable to performed load oject. " ) ;
			throw se ;
		}
		return null;
	}
}
