/*
 * Shows configuration statuses for a device tree next to a filtered table, and keeps both views up
 * to date from one cached list of statuses. The constructor loads that list from the remote config
 * service for the user's filter, then builds the tree on the left and the table, action buttons
 * and filter summary on the right. Tree checks, tree selection and filter changes all funnel into
 * updateStatusesModel, which filters the cached list through an AND of a members filter and an
 * "others" filter. It then hands the result to the table model on the Swing event thread. Pushed
 * updates and removals edit the cached list in place, then refresh both the table and the
 * per-device tree icons.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.BackgroundImageLabel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedColorTableCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.TreeStateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFdp;
import com.lordevik.tt.genSrv.Components.filter.FiltersDetailsPanel;
import com.lordevik.tt.genSrv.Components.filter.FiltersManager;
import com.lordevik.tt.genSrv.Components.filter.IFiltersFrame;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.TableModificationManager;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.JDisplayPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.CancelDownloadAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ConfigColumnTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ExportTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PrintTableAction;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.ModuleAppletSubScreen;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Acts as the IFiltersManager for its own filter panel, so the FiltersManager built in
 * getRightPanel calls back here to apply, create and save filter profiles.
 */
public class VerifyScreen extends ModuleAppletSubScreen implements IFiltersManager {
    private static final long serialVersionUID = 3488877991407139957L;
    
    /** initial string of the key of messages in message bundle
     *  for this VerifyScreen */
    private static final String IDINI_I18N_VERIFY_SCREEN = "VerifyScreen_";
    private static final String UP_COLUMN_VIEW = "StatusesColumnView";
    private static final String IDI18N_MNU_LABEL = "mnuVerif";
    private static final String IDI18N_ACTION_CONFIG_CURRENT_TABLE = "actionConfigVerifTable";
    
    /**
     * Decides whether one ConfigStatus passes a given fdp; built with an empty property set and
     * used only by getConfigStatusesFromCache.
     */
    private FilterResolver m_filterResolver;
    /**
     * Cache of every status loaded or pushed; iterating methods lock on the list itself, because a
     * synchronized list does not lock its own iterators.
     */
    private List<ConfigStatus> m_configStatuses = null;
    /**
     * Lock object held by configStatusUpdated and configStatusRemoved around their
     * update-then-refresh sequences.
     */
    private Object m_configStatusesBlock = new Object();
    
    /** key = a deviceId, value = a treeStatus */
    private Map<Integer, Icon> m_treeStatuses = null;
    /**
     * Owning module; supplies the service connection, messages, images, user profile storage and
     * logging used throughout.
     */
    private RemoteConfiguratorHostContext m_host;

    // The fdp on the members... checked nodes from tree
    private IFdp m_membersFdp;
    // The fdp on others... from ModifyFiltersFrame.
    private IFdp m_othersFdp;
    /**
     * Filter derived from the logged-in user's fdp; it bounds which statuses the constructor
     * downloads into the cache.
     */
    private IFdp m_usrFdp;

    // Table.
    private GenericTableModel m_statusesModel;
    /**
     * Column definitions for the status table; also provides the preferred columns and widths when
     * no saved column view exists.
     */
    private ConfigStatusColumnFactory m_colFactory;
    /**
     * HTML legend built once on the first call to getStatusesLegend and reused afterwards.
     */
    private String m_statusesLegend;
    private VerifyFilterSummaryPanel m_filterPanel;
    private MenuContainer m_menu;
    private ColumnViewUserProfile m_columnViewUP;
    /**
     * Status table; its selected rows drive the reload and purge actions.
     */
    private JTableView m_statusesTable;
    
    // the timer for that panel.
    private Timer m_timerState;
    
    /**
     * Tree panel on the left; its checked Device nodes become the members filter.
     */
    private MasterPane m_masterPane = null;

    private static final String IDI18N_VERIF_STATUS_LABEL = "filter.verifStatusFilterLabel";
    private static final String IDI18N_DOWNLOAD_STATUS_LABEL = "filter.downLoadStatusFilterLabel";
    private static final String IDI18N_DATE_LABEL = "filter.dateFilterLabel";
    private static final String IDI18N_FILTER_FRAME_TITLE = "filter.title.frame";
    
    private static final String UP_VERIFY_CONFIG_FILTER = "VerifyConfigFilters";
    
    /** positions in m_arrCurrentDetailsArea*/
    private static final int DOWNLOAD_TEXT_POSITION = 1;
    /**
     * Summary slots sit at odd indexes of m_arrCurrentDetailsArea, each right after its label; see
     * initArrayOfDetailsArea.
     */
    private static final int VERIFY_TEXT_POSITION = 3;
    private static final int DATE_TEXT_POSITION = 5;

    /** array wit filter text and new line or relative position of filter details*/
    private String[] m_arrCurrentDetailsArea = null;
    /**
     * Message bundle taken from the host in getRightPanel; used for filter labels, the frame title
     * and extra status descriptions.
     */
    private TranslatableBundle m_translatableBundle;
    private ModifyVerifyFiltersFrame m_modifyVerifyFiltersFrame;
    private FiltersManager m_comCurrentFilterPanel;
    
    /**
     * One action id shared by the reload and purge actions, so that pause and resume on
     * WaitingActionController act on the same waiting action.
     */
    private String m_actionId = WaitingActionController.getUniqueActionId();
    
    /**
     * Order matters here: the cache is filled before the GUI exists, and initMenu runs last
     * because it needs the table and the column view created by initGUI.
     */
    public VerifyScreen(RemoteConfiguratorHostContext host) throws Exception {
        m_configStatuses = Collections.synchronizedList(new ArrayList<ConfigStatus>());
        m_treeStatuses = new HashMap<Integer, Icon>();
        m_host = host;
        // Converts the logged-in user's fdp into the form the remote config service accepts.
        m_usrFdp = m_host.getFDPfromUserFdp(ModuleApplet.GetFdpForUser());
        // Loads the cache and the tree icon map before any tree is built, so the tree renderer can
        // find icons from the first paint.
        updateStatuses(m_usrFdp);

        // Created after the cache load, which only uses buildTreeStatuses and does not need the
        // resolver.
        m_filterResolver = new FilterResolver(new PropertyReader(new Properties()), ""); //$NON-NLS-1$
        
        setDividerLocation(250);
        
        initGUI();
        
        // Marks the GUI as ready only after initGUI has built both halves of the split pane.
        setGuiInitialized();
        
        initMenu();
    }

    /**
     * Builds the split pane; any exception while building is only logged through the host, so the
     * screen may open partly built.
     */
    @Override
    public void initGUI() {
        try {

            // Expert mode is read from the global login and passed to the tree pane it creates.
            boolean isExpertMode = ((SelririaLoginContext) Main.g_login).isExpertMode();

            // On main panel left, we add the corresponding tree.

            JPanel selector = new JPanel();
            selector.setLayout(new BorderLayout());
            // The TreeStatusRenderer is given the host, which lets the tree draw the per-device
            // icons that buildTreeStatuses stores.
            m_masterPane = new MasterPane(false, true, (PkfModuleApplet) m_host, new TreeStatusRenderer(m_host));
            m_masterPane.addTreePane("park", "PARK", false, isExpertMode);
            // Only one tree pane is added, so index 0 is the park tree.
            m_masterPane.setTreePaneNumber(0);
            m_masterPane.addTreeStateListener(new ParkTreeStateHandler());
            m_masterPane.addTreeSelectionListener(new ParkTreeSelectionHandler());
            m_masterPane.setBackgroundColor(ColorUtils.IVORY);
            selector.add(m_masterPane, BorderLayout.CENTER);
            setLeftComponent(selector);

            setRightComponent(getRightPanel());
            
        } catch (Exception e) {
            m_host.debug(e.getMessage(), Log.EXCEPTION, this);
        }

    }

    /** It contains a drop down list for filter, filter summary and table
     * 
     * @return rightpanel
     */
    private JComponent getRightPanel() {
        // Builds the table, action buttons, title bar and filter summary, and wires the filters
        // frame to this screen through a FiltersManager; it sets fields that later methods depend
        // on.
        m_translatableBundle = m_host.getMessageBundle();
        
        // table panem components
        m_colFactory = new ConfigStatusColumnFactory();
        m_colFactory.init(m_host.getTranslatedParamTypes(), getHost());
        // The model starts empty; rows appear only after updateStatusesModel runs with checked
        // tree members.
        m_statusesModel = new GenericTableModel(m_colFactory, null);
        m_statusesModel.setTranslatableBundle(m_translatableBundle, IDINI_I18N_VERIFY_SCREEN);
        m_statusesModel.updateElements(new ArrayList<ConfigStatus>());
        // A saved column view from the user profile takes priority; otherwise a default is built
        // from the factory's preferred columns with 20 as its second argument.
        m_columnViewUP = (ColumnViewUserProfile) m_host.getUP(UP_COLUMN_VIEW, null);
        if (null == m_columnViewUP) {
            m_columnViewUP = new ColumnViewUserProfile(m_colFactory.getPreferredColumnMethods(), 20);
        }
        m_statusesModel.setColumnViewUserProfile(m_columnViewUP);
        m_statusesTable = new JTableView(m_statusesModel, ""); //$NON-NLS-1$

        // The column factory scales preferred widths from a tenth of the viewport width; for a
        // 450-pixel viewport it receives 45.
        m_statusesTable.setColumnsPreferredWidth(//
                m_colFactory.getPreferredColumnSize(m_statusesTable.getPreferredScrollableViewportSize().width / 10));

        I18NUtils.applyOrientationToComponent(m_statusesTable);

        // Verify buttons panem components
        CancelDownloadAction cancelDownloadAction = new CancelDownloadAction((RemoteConfigurator) m_host,// 
                m_statusesTable, 2);
        // The trailing 2 passed to each action is its access level, the same value the inner
        // actions pass to ActionHandler.
        PrintTableAction printTableAction = new PrintTableAction((RemoteConfigurator) m_host, m_statusesTable, 2);
        ExportTableAction exportTableAction = new ExportTableAction((RemoteConfigurator) m_host, m_statusesTable, 2);
        // Reload is added to the button list only when remote configuration is activated.
        ReloadCurrentAction reloadCurrentAction = new ReloadCurrentAction((RemoteConfigurator) m_host, 2);
        // Two purge actions share one class: true purges only the selected rows, false purges
        // every error row currently shown.
        PurgeAction purgeSelectAction = new PurgeAction((RemoteConfigurator) m_host, true);
        PurgeAction purgeEntireAction = new PurgeAction((RemoteConfigurator) m_host, false);

        // Fill the buttons panel
        ArrayList<ActionHandler> relatedActions = new ArrayList<ActionHandler>();
        if (getHost().isRemoteConfigurationActivated()) {
            relatedActions.add(reloadCurrentAction);
        }
        relatedActions.add((ActionHandler) printTableAction);
        relatedActions.add((ActionHandler) exportTableAction);
        relatedActions.add((ActionHandler) cancelDownloadAction);
        relatedActions.add(purgeSelectAction);
        relatedActions.add(purgeEntireAction);
        
        // Build the displayPanel
        JDisplayPanel displayPanel = new JDisplayPanel(m_statusesTable, relatedActions);

        // Build the rightpanel containing filter summary and table
        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.add(displayPanel, BorderLayout.CENTER);
        
        // Build top of the rightPanel
        JPanel topPanel = new JPanel(new BorderLayout());
        Icon icon = m_host.getImage("panels.bluebar"); //$NON-NLS-1$
        JLabel topLabel = new BackgroundImageLabel(m_host.getMessage("panels.verification"), icon); //$NON-NLS-1$
        topLabel.setFont(new Font(topLabel.getFont().getFontName(), Font.BOLD, 12));
        topPanel.add(topLabel, BorderLayout.NORTH);

        // Build filter summary panel
        try {
            // The details array must exist before the summary panel and before any
            // update*FilterText call writes into it; an exception here leaves m_filterPanel null.
            m_arrCurrentDetailsArea = initArrayOfDetailsArea();
            m_filterPanel = new VerifyFilterSummaryPanel(m_arrCurrentDetailsArea);
        } catch (Exception e1) {
            handleException(e1);
        }
        
        // Build filter frame with default filters
        String frameTitle = m_translatableBundle.getMessage(IDI18N_FILTER_FRAME_TITLE);        
        // The filters frame reports chosen filters back through this screen's filtersChanged.
        m_modifyVerifyFiltersFrame = new ModifyVerifyFiltersFrame(frameTitle, m_translatableBundle, this, m_host);
       
        // Current panel filter
        m_comCurrentFilterPanel = new FiltersManager(this, m_filterPanel, null, m_modifyVerifyFiltersFrame);
        // The FiltersManager's common panel sits above the table; applying its default profile
        // fills the summary labels and the filter.
        JPanel paneCurrent = new JPanel(new BorderLayout());
        paneCurrent.add(m_comCurrentFilterPanel.getCommonFilterPanel(), BorderLayout.NORTH);
        // Apply the default profile
        // so Fill the label and filter panel
        m_comCurrentFilterPanel.applyDefaultProfile();
        topPanel.add(paneCurrent, BorderLayout.CENTER);
  
        rightPanel.add(topPanel, BorderLayout.NORTH);

        // Not members/others fdp by default.
        m_membersFdp = new AcceptNothingFdp();
        // Defaults: the members filter accepts nothing until tree nodes are checked, and the
        // others filter accepts everything.
        m_othersFdp = new AcceptAllFdp();

        // Now update the cell renderer to display a color in background
        // next to the status description.
        m_statusesTable.setDefaultRenderer(AbstractStatus.class, new StatusRenderer());

        // Hooks table changes to the current FiltersManager, so it must run after
        // m_comCurrentFilterPanel is set.
        addListnersOnTables();
        
        return rightPanel;
    }
    
    /** Applies the default filter of the filters frame. */
    public void applyDefaultFilter(){
        // Delegates to the filters frame, which applies its own default filter and calls back into
        // this screen.
        m_modifyVerifyFiltersFrame.applyDefaultFilter();
        
    }
    /**
     * This method updates the ConfigStatuses
     * with the specified filter.
     */
    private void updateStatuses(IFdp fdp) {
        try {
            // Pulls every status matching fdp from the remote service; on failure the previous
            // cache is kept and the error is logged.
            Collection<ConfigStatus> temp = m_host.getRCServiceConnection().getConfigStatuses(fdp).retrieveAllData();
            // Replaces the cache with a new synchronized list instead of editing it, so callers
            // holding the old list reference keep the old contents.
            m_configStatuses = Collections.synchronizedList(new ArrayList<ConfigStatus>(temp));
        } catch (Exception e) {
            m_host.debug("In VerifyScreen.updateStatuses(): " + e.getMessage(), Log.EXCEPTION, this); //$NON-NLS-1$
            m_host.logEvent(e);
        }
        // Icons are rebuilt even after a failed load, from whatever cache is current.
        buildTreeStatuses();
    }

    /**
     * @return the checked Devices
     */
    @SuppressWarnings("unchecked")
    public List<Member> getSelectedMembers() {
        // Only checked Device nodes count, not the selected tree node.
        return m_masterPane.getCheckedElements(Device.class);
    }

    /**
     * Update the filter panel with download status sumamry
     */
    public void updateDowloadStatusFilterText(String downLoadSummary) {
        // Summary text replaces slot 1, right after the download label, with a trailing NEWLINE so
        // the next label starts on its own line.
        m_arrCurrentDetailsArea[DOWNLOAD_TEXT_POSITION] = downLoadSummary + FiltersDetailsPanel.NEWLINE;
        try {
            m_filterPanel.updateDetailsArea(m_arrCurrentDetailsArea);
        } catch (Exception e) {
            handleException(e);
        }
           
    }

    /**
     * Update the filter panel with verif status summary
     */
    public void updateVerifStatusFilterText(String verifSummary) {
        // Writes slot 3, the summary after the verification label in the six-slot layout used when
        // remote configuration is activated.
        m_arrCurrentDetailsArea[VERIFY_TEXT_POSITION] = verifSummary + FiltersDetailsPanel.NEWLINE;
        try {
            m_filterPanel.updateDetailsArea(m_arrCurrentDetailsArea);
        } catch (Exception e) {
            handleException(e);
        }

    }

    /**
     * Update the filter panel with date filter summary
     */
    public void updateDateFilterText(String dateFilterSummary) {
        // Writes the last slot, so the date summary lands at index 5 in the six-slot layout and at
        // index 3 in the four-slot layout.
        m_arrCurrentDetailsArea[m_arrCurrentDetailsArea.length - 1] = dateFilterSummary + FiltersDetailsPanel.NEWLINE;
        try {
            m_filterPanel.updateDetailsArea(m_arrCurrentDetailsArea);
        } catch (Exception e) {
            handleException(e);
        }

    }

    /**
     * Sends a debug message to the logs.
     * @param string the string to send in the logs
     */
    public void debug(String string) {
        m_host.debug(string, Log.DEBUG, this);
    }

    /**
     * To send logs to the GUI, in order to be displayed in the log console
     * @param e the exception
     */
    public void logEvent(Throwable e) {
        m_host.logEvent(e);
    }

    /**
     * Implements logic when the parkTree is selected.
     */
    class ParkTreeSelectionHandler implements TreeSelectionListener {
        @Override
        public void valueChanged(TreeSelectionEvent e) {
            // A fresh action id per selection event, unlike the reload and purge actions, which
            // share m_actionId.
            String actionId = WaitingActionController.getUniqueActionId();
            // The refresh runs through WaitingActionController, not directly on the tree
            // listener's thread.
            WaitingActionController.invoke(actionId, new IPerformingAction(){
                @Override
                public void performAction() {
                    VerifyScreen.this.updateStatusesModel();
                }
            }, "WAC_treeSelectionVerify");
        }

    }

    /**
     * Refreshes the table when there is a change in the checked nodes. We use a timer
     * to be sure that Check/Uncheck of parent implies an uncheck of children immediately.
     */
    class ParkTreeStateHandler implements TreeStateListener {

        @Override
        public void treeStateChanged() {
            // Debounce: each state change cancels the previous pending timer, so a burst of
            // changes triggers only one refresh.
            if (m_timerState != null) {
                m_timerState.cancel();
            }
            // Checking a parent can fire one event for the parent and one for each child; with a
            // 100 ms delay only the timer from the last event within that window runs.
            final Timer timer = new Timer();
            // Kept in a local final variable too, so the task cancels its own timer even after
            // m_timerState points to a newer one.
            m_timerState = timer;

            // When the tree State changed, we must update the m_modelStatuses to match the members checked.
            m_timerState.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The table refresh goes through WaitingActionController with a unique id, so
                    // a refresh runs as a waiting action.
                    String actionId = WaitingActionController.getUniqueActionId();
                    WaitingActionController.invoke(actionId, new IPerformingAction(){
                        @Override
                        public void performAction() {
                            VerifyScreen.this.updateStatusesModel();
                            // Cancelling after the refresh ends this one-shot timer's background
                            // thread.
                            timer.cancel();
                        }
                    }, "WAC_treeStateVerify");
                }
            }, 100);
        }
    }

    /**
     * This is used when we request a new status update with new conditions.
     * @return list of configStatus corresponding to the current ParkTree.
     */
    private Collection<ConfigStatus> getConfigStatusesFromCache() {

        // A status must pass both the checked-members filter and the filter chosen in the filters
        // frame.
        AndFdp fdp = new AndFdp();
        fdp.addFdp(this.m_membersFdp);
        fdp.addFdp(this.m_othersFdp);

        Collection<ConfigStatus> statuses = new ArrayList<ConfigStatus>();
        try {
            // Locks the list itself, because iterating a synchronized list without its lock can
            // throw ConcurrentModificationException on concurrent edits.
            synchronized (m_configStatuses) {
                Iterator<ConfigStatus> iter = m_configStatuses.iterator();
                while (iter.hasNext()) {
                    ConfigStatus element = iter.next();
                    // Exceptions from the resolver end the scan; statuses accepted before the
                    // failure are still returned.
                    if (this.m_filterResolver.isAccepted(element, fdp)) {
                        statuses.add(element);
                    }
                }
            }
        } catch (Exception e) {
            m_host.debug("In VerifyScreen.getConfigStatusesFromCache(): " + e.getMessage(), Log.EXCEPTION, this); //$NON-NLS-1$
            m_host.logEvent(e);
        }
        // Returns a new collection, so the caller may hand it to the model without touching the
        // cache.
        return statuses;

    }

    /**
     * Updates the model of the status table calling getStatusesFromCache
     */
    private void updateStatusesModel() {
        // Recomputes the members filter on every call, so the table always matches the current
        // checks in the tree.
        List<Member> selectedMembers = getSelectedMembers();
        m_host.setMessage("message.updatemodel");//$NON-NLS-1$
        // With no checked devices the table becomes empty rather than showing every status.
        if (selectedMembers.isEmpty()) {
            this.m_membersFdp = new AcceptNothingFdp();
        }
        else {
            this.m_membersFdp = new MemberFDP(selectedMembers);
        }

        // Check configStatuses according to new fdp.
        final Collection<ConfigStatus> statuses = getConfigStatusesFromCache();
        
        // Filtering runs on the caller's thread, but the model update is posted to the event
        // thread because Swing models must change only there.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                m_statusesModel.updateElements(statuses);
            }
        });
        
        // The status message may clear before the posted model update has run.
        m_host.clearMessage();
    }

    /**
     * Fetched from the service connection on each call; nothing is cached here.
     */
    public Map<Integer, AbstractStatus> getStatuses() throws Exception {
        return m_host.getRCServiceConnection().getStatuses();
    }

    /**
     * Translations use the JVM default locale, not a user setting.
     */
    public Map<Integer, String> getStatusesTranslations() throws Exception {
        return m_host.getRCServiceConnection().getTranslatedStatuses(Locale.getDefault());
    }

    /**
     * Short status codes in the default locale, as opposed to the long descriptions from
     * getStatusesTranslations.
     */
    public Map<Integer, String> getStatusesTranslationsCodes() throws Exception {
        return m_host.getRCServiceConnection().getTranslatedStatusCodes(Locale.getDefault());
    }

    /**
     * Called by the filters frame; the new fdp replaces the others filter and the table is
     * refiltered at once.
     */
    public void filtersChanged(IFdp fdp) {
        this.m_othersFdp = fdp;
        updateStatusesModel();
     }

    /**
     * Nothing to do when the screen changes.
     */
    public void screenChanged() {

    }

    /**
     * @param statusCollection
     */
    public void configStatusUpdated(Collection<ConfigStatus> statusCollection){
        // Serializes concurrent push updates and removals, so each batch's cache edit and refresh
        // finish before the next batch starts.
        synchronized(m_configStatusesBlock){

            // Each incoming status either replaces its match in the cache or is appended as new.
            for(ConfigStatus newStatus:statusCollection){
                // use the equals method defined by ConfigStatus.
                int statusIdx =  m_configStatuses.indexOf(newStatus);
                // indexOf relies on ConfigStatus.equals, so a status counts as the same if equals
                // says so, whatever its changed fields.
                if(statusIdx != -1){
                    // The new status inherits null fields from the old one before taking its
                    // place.
                    mergeNewStatusWithOldStatus(newStatus, m_configStatuses.get(statusIdx));
                    m_configStatuses.remove(statusIdx);
                    // Remove-then-add moves an updated status to the end of the cache, so cache
                    // order reflects update order.
                    m_configStatuses.add(newStatus);
                }else{
                    m_configStatuses.add(newStatus);
                }
            }
            
            // Refreshes the table and then the tree icons from the edited cache.
            updateStatusesModel();
            buildTreeStatuses();
        }
    }

    /**
     * @param statusCollection
     */
    public void configStatusRemoved(Collection<ConfigStatus> statusCollection){
        synchronized(m_configStatusesBlock){
            // removeAll also matches through ConfigStatus.equals; statuses not in the cache are
            // ignored.
            m_configStatuses.removeAll(statusCollection);
            updateStatusesModel();
            buildTreeStatuses();
        }
    }
    
    
    /**
     * Copy data from old config status to newConfigStatus where it is null 
     * @param theNewStatus
     * @param oldStatus
     */
    private void mergeNewStatusWithOldStatus(ConfigStatus theNewStatus, ConfigStatus oldStatus){
        
        
        /* A. ApplicationDate & ApplicationDateTzServer.
         *  - ApplicationDate will be considered as modifiable.
         *  
         *  - When filtering WAITING_APPLICATION status, if theOldStatus contains applicationDate & applicationDateTzServer in
         *    Server timezone and the incoming ConfigStatus contains same fields in client timezone, while the OldStatus field wont get 
         *    copied to New ConfigStatus. New ConfigStatus overrides the old one. 
         *  
         *  - To handle this, we will be scanning the updated Arraylist<ConfigStatus> and if we find an update for APPLICATION status,
         *    then in that case if NewConfigStatus does have applicationDate, then it gets the priority.
         *    But if NewConfigStatus's applicationDate is null, then we take OLD ConfigStatus's applicationDate/ApplicationTimeZone.
         *
         *  We only work at Server Date format, to schedule a configuration and to display it in the table.
         *  Thats mean, if the applicationDate got updated, the date must be converted to server date format.
         */
        if(oldStatus.isServerToClientApplied() && !theNewStatus.isServerToClientApplied()){
            // 1] If it isnot sent to DB at server time, then set theNewStatus to server time if the oldStatus is applied at server time
            try {
                // If the cached status was already converted between server and client time and
                // the new one was not, the new one is converted first, so the dates compared and
                // copied below use the same convention; a conversion failure is only printed.
                theNewStatus.fromServerTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-null application date in the new status wins; only a null one is filled from the
        // old status.
        if( theNewStatus.getApplicationDate() == null ){
            // 2] If nothing overrides the Old ApplicationDate, get the one from oldStatus/
            theNewStatus.setApplicationDate(oldStatus.getApplicationDate());
        }
        
        if( theNewStatus.getApplicationDateTzServer() == null ){
            // 3] If nothing overrides the Older ApplicationDateTzServer, get the one from oldStatus/
            theNewStatus.setApplicationDateTzServer(oldStatus.getApplicationDateTzServer());
        }
        
        // B. Other fields rather than applicationDate, we will preserve the old downloadStatus/downloadDate
        if( theNewStatus.getDownloadStatus() == null ){
            // Partial updates often carry only some fields; each null field below is filled from
            // the cached status so rows do not lose data.
            theNewStatus.setDownloadStatus(oldStatus.getDownloadStatus());
        }
        if( theNewStatus.getDownloadDate() == null ){
            theNewStatus.setDownloadDate(oldStatus.getDownloadDate());
        }
        if( theNewStatus.getDownloadedConfig() == null ){
            theNewStatus.setDownloadedConfig(oldStatus.getDownloadedConfig());
        }
        if( theNewStatus.getVerificationStatus() == null ){
            theNewStatus.setVerificationStatus(oldStatus.getVerificationStatus());
        }
        if( theNewStatus.getReceivedConfig() == null ){
            theNewStatus.setReceivedConfig(oldStatus.getReceivedConfig());
        }
        if( theNewStatus.getModificationDate() == null ){
            theNewStatus.setModificationDate(oldStatus.getModificationDate());
        }
        
        
    }
    
    
    /**
     * Stores the column view of the table in the user profile.
     */
    @Override
    public void exit() {
        // Stores the colum view according to existing treetable definition.
        this.m_columnViewUP.updateAll(m_statusesTable);
        // Saves the column view under the key it was loaded from, so the next opening restores
        // column order and widths.
        m_host.putUP(UP_COLUMN_VIEW, this.m_columnViewUP);
    }

    /**
     * Displays a cell of a table with the correct translated message.
     */
    class StatusRenderer extends BorderedColorTableCellRenderer {

        private static final long serialVersionUID = 3833460695692947505L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, //
                boolean isSelected, boolean hasFocus, int row, int column) {
            // Lets the parent set colors and borders first, then overwrites the font, text and
            // tooltip.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            super.setFont(table.getFont());
            AbstractStatus status = (AbstractStatus) value;
            // The cell value must be an AbstractStatus; the renderer is registered for that class
            // only.
            Integer statusId = status.getStatusId();
            setText(m_host.getTranslatedStatusCode(statusId));
            String extra = ""; //$NON-NLS-1$
            // An extra description key is translated through the bundle and appended to the
            // tooltip after " : ".
            if (status.getKeyOfExtraDesc() != null) {
                extra = " : " + m_translatableBundle.getMessage(status.getKeyOfExtraDesc()); //$NON-NLS-1$
            }
            // Tooltip shows the long translated status; the cell text shows the short code.
            setToolTipText(m_host.getTranslatedStatus(statusId) + extra);
            return this;
        }
    }

    /**
     * Builds an HTML table with one row per translated status, the code then "->" then the
     * description, e.g. two statuses give two rows.
     */
    public String getStatusesLegend() {
        // Built once; later changes to the host's translations are not picked up.
        if (this.m_statusesLegend == null) {
            Map<Integer, String> statuses = m_host.getTranslatedStatuses();
            StringBuffer buff = new StringBuffer();
            buff.append("<html><table><tr><td>"); //$NON-NLS-1$
            // Row order follows the key order of the map returned by the host.
            Iterator<Integer> iter = statuses.keySet().iterator();
            while (iter.hasNext()) {
                Integer statusId = iter.next();
                String statusDesc = statuses.get(statusId);
                String statusCode = m_host.getTranslatedStatusCode(statusId);
                buff.append(statusCode);
                buff.append("</td><td>-></td><td>"); //$NON-NLS-1$
                buff.append(statusDesc);
                // The row separator is written only between entries, so the closing tags below end
                // the last row.
                if (iter.hasNext()) {
                    buff.append("</td></tr><tr><td>"); //$NON-NLS-1$
                }
            }
            buff.append("</td></tr></table></html>"); //$NON-NLS-1$
            // An empty translation map still yields a table with one empty row.
            m_statusesLegend = buff.toString();
        }
        return m_statusesLegend;
    }

    private void initMenu() {
        // Menu entries for this screen; getActionForMenu hands them to the module's menu bar.
        m_menu = new MenuContainer(IDI18N_MNU_LABEL);
        
        // Needs m_statusesTable and m_columnViewUP, which is why initMenu runs after initGUI.
        ConfigColumnTableAction modifyColumns = new ConfigColumnTableAction((RemoteConfigurator) m_host, IDI18N_ACTION_CONFIG_CURRENT_TABLE, // 
                m_statusesTable, m_columnViewUP, 2); 
        this.m_menu.addAction(modifyColumns);
    }

    /**
     * Returns the menu container's actions, currently only the column configuration action.
     */
    public Collection<Action> getActionForMenu() {
        return m_menu.getActionCollection();
    }

    class ReloadCurrentAction extends ActionHandler {
        private static final long serialVersionUID = 3258128055187879986L;

        private static final String IDI18N_ACTION_RELOAD = "VerifyButtonsPanel.buttons.reload";

        public ReloadCurrentAction(ModuleApplet parent, int accesslevel) {
            super(parent, IDI18N_ACTION_RELOAD, accesslevel);
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            // Runs under m_actionId, the id the purge actions also use, so pause and resume below
            // affect this shared waiting action.
            WaitingActionController.invoke(m_actionId, new IPerformingAction(){
                @Override
                public void performAction() {
                    // Only selected table rows are resent; each row's downloaded config is grouped
                    // by device and application date.
                    Collection<Object> configStatus = m_statusesModel.getElementCollectionAtRows(m_statusesTable.getSelectedRows());
                    // Keyed by device id, then by application date; each leaf ConfigSubSet
                    // collects every config for that device and date.
                    Map<Integer, Map<Date, ConfigSubSet>> sendConfig = new HashMap<Integer, Map<Date, ConfigSubSet>>();
                    
                    Iterator<Object> iter = configStatus.iterator();
                    while (iter.hasNext()) {
                        ConfigStatus element = (ConfigStatus)iter.next();
                        Integer uniqueDeviceId = element.getUniqueDeviceId();
                        Date applicationDate = element.getApplicationDate();
                        Date applicationDateTzServer = element.getApplicationDateTzServer();
                        // Used when a device has the same application date several time...
                        Map<Date, ConfigSubSet> mapConfigSubSetForADevice= null;
                        ConfigSubSet configSubSet = null;
                        
                        // Two selected rows with the same device and the same application date
                        // share one subset, so they are sent together.
                        if( ((mapConfigSubSetForADevice = sendConfig.get(uniqueDeviceId)) != null) && 
                                ( (configSubSet = mapConfigSubSetForADevice.get(applicationDate)) != null)
                        ){
                            configSubSet.addConfig(element.getDownloadedConfig());
                        }else{
                            // Otherwise a new subset is created, stamped with both application
                            // dates and the current login user name.
                            ConfigSubSet subset = new ConfigSubSet(applicationDate,
                                    applicationDateTzServer, Main.g_login.getUserName());
                            subset.addConfig(element.getDownloadedConfig());
                            
                            // Creates the device's inner map the first time the device is seen.
                            if( (mapConfigSubSetForADevice = sendConfig.get(uniqueDeviceId)) == null  ){
                                // The device has never been selected... add it
                                mapConfigSubSetForADevice =  new HashMap<Date, ConfigSubSet>(); 
                                sendConfig.put(uniqueDeviceId, mapConfigSubSetForADevice);
                            }
                            // we add the couple new configSubSet/oldOne.
                            mapConfigSubSetForADevice.put(applicationDate, subset);
                        }
                    }
    
                    // Only devices also checked in the tree get their configs sent; a selected row
                    // whose device is unchecked is skipped.
                    List<Member> members = getSelectedMembers();

                    // True when a checked member already has a status waiting for download, which
                    // is the case that needs the user's choice.
                    boolean merge = ConfigSubSetValidation.checkThatAMemberHasADownloadingStatusEqualToWaitingDownload(members, m_host.getConfigStatuses());
                    
                    // We stop the auto-refresh while the user may be asked:
                    WaitingActionController.pause(m_actionId);
    
                    // Without a pending download the configs are sent without asking.
                    boolean overwrite = true;
                    m_host.setMessage("message.saveandqueueconfig"); //$NON-NLS-1$
    
                    // The user's answer decides whether to overwrite the waiting download or send
                    // nothing.
                    if(merge){
                        // There is some downlaod in progress, we ask what the user wants to do.
                        overwrite = m_host.promptQuestionDialog("DownloadScreen.overwriteorcancel");
                    }
                    //Here we relaunch the auto-refresh:
                    WaitingActionController.resume(m_actionId);                        

                    // Sends each subset of each checked device that appears in the grouping.
                    if(overwrite){
                        Iterator<Member> itera = members.iterator();
                        while (itera.hasNext()) {
                            Member mb = itera.next();
                            // mb.getId() is matched against the uniqueDeviceId keys built above.
                            if (sendConfig.containsKey(mb.getId())) {
                                List<Member> member = new ArrayList<Member>();
                                member.add(mb);
    
                                try {
                                    Map<Date, ConfigSubSet> configSubSets = sendConfig.get(mb.getId());
                                    if( configSubSets != null){
                                        for (ConfigSubSet configSubSet : configSubSets.values()) {
                                            // Converts each subset to server time just before
                                            // sending, since the service works with server dates.
                                            configSubSet.toServerTime();
                                            m_host.saveAndQueueConfigSubSet(m_actionId, member, configSubSet, true);
                                        }
                                    }
                                } catch (OldDataException oldDataEx){
                                    // Stale data stops the loop for this device: refresh is paused
                                    // and the standard warning shown.
                                    WaitingActionController.pause(m_actionId);
                                    PollingWarningMess.getInstance().showMessageDialog(VerifyScreen.this);
                                } catch (Exception e) {
                                    WaitingActionController.pause(m_actionId);
                                    m_host.promptInfoDialog("VerifyScreen.error.configSave");
                                    m_host.debug("In VerifyScreen Reload Config: " + e.getMessage(), Log.EXCEPTION, VerifyScreen.this);
                                    m_host.logEvent(e);
                                }
                            }
                        }
                    }
                    // Clears the status message whether or not anything was sent.
                    m_host.clearMessage();                
                }
            }, "WAC_reloadCurrentAction");
        }
    }

    public void refreshGenericTableModel() {
       // Public entry point to refilter the cached statuses into the table without reloading from
       // the service.
       updateStatusesModel();
    }

    public RemoteConfiguratorHostContext getHost() {
        return m_host;
    }
    
    private class PurgeAction extends ActionHandler {
        private static final long serialVersionUID = 3546075869719640373L;
        private static final String IDI18N_ACTION_PURGE_SELECTION_TABLE = "VerifyButtonsPanel.buttons.purgeSelection";
        private static final String IDI18N_ACTION_PURGE_TABLE = "VerifyButtonsPanel.buttons.purge";
        private static final String IDI18N_CONFIRM_PURGE_SELECTION_TABLE = "VerifyScreen.confirm.purgeSelection";
        private static final String IDI18N_CONFIRM_PURGE_TABLE = "VerifyScreen.confirm.purge";
        private boolean m_onlySelection;

        /**
         * constructor.
         */
        public PurgeAction(final ModuleApplet parent, boolean purgeOnlySelection) {
            // The label key depends on the mode; the access level is fixed at 2.
            super(parent, purgeOnlySelection ? IDI18N_ACTION_PURGE_SELECTION_TABLE : IDI18N_ACTION_PURGE_TABLE, 2);
            m_onlySelection = purgeOnlySelection;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Runs under the shared m_actionId, like the reload action.
            WaitingActionController.invoke(m_actionId, new IPerformingAction(){
                @Override
                public void performAction() {
                    // Pauses auto-refresh first so the confirmation dialog and the selection are
                    // not disturbed while the user answers.
                    WaitingActionController.pause(m_actionId);
                    // Selection mode checks purgeability before asking for confirmation.
                    if (m_onlySelection) {
                        if (isElementPurgeable()) {
                            if (m_host.promptQuestionDialog(IDI18N_CONFIRM_PURGE_SELECTION_TABLE)) {
                                // Auto-refresh resumes only once the user confirms.
                                WaitingActionController.resume(m_actionId);
                                try {
                                    purgeSelected();
                                } catch (OldDataException ode) {
                                    WaitingActionController.pause(m_actionId);
                                    PollingWarningMess.getInstance().showMessageDialog(VerifyScreen.this);
                                }                            
                            }
                        }
                    } else {
                        // Whole-table mode asks for confirmation without a purgeability check,
                        // since only error rows are sent anyway.
                        if (m_host.promptQuestionDialog(IDI18N_CONFIRM_PURGE_TABLE)) {
                            WaitingActionController.resume(m_actionId);
                            try {
                                purgeEntireTable();
                            } catch (OldDataException ode) {
                                WaitingActionController.pause(m_actionId);
                                PollingWarningMess.getInstance().showMessageDialog(VerifyScreen.this);
                            }                            
                            
                        }
                    }                 
                }
            }, "WAC_purgeVerify");
        }
    }

    /**
     * @param ConfigStatusesList
     * @return a list of configStatus containing only Error status from ConfigStatusesList.
     */
    private Collection<ConfigStatus> getOnlyErrorConfigStatuses(Collection<?> ConfigStatusesList) {
        // Keeps statuses whose download status is one of six ending states: error, refused,
        // annulation, annulation migration, nothing downloaded or reinitialized.
        Collection<ConfigStatus> result = new ArrayList<ConfigStatus>();
        Iterator<?> iter = ConfigStatusesList.iterator();
        while (iter.hasNext()) {
            ConfigStatus configStatus = (ConfigStatus) iter.next();
            // Each element is cast to ConfigStatus and compared by download status with equals.
            if ( (configStatus.getDownloadStatus().equals(DownloadStatus.DOWNLOAD_ERROR)) || 
                    (configStatus.getDownloadStatus().equals(DownloadStatus.DOWNLOAD_REFUSED)) ||
                    (configStatus.getDownloadStatus().equals(DownloadStatus.ANNULATION)) ||
                    (configStatus.getDownloadStatus().equals(DownloadStatus.ANNULATION_MIGRATION)) ||
                    (configStatus.getDownloadStatus().equals(DownloadStatus.NOTHING_DOWNLOADED)) ||
                    (configStatus.getDownloadStatus().equals(DownloadStatus.REINITIALIZED))
            ) {
                result.add(configStatus);
            }
        }
        return result;
    }

    private boolean isElementPurgeable() {
        // Allows a selection purge only when every selected row is in an error-like state.
        int[] sel = m_statusesTable.getSelectedRows();
        if (sel.length <= 0) {
            return false;
        }
        Collection<ConfigStatus> selectedEvents = getOnlyErrorConfigStatuses(m_statusesModel.getElementCollectionAtRows(sel));
        if (selectedEvents.size() <= 0) {
            m_host.promptInfoDialog("VerifyScreen.info.purgeNotAllowed"); //$NON-NLS-1$
            return false;
        } else if (selectedEvents.size() < sel.length) {
            // With a mixed selection, e.g. three rows of which two are errors, the purge is
            // refused instead of purging only part.
            m_host.promptInfoDialog("VerifyScreen.info.partialPurgeNotAllowed"); //$NON-NLS-1$
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends statuses to the service for purging; removal from this screen's cache happens through
     * configStatusRemoved.
     */
    private boolean purge(Collection<ConfigStatus> configStatuses) throws OldDataException {
        try {
            m_host.getRCServiceConnection().purgeStatuses(configStatuses);
        } catch (OldDataException oldDataEx) {
            // Stale-data errors go to the caller so it can show the polling warning; any other
            // error is logged and reported as false.
            throw oldDataEx;
        } catch (Exception e) {
            m_host.logEvent(e);
            return false;
        }
        return true;
    }

    private void purgeSelected() throws OldDataException{
        // Returns without a service call when nothing is selected.
        int[] sel = m_statusesTable.getSelectedRows();
        if (sel.length <= 0) {
            return;
        }
        // Sends only the error-like statuses among the selected rows.
        Collection<ConfigStatus> selectedEvents = getOnlyErrorConfigStatuses(m_statusesModel.getElementCollectionAtRows(sel));
        purge(selectedEvents);
    }

    private void purgeEntireTable() throws OldDataException {
        // Purges only error-like statuses that pass the current members and others filters, not
        // the whole cache.
        Collection<ConfigStatus> selectedEvents = getOnlyErrorConfigStatuses(getConfigStatusesFromCache());
        purge(selectedEvents);
    }

    /**
     * @return the configStatuses
     */
    public List<ConfigStatus> getConfigStatuses() {
        // Returns the live cache list, not a copy; callers iterating it must lock on it.
        return m_configStatuses;
    }

    /**
     * This function is to build a list of Icons for the park
     */
    public void buildTreeStatuses() {
        // Rebuilds the device-to-icon map from scratch from the cache.
        Icon horoDownloadWaiting = m_host.getImage("image.horo.download.waiting");
        Icon horoDownloadError = m_host.getImage("image.horo.download.error"); 
        // Devices with no waiting or error status get no entry, and so no icon.
        m_treeStatuses.clear();  
        // Locks the list while iterating, as getConfigStatusesFromCache does.
        synchronized (m_configStatuses) {
            Iterator<ConfigStatus> iter = m_configStatuses.iterator();
            while (iter.hasNext()) {
                ConfigStatus cs = iter.next();
                Integer id = cs.getUniqueDeviceId();
                // A device already marked "waiting" is raised to "error" when one of its later
                // statuses is an error or refusal; an "error" mark is never lowered.
                if(m_treeStatuses.containsKey(id)){
                    // Example: device 7 with statuses [WAITING_DOWNLOAD, DOWNLOAD_ERROR] ends with
                    // the error icon, and [DOWNLOAD_ERROR, WAITING_DOWNLOAD] also ends with the
                    // error icon.
                    if(m_treeStatuses.get(id).equals(horoDownloadWaiting) && 
                            (  cs.getDownloadStatus().equals(DownloadStatus.DOWNLOAD_ERROR) ||
                               cs.getDownloadStatus().equals(DownloadStatus.DOWNLOAD_REFUSED))) {

                        m_treeStatuses.put(cs.getUniqueDeviceId(), horoDownloadError);
                    }
                }else{
                    // The first relevant status seen for a device sets its initial icon.
                    if(cs.getDownloadStatus().equals(DownloadStatus.WAITING_DOWNLOAD)) {
                        m_treeStatuses.put(cs.getUniqueDeviceId(), horoDownloadWaiting);
                    }else if( (cs.getDownloadStatus().equals(DownloadStatus.DOWNLOAD_ERROR) ||
                               cs.getDownloadStatus().equals(DownloadStatus.DOWNLOAD_REFUSED))) {
    
                        m_treeStatuses.put(cs.getUniqueDeviceId(), horoDownloadError);
                    }
                }
            }
        }
     }
    
    /**
     * @return the m_treeStatuses
     */
    public Map<Integer,Icon> getTreeStatuses() {
        // Returns the live map, read by the tree renderer.
        return m_treeStatuses;
    }
    
    /**
     * @return array of filter details, the verification status is shown only when remote configuration is activated
     */
    private String[] initArrayOfDetailsArea() {
        String[] arrDetailsArea = null;
        // The verification line of the summary appears only when remote configuration is
        // activated.
        boolean isVerifieToDisplay = m_host.isRemoteConfigurationActivated();
        if (isVerifieToDisplay) {
            // Six slots: label, summary, label, summary, label, summary; summary slots start as
            // NEWLINE, the last one as empty.
            arrDetailsArea = new String[] {
                    m_translatableBundle.getMessage(IDI18N_DOWNLOAD_STATUS_LABEL),
                    FiltersDetailsPanel.NEWLINE + "",
                    m_translatableBundle.getMessage(IDI18N_VERIF_STATUS_LABEL),
                    FiltersDetailsPanel.NEWLINE + "",
                    m_translatableBundle.getMessage(IDI18N_DATE_LABEL),
                    ""
            };
        } else {
            // Four slots without the verification pair, so the date summary moves to index 3.
            arrDetailsArea = new String[] {
                    m_translatableBundle.getMessage(IDI18N_DOWNLOAD_STATUS_LABEL),
                    FiltersDetailsPanel.NEWLINE + "",
                    m_translatableBundle.getMessage(IDI18N_DATE_LABEL),
                    ""
            };

        }
        return arrDetailsArea;
    }

    @Override
    public String getUserProfileKey() {
        // Key under which saved filter profiles are stored in the user profile.
        return UP_VERIFY_CONFIG_FILTER;
    }

    public ColumnViewUserProfile getCvUP() {
        // Takes a snapshot of the table's current column layout into a new profile object.
        ColumnViewUserProfile colViewUserProfile = new ColumnViewUserProfile();
        colViewUserProfile.updateAll(m_statusesTable);
        return colViewUserProfile;
    }

    @Override
    public void setCvUP(ColumnViewUserProfile newCvUserProfile) {
        // Replaces the column view and reinstalls the model so the table rebuilds its columns from
        // it.
        m_columnViewUP = newCvUserProfile;
        m_statusesModel.setColumnViewUserProfile(m_columnViewUP);
        // Row height and widths are applied after the model is reinstalled.
        m_statusesTable.setModel(m_statusesModel);
        m_statusesTable.setRowSize(m_columnViewUP.getRowHeight());
        m_statusesTable.setColumnsPreferredWidth(m_columnViewUP.getArrayColumnWidth());
        
    }

    @Override
    public void addListnersOnTables() {
        // The manager is not kept in a field; it stays in use through the listeners it registers.
        new TableModificationManager(this.m_comCurrentFilterPanel, this.m_statusesTable);
    }

    @Override
    public String getDefaultProfile() {
        // Profile names map to values in the user profile; the "DefaultProfile" entry names the
        // profile applied by default.
        Map<String, String> filtersMap = (Map<String, String>) m_host.getUP(this.getUserProfileKey(), new HashMap<String, String>());
        // Returns null when no default profile has been saved.
        return filtersMap.get("DefaultProfile");
    }
 
    /**
     * Logs the specified exception and hands it to the application context.
     * 
     * @param ex
     *            the exception which occured
     */
    @Override
    public void handleException(Exception ex) {
        // Logs the message at debug level, sends the exception to the log console, then passes it
        // to the application context.
        debug(ex.getMessage());
        logEvent(ex);
        ApplicationContext.handleException(ex);
    }

    @Override
    public void applyProfile(Component actionHolder, String sProfileName) {
         // Profile application is handled entirely by the filters frame, which then reports the
         // resulting fdp through filtersChanged.
         m_modifyVerifyFiltersFrame.applyProfile(sProfileName);
        
    }

    /**
     * actionHolder must be an IFiltersFrame; it opens itself with the given profile name.
     */
    @Override
    public void createFilter(Component actionHolder, String sProfileName) {
        ((IFiltersFrame) actionHolder).showMe(sProfileName);
    }

    /**
     * Saving is delegated to the frame passed as actionHolder, which must be an IFiltersFrame.
     */
    @Override
    public void saveProfile(Component actionHolder, String oldProfileName, String newProfileName, boolean bThisIsDefaultProfile) throws Exception {
        ((IFiltersFrame) actionHolder).saveProfile(oldProfileName, newProfileName, bThisIsDefaultProfile);
        
    }

    /**
     * @return FilterList
     */
    @Override
    public List<String> getDefinedProfilesNames() {
        Map<String, String> filtersMap;
        // An empty map is used when the user has no saved profiles, giving an empty list.
        filtersMap = (Map<String, String>) m_host.getUP(this.getUserProfileKey(), new HashMap<String, String>());
        List<String> filterList = new LinkedList<String>();
        // Lists every key in the stored profile map.
        filterList.addAll(filtersMap.keySet());
        return filterList;
    }

    /**
     * @return m_comCurrentFilterPanel
     */
    @Override
    public FiltersManager getFiltersManager() {
        // The filter panel manager created in getRightPanel; null before the GUI is built.
        return m_comCurrentFilterPanel;
    }

    /**
     * @return tree panel in park tab
     */
    public MasterPane getTreePanel() {
        // Gives access to the tree pane, e.g. for reading checked devices from outside.
        return m_masterPane;
    }
}
