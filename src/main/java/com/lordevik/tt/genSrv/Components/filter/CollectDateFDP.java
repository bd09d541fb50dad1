package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.Date;

/**
 * This class is a sub class of the DateRangeFdp, which has to insure the
 * binding with the corresponding filter.
 * 
 */
public class CollectDateFDP extends DateRangeFdp {

  /**
   * Serial version UID
   */
  private static final long serialVersionUID = 321723300105502678L;

  /**
   * Binds this date range provider to the collect date filter; the range itself is held and
   * handled by the parent class.
   */
  public Class<? extends IFilter> getDefaultImplementation() {
    return CollectDateFilter.class;
  }

  /**
   * Constructor for this filter data provider.
   * 
   * @param startDate The beginning of the date range.
   * @param endDate The end of the range date.
   */
  public CollectDateFDP(final Date startDate, final Date endDate) {
    super(startDate, endDate);
  }
}
