package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter data provider bound to the AcceptAllFilter.
 */
public class AcceptAllFdp extends AbstractFdp {
  /** Serialized version UID */
  private static final long serialVersionUID = -9060478308799667170L;

  /**
   * @return the Class of the default implementation
   */
  public Class<? extends IFilter> getDefaultImplementation() {
    return AcceptAllFilter.class;
  }
}
