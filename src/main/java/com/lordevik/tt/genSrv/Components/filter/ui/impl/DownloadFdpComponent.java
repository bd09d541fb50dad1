/*
 * Builds a Swing editor for a DownloadFdp filter, with a filter-name field on top and two checkbox
 * trees of parameter types below it: the left tree holds preparable types and the right tree holds
 * queueable types. Both trees come from the remote config service, and params the licence does not
 * authorize are left out. implSetObject turns the filter's id collections into check states,
 * applyChanges reads the checked leaves back into id lists and accept-all flags, and implCheckData
 * validates the input. Name edits and tree-node state changes both end in fireInputChanges. The
 * constructor must open the service connection before it builds either tree.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.DownloadFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.DownloadScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Edits the DownloadFdp returned by getObject. The class is also the DocumentListener of its own
 * name field.
 */
public class DownloadFdpComponent extends AbstractInputComponent<DownloadFdp> implements DocumentListener
{
    private static final String I18N_DESCRIPTION    = "Description";
    private static final String I18N_NO_NAME        = "error.noFilterName";
    private static final String I18N_NO_PARAM       = "error.noParamSelected";
    private static final String I18N_PREP_TITLE     = "param.prep.tiltle";
    private static final String I18N_QUEUE_TITLE    = "param.queue.tiltle";
    private static final String I18N_FILTER_NAME    = "filterName";
    
    /**
     * Resolves this component's own keys, the I18N_ constants above, against this class.
     */
    private TranslatableBundle m_bundle       = new TranslatableBundle(this);
    private CheckedTree m_paramTypesTreePrep;
    private CheckNode m_rootPrep;
    private DefaultTreeModel m_paramTypesTreeModelPrep;
    /**
     * Maps a param type id to its leaf node in the prep tree. It is filled only when the service
     * returned a list, and a later leaf with the same id replaces the earlier entry.
     */
    private Map<Integer,CheckNode> m_paramNodesMapPrep;
    /**
     * Maps a param type id to its display text for ParamTreeRendererPrep. It stays null if the
     * translation request throws.
     */
    private Map<Integer,String> m_translatedParamTypesPrep;
    
    private CheckedTree m_paramTypesTreeQueue;
    private CheckNode m_rootQueue;
    private DefaultTreeModel m_paramTypesTreeModelQueue;
    /**
     * Maps a param type id to its leaf node in the queue tree, built the same way as the prep map.
     */
    private Map<Integer,CheckNode> m_paramNodesMapQueue;
    /**
     * Holds the queue tree's display texts, read by ParamTreeRendererQueue.
     */
    private Map<Integer,String> m_translatedParamTypesQueue;
    
    private JTextField m_textField;
    private JPanel m_namePanel;
    private JPanel m_dpdPanel;
    
    private RemoteConfigServiceConnection m_downloadServiceConn;
    /**
     * Resolves keys against RemoteConfigurator and supplies the group labels and renderer icons.
     * Each initView method assigns it again before it creates its renderer.
     */
    private TranslatableBundle m_bundleRemoteConfigurator;
       
    public DownloadFdpComponent()
    {
        // Must run first, because both initView calls below use the connection while building
        // their trees.
        initConnection();
        
        m_namePanel = new JPanel(new BorderLayout());
        m_textField = new JTextField();
        // Each edit to the name field reaches insertUpdate, removeUpdate or changedUpdate at the
        // end of the class.
        m_textField.getDocument().addDocumentListener(this);
        m_namePanel.add(new JLabel(m_bundle.getMessage(I18N_FILTER_NAME)), BorderLayout.BEFORE_LINE_BEGINS);
        m_namePanel.add(m_textField, BorderLayout.CENTER);
        
        m_namePanel.setBorder(new CompoundBorder(new EtchedBorder(), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(m_namePanel, BorderLayout.NORTH);
        
        // One row and two equal columns: the prep tree goes on the left and the queue tree on the
        // right, in the order they are added.
        m_dpdPanel = new JPanel(new GridLayout(1, 2));
        m_dpdPanel.setBorder(new CompoundBorder(new EtchedBorder(), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        m_dpdPanel.add(initViewPrep());
        m_dpdPanel.add(initViewQueue());
        getContentPane().add(m_dpdPanel, BorderLayout.CENTER);
    }
    
    /**
     * Creates the service connection. On either exception it only prints the stack trace and
     * returns, so construction goes on.
     */
    private void initConnection() 
    {
        try
        {
            m_downloadServiceConn = new RemoteConfigServiceConnection();
        }
        catch (ServiceNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (AbortedRequestException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the translated names and the preparable params, groups the authorized params under
     * parent and sub-parent nodes, and wraps the tree in a titled, scrolling panel.
     */
    public JPanel initViewPrep() 
    {
        m_bundleRemoteConfigurator = new TranslatableBundle(RemoteConfigurator.class);
        
        try
        {
            // A failure here is only logged, and the map keeps its previous value. The renderer
            // then shows its fixed placeholder for every param leaf.
            m_translatedParamTypesPrep = m_downloadServiceConn.getTranslatedParamTypes(Locale.getDefault());
        } 
        catch(Exception e) 
        {
            m_downloadServiceConn.debug("Error while getting translation of param types");
        }
        
        // Now construct the tree model
        List<ParamType> params = null;
        try
        {
            // A failure leaves params null. The tree then holds only the hidden root, and the id
            // map is never created.
            params = m_downloadServiceConn.getAllParametersPreparable();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            m_downloadServiceConn.debug("Error while getting param types");
        }
        // The root starts with an empty label and is hidden further down. Its listener calls
        // fireInputChanges whenever the root node reports a state change, so check changes count
        // as input edits.
        m_rootPrep = new CheckNode("", false);
        m_rootPrep.addNodeStateListener(new NodeStateListener()
        {
            @Override
            public void nodeStateChanged(CheckNode cn, int newstate)
            {
                fireInputChanges();
            }
        });
        
        m_paramTypesTreeModelPrep = new DefaultTreeModel(m_rootPrep);

        // Used only to skip params that isAuthorized rejects for the current licence.
        LicenseInfoProvider licenceInfo = LicenseInfoProvider.getInstance(null);
        // Keys group nodes by description for this build only. Parent and sub-parent names share
        // this single map, so equal names resolve to the same node.
        Map<String,CheckNode> parentNodeMap = new HashMap<String,CheckNode>();
        if (params != null)
        {
            // populate the paramNodesMap Hashmap
            m_paramNodesMapPrep = new HashMap<Integer, CheckNode>();
            for (ParamType param : params)
            {
                // Check for authorized device filtering
                if(!param.isAuthorized(licenceInfo))
                {
                    continue;
                }
                
                // Get "parent" label for this param (eg: gauge, Inclino ...)
                String parentName = param.getParentDesc();
                String subParentName = param.getSubParentDesc();

                // insert parentNameNode only if it does not exists yet
                if (!parentNodeMap.containsKey(parentName))
                {
                    // The label key is the DownloadScreen config prefix plus the description,
                    // looked up in the RemoteConfigurator bundle. Group nodes pass true where leaf
                    // nodes pass false.
                    String name = DownloadScreen.getI18NConfig() + parentName;
                    CheckNode nodeParent = new CheckNode(m_bundleRemoteConfigurator.getMessage(name), true);

                    m_paramTypesTreeModelPrep.insertNodeInto(nodeParent, m_rootPrep, m_rootPrep.getChildCount());
                    parentNodeMap.put(parentName, nodeParent);
                }

                // insert subNodeParent only if subParentName is not empty
                CheckNode parentTreeNode;
                // Example: a param with parent gauge and an empty sub-parent goes under root >
                // gauge. With sub-parent S it goes under root > gauge > S, and S is created under
                // gauge the first time it appears.
                if(subParentName.length() != 0)
                {
                    if (!parentNodeMap.containsKey(subParentName))
                    {
                        String subName = DownloadScreen.getI18NConfig() + subParentName;
                        CheckNode subNodeParent = new CheckNode(m_bundleRemoteConfigurator.getMessage(subName), true);

                        CheckNode firstParent = parentNodeMap.get(parentName);
                        m_paramTypesTreeModelPrep.insertNodeInto(subNodeParent, firstParent, firstParent.getChildCount());
                        parentNodeMap.put(subParentName, subNodeParent);
                    }
                    parentTreeNode = parentNodeMap.get(subParentName);
                }
                else
                {
                    parentTreeNode = parentNodeMap.get(parentName);
                }

                // insert child node for this parent
                CheckNode childParam = new CheckNode(param, false);
                // Leaves are appended in list order. The id map lets checkParamTypesPrep reach a
                // leaf directly from a stored id.
                m_paramTypesTreeModelPrep.insertNodeInto(childParam, parentTreeNode, parentTreeNode.getChildCount());
                m_paramNodesMapPrep.put(param.getParamTypeId(), childParam);
            }
        }
        
        // The checked tree is built on the same root as the model above, so it shows the nodes
        // that were just inserted.
        m_paramTypesTreePrep = new CheckedTree<CheckNode>(m_rootPrep);
        m_paramTypesTreePrep.setShowsRootHandles(true);
        m_paramTypesTreePrep.setRootVisible(false);
        // Selecting a path does not expand it, and for this tree expanding a node does not scroll
        // the view.
        m_paramTypesTreePrep.setExpandsSelectedPaths(false);
        m_paramTypesTreePrep.setCellRenderer(new ParamTreeRendererPrep());
        m_paramTypesTreePrep.setOpaque(true);
        m_paramTypesTreePrep.setScrollsOnExpand(false);
        // A row height of -1 makes JTree ask the renderer for the height of each row.
        m_paramTypesTreePrep.setRowHeight(-1);
        
        BevelBorder loweredBevelBorder= (BevelBorder) BorderFactory.createLoweredBevelBorder();
        JScrollPane scrollTree = new JScrollPane(m_paramTypesTreePrep);
        scrollTree.setBorder(loweredBevelBorder);
        scrollTree.setOpaque(true);
        scrollTree.getViewport().setOpaque(true);

        JPanel innerPanel = new JPanel(new BorderLayout());
        TitledBorder titledBorder = BorderFactory.createTitledBorder(m_bundle.getMessage(I18N_PREP_TITLE));
        innerPanel.setBorder(titledBorder);
        innerPanel.setOpaque(false);
        // The queue column uses the same preferred size.
        innerPanel.setPreferredSize(new Dimension(340, 230));
        
        innerPanel.add(scrollTree, BorderLayout.CENTER);
        return innerPanel;
    }
    
    /**
     * Builds the queue tree the same way initViewPrep builds the prep tree, but uses
     * getAllParametersQueueable and fills the queue fields. Unlike the prep tree, it keeps JTree's
     * default scroll-on-expand.
     */
    public JPanel initViewQueue() 
    {
        m_bundleRemoteConfigurator = new TranslatableBundle(RemoteConfigurator.class);
        
        try
        {
            m_translatedParamTypesQueue = m_downloadServiceConn.getTranslatedParamTypes(Locale.getDefault());
        } 
        catch(Exception e) 
        {
            m_downloadServiceConn.debug("Error while getting translation of param types");
        }
        
        // Now construct the tree model
        List<ParamType> params = null;
        try
        {
            params = m_downloadServiceConn.getAllParametersQueueable();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            m_downloadServiceConn.debug("Error while getting param types");
        }
        // The root's listener calls fireInputChanges, as in the prep tree.
        m_rootQueue = new CheckNode("", false);
        m_rootQueue.addNodeStateListener(new NodeStateListener()
        {
            @Override
            public void nodeStateChanged(CheckNode cn, int newstate)
            {
                fireInputChanges();
            }
        });
        
        m_paramTypesTreeModelQueue = new DefaultTreeModel(m_rootQueue);

        LicenseInfoProvider licenceInfo = LicenseInfoProvider.getInstance(null);
        Map<String,CheckNode> parentNodeMap = new HashMap<String,CheckNode>();
        if (params != null)
        {
            // populate the paramNodesMap Hashmap
            m_paramNodesMapQueue = new HashMap<Integer, CheckNode>();
            for (ParamType param : params)
            {
                // Check for authorized device filtering
                if(!param.isAuthorized(licenceInfo))
                {
                    continue;
                }
                
                // Get "parent" label for this param (eg: gauge, Inclino ...)
                String parentName = param.getParentDesc();
                String subParentName = param.getSubParentDesc();

                // insert parentNameNode only if it does not exists yet
                if (!parentNodeMap.containsKey(parentName))
                {
                    String name = DownloadScreen.getI18NConfig() + parentName;
                    CheckNode nodeParent = new CheckNode(m_bundleRemoteConfigurator.getMessage(name), true);

                    m_paramTypesTreeModelQueue.insertNodeInto(nodeParent, m_rootQueue, m_rootQueue.getChildCount());
                    parentNodeMap.put(parentName, nodeParent);
                }

                // insert subNodeParent only if subParentName is not empty
                CheckNode parentTreeNode;
                // Applies the same parent and sub-parent grouping as the prep tree, for example
                // root > gauge > S > leaf.
                if(subParentName.length() != 0)
                {
                    if (!parentNodeMap.containsKey(subParentName))
                    {
                        String subName = DownloadScreen.getI18NConfig() + subParentName;
                        CheckNode subNodeParent = new CheckNode(m_bundleRemoteConfigurator.getMessage(subName), true);

                        CheckNode firstParent = parentNodeMap.get(parentName);
                        m_paramTypesTreeModelQueue.insertNodeInto(subNodeParent, firstParent, firstParent.getChildCount());
                        parentNodeMap.put(subParentName, subNodeParent);
                    }
                    parentTreeNode = parentNodeMap.get(subParentName);
                }
                else
                {
                    parentTreeNode = parentNodeMap.get(parentName);
                }

                // insert child node for this parent
                CheckNode childParam = new CheckNode(param, false);
                m_paramTypesTreeModelQueue.insertNodeInto(childParam, parentTreeNode, parentTreeNode.getChildCount());
                // Keyed by param type id, so checkParamTypesQueue can find this leaf.
                m_paramNodesMapQueue.put(param.getParamTypeId(), childParam);
            }
        }
        
        m_paramTypesTreeQueue = new CheckedTree<CheckNode>(m_rootQueue);
        m_paramTypesTreeQueue.setShowsRootHandles(true);
        m_paramTypesTreeQueue.setRootVisible(false);
        m_paramTypesTreeQueue.setExpandsSelectedPaths(false);
        m_paramTypesTreeQueue.setCellRenderer(new ParamTreeRendererQueue());
        m_paramTypesTreeQueue.setOpaque(true);
        // A row height of -1 makes JTree ask the renderer for the height of each row.
        m_paramTypesTreeQueue.setRowHeight(-1);
        
        BevelBorder loweredBevelBorder= (BevelBorder) BorderFactory.createLoweredBevelBorder();
        JScrollPane scrollTree = new JScrollPane(m_paramTypesTreeQueue);
        scrollTree.setBorder(loweredBevelBorder);
        scrollTree.setOpaque(true);
        scrollTree.getViewport().setOpaque(true);

        JPanel innerPanel = new JPanel(new BorderLayout());
        TitledBorder titledBorder = BorderFactory.createTitledBorder(m_bundle.getMessage(I18N_QUEUE_TITLE));
        innerPanel.setBorder(titledBorder);
        innerPanel.setOpaque(false);
        innerPanel.setPreferredSize(new Dimension(340, 230));
        
        innerPanel.add(scrollTree, BorderLayout.CENTER);
        return innerPanel;
    }

    /**
     * Loads a filter into the view. The two id collections set the tree checks, then the filter
     * name, its editability and the name panel's visibility are copied. A service exception during
     * checking is only printed, and the name settings are still applied.
     */
    @Override
    protected void implSetObject(DownloadFdp fdp) 
    {
        try 
        {
            checkParamTypesPrep(fdp.getFilteredDownloadPrep());
            checkParamTypesQueue(fdp.getFilteredDownloadQueue());
        } 
        catch (AbortedRequestException e)
        {
            e.printStackTrace();
        }
        catch (FailedRequestException e)
        {
            e.printStackTrace();
        }
        m_textField.setText(fdp.getRepositoryName());
        m_textField.setEditable(fdp.isNameFileldEditable());
        m_namePanel.setVisible(fdp.isNameFileldVisible());
    }

    private void checkParamTypesPrep(final Collection<Integer> paramTypesToCheck) throws AbortedRequestException, FailedRequestException 
    {
        // First uncheck all
        m_rootPrep.updateState(0, false, true);
        Iterator<CheckNode> iter;
        if(m_paramNodesMapPrep != null) 
        {
            iter = m_paramNodesMapPrep.values().iterator();
            while(iter.hasNext()) 
            {
                CheckNode element = iter.next();
                element.updateState(0, true, true);
            }
        }

        // A null collection means accept all. This is the reverse of applyChanges, which sets
        // accept-all when nothing is checked.
        if (paramTypesToCheck == null) 
        {
            // accept all: every param node is checked
            iter = m_paramNodesMapPrep.values().iterator();
            while(iter.hasNext()) 
            {
                CheckNode element = iter.next();
                element.updateState(2, true, true);
            }
        } 
        else
        {
            Iterator<Integer> iterParam = paramTypesToCheck.iterator();
            while(iterParam.hasNext()) 
            {
                // Resolves each id through the service, then looks up the node by the returned
                // type's id. Ids without a leaf, such as unlicensed or non-preparable params, fail
                // the null check and are skipped, and a duplicate id sets the same node twice.
                ParamType paramType = m_downloadServiceConn.getParamType(iterParam.next());
                // find node for param types
                CheckNode node = m_paramNodesMapPrep.get(paramType.getParamTypeId());
                if (node != null) 
                {
                    node.updateState(2, true, true);
                }
            }
        }
        // Repaints so the new check marks show at once.
        m_paramTypesTreePrep.repaint();
    }
    
    /**
     * Does what checkParamTypesPrep does, but for the queue tree's root, id map and tree.
     */
    private void checkParamTypesQueue(final Collection<Integer> paramTypesToCheck) throws AbortedRequestException, FailedRequestException 
    {
        // First uncheck all
        m_rootQueue.updateState(0, false, true);
        Iterator<CheckNode> iter;
        if(m_paramNodesMapQueue != null) 
        {
            iter = m_paramNodesMapQueue.values().iterator();
            while(iter.hasNext()) 
            {
                CheckNode element = iter.next();
                element.updateState(0, true, true);
            }
        }

        // A null collection checks every queue leaf, matching the accept-all case in applyChanges.
        if (paramTypesToCheck == null) 
        {
            // accept all: every param node is checked
            iter = m_paramNodesMapQueue.values().iterator();
            while(iter.hasNext()) 
            {
                CheckNode element = iter.next();
                element.updateState(2, true, true);
            }
        } 
        else 
        {
            Iterator<Integer> iterParam = paramTypesToCheck.iterator();
            while(iterParam.hasNext()) 
            {
                ParamType paramType = m_downloadServiceConn.getParamType(iterParam.next());
                // find node for param types
                CheckNode node = m_paramNodesMapQueue.get(paramType.getParamTypeId());
                if (node != null) 
                {
                    node.updateState(2, true, true);
                }
            }
        }
        // Repaints the queue tree after its states change.
        m_paramTypesTreeQueue.repaint();
    }
    
    /**
     * Adds one error when neither tree has a checked ParamType leaf, and another when the name is
     * exactly empty; a name made only of spaces passes. Example: prep has nothing checked, queue
     * has id 7 checked and the name is empty, so only the no-name error is added.
     */
    @Override
    protected void implCheckData() 
    {
        // at least one param must be checked in one of the trees, and a name must be given
        Collection<?> checkedElementsPrep  = m_paramTypesTreePrep.getCheckedElements(ParamType.class);
        Collection<?> checkedElementsQueue = m_paramTypesTreeQueue.getCheckedElements(ParamType.class);
        if (checkedElementsPrep.isEmpty() && checkedElementsQueue.isEmpty()) 
        {
            addError(new InputError(m_bundle.getMessage(I18N_NO_PARAM)));
        }
        if (m_textField.getText().equals("")) 
        {
            addError(new InputError(m_bundle.getMessage(I18N_NO_NAME)));
        }
    }

    /**
     * Writes the current view back into the object from getObject, and does nothing when no object
     * is set.
     */
    @Override
    public void applyChanges() 
    {
        DownloadFdp fdp = getObject();
        if (fdp == null)
        {
            return;
        }
        Collection<?> checkedElementsPrep    = m_paramTypesTreePrep.getCheckedElements(ParamType.class);
        Collection<Integer> checkedElementsPrepId = getParamId(checkedElementsPrep);
        Collection<?> checkedElementsQueue   = m_paramTypesTreeQueue.getCheckedElements(ParamType.class);
        Collection<Integer> checkedElementsQueueId = getParamId(checkedElementsQueue);
        // An empty check list sets accept-all. Example: nothing checked in prep and ids 3 and 5
        // checked in queue give acceptAllPrep true with an empty prep list, and acceptAllQueue
        // false with 3 and 5.
        fdp.setAcceptAllPrep(checkedElementsPrep.isEmpty());
        fdp.setAcceptAllQueue(checkedElementsQueue.isEmpty());
        fdp.setFilteredDownloadPrep(checkedElementsPrepId);
        fdp.setFilteredDownloadQueue(checkedElementsQueueId);
        fdp.setRepositoryName(m_textField.getText());
    }

    /**
     * Maps checked ParamType objects to their ids in iteration order. The cast relies on the
     * caller passing the result of getCheckedElements(ParamType.class), and an empty input gives
     * an empty list.
     */
    private Collection<Integer> getParamId(Collection<?> checkedElements)
    {
        ArrayList<Integer> params = new ArrayList<Integer>();
        Iterator<?> iter = checkedElements.iterator();
        while(iter.hasNext()) 
        {
            ParamType paramType = (ParamType)iter.next();
            params.add(paramType.getParamTypeId());
        }
        return params;
    }
    
    @Override
    public String getDescription() 
    {
        return m_bundle.getMessage(I18N_DESCRIPTION);
    }
    
    /**
     * Renders queue tree rows: the group icon for open and closed nodes, the param icon for
     * leaves, and text from the queue translation map.
     */
    class ParamTreeRendererQueue extends CheckRenderer
    {
        private static final long serialVersionUID = 3977859587900913209L;

        public ParamTreeRendererQueue()
        {
            // as DefaultTreeCellRenderer does (BasicTreeUI uses these icons)
            Icon group = m_bundleRemoteConfigurator.getImage("image.param.group");
            Icon param = m_bundleRemoteConfigurator.getImage("image.param.param");
            setOpenIcon(group);
            setClosedIcon(group);
            setLeafIcon(param);
            setBackground(getBackground());
            setOpaque(false);
        }

        @Override
        protected String getDisplayText(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // A param leaf shows its translated name, looked up by id. If the map is null it shows
            // the fixed placeholder, and an id missing from a present map yields null. Group nodes
            // and the root show value.toString().
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            String strParam = "?!!?";
            if (userObject instanceof ParamType)
            {
                if(m_translatedParamTypesQueue != null)
                {
                    strParam = m_translatedParamTypesQueue.get(((ParamType)userObject).getParamTypeId());
                }
                return strParam;
            }
            else
            {
                return value.toString();
            }
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // Clears opacity on the returned component and its inner labels after super has
            // configured them, so the cells paint no background of their own.
            Component c = super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
            ((CheckRenderer) c).setOpaque(false);
            m_label.setOpaque(false);
            m_checkLabel.setOpaque(false);
            this.setOpaque(false);
            return c;
        }
    }

    /**
     * Works like ParamTreeRendererQueue, but takes its text from m_translatedParamTypesPrep.
     */
    class ParamTreeRendererPrep extends CheckRenderer
    {
        private static final long serialVersionUID = 3977859587900913209L;

        public ParamTreeRendererPrep()
        {
            // as DefaultTreeCellRenderer does (BasicTreeUI uses these icons)
            Icon group = m_bundleRemoteConfigurator.getImage("image.param.group");
            Icon param = m_bundleRemoteConfigurator.getImage("image.param.param");
            setOpenIcon(group);
            setClosedIcon(group);
            setLeafIcon(param);
            setBackground(getBackground());
            setOpaque(false);
        }

        @Override
        protected String getDisplayText(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // A param leaf shows its prep translation by id, and any other node shows
            // value.toString().
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            String strParam = "?!!?";
            if (userObject instanceof ParamType)
            {
                if(m_translatedParamTypesPrep != null)
                {
                    strParam = m_translatedParamTypesPrep.get(((ParamType)userObject).getParamTypeId());
                }
                return strParam;
            }
            else
            {
                return value.toString();
            }
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            Component c = super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
            ((CheckRenderer) c).setOpaque(false);
            m_label.setOpaque(false);
            m_checkLabel.setOpaque(false);
            this.setOpaque(false);
            return c;
        }
    }
    
    /**
     * Attribute changes, insertions and removals in the name field each report an input change,
     * just as tree checks do.
     */
    @Override
    public void changedUpdate(DocumentEvent arg0)
    {
        fireInputChanges();
    }
    
    @Override
    public void insertUpdate(DocumentEvent arg0)
    {
        fireInputChanges();
    }
    
    @Override
    public void removeUpdate(DocumentEvent arg0)
    {
        fireInputChanges();
    }
}
