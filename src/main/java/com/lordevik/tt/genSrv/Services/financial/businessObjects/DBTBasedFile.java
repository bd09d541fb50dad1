/*
 * Stores a TBasedFile by inserting each of its batches through the storable object that each batch
 * supplies for itself, all within the transaction passed in. Every other operation does nothing or
 * returns null. The single instance is reached through getInstance because the constructor is
 * private.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;

import java.util.Collection;
import java.util.List;

public class DBTBasedFile extends DBStorable {
private static DBTBasedFile m_instance = null;
    
    public static DBTBasedFile getInstance() {
        if (m_instance == null)
            m_instance = new DBTBasedFile();
        return m_instance;
    }
    
    private DBTBasedFile() {}
    
    @Override
    public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) {}

    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
    	// instanceof is false for null as well, so a null or wrongly typed argument ends in a
    	// StorableException before the cast.
    	if (!(objectToInsert instanceof TBasedFile)) {
    		StorableException se = new StorableException("Wrong object Type, not a TBasedFileTB");
    		throw(se);
    	}
    	
    	TBasedFile file = (TBasedFile)objectToInsert;
    	List<TBasedBatch> batches = file.getBatches();
    	// Batches are inserted in list order, and an empty list inserts nothing. An exception from
    	// one batch stops the loop and propagates, leaving the earlier batch writes in the
    	// caller's transaction for the caller to commit or roll back.
    	for (TBasedBatch batch : batches) {
    		batch.getStorableObject().insert(batch, dbTransaction, hc);
    	}
    	
    	// Returns null whether or not any batch was inserted.
    	return null;
    }

    /**
     * load and loadAll return null rather than an empty collection, so callers must check for
     * null.
     */
    @Override
    public Object load(Object id, HostContext hc) {
        return null;
    }

    @Override
    public Collection<Object> loadAll(HostContext hc) {
        return null;
    }

    @Override
    public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> result) {}

    @Override
    public void save(Object obj, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {}

    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) {}
}
