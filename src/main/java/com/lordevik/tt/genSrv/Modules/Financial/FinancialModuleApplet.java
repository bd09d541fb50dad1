package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.ModuleAppletSubScreen;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * Level 0 Module applet for financial data.
 */
public class FinancialModuleApplet extends PkfModuleApplet implements IFinancialDataHost,UserProfileManagable {

  private static final long                     serialVersionUID                    = -4118372657813615302L;

  public static final String                    IDI18N_PHYSICAL_COLLECTS            = "tab.collect";
  public static final String                    IDI18N_PERIODIC_COLLECTS            = "tab.periodic";
  public static final String                    IDI18N_TRANSACTIONS                 = "tab.transactions";
  public static final String                    IDI18N_INJECTION                    = "tab.injection";
  protected static final String                 IDI18N_FINANCIAL_MENU_LABEL         = "mnuFinancial";
  protected static final String                 IDINI_CONFIGFILE                    = "configFile";                          
  private static final String                   IDINI_PARK_TREE_NODE                = "parkTreeNode";                        
  private static final String                   IDINI_COLLECT_SCREEN                = "collectScreen";                       

  /**
   * View physical collects right
   */
  public static final int                       RIGHT_COLLECT_READ                  = 1;
  /**
   * Create collect right
   */
  public static final int                       RIGHT_CREATION                      = 2;
  /**
   * Read periodic collects right
   */
  public static final int                       RIGHT_PERIOD_READ                   = 3;
  /**
   * Read transactions authorization right
   */
  public static final int                       RIGHT_TRANSAC_READ                  = 4;
  /**
   * Read injected collects authorization right.
   */
  public static final int                       RIGHT_INJECT_READ                   = 5;
  /**
   * Delete injected collects authorization right.
   */
  public static final int                       RIGHT_INJECT_DEL                    = 6;
  /**
   * Print collects authorization right.
   */
  public static final int                       RIGHT_PRINT                         = 7;
  /**
   * Export collects and transactions authorization right.
   */
  public static final int                       RIGHT_EXPORT                        = 8;
  /**
   * Collect correction authorization right
   */
  public static final int                       RIGHT_CORRECT                       = 9;
  /**
   * tells if the user can administrate claims or not 
   */
  public static final int                       RIGHT_ENTER_TICKET                  = 10;
  /**
   * Cashing of any claim.
   */
  public static final int                       RIGHT_CASHING                       = 11;
  /**
   * Deleting a claim.
   */
  public static final int                       RIGHT_DELETE                        = 12;
  /**
   * to tell if the user is authorized to collect warm data or not
   */
  public static final int                       RIGHT_USE_WARMCOLLECT               = 13;
  /**
   * to tell if the user is authorized to collect missing data or not
   */
  public static final int                       RIGHT_USE_MISSINGCOLLECT            = 14;
  /**
   * to tell if the user is authorized to manage claims or not
   */
  public static final int                       RIGHT_CLAIM_MANAGEMENT              = 15;

  /**
   * Maximum allowable access rights value.
   */
  public static final int                       MAX_ACCESS_RIGHTS                   = 15;

  /**
   * Financial data server connection.
   */
  protected static IFinancialServer             g_financialServerConnection;

  /**
   * Global cache of translated park data
   */
  protected GlobalCache m_globalCache;
  /**
   * monitor used to synchronize access to financial server connection in a
   * multithreaded context
   */
  private static Object                         g_lock_financial_server             = new Object();

  protected PropertyReader                      m_propReader;
  protected TransactionsScreen                  m_transactionsScreen;
  protected CollectScreen                       m_collectScreen;
  protected boolean                             m_bIsSelected                       = false;

  /**
   * Client id of the financial server connection
   */
  protected Integer                             m_clientId                          = null;
  
  // the tabbed pane
  private TabAndCardDisplayManager                   m_tabPane;
  private TranslatableBundle         m_bundle = null;
  
  /**
   * Allows to get the current Client Id of the session
   * 
   * @return <b>integer</b>
   */
  public Integer getClientId(){
    return m_clientId;
  }

  /**
   * Initializes the applet.
   */
  @Override
  public void init() throws Exception {
    super.init();
    
    /* attention: a tricky basic "feature" in RTL: to make the rendering correct, all components need to be added
     * in an order following the logical order (the order being specific to the text's direction).
     */
    I18NUtils.applyOrientationToComponent(this);
    setLayout(new BorderLayout());

    // The waiting panel is built twice, once for the test and once to add; it stays visible only
    // until removeAll swaps in the tab pane.
    if (buildWaitingPanel() != null)
      add(buildWaitingPanel());

    m_propReader = getPropertyReader();

    // A configFile property redirects all later lookups, including the park tree node and collect
    // screen class, to a separate property file.
    String localConfigFile = m_propReader.getAsString(IDINI_CONFIGFILE, null);
    if (localConfigFile != null)
      m_propReader = new PropertyReader(localConfigFile);

    // This opens or reuses the shared static financial server connection, so init blocks until
    // that connection is available.
    m_clientId = getFinancialConnection().getClientId();

    m_globalCache = GlobalCache.getInstance();
    // Expert mode is read from the login context only when a login exists; with no login the
    // manager is built as if not in expert mode.
    m_tabPane = new TabAndCardDisplayManager(Main.g_login == null || ! ( (SelririaLoginContext) Main.g_login)
                                         .isExpertMode());
    // Sub-screens build their GUI lazily: a tab's GUI is initialised the first time it is selected
    // while this module is itself selected.
    m_tabPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        ModuleAppletSubScreen screen = (ModuleAppletSubScreen) m_tabPane.getSelectedComponent();
        // The screen is not null-checked here, unlike in fireSelected, so this relies on a
        // component being selected whenever the selection changes.
        if (m_bIsSelected && !screen.isGuiInitialized()) {
          screen.initGUI();
          screen.setGuiInitialized();
        }
      }
    });

    // Each tab exists only if the user holds the matching read right, so either screen field may
    // stay null for the life of the module.
    if (checkAccessFor(RIGHT_COLLECT_READ)) {
      m_collectScreen = createCollectScreen();
      m_tabPane.addComponent(IDI18N_PHYSICAL_COLLECTS,  getMessage(IDI18N_PHYSICAL_COLLECTS),getIcon(IDI18N_PHYSICAL_COLLECTS),m_collectScreen);
    }

    if (checkAccessFor(RIGHT_TRANSAC_READ)) {
      m_transactionsScreen = new TransactionsScreen(this);
      m_tabPane.addComponent(IDI18N_TRANSACTIONS, getMessage(IDI18N_TRANSACTIONS),getIcon(IDI18N_TRANSACTIONS),m_transactionsScreen);
    }

    m_tabPane.setPreferredSize(new Dimension(700, 300));


    // Prepare the menu items
    initMenu();

    // The tab pane replaces everything added so far, including the waiting panel, so it must be
    // added after removeAll.
    removeAll();
    add(m_tabPane);

    // apply the default filter
    applyDefaultFilter();
    // attach the IViewUserProfileAccessor
    registerViewUserProfileAccessor();
  }

  /**
   * register the IViewUserProfileAccessor associated with this type of UI.
   * 
   */
  private void registerViewUserProfileAccessor() {

    if (null != m_collectScreen) {
      m_collectScreen.registerViewUserProfileAccessor(UserTreeViewUserProfile.class.getName(),
                                                      m_collectScreen.getTreePanel());
    }

    if (null != m_transactionsScreen) {
      m_transactionsScreen.registerViewUserProfileAccessor(UserTreeViewUserProfile.class.getName(),
                                                           m_transactionsScreen.getTreePanel());
    }
  }
  
  /**
   * apply the default filter for the various views
   * 
   */
  private void applyDefaultFilter() {

    if (null != m_collectScreen) {
      m_collectScreen.getFiltersManager().applyDefaultProfile();
    }

    if (null != m_transactionsScreen) {
      m_transactionsScreen.getFiltersManager().applyDefaultProfile();
    }
  }

  /**
   * Create the collect screen based on the property. If the
   * IDINI_COLLECT_SCREEN property is not set, then the default
   * CollectScreen implementation is used. The value of this property defines
   * the fully qualified name of the collect screen implementation to be loaded.
   * 
   * @return The CollectScreen instance.
   * @throws Exception
   */
  protected CollectScreen createCollectScreen() throws Exception {

    try {

      // The configured class must be a CollectScreen subclass with a public constructor taking a
      // FinancialModuleApplet; only a missing property falls back to the default screen, and any
      // other reflection failure propagates.
      Class<CollectScreen> collectScreenClass = m_propReader.getAsClass(IDINI_COLLECT_SCREEN);
      Constructor<CollectScreen> constructor = collectScreenClass.getConstructor(FinancialModuleApplet.class);
      return constructor.newInstance(this);

    } catch (MissingPropertyException e) {
      return new CollectScreen(this);
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Skeleton.ModuleApplet#getMaximunAccessRight()
   */
  @Override
  public int getMaximunAccessRight() {
    return MAX_ACCESS_RIGHTS;
  }

  /*
   * Initialize the JMenuBar
   */
  private void initMenu() {
    int numberOfDisplayedMenu = 0;
    MenuContainer mc = null;

    // The shared menu is emptied first so repeated init calls do not duplicate the entries.
    MainFrame.getMainFrame().accessMenu(IDI18N_FINANCIAL_MENU_LABEL, this.getMessageBundle()).removeAll();
    refreshMenu();

    if (checkAccessFor(RIGHT_COLLECT_READ) && (m_collectScreen != null)) {
      // Get the Menu from the collect
      mc = m_collectScreen.getMenu();
      for (Action action: mc.getActionCollection()) {
        addMenu(IDI18N_FINANCIAL_MENU_LABEL, action);
      }

      numberOfDisplayedMenu++;
    }

    if (checkAccessFor(RIGHT_TRANSAC_READ) && (m_transactionsScreen != null)) {

      // A separator is added only between two groups, never before the first one.
      if (numberOfDisplayedMenu > 0) {
        addSeparator(IDI18N_FINANCIAL_MENU_LABEL);
      }

      /* Get the Menu from the transactions */
      mc = m_transactionsScreen.getMenu();
      for (Action action: mc.getActionCollection()) {
        addMenu(IDI18N_FINANCIAL_MENU_LABEL, action);
      }

      numberOfDisplayedMenu++;
    }

    // With neither right granted, the empty financial menu is removed from the main frame.
    if (numberOfDisplayedMenu == 0) {
      removeMenu(IDI18N_FINANCIAL_MENU_LABEL);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Skeleton.MainFrameLogicIF#exit()
   */
  @Override
  public void exit() {
    super.exit();

    // The connection is static and shared by every instance of this module; after release and
    // dispose it is nulled so the next getFinancialConnection opens a fresh one.
    try {
      removeMenu(IDI18N_FINANCIAL_MENU_LABEL);
      if (null != g_financialServerConnection) {
        g_financialServerConnection.releaseConnection(getClientId());
        ProxyServiceConnection.dispose(g_financialServerConnection);
        g_financialServerConnection = null;
      }
    } catch (RemoteException e) {
      debug(e, Log.EXCEPTION, this);
    } catch (FailedRequestException e) {
      debug(e, Log.EXCEPTION, this);
    }
    if (m_transactionsScreen != null) {
      m_transactionsScreen.exit();
    }
    if (m_collectScreen != null) {
      m_collectScreen.exit();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Modules.ParkEditor.IParkTreeProviderHost#getTreeId()
   */
  public String getTreeId() throws Exception {
    return getPropReader().getAsString(IDINI_PARK_TREE_NODE);
  }

  /**
   * Returns the property reader of this module.
   * 
   * @return the property reader
   */
  public PropertyReader getPropReader() {
    return m_propReader;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Modules.ParkEditor.IParkTreeProviderHost#parkTreeChanged
   * (com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode)
   */
  public void parkTreeChanged(IExTreeNode exTreeNode) {
  }

  /**
   * Utility method to get a connection to the financial server.
   * 
   * @return connection instance.
   */
  public IFinancialServer getFinancialConnection() {
    // Locking on a static monitor keeps two threads from both opening a connection when the shared
    // field is null.
    synchronized (g_lock_financial_server) {
      if (g_financialServerConnection == null) {
        g_financialServerConnection = ProxyServiceConnection.waitForConnection(IFinancialServer.class);
      }
      return g_financialServerConnection;
    }
  }

  /**
   * Returns the global parks cache
   * 
   * @return global parks {@link GlobalCache} for this module.
   */
  public GlobalCache getGlobalCache(){
    return m_globalCache;
  }

  /**
   * Get warning panel for incomplete data
   * 
   * @return JPanel
   */
  public JPanel getWarningPanel() {

    JPanel warning = new JPanel();

    // The spaces pad the label text on both sides.
    JLabel label = new JLabel("  " + getMessage("incompleteData") + "  ", //$NON-NLS-1$ //$NON-NLS-2$
                              getImage("collectStatus.ico.warning"), //$NON-NLS-1$
                              SwingConstants.CENTER);
    label.setFont(label.getFont().deriveFont(Font.BOLD));
    label.setForeground(Color.RED);
    label.setToolTipText(getMessageBundle().getToolTipText("incompleteData")); //$NON-NLS-1$

    warning.add(label);

    return warning;
  }

  /*
   * Get the user from the user call
   */
  public IUser getUser(){
    // Any failure, including a missing login, yields null, so callers that dereference the result
    // may throw a NullPointerException instead.
    try{
      return getUserAdmin().getUser(Main.g_login.getUserName());
    } catch (Exception ex){
      debug(ex, Log.EXCEPTION, this);
      logEvent(ex);
      // cannot do anything
      return null;
    }
  }
  
  /**
   * Get all the different types of cards configured in the system.
   * 
   * @return all card groups configured in the system.
   * @throws Exception
   */
  public CardTypes getAccessibleCardGroups() throws Exception{
    return getAccessibleCardGroups(getUser());
  }
  
  /**
   * Get all the card types accessible from a certain user
   * 
   * @param user The user to consider for getting the card groups
   * @return all card groups accessible by this user
   * @throws Exception
   */
  public CardTypes getAccessibleCardGroups(IUser user) throws Exception{
    // Card groups from every visible park are merged into one collection in the user's locale.
    List<Park> visibleParks = getAccessibleParkForUser(user);
    CardTypes accessibleCards = new CardTypes();
    for (Park park : visibleParks) {
      accessibleCards.add(m_globalCache.getTranslatedCardsGroups(user.getLocale(), park));
    }
    
    return accessibleCards;
  }
  
  /**
   * Returns the list of all cards associated with a given device
   * @param deviceID The device containing the cards
   * @return the list of all card types associated with the given device
   * @throws Exception
   */
  public CardTypes getAccessibleCardGroups(int deviceID) throws Exception{
    return m_globalCache.getTranslatedCardsGroups(getUser().getLocale(), String.valueOf(deviceID));
  }

  /**
   * Get all the different types of user groups configured in the system for
   * the provided device.
   * @param device The device for which we want to obtain the groups
   * @return the map containing all user groups configured in the system
   * accessible from the provided device.
   * @throws Exception
   */
  public Map<Integer, String> getAccessibleUserGroupsForDevice (Device device)throws Exception{    
    return m_globalCache.getTranslatedUsersGroups(getUser().getLocale(), String.valueOf(device.getUniqueDeviceId()));
  }
  
  /**
   * Get the parks accessible for a given user
   * @param user The user to consider
   * @return The list of parks which can be accessed by this user
   * @throws Exception 
   */
  public  List<Park> getAccessibleParkForUser(IUser user) throws Exception {        
    // The user argument does not filter the result; every park in the global cache is returned.
    return m_globalCache.getParks();
  }
  
  /**
   * Get all the accessible user groups for a certain user
   * @return the map containing all the accessible User Groups for a certain
   * user, the keys are user Ids, and the values are unique user group 
   * descriptions.
   * @throws Exception
   */
  public Map<Integer, String> getAccessibleUserGroupsForUser(IUser user) throws Exception{
    List<Park> visibleParks = m_globalCache.getParks();
    // the map used for having access to the user groups
    Map<Integer, String> accessibleTmpUsers = new HashMap<Integer, String>(); 
    // the map containing the user groups accessible for the provided user
    Map<Integer, String> accessibleUsers = new HashMap<Integer, String>();      
    Set<Integer> defaultUsers = new HashSet<Integer>();
    // for all these parks we get the accessible user groups for this key
    // and if a user group appears twice with different descriptions then we put
    // the key in the defaultUsers collection, these keys have to be treated again
    Iterator<Park> iter = visibleParks.iterator();
    Park park = null;
    
    // The first park seeds the result map directly; each later park is compared against it.
    if(iter.hasNext()){
      park = iter.next();
      accessibleUsers.putAll(m_globalCache.getTranslatedUsersGroups(
          user.getLocale(), park));
    }
    
    while(iter.hasNext()){
      park = iter.next();
      accessibleTmpUsers.clear();
      accessibleTmpUsers.putAll(m_globalCache.getTranslatedUsersGroups(
          user.getLocale(), park));
      // scan the map of the accessible users
      for(Integer id: accessibleTmpUsers.keySet()) {
        // An id seen with two different descriptions across parks goes into defaultUsers and is
        // not compared again.
        if(!defaultUsers.contains(id)) {
          Object desc = accessibleUsers.get(id);
          if(desc != null){
            if(!accessibleTmpUsers.get(id).equals(desc)){
              defaultUsers.add(id);
            }
          } else{
            accessibleUsers.put(id, accessibleTmpUsers.get(id));
          }
        }
      }
    }

    // Conflicting ids get a generic translated label keyed on id plus one, for example id 2 reads
    // filter.user.3.
    for (Integer key: defaultUsers) {
      String desc = getMessageBundle()
              .getMessage("filter.user." + (key.intValue() + 1));
      accessibleUsers.put(key, desc);
    }

    return accessibleUsers;    
  }
  
  /**
   * Inform controls and selectable items on selection
   *
   */
  @Override
  protected void fireSelected(boolean isSelected){
    m_bIsSelected = isSelected;
    // Selecting the module also initialises the currently shown tab if its GUI has not been built;
    // with no tabs the selected component is null and nothing happens.
    if(isSelected && m_tabPane != null){
      ModuleAppletSubScreen screen = (ModuleAppletSubScreen) m_tabPane.getSelectedComponent();
      if(screen != null && !screen.isGuiInitialized()){
        screen.initGUI();
        screen.setGuiInitialized();
      }
    }
  }
  
  /**
   * @see com.lordevik.tt.genSrv.Skeleton.ModuleAppletBase#getAccessMenu()
   */
  @Override
  public JMenu getAccessMenu() {
    return MainFrame.getMainFrame().accessMenu(IDI18N_FINANCIAL_MENU_LABEL, this.getMessageBundle());
  }

  
  /**
   * @return icon associated with the given key in the translated bundle
   */
  private Icon getIcon(String i18n){
    // The bundle is built once on first use and cached.
    if (null == m_bundle)
      m_bundle = buildBundle();
    return m_bundle.getIcon(i18n);
  }
  
  /**
   * programatically selects the collect view tab
   */
  public void displayCollectsTab() {
    // Selection is by i18n key; the periodic key is never added as a tab in init.
    m_tabPane.setSelectedComponent(IDI18N_PHYSICAL_COLLECTS);
  }

  /**
   * programatically selects the period view tab
   */
  public void displayPeriodicTab() {
    m_tabPane.setSelectedComponent(IDI18N_PERIODIC_COLLECTS);
  }

  /**
   * programatically selects the transactions view tab
   */
  public void displayTransactionsTab() {
    m_tabPane.setSelectedComponent(IDI18N_TRANSACTIONS);
  }
  
  /**
   * Returns the collectScreen for this module
   */
  public CollectScreen getCollectScreen(){
    return m_collectScreen;
  }

  /**
   * Returns the TransactionScreen for this module
   */
  public TransactionsScreen createTransactionsScreen() {
    // Despite its name this only returns the existing screen, possibly null, and creates nothing.
    return m_transactionsScreen;
  }

}
