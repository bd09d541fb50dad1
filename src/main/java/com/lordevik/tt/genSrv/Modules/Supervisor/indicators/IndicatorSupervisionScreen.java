/*
 * Keeps a map from member id to the set of indicators received for that member, and shows in a
 * table the sets that pass the current filter. The map is built lazily from the data provider
 * using the permanent filter, rebuilt when the tree changes, and patched in place when new
 * indicators arrive, all under one lock object. After each patch the filtered collection is pushed
 * to the table model on the Swing event thread, and a map of member and ancestor states is sent to
 * the host tree. notifyEndOfInit registers the provider callbacks and then publishes the first
 * states.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.DefaultFdpResolver;
import com.lordevik.tt.genSrv.Components.filter.FiltersDetailsPanel;
import com.lordevik.tt.genSrv.Components.filter.ISummaryPanel;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Supervisor.ModifyFiltersFrame;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.UserTableData;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ExportTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PrintTableAction;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class IndicatorSupervisionScreen extends SupervisionScreen<IndicatorsSet>
        implements IIndicSupervisorDataProviderHost, IIndicResultDisplayHost {
    private static final long serialVersionUID = 1L;

    private static final String IDI18N_CURRENT_INDICATORS = "currentIndicators";
    private static final String IDI18N_ACTION_CONFIG_CURRENT_TABLE = "actionConfigCurrentTable.indicator";
    private static final String IDUP_TABLE_CURRENT_COLUMNS = "IDUP_INDICATORS_CURRENT_COLUMNS";
    private static final String IDUP_INDIC_SUPERVISOR_FILTER = "IDUP_INDIC_SUPERVISOR_FILTER";
    private static final String IDI18N_NORMAL_STATE = "state.normal";
    private static final String IDI18N_WARNING_STATE = "state.warning";
    private static final String IDI18N_ERROR_STATE = "state.error";
    private static final String IDI18N_NO_VALUES_STATE = "state.noValue";
    private static final String IDINI_MAX_HORO_DISPLAY = "maxHoroDisplay";
    /**
     * Created on first use by getDataProvider; exit disposes its connection and clears it, so a
     * later call builds a new provider.
     */
    private IndicSupervisorDataProvider m_dataProvider;
    /**
     * Member id to IndicatorsSet; null until first read through getAllPermanentIndicSetMap, and
     * every access in this class happens while holding m_allIndicSetMapBlock.
     */
    private Map<Integer, IndicatorsSet> m_allIndicSetMap;
    private Object m_allIndicSetMapBlock = new Object();
    /**
     * Static, so one menu is shared by all instances; it is created on the first getMenu call.
     */
    private static MenuContainer g_menu;

    public IndicatorSupervisionScreen() {
        super();
        // IndicState values are enum constants shared by every user of the enum, so each new
        // screen overwrites their display text with its own translations.
        initStatesTranslations();
    }

    @Override
    protected String getFilterFrameIDI18NKey() {
        return "filter.title";
    }

    @Override
    protected TranslatableBundle getMessageBundleImpl() {
        return new TranslatableBundle(IndicatorSupervisionScreen.class);
    }

    @Override
    protected Map<Integer, Integer> calculateFilteredModelCounts(Collection<IndicatorsSet> l_c) {
        // Counts sets per integer value of their global state; for example, three sets whose
        // states give 0, 0 and 2 produce {0=2, 2=1}.
        Map<Integer, Integer> l_map = new HashMap<Integer, Integer>();
        for (IndicatorsSet i_is: l_c) {
            Integer l_i = i_is.getGlobalState().getIntValue();
            Integer l_v = l_map.get(l_i);
            l_map.put(l_i, l_v == null ? 1 : l_v.intValue() + 1);
        }
        return l_map;
    }

    @Override
    protected String getActionConfigKey() {
        return IDI18N_ACTION_CONFIG_CURRENT_TABLE;
    }

    @Override
    protected PkfsColumnFactory getColumnfactoryImpl() {
        return new IndicColumnFactory();
    }

    @Override
    protected String getMaxCountKey() {
        return IDINI_MAX_HORO_DISPLAY;
    }

    @Override
    protected Collection<IndicatorsSet> getModelFor(CompositeFdp currentCompositeFdp, QueryOptions format) {
        // The filtered map is rebuilt on every call, so callers get a fresh collection, but the
        // IndicatorsSet objects in it are the same ones held in the permanent map.
        return getAllIndicSetMap(currentCompositeFdp, format).values();
    }

    @Override
    protected ModifyFiltersFrame<? extends SupervisionScreen<IndicatorsSet>> getModifyFiltersFrameImpl() {
        return new ModifyIndicatorsFiltersFrame(getMessage(getFilterFrameIDI18NKey()), getMessageBundle(), this,
                getUserProfileKey());
    }

    @Override
    protected ISummaryPanel getSummaryPanelImpl() {
        return new IndicSummaryPanel(this, true);
    }

    @Override
    protected String getUPColumnsKey() {
        return IDUP_TABLE_CURRENT_COLUMNS;
    }

    @Override
    public String getUserProfileKey() {
        return IDUP_INDIC_SUPERVISOR_FILTER;
    }

    @Override
    protected UserTableData getUserTableImpl() {
        String strCurrent = getMessage(IDI18N_CURRENT_INDICATORS);

        // Renderers are chosen by column class, so each model column type below gets its own
        // display.
        JTableView m_jtaCurrentIndicators = new JTableView(getModelCurrent(), strCurrent);
        m_jtaCurrentIndicators.setDefaultRenderer(IndicObject.class, new IndicRenderer(getMessageBundle()));
        m_jtaCurrentIndicators.setDefaultRenderer(GlobalState.class, new GlobalStateRenderer());
        m_jtaCurrentIndicators.setDefaultRenderer(Date.class, new PkfDateCellRenderer());
        m_jtaCurrentIndicators.setDefaultRenderer(PnDDate.class, new PkfDateCellRenderer());

        ArrayList<ActionHandler> currentActions = new ArrayList<ActionHandler>();
        currentActions.add(new PrintTableAction(getHost().getHostModuleApplet(), m_jtaCurrentIndicators));
        currentActions.add(new ExportTableAction(getHost().getHostModuleApplet(), m_jtaCurrentIndicators));

        return new UserTableData(strCurrent, m_jtaCurrentIndicators, currentActions);
    }

    @Override
    protected String[] initArrayOfDetailsArea() {
        // Labels alternate with separators; the trailing empty string follows the last label,
        // where no new line is wanted.
        String[] arrDetailsArea = { getMessage("memberFilterLabel"), "" + FiltersDetailsPanel.NEWLINE,
                getMessage("dateFilterLabel"), "" + FiltersDetailsPanel.NEWLINE, getMessage("stateFilterLabel"), "" };
        return arrDetailsArea;
    }

    @Override
    public void updateCategoryFilterSummary(String summary) {
    }

    @Override
    public void updateCurrentIndicators(Collection<IIntIndicator> extIndicatorsCollection) {
        synchronized (m_allIndicSetMapBlock) {
            Map<Integer, IndicatorsSet> permanentIndicSetMap = getAllPermanentIndicSetMap();
            // Each incoming indicator replaces any indicator of the same class already in its
            // member's set; if a set holds indicators of classes A and B and a new A arrives, the
            // old A is dropped and B stays. An unknown member gets a new set.
            for (IIntIndicator element : extIndicatorsCollection) {
                Integer l_i = element.getUniqueDeviceId();
                Class<? extends IIntIndicator> l_c = element.getClass();
                IndicatorsSet set = permanentIndicSetMap.get(l_i);
                if (set == null) {
                    set = new IndicatorsSet(l_i, this);
                    permanentIndicSetMap.put(l_i, set);
                } else
                    set.removeIndicator(l_c);
                set.add(element);
            }
            // The filtered collection is computed on this thread while the lock is held; only the
            // table model update is deferred to the event thread, which uses the captured
            // collection.
            final Collection<?> l_coll = getModelFor(getCurrentCompositeFdp(), getFormat());
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getModelCurrent().updateElements(l_coll);
                }
            });
            // The tree is notified while the lock is still held, so the states match the map just
            // patched.
            getHost().notifyTreeIndicatorsChanged(buildMapOfIndicStates(permanentIndicSetMap));
        }
    }

    private Map<Integer, IndicatorsSet> getAllPermanentIndicSetMap() {
        // The first call runs a provider query through createMapOfIndicatorSets.
        if (m_allIndicSetMap == null) {
            createMapOfIndicatorSets();
        }
        return m_allIndicSetMap;
    }

    @Override
    public void notifyTreeModified() {
        synchronized (m_allIndicSetMapBlock) {
            // Replaces the whole map with a fresh query result, dropping any sets built from
            // earlier updates.
            createMapOfIndicatorSets();
        }
        // refreshModel runs after the lock is released.
        refreshModel();
    }

    @Override
    public MenuContainer getMenu() {
        if (g_menu == null) {
            g_menu = new MenuContainer("mnuLabel");
        }
        return g_menu;
    }

    @Override
    public void notifyEndOfInit() {
        // Callbacks are registered before the initial states are read, so updates that arrive in
        // between are applied under the same lock.
        getDataProvider().initCallbacks();
        // Read under the same lock as updateCurrentIndicators, which may already be running.
        synchronized (m_allIndicSetMapBlock) {
            getHost().notifyTreeIndicatorsChanged(buildMapOfIndicStates(getAllPermanentIndicSetMap()));
        }
    }

    @Override
    public void notifyTreeHighlightChanged(Member member) {
    }

    @Override
    public Map<IndicValueId, IndicStateThresholdValues> getAllIndicThresholdValues(int memberId, boolean inherit) {
        // Any exception, including a null provider when its construction failed, is logged and
        // turns into a null result.
        Map<IndicValueId, IndicStateThresholdValues> allIndicThresholdValues = null;
        try {
            allIndicThresholdValues = getDataProvider().getAllIndicStateThresholds(memberId, inherit);
        } catch (Exception e) {
            debug(e.toString(), Log.EXCEPTION, this);
            logEvent(e);
        }
        return allIndicThresholdValues;
    }

    @Override
    public Collection<IndicState> getStates() {
        return Arrays.asList(IndicState.values());
    }

    private void initStatesTranslations() {
        IndicState.NORMAL.setMessage(getMessage(IDI18N_NORMAL_STATE));
        IndicState.WARNING.setMessage(getMessage(IDI18N_WARNING_STATE));
        IndicState.ERROR.setMessage(getMessage(IDI18N_ERROR_STATE));
        IndicState.NO_VALUE.setMessage(getMessage(IDI18N_NO_VALUES_STATE));
    }

    @Override
    public String getCurrencySymboleOfDevice(int deviceId) {
        try {
            // Returns null after logging if the lookup fails, including when no fields exist for
            // the device.
            return GlobalCache.getInstance().getFieldsForDevice(deviceId).getCurrencySymbol();
        } catch (Exception e) {
            debug(e.toString(), Log.EXCEPTION, this);
            logEvent(e);
        }
        return null;
    }

    private HashMap<Integer, IndicState> buildMapOfIndicStates(Map<Integer, IndicatorsSet> allIndicSetMap) {
        HashMap<Integer, IndicState> allGlobalIndicators = new HashMap<Integer, IndicState>();
        // Outside expert mode the tree receives an empty map.
        if (((SelririaLoginContext) Main.g_login).isExpertMode()) {
            for (Map.Entry<Integer, IndicatorsSet> mapEntry : allIndicSetMap.entrySet()) {
                int memberID = (int) mapEntry.getKey();
                IndicState globalState = mapEntry.getValue().getGlobalState();
                // An entry for this member may already exist from a descendant's climb; the state
                // later in enum order wins.
                IndicState ownState = allGlobalIndicators.get(memberID);
                if (ownState == null || ownState.compareTo(globalState) < 0) {
                    allGlobalIndicators.put(memberID, globalState);
                }
                try {
                    // A member with no node in the cache gets its own entry but no ancestor
                    // entries.
                    IExTreeNode node = GlobalCache.getInstance().getNode(memberID, null);
                    // The climb starts at the parent, so this loop only writes ancestor entries.
                    // The member's own entry is handled above.
                    if (node != null) {
                        node = (IExTreeNode) node.getParent();
                    }
                    // Each ancestor up to the root keeps the later of its stored state and this
                    // member's state; with member 5 under 3 under 1 and 5 in a given state,
                    // entries 3 and 1 take that state unless they already hold a later one.
                    while (node != null) {
                        /* Get the parent id of node: */
                        Integer parentID = Integer.parseInt(node.getMember().getId());
                        IndicState parentState = allGlobalIndicators.get(parentID);
                        /* Replace existing parent state only if priority of current child's state is higher. */
                        if (parentState == null || parentState.compareTo(globalState) < 0) {
                            allGlobalIndicators.put(parentID, globalState);
                        }
                        /* Move up one node */
                        node = (IExTreeNode) node.getParent();
                    }
                } catch (Exception e) {
                    // A failure, such as a non-numeric member id in parseInt, stops the climb for
                    // this member only; entries written so far remain, and no event is logged.
                    debug(e.getMessage(), Log.EXCEPTION, this);
                }
            }
        }
        return allGlobalIndicators;
    }

    public IndicSupervisorDataProvider getDataProvider() {
        // Stays null if construction throws, so the next call tries again.
        if (m_dataProvider == null) {
            try {
                m_dataProvider = new IndicSupervisorDataProvider(this);
            } catch (Exception e) {
                debug(e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }
        return m_dataProvider;
    }

    @Override
    public void exit() {
        super.exit();
        // Disposing happens after the superclass exit, and only if a provider was ever created.
        if (m_dataProvider != null) {
            m_dataProvider.disposeServiceConnection();
        }
        m_dataProvider = null;
    }

    private void createMapOfIndicatorSets() {
        // Uses the permanent filter rather than the current composite filter; narrowing to the
        // current filter happens later in getAllIndicSetMap.
        Collection<IIntIndicator> indicators = getAllCurrentIndicators(getPermanentFdp());
        // The field gets a new empty map before the loop, so a null provider result leaves an
        // empty map rather than the old one.
        m_allIndicSetMap = new HashMap<Integer, IndicatorsSet>();
        if (indicators != null) {
            for (IIntIndicator indic: indicators) {
                Integer memberId = indic.getUniqueDeviceId();

                IndicatorsSet indicSet = m_allIndicSetMap.get(memberId);
                if (indicSet == null) { /* First indicator of this member: create its set. */
                    indicSet = new IndicatorsSet(memberId, this);
                    m_allIndicSetMap.put(memberId, indicSet);
                }
                indicSet.add(indic);
            }
        }
    }

    private Collection<IIntIndicator> getAllCurrentIndicators(IFdp fdp) {
        // The current query options are passed along with the filter.
        return getDataProvider().retrieveCurrentIndic(fdp, getFormat());

    }

    private Map<Integer, IndicatorsSet> getAllIndicSetMap(CompositeFdp currentCompositeFdp, QueryOptions format) {
        Map<Integer, IndicatorsSet> currentIndicMap = new HashMap<Integer, IndicatorsSet>();
        // Holds the lock so the permanent map cannot be rebuilt or patched while it is being
        // filtered.
        synchronized (m_allIndicSetMapBlock) {
        Map<Integer, IndicatorsSet> allPermanentMap = getAllPermanentIndicSetMap();
        try {
            // The composite filter is resolved into a single filter on each call and applied to
            // every set.
            IFdpResolver resolver = new DefaultFdpResolver();
            IFilter filter = resolver.resolve(currentCompositeFdp);
            for (IndicatorsSet indicatorSet: allPermanentMap.values()) {
                if (filter.accept(indicatorSet)) {
                    currentIndicMap.put(indicatorSet.getUniqueDeviceId(), indicatorSet);
                }
            }
        } catch (Exception e) {
            // On failure the sets accepted before the exception are still returned, possibly none.
            debug(e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
        }
        }
        return currentIndicMap;
    }
}
