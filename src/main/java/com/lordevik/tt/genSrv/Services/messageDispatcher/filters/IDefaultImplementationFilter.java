package com.lordevik.tt.genSrv.Services.messageDispatcher.filters;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

/**
 * Interface used for default-implementations of request filters.
 */
public interface IDefaultImplementationFilter
{
    
    /**
     * Initialize the implementation of filter with the
     * data-provider and the host.
     * @param dataProvider
     * @param host
     */
    void init(MappableImplementationDataProvider dataProvider, HostContext host);
    
    /** 
     * Return a filter-condition for the <code>WHERE</code>-clause
     * of a repository-sql query.
     * @return the where-clause
     */
    String getWhereClause();
}
