/*
 * Edits an IndicatorTypeFDP through a one-level checkbox tree: a root labelled from the bundle and
 * one child per indicator type. The constructor takes the indicator types and their translations
 * for the default locale from the status service, builds nodes from the map's keys and wraps them
 * in a CheckNode. implSetObject and setIndicatorTypeFDP check the nodes for the FDP's types,
 * applyChanges and getIndicatorTypeFDP collect the checked IndicatorType objects, and the renderer
 * shows each type by its translated name.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.IndicatorTypeFDP;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusService;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** User interface component to edit
 * the IndicatorTypeFDP
 */
public class IndicatorTypeFDPComponent extends AbstractInputComponent<IndicatorTypeFDP>
{
    private static final String I18N_DESCRIPTION = "Description";

    private static final String I18N_ROOT = "rootDesc";

    private TranslatableBundle m_bundle = new TranslatableBundle(this);

    /**
     * Keyed by the IndicatorType itself rather than an id; its key set also decides which types
     * appear in the tree.
     */
    private Map<IndicatorType, String> m_id2TranslatedIndicatorTypes;

    private CheckedTree m_indicatorTree;

    /** Construction */
    public IndicatorTypeFDPComponent()
    {
        try
        {
            Locale locale = Locale.getDefault();
            // The status service proxy comes from waitForConnection; its translated indicator
            // types supply both the tree contents and the labels.
            m_id2TranslatedIndicatorTypes = ProxyServiceConnection.waitForConnection(IStatusService.class)
                        .getTranslatedAcceptedIndicatorTypes(locale);

            DefaultMutableTreeNode node = new DefaultMutableTreeNode();

            // Children follow the map's key iteration order, with no sorting applied.
            for (IndicatorType indic : m_id2TranslatedIndicatorTypes.keySet())
            {
                DefaultMutableTreeNode catNode = new DefaultMutableTreeNode(indic);
                node.add(catNode);
            }

            String rootStr = m_bundle.getMessage(I18N_ROOT);
            // The root holds the bundle label as a String, which the renderer shows through
            // toString.
            node.setUserObject(rootStr);

            CheckNode checkNode = new CheckNode(node, false);
            m_indicatorTree = new CheckedTree(checkNode);
            m_indicatorTree.setCellRenderer(new IndicatorTreeRenderer());
            m_indicatorTree.setShowsRootHandles(true);
            m_indicatorTree.putClientProperty("JTree.lineStyle", "Angled");

            checkNode.addNodeStateListener(new IndicatorTreeSelectionHandler());

            // use a scroll pane to display the tree
            JScrollPane jsp = new JScrollPane(m_indicatorTree);

            jsp.setPreferredSize(new Dimension(400, 300));

            getContentPane().add(jsp);
        }
        catch (Exception e)
        {
            ApplicationContext.debug(1L, e.getMessage());
            // Any failure is logged and rethrown as MissingResourceException with key
            // IndicatorTypeFilter, so construction fails as a whole.
            throw new MissingResourceException(e.getMessage(), this.getClass().toString(), "IndicatorTypeFilter");
        }
    }

    @Override
    protected void implSetObject(IndicatorTypeFDP fdp)
    {
        DefaultTreeModel model = (DefaultTreeModel) m_indicatorTree.getModel();

        CheckNode root = (CheckNode) model.getRoot();

        // Clears all checks first so types missing from the FDP end up unchecked.
        root.updateState(0, false, true);

        model.nodeChanged(root);

        Collection<IndicatorType> indicatortypes = fdp.getFilteredIndicatorTypes();

        for (IndicatorType element : indicatortypes)
        {
            // Types that are not in the tree are skipped; found ones are set to state 2 and
            // repainted through nodeChanged.
            CheckNode node = m_indicatorTree.findNodeWithObject(element);

            if (null != node)
            {
                node.updateState(2, true, true);
                model.nodeChanged(node);
            }
        }

    }

    /**
     * No validation: an empty selection is accepted.
     */
    @Override
    protected void implCheckData()
    {
    }

    @Override
    public void applyChanges()
    {

        IndicatorTypeFDP fdp = getObject();

        // With no object set there is nothing to update.
        if (fdp == null)
        {
            return;
        }

        //get all checked elements in a collection
        Collection<IndicatorType> checkedElements = m_indicatorTree.getCheckedElements(IndicatorType.class);

        //add collection to fdp
        fdp.setFilteredIndicatorTypes(checkedElements);
    }

    /**
     * Builds a new FDP from the current checks, independent of the object set through
     * implSetObject.
     */
    public IndicatorTypeFDP getIndicatorTypeFDP()
    {

        IndicatorTypeFDP fdp = new IndicatorTypeFDP();

        //get all checked elements in a collection
        Collection<IndicatorType> checkedElements = m_indicatorTree.getCheckedElements(IndicatorType.class);

        //add collection to fdp
        fdp.setFilteredIndicatorTypes(checkedElements);

        return fdp;

    }

    /** Method to get the description
     * @return the description
     */
    @Override
    public String getDescription()
    {
        return m_bundle.getMessage(I18N_DESCRIPTION);
    }

    class IndicatorTreeSelectionHandler implements NodeStateListener
    {

        /**
             * {@inheritDoc}
             */
        @Override
        public void nodeStateChanged(CheckNode node, int state)
        {
            // Forwards each node state change as an input change; the node and the state are not
            // used.
            IndicatorTypeFDPComponent.this.fireInputChanges();
        }

    }

    class IndicatorTreeRenderer extends CheckRenderer
    {

        private static final long serialVersionUID = -1554860448526559079L;

        public IndicatorTreeRenderer()
        {
        }

        /** return the text to display for the tree node object
         * @param tree
         * @param value
         * @param sel
         * @param expanded
         * @param leaf
         * @param row
         * @param hasFocus
         * @return the string
         */
        @Override
        protected String getDisplayText(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                    boolean hasFocus)
        {
            CheckNode node = (CheckNode) value;
            String sText = null;
            Object userObj = node.getUserObject();

            if (userObj instanceof IndicatorType)
            {
                IndicatorType indic = (IndicatorType) node.getUserObject();
                // The text is the translation looked up with the IndicatorType as key.
                sText = m_id2TranslatedIndicatorTypes.get(indic);
            }
            else
            {
                // Other user objects, such as the root's label, are shown through toString.
                sText = userObj.toString();
            }

            return sText;

        }

    }

    /**
     * An empty filter returns early and keeps the current checks; otherwise all checks are cleared
     * and the filter's types are checked, without nodeChanged calls.
     */
    public void setIndicatorTypeFDP(IndicatorTypeFDP indicatorTypeFilter)
    {
        Collection<IndicatorType> filter = indicatorTypeFilter.getFilteredIndicatorTypes();
        if (filter.isEmpty())
        {
            return;
        }

        //unselect all
        CheckNode root = (CheckNode) m_indicatorTree.getModel().getRoot();
        root.updateState(0, true, true);
        //select what is needed
        for (IndicatorType element : filter)
        {
            CheckNode checkNode = m_indicatorTree.findNodeWithObject(element);
            if (null != checkNode)
            {
                checkNode.updateState(2, true, true);
            }
        }
    }
}
