package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;

import java.util.regex.Pattern;

/**
 * Filter of {@link TransactionCardSnFDP}: keeps the transactions one of whose card identifiers
 * matches the pattern. The pattern is typed by the user, so it is matched here rather than put in
 * the SQL query.
 */
public class TransactionCardSnFilter implements IFilter {
    private Pattern m_pattern;

    public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
        String like = ((TransactionCardSnFDP) fdp).getPattern();
        StringBuilder regex = new StringBuilder();
        // Each ordinary character is quoted on its own, so signs such as . or + match only
        // themselves: "A.%" becomes \QA\E\Q.\E.*.
        for (char c : like.toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        // CASE_INSENSITIVE without UNICODE_CASE folds only US-ASCII letters.
        m_pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    public boolean accept(final Object obj) {
        if (!(obj instanceof TbasedTransaction) || ((TbasedTransaction) obj).getCardIdentifiers() == null) {
            return false;
        }
        for (String id : ((TbasedTransaction) obj).getCardIdentifiers()) {
            // matches() needs the whole identifier to fit, so "12%" accepts "12345" but not
            // "012345"; null identifiers are skipped and one match is enough.
            if (id != null && m_pattern.matcher(id).matches()) {
                return true;
            }
        }
        return false;
    }

    public String getWhereClause() {
        return null;
    }
}
