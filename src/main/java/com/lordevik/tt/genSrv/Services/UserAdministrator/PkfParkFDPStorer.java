/*
 * Persists each filter's parks as rows in the PKF_UA_PARK_FDP table, one row per park tagged with
 * the filter name, and rebuilds ParkFdp filters from those rows. As a PropertyStorageManager
 * plugin, save claims only ParkFdp values: it removes the rows stored under the key, then inserts
 * one row per park in the caller's transaction. load reads the table's rows, turns each park id
 * back into a Park through the tree manager connection, and groups the parks by filter name into
 * the given map. init must run first, since it sets the host, query builder and connection every
 * other method uses.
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
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This plugin will handle different parks referenced in filters.
 * Instead of storing the parks in a serialized object, each park concerned by a filter is saved
 * in the table "PKF_UA_PARK_FDP", and the filters are rebuilt from this table when loading.
 */
public class PkfParkFDPStorer extends PropertyStorageManager.PluginAdapter
{
    /**
     * Key of the serialized map under which migrate looks for the filters to copy, held as a map
     * of filter name to filter.
     */
    private static final String ID_FDP = "FDP";

    private HostContext m_host;
    private QueryBuilder m_qb;
    private TreeManagerConnection m_treeMgrConnection;

    /**
     * Columns read back from the table, filter name then park id; load reads both by field, and
     * migrate reuses the same select.
     */
    private static final ResultDescriptor
            PARK_RESDESC = new ResultDescriptor(new DbField[] { PkfUserAdminRepository.PKF_UA_PARK_FDP.FDP_NAME, PkfUserAdminRepository.PKF_UA_PARK_FDP.PARK_ID });

    /**
     * rdr is not read; only the host is kept, and it backs the query builder and tracing.
     */
    public void init(PropertyReader rdr, HostContext host)
    {
        m_host = host;
        m_qb = new QueryBuilder(m_host);
        // getPark uses this connection once for every row read by load.
        m_treeMgrConnection = new TreeManagerConnection (new ServiceConnectionAdapter());
    }

    private void debug(String s)
    {
        // All storer traces go through the host at level 1.
        m_host.debug(1L, s);
    }

    public boolean save(Object id, Object key, Object value, Transaction transac) throws Exception
    {
        // Returning false lets the manager offer the value to its next plugin, or keep it in the
        // serialized file when no plugin takes it.
        if (!(value instanceof ParkFdp))
        {
            return false;
        }

        ParkFdp fdp = (ParkFdp) value;
        String name = fdp.getRepositoryName();
        Collection parks = fdp.getFilteredParks();

        try
        {
            // Rows whose filter name equals the key are deleted first, so saving the filter again
            // replaces its stored parks instead of adding to them.
            delete(id, key, transac);

            // do inserts
            for (Iterator iter = parks.iterator(); iter.hasNext();)
            {

                Park element = (Park) iter.next();
                // Each park is stored by its unique device id, which load later resolves back into
                // a Park through getPark.
                Integer parkId = element.getUniqueDeviceId();

                debug("ParkFdpStorer : No update, do insert");
                String strQuery = m_qb.createInsert(
                        PkfUserAdminRepository.PKF_UA_PARK_FDP.NAME,
                        new DbField[] { PkfUserAdminRepository.PKF_UA_PARK_FDP.FDP_NAME,
                                PkfUserAdminRepository.PKF_UA_PARK_FDP.PARK_ID },
                        new Object[] { name, parkId });
                transac.doUpdate(strQuery);

            }
            return true;

        }
        catch (Exception ex)
        {
            // On failure the exception goes to ExceptionFilters.acceptSQL; if that returns
            // normally, save reports false.
            ExceptionFilters.acceptSQL(ex);
            return false;
        }
    }

    public void load(Object id, final Map map) throws Exception
    {
        // The id argument plays no part in this query.
        String strQuery = m_qb.createEquals(PARK_RESDESC.getFieldArray(), PkfUserAdminRepository.PKF_UA_PARK_FDP.NAME);
        try
        {
            m_host.getDb().executeQuery(strQuery, null, new ResultIterator()
            {
                // Load all ParkFdp from table
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception
                {
                    String filterName = PARK_RESDESC.getAsString(
                            rs,
                            PkfUserAdminRepository.PKF_UA_PARK_FDP.FDP_NAME);
                    int parkId = PARK_RESDESC.getAsInt(rs, PkfUserAdminRepository.PKF_UA_PARK_FDP.PARK_ID);

                    // Each row costs one tree manager lookup; the int park id is boxed into the
                    // Integer that getPark takes.
                    Park park = PkfParkFDPStorer.this.getPark(parkId);

                    // Retrieve ParkFdp serialized objects
                    ParkFdp parkFdp = (ParkFdp) map.get(filterName);
                    // The first row seen for a name creates its ParkFdp and registers it under
                    // that name; later rows with the same name add their park to it. For example
                    // rows (A,3), (A,7) give one filter A holding parks 3 and 7.
                    if (parkFdp == null)
                    {
                        ArrayList<Park> parks = new ArrayList<Park>();
                        parks.add(park);
                        parkFdp = new ParkFdp(parks);
                        parkFdp.setRepositoryName(filterName);
                        map.put(filterName, parkFdp);
                    }
                    else
                    {
                        parkFdp.addParkID(park);
                    }
                    return true;
                }
            });
        }
        catch (Exception ex)
        {
            // If acceptSQL returns normally, the map keeps the filters built from rows read before
            // the failure.
            ExceptionFilters.acceptSQL(ex);
        }
    }

    public void delete(Object id, Object key, Transaction transac) throws Exception
    {
        // The delete is restricted by filter name equal to the key; id is not part of the
        // condition.
        String strQuery = m_qb.createDelete(PkfUserAdminRepository.PKF_UA_PARK_FDP.NAME, PkfUserAdminRepository.PKF_UA_PARK_FDP.FDP_NAME, key);
        executeTransaction(strQuery, transac);
    }

    public void deleteAll(Object id, Transaction transac) throws Exception
    {
        // Called with null column and value, unlike delete, which restricts the statement to one
        // filter name.
        String strQuery = m_qb.createDelete(PkfUserAdminRepository.PKF_UA_PARK_FDP.NAME, null, null);
        executeTransaction(strQuery, transac);
    }

    /**
     * Returns the number of rows updated, or 0 when the update fails and acceptSQL returns
     * normally.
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
            return 0;
        }
    }

    /**
     * Migration of ParkFdps from serialized file to database.
     */
    public boolean migrate(Map map, Transaction tr) throws Exception
    {
        String strQuery = m_qb.createEquals(PARK_RESDESC.getFieldArray(), PkfUserAdminRepository.PKF_UA_PARK_FDP.NAME);
        // The select runs only to count rows; a count above zero means the table already holds
        // data, so migration is skipped and a later start does not insert the same rows again.
        int records = m_host.getDb().executeQuery(strQuery, null, null);

        boolean migrateDone = false;

        // A missing FDP entry in the serialized map also leaves nothing to migrate.
        Map fdpMap = (HashMap) map.get(ID_FDP);
        if ( (records > 0) || (fdpMap==null) )
        {
            debug("PkfParkFDPStorer ===== : no migration");
        }
        else
        {
            Iterator iter = fdpMap.keySet().iterator();
            while (iter.hasNext())
            {
                Object fdpName = iter.next();
                Object fdp = fdpMap.get(fdpName);
                // Only ParkFdp values are copied, each saved with its map key as both id and key,
                // so save first clears any rows stored under that name.
                if (fdp instanceof ParkFdp)
                {
                    migrateDone = this.save(fdpName, fdpName, fdp, tr);
                }
            }
            if (migrateDone)
            {
                debug("PkfParkFDPStorer ===== : migration of ParkFdps from serialized file to database done");
            }
        }
        return migrateDone;
    }

    /**
     * <p>
     * Return a park.
     * </p>
     *
     * @param uniqueDeviceId
     * @return the associated park
     * @throws Exception
     */
    private Park getPark(Integer uniqueDeviceId) throws Exception
    {
        // The park id is wrapped as a DbUniqueId and looked up as a member of kind PARK through
        // the tree manager, and the result is cast to Park.
        DbUniqueId dbId = new DbUniqueId(uniqueDeviceId);
        return (Park) m_treeMgrConnection.getMember ("PARK", dbId);
    }

}
