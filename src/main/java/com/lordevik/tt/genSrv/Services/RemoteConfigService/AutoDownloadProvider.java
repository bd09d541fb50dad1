/*
 * Keeps table PKF_RCS_AUTO_PARAMS, which lists the parameter ids to download automatically for
 * each park and event id. setAutoDownloadedParams replaces one park's rows in a single
 * transaction, and getAutoDownloadedParams(parkId) reads them back grouped by event. The
 * no-argument getAutoDownloadedParams loads every row into a cached map keyed first by event id,
 * then by park id, which AutoDownloadPlugin reads on each insert. A write clears that cache, so
 * the next read reloads it from the database.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoDownloadProvider
{

    
	private RemoteConfigService m_server;
	private ObservableConnection m_dbConnection;
	private QueryBuilder m_queryBuilder;
	/**
	 * The cache for the no-argument getAutoDownloadedParams, keyed by event id, then park id, then
	 * a list of parameter ids; null means it must be reloaded.
	 */
	private Map<Integer,MultiHashMap<Integer,Integer>> m_autoDownloadedParams = null;
	

	public AutoDownloadProvider(RemoteConfigService server) 
		throws Exception
	{	    
		 m_dbConnection = server.getDb();
		 m_queryBuilder = new QueryBuilder(server);
		 m_server = server;	    
	}

	/**
	 * Deletes all rows of the park, then inserts one row per (event id, parameter id) pair, all in
	 * one transaction. An empty map therefore removes the park's parameters. On SQLException the
	 * error is logged, the transaction is rolled back and the exception is rethrown. The
	 * transaction is always closed.
	 */
	public void setAutoDownloadedParams(Integer parkId, MultiHashMap<Integer,Integer> autoDownloadParamsPerEvent)
	throws Exception
	{
		Transaction transact = null;
		try 
		{
			transact = m_dbConnection.getTransaction();
			transact.initTransaction();
			String query = m_queryBuilder.createDelete("PKF_RCS_AUTO_PARAMS", 
													   new Object[] {RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARK_ID},
													   new Object[] {parkId});
			transact.doUpdate(query);
			Object fieldsAssoc[] = {RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARK_ID, 								
									RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.EVENT_ID,
									RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARAM_ID};
			for (Map.Entry<Integer,List<Integer>> entry : autoDownloadParamsPerEvent.entrySet())
			{
				Integer eventId = entry.getKey();
				for (Integer paramId : entry.getValue())
				{
					String strInsert =  m_queryBuilder.createInsert("PKF_RCS_AUTO_PARAMS", fieldsAssoc, new Object[] {parkId, eventId, paramId}, 8);
					transact.doUpdate(strInsert);					
				}
			}
		
			transact.commit();
			// The cache is cleared only after a successful commit; a failed write leaves any
			// cached map in place.
			m_autoDownloadedParams = null;
		}	
		catch (SQLException e) 
		{    		
    		m_server.logEvent(e);
    		if (transact!=null) transact.rollback();
    		throw e; 
		}
		finally {
			if (transact!=null) transact.close();
		}		
	}
	
	/**
	 * Returns the park's parameter ids grouped by event id, or an empty map when the park has no
	 * rows. Errors are logged at level 1 and rethrown.
	 */
	public MultiHashMap<Integer,Integer> getAutoDownloadedParams(Integer parkId)
	throws Exception
	{
		MultiHashMap<Integer,Integer> autoDownloadedParamsPerEvent = new MultiHashMap<>();
		Transaction trs = null;
		try
		{			
			Object[] tables = new Object[]{"PKF_RCS_AUTO_PARAMS"};
			Object[] retFields = new Object[] {RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.EVENT_ID,
											   RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARAM_ID};
			Object[] testFields = new Object[] {RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARK_ID};
			Object[] testValues = new Object[] {parkId};
			String query = m_queryBuilder.createEquals(retFields, tables, testFields, testValues, false);

			trs = m_dbConnection.getTransaction();
			Statement statement = trs.getConnection().createStatement();
			ResultSet result = null;

			try
			{
				result = statement.executeQuery(query);
				while (result.next())
				{
					Integer eventId = RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.EVENT_ID.getAsInt(result);
					Integer paramId = RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARAM_ID.getAsInt(result);
					// Adds paramId to the list kept for eventId, so several rows with the same
					// event id build one list.
					autoDownloadedParamsPerEvent.put(eventId, paramId);
				}
			}
			finally
			{
				try
				{
					if (result != null) result.close();
					if (statement != null)	statement.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		catch (Exception ex)
		{
			ApplicationContext.debug(1, "Error when getting automatically downloaded parameters from DB : "+ex.getMessage());
			throw ex;
		}
		finally
		{
			if (trs!=null)
				trs.close();
		}
		return autoDownloadedParamsPerEvent;
	}	
	
	/**
	 * Loads the table once and reuses the map until setAutoDownloadedParams clears it. For
	 * example, rows (park 7, event 4186, param 12) and (7, 4186, 15) give {4186: {7: [12, 15]}}.
	 */
	public Map<Integer,MultiHashMap<Integer,Integer>> getAutoDownloadedParams()
	throws Exception
	{
		if (m_autoDownloadedParams==null)
		{
			Map<Integer,MultiHashMap<Integer,Integer>> autoDownloadedParams = new HashMap<Integer,MultiHashMap<Integer,Integer>>();
			Transaction trs = null;
			try
			{			
				Object[] objTbl = new Object[]{"PKF_RCS_AUTO_PARAMS"};
				Object[] objRet = new Object[] {RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARK_ID,
												RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.EVENT_ID,
												RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARAM_ID};
				// No test fields or values are passed, so rows of every park are read.
				String query = m_queryBuilder.createEquals(objRet, objTbl);
	
				trs = m_dbConnection.getTransaction();
				Statement statement = trs.getConnection().createStatement();
				ResultSet result = null;
	
				try
				{
					result = statement.executeQuery(query);
					while (result.next())
					{
						Integer parkId = RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARK_ID.getAsInt(result);
						Integer eventId = RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.EVENT_ID.getAsInt(result);
						Integer paramId = RemoteConfigRepository.PKF_RCS_AUTO_DOWNLOAD_PARAMS.PARAM_ID.getAsInt(result);
						MultiHashMap<Integer,Integer> autoDownloadedParamsPerPark = 
							autoDownloadedParams.get(eventId);
						if (autoDownloadedParamsPerPark==null) {
							autoDownloadedParamsPerPark = new MultiHashMap<Integer,Integer>();
							autoDownloadedParams.put(eventId, autoDownloadedParamsPerPark);
						}
						autoDownloadedParamsPerPark.put(parkId, paramId);
					}
				}
				finally
				{
					try
					{
						if (result != null) result.close();
						if (statement != null)	statement.close();
					}
					catch (Exception e)
					{
					}
				}
			}
			catch (Exception ex)
			{
				ApplicationContext.debug(1, "Error when getting automatically downloaded parameters from DB : "+ex.getMessage());
				throw ex;
			}
			finally
			{
				if (trs!=null)
					trs.close();
			}
			// The cache is stored only after a successful read, so a failure leaves it null and
			// the next call tries again.
			m_autoDownloadedParams = autoDownloadedParams;
		}
		return m_autoDownloadedParams;
	}	

}
