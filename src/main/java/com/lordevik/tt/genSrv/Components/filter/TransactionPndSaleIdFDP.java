package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.TextFieldListImplementor;
import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter descriptor selecting the transactions by their sale number in the device, from a list of
 * numbers and ranges typed by the user.
 */
public class TransactionPndSaleIdFDP extends AbstractFdp {
    private static final long serialVersionUID = 1L;

    /**
     * Parsing the numbers and ranges and building the SQL text are left to this
     * TextFieldListImplementor; the descriptor only passes the column name through.
     */
    private final TextFieldListImplementor m_pndSaleIds;

    public TransactionPndSaleIdFDP(TextFieldListImplementor pndSaleIds) {
        m_pndSaleIds = pndSaleIds;
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return TransactionPndSaleIdFilter.class;
    }

    /** @return the SQL condition selecting the listed numbers in the column */
    public String getSQL(String columnName) {
        return m_pndSaleIds.getSQL(columnName);
    }
}
