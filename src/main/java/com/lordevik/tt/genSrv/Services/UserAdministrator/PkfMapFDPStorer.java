/*
 * Stores each MapFdp filter as one row of PKF_UA_MAP_FDP, holding its name and its map string.
 * save deletes the row for the key and then inserts the current one. load turns every row into a
 * MapFdp placed in the caller's map under its name. migrate copies MapFdp entries from the "FDP"
 * sub-map into the table, but only while the table reports no records. Exceptions are caught and
 * handed to ExceptionFilters.acceptSQL.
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
import com.lordevik.tt.genSrv.Components.filter.MapFdp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PkfMapFDPStorer extends PropertyStorageManager.PluginAdapter
{
	private final static String		 ID_FDP				= "FDP";

	/**
	 * Used both to build the select and to read the name and map columns of each row.
	 */
	private static final ResultDescriptor MAP_RESDESC =new ResultDescriptor(new DbField[] {PkfUserAdminRepository.PKF_UA_MAP_FDP.FDP_NAME, PkfUserAdminRepository.PKF_UA_MAP_FDP.MAP});

	private HostContext                 m_host;
	private QueryBuilder                m_qb;

	
	public void init(PropertyReader rdr, HostContext host)
	{
		m_host  = host;
		m_qb = new QueryBuilder(m_host);
	}

	private void debug(String s)
	{
		m_host.debug(1L, s);
	}

	/**
	 * A value that is not a MapFdp returns false without touching the database.
	 */
	public boolean save(Object id, Object key, Object value, Transaction transac) throws Exception
	{
		if (!(value instanceof MapFdp))
			return false;
		MapFdp  fdp;
		String       name, map, strQuery;
		fdp    = (MapFdp)value;
		name   = fdp.getRepositoryName();
		map    = fdp.getMapString();
		try
		{
			// Delete matches on key while the insert uses the repository name, so the two must
			// agree for the old row to be replaced.
			delete(id,key,transac);
			debug("MapFdpStorer : No update, do insert");
			strQuery = m_qb.createInsert("PKF_UA_MAP_FDP",
										   new DbField[]		{PkfUserAdminRepository.PKF_UA_MAP_FDP.FDP_NAME, PkfUserAdminRepository.PKF_UA_MAP_FDP.MAP},
										   new Object[]			{name, map});
			transac.doUpdate(strQuery);
			return true;
		}
		catch (Exception ex)
		{
			ExceptionFilters.acceptSQL(ex);
		}
		return false;
	}

	/**
	 * The id is not used; each row replaces any entry of the same name in the map, so a later
	 * duplicate name wins.
	 */
	public void load(Object id, final Map map) throws Exception
	{
		String   strQuery;

		strQuery = m_qb.createEquals(MAP_RESDESC.getFieldArray(), "PKF_UA_MAP_FDP");
		try
		{
			m_host.getDb().executeQuery(strQuery, null, new ResultIterator() {
				public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
					MapFdp          fdp;
					String               strMap, strName;
					strName = MAP_RESDESC.getAsString(rs, PkfUserAdminRepository.PKF_UA_MAP_FDP.FDP_NAME);
					strMap = MAP_RESDESC.getAsString(rs, PkfUserAdminRepository.PKF_UA_MAP_FDP.MAP);
					fdp           = new MapFdp(strMap);
                    fdp.setRepositoryName(strName);
					map.put(strName, fdp);
					return true;
				}

			});
		}
		catch (Exception ex)
		{
			ExceptionFilters.acceptSQL(ex);
		}
	}

	public void delete(Object id, Object key, Transaction transac) throws Exception
	{
		String strQuery =  m_qb.createDelete("PKF_UA_MAP_FDP", PkfUserAdminRepository.PKF_UA_MAP_FDP.FDP_NAME, key);
		executeTransaction(strQuery, transac);
	}

	public void deleteAll(Object id, Transaction transac) throws Exception
	{
		String strQuery =  m_qb.createDelete("PKF_UA_MAP_FDP", null, null);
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
	 * Migration runs only when the table query reports zero or fewer records and the "FDP" entry
	 * is present. Values that are not MapFdp are skipped.
	 */
	public boolean migrate(Map map, Transaction tr) throws Exception
	{
		String     strQuery;
		int        records;
		boolean    migrateDone = false;

		strQuery = m_qb.createEquals(MAP_RESDESC.getFieldArray(), "PKF_UA_MAP_FDP");

		records  = m_host.getDb().executeQuery(strQuery, null, null);

		Map fdpMap = (HashMap)map.get(ID_FDP);

		if ((records <= 0) && (fdpMap != null))
		{
			Iterator iter = fdpMap.keySet().iterator();
			Object   fdpName, fdp;
			while (iter.hasNext())
			{
				fdpName = iter.next();
				fdp = fdpMap.get(fdpName);
				if(fdp instanceof MapFdp)
                {
				    // The name is passed as both id and key, so save deletes by that name.
				    // migrateDone holds only the result of the last MapFdp saved: with three
				    // filters where only the last save fails, the method returns false although
				    // two rows were inserted.
				    migrateDone = save(fdpName, fdpName, fdp, tr);
                }
			}
			if (migrateDone)
			{
				debug("PkfMapFDPStorer ===== : migration of MapFdps from serialized file to database done");
			}
			return migrateDone;
		}
		else
		{
			debug("PkfMapFDPStorer ===== : no migration");
			return false;
		}
	}
}
