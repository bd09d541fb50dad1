/*
 * Stores and reads links between pairs of collect identifiers in the PKF_FS_COLLECT_LINKED table
 * through one lazily created instance. createLinks pairs each physical collect with each linked
 * collect of the same collect type and passes every pair to insert. insert writes one row in the
 * caller's transaction, and when the SQL error carries a message and is an integrity violation it
 * treats the link as already stored. load reads the row for one Integer key, loadAll reads the
 * rows with no key filter, and both turn rows into CollectLinked objects through a ResultIterator
 * callback.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_LINKED;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
*
* Database object factory and transformation object
*/

public class DBCollectLinked extends SimpleDBStorable {

	/**
	 * Holds the single instance, which stays null until the first getInstance call creates it.
	 */
	private static DBCollectLinked m_instance;
	
	static {
		m_instance = null;
	}
	
	private DBCollectLinked() {
		
		// The table key is COLLECT_LINKED_ID, the same field load filters on.
		super("PKF_FS_COLLECT_LINKED",
			  com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_ID);
		
	}
	
	public static DBCollectLinked getInstance() {
		
		if (null == m_instance) {
			
			m_instance = new DBCollectLinked();
		}
		return (m_instance);
	}

	/**
	 * Deleting links is not supported, so any call ends in UnsupportedOperationException.
	 */
	public void delete(Object objectToDelete, Transaction bdTransaction, HostContext hc) {

		throw new UnsupportedOperationException();
	}

	public Object insert(Object objectToInsert, Transaction dbTransaction, HostContext hc) throws StorableException {

		// Any object other than a CollectLinked is rejected before a query is built.
		if (!(objectToInsert instanceof CollectLinked)) {
			
			throw new StorableException("Wrong object Type, not a CollectLinked");
		}
		CollectLinked collectLinked = (CollectLinked)objectToInsert;
		
		QueryBuilder qbuilder = new QueryBuilder(hc);

		// The column list and the value list pair up by position: the linked id goes to
		// COLLECT_LINKED_ID and the target id goes to COLLECT_LINKED_TO_ID.
		String insertRequest = qbuilder.createInsert("PKF_FS_COLLECT_LINKED", new Object[] {PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_ID,
				                                          PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_TO_ID}, 
				                                          new Object[] {collectLinked.getCollectLinkedId(),collectLinked.getCollectLinkedToId()}, 
				                                          8);


		try {

			dbTransaction.doUpdate(insertRequest);
		} catch (SQLException ex) {
			String msg = ex.getMessage();
			// An integrity violation with a non-null message only logs a warning and returns
			// normally, so createLinks keeps going when a pair already exists. Any other SQL error
			// becomes a spoolable StorableException.
			if (msg != null && StorableException.isIntegrityViolationEx(ex)) {
				hc.debug(Log.WARNING.getMask(), "Link is already stored in database");
			} else {
				StorableException se = new StorableException(ex);
                se.setStorableMessage("call of doUpdate method failed; probably due to database problems; objects will be spool");
                se.setSpoolable(true);
                throw se;
			}
		}

		return objectToInsert;

	}

	public Object load(final Object id, final HostContext hc) throws StorableException {

		// Only an Integer key is accepted, matching the integer key column.
		if (!(id instanceof Integer)) {
			
			throw new StorableException("Wrong object Type, not a Integer");
		}
		
		final HostContext  hostContext = hc;
		Vector<Object> result = new Vector<Object>();
		
		QueryBuilder qbuilder = new QueryBuilder(hc);
		DbField[] fieldsToSelect = { PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_ID,
				                     PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_TO_ID};
		// Selects both columns of the rows whose COLLECT_LINKED_ID equals the given id.
		String request = qbuilder.createEquals(fieldsToSelect, "PKF_FS_COLLECT_LINKED", PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_ID, id, true);

		try {
			hc.getDb().executeQuery(request, result, new ResultIterator<Vector<Object>>() {

				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery,
						Vector<Object> obj) throws SQLException {
			        Integer collectLinkedId = PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_ID.getAsInteger(resultOfQuery);
			        Integer collectLinkedToId = PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_TO_ID.getAsInteger(resultOfQuery);
			        CollectLinked collectLinked;					                                                            	        
		            // A row whose values the CollectLinked constructor rejects is logged and left
		            // out of the result, so a bad row never reaches the caller.
		            try	{
		            	collectLinked= new CollectLinked(collectLinkedId,collectLinkedToId);
		            	obj.add(collectLinked);
		            } catch (IllegalArgumentException iae) {
                        hostContext.debug(Log.EXCEPTION.getMask(), "Error while building collectLinked, collects link avoid");
                        hostContext.debug(Log.EXCEPTION.getMask(), iae.getMessage());
		            }	                                                            	        				
					return true;
				}
				
			});
		
		} catch (Exception e) {

			StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load oject. ");
            throw se;
		}

		
		CollectLinked collectLinked = null;
		// Only the first collected row is returned, or null when none matched. For example, if id
		// 5 has rows linking it to 7 and to 9, the caller gets whichever row the query delivered
		// first.
		if (result.size() > 0) {
			collectLinked = (CollectLinked) result.elementAt(0);
		}

		return collectLinked;
	}
	
	@SuppressWarnings("unchecked")
	public Collection<Object> loadAll(final HostContext hc) throws StorableException {

		final HostContext  hostContext = hc;
		// prepare data to parse
		Collection<Object> result = new ArrayList<Object>();
		
		// Build query
		QueryBuilder qbuilder = new QueryBuilder(hc);
		DbField[] fieldsToSelect = { PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_ID,
                PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_TO_ID};
		// Unlike load, this passes no key field and no value to createEquals.
		String request = qbuilder.createEquals(fieldsToSelect, "PKF_FS_COLLECT_LINKED", null, null, true);

		try {

			// Execute query
			hc.getDb().executeQuery(request, result, new ResultIterator<Collection<Object>>() {

						public boolean process(int iIndex, ResultSet resultOfQuery, Collection<Object> obj) throws SQLException {

				            Integer collectLinkedId = PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_ID.getAsInteger(resultOfQuery);
				            Integer collectLinkedToId = PKFF_FS_COLLECT_LINKED.COLLECT_LINKED_TO_ID.getAsInteger(resultOfQuery);
				            
				            // Unlike load, a row that fails construction still adds a null to the
				            // result, so callers may meet null elements.
				            CollectLinked collectLinked = null;					                                                            	        
			                try	{
			                	collectLinked = new CollectLinked(collectLinkedId,collectLinkedToId);
			                } catch (IllegalArgumentException iae) {
	                            hostContext.debug(Log.EXCEPTION.getMask(), "Error while building collectHistory, history avoid");
	                            hostContext.debug(Log.EXCEPTION.getMask(), iae.getMessage());
			                }	                                                            	        				 

							obj.add(collectLinked);

							return true;
						}

					});
			

		} catch (Exception e) {

			StorableException se = new StorableException(e);
			// The message reports how many objects were added before the failure.
			se.setStorableMessage("loadAll ERROR, unable to performed load all ojects. "+ result.size() + "collect loaded!");
			throw se;
		}

		return result;
	}

	@Override
	public void update(Object objectToUpdate, Transaction bdTransaction, HostContext hc) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns null rather than an empty collection.
	 */
	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
		// No sequence to be reset.
		return null;
	}

	/**
	 * Create links between the linked collects and the physical collects<br>
	 * controle if physical collect Type is same linked collect Type.
	 * 
	 * 
	 * @param physicalCollects
	 * @param linkedCollects
	 * @param dbTransaction
	 * @param hc
	 * @throws StorableException
	 */
	public void createLinks(List<TBasedCollectionChannel> physicalCollects,
			List<TBasedCollectionChannel> linkedCollects,
			Transaction dbTransaction, HostContext hc) throws StorableException {

		// Every physical collect is compared with every linked collect. With physical types A and
		// B and linked types A and A, this makes two inserts, both to the physical A. An exception
		// from insert stops the loop, and rows already written stay in the caller's transaction.
		for (TBasedCollectionChannel physicalCollect : physicalCollects) {
            for (TBasedCollectionChannel linkedCollect : linkedCollects) {
            	if (physicalCollect.getCollectType().equals(linkedCollect.getCollectType())) {
            		// The linked collect's id becomes COLLECT_LINKED_ID and the physical collect's
            		// id becomes COLLECT_LINKED_TO_ID, both unboxed from getCollectDBId.
            		insert(new CollectLinked(linkedCollect.getCollectDBId().intValue(), physicalCollect.getCollectDBId().intValue()), dbTransaction, hc);
            	}
            }
		}
	}
    
}
