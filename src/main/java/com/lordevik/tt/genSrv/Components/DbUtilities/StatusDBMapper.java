/*
 * Collects status rows handed in one at a time through process, up to an optional limit, either
 * forwarding each row to a RemoteIterator or keeping it in a local list. The first constructor
 * always uses the local list. The second uses the iterator when one is given, and the local list
 * otherwise. getSQLTrailer sorts the query newest first by server start date. getFilteredStatus
 * returns whichever store was filled.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.ArrayList;
import java.util.Collection;

public abstract class StatusDBMapper implements DbMapperAndIterator {
	protected int m_counter;
	protected int m_maxResults;
	private boolean m_maxReached = false;

	protected RemoteIterator     m_remoteIterator;
    protected QueryBuilder       m_queryBuilder;
	protected StatusService      m_server;
    protected Collection<IIntStatus> m_filteredStatusEvents;

    public StatusDBMapper(int maxResults, QueryBuilder queryBuilder, StatusService ss) {
        this.m_maxResults = maxResults;
        this.m_queryBuilder = queryBuilder;
        this.m_server   = ss;
        this.m_filteredStatusEvents = new ArrayList<IIntStatus>();
        this.m_counter = 0;
    }

    /**
     * When ri is non-null the local list is never created, so every row must go through the
     * iterator branch.
     */
    public StatusDBMapper(RemoteIterator ri,
                          int maxResults, QueryBuilder queryBuilder, StatusService ss) {
        this.m_maxResults = maxResults;
        this.m_queryBuilder = queryBuilder;
        this.m_server   = ss;
        if (ri != null) {
            this.m_remoteIterator = ri;
        }
        else {
            this.m_filteredStatusEvents = new ArrayList<IIntStatus>();
        }
        this.m_counter = 0;
    }

	@Override
	public boolean process(Object obj) {
		this.m_counter++;

		// A limit of zero or less means no limit. The counter is raised before this check, so with
		// maxResults 3 the fourth call sets the flag and returns false without storing the row.
		if (m_maxResults > 0 && this.m_counter > this.m_maxResults) {
			m_maxReached = true;
			if(this.m_remoteIterator != null)
				this.m_remoteIterator.setMaxDataReach(true);
			return false;
		}
        if(this.m_remoteIterator != null) {
            m_remoteIterator.add(obj);
            // Returning false once the iterator is released tells the caller to stop sending rows.
            if (m_remoteIterator.isReleased()) {
                return false;
            }
        }
        else {
            // Rows must be IIntStatus here or the cast throws.
            m_filteredStatusEvents.add((IIntStatus)obj);
        }
        return true;
	}

    public boolean isMaxReached() {
        return m_maxReached;
    }


	@Override
	public String getSQLTrailer() {
		StringBuffer sb=new StringBuffer();
		sb.append(" ORDER BY ");
		sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START);
		sb.append(" DESC ");
		return sb.toString();
	}

    public Collection<IIntStatus> getFilteredStatus(){
		// The iterator's list is cloned, but the local list is handed out directly, so later
		// additions show through.
		return (this.m_remoteIterator!=null?
				(Collection<IIntStatus>)this.m_remoteIterator.getListOfValue().clone():m_filteredStatusEvents);
	}
	
}
