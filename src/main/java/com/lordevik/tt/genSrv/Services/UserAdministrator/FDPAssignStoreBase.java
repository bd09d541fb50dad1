package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultDescriptor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * {@link PropertyStorageManager} plugin allowing to
 * store relation between a user and a set of filter data provider.
 * <p>
 * The storage table if named either :
 * <ul>
 * <li>ADM_FDPUSERGROUP_ASSIGN for the group relation assignation, or</li>
 * <li>ADM_FDPUSER_ASSIGN for the user relation assignation.</li>
 * </ul>
 * 
 * The tables have the following fields :
 * <ul>
 * <li>USERID or GROUPID</li>
 * <li>FDP_NAME</li>
 * <li>PROP_KEY</li>
 * </ul>
 * <p>
 * Field with name suffixed by ID are foreign key to the ADM_USER or ADM_GROUPS tables, 
 * FDP_NAME store the repository name of a filter data provider and PROP_KEY is the map key under
 * which the list of filter data provider can be retrieved. 
 * </p>
 * <p>
 * Relations assigned to a group can be merged with relations assigned to its users. However all type
 * of data is retrieved using the same mechanism. It is the responsibility instead of the
 * administrator application to know which types of filter to apply to which feature.
 * </p> 
 * <p>
 * Existing relations are stored in a FDPAssignList value. This class is implemented as Plugin for
 * properties : this mechanism allows to update relations between groups of users or a specific user
 * and Filter Data Providers even though the group/user classes does not have a direct knowledge of
 * theses links.
 * </p>
 */
public abstract class FDPAssignStoreBase extends PropertyStorageManager.PluginAdapter
{
    /**
     * All four fields are set in init and used by every other method, so init must run before any
     * save, load or delete.
     */
    private UserAdministrator m_host;

    private QueryBuilder      m_qb;

    private PreparedRequest   m_req;

    private ResultDescriptor  m_resDesc;

    /**
     * @return The host of this plugin
     */
    protected UserAdministrator getUserAdministrator()
    {
        return this.m_host;
    }

    @Override
    public void init(PropertyReader rdr,
                     HostContext host)
    {
        // Only a UserAdministrator host is accepted, because later steps call its database access,
        // provider lookup, logging and debug methods.
        if (!(host instanceof UserAdministrator))
        {
            throw new IllegalArgumentException("may only be hosted by user admin");
        }

        this.m_host = (UserAdministrator) host;
        this.m_qb = new QueryBuilder(this.m_host);
        // The descriptor lists the id, FDP name and prop key columns. The select reads these
        // columns, and load reads its results through this descriptor by field.
        this.m_resDesc = new ResultDescriptor(new DbField[]
        { 
            this.getDbFieldId(), this.getDbFieldFdpName(), this.getDbFieldPropKey() 
        });

        // The select on the id column is prepared once here and reused by every load. load binds
        // the id before each run and closes the request afterwards.
        this.m_req =
                this.m_qb.createPreparedEquals(this.m_resDesc.getFieldArray(), this
                        .getDbTableName(), this.getDbFieldId(), 0);
    }

    @Override
    public void end()
    {
        // nothing to do here
    }

    /**
     * @return The table containing the filter data provider assignation
     */
    protected abstract String getDbTableName();

    /**
     * @return The identifier field (user/group id) of the table containing the filter data provider
     *         assignation
     */
    protected abstract DbField getDbFieldId();

    /**
     * @return The filter data provider repository name database field
     */
    protected abstract DbField getDbFieldFdpName();

    /**
     * @return The map key field associated to the filter data provider
     */
    protected abstract DbField getDbFieldPropKey();

    /**
     * Clean the cache entry match the given id list
     * 
     * @param ids
     *            The id list to clean
     * @throws Exception
     *             When any database error
     */
    protected abstract void cleanCacheForIds(List<Integer> ids)
            throws Exception;

    @Override
    public boolean save(Object id,
                        Object key,
                        Object value,
                        Transaction transac)
            throws SQLException
    {
        // Values of any other type are not handled here, and false is returned. Every
        // FDPAssignList that gets through the statements below returns true.
        if (!(value instanceof FDPAssignList))
        {
            return false;
        }

        FDPAssignList fdpList = (FDPAssignList) value;
        // The id must be an Integer, or a ClassCastException is thrown.
        Integer uId = (Integer) id;

        DbField[] fields =
        {
            this.getDbFieldId(), this.getDbFieldFdpName(), this.getDbFieldPropKey()
        };

        // The list's syncState call after the deletes only runs if every insert and delete
        // succeeded. Any failure skips it.
        try
        {
            // add new filters to db
            Collection newFdps = fdpList.getNewElements();

            if (!newFdps.isEmpty())
            {
                // One array serves every insert. Only the FDP name slot changes, so each row gets
                // the same id and key.
                Object[] values =
                {
                    uId, null, key
                };

                for (Iterator it = newFdps.iterator(); it.hasNext();)
                {
                    GenericFilterDataProvider fdp = (GenericFilterDataProvider) it.next();
                    values[1] = fdp.getRepositoryName();
                    // New providers are inserted one row at a time, all within the caller's
                    // transaction.
                    String strQuery = this.m_qb.createInsert(this.getDbTableName(), fields, values);
                    transac.doUpdate(strQuery);
                }
            }

            // remove old filters from db
            Collection removedFdps = fdpList.getRemovedElements();

            if (!removedFdps.isEmpty())
            {
                // Removed providers are deleted in a single statement, with their names passed as
                // a list value for the FDP_NAME column.
                List removedNames = new ArrayList(removedFdps.size());

                for (Iterator it = removedFdps.iterator(); it.hasNext();)
                {
                    GenericFilterDataProvider fdp = (GenericFilterDataProvider) it.next();
                    removedNames.add(fdp.getRepositoryName());
                }

                String strQuery =
                          this.m_qb.createDelete(this.getDbTableName(), fields, new Object[]
                          {
                              uId, removedNames, key
                          });
                transac.doUpdate(strQuery);
            }

            // update FDP list internal state
            fdpList.syncState();
        }
        catch (Exception ex)
        {
            ExceptionFilters.acceptSQL(ex);
        }

        return true;
    }

    @Override
    public void load(Object id,
                     final Map map)
            throws SQLException
    {
        // Rows are grouped by PROP_KEY into one FDPAssignList per key. assignForKey only tracks
        // lists made during this load, so a key already in the map is replaced, not merged.
        final Integer userId = (Integer) id;
        final Map assignForKey = new HashMap();

        try
        {
            this.m_req.init(this.m_host.getDb());
            this.m_req.setValues(userId);
            this.m_req.executeQuery(null, false, new ResultIterator()
            {
                @Override
                public boolean process(int iIndex,
                                       ResultSet rs,
                                       Object obj)
                        throws Exception
                {
                    String strFdpName =
                            FDPAssignStoreBase.this.m_resDesc.getAsString(rs, FDPAssignStoreBase.this
                                    .getDbFieldFdpName());
                    String strPropKey =
                            FDPAssignStoreBase.this.m_resDesc.getAsString(rs, FDPAssignStoreBase.this
                                    .getDbFieldPropKey());

                    FDPAssignStoreBase.this.debug("loaded " + strPropKey + "=>" + strFdpName);

                    FDPAssignList assign = (FDPAssignList) assignForKey.get(strPropKey);

                    if (assign == null)
                    {
                        assign = new FDPAssignList();
                        // Each list goes into the caller's map as soon as it is created. If the
                        // query fails partway, partly filled and unsynced lists stay in the map.
                        map.put(strPropKey, assign);
                        assignForKey.put(strPropKey, assign);
                    }

                    // A name with no registered provider is logged and skipped, so a list can hold
                    // fewer entries than its rows. A key whose rows were all skipped still gets an
                    // empty list.
                    Object fdp = FDPAssignStoreBase.this.m_host.getFilterDataProvider(strFdpName);

                    if (fdp == null)
                    {
                        FDPAssignStoreBase.this.m_host.logEvent(1,
                                                                2,
                                                                new Object[]
                                                                {
                                                                    FDPAssignStoreBase.this
                                                                            .getDbTableName(),
                                                                    strFdpName
                                                                });
                    }
                    else
                    {
                        assign.add(fdp);
                    }

                    return true;
                }
            });

            // synchronize in order to reset the last extracted field
            for (Iterator it = assignForKey.values().iterator(); it.hasNext();)
            {
                FDPAssignList assign = (FDPAssignList) it.next();
                assign.syncState();
            }
        }
        catch (Exception ex)
        {
            ExceptionFilters.acceptSQL(ex);
        }
        finally
        {
            try
            {
                // The request is closed after every load, so each load must call init on it again,
                // as this method does.
                if (this.m_req != null)
                {
                    this.m_req.close();
                }
            }
            catch (SQLException e)
            {
                // A close failure is only logged, so it cannot replace the outcome of the query.
                this.m_host.logEvent(e);
            }
        }
    }

    @Override
    public void deleteAll(Object id,
                          Transaction transac)
            throws SQLException
    {
        // Removes every row for this id, whatever the prop key.
        String strQuery = this.m_qb.createDelete(this.getDbTableName(), this.getDbFieldId(), id);

        this.executeTransaction(strQuery, transac);
    }
    
    /**
     * Return the id that depends on a given Fdp. Specifically, this method returns every id that
     * are stored in this table by a given fdp.
     * @param fdp
     *            the filter data provider
     * @return the ids assigned to the filter data provider
     */
    private List<Integer> getIdDependenceForFdp(GenericFilterDataProvider fdp)
    {
        // Selects the id of every row that names this provider.
        String querySelectIds = this.m_qb.createEquals(
                new DbField[]
                { 
                   this.getDbFieldId() 
                }, 
                this.getDbTableName(),
                this.getDbFieldFdpName(), 
                fdp.getRepositoryName(), 
                true);

        List<Integer> listIds = new LinkedList<Integer>();

        try
        {
            this.m_host.getDb().executeQuery(
                    querySelectIds,
                    listIds,
                    false,
                    new ResultIterator<List<Integer>>()
                    {
                        @Override
                        public boolean process(int iIndex, ResultSet result, List<Integer> ids)
                                throws Exception
                        {
                            ids.add(FDPAssignStoreBase.this.m_resDesc.getAsInt(
                                    result,
                                    FDPAssignStoreBase.this.getDbFieldId()));
                            return true;
                        }
                    });
        }
        catch (Exception e)
        {
            // Log and ignore
            this.m_host.logEvent(e);
        }
        
        // If the query failed, the list is partial or empty, and fewer caches get cleaned.
        return listIds;
    }

    @Override
    public void deleteDependence(Object fdp, Transaction transac)
            throws Exception
    {
        if (fdp instanceof GenericFilterDataProvider)
        {
            // The ids must be read before the delete, because after it no rows name the provider.
            List<Integer> listIds = this.getIdDependenceForFdp((GenericFilterDataProvider) fdp);

            String strQuery =
                    this.m_qb.createDelete(
                            this.getDbTableName(),
                            this.getDbFieldFdpName(),
                            ((GenericFilterDataProvider)fdp).getRepositoryName());

            this.executeTransaction(strQuery, transac);
            // The delete is committed before the caches are cleaned, so the cleanup runs after the
            // rows are gone. A new transaction is then begun on the same object for the caller's
            // remaining work.
            transac.commit();
            transac.initTransaction();

            // Clean the cache
            this.cleanCacheForIds(listIds);
        }
    }

    @Override
    public void updateDependence(Object fdp, Transaction transac)
            throws Exception
    {
        if (fdp instanceof GenericFilterDataProvider)
        {
            // No rows change. Only the cached users or groups that use this provider are cleaned,
            // so they pick up its new state.
            this.cleanCacheForIds(this.getIdDependenceForFdp((GenericFilterDataProvider) fdp));
        }
    }

    @Override
    public void delete(Object id,
                       Object key,
                       Transaction transac)
            throws SQLException
    {
        // Removes only the rows for this id under this one prop key.
        String strQuery =
                this.m_qb.createDelete(this.getDbTableName(), new DbField[]
                {
                    this.getDbFieldId(), this.getDbFieldPropKey()
                },
                        new Object[]
                        {
                            id, key
                        });

        this.executeTransaction(strQuery, transac);
    }

    /**
     * Execute a request and log errors
     */
    private int executeTransaction(String strQuery,
                                   Transaction transac)
            throws SQLException
    {
        try
        {
            // Returns the number of affected rows. Returns 0 when acceptSQL does not rethrow the
            // exception.
            return transac.doUpdate(strQuery);
        }
        catch (Exception ex)
        {
            ExceptionFilters.acceptSQL(ex);
        }

        return 0;
    }

    private void debug(String message)
    {
        this.m_host.debug(1L, message);
    }
}
