/*
 * Builds the right-hand area of a sub-module applet: a header with preference, filter and view
 * actions, an optional summary panel, a center panel holding the table, chart and group container
 * views, and a task panel for actions and warnings. Construction fills m_containerViews with only
 * the views the host user may access, keyed by each view's layout constraint, and creates the
 * three header actions; each view's own init is queued on the Swing event thread. initGui must be
 * called next to build and lay out the header, container panel, task panel and view menu. Most
 * display, warning and view-menu methods rely on that second step.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.FilterAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PreferenceAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ViewAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus.OrientationMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus.ViewMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.AbstractContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ChartContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.GroupContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.TableContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class RightModulePanel extends JPanel implements IRightModuleCommand, IGlobalActions, Printable {

  private static final long serialVersionUID = -4350634725554301653L;
  private PkfModuleApplet m_host;
  private IFiltersManager m_filtersManager;
  private RightModuleAction m_filterAction;
  private RightModuleAction m_preferenceAction;
  private RightModuleAction m_viewAction;
  private HeaderPanel m_headerPanel;
  private JPanel m_summaryPanel;
  /**
   * Holds only the views the user has access to, keyed by their layout constraint ("ROW", "CHART",
   * "GROUP" in the getters below), so a getter returns null for an absent view.
   */
  private Map<String, IContainerView> m_containerViews;
  /**
   * Null until initGui runs; ViewDisplayer tolerates that.
   */
  private ContainerPanel m_containerPanel;
  private TaskPanel m_taskPanel;
  /**
   * Only tested for null by displayFilterPanel; set through setFilterDialog.
   */
  private JDialog m_filterDialog;
  private ViewMenu m_viewMenu;
  /**
   * The currently installed table, chart and group views; each starts null and changes only
   * through its setter.
   */
  private JTableView m_tableView;
  private JChartView m_chartView;
  private JGroupView m_groupView;

  public RightModulePanel(PkfModuleApplet host) {

    // No filters manager is passed here, so displayContainerView skips its filter-change
    // notification.
    this(host, host.getPropertyReader(), null, null);
  }

  /**
   * The reader and screen arguments are never read here; a null filtersManager makes the filter
   * and preference display methods throw.
   */
  public RightModulePanel(PkfModuleApplet host, PropertyReader reader, IFiltersManager filtersManager, String screen) {
    m_host = host;
    m_filtersManager = filtersManager;
    m_tableView = null;
    m_groupView = null;
    m_chartView = null;
    I18NUtils.applyOrientationToComponent(this);
    // Builds only the view map and actions; no child component is added until initGui.
    init();
  }

  @Override
  public void displayFilterPanel() {
    // The dialog is only checked for presence; the filter is created by m_filtersManager with a
    // null first argument and the manager's user profile key.
    if ((null != this.m_filterDialog)) {
      getHost().debug("DefaultRightModulePanel display filterPanel", Log.DEBUG_METHOD, this);
      m_filtersManager.createFilter(null, m_filtersManager.getUserProfileKey());
    }
    else {
      getHost().debug("DefaultRightModulePanel can't display FilterDialog !", Log.WARNING, this);
    }
  }

  @Override
  public void displayPreferencePanel() {
    getHost().debug("DefaultRightModulePanel display preferencePanel", Log.DEBUG_METHOD, this);
    // The profile menu is anchored at the header's bottom-right corner in this panel's
    // coordinates, e.g. a header at (0,0) sized 400x30 opens it at (400,30); m_headerPanel exists
    // only after initGui.
    m_filtersManager.getFiltersManager().showProfileMenu(RightModulePanel.this,
         (this.m_headerPanel.getX() + this.m_headerPanel.getWidth()),
        (this.m_headerPanel.getY() + this.m_headerPanel.getHeight()));
  } 

  @Override
  public void showViewMenu() {
    // m_viewMenu stays null until initGui, in which case only a warning is logged.
    if (null != this.m_viewMenu) {
      getHost().debug("DefaultRightModulePanel show viewMenu", Log.DEBUG_METHOD, this);
      m_viewMenu.show(RightModulePanel.this, 
          (RightModulePanel.this.m_headerPanel.getX() + RightModulePanel.this.m_headerPanel.getWidth()),
          (RightModulePanel.this.m_headerPanel.getY() + RightModulePanel.this.m_headerPanel.getHeight()));
    }
    else {
      getHost().debug("DefaultRightModulePanel can't display FilterDialog !", Log.WARNING, this);
    }
  }

  /**
   * Runs a show or hide on the event thread; the constructor's cast throws ClassCastException for
   * any IContainerView that is not an AbstractContainerView.
   */
  private class ViewDisplayer implements Runnable {

    private AbstractContainerView m_view;
    private boolean m_isDisplayed;

    public ViewDisplayer(IContainerView view, boolean isDisplayed) {
      m_view = ((AbstractContainerView) view);
      m_isDisplayed = isDisplayed;
    }

    @Override
    public void run() {
      // Turns a request that runs before initGui has created the container panel into a no-op.
      if (RightModulePanel.this.m_containerPanel != null) {
        RightModulePanel.this.m_containerPanel.setVisibleView(m_view, m_isDisplayed);
      }
    }
  }

  @Override
  public void displayContainerView(IContainerView view, boolean isDisplayed) {
    // Views not registered for this user are ignored; e.g. if the user lacks table access, the
    // null from getTableContainerView is not a map value, so nothing happens.
    if (m_containerViews.containsValue(view)) {
      // The notification is sent synchronously, before the visibility change is queued.
      if (m_filtersManager != null) {
        m_filtersManager.getFiltersManager().notifyFilterHasChanged();
      }
      SwingUtilities.invokeLater(new ViewDisplayer(view, isDisplayed));
    }
  }

  @Override
  public void exportViews(BufferedWriter writer, AbstractExportToFile exportPlugin) throws IOException {
    // Remembers the "GROUP" and "ROW" views and flags each only if its component is currently
    // showing; views with any other constraint are not exported.
    boolean showGroup = false;
    boolean showRow = false;
    IContainerView groupView = null;
    IContainerView rowView = null;
    for (IContainerView view : m_containerViews.values()) {
      if (view instanceof AbstractContainerView) {
        AbstractContainerView abstractView = (AbstractContainerView) view;
        if (abstractView.getLayoutConstraint().equals("GROUP")) {
          groupView = view;
          if (abstractView.getComponent().isShowing()) {
            showGroup = true;
          }
        }
        if (abstractView.getLayoutConstraint().equals("ROW")) {
          rowView = view;
          if (abstractView.getComponent().isShowing()) {
            showRow = true;
          }
        }
      }
    }

    // Group data is written before table data, and a hidden view contributes nothing.
    if ((null != groupView) && showGroup) {
      groupView.export(writer, exportPlugin);
    } 

    if ((null != rowView) && showRow) {
      rowView.export(writer, exportPlugin);
    } 
  } 

  @Override
  public void printViews(PrinterJob pj) {
    try {
      // This panel is the Printable, so the job's pages come from print below; any exception,
      // including PrinterException, is logged and not rethrown.
      pj.setPrintable(this);
      pj.print();
    }
    catch (Exception ex) {
      getHost().debug(ex, Log.EXCEPTION, this);
    }
  }

  /**
   * Reports a single page (PAGE_EXISTS for index 0, NO_SUCH_PAGE after) and draws nothing.
   */
  @Override
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    if (pageIndex > 0) {
      return NO_SUCH_PAGE;
    }
    return PAGE_EXISTS;
  } 

  /**
   * Must be called before initGui, because createNorthPanel reads m_summaryPanel only then;
   * padding is doubled horizontally, e.g. a space of 5 gives 5 top and bottom and 10 left and
   * right.
   */
  public void setSummaryPanel(JPanel summaryPanel) {
    m_summaryPanel = summaryPanel;
    this.m_summaryPanel.setBackground(ColorUtils.IVORY);
    this.m_summaryPanel.setBorder(BorderFactory.createEmptyBorder(SubModuleApplet.getSpace(),
        SubModuleApplet.getSpace() * 2, SubModuleApplet.getSpace(), SubModuleApplet.getSpace() * 2));
  }

  public void setFilterDialog(JDialog filterDialog) {
    m_filterDialog = filterDialog;
  }

  /**
   * Before initGui creates the task panel, warning calls are dropped and getWarningPanel returns
   * null.
   */
  public void setWarningPanelText(String warning, String toolTipWarning, boolean addToTaskPanel) {
    if (null != this.m_taskPanel) {
      this.m_taskPanel.setWarningPanel(warning, toolTipWarning, addToTaskPanel);
    }
  }

  public void setWarningPanelVisible(boolean visible) {
    if (null != this.m_taskPanel) {
      this.m_taskPanel.setWarningVisible((visible));
    }
  }

  public JPanel getWarningPanel() {
    if (null != this.m_taskPanel) {
      return this.m_taskPanel.getWarningPanel();
    }
  
    return null;
  }

  /**
   * The task panel starts with an empty action list, so this is how actions reach it.
   */
  public void addAllActions(Collection<Action> actions) {
    if (null != this.m_taskPanel) {
      this.m_taskPanel.initActions(actions);
    }
   
  }

  public TaskPanel getTaskPanel() {
    return this.m_taskPanel;
  }

  public PkfModuleApplet getHost() {
    return this.m_host;
  } 

  public ContainerPanel getContainerPanel() {
    return this.m_containerPanel;
  } 

  public ViewMenu getViewMenu() {
    return this.m_viewMenu;
  } 

  public JTableView getTableView() {
    return this.m_tableView;
  } 

  /**
   * Does nothing if the user lacks the table view or the same view is passed again; the old view
   * is detached before the new one and missingTableView are installed. Unlike the group and chart
   * setters, it repaints and fires no property change.
   */
  public void setTableView(JTableView tableView, JTableView missingTableView) {
    TableContainerView container = getTableContainerView();
    if (null == container) {
      return;
    }
    if (m_tableView != tableView) {
      JTableView old = getTableView();
      if (old != null) {
        container.setTableView(null);
      }
      m_tableView = tableView;

      if (this.m_tableView != null) {
        container.setTablesView(this.m_tableView, missingTableView);
        repaint();
      }
    }
  }

  public JGroupView getGroupView() {
    return this.m_groupView;
  } 

  public void setGroupView(JGroupView groupView) {
    GroupContainerView container = getGroupContainerView();
    
    if (null == container) {
      return;
    }
    if (this.m_groupView != groupView) {
      JGroupView old = getGroupView();
      if (old != null) {
        container.setGroupView(null);
      }
      m_groupView = groupView;

     
      if (this.m_groupView != null) {
        container.setGroupView(groupView);
      }
     
      // Fired also when the new view is null, so listeners see a removal with the old view as the
      // previous value.
      firePropertyChange("groupView", old, groupView);
    }
  }
  public JChartView getChartView() {
   return m_chartView;
  } 

  /**
   * Same flow as setGroupView: return early without a chart container, detach the old view,
   * install the new one if non-null, then fire "chartView".
   */
  public void setChartView(JChartView chartView) {
    ChartContainerView container = getChartContainerView();
    if (null == container) {
      return;
    }
    if (m_chartView != chartView) {
      JChartView old = getChartView();
      if (old != null) {
        container.setChartView(null);
      }
      m_chartView = chartView;

      if (m_chartView != null) {
        container.setChartView(m_chartView);
      }
      firePropertyChange("chartView", old, chartView);
    }
  }

  private void init() {
    /*
     * Initialize variables
     */
    getHost().debug("DefaultRightModuleAppletPanel initialize process ...", Log.DEBUG_METHOD, this);
    initData();
  } 

  /**
   * The actions must exist before initGui, whose header receives them through initActionList; each
   * action gets this panel.
   */
  private void initData() {
    /* containerView initialisation */
    buildContainerView();
    m_filterAction = new FilterAction(this);
    m_preferenceAction = new PreferenceAction(this);
    m_viewAction = new ViewAction(this);
  } 

  /**
   * Builds the header with no title text and no icon.
   */
  public void initGui() {
    initGui(null, null);
  } 

  public void initGui(String text, Icon icon) {
    // Created first because the expert-mode display below and the OrientationMenu in
    // initHeaderPanel both use it.
    m_containerPanel = initContainerPanel();

    /*
     * In expert mode the table view is shown from the start
     */

    if (((SelririaLoginContext) Main.g_login).isExpertMode()) {
      // Queued through ViewDisplayer; Main.g_login is cast to SelririaLoginContext, and without
      // table access the call is ignored.
      displayContainerView(getTableContainerView(), true);
    }
    m_headerPanel = initHeaderPanel(text, icon);
    m_taskPanel = initTaskPanel();
    m_viewMenu = initViewMenu();

    setBackground(SubModuleApplet.getContainerColor());
    setLayout(new BorderLayout());
    setOpaque(true);

    // The north area holds the header and, if set beforehand, the summary panel below it.
    add(createNorthPanel(), BorderLayout.NORTH);
    add(m_containerPanel, BorderLayout.CENTER);
    add(m_taskPanel, BorderLayout.SOUTH);

  } 

  /**
   * These getters cast the map entry for a fixed key and return null when the user lacks access to
   * that view.
   */
  public ChartContainerView getChartContainerView() {
    return ((ChartContainerView) m_containerViews.get("CHART"));
  } 

  public GroupContainerView getGroupContainerView() {
    return ((GroupContainerView) m_containerViews.get("GROUP"));
  } 

  public TableContainerView getTableContainerView() {
    return ((TableContainerView) m_containerViews.get("ROW"));
  } 

  private HeaderPanel initHeaderPanel(String text, Icon icon) {
    HeaderPanel headerPanel = new HeaderPanel(text, icon, initActionList());

    // The same menu is placed in the header and registered as a listener on the container panel.
    OrientationMenu menu = new OrientationMenu(m_containerPanel);
    headerPanel.addMenu(menu);
    m_containerPanel.addListener(menu);

    return headerPanel;
  } 

  private JPanel createNorthPanel() {
    JPanel northPanel = new JPanel();
    northPanel.setLayout(new BorderLayout());
    northPanel.add(this.m_headerPanel, BorderLayout.NORTH);
    if (null != this.m_summaryPanel) {
      northPanel.add(this.m_summaryPanel, BorderLayout.CENTER);
    }
    return northPanel;
  } 
 
  /**
   * initialize the container view map
   */
  private void buildContainerView() {
    // Each view is created, checked with hasUserAccess, and only then queued for init with its own
    // StandardNoDataPanel and put in the map, so the map is filled at once while views finish
    // initializing later on the event thread.
    m_containerViews = new HashMap<String, IContainerView>();
    getHost().debug("Build container view in progress ...", Log.DEBUG, this);

    final TableContainerView tableView = new TableContainerView();
    if (tableView.hasUserAccess(getHost())) {
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          tableView.init(RightModulePanel.this, new StandardNoDataPanel());
        } 
      });

      m_containerViews.put(tableView.getLayoutConstraint(), tableView);
      getHost().debug("TableContainerView is added.", Log.DEBUG, this);
    } 

    final AbstractContainerView chartView = new ChartContainerView();
    if (chartView.hasUserAccess(getHost())) {
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          chartView.init(RightModulePanel.this, new StandardNoDataPanel());
        } 
      });
      m_containerViews.put(chartView.getLayoutConstraint(), chartView);
      getHost().debug("ChartContainerView is added.", Log.DEBUG, this);
    } 

    final GroupContainerView groupView = new GroupContainerView();
    if (groupView.hasUserAccess(getHost())) {
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          groupView.init(RightModulePanel.this, new StandardNoDataPanel());
        } 
      });

      m_containerViews.put(groupView.getLayoutConstraint(), groupView);

      // The table and chart views are registered as group listeners even when they were left out
      // of the map for lack of access.
      groupView.addListener(tableView);
      groupView.addListener(chartView);
      getHost().debug("GroupContainerView is added.", Log.DEBUG, this);
    }

  } 

  private ContainerPanel initContainerPanel() {
    ContainerPanel containerPanel = new ContainerPanel();

    // HashMap iteration order is unspecified, so views reach the container panel, and the view
    // menu below, in hash order rather than insertion order.
    for (IContainerView view : m_containerViews.values()) {
      containerPanel.getViews().add(view);
    }

    return containerPanel;
  } 

  /**
   * Starts with no actions and a hidden warning; addAllActions and the warning setters fill it
   * later.
   */
  private TaskPanel initTaskPanel() {
    List<Action> actions = new ArrayList<Action>();

    TaskPanel taskPanel = new TaskPanel(actions);
    taskPanel.setWarningVisible(false);

    return taskPanel;
  } 

  /**
   * Header actions in order: preference, filter, view.
   */
  private List<AbstractAction> initActionList() {
    List<AbstractAction> actions = new LinkedList<AbstractAction>();
    actions.add(m_preferenceAction);
    actions.add(m_filterAction);
    actions.add(m_viewAction);

    return actions;
  } 

  /**
   * Only AbstractContainerView instances become menu entries.
   */
  private ViewMenu initViewMenu() {
    ViewMenu viewMenu = null;
    List<AbstractContainerView> views = new ArrayList<AbstractContainerView>();
    for (IContainerView view : m_containerViews.values()) {
      if (view instanceof AbstractContainerView) {
        views.add((AbstractContainerView) view);
      }
    }
    viewMenu = new ViewMenu(this, views);

    return viewMenu;
  }
}
