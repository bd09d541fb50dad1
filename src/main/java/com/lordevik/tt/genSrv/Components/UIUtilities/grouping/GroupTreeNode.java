package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

/**
 * Data record used to store GOs from the table rows associated with dedicated treeNode.
 */
public class GroupTreeNode {
  /** ID of the GO */
  private int m_deviceID;

  /** Rows associated with a tree node */
  private Object m_object;

  /** Row number associated with a tree node */
  private int m_rowNumber;

  /**
   * Construct data holder containing a GO & his DeviceId
   * 
   * @param deviceID
   * @param obj
   */
  public GroupTreeNode(int deviceID, Object obj) {
    // Row number -1 marks a record with no table row; AggrDefaultContent.hasRealData ignores
    // negative rows.
    this(deviceID, obj, -1);
  }

  /**
   * Construct data holder containing a GO & his DeviceId & row number
   * 
   * @param deviceID
   * @param obj
   * @param rowNumber
   */
  public GroupTreeNode(int deviceID, Object obj, int rowNumber) {
    m_deviceID = deviceID;
    m_object = obj;
    m_rowNumber = rowNumber;
  }

  /**
   * Get GO device Id
   * 
   * @return int
   */
  public int getDeviceID() {
    return m_deviceID;
  }

  /**
   * Get GO data
   * 
   * @return Rows
   */
  public Object getObject() {
    return m_object;
  }

  /**
   * Get row number
   * 
   * @return int
   */
  public int getRowNumber() {
    return m_rowNumber;
  }

}
