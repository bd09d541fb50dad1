package com.lordevik.tt.genSrv.Components.spool;

/**
 * <p>Title: TestHelper</p>
 * <p>Description: A TestHelper</p>
 */

public class TestHelper {

  /**
   * Gets the physical index.
   * 
   * @param entry
   *     the spool entry.
   * @return
   *     the physical index.
   */
  public static int physicalIndexForSpoolEntry(SpoolEntry entry) {
    // Public and static, so tests can read an entry's physical index through this class.
    return entry.getPhysicalIndex();
  }
}
