package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

/**
 * This filter is a class that represents a filtering of reconstructed
 * collects, whose collect number differs from their start number.
 *
 */
public class CollectReconstructedFilter implements IFilter {

    /** The filter data provider which is our reference for the filtering event */
    protected CollectReconstructedFDP m_fdp;

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#init(com.lordevik.tt.genSrv.
     * .Components. filters.IFdp,
     * com.lordevik.tt.genSrv.Components.filters.IFdpResolver)
     */
    public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
        // The cast fails at init time for any other provider type.
        m_fdp = (CollectReconstructedFDP) fdp;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#accept(java.lang.Object)
     */
    public boolean accept(final Object obj) {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#getWhereClause()
     */
    public String getWhereClause() {
        // Exclude keeps collects whose numbers are equal, and only keeps those whose numbers
        // differ. Include, or no flag at all, adds no condition.
        StringBuffer sb = new StringBuffer();
        if (m_fdp.isExcluded()) {
            sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER);
            sb.append(" = ");
            sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER);
        } else if (m_fdp.isOnly()) {
            sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER);
            sb.append(" <> ");
            sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER);
        } else {
            return null;
        }
        return sb.toString();
    }

}
