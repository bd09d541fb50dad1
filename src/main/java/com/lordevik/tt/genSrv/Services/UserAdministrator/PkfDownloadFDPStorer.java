/*
 * Stores DownloadFdp filters in two tables, a prep table and a queue table, where each row pairs a
 * filter name with a parameter type id. save replaces a filter's rows by deleting them from both
 * tables for the key and then inserting one row per parameter id in each list. load rebuilds
 * DownloadFdp objects into the caller's map by filter name, reading the prep table first and the
 * queue table second, so the queue pass finds objects made by the prep pass. Exceptions from
 * queries and updates are caught and handed to ExceptionFilters.acceptSQL. Each table has its own
 * QueryBuilder.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultDescriptor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.DownloadFdp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class PkfDownloadFDPStorer extends PropertyStorageManager.PluginAdapter
{
	private final static String		ID_FDP					= "FDP";

	/**
	 * These shared static descriptors supply the column list for the load query and read each
	 * column from a row.
	 */
	private static final ResultDescriptor DPREP_RESDESC = new ResultDescriptor(new DbField[] {PkfUserAdminRepository.PKF_UA_DOWNLOAD_PREP_FDP.FDP_NAME,
			   																									 PkfUserAdminRepository.PKF_UA_DOWNLOAD_PREP_FDP.PARAM_TYPE_ID});

	private static final ResultDescriptor  DQUEUE_RESDESC 				= new ResultDescriptor(new DbField[] {PkfUserAdminRepository.PKF_UA_DOWNLOAD_QUEUE_FDP.FDP_NAME, PkfUserAdminRepository.PKF_UA_DOWNLOAD_QUEUE_FDP.PARAM_TYPE_ID});
	private HostContext                 m_host;
	private QueryBuilder                m_qbPrep, m_qbQueue;

	
	public void init(PropertyReader rdr, HostContext host)
	{
		m_host  = host;
		m_qbPrep = new QueryBuilder(m_host);
		m_qbQueue = new QueryBuilder(m_host);
	}

	private void debug(String s)
	{
		m_host.debug(1L, s);
	}

	/**
	 * A value that is not a DownloadFdp returns false without touching the database.
	 */
	public boolean save(Object id, Object key, Object value, Transaction transac) throws Exception
	{
		if (!(value instanceof DownloadFdp))
			return false;
		DownloadFdp  fdp;
		String       name, strQuery;
		Collection<Integer>  paramPrep, paramQueue;
		fdp       = (DownloadFdp)value;
		// The inserts use the repository name, while delete matches on key, so old rows are
		// replaced only when the caller passes the same name as key.
		name      = fdp.getRepositoryName();
		paramPrep = fdp.getFilteredDownloadPrep();
		paramQueue = fdp.getFilteredDownloadQueue();
		Iterator<Integer> iter;
		Integer paramId;
		try
		{
			//clean existing params in database that were deleted/remove by user
		    delete(id,key,transac);
		    
			// For example, prep ids [3,5] and queue ids [5] give two prep rows and one queue row,
			// all under the same name.
			iter = paramPrep.iterator();
			while(iter.hasNext())
            {
                paramId = iter.next();
                
    			debug("DownloadFdpStorer : No update, do delete and do insert");
    			strQuery = m_qbPrep.createInsert("PKF_UA_DOWNLOAD_PREP_FDP",
    											   new DbField[] {PkfUserAdminRepository.PKF_UA_DOWNLOAD_PREP_FDP.FDP_NAME, PkfUserAdminRepository.PKF_UA_DOWNLOAD_PREP_FDP.PARAM_TYPE_ID},
    											   new Object[] {name, paramId});
    			transac.doUpdate(strQuery);
            }
			
			iter = paramQueue.iterator();
            while(iter.hasNext())
            {
                paramId = iter.next();
                
                debug("DownloadFdpStorer : No update, do delete and do insert");
                strQuery = m_qbQueue.createInsert("PKF_UA_DOWNLOAD_QUEUE_FDP",
                                               new DbField[] {PkfUserAdminRepository.PKF_UA_DOWNLOAD_QUEUE_FDP.FDP_NAME, PkfUserAdminRepository.PKF_UA_DOWNLOAD_QUEUE_FDP.PARAM_TYPE_ID},
                                               new Object[] {name, paramId});
                transac.doUpdate(strQuery);
            }
			// True is returned only once every insert has been passed to the transaction. The
			// false below is reached when an exception is handed to acceptSQL and it returns
			// normally.
			return true;
		}
		
		catch (Exception ex)
		{
			ExceptionFilters.acceptSQL(ex);
		}
		return false;
	}

	/**
	 * The id is not used; every row of both tables is loaded into the map.
	 */
	public void load(Object id, final Map map) throws Exception
	{
		String   strQuery;

		strQuery = m_qbPrep.createEquals(DPREP_RESDESC.getFieldArray(), "PKF_UA_DOWNLOAD_PREP_FDP");
		try
		{
			m_host.getDb().executeQuery(strQuery, null, new ResultIterator() {
				public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
					String               filterName;
					int                  paramId;
					DownloadFdp          donwloadFdp;
					filterName = DPREP_RESDESC.getAsString(rs, PkfUserAdminRepository.PKF_UA_DOWNLOAD_PREP_FDP.FDP_NAME);
					paramId = DPREP_RESDESC.getAsInt(rs, PkfUserAdminRepository.PKF_UA_DOWNLOAD_PREP_FDP.PARAM_TYPE_ID);
					// The map is shared by both passes and may already hold filters put there by
					// the caller, which receive the parameter too.
					donwloadFdp = (DownloadFdp) map.get(filterName);
					if (donwloadFdp == null)
					{
					    // A new filter gets an empty prep list before the id is passed to the int
					    // overload, and it is stored under its name so later rows for the same
					    // name find it.
					    ArrayList<Integer> params=new ArrayList<Integer>();
	                    donwloadFdp           = new DownloadFdp();
	                    donwloadFdp.setFilteredDownloadPrep(params);
	                    donwloadFdp.setRepositoryName(filterName);
						map.put(filterName, donwloadFdp);
						donwloadFdp.setFilteredDownloadPrep(paramId);
					}
					else
					{
                        donwloadFdp.setFilteredDownloadPrep(paramId);
					}
					return true;
				}
			});
		}
		catch (Exception ex)
		{
			ExceptionFilters.acceptSQL(ex);
		}
		
		//Queue params
		strQuery = m_qbQueue.createEquals(DQUEUE_RESDESC.getFieldArray(), "PKF_UA_DOWNLOAD_QUEUE_FDP");
        try
        {
            m_host.getDb().executeQuery(strQuery, null, new ResultIterator() {
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                    String               filterName;
                    int                  paramId;
                    DownloadFdp          donwloadFdp;
                    filterName = DQUEUE_RESDESC.getAsString(rs, PkfUserAdminRepository.PKF_UA_DOWNLOAD_QUEUE_FDP.FDP_NAME);
                    paramId = DQUEUE_RESDESC.getAsInt(rs, PkfUserAdminRepository.PKF_UA_DOWNLOAD_QUEUE_FDP.PARAM_TYPE_ID);
                    donwloadFdp = (DownloadFdp) map.get(filterName);
                    // A filter found only in the queue table is built with empty prep and queue
                    // lists, then receives the queue id.
                    if (donwloadFdp == null)
                    {
                        ArrayList<Integer> paramsPrep=new ArrayList<Integer>();
                        ArrayList<Integer> paramsQueue=new ArrayList<Integer>();
                        donwloadFdp           = new DownloadFdp(paramsPrep,paramsQueue);
                        map.put(filterName, donwloadFdp);
                        donwloadFdp.setRepositoryName(filterName);
                        donwloadFdp.setFilteredDownloadQueue(paramId);
                    }
                    else if(donwloadFdp.getFilteredDownloadQueue()==null)
                    {
                        //prep params exist but no queue params 
                        ArrayList<Integer> params=new ArrayList<Integer>();
                        donwloadFdp.setFilteredDownloadQueue(params);
                        donwloadFdp.setFilteredDownloadQueue(paramId);
                    }
                    else
                    {
                        donwloadFdp.setFilteredDownloadQueue(paramId);
                    }
                    return true;
                }
            });
        }
        catch (Exception ex)
        {
            ExceptionFilters.acceptSQL(ex);
        }
	}

	/**
	 * Deletes the key's rows from both tables. Each delete goes through executeTransaction, so the
	 * queue delete is still attempted when the prep delete fails and acceptSQL returns.
	 */
	public void delete(Object id, Object key, Transaction transac) throws Exception
	{
		String strQuery =  m_qbPrep.createDelete("PKF_UA_DOWNLOAD_PREP_FDP", PkfUserAdminRepository.PKF_UA_DOWNLOAD_PREP_FDP.FDP_NAME, key);
		executeTransaction(strQuery, transac);
		strQuery =  m_qbQueue.createDelete("PKF_UA_DOWNLOAD_QUEUE_FDP", PkfUserAdminRepository.PKF_UA_DOWNLOAD_QUEUE_FDP.FDP_NAME, key);
        executeTransaction(strQuery, transac);
	}

	/**
	 * Passes a null field and value to the builder for both tables, so no row is selected by name.
	 */
	public void deleteAll(Object id, Transaction transac) throws Exception
	{
		String strQuery =  m_qbPrep.createDelete("PKF_UA_DOWNLOAD_PREP_FDP", null, null);
		executeTransaction(strQuery, transac);
		strQuery =  m_qbQueue.createDelete("PKF_UA_DOWNLOAD_QUEUE_FDP", null, null);
        executeTransaction(strQuery, transac);
	}

	/**
	 * Returns the count from doUpdate, or 0 when the exception was handed to acceptSQL and it
	 * returned.
	 */
	private int executeTransaction(String strQuery, Transaction transac) throws SQLException
	{
		try
		{
			return transac.doUpdate(strQuery);
		}
		catch (Exception ex)
		{
			ExceptionFilters.acceptSQL(ex);
		}
		return 0;
	}

	/**
	 * There is nothing to migrate for this type; it reports success without any query.
	 */
	public boolean migrate(Map map, Transaction tr) throws Exception
	{
		return true;
	}
}
