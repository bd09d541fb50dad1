package com.lordevik.tt.genSrv.Services.messageDispatcher.filters;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

/**
 * Abstract filter implementation.<br>
 * This implementation provides access to the {@link QueryBuilder} 
 * and the debug-channel.
 */
public abstract class AbstractFilter implements IDefaultImplementationFilter
{
    /**
     * Both fields stay null until init runs, so debug and logEvent silently do nothing before
     * that.
     */
    private HostContext m_host;
    
    private QueryBuilder m_qb;

    /** 
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IDefaultImplementationFilter#init(MappableImplementationDataProvider, HostContext)
     */
    public final void init(MappableImplementationDataProvider dataProvider, HostContext host)
    {
       // The host must be set before implInit runs, so a subclass may already call debug, logEvent
       // or getQueryBuilder from implInit.
       m_host = host;
       m_qb = new QueryBuilder(host);
       // Final init fixes this order: host, then query builder, then the subclass hook.
       implInit(dataProvider);
    }

    /**
     * Implementation of {@link #init(MappableImplementationDataProvider, HostContext)}.<br>
     * This method is called by {@link #init(MappableImplementationDataProvider, HostContext)}
     * after the host and query builder are set.
     * 
     * @param dataProvider the {@link MappableImplementationDataProvider}
     */
    protected abstract void implInit(MappableImplementationDataProvider dataProvider);

    protected HostContext getHost()
    {
        return m_host;
    }
    
    protected QueryBuilder getQueryBuilder()
    {
        return m_qb;
    }
    
    protected void debug(String s)
    {
        if (m_host == null)
        {
            return;
        }
        // Debug output always goes out at level 1.
        m_host.debug(1L, s);
    }

    protected void logEvent(Exception e)
    {
        if (m_host == null)
        {
            return;
        }
        // Exceptions are always logged with code 0.
        m_host.logEvent(0, e);
    }
        
}
