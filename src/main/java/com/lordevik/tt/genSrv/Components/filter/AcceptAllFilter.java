/*
 * Lets every object through and adds no database condition, so it can be used where no filtering
 * is wanted.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * This class accept all (object and db query).
 */
public class AcceptAllFilter implements IFilter {

  public boolean accept(final Object obj) {
    return true;
  }

  public String getWhereClause() {
    // A null where clause means nothing is added to the query.
    return null;
  }

  public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
    // void method
  }

}
