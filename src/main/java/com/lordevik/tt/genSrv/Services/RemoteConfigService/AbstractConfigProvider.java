/*
 * Base for configuration providers: keeps the RemoteConfigService, the database connection taken
 * from it and a QueryBuilder built on it, all set once in the constructor.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;

public abstract class AbstractConfigProvider
{
    protected RemoteConfigService m_server;
    protected transient ObservableConnection m_dbConnection;
    protected transient QueryBuilder m_queryBuilder;

    public AbstractConfigProvider(RemoteConfigService server) throws Exception
    {
        m_server = server;
        m_dbConnection = m_server.getDb();
        m_queryBuilder = new QueryBuilder(server);
    }

}
