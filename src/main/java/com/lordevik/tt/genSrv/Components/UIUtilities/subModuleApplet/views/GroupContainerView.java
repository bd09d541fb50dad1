/*
 * Wraps a group view in a scroll pane whose column header is the tree table's header, and turns
 * user activity into data-gain events. When the tree table gains focus, or this container is
 * hidden, the viewer's selected paths are applied again. A ContainerViewEvent is then fired with
 * the viewer as its source, which is the kind of event the chart and table containers read their
 * data from. setGroupView requires the GUI to be built, and it moves the focus listener from the
 * old viewer to the new one. implInitGuiSetting lets the user reorder groups in a dialog and
 * rebuilds the grouping hierarchy from the chosen names.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupOrganizerDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.JTreeTable;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

/** Container view for a group grouping view. */
public class GroupContainerView extends AbstractContainerView implements FocusListener {

  /** Prefix in properties file for this class. */
  private static final String IDI18N_PREFIX = "group."; //$NON-NLS-1$

  /** Group View. */
  private JGroupView   m_groupView;
  /** Scroll pane. */
  private JScrollPane  m_scrollPane;

  /**
   * Constructor of this class.
   */
  public GroupContainerView() {
    super(new TranslatableBundle(FinancialModuleApplet.class), IDI18N_PREFIX);
    setSetting(true);
    m_groupView = null;
  }

  @Override
  public void focusLost(final FocusEvent objLost) {
  }

  @Override
  public void focusGained(final FocusEvent objGained) {
    final Object source = objGained.getSource();

    if (source instanceof JTreeTable) {
      final JTreeTable treeTable = (JTreeTable) source;
      treeTable.setFocusable(false);
      treeTable.setFocusable(true);
      // The viewer's own selected paths are set on it again before the event is fired. Listeners
      // then read the viewer's data sets, as the chart and table containers do through
      // getChartViewDataSet and getTableViewDataSet.
      m_groupView.getViewer().setSelectedPaths(m_groupView.getViewer().getSelectedPaths());
      this.fireDataGain(new ContainerViewEvent(m_groupView.getViewer()));
    }
  }

  @Override
  public void dataSelected(final Collection<Object> objSelected) {
    // Any selection in another view clears this tree's selection. The selected objects themselves
    // are not read.
    m_groupView.getViewer().getTreeTable().getTree().clearSelection();
  }

  @Override
  public void dataGained(final ContainerViewEvent objGained) {
  }

  /**
   * @return JGroupView
   */
  public JGroupView getGroupView() {
    return m_groupView;
  }

  /**
   * @param groupView JGroupView to set
   */
  public void setGroupView(final JGroupView groupView) {
      // Precondition: the container's component must already be built.
      if ( null == getComponent() ) {
          throw new IllegalAccessError("Gui GroupContainerView must be initialized"); //$NON-NLS-1$
      }

      if( m_groupView != groupView) {
          final JGroupView old = getGroupView();
          if (old != null) {
              // Only the focus listener is removed from the old viewer before the no-data panel is
              // shown.
              final  GroupingViewer<?> grouping = old.getViewer();
              grouping.getTreeTable().removeFocusListener(this);
              showNoDataPanel();
          }
          m_groupView = groupView;
          // If the view is null, implInitGui does nothing and the no-data panel set above stays.
          implInitGui();
      }
  }

  @Override
  public int print(final Graphics2D g2, final int pageIndex) throws PrinterException {
    // Requires a group view to be installed, because printing is delegated to its viewer.
    final  GroupingViewer<?> grouping = m_groupView.getViewer();
    return grouping.print(g2, pageIndex);
  }

  @Override
  public void setVisible(final boolean aFlag) {
    super.setVisible(aFlag);

    // On hiding, row 0 is selected and an event is fired, so listeners get that row's data. This
    // requires a group view to be set.
    if (!aFlag) {
      m_groupView.getViewer().getTreeTable().getTree().setSelectionRow(0);
      m_groupView.getViewer().setSelectedPaths(m_groupView.getViewer().getSelectedPaths());
      this.fireDataGain(new ContainerViewEvent(m_groupView.getViewer()));
    }

  }

  @Override
  public String getLayoutConstraint() {
    return "GROUP"; //$NON-NLS-1$
  }

  @Override
  protected void implInitGui() {
    if (m_groupView != null) {
      m_groupView.setBackground(SubModuleApplet.getBackground());
      m_groupView.setOpaque(true);
      m_groupView.setBorder(SubModuleApplet.getViewBorder());

      final  GroupingViewer<?> grouping = m_groupView.getViewer();
      grouping.getTreeTable().addFocusListener(this);
      grouping.addDataListener(this);
      // A new scroll pane is built on each call and replaces the pane view.
      m_scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      m_scrollPane.setBorder(SubModuleApplet.getBorder());
      m_scrollPane.setBackground(SubModuleApplet.getBackground());
      m_scrollPane.setViewportBorder(SubModuleApplet.getViewBorder());

      final JViewport viewPort = new JViewport();
      viewPort.setView(m_groupView);
      m_scrollPane.setViewport(viewPort);
      // Putting the table header in the column-header viewport keeps it visible while the rows
      // scroll vertically.
      final JViewport viewHeader = new JViewport();
      viewHeader.setView(m_groupView.getViewer().getTreeTable().getTableHeader());
      m_scrollPane.setColumnHeader(viewHeader);
      I18NUtils.applyOrientationToComponent(viewPort);
      I18NUtils.applyOrientationToComponent(viewHeader);
      setPaneView(m_scrollPane);
    }
  }

  /**
   * Set to show null elements
   * @param showNullValue  0 to not show null values or 1/2 to show null values in a separate set or not
   */
  public void setShowNullValue(final int showNullValue) {
    // TableContainerView.dataGained reads this value back. With 1 and no non-null rows, the
    // selected devices are listed in the missing table. With 2, the missing table is used whenever
    // any devices are selected.
    final  GroupingViewer<?> grouping = getGroupView().getViewer();
    grouping.setShowNullValue(showNullValue);
  }

  @Override
  protected void implInitGuiSetting() {
    final  GroupingViewer<?> grouping = getGroupView().getViewer();
    final GroupOrganizerDialog dialog = grouping.getGroupingFilterDialog(getGroupView().getHost().getApplicationFrame());
    dialog.setLocationRelativeTo(getComponent());
    // The hierarchy is only replaced when display() returns true. Otherwise the current grouping
    // stays as it is.
    if (dialog.display()) {

      final Map<Integer, String> allGroups = grouping.getGroupIdToName();

      // Map each selected group name back to its group id, keeping the selected order,
      // to build the grouping hierarchy.
      final List<String> targetString = dialog.getTargetElements();
      final List<Integer> targetInt = new ArrayList<Integer>();

      // For example, with groups {1:"Region", 2:"Site"} and targets ["Site", "Region"], the result
      // is [2, 1]. Names with no matching id are skipped, and if two ids share a name, the first
      // one found in key order is used.
      for (String target : targetString) {
        for (Integer index : allGroups.keySet()) {
          if (allGroups.get(index).equals(target)) {
            targetInt.add(index);
            break;
          }
        }
      }
      
      grouping.setGroupingHierarchy(targetInt);

      // The tree is rebuilt so that the new hierarchy takes effect.
      grouping.updateTreeExt(false);
    }
  }

}
