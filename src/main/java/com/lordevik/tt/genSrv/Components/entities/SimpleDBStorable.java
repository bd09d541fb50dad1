package com.lordevik.tt.genSrv.Components.entities;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager.SequenceIdentifier;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class SimpleDBStorable extends DBStorable {
	
	protected SequenceNumber m_sqNumber = null;
	protected String m_tableName;
	protected DbField m_idField;
	
	
	public SimpleDBStorable(String tableName, DbField idField) {
		super();
		m_tableName = tableName;
		m_idField = idField;
	}
	
	/**
	 * Lazily fetches the table's sequence once per instance; synchronized so concurrent callers
	 * share a single SequenceNumber.
	 */
	protected synchronized void initSequence(HostContext hc) throws Exception {
		if (m_sqNumber == null) {
			
			SequenceNumberManager seqManager = SequenceNumberManager.getInstance(hc);
			SequenceNumberManager.SequenceIdentifier seqId = 
				new SequenceNumberManager.SequenceIdentifier(m_tableName,m_idField);
			m_sqNumber = seqManager.getSequenceNumber(seqId);
		}
		
	}

	/**
	 * 
	 * @return next id usable for object insertion
	 * @throws Exception
	 */
	protected synchronized int getNextId(HostContext hc) throws Exception {
		if (m_sqNumber == null) {
			initSequence(hc);
		}
		// Hands out an id and locks the sequence; unLockID must follow once the id is used or
		// abandoned.
		return m_sqNumber.getNumberAndLock();
	}

	protected synchronized void unLockID() {
		// Safe to call before any id was taken: it does nothing while no sequence has been
		// created.
		if (m_sqNumber != null) {
			m_sqNumber.unlock();
		}
	}
	
	/**
	 * The save method will save the businessObject to the database.
	 * The method call is dependent on the state of the businessObject which can be : new, updated, deleted.
	 * @param objectToSave Object to be saved
	 * @param dbTransaction transaction to be used to perform query
	 * @param hc Host context
	 * @exception StorableException Thrown when generic problem occurs
	 * @see DBStorable#save(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	public void save(Object objectToSave, Transaction dbTransaction, HostContext hc) throws StorableException {
	    if (!(objectToSave instanceof BusinessObject)) {
	        throw new StorableException("Wrong object Type, not a business object");
	    }
	    BusinessObject businessObject = (BusinessObject)objectToSave;
	    // Only the new, updated and deleted states cause a database call; unchanged objects are
	    // skipped.
	    switch (businessObject.getState()) {
		case BusinessObject.STATE_NEW:
			insert(objectToSave, dbTransaction,hc);
			break;
		case BusinessObject.STATE_UPDATED:
			update(objectToSave, dbTransaction,hc);
			break;
		case BusinessObject.STATE_DELETED:
			delete(objectToSave, dbTransaction,hc);
			break;
		default:
			break;
		}
	}

    /**
     * Deletes the object, then resets the sequences in use.
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#delete(java.lang.Object, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    public void delete(Object objectToDelete, HostContext hc) throws StorableException {
        super.delete(objectToDelete, hc);
        // Runs after the delete has committed or been rolled back, since the parent method handles
        // its own transaction.
        resetAllSequenceInUsed(hc);
    }

    protected abstract Collection<SequenceIdentifier> getSequenceToReset();
    
    /**
     * Notifies the sequence manager of a deletion for the sequences returned by
     * getSequenceToReset and for this table's own id sequence.
     */
    public void resetAllSequenceInUsed(HostContext hc) throws StorableException  {
        try {
            Collection<SequenceIdentifier> seqIds = getSequenceToReset();
            // A null result from the subclass is allowed and treated as no extra sequences.
            if (seqIds == null) {
                seqIds = new ArrayList<SequenceIdentifier>();
            }
            SequenceIdentifier seqId = new SequenceIdentifier(m_tableName, m_idField);
            // The returned collection is modified here, so getSequenceToReset must return a
            // mutable collection, or this fails and surfaces as a StorableException.
            seqIds.add(seqId);
            SequenceNumberManager.getInstance(hc).fireDeletion(seqIds);
        } catch (Exception e) {
            hc.debug(1024L, e.getMessage());
            throw new StorableException("Enable to reset sequence number",e);
        }
    }

    /**
     * Method to load objects from persistent mechanism and select only those which match 
     * filter criteria.
     * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#loadAndAppend(com.lordevik.tt.genSrv.Components.Utilities.HostContext, com.lordevik.tt.genSrv.Components.filters.IFilter, java.util.Collection)
     */
    public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> results) throws StorableException {
        /** Basic behaviour is to get list of all objects and then check each one to see if it matches criteria.
         * Load method can be overriden in subclass if some efficiency is expected.
         */
        Collection<Object> allList = loadAll(context);
        // Loads every row and filters in memory; with the default loadAll this always appends
        // nothing.
        Iterator<Object> iter = allList.iterator();
        while (iter.hasNext()) {
            Object element = iter.next();
            // filter must be non-null whenever loadAll returns any elements.
            if (filter.accept(element)) {
                results.add(element);
            }
        }
    }
    
    public Collection<Object> loadAll(HostContext hc) throws StorableException {
        /**
         * Not implemented in SimpleDBStorable: returns an empty collection.
         */
            return new ArrayList<Object>(0);
    }
}
