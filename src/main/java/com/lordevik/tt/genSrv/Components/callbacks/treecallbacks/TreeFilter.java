package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * The filter accepts every <code>Object</code> that are instance of <code>TreeManagerEvent</code>.
 * Their tree handler id have to be identical to the one specified in the Fdp..
 * 
 * 
 */
public class TreeFilter implements IFilter {

    /**
     * m_fdp <code>TreeManagerEventFDP</code> the Fdp.
     */
    private TreeManagerEventFDP m_fdp = null;

    /**
     * Constructor.
     */
    public TreeFilter() {
      // Init fdp to null
      m_fdp = null;
    } // end constructor

    
    /**
     * Initialization.
     * 
     * @param aFdp the Fdp associated with the filter.
     * @param fdpResolver one or several classes representing the Fdp.
     * @exception java.lang.Exception Error while initializing.
     */
    public void init(final IFdp aFdp, final IFdpResolver fdpResolver) throws Exception {

      // The Fdp must be a TreeManagerEventFDP or this cast throws; accept needs init to have run
      // first.
      m_fdp = (TreeManagerEventFDP) aFdp;

    }
 

    /**
     * Check filter or not.
     * 
     * @param obj the <code>Object</code> to filter.
     */
    public boolean accept(final Object obj) {
        // Objects that are not TreeManagerEvent are rejected.
        final boolean isAccepted = (obj instanceof TreeManagerEvent);
        boolean filtered = false;

        if (isAccepted) {
            TreeManagerEvent managerEvent = (TreeManagerEvent) obj;
            // A null tree id on the event throws here; equality is exact string match.
            filtered = managerEvent.getTreeHandlerID().equals(m_fdp.getTreeHandlerID());
        }
        return filtered;
    }

    /**
     * No clause done.
     * 
     * @return null
     */
    public String getWhereClause() {
        // No clause is contributed, so filtering happens only in accept.
        return null;
    }
}
