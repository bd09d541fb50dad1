package com.lordevik.tt.genSrv.Services.StatusService.availability;

import java.util.Date;

/**
 * Storer that never caches: every lookup misses, so failures are always recomputed and saves are
 * dropped.
 */
public class AvailabilityDoNothingStorer implements IAvailabilityStorer {

  @Override
  public Failure[] getFailure(int deviceMemberId, Date beginDate, Date endDate) {
    // returns null so that failure will be recomputed.
    return null;
  }

  @Override
  public void saveFailure(int deviceMemberId, Failure[] failures) {
    // do nothing
  }

}
