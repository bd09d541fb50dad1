package com.lordevik.tt.genSrv.Services.StatusService.availability;

/**
 * Ways two failures can overlap, used when merging failures.
 */
public enum MergingPossibility {
  /**
   * Where a new failure lies relative to an existing one, which decides how merge splits them.
   */
  ENTIRELY_AROUND, OVER_BEGINING, OVER_END, ENCLOSED_IN, NO_MERGE;
}
