/*
 * Inserts each EVIChargeEndSale in a list through its own storable and commits or rolls back the
 * shared transaction after every sale, so each sale's outcome stands on its own. The result is an
 * Integer status. It is 1 when the list is empty or every sale was inserted, 2 when at least one
 * sale was already stored and none failed, and 3 when at least one failure was logged and skipped.
 * A spoolable failure is thrown and stops the loop, while sales committed before it stay
 * committed.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.EVIChargeEndSaleList;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * DBStorable corresponding to EVIChargeEndSaleList Business object which allows
 * to perform INSERT actions on Db
 */
public class EVIChargeEndDBSaleList extends DBStorable {
    /**
     * Unique instance of EVIChargeEndDBSaleList DBStorable
     */
    private static EVIChargeEndDBSaleList m_instance = null;

    /**
     * Get unique instance of EVIChargeEndDBSaleList
     * @return EVIChargeEndDBSaleList, never <code>null</code>
     */
    public static EVIChargeEndDBSaleList getInstance() {
        // The instance is created lazily on the first call and shared afterwards.
        if ( m_instance == null ) {
            m_instance = new EVIChargeEndDBSaleList();
        }
        return m_instance;
    }

    private EVIChargeEndDBSaleList() {
        super();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lordevik.tt.genSrv.Components.entities.DBStorable
     * #insert(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction,
     * com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    @Override
    public Object insert( Object objectToInsert,
                          com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
                          HostContext hc ) throws StorableException {
        if ( ! ( objectToInsert instanceof EVIChargeEndSaleList ) ) {
            StorableException se =
                new StorableException( "Wrong object Type, not a "
                                                     + EVIChargeEndSaleList.class.getName(), false );
            throw se;
        }

        // The status starts at 1 and only changes when a sale is a duplicate or fails.
        Integer result = new Integer(1) ;

		Collection<EVIChargeEndSale> sales = ((EVIChargeEndSaleList)objectToInsert).getSale();

		// If the collection is empty, nothing to insert
		if (sales.isEmpty()) {
			// An empty list returns status 1 without touching the transaction.
			return result;
		}

		Boolean res = true;

		// Go through all sales
		Iterator<EVIChargeEndSale> itSale = sales.iterator();
		while(itSale.hasNext()) {
			EVIChargeEndSale sale = itSale.next();

			try {
				// The sale's storable is an EVIChargeEndDBSale, whose insert returns a Boolean. A
				// non-Boolean or null result would fail here and be handled by the catch below.
				res = (Boolean) sale.getStorableObject().insert( sale , dbTransaction, hc );

				if (res == true) { // OK
					// insert done in database
					// -> Commit
					dbTransaction.commit();
				}
				else{
					// It means that the end transaction is already inserted in database
					// -> Rolllback and continue with the next sale
					dbTransaction.rollback();
					// Status 3 is never lowered to 2. For example, the sequence inserted (1),
					// duplicate (2), skipped failure (3), duplicate ends at 3.
					result = (result.intValue() == 3) ? result : (Integer) 2; // Already inserted
				}

			} catch(Exception ex){
				hc.debug( Log.FATAL_ERROR.getMask(), "[EVIChargeEndDBSaleList-ERROR] Exception raised on charge end transaction insert : + " + sale.toString() + "\n"+ex.getMessage());
				// An SQLException in the constraint, bad-data or value-too-large classes is logged
				// and marks the status 3. Any other SQLException is thrown as spoolable, and the
				// remaining sales are left unprocessed.
				if( ex instanceof SQLException ){
					StorableException newex = new StorableException(ex) ;
					String sqlState  = ((SQLException)ex).getSQLState() ;
					if (      sqlState != null
							&& (    sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
									|| sqlState.startsWith(StorableException.SQL99_BAD_DATA)
									|| sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
						newex.setSpoolable(false) ;
					}
					else{
						newex.setSpoolable(true) ;
						hc.debug( Log.FATAL_ERROR.getMask(), "[EVIChargeEndDBSaleList-ERROR] Exception raised on Database connexion problem stop insert and send to nsquare RESEND\n" ) ;
						throw newex;
					}
				}
				else{
					// A spoolable StorableException, such as one EVIChargeEndDBSale raises for
					// most SQL errors, ends the loop. A non-spoolable one is logged and counted as
					// 3.
					if( ex instanceof StorableException && ((StorableException) ex).isSpoolable()){
						throw (StorableException)ex;
					}
				}
				result = (Integer) 3;
			} finally {
				try {
					// This rollback runs after every sale, including one already committed or
					// rolled back above and when an exception is leaving the method. A failure
					// here is only printed, so it cannot replace the status or the exception being
					// thrown.
					dbTransaction.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#load(java.lang.Object, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    @Override
    public Object load( Object id, HostContext hc ) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#loadAll(com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    @Override
    public Collection<Object> loadAll( HostContext hc ) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#loadAndAppend(com.lordevik.tt.genSrv.Components.Utilities.HostContext, com.lordevik.tt.genSrv.Components.filters.IFilter, java.util.Collection)
     */
    @Override
    public void loadAndAppend( HostContext context,
                               IFilter filter,
                               Collection<Object> result ) {

    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#save(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    @Override
    public void save( Object obj,
                      com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
                      HostContext hc ) {

    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#update(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    @Override
    public void update( Object objectToUpdate,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,
            HostContext hc ) {

    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#delete(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    @Override
    public void delete( Object objectToDelete,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,
            HostContext hc ) {

    }
}
