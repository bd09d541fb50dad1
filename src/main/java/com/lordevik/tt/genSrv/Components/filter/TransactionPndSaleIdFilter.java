/*
 * Applies the sale number selection only in SQL. accept lets every object through, while
 * getWhereClause asks the descriptor stored by init for the condition on the sale number column.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

/**
 * Filter of {@link TransactionPndSaleIdFDP}; like the collect filters it works on the SQL query.
 */
public class TransactionPndSaleIdFilter implements IFilter {
    private TransactionPndSaleIdFDP m_fdp;

    public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
        m_fdp = (TransactionPndSaleIdFDP) fdp;
    }

    public boolean accept(final Object obj) {
        return true;
    }

    public String getWhereClause() {
        // The parentheses keep any OR inside the descriptor's condition grouped when this clause
        // is joined to others.
        return "( " + m_fdp.getSQL(FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getIdentifier()) + " )";
    }
}
