package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

/**
 * This class is a filter for the collect status.
 *
 */
public class AgentCollectStatusFilter extends CollectStatusFilter {

    /**
     * Supplies the status column of the collect table to the shared clause builder, because the
     * parent's no-argument version returns null.
     */
    @Override
    public String getWhereClause() {
        return super.getWhereClause(FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getIdentifier());
    }

}
