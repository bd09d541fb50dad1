/*
 * Filters collects by collect number in the database query only and accepts every object in
 * memory. init must run before getWhereClause, because it stores the data provider that
 * getWhereClause reads. The SQL text itself comes from the provider's number list, given the
 * start-number and collect-number columns.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

/**
 * This class is a filter over collect over a collect number
 *
 */
public class CollectNumRangeFilter implements IFilter {

    /** Data provide referenced */
    private CollectNumRangeFDP m_fdp;

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#init(com.lordevik.tt.genSrv.
     * Components .filters.IFdp,
     * com.lordevik.tt.genSrv.Components.filters.IFdpResolver)
     */
    public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
        // The cast throws ClassCastException for any other provider type, and init passes it to
        // the caller.
        m_fdp = (CollectNumRangeFDP) fdp;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#accept(java.lang.Object)
     */
    public boolean accept(final Object obj) {
        // All narrowing is done by the where clause, so no in-memory check is needed.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#getWhereClause()
     */
    public String getWhereClause() {
        StringBuffer buffer = new StringBuffer("( ");
        // The start-number column goes first and the collect-number column second, matching
        // getSQL's columnName1 and columnName2.
        buffer.append(m_fdp.getSQL(
            FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER.getIdentifier(),
            FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER.getIdentifier()));
        buffer.append(" )");
        return buffer.toString();
    }

}
