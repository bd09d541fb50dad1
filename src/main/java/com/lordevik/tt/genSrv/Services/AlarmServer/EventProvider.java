package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentEventDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricEventDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.util.Properties;

/**
 * Loads current and historic events from the database, filtered by an Fdp,
 * into a remote iterator.
 */
public class EventProvider {

    /**
     * Debugging level.
     */
    public static final long DEBUG_LEVEL = 1;

    // the query builder
    private QueryBuilder m_queryBuilder;

    private AlarmServer m_server;

    public EventProvider(AlarmServer server) {
        m_queryBuilder = new QueryBuilder(server);
        m_server = server;
    }

    /**
     * Retrieves current events from the database after filtering with supplied
     * conditions
     *
     * @param ri
     *            the return iterator for the alarmBuilder.
     * @param fdp
     *            Fdp filtering object.
     * @param queryOptions
     *            various filter options
     */
    public void getCurrentEvents(RemoteIterator<IIntEvent> ri, IFdp fdp,
            QueryOptions queryOptions) {
        try {

            FilterResolver fr;
            // An empty property set and prefix are given, so the filter is resolved from the Fdp
            // alone.
            fr = new FilterResolver(new PropertyReader(new Properties()), "");
            CurrentEventDBMapper mapper = new CurrentEventDBMapper(ri,
                    queryOptions.getResultCountMax().intValue(), m_queryBuilder, m_server);
            fr.processAccepted(fdp, m_server.getDbForSelect()
                    .getDefaultQueryExecutor(), mapper);

        } catch (Exception e) {
            m_server
                    .debug(
                            "unable to load current event, exception raised",
                            Log.EXCEPTION, this);

            m_server.debug(e, Log.EXCEPTION, this);

        } finally {
            // Always marks the iterator finished, even after a failure, so a remote consumer
            // waiting on it is not left blocked.
            ri.setHasNoMoreData();

        }
    }

    /**
     * Retrieves historic events from the database after filtering with supplied
     * conditions
     *
     * @param ri
     *            the return iterator for the alarmBuilder.
     * @param fdp
     *            Fdp filtering object.
     * @param queryOptions
     *            various filter options
     */
    public void getHistoricEvents(RemoteIterator<IIntEvent> ri, IFdp fdp,
            QueryOptions queryOptions) {
        try {

            FilterResolver fr;
            fr = new FilterResolver(new PropertyReader(new Properties()), "");
            HistoricEventDBMapper mapper = new HistoricEventDBMapper(ri,
                    queryOptions.getResultCountMax(), m_queryBuilder, m_server);
            fr.processAccepted(fdp, m_server.getDbForSelect()
                    .getDefaultQueryExecutor(), mapper);

        } catch (Exception e) {
            m_server.debug("Unable to get historicEvent, exception raised",
                    Log.EXCEPTION, this);

            m_server.debug(e, Log.EXCEPTION, this);

        } finally {
            // Same as for current events: the iterator is always closed, success or failure.
            ri.setHasNoMoreData();

        }

    }
}
