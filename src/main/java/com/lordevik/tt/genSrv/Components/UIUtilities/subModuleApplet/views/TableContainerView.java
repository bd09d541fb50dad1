package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelListener;

/** 
 * Container view for a table view. 
 */
public class TableContainerView extends AbstractContainerView implements MouseListener {

  /** Prefix in properties file for this class. */
  private static final String    IDI18N_PREFIX = "table."; //$NON-NLS-1$

  /** Table view label key used when missing data are displayed. */
  private static final String IDI18N_CONTAINER_LABEL_MISSING = "container.labelMissing"; //$NON-NLS-1$

  /** Table view to display normal data set. */
  private JTableView             m_tableView;
  /** Table view to display missing data set. */
  private JTableView             m_missingTableView;
  /** Boolean for knowing if data are missing or not. */
  private boolean                m_isMissing = false;
  /** Scroll pane to display table view. */
  private JScrollPane            m_scrollPane;
  /** Known if one object always exist among selected nodes. */
  private boolean                m_isDataAvailable = false;

  /**
   * Constructor of this class.
   */
  public TableContainerView() {
    super(new TranslatableBundle(FinancialModuleApplet.class), IDI18N_PREFIX);
  }

  @Override
  public String getLayoutConstraint() {
    return "ROW"; //$NON-NLS-1$
  }

  /**
   * Select data.
   * @param objSelected list of selected data 
   *
   */
  @Override
  public void dataSelected(final Collection<Object> objSelected) {
      if (!isVisible()) {
          return;
      }
  }
  

  /**
   * Reports the flag computed in dataGained, so the container follows the last data set rather
   * than the caller's flag.
   */
  @Override
  public void dataAvailable(boolean hasData) {
    // The given flag is ignored: availability is computed in dataGained.
    super.dataAvailable(m_isDataAvailable);
  }
  /** 
   * Get the new data.
   * 
   * @param objGained data gained by the sub-module tool box.
   */
  @Override
  public void dataGained(final ContainerViewEvent objGained) {
      if ( ! this.isVisible() ) {
          return;
      }
      if ( ! (objGained.getSource() instanceof GroupingViewer) ) {
          return;
      }
      final GroupingViewer<?> grouping = (GroupingViewer<?>) objGained.getSource();
      if ( null == grouping ) {
          return;
      }
      // Nulls are filtered out so the table rows never hold null entries.
      final Collection<Object> data = grouping.getTableViewDataSet();
      final List<Object> notNullData = new ArrayList<Object>();
      for (final Object obj : data) {
          if (obj != null) {
              notNullData.add(obj);
          }
      }
      final Collection<Integer> selectedDevices = grouping.getSelectedDevices();
      // if we must show null value (values = 1) or if we must show missing value (values = 2) only if has no other set of values !
      m_isMissing = grouping.getShowNullValue() != 0 && !selectedDevices.isEmpty() && (notNullData.isEmpty() || grouping.getShowNullValue() == 2);
      final GenericTableModel model;
      if (m_isMissing) {
          // With value 1 the selected device ids become the rows; with value 2 the rows stay as
          // the non-null data.
          if (grouping.getShowNullValue() == 1) {
              notNullData.addAll(selectedDevices);
          }
          // setTablesView must have supplied the missing table view, or this throws
          // NullPointerException.
          model = (GenericTableModel)m_missingTableView.getModel();
      } else {
          model = (GenericTableModel)m_tableView.getModel();
      }

      // The JGroupView listener is detached during the update and re-added after, so it is not
      // notified of this bulk change; only the first such listener is handled.
      final TableModelListener[] listeners = model.getTableModelListeners();
      JGroupView groupView = null;
      for (int i = 0; i < listeners.length; i++) {
          if (listeners[i] instanceof JGroupView) {
              groupView = (JGroupView)listeners[i];
              model.removeTableModelListener(groupView);
              break;
          }
      }
      final List<String> fieldPath = grouping.getFieldPaths(null, 0);
      setTitle(super.buildChartViewTitle(fieldPath));
      model.updateElements(notNullData);
      if (groupView != null) {
          model.addTableModelListener(groupView);
      }
      // With no rows the viewport keeps its previous table and only the availability flag is
      // cleared.
      if (notNullData.isEmpty()) {
          m_isDataAvailable = false; // there is no data available !
      } else { // we set the correct view
          if (m_isMissing) {
              // The viewport is swapped only when the other table is needed, to avoid needless
              // relayout.
              if (m_scrollPane.getViewport().getView() != m_missingTableView) {
                  m_scrollPane.setViewportView(m_missingTableView);
              } 
          } else {
              if (m_scrollPane.getViewport().getView() != m_tableView) {
                  m_scrollPane.setViewportView(m_tableView);
              }
          }
          m_isDataAvailable = true; // there is data available !
      }
  }


  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
   */
  @Override
  public void mousePressed(final MouseEvent arg0) {
    // A null selection is fired to notify that the user pressed the mouse.
    super.fireDataSelection(null);
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseReleased(final MouseEvent arg0) {
    // Nothing to do here.
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseEntered(final MouseEvent arg0) {
    // Nothing to do here.
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseExited(final MouseEvent arg0) {
    // Nothing to do here.
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseClicked(final MouseEvent arg0) {
    // Nothing to do here.
  }

  /**
   * get the table view !
   * @return the TableView
   */
  public JTableView getView() {
    // Returns whichever table the viewport currently shows, normal or missing.
    return (JTableView)m_scrollPane.getViewport().getView();
  }

  /**
   * set the table view !
   * @param tableView the TableView
   */
  public void setTableView(final JTableView tableView) {
      // The container component must exist first; calling this earlier throws IllegalAccessError.
      if ( null == getComponent()) {
          throw new IllegalAccessError("Gui TableContainerView must be initialized"); //$NON-NLS-1$
      }
      if ( m_tableView != tableView ) {
          if (m_tableView != null) {
              showNoDataPanel();
          }
          m_tableView = tableView;
          implInitGui();
      }
  }
  
  /**
   * set the table views [normal and missing data] !
   * @param tableView the TableView
   * @param missingTableView The missing data tab view
   */
  public void setTablesView(final JTableView tableView,
          final JTableView missingTableView) {
      // The missing table is stored first because setTableView runs implInitGui, which styles both
      // tables.
      m_missingTableView = missingTableView;
      setTableView(tableView);
  }
  
  
  @Override
  public String getLabel() {
      // In missing mode the label reads the missing-data message instead of the normal one.
      if (m_isMissing) {
          return super.getMessage(IDI18N_CONTAINER_LABEL_MISSING);
      }
      return super.getLabel();
  }
  @Override
  protected void implInitGui() {
    // A new scroll pane is built on each call; the horizontal scrollbar is never shown.
    m_scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    m_scrollPane.setBorder(SubModuleApplet.getBorder());
    m_scrollPane.setBackground(SubModuleApplet.getBackground());
    m_scrollPane.getViewport().setBackground(SubModuleApplet.getBackground());
    m_scrollPane.setViewportBorder(SubModuleApplet.getViewBorder());
    m_scrollPane.setOpaque(false);
    // Viewer:
    if (m_tableView != null) {
        m_tableView.setBackground(SubModuleApplet.getBackground());
        m_tableView.setOpaque(true);
        m_tableView.setBorder(SubModuleApplet.getViewBorder());
        m_tableView.getTableHeader().setBackground(SubModuleApplet.getHeaderColor());
        m_tableView.addDataListener(this);
        m_scrollPane.setViewportView(m_tableView);
    }

    // The missing table gets styling only; its data listener is not added here, and it enters the
    // viewport only from dataGained.
    if (m_missingTableView != null) {
    	m_missingTableView.setBackground(SubModuleApplet.getBackground());
    	m_missingTableView.setOpaque(true);
    	m_missingTableView.setBorder(SubModuleApplet.getViewBorder());
    	m_missingTableView.getTableHeader().setBackground(SubModuleApplet.getHeaderColor());
    }

    I18NUtils.applyOrientationToComponent(m_scrollPane);
    setPaneView(m_scrollPane);
  }

  @Override
  protected void implInitGuiSetting() {
  }

}
