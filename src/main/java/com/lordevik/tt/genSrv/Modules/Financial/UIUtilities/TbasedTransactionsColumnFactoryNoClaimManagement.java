/*
 * Column factory variant whose specific columns are the eight getter names in m_header, with no
 * footer on any column.
 */
package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.TbasedTransactionsColumnFactory;

public class TbasedTransactionsColumnFactoryNoClaimManagement extends TbasedTransactionsColumnFactory {

    /**
     * Getter names returned as strings by getSpecificColumnMethods; the superclass decides how
     * they become columns.
     */
    private static final String[] m_header = {
        "getAmount", "getDate", "getPaymentMean",
        "getType", "getTotalDuration", "getPaidDuration",
        "getUserType", "getStatus"
    };

    /**
     * One null per header entry, so footers stay aligned by index with m_header.
     */
    private static final String[] m_footer = {
        null, null, null,
        null, null, null,
        null, null
    };

    public TbasedTransactionsColumnFactoryNoClaimManagement(TranslatableBundle translatableBundle) {
        super(translatableBundle);
    }

    @Override
    protected String[] getSpecificColumnMethods() {
        return m_header;
    }

    @Override
    public String[] getColumnFooterMethods() {
        return m_footer;
    }

}
