package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Serializable snapshot of a grouping view's settings: null-value format, chart column, column
 * order and sizes, grouping hierarchy, text size and opened tree paths.
 */
public class GroupViewUserProfile implements Serializable {

  /** Version */
  private static final long serialVersionUID = -5203582461815450210L;

  // the display format for null values
  private int m_showNullValue;

  // the column representing one whole hierarchical level selected by the user
  private Integer m_chartColumnId;

  // the column order currently active
  private List<Integer> m_columnOrders;

  // the group hierarchy currently active
  private List<Integer> m_groupHierarchies;

  // the text size currently active
  private Integer m_textSize;

  // the column size currently active
  private List<Integer> m_columnSizes;

  /** A list of tree path being opened */
  private List<TreePath> m_selectedPaths;

  /**
   * Starts with empty column order and hierarchy lists and a null-value format of 0.
   */
  public GroupViewUserProfile() {
    // fields to be initalized
    this(new ArrayList<Integer>(), new ArrayList<Integer>());
  }

  public GroupViewUserProfile(int showNullValue) {
    this(showNullValue, new ArrayList<Integer>(), new ArrayList<Integer>()); // chartColumnId - fields to be initalized
                                                                             // later
  }

  public GroupViewUserProfile(List<Integer> columnOrders, List<Integer> groupHierarchies) {
    this(0, columnOrders, groupHierarchies); // 0 - default
  }

  public GroupViewUserProfile(int showNullValue, List<Integer> columnOrders, List<Integer> groupHierarchies) {
    this(showNullValue, null, columnOrders, groupHierarchies); // chartColumnId - fields to be initalized later
  }

  public GroupViewUserProfile(int showNullValue, Integer chartColumnId, List<Integer> columnOrders,
      List<Integer> groupHierarchies) {
    this(showNullValue, chartColumnId, columnOrders, groupHierarchies, new ArrayList<TreePath>());
  }

  /**
   * Text size and column sizes start null and stay null until updateAll or their setters run.
   * Column orders, hierarchies and selected paths must not be null.
   */
  public GroupViewUserProfile(int showNullValue, Integer chartColumnId, List<Integer> columnOrders,
      List<Integer> groupHierarchies, List<TreePath> selectedPaths) {
    this.setShowNullValue(showNullValue);
    this.setChartColumnId(chartColumnId);
    this.setColumnOrders(columnOrders);
    this.setGroupHierarchies(groupHierarchies);
    this.setTextSize(null); // to be initalized later
    this.setColumnSizes(null); // to be initalized later
    this.setSelectedPaths(selectedPaths);
  }

  /**
   * Copies every setting from the group view's viewer. Throws if the viewer returns a null column
   * order, hierarchy or path list, and may leave the fields set before that point already
   * overwritten.
   */
  public void updateAll(JGroupView groupView) {
    if (null == groupView) {
      throw new IllegalArgumentException("groupView is null"); //NON NLS
    }

    setShowNullValue(groupView.getViewer().getShowNullValue());
    setChartColumnId(groupView.getViewer().getChartColumnId());
    setTextSize(groupView.getViewer().getTextSize());
    setColumnOrders(groupView.getViewer().getColumnsAndOrder());
    setColumnSizes(groupView.getViewer().getColumnSize());
    this.setGroupHierarchies(groupView.getViewer().getGroupingHierarchy());
    setSelectedPaths(groupView.getViewer().getSelectedPaths());
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("GroupViewUserProfile: "); //NON NLS

    sb.append("showNullValue = ").append(m_showNullValue).append(", "); //NON NLS

    sb.append("chartColumnId = ").append(m_chartColumnId).append(", "); //NON NLS

    sb.append("columnOrders = ").append(this.m_columnOrders).append(", "); //NON NLS

    sb.append("groupHierarchies = ").append(this.m_groupHierarchies).append(", "); //NON NLS

    sb.append("textSize = ").append(this.m_textSize).append(", "); //NON NLS

    sb.append("columnSizes = ").append(this.m_columnSizes).append(", "); //NON NLS

    sb.append("selectedPath = ").append(this.m_selectedPaths); //NON NLS

    return sb.toString();
  }

  public int getShowNullValue() {
    return this.m_showNullValue;
  }

  public void setShowNullValue(int showNullValue) {
    this.m_showNullValue = showNullValue;
  }

  public Integer getChartColumnId() {
    return m_chartColumnId;
  }

  public void setChartColumnId(Integer chartColumnId) {
    this.m_chartColumnId = chartColumnId;
  }

  public List<Integer> getColumnOrders() {
    return this.m_columnOrders;
  }

  /**
   * Null is rejected so consumers can iterate without a null check; an empty list is accepted.
   */
  public void setColumnOrders(List<Integer> columnOrders) {
    if (null == columnOrders) {
      throw new IllegalArgumentException("columnOrders is null"); //NON NLS
    }
    this.m_columnOrders = columnOrders;
  }

  public List<Integer> getGroupHierarchies() {
    return this.m_groupHierarchies;
  }

  public void setGroupHierarchies(List<Integer> groupHierarchies) {
    if (null == groupHierarchies) {
      throw new IllegalArgumentException("groupHierarchies is null"); //NON NLS
    }
    this.m_groupHierarchies = groupHierarchies;
  }

  public Integer getTextSize() {
    return this.m_textSize;
  }

  public void setTextSize(Integer textSize) {
    this.m_textSize = textSize;
  }

  public List<Integer> getColumnSizes() {
    return this.m_columnSizes;
  }

  public void setColumnSizes(List<Integer> columnSize) {
    this.m_columnSizes = columnSize;
  }

  /**
   * Getter of the property <tt>selectedPaths</tt>
   * 
   * @return Returns the selectedPaths.
   * 
   */
  public List<TreePath> getSelectedPaths() {
    return this.m_selectedPaths;
  }

  /**
   * Setter of the property <tt>selectedPaths</tt>
   * 
   * @param selectedPaths
   *          The selectedPaths to set.
   * 
   */
  public void setSelectedPaths(List<TreePath> selectedPaths) {
    if (null == selectedPaths) {
      throw new IllegalArgumentException("selectedPaths is null"); //NON NLS
    }
    this.m_selectedPaths = selectedPaths;
  }

}
