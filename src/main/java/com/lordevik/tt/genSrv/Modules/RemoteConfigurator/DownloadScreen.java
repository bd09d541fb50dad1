package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.BackgroundImageLabel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.TreeChangeListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.filter.DownloadFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TelephoneNumbersPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ScriptNeopsDistribOnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.ModuleAppletSubScreen;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class DownloadScreen extends ModuleAppletSubScreen {
    private static final long serialVersionUID = 2289207199705259693L;
    private static final String ID18N_CONFIG = "ConfigScreen.config.";

    private static final String ID18N_EVENT = "ParkPrefs.event.";

    private RemoteConfiguratorHostContext               m_host;
    private MasterPane                                  m_masterPane                   = null;
    private GlobalCache                                 m_globalCache;
    private JSplitPaneI18N                              m_configPanel;
    private Map<Integer, QueueConfigsPanel>             m_parkIdToQueueConfigsPanelMap;
    private Map<Integer, Map<ParamType, CheckNode>>     m_parkIdParamNodesMap;
    private Map<Integer, CheckedTree>                   m_parkIdToParamsCheckedTree;

    private Integer                                     m_currentParkId;
    private JComboBox                                   m_parkChooserCBox;
    private static String                               SELECT_PARK_ORDER;
    private String                                      m_actionId                     = WaitingActionController
                                                                                               .getUniqueActionId();

    /**
     * Constructor
     * 
     * @param host
     *            host context
     */
    public DownloadScreen(RemoteConfiguratorHostContext host) throws Exception {
        m_host = host;
        m_globalCache = GlobalCache.getInstance();
        m_currentParkId = 0;
        m_parkIdToParamsCheckedTree = new HashMap<Integer, CheckedTree>();
        m_parkIdToQueueConfigsPanelMap = new HashMap<Integer, QueueConfigsPanel>();
        m_parkIdParamNodesMap = new HashMap<Integer, Map<ParamType, CheckNode>>();
        initGUI();
        setGuiInitialized();
    }

    /**
     * Initialise the parks with all its parameters
     * 
     * @param parks
     *            List of the parks
     */
    private void initParkParamTree(List<Park> parks) {
        if (parks != null) {
            for (Park park : parks) {
                Integer parkId = Integer.valueOf(park.getId());
                m_parkIdToParamsCheckedTree.put(parkId, buildParamTree(parkId));
            }
        }
    }

    /**
     * Creates and return the right panel of the Download Configuration screen.<br>
     * The right panel is composed of the QueueConfigPanel for each park, the QueueButtonsPanel, and the CallRequestPanel.
     * 
     * @param parks
     *            List of the parks
     * @return JComponent : the right panel
     */
    private JComponent initRightPanel(List<Park> parks) {
        JPanel rightPanel = new JPanel(new BorderLayout());

        QueueButtonsPanel buttonsPanel = new QueueButtonsPanel(this);
        m_host.enableWithAccess(buttonsPanel, 3);

        for (Park park : parks) {
            Integer parkId = Integer.valueOf(park.getId());
            m_parkIdToQueueConfigsPanelMap.put(parkId, new QueueConfigsPanel(m_host, parkId));
        }

        Icon icon = m_host.getImage("panels.bluebar");
        JLabel topLabel = new BackgroundImageLabel(m_host.getMessage("panels.download"), icon);
        topLabel.setFont(new Font(topLabel.getFont().getFontName(), Font.BOLD, 12));
        rightPanel.add(topLabel, BorderLayout.NORTH);

        m_configPanel = new JSplitPaneI18N();
        m_configPanel.setLeftComponent(null);
        m_configPanel.setRightComponent(null);

        rightPanel.add(m_configPanel, BorderLayout.CENTER);

        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(getCallRequestPanel(), BorderLayout.BEFORE_LINE_BEGINS);
        southPanel.add(buttonsPanel, BorderLayout.CENTER);

        rightPanel.add(southPanel, BorderLayout.SOUTH);

        return rightPanel;
    }

    /**
     * Updates the QueueConfigPanel of the park whose id is passed as parameter.
     * 
     * @param parkId
     *            id of the selected park
     */
    private void updateRightPanel(Integer parkId) {
        // A park with no entry in the maps yields null, which shows an empty split pane.
        m_configPanel.setLeftComponent(new JScrollPane(m_parkIdToParamsCheckedTree.get(parkId)));
        m_configPanel.setRightComponent(m_parkIdToQueueConfigsPanelMap.get(parkId));

        I18NUtils.applyOrientationToComponent(m_configPanel);
        m_configPanel.repaint();
    }

    /**
     * Creates and return the call request panel
     * 
     * @return JComponent : the call request panel
     */
    private JComponent getCallRequestPanel() {

        JPanel callRequestPanel = new JPanel();

        if (m_host.getModuleApplet().isOptionActivatedInLicence(LicenseInfoProvider.Option.CONF_CALLREQ)) {
            JButton boutonRing = m_host.getMessageBundle().translate(
                    new JButton("DownloadScreen.callRequest.buttonTitle"));

            boutonRing.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    List<Member> members = getSelectedMembers();
                    // Call request needs exactly one checked member, and it has to be a Device.
                    if (members.size() != 1) {
                        m_host.promptInfoDialog("DownloadScreen.callRequest.selectError");
                    } else if (!Device.class.isAssignableFrom(members.get(0).getClass())) {
                        m_host.promptInfoDialog("DownloadScreen.callRequest.selectError");
                    } else {
                        CallRequestMgr callMgr = new CallRequestMgr(MainFrame.getMainFrame(), m_host);
                        // On a un membre !
                        // avec le bon comportement !
                        callMgr.callRequest((Device) members.get(0));
                    }
                }
            });

            m_host.enableWithAccess(boutonRing, 3);
            callRequestPanel.add(boutonRing);
        }

        // Add a button for call back plugin
        Class<?> pluginInitialiserClass = null;
        JButton boutonCallBack = null;
        try {
            // Charge la classe de CallBackPlugin si possible
            pluginInitialiserClass = Class.forName("com.lordevik.tt.genSrv.Modules.RemoteConfigurator.CallBackPlugin");
            // Class.forName never returns null, so this check always passes; a missing plugin
            // class instead throws and lands in the catch.
            if (pluginInitialiserClass != null) {

                // cree une instance
                ICallBackPlugin instance = (ICallBackPlugin) pluginInitialiserClass.newInstance();
                // cree un bouton
                boutonCallBack = instance.getCallBackButton(this);
                // Active le bouton
                m_host.enableWithAccess(boutonCallBack, 3);

                if (boutonCallBack != null) {
                    callRequestPanel.add(boutonCallBack);
                }
            }
        } catch (Exception e1) {
            // Plugin optionnel : pas de bouton si absent
        }
        // fin bouton call back

        return callRequestPanel;
    }

    /**
     * Returns selected members in {@link MasterPane}
     * 
     * @return Collection of {@link Member} that are selected
     */
    public List<Member> getSelectedMembers() {
        return m_masterPane.getCheckedElements(Device.class);
    }

    /**
     * Returns selected F6 Devices in {@link MasterPane}
     * 
     * @return Collection of {@link F6Device} that are selected
     */
    public List<Member> getSelectedF6Devices() {
        return m_masterPane.getCheckedElements(F6Device.class);
    }

    /**
     * Construction and generation of parameters Types Tree
     * 
     * @param parkId
     *            id of the park whose parameters are to be displayed in the tree
     * @return {@link CheckedTree} must be added as the viewed component of a JScrollPane.
     */
    private CheckedTree buildParamTree(Integer parkId) {

        List<ParamType> params = getAllUserParametersQueueable();
        List<ParamType> allParams = filterHiddenParameters(m_host.getAllParametersQueueable());

        /* on enleve les parametres non autorises par les licences */
        LicenseInfoProvider licenceInfo = LicenseInfoProvider.getInstance(m_host.getModuleApplet());

        Map<String, CheckNode> parentNodeMap = new HashMap<String, CheckNode>();

        CheckNode rootNode = new CheckNode(m_host.getMessage("DownloadScreen.parametersTreeRoot"), false);
        DefaultTreeModel paramTypeTreeModel = new DefaultTreeModel(rootNode);

        Map<ParamType, CheckNode> paramNodes = new HashMap<ParamType, CheckNode>();
        m_parkIdParamNodesMap.put(parkId, paramNodes);

        // Iterating allParams rather than the user list keeps the tree in the order of all
        // queueable parameters, while only those also in the user's list and authorised by the
        // licence become nodes.
        for (ParamType paramOrder : allParams) {
            /* les parametres d'un utilisateur sont des references sur les parametres disponibles */
            int indexOfParam = params.indexOf(paramOrder);

            if (indexOfParam != -1) {
                ParamType param = params.get(indexOfParam);
                if (param.isAuthorized(licenceInfo)) {
                    String parentName = param.getParentDesc();
                    String subParentName = param.getSubParentDesc();

                    // Parent and sub-parent nodes share one map keyed by their description, so a
                    // sub-parent with the same description as a top-level parent reuses that node
                    // instead of making a new one.
                    if (!parentNodeMap.containsKey(parentName)) {
                        String name = ID18N_CONFIG + parentName;
                        CheckNode nodeParent = new CheckNode(m_host.getMessage(name), true);

                        paramTypeTreeModel.insertNodeInto(nodeParent, rootNode, rootNode.getChildCount());
                        parentNodeMap.put(parentName, nodeParent);
                    }

                    CheckNode parentTreeNode;

                    // An empty sub-parent description means the parameter hangs directly under its
                    // parent; a null description would throw here.
                    if (subParentName.length() != 0) {// the node has a sub parent
                        if (!parentNodeMap.containsKey(subParentName)) {// If the sub parent does not exist, it is
                                                                        // added
                            String subName = ID18N_CONFIG + subParentName;
                            CheckNode subNodeParent = new CheckNode(m_host.getMessage(subName), true);

                            CheckNode firstParent = parentNodeMap.get(parentName);

                            paramTypeTreeModel.insertNodeInto(subNodeParent, firstParent, firstParent.getChildCount());
                            parentNodeMap.put(subParentName, subNodeParent);
                        }
                        parentTreeNode = parentNodeMap.get(subParentName);

                    } else {
                        parentTreeNode = parentNodeMap.get(parentName);
                    }

                    CheckNode childParam = new CheckNode(param, false);
                    paramTypeTreeModel.insertNodeInto(childParam, parentTreeNode, parentTreeNode.getChildCount());
                    paramNodes.put(param, childParam);
                }
            }
        }

        CheckedTree paramTypesTree = new CheckedTree(rootNode);
        paramTypesTree.setBackground(ColorUtils.IVORY);
        paramTypesTree.setCellRenderer(new ParamTreeRenderer());
        paramTypesTree.setExpandsSelectedPaths(true);

        // getRowCount grows as each path expands, so this loop also reaches rows revealed by
        // earlier expansions and opens the whole tree.
        for (int i = 0; i < paramTypesTree.getRowCount(); i++) {
            paramTypesTree.expandPath(paramTypesTree.getPathForRow(i));
        }

        rootNode.addNodeStateListener(new ParamTypesListener());

        return paramTypesTree;
    }

    private List<ParamType> filterHiddenParameters(List<ParamType> allParams) {
        List<ParamType> allParamsFiltered = new ArrayList<ParamType>();

        for (ParamType paramType : allParams) {
            // Parameters with the on-the-fly script type or type id 121 are never offered in the
            // tree.
            if ((paramType.getParamTypeId().intValue() != ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE) && (paramType.getParamTypeId().intValue() != 121)) {
                allParamsFiltered.add(paramType);
            }
        }

        return allParamsFiltered;
    }

    /**
     * Returns all the user parameters correspound to users FDP
     * 
     * @return List<ParamType>
     */
    private List<ParamType> getAllUserParametersQueueable() {
        List<ParamType> paramUser = new ArrayList<ParamType>();
        try {
            FDPAssignList fdps = (FDPAssignList) ModuleApplet.GetFdpForUser();
            Collection<DownloadFdp> paramFdp = fdps.getMatchingFilter(DownloadFdp.class);
            // A user with no download filter gets every queueable parameter, unfiltered; one with
            // filters gets only the ids listed in them, each once.
            if (!paramFdp.isEmpty()) {
                Iterator<DownloadFdp> it = paramFdp.iterator();
                while (it.hasNext()) {
                    Collection<Integer> nparam = it.next().getFilteredDownloadQueue();
                    if (!nparam.isEmpty()) {
                        for (int itx = 0; itx < nparam.size(); itx++) {
                            // The cast assumes getFilteredDownloadQueue returns an ArrayList; any
                            // other Collection throws ClassCastException, which the catch below
                            // turns into an empty or partial list.
                            Integer idnx = (Integer) ((ArrayList) nparam).get(itx);
                            ParamType paramType = m_host.getRCServiceConnection().getParamType(idnx);
                            if (!paramUser.contains(paramType)) {
                                paramUser.add(paramType);
                            }
                        }
                    }
                }
            } else {
                return m_host.getAllParametersQueueable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramUser;
    }

    /**
     * Launch the save and queue of a configuration
     * 
     */
    public void queueButtonPressed() {

        WaitingActionController.invoke(m_actionId, new IPerformingAction() {

            @Override
            public void performAction() {

                List<Member> members_select = getSelectedMembers();
                List<Member> members = new ArrayList<Member>();
                for (Member member : members_select) {
                    Park park = m_globalCache.getParkForMember(member);
                    // Only members of the park shown on the right are queued, because the config
                    // subset comes from that park's QueueConfigsPanel. Checked members of other
                    // parks are silently dropped, so an empty list can reach the validation below.
                    if (park.getUniqueDeviceId().equals(m_currentParkId)) {
                        members.add(member);
                    }
                }

                QueueConfigsPanel queueConfigsPanel = m_parkIdToQueueConfigsPanelMap.get(m_currentParkId);

                // Paused so the validation and confirmation dialogs below can take user input;
                // every early return after this point leaves the action paused.
                WaitingActionController.pause(m_actionId);

                /*
                * Verify if the configs are conform to their params type and to the
                * devices selected
                */
                if (!ConfigSubSetValidation.isValidParameters(members, m_host, queueConfigsPanel)) {
                    return;
                }

                /*
                * get the set of the configs that we want to send
                * and the list of the chosen members in order to save and queue all of that to the DB
                */
                ConfigSubSet css = queueConfigsPanel.getConfigSubset();

                // Sending phone numbers configuration shall be confirmed by user
                for (ISimpleConfig config : css.getConfigs()) {
                    if (config.getParamType().getConfigClass().equals(TelephoneNumbersPreparedConfig.class)) {
                        String confirmMsg = m_host.getMessageBundle().getMessage("TelephoneNumbersSendingConfirmationMsg");
                        String confirmTitle = m_host.getMessageBundle().getMessage("TelephoneNumbersSendingConfirmationTitle");
                        int result = JOptionPane.showConfirmDialog(null, confirmMsg, confirmTitle, JOptionPane.YES_NO_OPTION);
                        // Only an explicit YES goes on; NO or closing the dialog aborts.
                        if (result != JOptionPane.YES_OPTION) {
                            String notSendMsg = m_host.getMessage("ConfigNotSendMsg");
                            String notSendTitle = m_host.getMessage("ConfigNotSendTitle");
                            JOptionPane.showMessageDialog(null, notSendMsg, notSendTitle, JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    }
                }

                /*
                 * Verify the special days in all configs sent
                 */
                if (!ConfigSubSetValidation.isValidSpecialDays(members, css, m_globalCache, DownloadScreen.this)) {
                    return;
                }
                try {
                    // les ConfigSubSet ne conservent que des dates locales
                    // on les récupère sous forme de dates serveurs
                    css.toServerTime();

                    // calcul de la date de prise d'effet en heure du fuseau horaire du serveur
                    // Cette date doit simplement etre envoyee en parametre de saveAndQueueXXX
                    // A la reception de la reponse du serveur il faudra updater css
                    // Note : les dates doivent etre constantes
                    css.setApplicationDateTzServer(new Timestamp(TimeShiftContext.toServerConstantTime(
                            css.getApplicationDate().getTime(), m_currentParkId)));
                } catch (Exception e) {
                    m_host.promptInfoDialog("DownloadScreen.error.configSave");
                    m_host.debug("In DownloadScreen.queueButtonPressed(): " + e.getMessage(), Log.EXCEPTION,
                                 DownloadScreen.this);
                    m_host.logEvent(e);
                    return;
                }
                try {
                    // si controle tarif a l'heure UK active
                    if (m_host.getModuleApplet().isOptionActivatedInLicence(LicenseInfoProvider.Option.CONF_TARIFFUK)) {
                        // on verifie qu'il n'y a pas d'erreur de parametage pour l'heure d'ete.
                        if (ConfigSubSetValidation.checkMembersTarifControle(members, css, m_globalCache, DownloadScreen.this) == false) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    m_host.debug("Error reading tarif UK option in the license : no controle is managed :" + e.getMessage(),
                                 Log.WARNING, DownloadScreen.this);
                    m_host.logEvent(e);
                }

                /*
                 * Save and queue configsets and show a waiting bar.
                 */
                m_host.setMessage("message.saveandqueueconfig");
                try {
                    // Resumed just before saving so the waiting bar shows during the server call.
                    WaitingActionController.resume(m_actionId);
                    m_host.saveAndQueueConfigSubSet(m_actionId, members, css, true);
                } catch (IllegalStateException timercancel) {
                    // On IllegalStateException the action is not paused again, unlike the other
                    // two failure paths.
                    PollingWarningMess.getInstance().showMessageDialog(DownloadScreen.this);
                } catch (OldDataException oldDataEx) {
                    WaitingActionController.pause(m_actionId);
                    PollingWarningMess.getInstance().showMessageDialog(DownloadScreen.this);
                } catch (Exception e) {
                    WaitingActionController.pause(m_actionId);
                    m_host.promptInfoDialog("DownloadScreen.error.configSave");
                    m_host.debug("In DefineAndQueueSubScreen.queueButtonPressed(): " + e.getMessage(), Log.EXCEPTION,
                                 DownloadScreen.this);
                    m_host.logEvent(e);
                }
                // --- log des configs en attente
                logConfigsDownloading(members, css);
                m_host.clearMessage();
            }
        }, "WAC_queueConfig");
    }

    /**
     * Adds the key characteristics of the paramater that has to be queued to the logs. The paramaters to be logged are : the
     * member(s), the params(s) and there values as well as the application date
     * 
     * @param members
     *            List of members
     * @param css
     *            ConfigSubSet
     */
    private void logConfigsDownloading(List<Member> members, ConfigSubSet css) {

        /* members */
        String messageMember = new String();
        m_host.debug("CONFIGS SEND : ", Log.DEBUG, this);
        messageMember = "MEMBERS : ";
        for (Member member : members) {
            Device element = (Device) member;
            messageMember += element.getLabel() + ", ";
        }
        m_host.debug(messageMember, Log.DEBUG, this);

        /* paramaters type and values */
        String messageParam = new String();
        messageParam = "PARAMS TYPE : ";
        for (Iterator iterator = css.getConfigs().iterator(); iterator.hasNext();) {
            SimpleConfig element = (SimpleConfig) iterator.next();
            messageParam += element.getParamType().toString() + ": " + element.getCompleteLabel().toString() + ", ";
        }
        m_host.debug(messageParam, Log.DEBUG, this);

        /* application date */
        m_host.debug("DATE APPLIED : " + css.getApplicationDate(), Log.DEBUG, this);
        m_host.debug("DATE APPLIED ON TIME ZONE SERVER : " + css.getApplicationDateTzServer(), Log.DEBUG, this);

    }

    /**
     * Perform the clear operation.<br>
     * Remove all the prepared config choosers from the QueueConfigsPanel and uncheck all params
     */
    public void clearButtonPressed() {
        // No panel exists when m_currentParkId is 0 or points to a deleted park, and then nothing
        // is cleared.
        QueueConfigsPanel queueConfigsPanel = m_parkIdToQueueConfigsPanelMap.get(m_currentParkId);
        if (queueConfigsPanel != null) {
            queueConfigsPanel.removeAllConfigChoosers();
            CheckedTree tree = m_parkIdToParamsCheckedTree.get(m_currentParkId);
            ((CheckNode) tree.getModel().getRoot()).updateState(0, false, true);
            tree.repaint();
        }
    }

    /**
     * Adds or removes the config chooser of a parameter when its node is checked or unchecked in the tree.
     */
    class ParamTypesListener implements NodeStateListener {
        @Override
        public void nodeStateChanged(final CheckNode node, final int state) {
            String actionId = WaitingActionController.getUniqueActionId();
            WaitingActionController.invoke(actionId, new IPerformingAction() {
                @Override
                public void performAction() {
                    Object nodeInfo = node.getUserObject();
                    // Uses the park current when the action runs, not when the node changed; a
                    // null panel would throw on the repaint below.
                    QueueConfigsPanel queueConfigsPanel = m_parkIdToQueueConfigsPanelMap.get(m_currentParkId);
                    if (nodeInfo instanceof ParamType) {
                        // State 2 means checked and 0 unchecked; any other state leaves the
                        // choosers as they are.
                        if (state == 2) {
                            queueConfigsPanel.addConfigChooser((ParamType) nodeInfo);
                        } else if (state == 0) {
                            queueConfigsPanel.removeConfigChooser((ParamType) nodeInfo);
                        }
                    }
                    queueConfigsPanel.repaint();
                }
            }, "WAC_selectParamType");
        }
    }

    /**
     * TreeCellRenderer
     */
    class ParamTreeRenderer extends CheckRenderer {

        private static final long serialVersionUID = 3977859587900913209L;

        public ParamTreeRenderer() {

            Icon group = m_host.getImage("image.param.group");
            Icon param = m_host.getImage("image.param.param");
            setOpenIcon(group);
            setClosedIcon(group);

            setLeafIcon(param);
            setBackgroundNonSelectionColor(ColorUtils.IVORY);
        }

        /**
         * @param tree
         *            The JTree that owns the DefaultMutableTreeNode
         * @param value
         *            The DefaultMutableTreeNode
         * @param isSelected
         *            true if the node is selected
         * @param expanded
         *            true if expanded
         * @param leaf
         *            true if the node is a leaf
         * @param row
         *            The row
         * @param _hasFocus
         *            true if it has the focus
         * @return The text to display in the tree
         */
        @Override
        protected String getDisplayText(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row,
                boolean _hasFocus) {
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

            // Reset on every render so each cell keeps the ivory background of the tree.
            setBackgroundNonSelectionColor(ColorUtils.IVORY);
            if (userObject instanceof ParamType) {
                return m_host.getTranslatedParamType(((ParamType) userObject).getParamTypeId());
            } else {
                return value.toString();
            }
        }

        /**
         * @param tree
         *            The JTree that owns the DefaultMutableTreeNode
         * @param value
         *            The DefaultMutableTreeNode
         * @param isSelected
         *            true if the node is selected
         * @param expanded
         *            true if expanded
         * @param leaf
         *            true if the node is a leaf
         * @param row
         *            The node row index
         * @param _hasFocus
         *            true if it owns the focus
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf,
                int row, boolean _hasFocus) {
            Component c = super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, _hasFocus);
            m_label.setOpaque(true);
            // A selected cell is made transparent so the tree's own selection painting shows;
            // unselected cells paint the ivory background.
            if (isSelected == false) {
                m_label.setBackground(getBackgroundNonSelectionColor());
            } else {
                m_label.setOpaque(false);
            }
            return c;
        }
    }

    /**
     * Builds the Download Configuration screen.<br>
     * The left side is composed of the MasterPane and the panel containing the park Chooser combobox
     */
    @Override
    public void initGUI() {

        m_masterPane = new MasterPane(false, true, (PkfModuleApplet) m_host, new TreeStatusRenderer(m_host));

        List<Park> parks = m_masterPane.getRoot().getMemberList(Park.class);

        /* Init Parks Params */
        initParkParamTree(parks);

        boolean isExpertMode = ((SelririaLoginContext) Main.g_login).isExpertMode();
        // Kept in a static field, so the prompt text is shared by every instance and set by the
        // last one built.
        DownloadScreen.SELECT_PARK_ORDER = m_host.getMessage("park.select.order");
        JPanel selector = new JPanel();

        selector.setLayout(new BorderLayout());

        try {
            m_masterPane.addTreePane("park", "PARK", false, isExpertMode, true);
        } catch (Exception e) {
            m_host.debug(e.getMessage(), Log.DEBUG_METHOD, this);
        }
        // Tree pane 0 is the park pane added just above; if adding it failed the error is only
        // logged at debug level.
        m_masterPane.setTreePaneNumber(0);
        m_masterPane.addTreeChangeListener(new TreeChangeListener() {

            @Override
            public void treeChange(final DefaultParkMember parkMember) {
                // Cleared before switching so the checked parameters and choosers of the park
                // being left are reset while m_currentParkId still points at it.
                clearButtonPressed();
                m_currentParkId = Integer.valueOf(parkMember.getId());
                updateRightPanel(m_currentParkId);
            }
        });

        // Element listener
        JPanel parkChooserPanel = new JPanel();

        m_parkChooserCBox = new JComboBox();
        m_parkChooserCBox.setRenderer(new ParkChooserCBoxRenderer());
        m_parkChooserCBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                Object item = m_parkChooserCBox.getSelectedItem();
                // Index 0 holds the "select a park" prompt string until a real park is first
                // chosen; it is then removed so it cannot be picked again. Picking the prompt
                // itself does nothing.
                if ((m_parkChooserCBox.getItemAt(0) instanceof String) && !(item instanceof String)) {
                    m_parkChooserCBox.removeItemAt(0);
                } else if (item instanceof String) {
                    return;
                }

                Park currPark = (Park) item;

                m_masterPane.updateTreePanesTreeWithSelectedPark(currPark);
                // The combo box sets the current park from getUniqueDeviceId, while the tree
                // listener and the maps use getId; the right panel only matches when both give the
                // same number for a park.
                m_currentParkId = currPark.getUniqueDeviceId();
                // Here the clear runs after m_currentParkId has changed, so it resets the newly
                // chosen park, not the one being left.
                clearButtonPressed();
                updateRightPanel(m_currentParkId);
            }
        });

        m_parkChooserCBox.addItem(DownloadScreen.SELECT_PARK_ORDER);

        if (parks != null) {
            for (Park park : parks) {
                m_parkChooserCBox.addItem(park);
            }
        }

        parkChooserPanel.setLayout(new BoxLayout(parkChooserPanel, BoxLayout.Y_AXIS));
        parkChooserPanel.add(m_parkChooserCBox);

        selector.add(parkChooserPanel, BorderLayout.NORTH);
        selector.add(m_masterPane, BorderLayout.CENTER);

        // --- left side : tree
        setLeftComponent(selector);

        // --- right side : saved config
        setRightComponent(initRightPanel(parks));

        setDividerLocation(250);
        m_masterPane.setBackgroundColor(ColorUtils.IVORY);
    }

    public GlobalCache getGlobalCache() {
        return m_globalCache;
    }

    public MasterPane getMasterPane() {
        return m_masterPane;
    }

    class ParkChooserCBoxRenderer extends JLabel implements ListCellRenderer {

        private static final long serialVersionUID = 2054494512647952522L;

        public ParkChooserCBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(LEADING);
            setVerticalAlignment(CENTER);
        }

        @Override
        public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
                final boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            if (value instanceof String) {
                setText((String) value);
            } else if (value instanceof Park) {
                Park park = (Park) value;
                setText(park.getLabel());
            }
            return this;
        }
    }

    public static String getI18NConfig() {
        return ID18N_CONFIG;
    }

    public static String getI18NEvent() {
        return ID18N_EVENT;
    }

    /**
     * Called when a 3T park node has been deleted: drops the data held for that park
     * 
     * @param deletedTreeNode
     */
    public void parkNodeDeleted(IExTreeNode deletedTreeNode) {
        Integer parkId = Integer.valueOf(deletedTreeNode.getMember().getId());
        m_parkIdToQueueConfigsPanelMap.remove(parkId);
        m_parkIdToParamsCheckedTree.remove(parkId);
        m_parkIdParamNodesMap.remove(parkId);
        // The current park is reset to 0 before clearing, so clearButtonPressed finds no panel and
        // does nothing for the deleted park.
        if (m_currentParkId.equals(parkId)) {
            m_currentParkId = 0;
        }
        clearButtonPressed();

        m_parkChooserCBox.removeItem(deletedTreeNode.getMember());
        m_masterPane.updateTreePanes();
    }

    /**
     * Get called the 3T parks nodes have been added & build the park tree that holds all the parameters
     * 
     * @param addedTreeNode
     */
    public void parkNodeAdded(IExTreeNode addedTreeNode) {
        Integer parkId = Integer.valueOf(addedTreeNode.getMember().getId());
        // The tree is built before the panel is put in the map; buildParamTree also registers the
        // park's node map used by refreshConfig.
        m_parkIdToParamsCheckedTree.put(parkId, buildParamTree(parkId));
        m_parkIdToQueueConfigsPanelMap.put(parkId, new QueueConfigsPanel(m_host, parkId));
        m_parkChooserCBox.addItem(addedTreeNode.getMember());
        m_masterPane.updateTreePanes();
    }

    /**
     * Get called the 3T parks nodes have been changed
     * 
     * @param oldTreeNode
     * @param newTreeNode
     */
    public void parkNodeChanged(IExTreeNode oldTreeNode, IExTreeNode newTreeNode) {
        // The park is removed and re-added, so it moves to the end of the combo box; if it was
        // selected, the selection changes.
        m_parkChooserCBox.removeItem(oldTreeNode.getMember());
        m_parkChooserCBox.addItem(newTreeNode.getMember());
    }

    /**
     * Defines listener for prepared configuration add
     * 
     * @param config
     *            <br>
     *            the new prepared configuration added
     */
    public void preparedConfigAdded(SimpleConfig config) {

        // Configs are routed by element id as park id; a config for a park with no panel throws
        // NullPointerException.
        QueueConfigsPanel queueConfigsPanel = m_parkIdToQueueConfigsPanelMap.get(config.getElementId());
        queueConfigsPanel.addConfig(config);

        refreshConfig(config);
    }

    private void refreshConfig(SimpleConfig config) {
        ParamType paramType = config.getParamType();
        Map<ParamType, CheckNode> paramNodes = m_parkIdParamNodesMap.get(config.getElementId());
        // The node map of a park holds only parameters that passed the user filter and the licence
        // check, so a config for any other parameter finds no node here and nothing is refreshed.
        CheckNode checkNode = paramNodes.get(paramType);
        // Only a checked node (state 2) is refreshed: toggling it to 0 and back to 2 goes through
        // ParamTypesListener, which removes then re-adds the config chooser so it picks up the
        // changed prepared configs. An unchecked node is left alone so no chooser appears that the
        // user never asked for.
        if ((checkNode != null) && (checkNode.getCurrentState() == 2)) {
            checkNode.updateState(0, false, false);
            checkNode.updateState(2, false, false);
        }
    }

    /**
     * Defines listener for prepared configuration deletion
     * 
     * @param config
     *            <br>
     *            the prepared configuration deleted
     */
    public void preparedConfigRemoved(SimpleConfig config) {

        QueueConfigsPanel queueConfigsPanel = m_parkIdToQueueConfigsPanelMap.get(config.getElementId());
        queueConfigsPanel.removeConfig(config);

        refreshConfig(config);
    }

    /**
     * Defines listener for prepared configuration modification
     * 
     * @param config
     *            <br>
     *            the prepared configuration modified
     */
    public void preparedConfigModified(SimpleConfig config) {

        QueueConfigsPanel queueConfigsPanel = m_parkIdToQueueConfigsPanelMap.get(config.getElementId());
        // The selected config is read before the remove and add so setConfigSelected below can
        // restore the selection for this parameter type.
        queueConfigsPanel.getConfigSelected(config.getParamType());
        queueConfigsPanel.removeConfig(config);
        queueConfigsPanel.addConfig(config);

        refreshConfig(config);

        queueConfigsPanel.setConfigSelected(config.getParamType());
    }

    @Override
    public void exit() {
        if (m_masterPane != null) {
            m_masterPane.exit();
        }
    }

    public RemoteConfiguratorHostContext getHost() {
        return m_host;
    }
}
