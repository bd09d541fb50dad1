/*
 * Edits an EventTypeFDP through a checkbox tree of event categories with their event types beneath
 * them. The tree comes from the alarm server once and is held in a static node shared by all
 * instances under LOCK, while each constructor fetches the category and type translations again.
 * Each instance wraps the shared node in a CheckNode sorted in ascending order, and the renderer
 * draws translated text plus a colour spot per category. implSetObject and setEventTypeFDP check
 * the nodes for the FDP's types, applyChanges and getEventTypeFDP collect the checked types, and
 * the two summary methods turn the current checks into text.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNodeSorter;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** User interface component to edit
 * the EventTypeFDP
 */
public class EventTypeFDPComponent extends AbstractInputComponent<EventTypeFDP>
{
    private static final String I18N_DESCRIPTION = "Description";

    private static final String I18N_ROOT = "rootDesc";

    private static final String IDI18N_SPOT_IMAGE = "spotImage";

    private static final String IDI18N_ACK_IMAGE = "ACK";

    /**
     * Static and bound to the class, so all instances share one bundle for messages and for the
     * spot images.
     */
    private static TranslatableBundle m_bundle = new TranslatableBundle(EventTypeFDPComponent.class);

    /**
     * Event type id to translated description for the default locale, read by the renderer.
     */
    private Map<Integer, String> m_id2TranslatedEventTypes;

    /**
     * Category id to translated name, read by the renderer and by both summary methods.
     */
    private Map<Integer, String> m_id2TranslatedEventCategories;

    private CheckedTree m_eventTree;

    /**
     * Guards the one-time fetch of m_node so that two components built at the same moment do not
     * both request the tree.
     */
    private static Object LOCK = new Object();
    // event tree is kept static and fetched only once for all instances
    private static DefaultMutableTreeNode m_node;

    /** Construction */
    public EventTypeFDPComponent()
    {
        try
        {
            // A new connection is made for each instance; the translation maps are fetched on
            // every construction, the tree only on the first.
            AlarmServerConnection alarmServerConnection = new AlarmServerConnection(new ServiceConnectionAdapter());

            Locale locale = Locale.getDefault();
            m_id2TranslatedEventCategories = alarmServerConnection.getTranslatedEventCategories(locale);
            m_id2TranslatedEventTypes = alarmServerConnection.getTranslatedEventTypes(locale);

            synchronized (LOCK)
            {
                // Only the first constructor to get here loads the tree; later ones reuse the same
                // node.
                if (null == m_node)
                {
                    m_node = alarmServerConnection.getEventTypeTree();
                }
            }

            String rootStr = m_bundle.getMessage(I18N_ROOT);
            // The shared root is relabelled on every construction, so all instances show the same
            // root text from the bundle.
            m_node.setUserObject(rootStr);
            CheckNode checkNode = new CheckNode(m_node, false);

            // The sorter returns the node that is used from here on: it becomes the tree root and
            // receives the state listener.
            checkNode = CheckNodeSorter.getNodeOfTypesInAscendingOrder(checkNode);

            m_eventTree = new CheckedTree(checkNode);

            m_eventTree.setCellRenderer(new EventTreeRenderer());
            m_eventTree.setShowsRootHandles(true);
            // Client property read by the Metal look and feel to draw angled lines between nodes.
            m_eventTree.putClientProperty("JTree.lineStyle", "Angled");

            // Any state change reported on the root calls fireInputChanges, so the surrounding
            // dialog sees each check or uncheck.
            checkNode.addNodeStateListener(new EventTreeSelectionHandler());

            // use a scroll pane to display the tree
            JScrollPane jsp = new JScrollPane(m_eventTree);

            jsp.setPreferredSize(new Dimension(270, 240));

            getContentPane().add(jsp);
        }
        catch (Exception e)
        {
            ApplicationContext.debug(1L, e.getMessage());
            // Any failure, whether in the connection, the translations or the tree load, is logged
            // and rethrown as MissingResourceException with key EventTypeFilter, so construction
            // fails as a whole.
            throw new MissingResourceException(e.getMessage(), this.getClass().toString(), "EventTypeFilter");
        }
    }

    @Override
    protected void implSetObject(EventTypeFDP fdp)
    {
        DefaultTreeModel model = (DefaultTreeModel) m_eventTree.getModel();

        CheckNode root = (CheckNode) model.getRoot();

        // Clears all checks (state 0) before applying the FDP, so types missing from the FDP end
        // up unchecked.
        root.updateState(0, false, true);

        model.nodeChanged(root);

        // Precondition: fdp and its collection of types are non-null, since both are used without
        // a check.
        Collection<EventType> eventtypes = fdp.getFilteredEventTypes();

        for (EventType element : eventtypes)
        {
            // Types that are not in the tree are skipped; found ones are set to state 2, and the
            // model is notified so the row repaints.
            CheckNode node = m_eventTree.findNodeWithObject(element);

            if (null != node)
            {
                node.updateState(2, true, true);
                model.nodeChanged(node);
            }
        }

    }

    /**
     * No validation: an empty set of checked types is accepted.
     */
    @Override
    protected void implCheckData()
    {
    }

    @Override
    public void applyChanges()
    {

        EventTypeFDP fdp = getObject();

        // With no object set there is nothing to update; otherwise the FDP's types are replaced by
        // the checked ones.
        if (fdp == null)
        {
            return;
        }

        //get all checked elements in a collection
        Collection<EventType> checkedElements = m_eventTree.getCheckedElements(EventType.class);

        //add collection to fdp
        fdp.setFilteredEventTypes(checkedElements);
    }

    /**
     * Builds a fresh FDP from the current checks without touching the object set through
     * implSetObject.
     */
    public EventTypeFDP getEventTypeFDP()
    {

        EventTypeFDP fdp = new EventTypeFDP();

        //get all checked elements in a collection
        Collection<EventType> checkedElements = m_eventTree.getCheckedElements(EventType.class);

        //add collection to fdp
        fdp.setFilteredEventTypes(checkedElements);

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

    class EventTreeSelectionHandler implements NodeStateListener
    {

        /**
             * {@inheritDoc}
             */
        @Override
        public void nodeStateChanged(CheckNode node, int state)
        {
            // Runs on each node state change and only forwards it; the node and the state are not
            // used.
            EventTypeFDPComponent.this.fireInputChanges();
        }

    }

    class EventTreeRenderer extends CheckRenderer
    {

        private static final long serialVersionUID = -1546860448526559079L;

        public EventTreeRenderer()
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

            EventCategory categorie = null;

            String sText = null;

            // Category nodes show the translated category name, and the category also picks the
            // icon colour below.
            if (node.getUserObject() instanceof EventCategory)
            {

                categorie = (EventCategory) node.getUserObject();

                sText = m_id2TranslatedEventCategories.get(categorie.getCategoryId());
            }

            if (node.getUserObject() instanceof EventType)
            {
                EventType evtType = (EventType) node.getUserObject();

                Integer id = evtType.getEventTypeId();

                String desc = m_id2TranslatedEventTypes.get(id);

                // For example, id 12 with description "Door open" gives "12 : Door open"; a
                // missing translation prints as "null".
                sText = id + " : " + desc;

                CheckNode parent = (CheckNode) node.getParent();

                // Type nodes must sit directly under a category node, because the parent's
                // category supplies the icon colour.
                categorie = (EventCategory) parent.getUserObject();

            }

            String tag = null;

            // Nodes holding neither a category nor a type, such as the root, get the white spot
            // and their toString text.
            if (categorie == null)
            {
                tag = IDI18N_SPOT_IMAGE + ".FFFFFF";// default color is white
                sText = value.toString();
            }
            else
            {
                // The icon key is the prefix, a dot and the upper-cased colour, e.g. colour
                // "ff8800" gives "spotImage.FF8800"; cancel categories append "ACK", giving
                // "spotImage.FF8800ACK".
                tag = IDI18N_SPOT_IMAGE + "." + categorie.getRGBColor().toUpperCase();

                if (categorie.isCancelCategory())
                {
                    tag = tag + IDI18N_ACK_IMAGE;
                }
            }

            setIcon(m_bundle.getImage(tag));

            return sText;

        }

    }

    /**
     * Unlike implSetObject, an empty filter returns early and leaves the current checks as they
     * are, and no nodeChanged calls are made.
     */
    public void setEventTypeFDP(EventTypeFDP eventTypeFilter)
    {
        Collection<EventType> filter = eventTypeFilter.getFilteredEventTypes();
        if (filter.isEmpty())
        {
            return;
        }

        //unselect all
        CheckNode root = (CheckNode) m_eventTree.getModel().getRoot();
        root.updateState(0, true, true);
        //select what is needed
        for (EventType element : filter)
        {
            CheckNode checkNode = m_eventTree.findNodeWithObject(element);
            if (null != checkNode)
            {
                checkNode.updateState(2, true, true);
            }
        }

    }

    /**
     * Joins the translated names of the categories the tree reports as checked with ", ", e.g.
     * "Fire, Intrusion"; with none checked it returns an empty string.
     */
    public String getCategoryFilterSummary()
    {
        StringBuffer filterSummary = new StringBuffer();
        Collection<EventCategory> category = m_eventTree.getCheckedElements(EventCategory.class);
        Iterator<EventCategory> iter = category.iterator();
        for (; iter.hasNext();)
        {
            EventCategory element = iter.next();
            filterSummary.append(m_id2TranslatedEventCategories.get(element.getCategoryId()));
            if (iter.hasNext())
            {
                filterSummary.append(", ");
            }

        }
        return filterSummary.toString();
    }

    public String getTypeFilterSummary()
    {
        StringBuffer filterSummary = new StringBuffer();
        EventCategory categorie = null;
        // Only types whose parent category is in state 1, treated as partially checked, are
        // listed; types under a category in any other state are left out.
        Collection<EventType> eventType = m_eventTree.getCheckedElements(EventType.class);
        MultiHashMap<EventCategory, EventType> map = new MultiHashMap<>();
        Collection<EventType> types = null;
        // Keeps categories in first-seen order; the MultiHashMap only groups each category's
        // types.
        List<EventCategory> list = new ArrayList<>();
        for (EventType element : eventType)
        {
            CheckNode node = m_eventTree.findNodeWithObject(element);
            CheckNode parent = (CheckNode) node.getParent();
            //only partially checked => get all the types that are checked as summary
            if (parent.getCurrentState() == 1)
            {
                categorie = (EventCategory) parent.getUserObject();
                map.put(categorie, element);
                if (!list.contains(categorie))
                {
                    list.add(categorie);
                }
            }
        }
        Iterator<EventCategory> iter = list.iterator();
        for (; iter.hasNext();)
        {
            EventCategory element = iter.next();
            // Each category gives its name followed by its type ids in parentheses, e.g.
            // "Fire(3,7), Intrusion(12)".
            filterSummary.append(m_id2TranslatedEventCategories.get(element.getCategoryId()));
            filterSummary.append("(");

            types = map.getCollection(element);
            Iterator<EventType> iterator = types.iterator();
            for (; iterator.hasNext();)
            {
                EventType type = iterator.next();
                filterSummary.append(type.getEventTypeId());
                if (!iterator.hasNext())
                {
                    filterSummary.append(")");
                }
                else
                {
                    filterSummary.append(",");
                }
            }
            if (iter.hasNext())
            {
                filterSummary.append(", ");
            }

        }
        return filterSummary.toString();
    }

}
