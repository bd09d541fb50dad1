/*
 * Shows each park as a tree of the preparable parameter types it allows, grouped under parent and
 * optional sub-parent category nodes, with each saved prepared configuration as a leaf, and edits
 * the selected item in an input controller beside the tree. initGUI first calls initTree, which
 * inserts every cached park with insertParkWithParams and then that park's saved configs with
 * updateParkSimpleConfigs. After that, add, remove, modify and park notifications keep the tree
 * model and several lookup maps in step. Tree selection, the add, copy, remove, purge and import
 * actions, and the InputListener save path pass configs between the input controller and the
 * remote config service connection. m_lastNode and m_saveConfigByDialog carry state from a
 * selection change to the save that follows it. The tree model and the id-to-config map are
 * static, so the static helpers at the end can query them from other code until exit clears the
 * model.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.BackgroundImageLabel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.LogoPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filter.DownloadFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.ModuleAppletSubScreen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Split-pane sub screen: the left component holds the tree and, outside shaper mode, a toolbar,
 * and the right component holds the editor under a title label.
 */
public class ConfigScreen extends ModuleAppletSubScreen {
    private static final long serialVersionUID = -8903618701095511627L;

    /**
     * Message keys are passed to the host's prompt dialogs and to the action handlers.
     */
    private static final String IDI18N_ERROR_CONFIG_SAVE = "ConfigScreen.error.configSave";

    private static final String IDI18N_ERROR_SELECTION = "ConfigScreen.error.selection";

    private static final String IDI18N_ERROR_EDITOR_DISPLAY = "ConfigScreen.error.editorDisplay";

    private static final String IDI18N_MENU_ADD_CONFIG = "ConfigScreen.menu.addConfig";

    /**
     * Despite its constant name, this key labels the copy action, which edits the selected config
     * in place unless it is queue-blocked, in which case it edits a renamed duplicate.
     */
    private static final String IDI18N_MENU_COPY_CONFIG = "ConfigScreen.menu.modifyConfig";

    private static final String IDI18N_MENU_REMOVE_CONFIG = "ConfigScreen.menu.removeConfig";

    private static final String IDI18N_ERROR_REMOVE_CONFIG = "ConfigScreen.error.removeConfig";

    private static final String IDI18N_ASK_SAVE_CHANGES = "ConfigScreen.ask.saveChanges";

    private static final String IDI18N_CONFIRM_DELETE = "ConfigScreen.confirm.delete";

    private static final String IDI18N_CONFIG_QUEUED = "ConfigScreen.confirm.configQueued";

    private static final String IDI18N_ASK_USE_COPY = "ConfigScreen.ask.modifyConfigCopy";

    private static final String IDI18N_CONFIG_CAN_DELETE = "ConfigScreen.config.can.delete";

    /**
     * Prefix joined to a parent or sub-parent description to form the key that getParamParent
     * translates through the host.
     */
    private static final String IDI18N_CONFIG = "ConfigScreen.config.";

    private static final String IDI18N_ERROR_CONFIGNAMEEXIST = "ConfigScreen.error.configNameExist";

    private static final String IDI18N_MENU_PURGE_CONFIG = "ConfigScreen.menu.purgeConfig";

    private static final String IDI18N_CONFIRM_PURGE = "ConfigScreen.confirm.purge";

    private static final String IDI18N_ERROR_PURGE = "ConfigScreen.error.purge";

    private static final String IDI18N_MENU_IMPORT_CONFIG = "ConfigScreen.menu.importConfig";

    /**
     * Returned unchanged by getConfigNameSelectorDimension.
     */
    private static final Dimension DEFAULT_CONFIG_NAME_DIMENSION = new Dimension(320, 20);

    /**
     * Popup for config leaves, holding the copy and remove actions; TreeMouseListener picks one of
     * these four menus by the selected node's user object type.
     */
    private I18NPopupMenu m_configPopupMenu;

    /**
     * Popup for parameter-type nodes, holding only the add action.
     */
    private I18NPopupMenu m_paramTypePopupMenu;

    /**
     * Created only in shaper mode, where it holds the purge action; canImport returns true for a
     * plain ParamParent only in that mode, and that is the only case in which TreeMouseListener
     * shows this menu.
     */
    private I18NPopupMenu m_parentPopupMenu;

    /**
     * Popup for sub-parent nodes: in shaper mode it holds purge and import, otherwise import only.
     */
    private I18NPopupMenu m_subParentPopupMenu;

    private JTree m_preparedConfigsTree;

    /**
     * Static so that getSimpleConfigs and its helpers can search it without an instance;
     * setTreeModel creates it only when it is null, and exit sets it back to null.
     */
    private static DefaultTreeModel m_treeModel;

    private DefaultInputControllerSwing m_inputController;

    private RemoteConfiguratorHostContext m_host;

    private ConfigFactoryProvider m_factoryProvider;

    private AddPreparedConfigAction m_addPreparedConfigAction;

    private CopyPreparedConfigAction m_copyPreparedConfigAction;

    private RemovePreparedConfigAction m_removePreparedConfigAction;

    private PurgePreparedConfigAction m_purgePreparedConfigAction;

    private ImportPreparedConfigAction m_importPreparedConfigAction;

    /**
     * Maps a config's database id to its leaf node; addConfigToTree fills it only when the config
     * found a parameter node, and removeConfigFromTree and updateConfigInTree use it to locate
     * that node.
     */
    private Map<Integer, DefaultMutableTreeNode> m_dbIdToNodeMap;

    /**
     * Park id to the configs placed in the tree for that park; doesConfigExist scans it for
     * duplicate labels, and the two-argument remove drops a single config from a park's
     * collection.
     */
    private MultiHashMap<Integer, SimpleConfig> m_parkConfigsMap;

    /**
     * Static map from database id to config, holding every config loaded, hidden ones included,
     * plus rebuilt placeholders for queue-blocked configs after removal; the constructor replaces
     * it with a new empty map.
     */
    private static HashMap<Integer, SimpleConfig> m_simpleConfigsMap;

    /**
     * Park id to a map from parameter type to its tree node, built by insertParkWithParams and
     * used to find the parent node of a config leaf.
     */
    private HashMap<Integer, HashMap<ParamType, DefaultMutableTreeNode>> m_parkParamTypeNodesMap;

    /**
     * Reverse lookup from a parameter-type node to its park id, so that an empty config can be
     * built for the right park.
     */
    private HashMap<DefaultMutableTreeNode, Integer> m_paramTypeNodesParkMap;

    /**
     * Park id to the park's node, used when a park is removed or renamed.
     */
    private HashMap<Integer, DefaultMutableTreeNode> m_parkIdNodesMap;

    /**
     * Keyed by the translated parent name followed directly by the park id; for example, a
     * translated name "A" in park 12 gives the key "A12".
     */
    private Map<String, ParamParent> m_parentNameAndParkIdToparamParentMap;

    /**
     * One id shared by every WaitingActionController call on this screen, so each pause and resume
     * refers to the same pending action.
     */
    private String m_actionId = WaitingActionController.getUniqueActionId();

    /**
     * Set by the selection listener when the user saves through the save-changes dialog, then read
     * and reset by changesApplied to choose what the editor shows after the save.
     */
    private static final int DIALOG_MODE_NONE = 0;

    private static final int DIALOG_MODE_CONFIG = 1;

    private static final int DIALOG_MODE_PARAM = 2;

    private int m_saveConfigByDialog = DIALOG_MODE_NONE;

    /**
     * The config the user was switching to when a save was requested from a config node;
     * changesApplied shows it read-only once DIALOG_MODE_CONFIG is handled.
     */
    private PreparedConfig m_savedConfig = null;

    /**
     * Last selection the listener accepted: a selection equal to it is ignored, and
     * restoreLastSelectedNode selects it again when a switch is cancelled or a save fails.
     */
    private DefaultMutableTreeNode m_lastNode = null;

    /**
     * The maps must exist before initGUI, because initTree goes on to write m_dbIdToNodeMap and
     * m_simpleConfigsMap through addConfigToTree and m_parentNameAndParkIdToparamParentMap through
     * getParamParent.
     */
    public ConfigScreen(RemoteConfiguratorHostContext host) {
        m_host = host;
        m_dbIdToNodeMap = new HashMap<Integer, DefaultMutableTreeNode>();
        m_simpleConfigsMap = new HashMap<Integer, SimpleConfig>();
        m_parentNameAndParkIdToparamParentMap = new HashMap<String, ParamParent>();
        initGUI();
        setGuiInitialized();
    }

    /**
     * The tree is built first because the left panel wraps it; the actions referenced by its
     * listeners are created later in this method and are only read when the user interacts with
     * the tree.
     */
    @Override
    public void initGUI() {
        initTree();
        m_factoryProvider = m_host.getConfigFactoryProvider();

        //---------------------------------------------------------
        // construction de l'inputcontroller
        m_inputController = new MyDefaultInputControllerSwing();
        // The controller is given the factories the provider marks as preparable.
        m_inputController.init(m_factoryProvider.getPreparableFactories());
        m_inputController.setMoreErrorVisible(false);
        m_inputController.addInputControllerListener(new InputListener());

        //---------------------------------------------------------
        // Composition de la partie droite
        MetalPanel rightPanel = new MetalPanel(new BorderLayout());
        rightPanel.add(m_inputController, BorderLayout.CENTER);

        Icon icon = m_host.getImage("panels.bluebar");
        JLabel topLabel = new BackgroundImageLabel(m_host.getMessage("panels.definition"),
                icon);
        topLabel.setFont(new Font(topLabel.getFont().getFontName(), Font.BOLD, 12));
        rightPanel.add(topLabel, BorderLayout.NORTH);

        //---------------------------------------------------------
        // Creation des actions
        m_addPreparedConfigAction = new AddPreparedConfigAction((IModule) m_host, IDI18N_MENU_ADD_CONFIG,
                1);
        m_copyPreparedConfigAction = new CopyPreparedConfigAction((IModule) m_host, IDI18N_MENU_COPY_CONFIG,
                1);
        m_removePreparedConfigAction = new RemovePreparedConfigAction((IModule) m_host, IDI18N_MENU_REMOVE_CONFIG,
                1);

        m_host.enableWithAccess(m_copyPreparedConfigAction, 1);
        m_host.enableWithAccess(m_removePreparedConfigAction, 1);

        //---------------------------------------------------------
        // Creation des popups et deploiement des actions
        m_configPopupMenu = new I18NPopupMenu();
        m_paramTypePopupMenu = new I18NPopupMenu();
        m_configPopupMenu.add(m_copyPreparedConfigAction);
        m_configPopupMenu.add(m_removePreparedConfigAction);
        m_paramTypePopupMenu.add(m_addPreparedConfigAction);

        m_subParentPopupMenu = new I18NPopupMenu();

        // The import action is created in every mode but added only to the sub-parent popup; purge
        // exists only in shaper mode and is shared by the parent and sub-parent popups.
        m_importPreparedConfigAction = new ImportPreparedConfigAction((ModuleApplet) m_host, IDI18N_MENU_IMPORT_CONFIG,
                1);
        if (RemoteConfigurator.isShaper()) {
            m_parentPopupMenu = new I18NPopupMenu();
            m_purgePreparedConfigAction = new PurgePreparedConfigAction((IModule) m_host, IDI18N_MENU_PURGE_CONFIG,
                    1);
            m_parentPopupMenu.add(m_purgePreparedConfigAction);

            m_subParentPopupMenu.add(m_purgePreparedConfigAction);
        }

        // Add import for sub parent
        m_subParentPopupMenu.add(m_importPreparedConfigAction);

        LogoPanel logoPanel = new LogoPanel(new BorderLayout());

        //---------------------------------------------------------
        // Composition de la partie gauche
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setOpaque(false);

        m_preparedConfigsTree.setBackground(ColorUtils.IVORY);
        m_preparedConfigsTree.setOpaque(false);
        JScrollPane jsc = new JScrollPane(m_preparedConfigsTree);
        jsc.setOpaque(false);
        jsc.getViewport().setOpaque(false);
        logoPanel.add(jsc, BorderLayout.CENTER);

        MetalPanel panTool = new MetalPanel();

        // In shaper mode there is no toolbar, so add, copy and remove are reachable only through
        // the popups.
        if (!RemoteConfigurator.isShaper()) {
            JToolBarEx toolbar = new JToolBarEx();
            toolbar.setFloatable(false);
            toolbar.setMargin(new Insets(10, 0, 0, 0));
            toolbar.setOrientation(JToolBar.HORIZONTAL);

            toolbar.add(m_addPreparedConfigAction);
            toolbar.add(m_copyPreparedConfigAction);
            toolbar.add(m_removePreparedConfigAction);
            toolbar.setOpaque(false);
            panTool.add(toolbar);
        }

        panTool.setOpaque(false);
        leftPanel.add(panTool, BorderLayout.NORTH);

        leftPanel.add(logoPanel, BorderLayout.CENTER);

        //---------------------------------------------------------
        // Mise en place des panels gauche et droite
        setLeftComponent(leftPanel);
        setRightComponent(rightPanel);
        setDividerLocation(400);

    }

    /**
     * Builds the static tree model from the global cache and creates the JTree over it; if the
     * cache lookup throws, the error is logged and nothing below runs, so neither the tree
     * component nor the park maps are created.
     */
    private void initTree() {
        List<Park> parksList = null;
        DefaultTreeNode root = null;
        GlobalCache cache = null;
        try {
            cache = GlobalCache.getInstance();
            parksList = cache.getParks();
            root = cache.getTree(m_host.getTreeId());
        } catch (Exception e) {
            m_host.debug(e.getMessage(), Log.EXCEPTION, this);
            return;
        }

        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new ParkMemberParameters(
                (DefaultParkMember) root.getMember()));
        // setTreeModel keeps an existing static model, in which case this new rootNode is not used
        // and the parks are inserted under the existing root.
        setTreeModel(rootNode);
        // The root counts as the last selection, so a first selection of any other node is handled
        // by the listener.
        saveLastSelectedNode(rootNode);
        m_parkConfigsMap = new MultiHashMap<Integer, SimpleConfig>();

        m_parkParamTypeNodesMap = new HashMap<Integer, HashMap<ParamType, DefaultMutableTreeNode>>();
        m_paramTypeNodesParkMap = new HashMap<DefaultMutableTreeNode, Integer>();
        m_parkIdNodesMap = new HashMap<Integer, DefaultMutableTreeNode>();
        // For each park the structure comes first, because addConfigToTree finds the parent of
        // each config through the parameter nodes that insertParkWithParams registers.
        for (Park parkMember : parksList) {
            insertParkWithParams(parkMember);
            updateParkSimpleConfigs(parkMember);
        }

        // The JTree is created after the model is filled, so the selection adjustment in
        // addConfigToTree is skipped during this first load because m_preparedConfigsTree is still
        // null.
        m_preparedConfigsTree = new JTree(m_treeModel);
        m_preparedConfigsTree.setCellRenderer(new PreparedConfigCellRenderer());
        // Single selection lets the listeners rely on getLastSelectedPathComponent for the one
        // selected node.
        m_preparedConfigsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_preparedConfigsTree.setRootVisible(true);
        m_preparedConfigsTree.setShowsRootHandles(true);
        m_preparedConfigsTree.addTreeSelectionListener(new ParamTreeSelectionListener());
        m_preparedConfigsTree.addMouseListener(new TreeMouseListener());

    }

    /**
     * Fetches the park's saved configs from the host by park id; a null list adds nothing.
     */
    private void updateParkSimpleConfigs(Park parkMember) {
        List<ISimpleConfig> configs = m_host.getSavedPreparedSimpleConfigs(Integer.valueOf(parkMember.getId()));
        if (configs != null)
            addSimpleConfigsToPark(configs);
    }

    /**
     * Hidden configs get no tree node but are still stored in the static map, so
     * getSavedSimpleConfig can find them; every element is cast to SimpleConfig.
     */
    private void addSimpleConfigsToPark(List<ISimpleConfig> configs) {
        for (ISimpleConfig config : configs) {
            if (!((SimpleConfig) config).isHidden())
                addConfigToTree(((SimpleConfig) config));

            m_simpleConfigsMap.put(((SimpleConfig) config).getDbUniqueId(), (SimpleConfig) config);
        }
    }

    /**
     * Builds one park's subtree: the park node, then the parent category nodes, optional
     * sub-parent nodes and parameter-type nodes for the params the user may see and the licence
     * authorises.
     */
    private void insertParkWithParams(Park park) {
        List<ParamType> params = getAllUserParametersPreparable();
        List<ParamType> allParams = m_host.getAllParametersPreparable();

        Integer parkId = Integer.valueOf(park.getId());

        DefaultMutableTreeNode parkNode = new DefaultMutableTreeNode(new ParkMemberParameters(park));
        m_parkIdNodesMap.put(parkId, parkNode);

        // Insert the park node in alphabetical order among the root children
        int orderedIndex = 0;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_treeModel.getRoot();
        Enumeration<?> children = root.children();
        ParkMemberParameters newChildMember = (ParkMemberParameters) parkNode.getUserObject();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode nextChildNode = (DefaultMutableTreeNode) children.nextElement();
            ParkMemberParameters childMember = (ParkMemberParameters) nextChildNode.getUserObject();

            if (childMember.toString().compareTo(newChildMember.toString()) > 0)
                break;

            orderedIndex++;
        }
        m_treeModel.insertNodeInto(parkNode, (DefaultMutableTreeNode) m_treeModel.getRoot(), orderedIndex);

        HashMap<ParamType, DefaultMutableTreeNode> paramNodes = new HashMap<ParamType, DefaultMutableTreeNode>();
        LicenseInfoProvider licenceInfo = LicenseInfoProvider.getInstance(m_host.getModuleApplet());
        Map<String, DefaultMutableTreeNode> parentNodeMap = new HashMap<String, DefaultMutableTreeNode>();
        // allParams decides the order and params the membership: with allParams [p1, p2, p3] and
        // user params [p3, p1], nodes are created for p1 and then for p3.
        if (!params.isEmpty()) {

            // We need to do this to have the correct sorted order
            for (ParamType paramOrder : allParams) {
                int indexOfParam = params.indexOf(paramOrder);
                if (indexOfParam != -1) {
                    ParamType param = params.get(indexOfParam);
                    String parentName = param.getParentDesc();

                    // Params the licence does not authorise are skipped completely, so no parent
                    // node is created for them.
                    if (param.isAuthorized(licenceInfo)) {
                        String name = IDI18N_CONFIG + parentName;
                        // getParamParent is called for every param, so an existing shared
                        // ParamParent also records this param through addParam.
                        ParamParent paramParent = getParamParent(name, param, parkId, false);

                        // parentNodeMap is local to this park and keyed by the raw description;
                        // parents and sub-parents share it, so a sub-parent whose description
                        // equals an already inserted description reuses that node.
                        if (!parentNodeMap.containsKey(parentName)) {
                            DefaultMutableTreeNode nodeParent = new DefaultMutableTreeNode(paramParent);
                            m_treeModel.insertNodeInto(nodeParent, parkNode, parkNode.getChildCount());
                            parentNodeMap.put(parentName, nodeParent);
                        }

                        DefaultMutableTreeNode parentTreeNode = null;
                        String subParentName = param.getSubParentDesc();

                        // An empty sub-parent description puts the param directly under its parent
                        // node.
                        if (subParentName.length() != 0) {
                            String subName = IDI18N_CONFIG + subParentName;
                            ParamParent paramSubParent = getParamParent(subName, param, parkId, true);

                            if (!parentNodeMap.containsKey(subParentName)) {
                                DefaultMutableTreeNode subNodeParent = new DefaultMutableTreeNode(paramSubParent, true);
                                DefaultMutableTreeNode firstParent = parentNodeMap.get(parentName);
                                m_treeModel.insertNodeInto(subNodeParent, firstParent, firstParent.getChildCount());
                                parentNodeMap.put(subParentName, subNodeParent);
                            }
                            parentTreeNode = parentNodeMap.get(subParentName);
                        } else
                            parentTreeNode = parentNodeMap.get(parentName);

                        DefaultMutableTreeNode childParam = new DefaultMutableTreeNode(param);
                        m_treeModel.insertNodeInto(childParam, parentTreeNode, parentTreeNode.getChildCount());
                        // Later lookups in this map use config.getParamType() as the key, so they
                        // depend on ParamType equality.
                        paramNodes.put(param, childParam);
                        m_paramTypeNodesParkMap.put(childParam, Integer.valueOf(park.getId()));
                    }

                }
            }
        } else {
            // With no params the park node has no children, and the empty map is still registered
            // below.
            m_host.debug("No param types defined for park : " + park.getId(), Log.DEBUG, this);
        }
        // Registered even when empty, so addConfigToTree finds the map and a null parent node for
        // this park.
        m_parkParamTypeNodesMap.put(Integer.valueOf(park.getId()), paramNodes);
    }

    /**
     * Collects the parameter types named by the user's DownloadFdp filters, skipping duplicates
     * through contains. When the user has no DownloadFdp filter at all, every preparable parameter
     * is returned instead. Filters that exist but list no ids give an empty list. Any exception is
     * printed, and the list collected so far is returned.
     */
    private List<ParamType> getAllUserParametersPreparable() {
        HashMap<Integer, ParamType> allFDPMap = new HashMap<Integer, ParamType>();

        List<ParamType> paramUser = new ArrayList<ParamType>();
        try {
            FDPAssignList fdps = (FDPAssignList) ModuleApplet.GetFdpForUser();
            Collection<DownloadFdp> paramFdp = fdps.getMatchingFilter(DownloadFdp.class);

            if (!paramFdp.isEmpty()) {
                Iterator<DownloadFdp> it = paramFdp.iterator();

                while (it.hasNext()) {
                    DownloadFdp fdpCur = it.next();
                    Collection<Integer> filteredIds = fdpCur.getFilteredDownloadPrep();

                    if (!filteredIds.isEmpty()) {
                        for (int i = 0; i < filteredIds.size(); i++) {
                            // Each id list is read by index after a cast to ArrayList, and each id
                            // is resolved to a ParamType through the remote config service
                            // connection.
                            Integer paramId = (Integer) ((ArrayList) filteredIds).get(i);
                            ParamType paramType = m_host.getRCServiceConnection().getParamType(paramId);

                            if (!paramUser.contains(paramType)) {
                                paramUser.add(paramType);
                            }
                            allFDPMap.put(paramId, paramType);
                        }
                    }
                }
                return paramUser;
            }
            // If FDP is empty, remove filter and show all params preparable
            // (nicer to see something than nothing)
            else {
                return m_host.getAllParametersPreparable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramUser;
    }

    /**
     * Adds a leaf under the config's parameter node, found by park id (getElementId) and then by
     * parameter type. When there is no such node, because the park is unknown or the param is not
     * shown, the config is only stored in the static map and is not entered in m_parkConfigsMap or
     * m_dbIdToNodeMap.
     */
    private void addConfigToTree(SimpleConfig config) {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(config);
        Map<ParamType, DefaultMutableTreeNode> paramNodes = (Map<ParamType, DefaultMutableTreeNode>) m_parkParamTypeNodesMap.get(config.getElementId());
        DefaultMutableTreeNode parentNode = null;
        if (paramNodes != null)
            parentNode = paramNodes.get(config.getParamType());

        if (parentNode != null) {
            m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());

            m_parkConfigsMap.put(config.getElementId(), config);
            m_dbIdToNodeMap.put(config.getDbUniqueId(), childNode);

            if (m_preparedConfigsTree != null) {
                TreePath path = new TreePath(childNode.getPath());
                // Selection moves to the new leaf only when the current selection has the same
                // parent as the new leaf, that is, when a sibling config under the same parameter
                // node is selected. Setting the path fires the selection listener, which loads the
                // new config.
                if (m_preparedConfigsTree.getSelectionPath() != null
                        && m_preparedConfigsTree.getSelectionPath().getParentPath() != null
                        && path.getParentPath() != null
                        && m_preparedConfigsTree.getSelectionPath().getParentPath().equals(path.getParentPath())) {
                    m_preparedConfigsTree.setSelectionPath(path);
                    m_preparedConfigsTree.scrollPathToVisible(path);
                }
            }
        }
        m_simpleConfigsMap.put(config.getDbUniqueId(), config);
    }

    /**
     * Removes the config's leaf, found through m_dbIdToNodeMap, from its parameter node; the
     * park's parameter map is dereferenced directly.
     */
    private void removeConfigFromTree(SimpleConfig config) {
        Map<ParamType, DefaultMutableTreeNode> paramNodes = (Map<ParamType, DefaultMutableTreeNode>) m_parkParamTypeNodesMap.get(config.getElementId());
        DefaultMutableTreeNode parentNode = paramNodes.get(config.getParamType());

        System.out.println("removeConfigFromTree: ");
        if (parentNode != null) {
            DefaultMutableTreeNode treeNode = m_dbIdToNodeMap.get(config.getDbUniqueId());
            System.out.println("removeConfigFromTree: removing node: " + treeNode);
            m_treeModel.removeNodeFromParent(treeNode);

            if (m_preparedConfigsTree != null) {
                TreePath path = new TreePath(parentNode.getPath());
                // Here path is the parameter node, so the selection moves to it only when the
                // current selection's parent equals the parameter node's parent, which means a
                // node at the parameter-type level of the same category is selected.
                if (m_preparedConfigsTree.getSelectionPath() != null
                        && m_preparedConfigsTree.getSelectionPath().getParentPath() != null
                        && m_preparedConfigsTree.getSelectionPath().getParentPath().equals(path.getParentPath())) {
                    m_preparedConfigsTree.setSelectionPath(path);
                    m_preparedConfigsTree.scrollPathToVisible(path);
                }
            }
        }

        // A queue-blocked config stays in the static map as a new SimpleConfig rebuilt from the
        // same id, parameter type, label and park, with both boolean flags set to true; other
        // configs leave the map. In shaper mode they also leave m_parkConfigsMap, and
        // RemovePreparedConfigAction removes them there itself.
        if (config.isQueueBlocked()) {
            SimpleConfig hiddenConf = new SimpleConfig(config.getDbUniqueId(), config.getParamType(),
                    config.getCompleteLabel(), true, true, config.getElementId());
            m_simpleConfigsMap.put(hiddenConf.getDbUniqueId(), hiddenConf);
        } else {
            m_simpleConfigsMap.remove(config.getDbUniqueId());
            if (RemoteConfigurator.isShaper())
                m_parkConfigsMap.remove(config.getElementId(), config);
        }
    }

    /**
     * Replaces the user object of the config's existing leaf, refreshes the node, and syncs the
     * static map, the park map and the open editor; configs without a leaf are ignored.
     */
    private void updateConfigInTree(SimpleConfig config) {
        DefaultMutableTreeNode treeNode = m_dbIdToNodeMap.get(config.getDbUniqueId());

        if ((treeNode == null) || (config == null) || (config.getElementId() == null)
                || (config.getDbUniqueId() == null))
            return;

        m_host.debug("updateConfigInTree: updating node: " + treeNode, Log.DEBUG, this);

        treeNode.setUserObject(config);
        m_treeModel.nodeChanged(treeNode);

        m_simpleConfigsMap.put(config.getDbUniqueId(), config);
        // Removing and then putting the config replaces the stale entry in the park's collection
        // with the new object, provided the old entry is equal to the new config.
        m_parkConfigsMap.remove(config.getElementId(), config);
        m_parkConfigsMap.put(config.getElementId(), config); // need to put it again

        updateConfigInputController(config);
    }

    /**
     * Copies only the queue-blocked flag, and only onto the config open in the editor with the
     * same database id; an empty editor or a new config without an id is left alone.
     */
    private void updateConfigInputController(SimpleConfig config) {
        PreparedConfig selectedConfig = (PreparedConfig) m_inputController.getObject();
        if (selectedConfig == null)
            return;
        else if (selectedConfig.getDbUniqueId() == null)
            return;

        try {
            if (selectedConfig.getDbUniqueId().equals(config.getDbUniqueId())) {
                selectedConfig.setQueueBlocked(config.isQueueBlocked());
                // setObject is called again with the same object so the editor shows the changed
                // flag.
                m_inputController.setObject(selectedConfig);
            } // else it's a different config and it's already in GUI, so don't update it
        } catch (FactoryNotFoundException e1) {
            // Should not happen
        }

    }

    /**
     * Entry point for a new config: it is added to the tree, the maps and, where a sibling is
     * selected, the selection.
     */
    public void preparedConfigAdded(SimpleConfig config) {
        addConfigToTree(config);
    }

    public void preparedConfigRemoved(SimpleConfig config) {
        removeConfigFromTree(config);
    }

    /**
     * Entry point for a changed config: the tree node, the maps and a matching open editor are
     * updated.
     */
    public void preparedConfigModified(SimpleConfig config) {
        updateConfigInTree(config);
    }

    /**
     * The three hooks below have empty bodies.
     */
    public void treeSelectionChanged(Object selection) {

    }

    public void screenChanged() {
    }

    public void nameChanged(String name) {

    }

    /**
     * Check if the config label entered is already used for the given park, according to the parent parameter of
     * the config.
     */
    public boolean doesConfigExist(Integer parkId, PreparedConfig conf) {
        // Labels are compared after any leading number prefix is stripped: "3 - Night" starts with
        // a digit, so the text after the first dash, trimmed, gives "Night". A label without a
        // leading digit is kept as is. A digit-led label with no dash keeps its whole text,
        // trimmed, because indexOf returns -1. An empty label makes substring throw, which is
        // caught, so it stays "".
        String label = conf.getLabel();
        String parentStr = getParamParentForConfig(conf).toString();
        Collection<SimpleConfig> configsCol = m_parkConfigsMap.getCollection(parkId);
        if (configsCol != null) {
            for (SimpleConfig config : configsCol) {

                String configLabel = (config.getLabel() == null) ? "" : config.getLabel();
                // Remove number and dash at the beginning
                try {
                    Integer.parseInt(configLabel.substring(0, 1));
                    configLabel = configLabel.substring(configLabel.indexOf("-") + 1).trim();
                } catch (Exception e) {
                    // Do nothing
                }
                // The comparison is case-sensitive, and both sides' parents are resolved through
                // getParamParent, which also adds the param to an already registered parent.
                if (configLabel.equals(label)) {
                    // Ok previous config label is the same, now we need to find the same
                    // parent also
                    String catStr = getParamParentForConfig(config).toString();
                    // current config parent match
                    if (parentStr.equals(catStr))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Resolves a config to the sub-parent of its parameter type, or to the parent when the
     * sub-parent description is null or empty, using the config's park id as part of the map key.
     */
    private ParamParent getParamParentForConfig(SimpleConfig config) {
        Integer parkId = config.getElementId();
        ParamType param = config.getParamType();

        // A null or empty sub-parent desc falls back to the parent, as in insertParkWithParams.
        String desc = param.getSubParentDesc();
        boolean isSubParent = true;
        if (desc == null || desc.length() == 0) {
            desc = param.getParentDesc();
            isSubParent = false;
        }
        return getParamParent(IDI18N_CONFIG + desc, param, parkId, isSubParent);
    }

    /**
     * Breadth-first search of an ExCheckNode model for the first node whose group description and
     * member both equal those of treeNode; nodes without a member are skipped, and null is
     * returned when nothing matches.
     */
    protected ExCheckNode findNodeInModel(DefaultTreeModel model, DefaultTreeNode treeNode) {
        ExCheckNode nodeInModel = null;
        Member memberToFind = treeNode.getMember();
        String nodeDesc = treeNode.getNodeGroupDesc();
        Enumeration<?> en = ((ExCheckNode) model.getRoot()).breadthFirstEnumeration();

        while (en.hasMoreElements()) {
            ExCheckNode node = (ExCheckNode) en.nextElement();

            if (node.getMember() != null) {
                if (node.getNodeGroupDesc().equals(nodeDesc)) {
                    if (node.getMember().equals(memberToFind)) {
                        nodeInModel = node;
                        break;
                    }
                }
            }
        }
        return nodeInModel;
    }

    /**
     * Starts a new config from the selected parameter-type node.
     */
    private class AddPreparedConfigAction extends ActionHandler {
        private static final long serialVersionUID = -3548431944104182380L;

        public AddPreparedConfigAction(IModule module, String strName, int accessLevel) {
            super(module, strName, accessLevel);
        }

        /**
         * A missing selection makes getSelectionPath return null, and the exception from
         * dereferencing it is caught to end the action quietly. For any node other than a
         * parameter type, nothing happens.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            WaitingActionController.invoke(m_actionId, new IPerformingAction() {
                public void performAction() {

                    // recherche du node qui a ete selectionne
                    TreePath path = m_preparedConfigsTree.getSelectionPath();
                    DefaultMutableTreeNode node = null;
                    try {
                        node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    } catch (Exception ex) {
                        return;
                    }
                    if (node == null) {
                        return;
                    }
                    Object nodeInfo = node.getUserObject();
                    if (nodeInfo instanceof ParamType) {
                        try {
                            Integer parkId = m_paramTypeNodesParkMap.get(node);
                            // The empty config is built for the park recorded for this node; state
                            // 1 is the value changesApplied treats as not editing an existing
                            // config, and editor mode 1 is read-write.
                            PreparedConfig newConfig = (PreparedConfig) ((ParamType) nodeInfo).getEmptyConfig(parkId);
                            newConfig.setState(1);
                            m_inputController.setObject(newConfig);
                            m_inputController.setEditorMode(1);
                            System.out.println("Add config: set mode to read write");
                        } catch (FactoryNotFoundException fe) {
                            // Should not happen
                        }
                    }

                }
            }, "WAC_addConfig");
        }
    }

    /**
     * Works on the config currently in the editor, not on the tree selection; the three actions
     * are disabled until a later selection change enables them again.
     */
    private class CopyPreparedConfigAction extends ActionHandler {
        private static final long serialVersionUID = -5839386897553275588L;

        public CopyPreparedConfigAction(IModule module, String strName, int accessLevel) {
            super(module, strName, accessLevel);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            WaitingActionController.invoke(m_actionId, new IPerformingAction() {
                public void performAction() {

                    PreparedConfig config = (PreparedConfig) m_inputController.getObject();
                    if (config == null)
                        return;
                    m_addPreparedConfigAction.setEnabled(false);
                    m_copyPreparedConfigAction.setEnabled(false);
                    m_removePreparedConfigAction.setEnabled(false);

                    // Si la configuration est bloquee dans la file d'attente,
                    // demande a l'usager s'il souhaite creer une nouvelle
                    // configuration a partir d'une copie de celle-ci

                    if (config.isQueueBlocked()) {
                        // The waiting indicator is paused while the question is shown; if the user
                        // declines, the action returns before the editor is touched.
                        WaitingActionController.pause(m_actionId);
                        boolean useCopy = m_host.promptQuestionDialog(IDI18N_ASK_USE_COPY);
                        if (!useCopy)
                            return;

                        WaitingActionController.resume(m_actionId);
                        // The duplicate is saved as a new config (state 1) under a free "_NN" name
                        // and is no longer queue-blocked.
                        PreparedConfig duplicatedConfig = (PreparedConfig) config.getCopy();
                        duplicatedConfig.setState(1);
                        duplicatedConfig.setLabel(getNewNameForConfig(config));
                        duplicatedConfig.setQueueBlocked(false);
                        config = duplicatedConfig;
                    } else {
                        // on ne cree pas une nouvelle configuration,
                        // on modifie celle existante
                        config.setState(2);
                    }

                    // met le inputController en mode "READ_WRITE"
                    m_inputController.setEditorMode(1);

                    try {
                        // met l'objet de base dans le inputController
                        m_inputController.setObjectForced(config);
                    } catch (FactoryNotFoundException ex) {
                        m_host.debug("Error while setting PreparedConfig in input controller", Log.EXCEPTION,
                                ConfigScreen.this);
                        m_host.debug(ex.getMessage(), Log.EXCEPTION, ConfigScreen.this);
                    }

                }
            }, "WAC_copyConfig");
        }

    }

    /**
     * Builds a copy name that no sibling under the same parameter node uses, comparing labels
     * trimmed and ignoring case.
     */
    private String getNewNameForConfig(PreparedConfig config) {
        Map<ParamType, DefaultMutableTreeNode> paramNodes = (Map<ParamType, DefaultMutableTreeNode>) m_parkParamTypeNodesMap.get(config.getElementId());
        DefaultMutableTreeNode parentParamNode = paramNodes.get(config.getParamType());
        int index = 1;
        String newName = null;
        String configName = config.getCompleteLabel();

        // detecte si le nom de la config existant finit par un underscore suivi d'un nombre
        // dans ce cas on va l'enlever avant de concatener le nouveau nombre
        int charIndex = configName.lastIndexOf("_");
        // A trailing underscore followed by a digit is cut off first, so "Night_03" becomes
        // "Night"; only the character right after the last underscore is checked, so "Night_3a" is
        // cut too.
        if ((charIndex >= 0) && (charIndex + 1 < configName.length())
                && Character.isDigit(configName.charAt(charIndex + 1)))
            configName = configName.substring(0, charIndex);

        while (newName == null) {

            // The "##00" pattern gives at least two digits (1 gives "01", 123 gives "123"). With
            // siblings "Night" and "Night_01", copying either of them yields "Night_02". The loop
            // ends because the parameter node has finitely many children.
            String tmpName = (configName + "_" + (new DecimalFormat("##00")).format(index)).trim();
            Enumeration<?> enumeration = parentParamNode.children();
            boolean alreadyExist = false;
            while (enumeration.hasMoreElements()) {
                SimpleConfig simpleConfig = (SimpleConfig) ((DefaultMutableTreeNode) enumeration.nextElement()).getUserObject();
                if (simpleConfig.getCompleteLabel().trim().equalsIgnoreCase(tmpName))
                    alreadyExist = true;
            }

            if (!alreadyExist)
                newName = tmpName;
            index++;
        }
        return newName;
    }

    /**
     * Drops every config of the park from m_parkConfigsMap, removes the park node from the model
     * and forgets its parameter-node map.
     */
    public void parkNodeDeleted(IExTreeNode deletedTreeNode) {
        m_host.debug("Notification received: nodeDeleted", Log.DEBUG_METHOD, this);
        Integer parkId = Integer.valueOf((deletedTreeNode.getMember()).getId());
        m_parkConfigsMap.remove(parkId);
        DefaultMutableTreeNode parkNode = m_parkIdNodesMap.get(parkId);
        m_treeModel.removeNodeFromParent(parkNode);
        m_parkParamTypeNodesMap.remove(parkId);
        m_preparedConfigsTree.repaint();
    }

    /**
     * Same order as initTree: structure first, then the park's saved configs.
     */
    public void parkNodeAdded(IExTreeNode addedTreeNode) {
        m_host.debug("Notification received: nodeAdded", Log.DEBUG_METHOD, this);
        insertParkWithParams((Park) addedTreeNode.getMember());
        updateParkSimpleConfigs((Park) addedTreeNode.getMember());
        m_preparedConfigsTree.repaint();
    }

    /**
     * The existing park node, found by the old id, gets a new user object for the changed member,
     * so its children stay as they are.
     */
    public void parkNodeChanged(IExTreeNode oldTreeNode, IExTreeNode newTreeNode) {
        Integer oldParkId = Integer.valueOf((oldTreeNode.getMember()).getId());
        DefaultMutableTreeNode parkNode = m_parkIdNodesMap.get(oldParkId);
        parkNode.setUserObject(new ParkMemberParameters((DefaultParkMember) newTreeNode.getMember()));
        m_treeModel.nodeStructureChanged(oldTreeNode);
        m_preparedConfigsTree.repaint();
    }

    /**
     * Deletes the config open in the editor through the remote service after confirmation. This
     * method does not touch the tree itself; removeConfigFromTree does that when
     * preparedConfigRemoved is called.
     */
    private class RemovePreparedConfigAction extends ActionHandler {
        private static final long serialVersionUID = -8301944651436937510L;

        public RemovePreparedConfigAction(IModule module, String strName, int accessLevel) {
            super(module, strName, accessLevel);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            WaitingActionController.invoke(m_actionId, new IPerformingAction() {
                public void performAction() {

                    PreparedConfig config = (PreparedConfig) m_inputController.getObject();
                    if (config == null)
                        return;

                    // Configs whose database id compares less than or equal to
                    // TarifElementPreparedConfig.FREE_TARIF_ELEMENT_ID are refused with an
                    // information dialog.
                    if ((config.getDbUniqueId()).compareTo(TarifElementPreparedConfig.FREE_TARIF_ELEMENT_ID) <= 0) {
                        WaitingActionController.pause(m_actionId);
                        m_host.promptInfoDialog(IDI18N_CONFIG_CAN_DELETE);
                        return;
                    }

                    WaitingActionController.pause(m_actionId);
                    boolean goDelete = false;
                    // A queue-blocked config gets its own confirmation message.
                    if (config.isQueueBlocked())
                        goDelete = m_host.promptQuestionDialog(IDI18N_CONFIG_QUEUED);
                    else
                        goDelete = m_host.promptQuestionDialog(IDI18N_CONFIRM_DELETE);

                    if (goDelete) {
                        m_addPreparedConfigAction.setEnabled(false);
                        m_copyPreparedConfigAction.setEnabled(false);
                        m_removePreparedConfigAction.setEnabled(false);

                        try {
                            WaitingActionController.resume(m_actionId);
                            RemoteConfigServiceConnection conn = m_host.getRCServiceConnection();
                            // After a successful removal the editor goes to mode 2, which the
                            // file's own comments call read-only, and the config leaves the park
                            // map used by the duplicate-label check.
                            conn.removePreparedConfig(config);
                            m_inputController.setEditorMode(2);
                            m_parkConfigsMap.remove(config.getElementId(), config);
                        } catch (OldDataException ex) {
                            WaitingActionController.pause(m_actionId);
                            PollingWarningMess.getInstance().showMessageDialog(m_host.getModuleApplet());
                        } catch (Exception ex) {
                            WaitingActionController.pause(m_actionId);
                            m_host.debug("In InputListener.changesApplied(): " + ex.getMessage(), Log.EXCEPTION,
                                    ConfigScreen.this);
                            m_host.logEvent(ex);
                            m_host.promptInfoDialog(IDI18N_ERROR_REMOVE_CONFIG);
                        }
                    }
                }
            }, "WAC_removeConfig");
        }
    }

    /**
     * Shaper-only action that purges, on the server, every config under the selected parent or
     * sub-parent node.
     */
    private class PurgePreparedConfigAction extends ActionHandler {

        private static final long serialVersionUID = 1L;

        public PurgePreparedConfigAction(IModule module, String strName, int accessLevel) {
            super(module, strName, accessLevel);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            WaitingActionController.invoke(m_actionId, new IPerformingAction() {
                public void performAction() {
                    // The indicator is paused at once because a confirmation dialog follows; the
                    // waiting action is resumed only once the user has confirmed.
                    WaitingActionController.pause(m_actionId);

                    // recherche du node qui a ete selectionne
                    TreePath path = m_preparedConfigsTree.getSelectionPath();
                    DefaultMutableTreeNode node = null;
                    try {
                        node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    } catch (Exception ex) {
                        return;
                    }
                    if (node == null) {
                        return;
                    }

                    // The cast relies on purge being enabled only while a ParamParent is selected,
                    // which the selection listener ensures in shaper mode.
                    ParamParent nodeInfo = (ParamParent) node.getUserObject();
                    String name = nodeInfo.toString();

                    // The shared ParamParent is looked up with the same name-plus-park-id key form
                    // that getParamParent registers, and is the one sent to the server.
                    ParamParent realParamParent = m_parentNameAndParkIdToparamParentMap.get(name
                            + nodeInfo.getParkId());

                    boolean goPurge = false;
                    goPurge = m_host.promptQuestionDialog(IDI18N_CONFIRM_PURGE);

                    if (goPurge) {
                        WaitingActionController.resume(m_actionId);
                        try {
                            m_host.getRCServiceConnection().purgeConfigsForParent(realParamParent);
                            m_inputController.setEditorMode(2);

                            // Remove all parent children from internal maps
                            Enumeration<?> en = node.breadthFirstEnumeration();

                            // Only the park map entries are dropped here; the config leaves
                            // themselves stay in the tree model.
                            while (en.hasMoreElements()) {
                                DefaultMutableTreeNode configNode = (DefaultMutableTreeNode) en.nextElement();
                                Object o = configNode.getUserObject();
                                if (o instanceof SimpleConfig) {
                                    SimpleConfig config = (SimpleConfig) o;
                                    m_parkConfigsMap.remove(config.getElementId(), config);
                                }
                            }
                        } catch (Exception ex) {
                            WaitingActionController.pause(m_actionId);
                            m_host.debug("In ConfigScreen Purge: " + ex.getMessage(), Log.EXCEPTION, ConfigScreen.this);
                            m_host.logEvent(ex);
                            m_host.promptInfoDialog(IDI18N_ERROR_PURGE);
                        }
                    }
                }
            }, "WAC_purgeConfig");

        }

    }

    /**
     * Shows a popup for the node that is already selected, not for the node under the pointer,
     * chosen by the type of its user object.
     */
    private class TreeMouseListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent event) {
            if (SwingUtilities.isRightMouseButton(event)) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_preparedConfigsTree.getLastSelectedPathComponent();
                if (node != null) {

                    Object nodeInfo = node.getUserObject();
                    // For a sub-parent, the import action first gets the sub-parent's import key;
                    // a plain parent that canImport accepts gets the parent popup.
                    if (canImport(nodeInfo)) {
                        if (nodeInfo instanceof ParamSubParent) {
                            m_importPreparedConfigAction.setImporterMgrKey(((ParamSubParent) nodeInfo).getImportKey());
                            m_subParentPopupMenu.show(event.getComponent(), event.getX(), event.getY());
                        } else
                            m_parentPopupMenu.show(event.getComponent(), event.getX(), event.getY());
                    } else {
                        // Park nodes, and parent nodes that canImport rejects, show no popup.
                        if (nodeInfo instanceof ParamType) {
                            m_paramTypePopupMenu.show(event.getComponent(), event.getX(), event.getY());
                        } else if (nodeInfo instanceof SimpleConfig) {
                            m_configPopupMenu.show(event.getComponent(), event.getX(), event.getY());
                        }
                    }
                }
            }
        }
    }

    // ----------------------------------------------------------------
    // Classe interne
    // ----------------------------------------------------------------

    // ----------------------------------------------------------------
    // ParamTreeSelectionListener
    // controleur de selection dans l'arborescence
    // ----------------------------------------------------------------

    private class ParamTreeSelectionListener implements TreeSelectionListener {
        /**
         * Routes a new selection to the editor and keeps the action states matching the node type.
         * When the editor holds unsaved changes, it asks whether to save them, discard them or
         * cancel the switch.
         */
        public void valueChanged(TreeSelectionEvent e) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_preparedConfigsTree.getLastSelectedPathComponent();
            // Besides skipping repeated selections, this makes the programmatic reselection done
            // by restoreLastSelectedNode end here without prompting again.
            if (node == null || node == m_lastNode) // alreday selected
                return;
            Object nodeInfo = node.getUserObject();
            // ParamSubParent is a subtype of ParamParent, so purge is enabled for sub-parent nodes
            // as well.
            if (RemoteConfigurator.isShaper()) {
                m_purgePreparedConfigAction.setEnabled(nodeInfo instanceof ParamParent);
            }
            // Park and category nodes disable the editing actions and leave both the editor and
            // m_lastNode unchanged.
            if (nodeInfo instanceof ParamParent || nodeInfo instanceof ParkMemberParameters) {
                m_addPreparedConfigAction.setEnabled(false);
                m_copyPreparedConfigAction.setEnabled(false);
                m_removePreparedConfigAction.setEnabled(false);
                if (canImport(nodeInfo)) {
                    m_importPreparedConfigAction.setParkId(((ParamParent) nodeInfo).getParkId());
                }
                return;
            }

            // Without level 1 access the three actions keep their previous enabled state.
            if(((ModuleApplet)m_host).checkAccessFor(1)){
                m_addPreparedConfigAction.setEnabled(nodeInfo instanceof ParamType);
                m_copyPreparedConfigAction.setEnabled(nodeInfo instanceof SimpleConfig);
                m_removePreparedConfigAction.setEnabled(nodeInfo instanceof SimpleConfig);
            }

            if (nodeInfo instanceof ParamType) {
                try {
                    // A false result means the editor refused the replacement, and the user is
                    // asked about saving the pending changes.
                    if (!m_inputController.setObject(null)) {
                        int ret = m_host.promptQuestionDialogRet(IDI18N_ASK_SAVE_CHANGES);
                        switch (ret) {
                        // Branch 0 saves: on failure the selection returns to the last node; on
                        // success changesApplied is told to show an empty read-write editor
                        // afterwards.
                        case 0:
                            if (!m_inputController.applyChanges()) {
                                m_host.promptInfoDialog(IDI18N_ERROR_CONFIG_SAVE);
                                restoreLastSelectedNode(node);
                            } else {
                                // save success, the editor is reset to an empty config in read write mode
                                // once the config has been recorded
                                m_saveConfigByDialog = DIALOG_MODE_PARAM;
                                saveLastSelectedNode(node);
                            }
                            break;
                        // Branch 1 discards the changes and opens an empty editor in read-write
                        // mode; branch 2 cancels and reselects the last node.
                        case 1:
                            m_inputController.setObjectForced(null);
                            m_inputController.setEditorMode(1);
                            saveLastSelectedNode(node);
                            break;
                        case 2:
                            restoreLastSelectedNode(node);
                            break;
                        }
                    } else {
                        // With no pending changes the editor switches to mode 2 and the parameter
                        // node becomes the accepted selection.
                        m_inputController.setEditorMode(2);
                        saveLastSelectedNode(node);
                    }

                } catch (FactoryNotFoundException ex) {
                    m_host.promptInfoDialog(IDI18N_ERROR_EDITOR_DISPLAY);
                    throw new RuntimeException(ex.toString());
                }

            } else if (nodeInfo instanceof SimpleConfig) {
                try {
                    // The full config is fetched from the host; configs whose parameter type holds
                    // client time are converted from server time before display, and
                    // changesApplied converts them back before saving.
                    PreparedConfig config = m_host.getSavedPreparedConfig((SimpleConfig) nodeInfo);
                    if (config.getParamType().containsClientTime()) {
                        config.fromServerTime();
                    }
                    if (!m_inputController.setObject(config)) {
                        int ret = m_host.promptQuestionDialogRet(IDI18N_ASK_SAVE_CHANGES);
                        switch (ret) {
                        case 0:
                            // Branch 0 for a config node: if the save fails, the newly selected
                            // config is shown read-only and the selection returns to the last
                            // node; if it succeeds, changesApplied shows m_savedConfig afterwards.
                            if (!m_inputController.applyChanges()) {
                                m_host.promptInfoDialog(IDI18N_ERROR_CONFIG_SAVE);
                                m_inputController.setObjectForced(config);
                                m_inputController.setEditorMode(2);
                                restoreLastSelectedNode(node);
                            } else {
                                // save success, the newly selected config is shown in read only mode
                                // once the config has been recorded
                                m_saveConfigByDialog = DIALOG_MODE_CONFIG;
                                m_savedConfig = config;
                                saveLastSelectedNode(node);
                            }
                            break;
                        // Branch 1 discards the pending changes and shows the newly selected
                        // config read-only; branch 2 keeps the editor and reselects the last node.
                        case 1:
                            m_inputController.setObjectForced(config);
                            m_inputController.setEditorMode(2);
                            saveLastSelectedNode(node);
                            break;
                        case 2:
                            restoreLastSelectedNode(node);
                            break;
                        }
                    } else {
                        m_inputController.setEditorMode(2);
                        saveLastSelectedNode(node);
                    }
                } catch (OldDataException oldDataEx) {
                    // A stale-data failure from the host shows the polling warning and leaves the
                    // editor unchanged.
                    PollingWarningMess.getInstance().showMessageDialog(ConfigScreen.this);
                } catch (Exception ex) {
                    m_host.promptInfoDialog(IDI18N_ERROR_EDITOR_DISPLAY);
                    throw new RuntimeException(ex);
                }
            } else {
                // Reached for any user object that is not a park, parent, parameter type or
                // config.
                m_host.promptInfoDialog(IDI18N_ERROR_SELECTION);
            }
        }
    }

    // ----------------------------------------------------------------
    // InputListener
    // controleur d'input
    // ----------------------------------------------------------------

    private class InputListener implements InputControllerListener {
        /**
         * Saves the config in the editor through the remote service, unless it is a new or
         * relabelled config whose label already exists under the same parent in its park.
         */
        public void changesApplied() {

            WaitingActionController.invoke(m_actionId, new IPerformingAction() {
                public void performAction() {
                    PreparedConfig config = (PreparedConfig) m_inputController.getObject();
                    // setChanged is called on the config before the duplicate-label check and the
                    // save.
                    config.setChanged();
                    // the purpose of this flag is to disable the duplicate config check if we are just changing
                    // label for an existing config
                    final boolean isLabelConfigModify = config.getState() == 2 && config.isLabelChanged();
                    // The flag is cleared before the check so the next apply starts fresh. The
                    // check runs unless this is an edit (state 2) that keeps its label. For
                    // example, a new config labelled "Night" in a park that already has "2 -
                    // Night" under the same parent is rejected with the name-exists message.
                    config.setLabelChanged(false);
                    // verifie si l'usager essaie de modifier un config existant et que le label entre
                    // est deja utilise pour un autre config de cette meme categorie
                    if (config.getState() == 2 && !isLabelConfigModify
                            || !doesConfigExist(config.getElementId(), config)) {
                        // persiste les donnees

                        if (config.getParamType().containsClientTime()) {
                            // A failed conversion to server time is printed, and the save still
                            // goes ahead.
                            try{
                                config.toServerTime();
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {

                            RemoteConfigServiceConnection conn = m_host.getRCServiceConnection();

                            // What the editor shows next depends on m_saveConfigByDialog: an empty
                            // read-write editor, the config the user switched to, or the saved
                            // config read-only.
                            conn.savePreparedConfig(config);

                            if (m_saveConfigByDialog == DIALOG_MODE_PARAM) {
                                // sauvegarde demandee depuis un ParamType :
                                // on revient a un editeur vide en READ_WRITE
                                m_saveConfigByDialog = DIALOG_MODE_NONE;
                                m_inputController.setObjectForced(null);
                                m_inputController.setEditorMode(1);
                            } else if (m_saveConfigByDialog == DIALOG_MODE_CONFIG) {
                                // sauvegarde demandee depuis une configuration :
                                // on affiche la configuration selectionnee en READ_ONLY
                                m_saveConfigByDialog = DIALOG_MODE_NONE;
                                m_inputController.setObjectForced(m_savedConfig);
                                m_inputController.setEditorMode(2);
                            } else {
                                m_inputController.setEditorMode(2);
                            }
                        } catch (OldDataException e) {
                            // Errors pause the waiting indicator before the warning or error
                            // dialog is shown.
                            WaitingActionController.pause(m_actionId);
                            PollingWarningMess.getInstance().showMessageDialog(m_host.getModuleApplet());
                        } catch (Exception e) {
                            WaitingActionController.pause(m_actionId);
                            m_host.debug("In InputListener.changesApplied(): " + e.getMessage(), Log.EXCEPTION,
                                    ConfigScreen.this);
                            m_host.logEvent(e);
                            m_host.promptInfoDialog(IDI18N_ERROR_CONFIG_SAVE);
                        }
                    } else {
                        // Annonce du probleme
                        WaitingActionController.pause(m_actionId);
                        // The indicator is paused only for the dialog, then resumed so that the
                        // config the user entered can be put back into the editor.
                        m_host.promptInfoDialog(IDI18N_ERROR_CONFIGNAMEEXIST);
                        WaitingActionController.resume(m_actionId);
                        try {
                            m_inputController.setObject(config);
                        } catch (FactoryNotFoundException e1) {
                            m_host.debug("In InputListener.changesApplied(): " + e1.getMessage(), Log.EXCEPTION,
                                    ConfigScreen.this);
                            m_host.logEvent(e1);
                        }
                    }
                }
            }, "WAC_recordConfig");

        }

        public void inputChanged() {
        }

        public void changesCancelled() {
            // Restores the editor for the node still selected: a parameter node gets a fresh empty
            // config for its park, and a config node returns to mode 2.
            try {
                // restore editor
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_preparedConfigsTree.getLastSelectedPathComponent();
                Object nodeInfo = node.getUserObject();
                if (nodeInfo instanceof ParamType) {
                    Integer parkId = m_paramTypeNodesParkMap.get(node);
                    m_inputController.setObject(((ParamType) nodeInfo).getEmptyConfig(parkId));
                } else if (nodeInfo instanceof SimpleConfig) {
                    m_inputController.setEditorMode(2);
                }
            } catch (FactoryNotFoundException ex) {
                // should not happen
            }
        }
    }

    // ----------------------------------------------------------------
    // Renderer pour l'affichage des nodes
    // ----------------------------------------------------------------

    private class PreparedConfigCellRenderer extends DefaultTreeCellRenderer {
        /**
         * Renders parks, parameter types and configs with host images; group and parameter icons
         * are the defaults that those cases replace or keep.
         */
        private static final long serialVersionUID = 158779339568990174L;

        Icon lockIcon = m_host.getImage("image.lock");

        Icon subParam = m_host.getImage("image.param.subparam");

        Icon parkMemberIcon = m_host.getImage("image.parkMember");

        public PreparedConfigCellRenderer() {
            Icon group = m_host.getImage("image.param.group");
            Icon param = m_host.getImage("image.param.param");

            setOpenIcon(group);
            setClosedIcon(group);
            setLeafIcon(param);
        }

        /**
         * The renderer is shared by every cell, so each call resets the background before the
         * superclass applies the state of the current cell.
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {

            DefaultMutableTreeNode node = ((DefaultMutableTreeNode) value);

            // Parameter-type nodes are passed to the superclass as non-leaf even when they have no
            // configs yet.
            if (leaf) {
                if (node.getUserObject() instanceof ParamType)
                    leaf = false;
            }

            this.setBackgroundNonSelectionColor(ColorUtils.IVORY);

            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            if (userObject instanceof ParkMemberParameters) {
                setIcon(parkMemberIcon);
            } else if (userObject instanceof ParamType) {

                // Parameter types are labelled with the host's translation of their id rather than
                // with their toString.
                String label = m_host.getTranslatedParamType(((ParamType) userObject).getParamTypeId());
                setText(label);
                setIcon(subParam);
            } else if (userObject instanceof SimpleConfig) {
                SimpleConfig config = (SimpleConfig) userObject;
                // A queue-blocked config gets the lock icon; other configs keep the icon the
                // superclass chose.
                setIcon(config.isQueueBlocked() ? lockIcon : getIcon());

                // Set empty background instad of fdp background ...
                this.setOpaque(false);

            }
            return this;
        }
    }

    /**
     * Clearing the static model lets the next screen's setTreeModel build a new one; the static
     * search helpers read this model.
     */
    @Override
    public void exit() {
        m_treeModel = null;
    }

    /**
     * Returns the configs of one park stored under parameter types whose config class equals the
     * given class exactly; only configs present in the tree are found, not hidden ones.
     */
    public static List<SimpleConfig> getSimpleConfigs(Integer elementId, Class<? extends SimpleConfig> paramTypeClass) {
        Object root = m_treeModel.getRoot();

        List<SimpleConfig> result = new ArrayList<SimpleConfig>();

        return searchSimpleConfigs(paramTypeClass, searchPark(elementId, root), result);
    }

    private static Object searchPark(Integer elementId, Object root) {
        // Parks are matched among the root's direct children by comparing the member's string id
        // with the id's decimal text.
        for (int i = 0; i < m_treeModel.getChildCount(root); i++) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) m_treeModel.getChild(root, i);
            if (treeNode.getUserObject() instanceof ParkMemberParameters) {
                ParkMemberParameters parkMemberParam = (ParkMemberParameters) treeNode.getUserObject();
                if (parkMemberParam.getParkMember().getId().equals(elementId.toString())) {
                    return treeNode;
                }
            }
        }
        return null;
    }

    private static List<SimpleConfig> searchSimpleConfigs(Class<? extends SimpleConfig> paramTypeClass, Object root,
            List<SimpleConfig> result) {
        // Descends through parent and sub-parent nodes; at a parameter-type node it collects the
        // children only when the class matches and does not search further below it.
        for (int i = 0; i < m_treeModel.getChildCount(root); i++) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) m_treeModel.getChild(root, i);
            if (treeNode.getUserObject() instanceof ParamType) {
                ParamType paramType = (ParamType) treeNode.getUserObject();
                if (paramType.getConfigClass().equals(paramTypeClass)) {

                    for (int j = 0; j < m_treeModel.getChildCount(treeNode); j++) {
                        DefaultMutableTreeNode simpleConfig = (DefaultMutableTreeNode) m_treeModel.getChild(treeNode, j);
                        result.add((SimpleConfig) simpleConfig.getUserObject());
                    }
                }
            } else {
                searchSimpleConfigs(paramTypeClass, treeNode, result);
            }
        }
        return result;
    }

    /**
     * Returns null for an unknown id; hidden configs and queue-blocked placeholders are included.
     */
    public static SimpleConfig getSavedSimpleConfig(Integer dbUniqueId) {
        return m_simpleConfigsMap.get(dbUniqueId);
    }

    /**
     * Creates the map on demand so callers can store configs before any screen exists; a later
     * ConfigScreen constructor replaces the map.
     */
    public static void putSavedSimpleConfig(Integer dbUniqueId, SimpleConfig config) {
        if (null == m_simpleConfigsMap) {
            m_simpleConfigsMap = new HashMap<Integer, SimpleConfig>();
        }
        m_simpleConfigsMap.put(dbUniqueId, config);
    }

    /**
     * A stale-data failure is printed and null is returned.
     */
    public PreparedConfig getSavedPreparedConfig(SimpleConfig config) {
        try {

            return m_host.getSavedPreparedConfig(config);
        } catch (OldDataException e) {
            // should not happen;
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One ParamParent is kept per translated name and park id: the first call creates it, as a
     * ParamSubParent when isSubParent is set, and later calls only add the param. Two params
     * sharing a parent in park 12 therefore end up in a single object, whose type is fixed by the
     * first call.
     */
    private ParamParent getParamParent(String parentName, ParamType param, Integer parkId, boolean isSubParent) {
        String key = m_host.getMessage(parentName);
        ParamParent p = m_parentNameAndParkIdToparamParentMap.get(key + parkId);
        if (p == null) {
            if (isSubParent)
                p = new ParamSubParent(key, param, parkId);
            else
                p = new ParamParent(key, param, parkId);
            m_parentNameAndParkIdToparamParentMap.put(key + parkId, p);
        } else
            p.addParam(param);
        return p;
    }

    /**
     * Only the first call creates the model; while a model exists, later root nodes are ignored.
     */
    public static void setTreeModel(DefaultMutableTreeNode rootNode) {
        if (m_treeModel == null)
            m_treeModel = new DefaultTreeModel(rootNode);
    }

    public static Dimension getConfigNameSelectorDimension() {
        return DEFAULT_CONFIG_NAME_DIMENSION;
    }

    /**
     * Selecting the last node fires the selection listener, which returns at once because that
     * node equals m_lastNode; nodeChanged then repaints it.
     */
    private void restoreLastSelectedNode(DefaultMutableTreeNode node) {
        if (m_lastNode != null && m_lastNode != node) {
            TreePath lastNodePath = new TreePath(m_lastNode.getPath());
            m_preparedConfigsTree.setSelectionPath(lastNodePath);
            m_treeModel.nodeChanged(m_lastNode);
        }
    }

    private void saveLastSelectedNode(DefaultMutableTreeNode node) {
        m_lastNode = node;
    }

    /**
     * In shaper mode every parent and sub-parent can import; otherwise only sub-parents whose
     * isTarifUK returns true can.
     */
    private boolean canImport(Object nodeInfo) {
        if (!(nodeInfo instanceof ParamParent))
            return false;

        if (RemoteConfigurator.isShaper()) {
            return true;
        } else {
            return ((nodeInfo instanceof ParamSubParent) && ((ParamSubParent) nodeInfo).isTarifUK());
        }
    }
}
