package com.lordevik.tt.genSrv.Services.StatusService;

/*
 * Defines the upper and lower status levels of a simple status.
 */

public class StatusDef {
  /**
   * Optional description; null when the two-argument constructor is used.
   */
  private String m_sDefDesc = null;

  private StatusLevel m_slUp = null;

  private StatusLevel m_slLow = null;

  /**
   * @param sl_up status level for the upper transition
   * @param sl_low status level for the lower transition
   */
  public StatusDef(StatusLevel sl_up, StatusLevel sl_low) {
    this.m_slUp = sl_up;
    this.m_slLow = sl_low;
  }

  /**
   * @param sl_up status level for the upper transition
   * @param sl_low status level for the lower transition
   * @param desc description of the status definition
   */
  public StatusDef(StatusLevel sl_up, StatusLevel sl_low, String desc) {
    this.m_sDefDesc = desc;
    this.m_slUp = sl_up;
    this.m_slLow = sl_low;
  }

  /**
   * @param desc : set new description
   */
  public void setDesc(String desc) {
    this.m_sDefDesc = desc;
  }

  /**
   * @return definition's description
   */
  public String getDesc() {
    return this.m_sDefDesc;
  }

  public StatusLevel getUpStatusLevel() {
    return this.m_slUp;
  }

  public StatusLevel getLowStatusLevel() {
    return this.m_slLow;
  }

  /**
   * Both levels must be non-null here, since toString is called on each.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("Status Def " + this.m_sDefDesc + " : ");
    sb.append("Low Tr. " + this.m_slLow.toString());
    sb.append(", ");
    sb.append("Up Tr." + this.m_slUp.toString());
    return sb.toString();
  }
}
