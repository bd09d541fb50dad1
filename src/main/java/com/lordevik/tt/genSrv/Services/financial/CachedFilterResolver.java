package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.sql.SQLException;

/**
 * This Class is used to do not need to rebuild the filter if not needed. It is to be used only by those
 * who are using again and again an SQL builder party of the verb list to optimize the processAccepted. 
 */
public class CachedFilterResolver extends FilterResolver {
	/**
	 * Cache of the last filter built and the descriptor it was built from; both are null until the
	 * first resolve.
	 */
	private IFilter         m_lastResolvedFilter;
	private IFdp 		    m_lastFDPUsedToBuildLastFilter;
	
	public CachedFilterResolver(PropertyReader tags, String label)
			throws ClassNotFoundException, PropertyException {
		super(tags, label);
	}

    /** 
     * @see com.lordevik.tt.genSrv.Components.filters.FilterResolver#resolve(com.lordevik.tt.genSrv.Components.filters.IFdp)
     */
    @Override
	@SuppressWarnings("all")
	public IFilter resolve(IFdp fdp) throws FdpResolutionException {
    	// Identity comparison, not equals: an equal but distinct descriptor rebuilds the filter,
    	// and a descriptor changed in place after resolving keeps returning the stale filter.
    	if (m_lastFDPUsedToBuildLastFilter != fdp) {
    		// The cache is updated only after super.resolve returns, so a resolution failure
    		// leaves the previous filter and descriptor in place.
    		m_lastResolvedFilter = super.resolve(fdp);
    		m_lastFDPUsedToBuildLastFilter = fdp;
    	
    	} // if condition to rebuild 
    	return m_lastResolvedFilter;
    } // fct resolve


    /** 
     * Performs a processAccepted using the same Filter used to build the summurize SQL
     * (@see com.lordevik.tt.genSrv.Components.filters.FilterResolver#processAccepted(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor, com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator))
     * 
     * @return SQL number of elements
     */
	public int processAccepted(QueryExecutor qe, DbMapperAndIterator mapper) throws FdpResolutionException, SQLException {
		// Reuses the descriptor of the last resolve so the counted rows match the summarize SQL;
		// before any resolve this passes null.
		return processAccepted(m_lastFDPUsedToBuildLastFilter, qe, mapper);
	}
} // CachedFilterResolver class
