package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CompositeIcon;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NTabbedPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.VTextIcon;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFdp;
import com.lordevik.tt.genSrv.Components.filter.FilterSummaryPanel;
import com.lordevik.tt.genSrv.Components.filter.FiltersDetailsPanel;
import com.lordevik.tt.genSrv.Components.filter.FiltersManager;
import com.lordevik.tt.genSrv.Components.filter.IFilterSummary;
import com.lordevik.tt.genSrv.Components.filter.IFiltersFrame;
import com.lordevik.tt.genSrv.Components.filter.ISummaryPanel;
import com.lordevik.tt.genSrv.Components.filter.ISupervisorFiltersManager;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.TableModificationManager;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IResultDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.JDisplayPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.UserTableData;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ConfigColumnTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.IPurgeableHost;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * SupervisionScreen is the base class of a table panel where the
 * number of end points is assumed to be small enough to allow membership
 * feasible based on a jtree based widget.
 *
 * The generic type T indicates the entry row type for the JTable
 */
public abstract class SupervisionScreen<T extends Serializable> extends JPanel implements ISupervisorFiltersManager,IResultDisplayHost,IFilterSummary {

    private static final long serialVersionUID = 1L;

    protected static final String IDI18N_FILTER_BUTTON="filter.button";
    protected static final String IDI18N_FILTER_APPLY_BUTTON="filter.applySettings";
    protected static final String IDI18N_FILTER_FRAME_TITLE="filter.title";
    protected static final String IDI18N_FILTER_SUMMARY="filter.summaryTitle";
    protected static final String IDI18N_MEMBER_LABEL = "memberFilterLabel";
    protected static final String IDI18N_DATE_LABEL = "dateFilterLabel";

    protected static final String IDI18N_STATE_LABEL  = "stateFilterLabel";
    protected static final String IDI18N_CATEGORY_LABEL = "categoryFilterLabel";
    protected static final String IDI18N_MNU_LABEL = "mnuLabel";  //Modify the number of events returned by the server


    protected static final String IDI18N_TAB_LOADING_ICON = "tab.loading.ico";


    private TranslatableBundle m_translatableBundle;

    // Positions of the filter texts in the details area
    private final static int MEMBER_TEXT_POSITION=1;

    private final static int DATE_TEXT_POSITION=3;

    private final static int STATE_TEXT_POSITION=5;

    private final static int CATEGORY_CURRENT_TEXT_POSITION=7;

    // Current Filter frame, implemented on the super class of the Supervisor
    private ModifyFiltersFrame<? extends SupervisionScreen<T>> m_modifyFiltersFrame;
    private FilterSummaryPanel m_filterSummaryPanel;


    // tablePanel
    private JDisplayPanel m_tablePanel;
    private ISupervisorDisplayHost m_host;

    private FiltersManager m_filtersManager;

    private IFdp m_dynamicFDP;
    private IFdp m_memberFdp=new AcceptNothingFdp();

    private QueryOptions m_format=new QueryOptions();
    private UserTableData m_userTable;
    private GenericTableModel m_modelCurrent;//permanent
    private ColumnViewUserProfile m_activeColomnView;
    private PkfsColumnFactory m_colfactory;
    // Keeps a copy of the currently displayed details area
    protected String[] m_arrCurrentDetailsArea=null;
    private PropertyReader m_propertyReader;

    /**
     * tabbed pane this component is attached to
     */
    protected I18NTabbedPane m_subTabbedPane;
    /**
     * index of this component into the tabbed pane
     */
    private int m_tabIndex;
    private CompositeIcon m_notLoadingIcon;
    private CompositeIcon m_LoadingIcon;


    /**
     * Inits the UI from the special methods the different subscreens can specify at initialisation.
     */
    private void initUI() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 1));
        setOpaque(true);

        // The filters frame, column factory and table data must exist before FiltersManager is
        // built, since it takes the frame and applies the default profile right away.
        m_modifyFiltersFrame=getModifyFiltersFrameImpl();
        m_colfactory=this.getColumnfactoryImpl();
        m_modelCurrent = new GenericTableModel(m_colfactory,null);
        m_modelCurrent.setTranslatableBundle(getMessageBundle(),null);
        m_tablePanel=new JDisplayPanel(getTableView(),getCurrentTableData().getUserAction());

        // Details area : will contain label for current UserFilter, labels of each
        // visible filter frame
        try {
            // If the details array cannot be built, the error is reported and the summary panel
            // stays null for FiltersManager.
            m_arrCurrentDetailsArea = initArrayOfDetailsArea();
            m_filterSummaryPanel =new FilterSummaryPanel(m_arrCurrentDetailsArea);
        } catch (Exception e) {
            handleException(e);
        }
        m_filtersManager =new FiltersManager(this, m_filterSummaryPanel,null,m_modifyFiltersFrame);
        add(m_filtersManager.getCommonFilterPanel(), BorderLayout.NORTH);
        m_filtersManager.applyDefaultProfile();




        getModelCurrent().setTranslatableBundle(getMessageBundle(), null);
        // A stored column layout under getUPColumnsKey wins; otherwise the factory's preferred
        // columns are used with 20.
        m_activeColomnView=(ColumnViewUserProfile)getUserProfile(getUPColumnsKey(),null);
        if (m_activeColomnView==null) {
            m_activeColomnView=new ColumnViewUserProfile(m_colfactory.getPreferredColumnMethods(),20);
        }
        getModelCurrent().setColumnViewUserProfile(m_activeColomnView);


        add(m_tablePanel, BorderLayout.CENTER);
        addListnersOnTables();
    }


    /**
     * Called by level above in hierarchy after the system has been shut down.  Gives an opportunity
     * for last-minute persistence of profile data (e.g. column sizing).
     */
    public void exit() {
        // Captures the current table widths and heights before saving them to the user profile.
        m_activeColomnView.updateAll(getTableView());
        getHost().getHostModuleApplet().putUP(getUPColumnsKey(), m_activeColomnView);
    }


    public Object getUserProfile(Object key,Object defaultValue) {
        return getHost().getUserProfile(key,defaultValue);
    }


    public void logEvent(Throwable t) {
        getHost().getHostModuleApplet().logEvent(t);
    }


    protected void setDynamicFDP(IFdp dynamicFDP) {
        m_dynamicFDP = dynamicFDP;
    }


    /**
     * Gets a TranslatableBundle containing the I18N messages for the screen (hopefully the same
     * one than the one used for column labels & all...).
     *
     * @return a non null instance.
     */
    protected abstract TranslatableBundle getMessageBundleImpl();



    protected abstract String getUPColumnsKey();



    /**
     * Gets the Column factory to be used by the screen.
     *
     * @return a non null instance.
     */
    protected abstract PkfsColumnFactory getColumnfactoryImpl();


    protected PkfsColumnFactory getColumnfactory() {
        return m_colfactory;
    }




    /**
     * All filters are combined with AND: member selection, dynamic filter, then the host's
     * permanent filter.
     */
    public CompositeFdp getCurrentCompositeFdp() {
        List<IFdp> fdpList=this.getMemberAndDynamicFdp();
        fdpList.add(getPermanentFdp());
        return getCompositeFdp(fdpList);
    }


    /**
     * Same as the current filter without the permanent part, giving only what the user chose.
     */
    public CompositeFdp getCurrentDynamicFdp() {
        List<IFdp> fdpList=getMemberAndDynamicFdp();
        return getCompositeFdp(fdpList);
    }


    /**
     * Returns a fresh mutable list each time, so callers may append to it; the dynamic entry may
     * be null.
     */
    private List<IFdp> getMemberAndDynamicFdp() {
        List<IFdp> fdpList = new ArrayList<IFdp>();
        fdpList.add(m_memberFdp);
        fdpList.add(m_dynamicFDP);
        return fdpList;
    }


    protected IFdp getDynamicFdp() {
        return m_dynamicFDP;
    }


    /**
     * Without filters assigned by the host this falls back to accept-all, so the permanent part
     * never narrows the result on its own.
     */
    public IFdp getPermanentFdp() {
        IFdp result=getHost().getUserAssignedFdps();
        if (result==null) {
            result=new AcceptAllFdp();
        }
        return result;
    }



    /**
     * Null entries are skipped, so an unset dynamic filter adds no constraint; when every entry is
     * null the result accepts everything instead of being an empty AND.
     */
    protected CompositeFdp getCompositeFdp(List<IFdp> fdpList) {
        AndFdp compositeFdp = new AndFdp();
        for (IFdp fdp : fdpList) {
            if (fdp!=null) {
                compositeFdp.addFdp(fdp);
            }
        }
        //to avoid user filtering all his authorized elements

        if (compositeFdp.getMembers().isEmpty()) {
            compositeFdp.addFdp(new AcceptAllFdp());
        }
        return compositeFdp;
    }


    /**
     * Gets a copy of the full element collection of the current table model, so the caller
     * can work on it without affecting the model.
     *
     * @return a non null (maybe empty) collection.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })

    protected final Collection<T> getFilteredModel() {
        // The model's elements are copied into a new list; the elements are not copied.
        Collection<T> coll = new ArrayList<T>();

        for (Object o : this.getModelCurrent().getFullElementCollection()) {

            coll.add((T) o);
        }

        return coll;
    }


    /**
     * Common init method for branch initialisation
     *
     * @param host   the display host of this screen
     * @param pr not null
     */
    public void init(ISupervisorDisplayHost host, PropertyReader pr) {
        // Host and reader must be set before initUI, which reads both through getHost and
        // getPropertyReader.
        m_host = host;
        m_propertyReader = pr;
        try {
            // A missing or invalid max-count property gives a limit of 2000 results.
            m_format.setResultCountMax(getPropertyReader().getAsInteger(getMaxCountKey(), 2000));
        } catch (InvalidPropertyException e) {
            m_format.setResultCountMax(2000);
        }
        initUI();
        initMenu();
    }


    /**
     * Defines the menu option to be added
     */
    protected void initMenu() {
        ConfigColumnTableAction modifyColumns;
        modifyColumns = new ConfigColumnTableAction(getHost().getHostModuleApplet(),getActionConfigKey(),getTableView(),getCvUP());
        getMenu().addAction(modifyColumns);
    }


    /**
     * localisation key for the action Configure columns
     *
     * @return a non null string transtalable by the screen message bundle.
     */
    protected abstract String getActionConfigKey();


    protected abstract String getMaxCountKey();


    public QueryOptions getFormat() {
        return m_format;
    }


    /**
     * Instantiates the FiltersFrameImpl for the current subscreen
     */
    // have to return FiltersFrame<? extends SupervisorScreen>,subclasses
    // will have to return the type to something cast-able in FiltersFrame
    protected abstract ModifyFiltersFrame<? extends SupervisionScreen<T>> getModifyFiltersFrameImpl();



    protected abstract String getFilterFrameIDI18NKey();


    /**
     * Specifies the Panel that sould display filters summary info to the user
     */
    protected abstract ISummaryPanel getSummaryPanelImpl();


    /**
     * Builds the initial text lines of the filter summary details area.
     */
    protected abstract String[] initArrayOfDetailsArea();


    protected GenericTableModel getModelCurrent() {
        return m_modelCurrent;
    }


    protected void setActiveColomnView(ColumnViewUserProfile activeColomnView) {
        this.m_activeColomnView = activeColomnView;
    }


    protected FilterSummaryPanel getFilterSummaryPanel() {
        return m_filterSummaryPanel;
    }


    protected void setFilterSummaryPanel(FilterSummaryPanel filterSummaryPanel) {
        m_filterSummaryPanel = filterSummaryPanel;
    }


    protected  IFiltersFrame getModifyFiltersFrame() {
        return m_modifyFiltersFrame;
    }


    protected void setModifyFiltersFrame(ModifyFiltersFrame<SupervisionScreen<T>> modifyFiltersFrame) {
        m_modifyFiltersFrame = modifyFiltersFrame;
    }


    protected JDisplayPanel getTablePanel() {
        return m_tablePanel;
    }


    protected void setTablePanel(JDisplayPanel tablePanel) {
        m_tablePanel = tablePanel;
    }


    public void updateEventPriorityAndDuration(List<EventCategory> list) {
    // nothing done by default, see subclass implementation
    }


    protected abstract Collection<T> getModelFor(CompositeFdp fdp,QueryOptions qo);

    /**
     * The query runs on the calling thread and only the model update is posted to the event
     * thread; screenUpdateDone runs in the finally, so the busy tint and loading icon are cleared
     * even when getModelFor throws, possibly before the posted update has run.
     */
    protected final void refreshModel() {
        try {
            Collection<T> coll=getModelFor(getCurrentCompositeFdp(),getFormat());

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getModelCurrent().updateElements(coll);
                    // Row 0 is selected only when the table has rows, since changeSelection on an
                    // empty model has no cell to select.
                    if (m_userTable.getTableView().getModel().getRowCount()>0) {
                        m_userTable.getTableView().changeSelection(0, 0, false, false);
                    }
                }
            });
        } finally {
            screenUpdateDone();
        }
    }


    /**
     * For items present in the filtered list, count how many are in enabled/disabled state.
     *
     * @param elements never null, e.g. full data collection.
     * @return the counts computed by the subscreen
     */
    protected abstract Map<Integer,Integer> calculateFilteredModelCounts(Collection<T> elements);


    public void addListnersOnTables() {
        new TableModificationManager(m_filtersManager, getTableView());
    }




    public void applyProfile(Component  actionHolder,String sProfileName) {
        m_modifyFiltersFrame.applyProfile(sProfileName);
    }




    public void createFilter(Component actionHolder,String sProfileName) {
         ((IFiltersFrame)actionHolder).showMe(sProfileName);

    }



    public ColumnViewUserProfile getCvUP() {
        // on stocke les param de la table
        ColumnViewUserProfile  colViewUserProfile =  new ColumnViewUserProfile();

        colViewUserProfile.updateAll(getTableView());
        return colViewUserProfile;
    }


    public  String getDefaultProfile()  {

        // Without a stored profile map, an empty map is used and null is returned.
        Map<String, Object > filtersMap = (Map<String,Object >)getHost().getUserProfile(getUserProfileKey(),new HashMap<String,Object>());
        return (String)filtersMap.get("DefaultProfile");
     }





    public  List<String>  getDefinedProfilesNames() {
        Map<String, Object > filtersMap = (Map<String,Object >)getHost().getUserProfile(getUserProfileKey(),new HashMap<String,Object>());

        List<String> filterList = new LinkedList<String>();

         // The profile names are the keys of the stored map, so any key, including
         // "DefaultProfile", shows up as a name.
         filterList.addAll(filtersMap.keySet());
         return filterList;
     }



     public FiltersManager getFiltersManager(){
        return m_filtersManager;
     }



     public abstract String  getUserProfileKey();





     public void updateDetailsArea(FilterSummaryPanel fltSummary,String[] arrDetailsArea){
         try {
            fltSummary.updateDetailsArea(arrDetailsArea);
         } catch (Exception e){
            this.handleException(e);
         }
     }

     public void handleException(Exception ex){
        debug(ex.getMessage(),Log.EXCEPTION,this);
        ApplicationContext.handleException(ex);
     }


    public void saveProfile(Component  actionHolder,String oldProfileName,String newProfileName,boolean bThisIsDefaultProfile)throws Exception{
        ((IFiltersFrame)actionHolder).saveProfile(oldProfileName,newProfileName,bThisIsDefaultProfile);

    }

    public void setCvUP(ColumnViewUserProfile newCvUserProfile ) {
        this.m_activeColomnView=newCvUserProfile;
        this.setCurrentTableUP(m_activeColomnView);
    }


    public void updateCurrentDateFilterSummary(String summary) {
            // The details array holds labels and texts at alternating positions; member, date,
            // state and category texts go at 1, 3, 5 and 7, so initArrayOfDetailsArea must return
            // at least 8 entries.
            m_arrCurrentDetailsArea[DATE_TEXT_POSITION] = summary+FiltersDetailsPanel.NEWLINE;
            updateDetailsArea(getFilterSummaryPanel(),m_arrCurrentDetailsArea);
            }


    public void updateCategoryFilterSummary(String summary) {
        //TODO  Check if category is a property

        m_arrCurrentDetailsArea[CATEGORY_CURRENT_TEXT_POSITION] = summary;

        updateDetailsArea(getFilterSummaryPanel(),m_arrCurrentDetailsArea);
    }


    public  void updateCurrentStateFilterSummary(String summary) {

        m_arrCurrentDetailsArea[STATE_TEXT_POSITION] = summary+FiltersDetailsPanel.NEWLINE;
        updateDetailsArea(getFilterSummaryPanel(),m_arrCurrentDetailsArea);
    }

    public void updateMemberFilterSummary(String summary) {
            m_arrCurrentDetailsArea[MEMBER_TEXT_POSITION] = summary+FiltersDetailsPanel.NEWLINE;
            updateDetailsArea(getFilterSummaryPanel(),m_arrCurrentDetailsArea);
         }



    public ISupervisorDisplayHost getHost() {
        return m_host;
    }


    /**
     * Gets the Property reader for the current screen, as given at init.
     *
     * @return the property reader, null before init
     */
    public PropertyReader getPropertyReader() {
        return this.m_propertyReader;
    }



    public UserTableData getCurrentTableData()
    {

        // Created on first use, because initUI asks for the table data before any other setup.
        if (m_userTable == null)
        {
            m_userTable=this.getUserTableImpl();
        }
        return m_userTable;
    }



    protected abstract UserTableData getUserTableImpl();


    protected JTableView getTableView() {
        return this.getCurrentTableData().getTableView();
    }




    public void notifyCurrentFDPChanged(IFdp fdp) {
        setDynamicFDP(fdp);
        refreshModel();
    }

    /**
     * No purge host unless a subclass provides one.
     */
    protected IPurgeableHost getPurgeableHost() {
        return null;
    }




    public void setCurrentTableUP(ColumnViewUserProfile colomnView) {

        // Stops the updating of the filters summary while profile data is
        // read (for optimisation purpose)
        getFiltersManager().setProfileBeingApplied(true);

        //table model refresh
        getModelCurrent().setColumnViewUserProfile(colomnView);
        getTableView().setModel(getModelCurrent());

        getTableView().setRowSize(colomnView.getRowHeight());

        getTableView().setColumnsPreferredWidth(colomnView.getArrayColumnWidth());

        //show filters summary update (for optimisation purpose)
        getFiltersManager().setProfileBeingApplied(false);
    }


    public TranslatableBundle getMessageBundle() {
        // Created on first use and kept for the life of the screen.
        if (m_translatableBundle==null) {
            m_translatableBundle=getMessageBundleImpl();
        }
        return m_translatableBundle;
    }


    public String getMessage(String  key) {
        return getMessageBundle().getMessage(key);
    }


    /**
     * Asks the host (and world) to log something as it thinks it's a good idea.
     *
     * @param s The message to log
     * @param level The category the message belongs to
     * @param caller The object than is requesting the log opearation
     */
    public void debug(String s, LogLevel level, Object caller) {
        getHost().debug(s, level, caller);
    }

    public void notifyTreeSelectionChanged( Collection<IExTreeNode> e ) {
        // The loading state starts here and ends in refreshModel.
        screenUpdateInProgress();
        updateCallbacks(e);
        refreshModel();
    }


    /**
     * Must be called before the screen shows the loading state; until then screenUpdateInProgress
     * and screenUpdateDone do nothing.
     */
    protected final void setTabbedPane(I18NTabbedPane tabbedPane,String I18NtabIcon,int tabIndex) {
        m_subTabbedPane= tabbedPane;
        m_tabIndex=tabIndex;
        VTextIcon textIcon=new VTextIcon(m_subTabbedPane,getCurrentTableData().getLabel(),2);
        // Both icons share the same vertical text label and differ only by the image.
        m_notLoadingIcon=new CompositeIcon(m_host.getImage(I18NtabIcon),textIcon);
        m_LoadingIcon=new CompositeIcon(m_host.getImage(IDI18N_TAB_LOADING_ICON),textIcon);
    }


    private void screenUpdateInProgress() {
        if (m_subTabbedPane!=null) {
            // The tab's component must be a JRootPane, because its glass pane is shown to block
            // input while loading.
            m_subTabbedPane.setIconAt(m_tabIndex,m_LoadingIcon);
            ((JRootPane)m_subTabbedPane.getComponentAt(m_tabIndex)).getGlassPane().setVisible(true);
        }
    }


    private void screenUpdateDone() {
        if (m_subTabbedPane!=null) {
            ((JRootPane)m_subTabbedPane.getComponentAt(m_tabIndex)).getGlassPane().setVisible(false);
            m_subTabbedPane.setIconAt(m_tabIndex,m_notLoadingIcon);
        }
    }


    /**
     * Only rebuilds m_memberFdp and the member summary; the new filter takes effect at the next
     * getCurrentCompositeFdp call. A null collection selects nothing.
     */
    protected void updateCallbacks(Collection<IExTreeNode> e) {
        // the changes made in this function will be taken into account by future call
        // to getCurrentCompositeFdp(). so no updates ...
        // this method define the default memberFDP behavior

        if (e == null) {
             m_memberFdp = new AcceptNothingFdp();
            updateMemberFilterSummary("");
            return;
        }

        m_memberFdp=new OrFdp();

        StringBuffer selection = new StringBuffer("");


        // A null node makes the whole selection accept nothing and stops the loop, so labels after
        // it are not added to the summary.
        for (IExTreeNode element : e) {
            if (element == null)
            {
                m_memberFdp = new AcceptNothingFdp();
                break;
            }
            Member m = element.getMember();


            // A root with no children adds a part that selects nothing to the OR built so far.
            if (m.isA(Root.class)) {
                if (element.getChildCount() == 0) {
                    ((OrFdp)m_memberFdp).addFdp(new AcceptNothingFdp());
                } else {
                    // A root with children is matched by an accept-all member filter rather than
                    // by listing each member.
                    MemberFDP fdp = new MemberFDP();
                    fdp.setAcceptAll(true);
                    ((OrFdp)m_memberFdp).addFdp(fdp);
                }
            } else {
            //
            // add to the list and consult
            //
            MemberFDP memberFDP = new MemberFDP();
            memberFDP.add(m);

            ((OrFdp)m_memberFdp).addFdp(memberFDP);

            }

            // A label that throws shows as "???" so one bad member does not break the summary.
            try
            {
                selection.append(" ");
                selection.append(m.getLabel());
            }
            catch (Exception e1)
            {
                selection.append(" ???");
            }

            selection.append(",");
        }

        // remove last comma, if any
        int lastComma = selection.lastIndexOf(",");
        if (lastComma >= 0) {
            selection.deleteCharAt(lastComma);
        }

        this.updateMemberFilterSummary(selection.toString());
    }


    protected void setHost(ISupervisorDisplayHost host) {
        this.m_host = host;
    }

}
