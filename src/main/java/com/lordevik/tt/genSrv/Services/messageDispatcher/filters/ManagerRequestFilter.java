package com.lordevik.tt.genSrv.Services.messageDispatcher.filters;

import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.Entity;
import com.lordevik.tt.genSrv.Services.messageDispatcher.MsgDispRepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Whereclause for <code>Request</code>s filtered by 
 * the names of the Entities of a manager.
 */
public class ManagerRequestFilter extends AbstractFilter implements MsgDispRepository
{

    private DirectoryAccessorConnection m_directoryAccessorConn;
    private ManagerRequestFDP m_DataProvider;

    public ManagerRequestFilter()
    {
        super();
        // The connection is created per filter instance; getWhereClause checks isUp before every
        // use because it may not be connected yet.
        m_directoryAccessorConn = new DirectoryAccessorConnection(null, new ServiceConnectionAdapter());
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.filters.AbstractFilter#implInit(MappableImplementationDataProvider)
     */
    public void implInit(MappableImplementationDataProvider dataProvider)
    {
        // Throws ClassCastException if the provider is not a ManagerRequestFDP.
        m_DataProvider = (ManagerRequestFDP)dataProvider;
    }

    /**
     * Where-clause which limits the Requests searched for 
     * to Requests whose destination name is one of the Entities of the Manager.<br>
     * The leading <code>WHERE </code> is cut off.<br>
     * @see #getQueryBuilder()
     * @return the where-clause for the REQUEST table-entry
     */
    public String getWhereClause()
    {
        if (m_DataProvider == null)
        {
            debug("data provider == null");
            // Every failure path returns a clause that matches no rows instead of null, so the
            // caller's query stays valid but empty.
            return getNullWhereClause();
        }
        if (!m_directoryAccessorConn.isUp())
        {
            debug("directory Accessor not yet connected");
            return getNullWhereClause();
        }
        Integer mgrId = m_DataProvider.getManagerId();
        Collection colEnt = null;
        try
        {
            // A null manager id throws NullPointerException here, outside the try.
            colEnt = m_directoryAccessorConn.getEntities(mgrId.intValue());
        }
        catch(Exception e)
        {
            logEvent(e);
            return getNullWhereClause();
        }
        if (colEnt != null && colEnt.size() > 0)
        {
            Iterator iter = colEnt.iterator();
            Collection names = new LinkedList();
            while(iter.hasNext())
            {
                names.add(((Entity)iter.next()).getName());
            }
            // substring(6) drops the leading "WHERE " (six characters) that createWhere puts in
            // front, leaving only the condition.
            return getQueryBuilder().createWhere(MsgDispRepository.REQUEST.DEST_NAME.getField(), names).substring(6);
        }
        else
        {
            debug("NO entity for manager");
            return getNullWhereClause();
        }
    }

    /**
     * Return a where-clause, which matches none.
     * @return where-clause which returns no rows.
     */
    private String getNullWhereClause()
    {
        // Relies on no request ever having id -1, so the clause selects nothing.
        return MsgDispRepository.REQUEST.REQ_ID.getField()  + " = -1";
    }
}
