/*
 * Descriptor with no settings of its own; its default implementation is AcceptNothingFilter, which
 * rejects objects both in Java and in SQL.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter descriptor that selects nothing.
 */
public class AcceptNothingFdp extends AbstractFdp {
  private static final long serialVersionUID = 1L;

  public Class<? extends IFilter> getDefaultImplementation() {
    return AcceptNothingFilter.class;
  }
}
