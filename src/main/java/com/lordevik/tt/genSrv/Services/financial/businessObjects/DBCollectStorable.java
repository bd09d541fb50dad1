package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.SQLException;

public abstract class DBCollectStorable extends SimpleDBStorable {

	/**
	 * Instantiates a new DBCollect Storable.
	 *
	 * @param tableName the table name.
	 * @param keyName the key name.
	 */
	public DBCollectStorable(String tableName, DbField keyName) {
		super(tableName, keyName);
	}

	/**
	 * Gets the collect ID for a collect Number.
	 *
	 * @param collect the collect.
	 * @param t the transaction.
	 * @return the id.
	 * @throws StorableException a execpetion in case an error occurs.
	 */
	public abstract Integer getIdForCollectNumber(Collect collect, Transaction t) throws StorableException;
	
	/**
	 * Removes a collect together with its history rows and its collect core, all within the
	 * caller's transaction.
	 */
	@Override
	public void delete(Object obj, final Transaction dbTransaction, final HostContext hc) throws StorableException {

		if (!(obj instanceof ACollect)) {
			// Calls getClass on obj, so a null obj raises a NullPointerException here instead of a
			// StorableException.
			final StorableException se = new StorableException("Wrong Object Type, not an ACoinsCollect : " + obj.getClass().getName());
			se.setStorableMessage("delete ERROR");
			throw se;
		}

		ACollect collect = (ACollect) obj;

		QueryBuilder qbuilder = new QueryBuilder(hc);
		
		String deleteHistoRequest = qbuilder.createDelete("PKF_FS_COLLECT_HISTORY", FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN, collect.getIdentifier());
		
		String deleteRequest = qbuilder.createDelete("PKF_FS_COLLECT", FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID, collect.getIdentifier());
		
		try {

			// History rows that reference the collect through COLLECT_ORIGIN are deleted before
			// the collect row itself.
			dbTransaction.doUpdate(deleteHistoRequest);
			
			dbTransaction.doUpdate(deleteRequest);
			
			// The collect core goes last; a failure at any step throws before commit, so the
			// caller can roll back the whole deletion.
			DBCollectCore.getInstance().delete(((ACollect) obj).getCollectCore(), dbTransaction, hc);
			
		} catch (SQLException sqle) {

			final StorableException se = new StorableException(sqle);
			se.setStorableMessage("deletion ERROR, unable to performed delete");
			throw se;
		}

	}
	
}
