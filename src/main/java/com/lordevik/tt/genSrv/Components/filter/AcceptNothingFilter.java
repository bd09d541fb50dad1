/*
 * Rejects in both ways a filter offers: accept is false for every object, and the where clause is
 * a condition that no row meets.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter that rejects every object.
 */
public class AcceptNothingFilter implements IFilter {
  public boolean accept(final Object obj) {
    return false;
  }

  public String getWhereClause() {
    return "1 = 0";
  }

  /**
   * The filter needs nothing from the descriptor or the resolver, so init does nothing.
   */
  public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
    // void method
  }
}
