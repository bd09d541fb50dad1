/*
 * Builds an abstract financial sub-screen: a device tree on the left and, on the right, a detail
 * table, a grouping view and a chart, plus a collapsible filter summary and a filter dialog. The
 * constructor builds the profile map, tree, table, chart and group in a fixed order, because the
 * group view reuses the table model. Tree check changes and filter edits both run the subclass's
 * releasable action once the GUI is installed. That path reaches updateData, which builds a
 * composite filter from the checked devices and the filter list kept by updateSummary, fetches
 * data through the subclass's collection container and pushes it into the shared table model. View
 * user profiles are restored when each accessor registers and are saved in implExit.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.DividerUserProfile;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.GenericSummaryPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.TotaledTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.TreeStateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IProgressionListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IReleasableAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.ReleasableWaitingActionListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.FiltersManagerForViews;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver;
import com.lordevik.tt.genSrv.Components.filter.ITimeZonableFdp;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.TableModificationManager;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions.ExportFinancialAction;
import com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions.ExportFinancialExpertAction;
import com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions.PrintFinancialAction;
import com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions.PrintFinancialExpertAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleAppletSubScreen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Subclasses supply the column factory, table view, grouping viewer, filter dialog, data source
 * and releasable action, while this base class wires them together and acts as the filters manager
 * for its own dialog.
 */
public abstract class FinancialModuleAppletSubScreen<T extends ValuesSet<?>>
  extends PkfModuleAppletSubScreen
  implements ICollectDataHost, IFiltersManager
{

  private static final long              serialVersionUID               = 4529623460394338607L;

  private final static String            IDI18N_SUMMARY_ELEMENT         = "summary.element";                                    //$NON-NLS-1$
  private final static String            IDI18N_FILTER_NONE             = "filter.none";                                        //$NON-NLS-1$
  private final static String            IDI18N_FILTER_DETAILS_TITLE    = "filter.detailsTitle";                                //$NON-NLS-1$ 

  /**
   * Keys of the two user-profile maps read and written through getUP/putUP: the saved filter
   * profiles and the saved view profiles.
   */
  public final static String             UP_FILTER                      = "FilterUserProfile";                                  //$NON-NLS-1$
  public final static String             UP_VIEW                        = "ViewUserProfile";                                    //$NON-NLS-1$

  private final static String            IDI18N_INCOMPLETE_DATA_LABEL   = "incompleteData";                                     //$NON-NLS-1$
  private final static String            IDI18N_INCOMPLETE_DATA_TOOLTIP = "incompleteData.tip";                                 //$NON-NLS-1$

  private final static String            IDI18N_FILTER_DETAILS_COLLAPSED = "filter.detailsCollapsed";   //$NON-NLS-1$
  private final static String            IDI18N_FILTER_DETAILS_EXPANDED = "filter.detailsExpanded";    //$NON-NLS-1$


  /**
   * Built in getRightPanel together with the filter dialog, so it is null until the right panel
   * has been requested once.
   */
  protected FiltersManagerForViews         m_comCurrentFilterPanel;

  private GenericSummaryPanel            m_summaryPanel;
  protected FinancialFilterDialog<? extends FinancialModuleAppletSubScreen<T>> m_filterSummaryDialog;

  private MasterPane                     m_treePanel;
  private CollapsePanel                  m_detailsPanel;

  private RightModulePanel               m_rightModulePanel;
  private JTableView                     m_tableView;
  private JTableView                     m_missingTableView;
  private GenericTableModel              m_tableModel;
  private JGroupView                     m_groupView;
  private JChartView                     m_chartView;

  /**
   * Static, so each instance that builds its right panel reloads both icons from its own bundle,
   * and all instances share the last ones loaded.
   */
  private static Icon                    m_icoExpanded;
  private static Icon                    m_icoCollapse;

  /**
   * Filters collected by the last updateSummary call; that call replaces the list rather than
   * clearing it, and getCompositeFdp and getCompositeFdpForGroupView both read it.
   */
  private List<IFdp> m_fdpList = new ArrayList<IFdp>();

  /**
   * Maps a registration key to the component whose view profile is saved and restored; it must be
   * created before the first registerViewUserProfileAccessor call.
   */
  private Map<String, IUserProfileAccessible<Serializable>> m_userProfileKeyToViewUserProfileAccessor;

  private JScrollPane m_scrollPane;


  /**
   * Constructor
   * 
   * @param strI18NKey
   * @param financialModuleApplet
   */
  public FinancialModuleAppletSubScreen(String strI18NKey, FinancialModuleApplet financialModuleApplet)
  {
    super(strI18NKey, financialModuleApplet);
    try
    {
      // The map is created first because the table, chart and group initialisers each register an
      // accessor into it.
      initViewUserProfileManager();
      initDeviceTree();
      // there is a dependency above tableModel and groupModel : do not invert lines
      initTable();
      initChart();
      initGroup();

      initGUI();

    }
    catch (Exception e)
    {
      // A failure in any initialiser is logged and reported, and construction continues, so later
      // fields may stay null; the screen still registers itself as the divider profile accessor
      // afterwards.
      debug(e, Log.EXCEPTION, this);
      ApplicationContext.handleException(e);
    }

    // register in this
    registerViewUserProfileAccessor(DividerUserProfile.class.getName(), this);		
  }

  /**
   * @return a panel holding the treePanel
   */
  public JPanel getLeftPanel()
  {
    // A new panel is created on each call, but it wraps the same tree panel, and in Swing adding a
    // component to a new parent removes it from the previous one.
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BorderLayout());
    leftPanel.add(m_treePanel, BorderLayout.CENTER);
    return leftPanel;
  }

  @SuppressWarnings("unchecked")
private Map<String, Serializable> loadViewUserProfiles()
	{
		// Returns an empty map when no view profiles have been saved yet, so callers never get
		// null.
		return (Map<String, Serializable>) getUP(UP_VIEW, new HashMap<String, Serializable>());
	}

  /**
   * 
   * @return the user profile key to user profile acccessor map
   */
  public Map<String, IUserProfileAccessible<Serializable>> getUserProfileKeyToViewUserProfileAccessor()
  {
  	return m_userProfileKeyToViewUserProfileAccessor;
  }


  /**
   * 
   * @return the current view user profiles
   */
  public Map<String, Serializable> getViewUserProfiles()
  {
  	Map<String, Serializable> userProfiles = new HashMap<String, Serializable>();
  	
  	// Each entry is stored under the accessor's runtime class name, not under its registration
  	// key, and registerViewUserProfileAccessor looks saved profiles up under the same name.
  	for (IUserProfileAccessible<? extends Serializable> viewUserProfileAccessor : this.getUserProfileKeyToViewUserProfileAccessor().values())
  	{
  		userProfiles.put(viewUserProfileAccessor.getClass().getName(), 
  		    viewUserProfileAccessor.getUserProfile());
  				
  	}
  	
  	return userProfiles;
  }

  /**
   * register this accesser's key to accesser 
   * and load the user profile corresponding to this accessor 
   * (if it exists)
   * 
   * @param key
   * @param accessor
   */
  @SuppressWarnings("unchecked")
  protected void registerViewUserProfileAccessor(String key, IUserProfileAccessible<Serializable> accessor)
  {
  	
  	// Both arguments are required; either one null raises IllegalArgumentException before the map
  	// is touched.
  	if ((null != key) && (null != accessor))
  	{
  		// Registering an existing key replaces the previous accessor.
  		m_userProfileKeyToViewUserProfileAccessor.put(key, accessor);

  		// The saved profiles are reloaded on every registration, so a saved profile overrides any
  		// default the caller set on the accessor before registering it.
  		Map<String, Serializable> viewUserProfiles = loadViewUserProfiles();
  		if (viewUserProfiles.containsKey(accessor.getClass().getName()))
  		{
  			accessor.setUserProfile(viewUserProfiles.get(accessor.getClass().getName()));
  		}
  	}
  	else
  		throw new IllegalArgumentException("key or accessor to register is null");

  	return;
  }

  /**
   * unregister this accesser's key to accesser
   * 
   * @param key
   */
  protected void unregisterViewUserProfileAccessor(String key)
  {
  	// A key that was never registered is silently ignored by the removal below; only null is
  	// rejected.
  	if ((null == key)) 
  		throw new IllegalArgumentException("key to register is null");
  	
  	m_userProfileKeyToViewUserProfileAccessor.remove(key);
  	return;
  }

  protected abstract String getI18NKeyForMenu();

  protected abstract List<ActionHandler> getMenuElements();

  @Override
  public MenuContainer getMenu()
  {
    // Menu actions are added in the order the subclass returns them.
    MenuContainer menu = new MenuContainer(getI18NKeyForMenu());
    for (ActionHandler menuElement : getMenuElements())
      menu.addAction(menuElement);

    return menu;
  }

  protected abstract PkfsColumnFactory getSpecificColumnFactory();

  protected abstract JTableView getSpecificJTableView();

  /**
   * @return the tableView
   */
  protected JTableView getTableView()
  {
    return m_tableView;
  }

  /**
   * @return the tableModel
   */
  protected GenericTableModel getTableModel()
  {
    return m_tableModel;
  }

  private void initTable()
  {
    // The model starts with an empty list, so the table and the group view have a valid model
    // before any data is fetched.
    m_tableModel = new TotaledTableModel(getSpecificColumnFactory(), null);
    m_tableModel.setTranslatableBundle(getTranslatableBundle(), getI18NScreenName());
    m_tableModel.updateElements(new ArrayList());
    m_tableView = getSpecificJTableView();
    I18NUtils.applyOrientationToComponent(m_tableView);
    // The model first takes the view's default column profile; a saved ColumnViewUserProfile may
    // replace it when the view registers below.
    m_tableModel.setColumnViewUserProfile(m_tableView.getDefaultUserProfile());
    // The subclass hook runs before registration, so any saved profile is applied after the
    // subclass's own setup.
    implInitJTableView(m_tableView);
    registerViewUserProfileAccessor(ColumnViewUserProfile.class.getName(), m_tableView);
    //  Table Incomplete Data
    TotaledTableModel missingModel = new TotaledTableModel(new MissingCollectColumnFactory(), null);
    // The incomplete-data table has its own model and column factory and is not registered for
    // profile saving, so its layout is not persisted.
    missingModel.setTranslatableBundle(getTranslatableBundle(), getI18NScreenName());
    missingModel.updateElements(new ArrayList());
    m_missingTableView = new JTableView(missingModel, "Missing");
    I18NUtils.applyOrientationToComponent(m_missingTableView);
  }


  protected abstract GroupViewUserProfile getDefaultGroupViewUserProfile();
  
  protected abstract PkfsGroupingViewer<?> getSpecificGroupingViewer();

  /**
   * @return the groupView
   */
  protected JGroupView getGroupView()
  {
    return m_groupView;
  }

  private void initGroup()
  {
    // initTable must have run, since the group view is bound to m_tableModel below and shows the
    // same rows grouped.
    GroupingViewer<?> groupModel = getSpecificGroupingViewer();
    m_groupView = new JGroupView();
    m_groupView.setHost(getPkfModuleApplet());
    m_groupView.setModel(m_tableModel);
    m_groupView.setViewer(groupModel);
    I18NUtils.applyOrientationToComponent(m_groupView);
    
    // Default profile first, then registration, so a saved group profile wins over the default.
    m_groupView.setUserProfile(getDefaultGroupViewUserProfile());
    registerViewUserProfileAccessor(GroupViewUserProfile.class.getName(), m_groupView);
  }

  private void initChart()
  {
    // The chart model is a local variable; it stays reachable only through the chart view.
    DefaultChartModel m_chartModel = new DefaultChartModel();
    m_chartView = new JChartView(m_chartModel);

    registerViewUserProfileAccessor(ChartViewUserProfile.class.getName(), m_chartView);
  }

  protected abstract String getI18NScreenName();

  protected String getI18NScreenName2()
  {
    // For a screen name "revenue" this yields "label.revenue".
    return "label." + getI18NScreenName(); //$NON-NLS-1$
  }

  public String getSummary()
  {
    // Relies on the summary panel built in getRightPanel.
    return m_summaryPanel.getText();
  }

  /**
   * @return the treePanel
   */
  public MasterPane getTreePanel()
  {
    return m_treePanel;
  }

  protected CompositeFdp getCompositeFdp()
  {
    // The time zone is computed before the empty-selection check, so it is computed even when the
    // method then returns null.
    TimeZone tz = determineMainPnDTimezone();
    AndFdp compositeFdp = new AndFdp();
    MemberFDP memberFDP = new MemberFDP();
    // Only checked Device nodes become members of the filter; when none are checked the method
    // returns null, and updateData treats that as "clear the models".
    memberFDP.addMemberList(m_treePanel.getCheckedElements(Device.class));
    if (memberFDP.getMemberList().size() == 0)
      return null;

    compositeFdp.addFdp(memberFDP);
    // The member filter is always first in the AND, followed by every non-null filter the subclass
    // hook accepts, in list order.
    Iterator<IFdp> iter = m_fdpList.iterator();
    while (iter.hasNext())
    {
      IFdp fdp = iter.next();
      if (fdp != null)
      {
        if (implIncludeFdpForFdpList(fdp))
        {
          // Time-zone-aware filters are given the zone shared by the selected parks, or the
          // default zone when those parks differ.
          if (isFdpTimeZonable(fdp))
          {
            ((ITimeZonableFdp)fdp).setTimeZone(tz);
          }
          compositeFdp.addFdp(fdp);
        }
      }
    }
    if(compositeFdp.getMembers().isEmpty())
      compositeFdp.addFdp(new AcceptAllFdp());
    return compositeFdp;
  }

  private boolean isFdpTimeZonable(IFdp fdp)
  {
    return fdp instanceof ITimeZonableFdp;
  }


  /**
   * Default accepts every filter; subclasses override it to keep some filters out of the data
   * query while the group view still receives them.
   */
  protected boolean implIncludeFdpForFdpList(IFdp fdp)
  {
    return true;
  }


  protected CompositeFdp getCompositeFdpForGroupView()
  {
    // Unlike getCompositeFdp, this adds no member filter, applies no time zone and does not skip
    // null entries.
    AndFdp compositeFdp = new AndFdp();
    Iterator<IFdp> iter = m_fdpList.iterator();
    while (iter.hasNext())
    {
      IFdp fdp = iter.next();
      compositeFdp.addFdp(fdp);
    }
    return compositeFdp;
  }


  /**
   * @return null if the filter isn't available
   *         The filter if available
   */
  protected IFdp getFDP(Class<? extends IFdp> fdpClass)
  {
    // A stored filter matches when its class is fdpClass or a supertype of it; when several match,
    // the last one in the list is returned.
    IFdp res = null;
    Iterator<IFdp> iter = m_fdpList.iterator();
    while (iter.hasNext())
    {
      IFdp fdp = iter.next();
      if (fdp != null && fdp.getClass().isAssignableFrom(fdpClass))
      {
        res = fdp;
      }
    }
    return res;
  }

  /**
   * @return the financialModuleApplet
   */
  public FinancialModuleApplet getFinancialModuleApplet()
  {
    // Safe only because the constructor only accepts a FinancialModuleApplet, which becomes the
    // applet stored by the superclass.
    return (FinancialModuleApplet)getPkfModuleApplet();
  }

  public IUser getUser()
  {
    return getFinancialModuleApplet().getUser();
  }


  private void initDeviceTree() throws Exception
  {
    // The tree notifies the listener below whenever its check state changes.
    m_treePanel = new MasterPane(true, 10, false, true, getPkfModuleApplet());
    m_treePanel.addTreePane("park", "PARK", false, true); //$NON-NLS-1$ //$NON-NLS-2$
    m_treePanel.addTreeStateListener(new TreeStateListener()
      {

        public void treeStateChanged()
        {
          // Changes made before installPanels marks the GUI initialised are ignored, so no fetch
          // runs during construction.
          if (isGuiInitialized())
          {
            new ReleasableWaitingActionListener("WAC_treeStateChangedTransaction", //$NON-NLS-1$
                getReleasableAction()).actionPerformed(null);
          }
        }

      });
    m_treePanel.setBackgroundColor( ColorUtils.IVORY ); 
  }

  public void installPanels(JPanel left, JPanel right)
  {
    setLeftComponent(left);
    setRightComponent(right);
    // Must come last: it enables the reloads triggered by tree and filter changes.
    setGuiInitialized();
  }

  /**
   * update the data needed for the applet 
   * 
   * @param action
   * @param progressionListener
   */
  protected void updateData(IReleasableAction action, IProgressionListener progressionListener)
  {
    // Called on the worker started by ReleasableWaitingActionListener; the group viewer gets its
    // filter even when no device is checked.
    IFdp fdp = getCompositeFdp();
    m_groupView.getViewer().setCompositeFdp(getCompositeFdpForGroupView());
    // The hook runs before the fetch and also before the clearing branch.
    implSpecificModelSettings();
    if (fdp == null)
    {
      clearModels();
      implSpecificClean();
    }
    else
    {

      ValuesSet<T> values;
      try
      {
        // The container is handed to the action before retrieval starts, so the action holds it
        // while data is loading.
        CollectionContainer cc = getCollectionContainerOfData(fdp);

        action.setReleasableObject(cc);
        cc.setProgressionListener(progressionListener);
        // The container result is cast unchecked to T; the subclass hook may then replace or
        // reshape the set.
        values = implSpecificModel((T)(cc.retrieveAllData()));
      }
      catch (Exception e)
      {
        // Any failure yields an empty set flagged as exceeding the maximum, so the incomplete-data
        // warning appears instead of stale rows.
        debug(e, Log.WARNING, this);
        values = new ValuesSet<T>();
        values.setMaxNumberExceed(true);
      }

      // fillModels both replaces the rows and sets the warning from the same ValuesSet.
      fillModels(values);
    }
  }


  /**
   * Empty all datas which are managed in sub-screen
   */
  protected void clearModels()
  {
    // Hides the warning panel so a cleared screen never shows the incomplete-data notice.
    m_tableModel.updateElements(new ArrayList());
    m_rightModulePanel.setWarningPanelVisible(false);
  }


  /**
   * 
   * @param values
   */
  protected synchronized void fillModels(ValuesSet<T> values)
  {

    m_tableModel.updateElements(values);
    // The warning is visible exactly when the set reports that the maximum number was exceeded.
    m_rightModulePanel.setWarningPanelVisible(values.isMaxNumberExceed());
  }

  /**
   * Can be overided to modify the current valuesSet
   * @param vs
   * @return
   */
  protected ValuesSet<T> implSpecificModel(T vs)
  {
    // Default is the identity, returning the retrieved set unchanged.
    return (ValuesSet<T>) vs;
  }

  /**
   * Get data collectionContainer data
   * @param fdp
   * @return
   * @throws RemoteException
   * @throws FailedRequestException
   */
  protected abstract CollectionContainer<?> getCollectionContainerOfData(IFdp fdp)
    throws RemoteException, FailedRequestException;


  /**
   * Can be implemented to do specific model modification before data is collected
   */
  protected void implSpecificModelSettings()
  {}

  /**
   * Can be implemented to do specific model modification when data is not set
   */
  protected void implSpecificClean()
  {}
  
  /**
   * Passed to RightModulePanel when the right panel is built.
   */
  protected abstract String getPrefixInIniFile();


  protected JComponent getRightPanel()
  {
    JComponent compo = null;
    // The panel and everything hung on it are built once; later calls reuse them and only redo the
    // mode-dependent wrapping below.
    if (m_rightModulePanel == null)
    {

      // Needs the property reader and translatable bundle, both taken from the financial applet.
      m_rightModulePanel = new RightModulePanel(getPkfModuleApplet(), getPropertyReader(), this,
          this.getPrefixInIniFile());

      // GUI Summary Panel
      m_summaryPanel = new GenericSummaryPanel(getTranslatableBundle());
      // Each icon is looked up by the same key used for its expanded or collapsed state.
      m_icoCollapse = getTranslatableBundle().getIcon(IDI18N_FILTER_DETAILS_COLLAPSED);
      m_icoExpanded = getTranslatableBundle().getIcon(IDI18N_FILTER_DETAILS_EXPANDED);
      
      // translate is passed a label whose text is the i18n key and returns the translated label.
      final JLabel lblDetails =  getTranslatableBundle().translate(
          new JLabel(IDI18N_FILTER_DETAILS_TITLE, m_icoCollapse, SwingConstants.LEFT));
      
      // Starts collapsed, which matches the collapsed icon set on the label.
      m_detailsPanel = new CollapsePanel(lblDetails, m_summaryPanel, false);

      JPanel upPanel = new JPanel();
      upPanel.setLayout(new BorderLayout());
      upPanel.add(m_detailsPanel);
      // The panel's own icon is hidden, and the listener below swaps the label icon instead.
      m_detailsPanel.setIconVisible(false);
      // revalidate and repaint are needed so the changed icon is laid out and redrawn at once.
      m_detailsPanel.addPanelListener(new CollapsePanelListener(){

        @Override
        public void expanded(CollapsePanelEvent event)
        {
          lblDetails.setIcon(m_icoExpanded);
          lblDetails.revalidate();
          lblDetails.repaint();          
        }

        @Override
        public void collapsed(CollapsePanelEvent event)
        {
          lblDetails.setIcon(m_icoCollapse);
          lblDetails.revalidate();
          lblDetails.repaint();          
        }       
      });

      // Filter panel
      m_filterSummaryDialog = createFilterModifyDialog();

      // The dialog must exist first: the filters manager is built around it and this screen.
      m_comCurrentFilterPanel = new FiltersManagerForViews(this, m_filterSummaryDialog);

      // The filter dialog and summary are set before initGui, and the table, group and chart views
      // after it.
      m_rightModulePanel.setFilterDialog(m_filterSummaryDialog);
      m_rightModulePanel.setSummaryPanel(upPanel);
      m_rightModulePanel.setWarningPanelVisible( false);

      // Starts hidden; only updateData through fillModels or clearModels toggles it afterwards.
      m_rightModulePanel.setWarningPanelText(getTranslatableBundle().getMessage(IDI18N_INCOMPLETE_DATA_LABEL),
          getTranslatableBundle().getMessage(IDI18N_INCOMPLETE_DATA_TOOLTIP), true);
      m_rightModulePanel.initGui(getTranslatableBundle().getMessage(getSpecificTabTitle()),
          getTranslatableBundle().getIcon(getSpecificTabTitle()));

      // Both the main table and the incomplete-data table are given to the panel together.
      m_rightModulePanel.setTableView(m_tableView, m_missingTableView);

      m_rightModulePanel.setGroupView(m_groupView);
      m_rightModulePanel.setChartView(m_chartView);

      // The action covers both the table and group containers of the right panel.
      ExportFinancialAction exportCurrentAction = new ExportFinancialExpertAction(getPkfModuleApplet(), m_rightModulePanel
          .getTableContainerView(), m_rightModulePanel.getGroupContainerView(),
          2);
      // Enabled only when the applet grants the corresponding access right; the same holds for
      // printing below.
      exportCurrentAction.setEnabled(getPkfModuleApplet().checkAccessFor(8));

      PrintFinancialAction printEntireTableAction = new PrintFinancialExpertAction(getPkfModuleApplet(), m_rightModulePanel
          .getTableContainerView(), m_rightModulePanel.getGroupContainerView(), m_rightModulePanel.getChartContainerView(),
          2);
      printEntireTableAction.setEnabled(getPkfModuleApplet().checkAccessFor(7));

      List<Action> actions = new ArrayList<Action>();
      actions.add(exportCurrentAction);
      actions.add(printEntireTableAction);
      // Subclasses may extend or replace the export and print actions before they are added.
      m_rightModulePanel.addAllActions(addSpecificActionsOnDetailedTable(actions));

      // Needs m_comCurrentFilterPanel, which was created above.
      addListnersOnTables();
    }
	    
    // expert mode shows the full right panel, otherwise only the table and task panel
    if (Main.g_login != null && ((SelririaLoginContext) Main.g_login).isExpertMode())
      compo = m_rightModulePanel;
    else
    {
      // The non-expert path builds a new scroll pane on each call, showing only the table and the
      // task panel.
      m_scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      m_scrollPane.setBorder(SubModuleApplet.getBorder());
      m_scrollPane.setBackground(SubModuleApplet.getBackground());
      m_scrollPane.getViewport().setBackground(SubModuleApplet.getBackground());
      m_scrollPane.setViewportBorder(SubModuleApplet.getViewBorder());
      m_scrollPane.setOpaque(false);
      
      // The table is styled and shown only when it exists; otherwise the scroll pane stays empty.
      if (m_tableView != null)
      {
	      m_tableView.setBackground(SubModuleApplet.getBackground());
	      m_tableView.setOpaque(true); 
	      m_tableView.setBorder(SubModuleApplet.getViewBorder());
	      m_tableView.getTableHeader().setBackground(SubModuleApplet.getHeaderColor());
	      m_scrollPane.setViewportView(m_tableView);
      }
      I18NUtils.applyOrientationToComponent(m_scrollPane);
      
      compo = new JPanel(new BorderLayout());
      compo.add(m_scrollPane, BorderLayout.CENTER);
      // The task panel is taken from the lazily built right panel, so it exists even outside
      // expert mode.
      compo.add(m_rightModulePanel.getTaskPanel(), BorderLayout.SOUTH);
    }

    return compo;
  }


  protected abstract void implInitJTableView(JTableView tableView);


  /**
   * @param commonActions
   * @return commonActions if no specific action to add
   */
  protected List<Action> addSpecificActionsOnDetailedTable(List<Action> commonActions)
  {
    // Default returns the common actions unchanged.
    return commonActions;
  }


  protected abstract String getSpecificTabTitle();

  /**
   * Called once, from getRightPanel.
   */
  protected abstract FinancialFilterDialog<? extends FinancialModuleAppletSubScreen<T>> createFilterModifyDialog();


  /**
   * @return the filterSummaryDialog
   */
  public FinancialFilterDialog<? extends FinancialModuleAppletSubScreen<T>> getFilterModifyDialog()
  {
    return m_filterSummaryDialog;
  }


  /**
   * add listener to table
   */
  public void addListnersOnTables()
  {
    // Ties table changes to the filters manager so it can react to them.
    new TableModificationManager(m_comCurrentFilterPanel, getTableView());
  }


  /**
   * @return the rightModulePanel
   */
  protected RightModulePanel getRightModulePanel()
  {
    return m_rightModulePanel;
  }

  @Override
  public String getTreeId() throws Exception
  {
    // Delegates to the financial applet.
    return getFinancialModuleApplet().getTreeId();
  }


  /**
   * @param message
   * @param level
   * @param caller
   */
  @Override
  public void debug(String message, LogLevel level, Object caller)
  {
    super.debug(message, level, caller);
  }


  @Override
  public void logEvent(Throwable t)
  {
    // Exceptions are logged through the owning applet.
    getPkfModuleApplet().logEvent(t);
  }


  /**
   * Intentionally empty: park tree changes reach this screen through the tree state listener
   * instead.
   */
  @Override
  public void parkTreeChanged(IExTreeNode exTreeNode)
  {
  }
  
  protected void implExit()
  {
  	// Profiles must be saved before the map is cleared, since getViewUserProfiles reads them from
  	// that map.
  	debug("[ImplExit] saving user profile on exit", Log.DEBUG, this);
  	this.putUP(UP_VIEW,this.getViewUserProfiles());
  	
  	//clear map
  	m_userProfileKeyToViewUserProfileAccessor.clear();
  	
		// Guards against a group view left null by a failed initialiser.
		if (m_groupView != null)
			m_groupView.getViewer().exit();
		// The dialog is released once and nulled, so a second exit skips this block; createFilter
		// would fail after this point.
		if (null != m_filterSummaryDialog)
		{
  		m_filterSummaryDialog.exit();
  		m_filterSummaryDialog.dispose();
  		m_filterSummaryDialog = null;
		}
  }

  /**
   * @param actionHolder
   * @param sProfileName
   * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManager#applyProfile(java.awt.Component, java.lang.String)
   */
  public void applyProfile(Component actionHolder, String sProfileName)
  {
    ((FinancialFilterDialog<? extends FinancialModuleAppletSubScreen<T>>) actionHolder).applyProfile(sProfileName);
  }

  /**
   * @param actionHolder
   * @param oldProfileName
   * @param newProfileName
   * @param bThisIsDefaultProfile
   * @throws Exception
   * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManager#saveProfile(java.awt.Component, java.lang.String, java.lang.String, boolean)
   */
  public void saveProfile(Component actionHolder, String oldProfileName, String newProfileName, boolean bThisIsDefaultProfile)
  throws Exception
  {
    ((FinancialFilterDialog<? extends FinancialModuleAppletSubScreen<T>>) actionHolder).saveProfile(oldProfileName,newProfileName,bThisIsDefaultProfile);
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManager#getDefinedProfilesNames()
   */
  @SuppressWarnings("unchecked")
  public List<String> getDefinedProfilesNames()
  {
    // Profile names are the keys of the saved filter map; a missing map gives an empty list.
    Map<String, Object> filtersMap = (Map<String, Object>) getUP(UP_FILTER,
        new HashMap<String, Object>());
    List<String> filterList = new LinkedList<String>();
    filterList.addAll(filtersMap.keySet());
    return filterList;
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManager#getDefaultProfile()
   */
  @SuppressWarnings("unchecked")
  public String getDefaultProfile()
  {
    Map<String, String> filtersMap = (Map<String, String>) getUP(UP_FILTER,
        new HashMap<String, String>());

    // Returns null when no default profile has been stored.
    return filtersMap.get("DefaultProfile");
  }

  public String getUserProfileKey()
  {
    return UP_FILTER;
  }

  public IFiltersManagerSaver getFiltersManager()
  {
    return m_comCurrentFilterPanel;
  }

  /**
   * @param newCvUserProfile
   */

  public void setCvUP(ColumnViewUserProfile newCvUserProfile)
  {
    // Applies a column profile to the shared model, which changes the columns seen by both the
    // table and the group view.
    m_tableModel.setColumnViewUserProfile(newCvUserProfile);
  }

  /**
   * @param e
   * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManager#handleException(java.lang.Exception)
   */
  public void handleException(Exception e)
  {
    // Logs only the message, at debug level, then hands the exception to the application-wide
    // handler.
    debug(e.getMessage(), Log.DEBUG, this);
    ApplicationContext.handleException(e);
  }

  /**
   * @param sProfileName
   * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManager#createFilter(java.awt.Component, java.lang.String)
   */
  public void createFilter(Component actionHolder, String sProfileName)
  {
    // The component argument is ignored; the single filter dialog is always used.
    createFilter(sProfileName);
  }

  
  /**
   * @param sProfileName
   */
  public void createFilter(String sProfileName)
  {
    // Requires getRightPanel to have run and implExit not to have run, since the dialog field is
    // null otherwise.
    m_filterSummaryDialog.showMe(sProfileName);    
  }



  /**
   * @return the financialConnection
   */
  public IFinancialServer getFinancialServerConnection()
  {
    // Every resource accessor below reads from the financial applet, so these values follow the
    // applet rather than being held here.
    return getFinancialModuleApplet().getFinancialConnection();
  }

  /**
   * @return the propertyReader
   */
  public PropertyReader getPropertyReader()
  {
    return getFinancialModuleApplet().getPropReader();
  }

  /**
   * @return the messageBundle
   */
  public TranslatableBundle getTranslatableBundle()
  {
    return getFinancialModuleApplet().getMessageBundle();
  }
  
  /**
   * Each tree or filter change builds a new ReleasableWaitingActionListener around the action
   * returned here.
   */
  protected abstract IReleasableAction getReleasableAction();
  
  
  /**
   * @param filters
   * @param customfilterPanels
   */
  public void notifyFilterModified(List<AbstractFilterPanel<? extends Serializable>> filters, AbstractFilterPanel<? extends Serializable>... customfilterPanels)
  {
    debug("[NotifyFilterModified] enter", Log.DEBUG_METHOD, this);    
    // The filters manager is notified first, then the summary and filter list are rebuilt, and
    // only then is the reload started.
    m_comCurrentFilterPanel.notifyFilterHasChanged();

    updateSummary(filters, customfilterPanels);
    // Before installPanels, a change only updates the summary and filter list; no data is fetched.
    if (isGuiInitialized())
    {
      // The group view's null-value display follows the dialog's null-values panel on every filter
      // change.
      m_rightModulePanel.getGroupContainerView().setShowNullValue(
          m_filterSummaryDialog.getNullValuesFilterPanel().getShowNullValue());
      new ReleasableWaitingActionListener("WAC_applyFilter", getReleasableAction()).actionPerformed(null); //$NON-NLS-1$
    }
    
    debug("[NotifyFilterModified] exit", Log.DEBUG_METHOD, this);    
  }
  


  /**
   * 
   * @param filters
   * @param customfilterPanels
   */

  protected void updateSummary(List<AbstractFilterPanel<? extends Serializable>> filters, AbstractFilterPanel<? extends Serializable>... customfilterPanels)
  {
    // A new list replaces the old one, so a reader still holding the old list is not affected.
    m_fdpList = new ArrayList<IFdp>();
    m_summaryPanel.clear();
    // The member line is written first so the element summary always leads the panel.
    updateMemberSummary();

    // Only panels with a non-null filter add both a filter and a summary line.
    for (AbstractFilterPanel<? extends Serializable> filter: filters)
    {
      IFdp fdp = filter.getFdp();
      if (fdp != null)
      {
        m_fdpList.add(fdp);
        m_summaryPanel.update(filter.getSummaryCategory(), filter.getSummary());
      }
    }
    // Custom panels add summary lines only; their filters are never placed in m_fdpList, so they
    // do not reach the query built from that list.
    for (AbstractFilterPanel<? extends Serializable> abstractFilterPanel: customfilterPanels)
    {
      IFdp fdp = abstractFilterPanel.getFdp();
      if (fdp != null)
      {
        m_summaryPanel.update(abstractFilterPanel.getSummaryCategory(), abstractFilterPanel.getSummary());
      }
    }
    debug("[UpdateSummary] subScreen update summaryPanel",Log.DEBUG, this); //$NON-NLS-1$
  }

  protected void updateMemberSummary()
  {
    // Uses the tree's selected nodes for display, while getCompositeFdp filters on checked Device
    // elements.
    List displayList = m_treePanel.getSelectedNodes();
    if (displayList.size() > 0)
    {
      m_summaryPanel.update(getTranslatableBundle().getMessage(IDI18N_SUMMARY_ELEMENT),
          displayList);
    }
    else
    {
      // With nothing selected, a single translated "none" entry keeps the element line present.
      List<String> temp = new ArrayList<String>();
      temp.add(getTranslatableBundle().getMessage(IDI18N_FILTER_NONE));
      m_summaryPanel.update(getTranslatableBundle().getMessage(IDI18N_SUMMARY_ELEMENT), temp);
    }
  }
  			
  /**
   * method to init the proper manager
   */
  private void initViewUserProfileManager()
  {
  	m_userProfileKeyToViewUserProfileAccessor = new HashMap<String, IUserProfileAccessible<Serializable>>();
  }
  
  private TimeZone determineMainPnDTimezone()
  {
    // Returns null when no park is found, the shared zone when all parks agree, and the default
    // zone when they differ or on any failure.
    TimeZone mainTz = null;
    Map<Integer, TimeShift> mapOfTz = null;
    // Parks of the checked devices, already without duplicates.
    List<Park> l = extractParksFromSelection();
    try
    {
      mapOfTz = GlobalCache.getInstance().getTimeShifts();
      for (Park p : l)
      {
        TimeShift t = mapOfTz.get(p.getId());
        // A missing time shift for a park throws here and sends the method to the default zone;
        // TimeZone.getTimeZone gives GMT for an unknown identifier.
        TimeZone tz = TimeZone.getTimeZone(t.getTimeZoneId());

        if (mainTz == null)
          mainTz = tz;
        else
        {
          // After switching to the default zone, later parks are compared against the default,
          // e.g. Paris, Tokyo, Tokyo ends on the default unless the default equals Tokyo.
          if (!mainTz.equals(tz))
          {
            mainTz = TimeZone.getDefault(); // every devices have not the same time zone....take the default time zone.
          }
        }
      }
    }
    catch (Exception e)
    {
      mainTz = TimeZone.getDefault();
    }
    return mainTz;
  }
  
  /**
   * @return the selected parks.
   */
  private List<Park> extractParksFromSelection()
  {
    List<Park> l = new ArrayList<Park>();
    
    // Only checked Device elements are considered, the same selection used by the member filter.
    List<Member> ldev = m_treePanel.getCheckedElements(Device.class);
    for (Member device: ldev)
    {
      try
      {
        // A device whose park cannot be resolved is skipped by the empty catch and does not affect
        // the zone.
        Park p = GlobalCache.getInstance().getParkForMember(device);
        // contains relies on Park equality, so each park appears once even when several of its
        // devices are checked.
        if (!l.contains(p))
          l.add(p);
      }
      catch (Exception e) {/* deal with member not found.. */}
    }
    
    return l;
  }


}
