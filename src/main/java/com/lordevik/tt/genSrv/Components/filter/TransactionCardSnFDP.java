package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter descriptor selecting the transactions paid by a card whose serial number matches a
 * pattern, where % stands for any text and _ for any character.
 */
public class TransactionCardSnFDP extends AbstractFdp {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as typed; TransactionCardSnFilter turns it into a case-insensitive regular
     * expression, and a null pattern makes that filter's init throw NullPointerException.
     */
    private final String m_pattern;

    public TransactionCardSnFDP(String pattern) {
        m_pattern = pattern;
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return TransactionCardSnFilter.class;
    }

    public String getPattern() {
        return m_pattern;
    }
}
