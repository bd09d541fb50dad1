package com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.dbca;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.CARepository;

import java.sql.ResultSet;

/**
 * The common abstract {@link DataBaseCAStorageDelegate} superclass.<br>
 * The storage of any AbstractContactAddress consists on storing a reference in the table
 * GEN_MS_GENER_ADDR and then storing specific data in another table<br>
 * 
 */
public abstract class AbstractDataBaseCAStorageDelegate<T extends AbstractContactAddress> 
                      implements DataBaseCAStorageDelegate<T>
{
	protected HostContext m_host;
	protected ObservableConnection m_conn;
	protected QueryBuilder m_qb;

    /**
     * Deletes the specific data and after deletes the general data in 
     * GEN_MS_GENER_ADDR table.
	 * @param addr the AbstractContactAddress
	 * @param userId the userId of the user
	 * @param tr the transaction
     * @throws Exception if an error occurs
     */
	public void delete(T addr,Object userId,Transaction tr) throws Exception
	{
		// The specific row is deleted first, then the general GEN_MS_GENER_ADDR row, both keyed on
		// the same user id and address ident and run in the caller's transaction.
		DbField[] tstFields = new DbField[]{getUserIdField(),getAddrNameField()};		
		Object[] tstValues = new Object[]{userId,addr.getIdent()};
    	String strQuery = m_qb.createDelete(getDbTable(), tstFields, tstValues);      
    	tr.doUpdate(strQuery);     
	
    	// tstValues is reused, so the general table is matched on the same user id and ident as
    	// the specific one.
    	tstFields = new DbField[]{CARepository.GENER_ADDR.USER_ID,CARepository.GENER_ADDR.ADDR_NAME};    	  	
    	strQuery = m_qb.createDelete("GEN_MS_GENER_ADDR", tstFields, tstValues);     
    	tr.doUpdate(strQuery);     				
	}

    /**
     * {@inheritDoc}
     */
	public void init(HostContext host)
	{
    	// init must run before load, store or delete, which use the connection and query builder
    	// set here.
    	m_host = host;
    	m_conn = m_host.getDb();
    	m_qb = new QueryBuilder(m_host);
	}

    /**
     * Loads the specific data.
	 * @param addr the AbstractContactAddress to be loaded
	 * @param userId the userId of the user
     * @throws Exception if an error occurs
     */
	public void load(final T addr,Object userId) throws Exception
	{		
		DbField[] tstFields = new DbField[]{getUserIdField(),getAddrNameField()};		
		Object[] tstValues = new Object[]{userId,addr.getIdent()};
		Object table = getDbTable();
    	// Selects every column of the specific table for this user id and ident.
    	String strQuery = m_qb.createEquals("*",table,tstFields,tstValues,false);          
		m_conn.executeQuery(strQuery,null,new ResultIterator() {						
			public boolean process(int iIndex,ResultSet result,Object dummy) throws Exception
			{		
				// Only the first row is handed to the subclass: returning false ends the iteration
				// after it. If no row matches, addr keeps its current values.
				loadAddressProcess(result, addr);
				return false;
			}
    	});   
	}

    /**
     * Stores data for a {@link AbstractContactAddress}<br>
     * This function first stores the general data in the table GEN_MS_GENER_ADDR
     * and then calls several help functions to store the rest of the data.
	 * @param addr the AbstractContactAddress
	 * @param userId the userId of the user
	 * @param tr the Transaction
     * @throws Exception if an error occurs
     */
	public void store(T addr,Object userId,Transaction tr) throws Exception
	{    			
    	// These fields pair by position with the values below; the two arrays must stay the same
    	// length and order.
    	DbField[] fields = new DbField[]{CARepository.GENER_ADDR.USER_ID,CARepository.GENER_ADDR.ADDR_NAME,
    									 CARepository.GENER_ADDR.TM_ALIAS,CARepository.GENER_ADDR.IS_EXTERNAL,
    									 CARepository.GENER_ADDR.ROUTE_USED,CARepository.GENER_ADDR.LOCALE_LAN,
    									 CARepository.GENER_ADDR.LOCALE_COUN}; 
    	
    	Object[] values = new Object[]{userId,addr.getIdent(),addr.getTmAlias(),
    								   addr.isExternal()?Integer.valueOf(1):Integer.valueOf(0),
    								   addr.getRouteUsed(),addr.getLocale().getLanguage(),
    								   addr.getLocale().getCountry()};
    	
    	// The general row is inserted before the specific one, inside the same transaction as the
    	// specific insert.
    	String strQuery = m_qb.createInsert("GEN_MS_GENER_ADDR",fields,values,
    			8);         	
    	tr.doUpdate(strQuery);      	    	
    	
    	// The subclass field and value arrays pair by position, so storeGetFields and
    	// storeGetValues must list columns in the same order.
    	strQuery = m_qb.createInsert(getDbTable(),storeGetFields(),storeGetValues(addr,userId),
    			8);         	
    	tr.doUpdate(strQuery);          	
	}

	
	/**
	 * @return the DbTable for this data
	 */	
	protected abstract String getDbTable();

	/**
	 * This functions is called by load():<br>
	 * This function implements the extraction of information from
	 * the database and fill up information in the AbstractContactAddress
	 * @param rs the ResultSet
	 * @param addr the AbstractContactAddress
     * @throws Exception if an error occurs
	 */
	protected abstract void loadAddressProcess(ResultSet rs,T addr) throws Exception;
	
	/**
	 * @return the DbField for the userId
	 * in the table corresponding to this data
	 */
	protected abstract DbField getUserIdField();
	
	/**
	 * @return the DbField for the addrName
	 * in the table corresponding to this data
	 */	
	protected abstract DbField getAddrNameField();
	
	/**
	 * @return the Array of Object where the
	 * fields in the db table corresponding to this data will
	 * be associated to the Object values of the AbstractContactAddress for
	 * this data
	 */
	protected abstract Object[] storeGetFields();
	
	/**
	 * @param addr the AbstractContactAddress
	 * @param userid the userId
	 * @return the Array of Object where the
	 * values for the AbstractContactAddress for this data will be
	 * associated to the Fields in the db table correspondiong to this data
	 */
	protected abstract Object[] storeGetValues(T addr,Object userid);
}
