/*
 * Stores and reads collect history records in the PKF_FS_COLLECT_HISTORY table, keyed by
 * COLLECT_HISTORY_ID, through one lazily created instance. insert takes a new id from the sequence
 * handling inherited from SimpleDBStorable and writes one row inside the caller's transaction. It
 * releases the id lock in a finally block once the write has been attempted. load, loadAllForId
 * and loadAll run the same nine-column select with different filters. Each turns rows into
 * CollectHistory objects through identical iterator code, skipping rows the constructor rejects.
 * update and delete throw UnsupportedOperationException, so this class only adds rows.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * Implementation of SimpleDBStorable for collectHistory objects. 
 * For now this implementation does not handle update and delete methods. 
 */
public class DBCollectHistory extends SimpleDBStorable {
	
	/**
	 * Shared instance, created by the first getInstance call.
	 */
	private static DBCollectHistory m_instance = null;
	//primary constructor private so we have unique instance of the object
	private DBCollectHistory(){ 
		// Binds the superclass to the history table and its id column; getNextId and unLockID,
		// used by insert, are inherited from there.
		super("PKF_FS_COLLECT_HISTORY",FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID); 
		
	}; 
	
	public static DBCollectHistory getInstance() {
		if( null==m_instance ) {
			m_instance  = new DBCollectHistory();
		}
	return(m_instance);
	}
	
	/**
	 * For now, the collectHistory cannot be delete
	 */
	public void delete(Object objectToDelete,com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,HostContext hc) {
		// Deletion is not supported; callers get an UnsupportedOperationException rather than a
		// StorableException.
		throw new UnsupportedOperationException();
	}

	/**
	 * insert an new entry in collect_history table.
	 * @param objectToInsert the object to store in database.
	 * 		  Only instance of CollectHistory are allowed.
	 * @param dbTransaction the database transaction
	 * @see com.lordevik.tt.genSrv.Components.entities.Storable#insert(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public Object insert( Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,HostContext hc) throws StorableException {

		// The type check comes first, so a wrong argument fails before any sequence id is
		// reserved.
		if ( ! (objectToInsert instanceof CollectHistory)) {
			throw new StorableException("Wrong object Type, not a CollectHistory");
		}
		CollectHistory collectHistory = (CollectHistory)objectToInsert;

		Integer historyID;
		try { 
			// Reserves the next history id; the unLockID calls below show that this step leaves an
			// id lock that each later path has to release.
			historyID = getNextId(hc); 
		} catch ( Exception e ) {
			hc.debug( 1L, "Exception raised on getNextId method call in dbcollectHistory insert\n" + e.getMessage() );
			// Releases the lock after the failed attempt; an IllegalStateException from unLockID
			// is swallowed so the caller sees the original getNextId failure wrapped in the
			// StorableException.
			try { unLockID(); } catch (IllegalStateException e1) { }
			throw new StorableException("insertion while getting collectHistory unique ID from sequence number", e);
		}

		final QueryBuilder qbuilder = new QueryBuilder(hc);
		// The column and value arrays are parallel, so the nine values line up in order with the
		// nine columns; the history's date is turned into a Timestamp, so getDate must not return
		// null.
		String insertRequest = qbuilder.createInsert(	"PKF_FS_COLLECT_HISTORY",
			    										new Object[] { FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE,
			    														FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME},
			    										new Object[] { historyID,
			    														collectHistory.getCollectOriginDB_id(),
			    														collectHistory.getOperationNumber(),
			    														collectHistory.getCollectCurrentDB_id(),
			    														collectHistory.getOriginCollectStatus(),
			    														collectHistory.getOperation(),
			    														collectHistory.getHistoComments(),
			    														new Timestamp(collectHistory.getDate().getTime()),
			    														collectHistory.getUserName()},
			    										8);
		try {
			// The row is written inside the caller's transaction, and committing or rolling back
			// is left to that caller.
			dbTransaction.doUpdate(insertRequest);
		} catch (SQLException ex) { 
			final String msg = ex.getMessage();
			// An SQLException with no message is treated as a database problem and rethrown as
			// spoolable, as the message says the object will be spooled, before the integrity test
			// runs.
			if (msg==null ) {
				final StorableException se  	= new StorableException(ex);
				se.setStorableMessage("call of doUpdate method failed; probably due to database problems; objects will be spool");
				se.setSpoolable(true);
				throw se;
			}
			// A constraint violation means a row with this key is already stored, so it is only
			// logged as a warning and the insert goes on as a success; the object still receives
			// the freshly reserved historyID below.
			if(StorableException.isIntegrityViolationEx(ex)){
				hc.debug(Log.WARNING.getMask(),"History is already stored in database");
			}
			else {
				// Every other SQL failure is also rethrown as spoolable.
				final StorableException se  	= new StorableException(ex);
				se.setStorableMessage("call of doUpdate method failed; probably due to database problems; objects will be spool");
				se.setSpoolable(true);
				throw se;
			}		
		} finally {
			// Runs on success, on a tolerated duplicate and on each rethrow, so the lock taken by
			// getNextId is released once the write has been tried.
			unLockID();
		}
		collectHistory.setIdentifier(historyID);
		// After a successful or tolerated insert, the object is tagged with its new id and given
		// state 3.
		collectHistory.setState(3);
		return objectToInsert;
	}

	/**
	 * load an entry of collect_history table.
	 * @param id ID of the collect history to load.
	 * @see com.lordevik.tt.genSrv.Components.entities.Storable#load(java.lang.Object, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public Object load(Object id, HostContext hc) throws StorableException {
		// Only Integer ids are accepted; anything else fails with a StorableException before a
		// query is built.
		if ( ! (id instanceof Integer)) {
			throw new StorableException("Wrong object Type, not a Integer");
		}
		final HostContext hostContext = hc;
		final Vector<Object> result = new Vector<Object>();
		final QueryBuilder qbuilder = new QueryBuilder(hc);

		// Selects all nine history columns, filtered on COLLECT_HISTORY_ID, the id column given to
		// the superclass, equal to id.
		final String request = qbuilder.createEquals(	new Object[] { 	FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME}, 
					                            	"PKF_FS_COLLECT_HISTORY", 
					                            	FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID,
					                            	id,
					                            	new Object[] { FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER,
					                            				 FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE },
			                            			4);
							
		try {
			// The iterator appends each history it builds to result and returns true to move on to
			// the next row.
			hc.getDb().executeQuery(request, result, new ResultIterator<Vector<Object>>() {
														@Override
														public boolean process(int iIndex, ResultSet resultOfQuery, Vector<Object> obj)	throws SQLException{
													
																Integer unique_id 					= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID.getAsInteger(resultOfQuery); 
																Integer collectOriginDB_id 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN.getAsInteger(resultOfQuery);
																Integer collectCurrentDB_id 		= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP.getAsInteger(resultOfQuery);
																Integer operationNumber 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER.getAsInteger(resultOfQuery);
																Integer originCollectStatus			= FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS.getAsInteger(resultOfQuery);
																Integer operationType				= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE.getAsInteger(resultOfQuery);
																String histoComments				= FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS.getAsString(resultOfQuery);
																Timestamp operationDate 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE.getAsTimestamp(resultOfQuery);
																String userName						= FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME.getAsString(resultOfQuery);
																CollectHistory collectHistory;
																try {
																	// The constructor takes the after-operation collect
																	// id before the origin id, which is the reverse of
																	// the order the columns were read above.
																	collectHistory = new CollectHistory(collectCurrentDB_id,
																									collectOriginDB_id,
																									histoComments,operationDate, 
																									operationNumber,
																									originCollectStatus,
																									operationType,
																									userName); 
																	// The constructor takes no history id, so the key
																	// read from the row is set afterwards.
																	collectHistory.setUnique_id(unique_id);
																    obj.add(collectHistory);
																} catch (IllegalArgumentException iae) {  
																	hostContext.debug(Log.EXCEPTION.getMask(), "Error while building collectHistory, history avoid");
																	hostContext.debug(Log.EXCEPTION.getMask(), iae.getMessage());
																}															
																return true;
																}
															});
		} catch (Exception e) {
			// Query failures and iterator failures both reach the caller as a StorableException
			// wrapping the cause.
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load oject. ");
			throw se;
		}		
		CollectHistory collectHistory =null; 
		// Returns the first history read, or null when no row matched or every matching row was
		// skipped.
		if ( result.size()	>	0) {
			collectHistory = (CollectHistory)result.elementAt(0);
		}
		return collectHistory;
	}
	
	/**
	 * Load all collect histories whose collect after operation matches the given collect identifier.
	 * 
	 * @param id ID of the collect after operation.
	 * @return a collection of contains the collect histories associated to the given collect id
	 */
	public Collection<CollectHistory> loadAllForId(Object id, HostContext hc) throws StorableException {
		// Same Integer check as load, done before any query is built.
		if ( ! (id instanceof Integer)) {
			throw new StorableException("Wrong object Type, not a Integer");
		}
		final HostContext hostContext = hc;
		final Collection<CollectHistory> result = new Vector<CollectHistory>();
		final QueryBuilder qbuilder = new QueryBuilder(hc);

		// Same select as load but filtered on COLLECT_AFTER_OP, so it returns each history whose
		// post-operation collect is id; for example, three operations that produced collect 42
		// give three entries.
		final String request = qbuilder.createEquals(	new Object[] { 	FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE,
				    														FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME}, 
					                            	"PKF_FS_COLLECT_HISTORY", 
					                            	FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP,
					                            	id,
					                            	new Object[] { FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER,
					                            				 FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE },
			                            			4);

		try {
			// Rows rejected by the CollectHistory constructor are left out, so the collection can
			// hold fewer entries than matched rows; with no match it comes back empty, not null.
			hc.getDb().executeQuery(request, result, new ResultIterator<Collection<CollectHistory>>() {
														@Override
														public boolean process(int iIndex, ResultSet resultOfQuery, Collection<CollectHistory> obj)	throws SQLException{	
																Integer unique_id 					= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID.getAsInteger(resultOfQuery); 
																Integer collectOriginDB_id 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN.getAsInteger(resultOfQuery);
																Integer collectCurrentDB_id 		= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP.getAsInteger(resultOfQuery);
																Integer operationNumber 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER.getAsInteger(resultOfQuery);
																Integer originCollectStatus			= FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS.getAsInteger(resultOfQuery);
																Integer operationType				= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE.getAsInteger(resultOfQuery);
																String histoComments				= FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS.getAsString(resultOfQuery);
																Timestamp operationDate 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE.getAsTimestamp(resultOfQuery);
																String userName						= FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME.getAsString(resultOfQuery);
																CollectHistory collectHistory;
																try {
																collectHistory = new CollectHistory(collectCurrentDB_id,
																									collectOriginDB_id,
																									histoComments,
																									operationDate, 
																									operationNumber,
																									originCollectStatus,
																									operationType,
																									userName); 
																collectHistory.setUnique_id(unique_id);
																obj.add(collectHistory);
																} catch (IllegalArgumentException iae) {  
																	hostContext.debug(Log.EXCEPTION.getMask(), "Error while building collectHistory, history avoid");
																	hostContext.debug(Log.EXCEPTION.getMask(), iae.getMessage());
																}	
																return true;
				                                            }
				                            });
			// Returned inside the try, after executeQuery has passed every row to the iterator.
			return result;
		} catch (Exception e) {
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load oject. ");
			throw se;
		}
	}
	

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.entities.Storable#loadAll(com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	@Override
	public Collection<Object> loadAll(HostContext hc) throws StorableException {
		final HostContext hostContext = hc;
		final Collection<Object> result = new ArrayList<Object>();
		
		final QueryBuilder qbuilder = new QueryBuilder(hc);

		// Passes no filter column or value, unlike load and loadAllForId, which pass an id column
		// and the id.
		final String request = qbuilder.createEquals(	new Object[] { 	FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE,
																										FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME}, 
			                                	"PKF_FS_COLLECT_HISTORY", 
			                                	null,
			                                	null,
					                            new Object[] { FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER,
					                            				 FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE },
			                                		4);
		try {
			// Same row mapping as load; each accepted history is added to result.
			hc.getDb().executeQuery(request, result, new ResultIterator<Collection<Object>>() {
														@Override
														public boolean process(int iIndex, ResultSet resultOfQuery, Collection<Object> obj)	throws SQLException{
													
																Integer id 							= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID.getAsInteger(resultOfQuery);
																Integer collectOriginDB_id 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN.getAsInteger(resultOfQuery);
																Integer collectCurrentDB_id 		= FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP.getAsInteger(resultOfQuery);
																Integer operationNumber 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER.getAsInteger(resultOfQuery);
																Integer originCollectStatus			= FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS.getAsInteger(resultOfQuery);
																Integer operationType				= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE.getAsInteger(resultOfQuery);
																String histoComments				= FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS.getAsString(resultOfQuery);
																Timestamp operationDate 			= FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE.getAsTimestamp(resultOfQuery);
																String userName						= FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME.getAsString(resultOfQuery);
																CollectHistory collectHistory = null;
			
																try {
																collectHistory = new CollectHistory(collectCurrentDB_id,
																										collectOriginDB_id,
																										histoComments,
																										operationDate, 
																										operationNumber,
																										originCollectStatus,
																										operationType,
																										userName); 
																	collectHistory.setUnique_id(id);
	    													    obj.add(collectHistory);
																} catch (IllegalArgumentException iae) {  
																	hostContext.debug(Log.EXCEPTION.getMask(), "Error while building collectHistory, history avoid");
																	hostContext.debug(Log.EXCEPTION.getMask(), iae.getMessage());
																}
																return true;
				                                            }
				                            	});
		} catch(Exception e) {
			StorableException se = new StorableException(e);
			// The message reports how many histories were added before the failure; an error on
			// the sixth row after five good ones reports 5.
			se.setStorableMessage("loadAll ERROR, unable to performed load all ojects. " + result.size() + "collect loaded!");
			throw se;
		}
		return result;
	}

	/**
	 * For now, the collectHistory cannot be updated
	 */
	@Override
	public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc)	{
		// Updates are not supported; any call throws UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
		// Returns null, so this storable names no sequence to reset.
		return null;
	}
}
