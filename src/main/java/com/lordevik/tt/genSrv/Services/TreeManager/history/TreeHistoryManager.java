/*
 * Sets up tree history over one database connection and then serves history queries. The
 * constructor first deletes attribute and tree history rows whose element is gone from
 * pkf_tm_element. It then builds one RequestExecutor shared by the event processor, the provider
 * and a conflict detector, runs the detector's change detection, and keeps the text returned by
 * its missing-lines check as the trace. The query methods delegate to the provider, and
 * getTreeHistoryEventProcessor hands out the processor so callers can report tree events.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;

/**
 * This class manage history. It has 2 parts a consumer creating the events, and a provider giving access to those events.
 *
 */
public class TreeHistoryManager
{

    ObservableConnection m_DBconnection;
    IDebug m_debugger;
    TreeHistoryProvider m_provider ;    
    private ITreeHistoryEventProcessor m_processor;
    private String m_trace;

    public TreeHistoryManager(ObservableConnection db, IDebug debugger,ITreeManager manager)
    {

           // Any exception during setup is logged and not rethrown, so an object whose setup
           // failed part-way may hold a null processor, provider or trace. The purge runs before
           // the executor exists and relies on m_DBconnection being assigned just before it.
           try
            {
                m_DBconnection = db;
                m_debugger = debugger;
                suppressAllunused();

                IRequestExecutor executor = new RequestExecutor(m_DBconnection);
        
                m_processor = new TreeHistoryEventProcessor(executor,m_debugger);
                m_provider = new TreeHistoryProvider(executor,m_debugger);  
                // The detector receives the processor and executor built above; detectChanges runs
                // before checkMissingDatabaseLines.
                TreeHistoryConflictDetector treeHistoryConflictDetector = new TreeHistoryConflictDetector(m_processor,executor,m_debugger,manager);
                treeHistoryConflictDetector.detectChanges();
                m_trace = treeHistoryConflictDetector.checkMissingDatabaseLines();
            }
            catch (Exception exception)
            {
                m_debugger.debug("Tree history manager intialization problem", Log.EXCEPTION, this);
                m_debugger.debug(exception, Log.EXCEPTION, this);
            }
    }

    // Remove all history lines whose element no longer exists in pkf_tm_element
    private void suppressAllunused()
    {
        // Two independent statements, each in its own transaction: a SQLException in the first is
        // logged as a warning and the second still runs. Attribute history is matched on
        // DEVICE_id, tree history on element_id.
        StringBuffer querydeleteautomate = new StringBuffer("delete  from PKF_DECI_ATTRIBUTE_HISTORY where DEVICE_id  NOT IN ");
        querydeleteautomate.append("(select element_id from pkf_tm_element)");
        Transaction trs = null;
        try
        {
            trs = m_DBconnection.getTransaction();
            m_debugger.debug("Delete all deleted PKF_DECI_ATTRIBUTE_HISTORY :" + querydeleteautomate.toString(), Log.DEBUG, this);
            // nb is the number of rows deleted, logged after the commit.
            int nb = trs.doUpdate(querydeleteautomate.toString());
            trs.commit();
            m_debugger.debug("Delete all deleted PKF_DECI_ATTRIBUTE_HISTORY :" + nb, Log.DEBUG, this);
        }
        catch (SQLException e)
        {
            m_debugger.debug("Cannot delete configs from database", Log.WARNING, this);
            m_debugger.debug(e, Log.EXCEPTION, this);

        }
        finally
        {
            if (trs != null)
            {
                trs.close();
                trs = null;
            }
        }
        
        
        querydeleteautomate = new StringBuffer("delete  from PKF_DECI_TREE_HISTORY where element_id  NOT IN ");
        querydeleteautomate.append("(select element_id from pkf_tm_element)");
        trs = null;
        try
        {
            trs = m_DBconnection.getTransaction();
            m_debugger.debug("Delete all deleted PKF_DECI_TREE_HISTORY :" + querydeleteautomate.toString(), Log.DEBUG, this);
            int nb = trs.doUpdate(querydeleteautomate.toString());
            trs.commit();
            m_debugger.debug("Delete all deleted PKF_DECI_TREE_HISTORY :" + nb, Log.DEBUG, this);
        }
        catch (SQLException e)
        {
            m_debugger.debug("Cannot delete configs from database", Log.WARNING, this);
            m_debugger.debug(e, Log.EXCEPTION, this);

        }
        finally
        {
            if (trs != null)
            {
                trs.close();
                trs = null;
            }
        }
    }

    /**
     * Null if the constructor failed before the missing-lines check returned.
     */
    public String getTrace()
    {
        return m_trace;
    }

    public TreeHistoryEvent[] getHistoryEventsForTopParent(IFdp fdp, String topParentId) throws SQLException
    {
        return m_provider.getHistoryEventsForTopParent(fdp , topParentId);
    }
    public TreeHistoryEvent[] getLastHistoryEventForTopParent(IFdp fdp, String topParentId,Date limit) throws SQLException
    {
        return m_provider.getLastHistoryEventForTopParent(fdp , topParentId, limit);
    }

    public String getDeviceId(String elementCode, String parkCode, Date infoDate) throws SQLException
    {
        return m_provider.getDeviceId(elementCode,parkCode,infoDate);
    }

    public TreeHistoryEvent[] getHistoryEventsForMembers(Date begin, Date end, String[] deviceIds)
            throws SQLException
    {
        return m_provider.getHistoryEvents(begin, end, deviceIds);
    }
    
    /**
     * Unlike the other queries, a SQLException here is rethrown as a RemoteException carrying the
     * same message, with the original as its cause.
     */
    public String getParkCode(String elementId) throws RemoteException
    {
        try
        {
            return m_provider.getParkCode(elementId);
        }
        catch (SQLException e)
        {
            throw new RemoteException(e.getMessage(),e);
        }        
    }

    /**
     * The same processor instance that was handed to the conflict detector at construction.
     */
    public ITreeHistoryEventProcessor getTreeHistoryEventProcessor()
    {
        return m_processor;
    }


    
}
