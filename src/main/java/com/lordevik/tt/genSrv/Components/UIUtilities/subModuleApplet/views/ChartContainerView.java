/*
 * Shows chart data taken from a grouping viewer, with two toggle buttons that switch between pie
 * and bar drawing. When data arrives, dataGained reads the viewer's ChartData, picks either the
 * no-data panel or the specific panel, and copies names, paths and series maps into the chart's
 * DefaultChartModel. It also picks the chart type: list data forces type 2 and hides both buttons,
 * while value data brings the buttons back. setChartView needs the GUI component to exist already,
 * and it installs the view through implInitGui, which also registers this container as a data
 * listener. dataGained uses the buttons built in getToolBarComponents, so the toolbar must be
 * built before value or list data arrives.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.BarChartAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PieChartAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/** 
 * Container view for a chart view.
 */
public class ChartContainerView extends AbstractContainerView {

  /** Prefix in properties file for this class. */
  private static final String    IDI18N_PREFIX         = "chart."; //$NON-NLS-1$

  /** Chart view. */
  private JChartView      m_chartView;
  /** Pie button. */
  private AbstractButton    m_pieChartButton;
  /** Bar button. */
  private AbstractButton    m_barChartButton;

  /**
   * Constructor of this class.
   */
  public ChartContainerView() {
    // Messages are read from the financial module's bundle, using keys that start with "chart.".
    super(new TranslatableBundle(FinancialModuleApplet.class), IDI18N_PREFIX);
  }

  @Override
  public void dataSelected(final Collection<Object> objSelected) {
      // Intentionally empty: a selection has no effect on the chart.
  }

  @Override
  public String getLayoutConstraint() {
    // ContainerUserProfile.updateAll saves this key for each visible container, so changing it
    // would break profiles that are already saved.
    return "CHART"; //$NON-NLS-1$
  }

  @Override
  public void dataGained(final ContainerViewEvent objGained) {
      // A hidden chart ignores updates and keeps its old model until the next event comes while it
      // is visible.
      if ( ! isVisible() ) {
          return;
      }
      // Only events whose source is a GroupingViewer carry a chart data set; any other event is
      // dropped.
      if ( ! (objGained.getSource() instanceof GroupingViewer) ) {
          return;
      }
      final GroupingViewer grouping = (GroupingViewer) objGained.getSource();
      if ( null == grouping ) {
          return;
      }
      final ChartData data = (ChartData) grouping.getChartViewDataSet();
      if ( null == data ) {
          return;
      }

    // Whether the color map exists decides which panel is shown. The value and list branches below
    // do not affect this choice.
    if (data.getChildNameToChildColor() == null) {
      showNoDataPanel();
    } else {
      showSpecificView();
    }
    // setChartView must have installed a view before any data arrives, because the model is read
    // from it here.
    final DefaultChartModel chartModel = (DefaultChartModel)getChartView().getModel();

    if (null != chartModel) {
      chartModel.setDataName(data.getDataTypeName());
      chartModel.setFieldName(data.getChildTypeName());
      chartModel.setFieldPaths(data.getChildPaths());
      chartModel.setDateRangeFdp(data.getDateRangeFdp());
      // The value map takes priority over the list map. When neither map is present, the series
      // are cleared.
      if (null != data.getChildNameToChildValue()) {
        // type 2 only suits list data, switch back to pie
        if (2 == m_chartView.getType()) {
          setChartType(0);
        }
        m_pieChartButton.setVisible(true);
        m_barChartButton.setVisible(true);
        chartModel.setSerieNameToValue(data.getChildNameToChildValue());
        chartModel.setSerieNameToColor(data.getChildNameToChildColor());
      } else if (null != data.getChildNameToChildList()) {
        // The list map is passed in as the series values. The color map is not set here, so the
        // model keeps whatever colors it had before.
        final Map childNameToChildList = data.getChildNameToChildList();
        chartModel.setSerieNameToValue(childNameToChildList);
        setChartType(2);
        m_pieChartButton.setVisible(false);
        m_barChartButton.setVisible(false);
      } else {
        // Both series maps are cleared so that no series from an earlier data set remain in the
        // model.
        chartModel.setSerieNameToValue(null);
        chartModel.setSerieNameToColor(null);
      }
      // The title is rebuilt from the field paths that were set on the model above.
      setTitle(super.buildChartViewTitle(m_chartView.getModel().getFieldPaths()));
    }
  }

  /**
   * @return Chart view
   */
  public JChartView getChartView() {
    return m_chartView;
  }

  /**
   * @param chartView Set current JChartView
   */
  public void setChartView(final JChartView chartView) {
      // Precondition: the container's component must already be built.
      if ( null == getComponent() ) {
          throw new IllegalAccessError("Gui ChartContainerView must be initialized"); //$NON-NLS-1$
      }

      // If the same instance is passed again, nothing happens, so addDataListener is not called on
      // it a second time.
      if ( m_chartView != chartView ) {
          m_chartView = chartView;

          // A newly installed view shows the no-data panel until the first data event arrives.
          if ( null != getChartView() ) {
              showNoDataPanel();
          }

          // If the view is null, implInitGui does nothing and the pane keeps its current content.
          implInitGui();
      }
  }

  @Override
  protected Collection<Component> getToolBarComponents() {
    final Collection<Component> components = new ArrayList<Component>();
    // The pie action sets type 0 and the bar action sets type 1. Type 2 is only set by dataGained,
    // for list data.
    final Action pieChartAction = new PieChartAction() {

      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(final ActionEvent e) {
        setChartType(0);
      }
    };
    final Action barChartAction = new BarChartAction() {

      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(final ActionEvent e) {
        setChartType(1);
      }
    };
    // Each call makes new buttons and replaces the fields, so dataGained shows or hides only the
    // most recent pair.
    m_pieChartButton = new JToggleButton(pieChartAction);
    m_pieChartButton.setText(null);
    m_pieChartButton.setOpaque(false);
    m_pieChartButton.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    m_pieChartButton.setBorderPainted(true);
    m_pieChartButton.setContentAreaFilled(false);
    m_pieChartButton.setFocusPainted(false);

    m_barChartButton = new JToggleButton(barChartAction);
    m_barChartButton.setText(null);
    m_barChartButton.setOpaque(false);
    m_barChartButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
    m_barChartButton.setBorderPainted(true);
    m_barChartButton.setContentAreaFilled(false);
    m_barChartButton.setFocusPainted(false);

    // Grouping the buttons makes their selection exclusive: selecting pie clears bar, and the
    // other way round.
    final ButtonGroup chartTypeButtonGroup = new ButtonGroup();
    chartTypeButtonGroup.add(m_pieChartButton);
    chartTypeButtonGroup.add(m_barChartButton);

    components.add(m_pieChartButton);
    components.add(m_barChartButton);

    return components;
  }

  @Override
  protected void implInitGui() {
      if (null != m_chartView) {
          m_chartView.setBackground(SubModuleApplet.getBackground());
          m_chartView.setOpaque(true);
          m_chartView.setBorder(SubModuleApplet.getViewBorder());
          m_chartView.addDataListener(this);
          setPaneView(m_chartView);
      }
  }

  @Override
  protected void implInitGuiSetting() {
  }

  /**
   * Bar Selector click.
   * @param type 1 for bar, 0 for pie
   */
  private void setChartType(final int type) {
    // Clicks made before a view is installed are ignored.
    if (null != m_chartView) {
      m_chartView.setType(type);
    }
  }

}
