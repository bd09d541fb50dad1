package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter that keeps what the filter of the wrapped descriptor ({@link NotFDP}) rejects. A wrapped
 * filter that selects through SQL is negated in SQL; one that selects in Java, through accept, is
 * negated there.
 */
public class NotFilter implements IFilter {
  private IFilter m_filter;

  public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
    // The wrapped filter is resolved from the inner descriptor of the NotFDP.
    m_filter = resolver.resolve(((NotFDP) fdp).getFdp());
  }

  public boolean accept(final Object obj) {
    // When the wrapped filter has a where clause, the negation is done in SQL, so every row passes
    // here. Otherwise the result of its accept is inverted.
    return m_filter.getWhereClause() != null || !m_filter.accept(obj);
  }

  public String getWhereClause() {
    String where = m_filter.getWhereClause();
    // For example, "A IN (1, 2)" becomes "NOT (A IN (1, 2))". The parentheses keep any AND or OR
    // inside the clause grouped.
    return where == null ? null : "NOT (" + where + ")";
  }
}
