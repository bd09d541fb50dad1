/*
 * Per-device cache of failure arrays; a null from getFailure makes AvailabilityProvider recompute
 * and save.
 */
package com.lordevik.tt.genSrv.Services.StatusService.availability;

import java.util.Date;

public interface IAvailabilityStorer {
  public Failure[] getFailure(int deviceMemberId, Date beginDate, Date endDate);
  public void saveFailure(int deviceMemberId, Failure[] failures);
}
