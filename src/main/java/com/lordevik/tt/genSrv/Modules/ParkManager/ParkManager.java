/*
 * Administers sites, routes and devices from one selector and one work area. Selecting a selector
 * member calls changeFrame, which may offer to save the current panel, fills the matching device,
 * site or route panel and shows it through displayFrame. m_nFrameSateDisplay holds the shown
 * panel, and m_strName holds the last selected name that the main-menu delete items act on. Popup
 * and main-menu items create or delete sites and routes. A database notification on
 * ADM_GROUP_SITE, like a route deletion, refreshes the selector and clears the work area.
 */
package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbModification;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.GroupSelector.Member;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Site administration
 */
public class ParkManager extends ModuleApplet implements IParkHost, Observer
{

  /**
   * Returned by getMaximunAccessRight; the menu items here ask for access level 2.
   */
  private static final int MAX_ACCESS_RIGHT = 2;

  // State
  public static final int ST_DEFAULT = 0;
  public static final int ST_DEVICE = 1;
  public static final int ST_SITE = 2;
  public static final int ST_ROUTE = 3;
  /**
   * Starts at ST_DEFAULT, so no work panel is shown until a member is selected.
   */
  int m_nFrameSateDisplay = 0;

  // Menu event
  private static final String CMD_CREATE_SITE = "CREATE_SITE";
  private static final String CMD_DELETE_SITE = "DELETE_SITE";
  private static final String CMD_CREATE_GROUP = "CREATE_ROUTE";
  private static final String CMD_DELETE_GROUP = "DELETE_ROUTE";

  // Log event ID
  public static final int IDEVENT_SITE_CREATE = 1;
  public static final int IDEVENT_SITE_MODIFIE = 2;
  public static final int IDEVENT_SITE_DELETE = 3;
  public static final int IDEVENT_ROUTE_CREATE = 10;
  public static final int IDEVENT_ROUTE_MODIFIE = 20;
  public static final int IDEVENT_ROUTE_DELETE = 30;

  // components
  SiteSelector m_sel;
  /**
   * Reference to this manager, passed by DlgCreate to the panels it builds.
   */
  ParkManager m_this;
  DevicePanel m_devPanel;
  SitePanel m_sitePanel;
  RoutePanel m_routePanel;
  QueryBuilder m_qBuild = new QueryBuilder(this);
  /**
   * Set on every changeFrame call, even when the switch is cancelled; MenuHandler deletes this
   * name.
   */
  String m_strName;

  /**
   * initialization
   */
  public void init()
  {
    m_this = this;
    debug(getClass().getName() + " init ...");
    setLayout(new BorderLayout());
    try
    {
      // initSelector must run before initMenu, because initMenu installs the popups on m_sel.
      initSelector();
      initFrame();
      // initMenu creates m_mi4 and m_mi5, which refreshSelector and the selection handler switch
      // on and off.
      initMenu();
      // After this, every change to ADM_GROUP_SITE reaches update.
      getDb().addObserver(this, "ADM_GROUP_SITE");
    }
    catch ( Exception e )
    {
      ApplicationContext.handleException(e, getClass().getName());
    }
  }

  public int getMaximunAccessRight()
  {
    return MAX_ACCESS_RIGHT;
  }

  private JPanel m_selPanel = new JPanel(new BorderLayout());
  JMenuItemEx m_mi4, m_mi5;

  public void initAddModule()
  {
    // The selector panel is handed to the framework here, apart from the work area that
    // displayFrame manages.
    addModuleImpl(m_selPanel, false);
  }

  /**
   * initialise selector
   */
  void initSelector()
  {
    try
    {
      m_sel = new SiteSelector(this);
      m_selPanel.add(m_sel);
      GroupSelectionHandler gsh = new GroupSelectionHandler();
      m_sel.addGroupSelectionListener(gsh);
    }
    catch ( Exception ex )
    {
      ApplicationContext.handleException(ex, getClass().getName());
    }
  }

  /**
   * refresh the site selector
   */
  public void refreshSelector()
  {
    m_sel.refresh();
    // State 0 removes the work panel, because the old selection may no longer exist.
    displayFrame(0);
    // Both delete items stay disabled until a site or route is selected again.
    m_mi4.setEnabled(false);
    m_mi5.setEnabled(false);
  }

  /**
   * Database notification
   */
  public void update(Observable o, Object arg)
  {
    String strTable = ((DbModification) arg).getTable();
    debug("Broadcast : DB table " + strTable + " updated");
    // Exact, case-sensitive table name match; notices for other tables are only logged.
    if ( strTable.compareTo("ADM_GROUP_SITE") == 0 )
      refreshSelector();
  }

  /**
   * initialize work frame
   */
  private void initFrame()
  {
    m_devPanel = new DevicePanel();
    m_devPanel.init(this);
    m_sitePanel = new SitePanel();
    m_sitePanel.init(this);
    m_routePanel = new RoutePanel();
    m_routePanel.init(this);
  }

  /**
   * Display a new panel
   * @param nState int
   */
  protected void displayFrame(int nState)
  {
    // Showing the same state again does nothing, so a new site picked while the site panel is
    // shown keeps the panel that changeFrame has just refilled.
    if ( nState == m_nFrameSateDisplay ) return;
    invalidate();
    pushLAFComponents(this);
    // Any state other than the three panel states leaves the work area empty after this.
    removeAll();
    m_nFrameSateDisplay = nState;
    switch ( m_nFrameSateDisplay )
    {
      case ST_DEVICE:
        add(popLAF(m_devPanel));
        m_devPanel.validate();
        break;
      case ST_SITE:
        add(popLAF(m_sitePanel));
        m_sitePanel.validate();
        break;
      case ST_ROUTE:
        add(popLAF(m_routePanel));
        m_routePanel.validate();
        break;
      default:
        break;
    }
    validate();
    repaint();
  }

  /**
   * Change the displayed panel
   * @param nNewState int new status
   * @param strData String data to be displayed
   */
  protected void changeFrame(int nNewState, String strData)
  {
    m_strName = strData;
    // Check if current state is modified
    switch ( m_nFrameSateDisplay )
    {
      // If the open panel is modified, declining the prompt drops the edits and goes on to the new
      // selection. Accepting it saves, only when checkData passes for a site, and returns, so the
      // new panel is not shown in this call.
      case ST_SITE:
        if ( m_sitePanel.isModified() )
        {
          if ( promptDialog("prmptSaveModif", QUESTION_MESSAGE) == false )
            break;
          if ( m_sitePanel.checkData() == true )
            m_sitePanel.apply();
          return;
        }
        break;
      case ST_ROUTE:
        if ( m_routePanel.isModified() )
        {
          if ( promptDialog("prmptSaveModif", QUESTION_MESSAGE) == false )
            break;
          // Route edits are applied without a checkData step.
          m_routePanel.apply();
          return;
        }
        break;
    }

    // Load the new panel
    switch ( nNewState )
    {
      // The form is filled before displayFrame, so the panel shows the new data when added.
      case ST_DEVICE:
        m_devPanel.fillForm(strData);
        break;
      case ST_SITE:
        m_sitePanel.fillForm(strData);
        break;
      case ST_ROUTE:
        m_routePanel.fillForm(strData);
        break;
    }
    displayFrame(nNewState);
  }

  /**
   * initialize menu
   */
  protected void initMenu()
  {
    PopUpHandler popUpHandler = new PopUpHandler();
    MenuHandler mnuHandler = new MenuHandler();
    // Site popup callback
    JPopupMenu itemPopup = new JPopupMenu();
    // Each command has two items: a popup item handled by PopUpHandler and a main-menu item
    // handled by MenuHandler.
    JMenuItemEx mi2 = new JMenuItemEx("popCreateSite");
    mi2.setActionCommand(CMD_CREATE_SITE);
    enableWithAccess(mi2, 2);
    itemPopup.add(mi2);
    mi2.addActionListener(popUpHandler);
    JMenuItemEx mi22 = new JMenuItemEx("popCreateSite");
    mi22.setActionCommand(CMD_CREATE_SITE);
    enableWithAccess(mi22, 2);
    addMenu("mnuParkManager", mi22);
    mi22.addActionListener(mnuHandler);
    JMenuItemEx mi44 = new JMenuItemEx("popDeleteSite");
    mi44.setActionCommand(CMD_DELETE_SITE);
    enableWithAccess(mi44, 2);
    itemPopup.add(mi44);
    mi44.addActionListener(popUpHandler);
    m_mi4 = new JMenuItemEx("popDeleteSite");
    m_mi4.setActionCommand(CMD_DELETE_SITE);
    // The main-menu delete item starts disabled; GroupSelectionHandler enables it when a site is
    // selected.
    m_mi4.setEnabled(false);
    addMenu("mnuParkManager", m_mi4);
    m_mi4.addActionListener(mnuHandler);
    // The popup is passed through translate before the selector gets it.
    m_sel.setSitePopup(translate(itemPopup));

    // Separator
    addSeparator("mnuParkManager");

    // Group popup callback
    JPopupMenu itemGrpPopup = new JPopupMenu();
    JMenuItemEx mi3 = new JMenuItemEx("popCreateRoute");
    mi3.setActionCommand(CMD_CREATE_GROUP);
    enableWithAccess(mi3, 2);
    itemGrpPopup.add(mi3);
    mi3.addActionListener(popUpHandler);
    JMenuItemEx mi33 = new JMenuItemEx("popCreateRoute");
    mi33.setActionCommand(CMD_CREATE_GROUP);
    enableWithAccess(mi33, 2);
    addMenu("mnuParkManager", mi33);
    mi33.addActionListener(mnuHandler);
    JMenuItemEx mi55 = new JMenuItemEx("popDeleteRoute");
    mi55.setActionCommand(CMD_DELETE_GROUP);
    enableWithAccess(mi55, 2);
    itemGrpPopup.add(mi55);
    mi55.addActionListener(popUpHandler);
    m_mi5 = new JMenuItemEx("popDeleteRoute");
    m_mi5.setActionCommand(CMD_DELETE_GROUP);
    // Like m_mi4, enabled only once a route is selected.
    m_mi5.setEnabled(false);
    addMenu("mnuParkManager", m_mi5);
    m_mi5.addActionListener(mnuHandler);
    m_sel.setRoutePopup(translate(itemGrpPopup));
  }

  /* Dialog to handle site or route creation */
  class DlgCreate extends JDialog
  {
    DlgCreate(String strObj)
    {
      // Modal dialog owned by the main frame; setVisible(true) blocks until it closes.
      super(Main.g_mainFrame, getLabel(), true);
      if ( strObj.equals(CMD_CREATE_SITE) )
      {
        SitePanel sitePanel = new SitePanel();
        // A new panel tied to this dialog, apart from the work-area panels, filled with an empty
        // name to give a blank form.
        sitePanel.init(m_this, this);
        sitePanel.fillForm("");
        getContentPane().add(sitePanel);
      }
      // A command that matches neither constant leaves the dialog empty.
      if ( strObj.equals(CMD_CREATE_GROUP) )
      {
        RoutePanel routePanel = new RoutePanel();
        routePanel.init(m_this, this);
        routePanel.fillForm("");
        getContentPane().add(routePanel);
      }

      pack();
      setSize(getPreferredSize());
    }
  }

  /**
   * Site delete
   * @param strSiteName String
   */
  private void deleteSite(String strSiteName)
  {
    // Deletion, confirmation included, is left to the site panel.
    m_sitePanel.deleteSite(strSiteName);
  }

  /**
   * Delete a device group
   */
  private void deleteRoute(String strRouteName)
  {
    String strQuery = null;
    try
    {
      // Nothing is deleted if the user declines.
      if ( promptDialogWithMessageType("prmptDelRoute", QUESTION_MESSAGE,
        strRouteName) )
      {
        setWaitCursor();
        setHelpStatusText("msgRouteDelProcessing", strRouteName);
        // Deletes the SITE_GRP rows whose LABEL equals the route name.
        strQuery =
          m_qBuild.createDelete("SITE_GRP",
          GlobalRepository.SITE_GRP.LABEL, strRouteName);
        getDb().doUpdate(strQuery);
        // The deletion is logged only after the update returns without an exception.
        logEvent(IDEVENT_ROUTE_DELETE, 1, strRouteName);
        refreshSelector(); // Force the selector to get the new information
        setHelpStatusText("msgRouteDeleted", strRouteName);
        setDefaultCursor();
      }
    }
    catch ( Exception ex )
    {
      ApplicationContext.handleException(ex, strQuery);
      // Restores the cursor and puts an error in the status line after any failure.
      setDefaultCursorAndHelpStatusTextError();
    }
  }

  /**
   * Listener to handler group selection
   */
  class GroupSelectionHandler implements ItemListener
  {

    public void itemStateChanged(ItemEvent e)
    {
      // Deselection events are ignored.
      if ( e.getStateChange() == ItemEvent.SELECTED )
      {
        Member m = (Member) e.getItem();
        String strName = m.getName();
        if ( (m.getUserObject() instanceof String)
          && (m.getUserObject() instanceof String) )
        {
          String strObj = (String) m.getUserObject();
          // The first letter of the member's user object picks the panel; for example "S…" shows
          // the site panel and enables site deletion. Other prefixes change nothing.
          if ( strObj.startsWith("T") )
          {
            changeFrame(ST_DEVICE, strName);
            // Delete items follow the member type: site delete needs a site, route delete needs a
            // route.
            m_mi4.setEnabled(false);
            m_mi5.setEnabled(false);
          }
          if ( strObj.startsWith("S") )
          {
            changeFrame(ST_SITE, strName);
            enableWithAccess(m_mi4, 2);
            m_mi5.setEnabled(false);
          }
          if ( strObj.startsWith("G") )
          {
            changeFrame(ST_ROUTE, strName);
            enableWithAccess(m_mi5, 2);
            m_mi4.setEnabled(false);
          }
        }
      }
    }
  }

  /**
   * PopUp menu handler
   */
  class PopUpHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      if ( e.getActionCommand().equals(CMD_CREATE_SITE) )
      {
        debug("create a new site");
        DlgCreate dlgCreate = new DlgCreate(CMD_CREATE_SITE);
        // Centers the dialog on the screen.
        dlgCreate.setLocationRelativeTo(null);
        dlgCreate.setVisible(true);
      }
      if ( e.getActionCommand().equals(CMD_DELETE_SITE) )
      {
        // Popup deletes act on the member the popup was opened on, not on the current selection;
        // with none recorded, nothing happens.
        if ( m_sel.getLastPopupActionMember() == null ) return;
        debug("delete selected site");
        deleteSite(m_sel.getLastPopupActionMember());
      }
      if ( e.getActionCommand().equals(CMD_CREATE_GROUP) )
      {
        debug("create a new route");
        DlgCreate dlgCreate = new DlgCreate(CMD_CREATE_GROUP);
        dlgCreate.setLocationRelativeTo(null);
        dlgCreate.setVisible(true);
      }
      if ( e.getActionCommand().equals(CMD_DELETE_GROUP) )
      {
        if ( m_sel.getLastPopupActionMember() == null ) return;
        debug("delete selected route");
        deleteRoute(m_sel.getLastPopupActionMember());
      }
    }
  }

  /**
   * Menu handler
   */
  class MenuHandler implements ActionListener
  {

    public void actionPerformed(ActionEvent e)
    {
      if ( e.getActionCommand().equals(CMD_CREATE_SITE) )
      {
        debug("create a new site");
        DlgCreate dlgCreate = new DlgCreate(CMD_CREATE_SITE);
        dlgCreate.setLocationRelativeTo(null);
        dlgCreate.setVisible(true);
      }
      if ( e.getActionCommand().equals(CMD_DELETE_SITE) )
      {
        debug("delete selected site");
        // Main-menu deletes act on the last name passed to changeFrame.
        deleteSite(m_strName);
      }
      if ( e.getActionCommand().equals(CMD_CREATE_GROUP) )
      {
        debug("create a new route");
        DlgCreate dlgCreate = new DlgCreate(CMD_CREATE_GROUP);
        dlgCreate.setLocationRelativeTo(null);
        dlgCreate.setVisible(true);
      }
      if ( e.getActionCommand().equals(CMD_DELETE_GROUP) )
      {
        debug("delete selected route");
        deleteRoute(m_strName);
      }
    }
  }

};
