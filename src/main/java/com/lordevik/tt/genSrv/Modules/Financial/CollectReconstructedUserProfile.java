package com.lordevik.tt.genSrv.Modules.Financial;

import java.io.Serializable;

/**
 * User profile for collect reconstructed panel
 * 
 * @see CollectReconstructedFilterPanel
 */
public class CollectReconstructedUserProfile implements Serializable {

    private static final long serialVersionUID = -5647337135226694804L;

    /**
     * Determines whether reconstructed trades are included.
     */
    private boolean m_include;

    /**
     * Determines whether reconstructed trades are excluded.
     */
    private boolean m_exclude;

    /**
     * Determines whether only reconstructed trades are displayed.
     */
    private boolean m_only;

    /**
     * Creates a new <code>CollectReconstructedUserProfile</code>.
     */
    public CollectReconstructedUserProfile() {
        // The default includes reconstructed trades.
        this(true, false, false);
    }

    /**
     * Creates a new <code>CollectReconstructedUserProfile</code>.
     * 
     * @param include include reconstructed trades
     * @param exclude exclude reconstructed trades
     * @param only show only reconstructed trades
     */
    public CollectReconstructedUserProfile(boolean include, boolean exclude, boolean only) {
        // A flag is kept only when it is the sole one set, so (true, true, false) gives all three
        // false.
        m_include = include && !exclude && !only;
        m_exclude = exclude && !include && !only;
        m_only = only && !exclude && !include;
    }

    /**
     * Returns <code>true</code> if reconstructed trades are included in the filter criteria;
     * <code>false</code> otherwise.
     * 
     * @return whether reconstructed trades are included.
     */
    public boolean isIncluded() {
        return m_include;
    }

    /**
     * Returns <code>true</code> if reconstructed trades are excluded from the filter criteria;
     * <code>false</code> otherwise.
     * 
     * @return whether reconstructed trades are excluded.
     */
    public boolean isExcluded() {
        return m_exclude;
    }

    /**
     * Returns <code>true</code> if only reconstructed trades are displayed in the filter criteria;
     * <code>false</code> otherwise.
     * 
     * @return whether only reconstructed trades are displayed
     */
    public boolean isOnly() {
        return m_only;
    }
}
