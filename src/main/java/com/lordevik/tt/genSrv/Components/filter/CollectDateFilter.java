package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFilter;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

/**
 * Filter of {@link CollectDateFDP}: keeps the collects made within the date range. Like the other
 * collect filters it works on the SQL query only.
 */
public class CollectDateFilter extends DateRangeFilter {

  @Override
  public boolean accept(final Object obj) {
    // Every object passes in memory; the date range applies only through the where clause on the
    // collect date column.
    return true;
  }

  @Override
  public String getWhereClause() {
    return getWhereClause(FinancialRepository.PKFF_FS_COLLECT.DATE.getIdentifier());
  }
}
