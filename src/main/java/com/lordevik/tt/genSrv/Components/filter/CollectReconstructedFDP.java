package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Class of filter data provider for the collect that have been reconstructed
 *
 */
public class CollectReconstructedFDP extends AbstractFdp {

    /** Serial version UID */
    private static final long serialVersionUID = 3760562005425272118L;

    /** Reconstructed collects included */
    private boolean m_include;

    /** Reconstructed collects excluded */
    private boolean m_exclude;

    /** Only reconstructed collect selected */
    private boolean m_only;

    /**
     * Constructor. The boolean given are handled as approximation in the case
     * when more than one is set, then all are explicitly deselected.
     *
     * @param include
     *            reconstructed collects included
     * @param exclude
     *            reconstructed collects excluded
     * @param only
     *            only reconstructed collect selected
     */
    public CollectReconstructedFDP(final boolean include, final boolean exclude, final boolean only) {
        // If more than one flag is set, all three are cleared, so at most one of them can ever be
        // true. Example: include and only both set gives false, false, false.
        super();
        m_include = include && !exclude && !only;
        m_exclude = exclude && !include && !only;
        m_only = only && !exclude && !include;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFdp#getDefaultImplementation()
     */
    public Class<? extends IFilter> getDefaultImplementation() {
        // Binds this provider to the reconstructed collect filter.
        return CollectReconstructedFilter.class;
    }

    /**
     * @return the include value
     */
    public boolean isIncluded() {
        return m_include;
    }

    /**
     * @return the exclude value
     */
    public boolean isExcluded() {
        return m_exclude;
    }

    /**
     * @return the only value
     */
    public boolean isOnly() {
        return m_only;
    }
}
