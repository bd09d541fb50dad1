package com.lordevik.tt.genSrv.Services.StatusService;

/*
 * Defines a level for a status.
 */

public class StatusLevel {
  private String m_sDefDesc = null;
  /**
   * Stored as a long but returned as an int by getStatusLevelId, so ids beyond the int range are
   * truncated.
   */
  private Long m_id = 0l;

  /**
   * Constructor
   * 
   * @param id
   *          identifier of the statusLevel
   * @param desc
   *          description of the statusLevel
   */
  public StatusLevel(long id, String desc) {
    this.m_sDefDesc = desc;
    this.m_id = id;
  }

  public String getDesc() {
    return this.m_sDefDesc;
  }

  /**
   * Narrows the stored long id to int.
   */
  public Integer getStatusLevelId() {
    return this.m_id.intValue();
  }

  public String toString() {
    return this.m_sDefDesc + ", id #" + this.m_id;
  }
}
