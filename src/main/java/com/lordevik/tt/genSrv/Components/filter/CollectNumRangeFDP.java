package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.TextFieldListImplementor;
import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * This class is a FDP that can be applied to the collect.
 *
 */
public class CollectNumRangeFDP extends AbstractFdp {

    /** The serial version uid */
    private static final long serialVersionUID = -3342965310142647728L;

    /** Reference to the collect list container */
    private TextFieldListImplementor m_collectNumberList;

    /**
     * constructor
     *
     * @param iList
     *            the iteratable list to use
     */
    public CollectNumRangeFDP(final TextFieldListImplementor iList) {
        // The list may be null, and getSQL then reports that no condition is defined.
        super();
        m_collectNumberList = iList;
    }

    /**
     * Method to get the sql to be used for where condition or <code>null</code>
     * if undefined
     *
     * @param columnName1
     *            start or collect number or <code>null</code>
     * @param columnName2
     *            identifier or <code>null</code>
     * @return the sql where condition or null
     */
    public String getSQL(final String columnName1, final String columnName2) {
        if (m_collectNumberList == null) {
            return null;
        }
        return m_collectNumberList.getSQL(columnName1, columnName2);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFdp#getDefaultImplementation()
     */
    public Class<? extends IFilter> getDefaultImplementation() {
        return CollectNumRangeFilter.class;
    }
}
