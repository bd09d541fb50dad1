/*
 * Swing panel for browsing directory entities and editing their contact addresses. A sorted entity
 * list sits on the left of a split pane, and on the right a tree has one node per address factory
 * holding the selected entity's addresses. Both views are fed by the per-user EntityModel, whose
 * listener rebuilds the list and the factory nodes. Selecting an entity calls loadEntity, which
 * hangs each address under the factory node with the same tm alias, and selecting an address calls
 * loadAddress; each load sets which popup actions are enabled and notifies registered
 * AddressListener objects. Popup actions create or delete entities through the model's directory
 * connection, or change the selected entity's address collection and save the whole entity, and
 * the panel is set as host of each factory.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.border.RoundedLineBorder;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.QuitRequestListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.InputControllerDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.directoryAccessor.Entity;
import com.lordevik.tt.genSrv.Services.directoryAccessor.EntityNameException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressFactoryHost;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class AddressSelector extends AbstractContactAddressFactoryHost {
    /**
     * Bundle keys resolved through m_bundle; the delete key is shared by the entity and the
     * address delete actions.
     */
    private final static String I18N_ACT_CREATE = "msgCreate";

    private final static String I18N_ACT_DELETE = "msgDelete";

    private final static String I18N_ACT_MODIFY = "msgModify";

    private static final String I18N_CONTACT_DELETE_MESSAGE = "DeleteContactConfimation";

    private static final String I18N_ADDRESS_DELETE_MESSAGE = "DeleteAddressConfimation";

    private static final String I18N_DELETE_TITLE = "DeleteConfimationTitle";

    private static final String I18N_ENTITY_NAME_EXISTS_TITLE = "EntityNameErrorExistsTitle";

    private static final String I18N_ENTITY_NAME_EXISTS = "EntityNameErrorExists";

    private DefaultTreeModel m_treeModel;

    /**
     * Maps a factory's tm alias to its tree node; filled by initFactories and read by loadEntity
     * and AddressCreate to place or find addresses.
     */
    private Map m_mapFactoTmAliasToNode;

    private DefaultMutableTreeNode m_treeRoot;

    private JTree m_tree;

    /**
     * Maps identifier to address for the entity currently loaded; rebuilt by loadEntity and used
     * to check whether an identifier is taken.
     */
    private HashMap m_mapIdentToAddress = new HashMap();

    private EntityModel m_model;

    private DefaultListModel m_entitiesListModel;

    private JList m_jlist;

    private JPopupMenu m_popupEntities;

    /**
     * Point of the last right click on the entity list, in list coordinates; EntityCreate places
     * its dialog from it.
     */
    private Point m_pointPopup;

    private JPopupMenu m_popupAddr;

    private AddressCreate m_actCreateAddr;

    private AddressModify m_actModifyAddr;

    private AddressDelete m_actDeleteAddr;

    private EntityCreate m_actCreateEntity;

    private EntityDelete m_actDeleteEntity;

    private InputControllerDialog m_dialogCreateAddr;

    private CreateEntityDialog m_dialogCreateEntity;

    /**
     * Name of an entity just created, so that initEntities selects it once it appears; reset to
     * empty once used.
     */
    private String m_strLastCreated = "";

    private EntityRdr m_entityRdr;

    private TranslatableBundle m_bundle;

    /**
     * Scroll pane around the address tree, hidden while no entity is loaded.
     */
    private JScrollPane m_jspAddress;

    /**
     * Address last passed to loadAddress, null when no address node is selected.
     */
    private IContactAddress m_currentAddress;

    /**
     * c'tor
     */
    public AddressSelector() {
        // Created first because getMessage, used by the rest of the constructor, reads from this
        // bundle.
        m_bundle = new TranslatableBundle(this);

        // CREATION DES COMPOSANTS AUTRES QUE LE POPUP
        setLayout(new BorderLayout());
        setOpaque(false);

        // One model per logged-in user id; its listener keeps the list and the factory nodes in
        // step by rebuilding them completely.
        m_model = EntityModel.getModel(Main.g_login.getUserId());
        m_model.addEntityModelListener(new EntityModelListener() {
            public void entityListChanged() {
                initEntities();
            }

            public void factoryListChanged() {
                initFactories();
            }
        });

        // LA LISTE DES ENTITES
        m_entitiesListModel = new DefaultListModel();
        // Tracking the viewport width stops horizontal scrolling and stretches each EntityRdr row
        // across the pane, so the icons placed at its line end stay at the right edge.
        m_jlist = new JList(m_entitiesListModel) {
            @Override
            public boolean getScrollableTracksViewportWidth() {
                return true;
            }
        };
        m_jlist.setCellRenderer(m_entityRdr = new EntityRdr());
        m_jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_jlist.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // An empty selection gives null, which loadEntity treats as no entity: creation
                // and deletion actions off and the tree hidden.
                loadEntity((IEntity)m_jlist.getSelectedValue());
            }
        });

        m_jlist.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent ev) {
                if (SwingUtilities.isRightMouseButton(ev)) {
                    // Kept for EntityCreate, which shifts this point to screen coordinates to
                    // position the name dialog.
                    m_pointPopup = ev.getPoint();
                    m_popupEntities.show(ev.getComponent(), ev.getX(), ev.getY());
                }
            }
        });

        // Entity delete starts disabled and is enabled by loadEntity once an entity is selected.
        m_popupEntities = new JPopupMenu();
        m_popupEntities.add(m_actCreateEntity = new EntityCreate());
        m_popupEntities.add(m_actDeleteEntity = new EntityDelete());

        Border mborder = new EmptyBorder(0, 0, 0, 0);
        JScrollPane jspEntities = new JScrollPane(m_jlist);
        
        JPanel jpEntities = new JPanel(new BorderLayout());
        jpEntities.setBorder(new TitledBorder(mborder, getMessage("usersList")));
        jpEntities.add(jspEntities, BorderLayout.CENTER);
        jpEntities.setOpaque(false);
        
        // L'ARBRE DES ADRESSES
        // L'ARBRE N'EST PAS SELECTION AU DEBUT

        m_mapFactoTmAliasToNode = new HashMap();
        m_treeRoot = new DefaultMutableTreeNode("root");
        // The root only holds the factory nodes and is never shown; its user object is a plain
        // string that NodeRdr does not style.
        m_treeModel = new DefaultTreeModel(m_treeRoot);
        m_tree = new JTree(m_treeModel);
        m_tree.setCellRenderer(new NodeRdr());
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);
        m_tree.setVisibleRowCount(10);

        m_jspAddress = new JScrollPane(m_tree);
        // The tree stays hidden until loadEntity receives a non-null entity.
        m_jspAddress.setVisible(false);

        // Address create is enabled by loadEntity, modify and delete by loadAddress.
        m_popupAddr = new JPopupMenu();
        m_popupAddr.add(m_actCreateAddr = new AddressCreate());
        m_popupAddr.add(m_actModifyAddr = new AddressModify());
        m_popupAddr.add(m_actDeleteAddr = new AddressDelete());

        m_jpSelAddr = new JPanel(new BorderLayout());
        m_jpSelAddr.setOpaque(false);
        JPanel jpSelAddr = new JPanel(new BorderLayout());
        jpSelAddr.setBorder(new TitledBorder(mborder, getMessage("addressesList")));
        jpSelAddr.setBackground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
        jpSelAddr.setOpaque(false);
        jpSelAddr.add(m_jspAddress, BorderLayout.CENTER);
        
        // A JTree only shows tooltips from its renderer once registered with the ToolTipManager;
        // NodeRdr sets the text.
        ToolTipManager.sharedInstance().registerComponent(m_tree);
        m_jlist.setToolTipText(m_bundle.getMessage("footNoteAddressCreation"));
        m_jpSelAddr.add(jpSelAddr, BorderLayout.CENTER);

        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Selecting nothing, or a factory node, loads a null address and so disables
                // modify and delete; only address nodes carry an IContactAddress user object.
                if (m_tree.getSelectionCount() == 0) {
                    loadAddress(null);

                }
                else {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getNewLeadSelectionPath()
                        .getLastPathComponent();
                    Object userObj = node.getUserObject();
                    if (userObj instanceof IContactAddress) {
                        IContactAddress addr = (IContactAddress)userObj;
                        loadAddress(addr);
                    }
                    else {
                        loadAddress(null);
                    }
                }

            }
        });

        m_tree.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent ev) {
                TreePath path = m_tree.getPathForLocation(ev.getX(), ev.getY());

                // Clearing first means a click away from any row leaves the tree unselected, while
                // a click on a row, right click included, selects it before the popup opens so the
                // actions work on that row.
                m_tree.setSelectionPath(null);
                if (path != null) {
                    m_tree.setSelectionPath(path);
                }

                if (SwingUtilities.isRightMouseButton(ev)) {
                    m_popupAddr.show(ev.getComponent(), ev.getX(), ev.getY());
                }
            }
        });

        // LE SPLITPANE CONTENANT LES DEUX LISTES
        m_jsplit1 = new
        JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jpEntities,m_jpSelAddr);
        m_jsplit1.setBorder(new
            RoundedLineBorder(ColorUtils.getColor("94908C")));

        // The divider starts 130 pixels from the left; a resize weight of 0.5 shares extra width
        // equally between the list and the tree.
        m_jsplit1.setDividerLocation(130);
        m_jsplit1.setDividerSize(2);
        m_jsplit1.setResizeWeight(0.5);
        m_jsplit1.setOpaque(false);
        add(m_jsplit1, BorderLayout.CENTER);

        // Entity creation is the only action enabled up front; the others disable themselves in
        // their constructors.
        m_actCreateEntity.enableIfAuthorized();

        // The same list instance is handed to both dialogs.
        List list = new LinkedList();
        m_dialogCreateEntity = new CreateEntityDialog(list);

        DefaultInputControllerSwing input = new DefaultInputControllerSwing();
        input.setBackgroundGradient(Color.WHITE, ColorUtils.SELRIRIA_BLUE_LIGHT1);
        input.displayQuitRequest(true);
        // A quit request clears the edited object before closing, so showDialogAddress reads null
        // back and neither adds nor saves anything.
        input.addQuitRequestListener(new QuitRequestListener() {
            public void quitRequested() {
                if (m_dialogCreateAddr != null) {
                    m_dialogCreateAddr.setEditedObject(null);
                    m_dialogCreateAddr.dispose();
                }
            }
        });

        // One address dialog is built here and reused for both creating and modifying.
        m_dialogCreateAddr = new InputControllerDialog(input, getMessage("createTitle"), list);

        // These run last because initEntities calls resetEntities on the entity dialog and
        // initFactories calls resetFactories on the address dialog, so both dialogs must exist by
        // now.
        initEntities();
        initFactories();

    }

    private String getMessage(String key) {
        return m_bundle.getMessage(key);
    }

    /**
     * Returns the first free identifier of the form description, underscore, number, counting from
     * 1 against the loaded entity's identifiers. Because suffix++ yields the old value, 1 is
     * tested twice before 2: with X_1 and X_2 in use, the tests run X_1, X_1, X_2, X_3 and X_3 is
     * returned.
     */
    public String getIdentifiant(FactoryItem item) {
        int suffix = 1;
        String temp = item.getDesc() + "_";
        String ident = temp + suffix;
        while (isAvailableIdent(ident)) {
            ident = temp + (suffix++);
        }

        return ident;

    }

    /**
     * Returns true when the identifier is already used by an address of the loaded entity; the
     * identifier loops keep going while it is true.
     */
    private boolean isAvailableIdent(String ident) {
        return (m_mapIdentToAddress.containsKey(ident));
    }

    /**
     * Expands each factory node so its addresses show as rows, then the hidden root itself.
     */
    private void expandTree() {
        if (m_treeRoot != null) {
            Enumeration children = m_treeRoot.children();
            while (children.hasMoreElements()) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
                TreeNode pseudoPath[] = child.getPath();
                TreePath path = new TreePath(pseudoPath);
                m_tree.expandPath(path);

            }
            TreePath path = new TreePath(m_treeRoot.getPath());
            m_tree.expandPath(path);
        }
    }

    /**
     * Rebuilds the list from the model and keeps the selection across the rebuild: the previous
     * selection is restored, unless an entity named m_strLastCreated is found, which is then
     * selected instead and the marker cleared so it applies once.
     */
    private void initEntities() {
        // LISTE DES ENTITES TRIEE

        List entities = m_model.getEntities();
        // Sorts the returned list in place by name; null entries go after all others.
        Collections.sort(entities, new Comparator() {
            public int compare(Object o1, Object o2) {
                IEntity ent1 = (IEntity)o1;
                IEntity ent2 = (IEntity)o2;
                if (o1 == null) {
                    return (o2 == null ? 0 : 1);
                }
                if (o2 == null) {
                    return (o1 == null ? 0 : -1);
                }
                return ent1.getName().compareTo(ent2.getName());
            }
        });

        Object obj = m_jlist.getSelectedValue();

        // CONTENU DE LA LISTE

        m_entitiesListModel.clear();
        for (Iterator iter = entities.iterator(); iter.hasNext();) {
            IEntity entity = (IEntity)iter.next();

            m_entitiesListModel.addElement(entity);

            if (entity.getName().equals(m_strLastCreated)) {
                obj = entity;
                m_strLastCreated = "";
            }
        }

        // setSelectedValue matches with equals against the rebuilt entries, and true scrolls the
        // match into view.
        m_jlist.setSelectedValue(obj, true);
        // The entity dialog receives the same sorted list.
        m_dialogCreateEntity.resetEntities(entities);
    }

    /**
     * Rebuilds one tree node per FactoryItem and registers this panel as each factory's host. The
     * address nodes under the old factory nodes are dropped, so the loaded entity's addresses come
     * back only when loadEntity runs again.
     */
    private void initFactories() {
        m_mapFactoTmAliasToNode.clear();
        m_treeRoot.removeAllChildren();

        Collection facts = new LinkedList();
        Collection factos = m_model.getAddressFactories();
        int i = 0;
        for (Iterator it = factos.iterator(); it.hasNext();) {
            FactoryItem factItem = (FactoryItem)it.next();

            DefaultMutableTreeNode child = new DefaultMutableTreeNode(factItem);
            IContactAddressFactory facto = factItem.getFactory();
            facto.setHost(this);

            m_treeRoot.add(child);
            // If two factories share a tm alias, the map keeps the node added last.
            m_mapFactoTmAliasToNode.put(facto.getTmAlias(), child);
            facts.add(facto);

            i++;

        }

        expandTree();
        m_dialogCreateAddr.resetFactories(facts);

        // The list renderer gets one icon label per factory from the same collection.
        m_entityRdr.setFactories(facts);
    }

    /**
     * One panel is reused to paint every row, so each call resets all per-row state; icon labels
     * are keyed by factory tm alias.
     */
    private class EntityRdr extends JPanel implements ListCellRenderer {
        private Map _mapTmAliasToLabel = new HashMap();

        private JPanel _jpIcons = new JPanel(new GridLayout(1, 0, 3, 2));

        private JLabel _jlName;

        public EntityRdr() {
            super(new BorderLayout());

            _jpIcons.setOpaque(false);

            JPanel jpIcon = new JPanel(new BorderLayout());
            jpIcon.add(_jpIcons, BorderLayout.CENTER);
            jpIcon.add(Box.createRigidArea(new Dimension(4, 5)), BorderLayout.LINE_END);
            jpIcon.setOpaque(false);

            _jlName = new JLabel("");
            _jlName.setOpaque(false);
            _jlName.setFont(_jlName.getFont().deriveFont(Font.BOLD));

            add(Box.createRigidArea(new Dimension(4, 5)), BorderLayout.LINE_START);
            add(_jlName, BorderLayout.CENTER);
            add(jpIcon, BorderLayout.LINE_END);
        }

        /**
         * Replaces the labels with one per factory, each showing that factory's small icon.
         */
        public void setFactories(Collection factories) {
            _mapTmAliasToLabel.clear();
            _jpIcons.removeAll();
            for (Iterator iter = factories.iterator(); iter.hasNext();) {
                IContactAddressFactory fact = (IContactAddressFactory)iter.next();

                JLabel lbl = new JLabel("");
                lbl.setOpaque(false);
                lbl.setIcon(fact.getGuiContext().getSmallIcon());

                _mapTmAliasToLabel.put(fact.getTmAlias(), lbl);
                _jpIcons.add(lbl);
            }
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
            // All icons are hidden first because the labels keep their visibility from the
            // previous row; then only those whose tm alias matches one of this entity's addresses
            // are shown, and addresses with no matching label are skipped.
            for (Iterator it = _mapTmAliasToLabel.values().iterator(); it.hasNext();) {
                JLabel jl = (JLabel)it.next();
                jl.setVisible(false);
            }

            IEntity entity = (IEntity)value;
            for (Iterator it = entity.getAttributeCollection(IContactAddress.class).iterator(); it
                .hasNext();) {

                IContactAddress ca = (IContactAddress)it.next();
                JLabel lbl = (JLabel)_mapTmAliasToLabel.get(ca.getTmAlias());
                if (lbl != null) {
                    lbl.setVisible(true);
                }
            }

            _jlName.setText(entity.getName());

            // Selected rows paint a light blue background; other rows stay transparent so the list
            // shows through.
            if (isSelected) {
                setOpaque(true);
                setBackground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
            }
            else {
                setOpaque(false);
            }

            return this;
        }
    }

    /**
     * Factory nodes paint bold with their factory's small icon and description; address nodes show
     * their identifier with no icon.
     */
    private class NodeRdr extends DefaultTreeCellRendererEx {
        private Font _boldFont;

        public NodeRdr() {
            _boldFont = UIManager.getFont("Tree.font").deriveFont(Font.BOLD);

            setBackgroundSelectionColor(ColorUtils.SELRIRIA_BLUE_LIGHT1);
            setTextSelectionColor(Color.BLACK);
            setToolTipText(m_bundle.getMessage("footNoteAddressCreation"));
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            Object userObj = ((DefaultMutableTreeNode)value).getUserObject();
            if (userObj instanceof FactoryItem) {
                IContactAddressFactory fact = ((FactoryItem)userObj).getFactory();
                setIcon(fact.getGuiContext().getSmallIcon());
                setText((((FactoryItem)userObj).getDesc()));
                setFont(_boldFont);
            }
            else if (userObj instanceof IContactAddress) {
                IContactAddress addr = (IContactAddress)userObj;
                setIcon(null);
                setText(addr.getIdent());
                // The plain font is set again because this same component may just have painted a
                // bold factory row.
                setFont(UIManager.getFont("Tree.font"));
            }

            return (this);
        }
    }

    /**
     * Interface d'écoute des clics sur les contacts ou sur les adresses
     */
    public interface AddressListener extends EventListener {
        /**
         * Receives the address from loadAddress, null when no address node is selected.
         */
        void addressChanged(IContactAddress address);

        /**
         * Receives the entity from loadEntity, null when the list selection is empty.
         */
        void entityChanged(IEntity entity);
    }

    /**
     * Empties every factory node and the identifier map, then for a non-null entity shows the
     * tree, enables the create and delete actions, and adds one node per address under the factory
     * node with the same tm alias. Listeners are told about the entity, null included.
     */
    private void loadEntity(IEntity entity) {

        // CONTENU DE L'ARBRE

        for (Iterator it = m_mapFactoTmAliasToNode.values().iterator(); it.hasNext();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)it.next();
            node.removeAllChildren();
        }
        m_mapIdentToAddress.clear();

        // With no entity, address creation, address deletion and entity deletion are turned off
        // and the tree is hidden.
        if (entity == null) {
            m_actCreateAddr.setEnabled(false);
            m_actDeleteAddr.setEnabled(false);
            m_actDeleteEntity.setEnabled(false);
            m_jspAddress.setVisible(false);
        }
        else {
            if (!m_jspAddress.isVisible()) {
                m_jspAddress.setVisible(true);
                // validate lays the panel out again so the scroll pane that was hidden gets its
                // space.
                validate();
            }

            m_actCreateAddr.enableIfAuthorized();
            m_actCreateEntity.enableIfAuthorized();
            m_actDeleteEntity.enableIfAuthorized();

            // ICI ON PEUT AJOUTER DES ADRESSES (EVENT)

            Collection addrs = entity.getAttributeCollection(IContactAddress.class);
            if (addrs != null) {
                for (Iterator it = addrs.iterator(); it.hasNext();) {
                    IContactAddress addr = (IContactAddress)it.next();
                    // The lookup is used without a null check, so each address's tm alias must
                    // have a node from initFactories. In the identifier map, two addresses with
                    // the same identifier keep only the last.
                    DefaultMutableTreeNode factoNode = (DefaultMutableTreeNode)m_mapFactoTmAliasToNode
                        .get(addr.getTmAlias());
                    factoNode.add(new DefaultMutableTreeNode(addr));
                    m_mapIdentToAddress.put(addr.getIdent(), addr);
                }
            }
        }

        // The nodes were changed directly rather than through the model, so reload is what makes
        // the tree redraw them.
        m_treeModel.reload();
        expandTree();

        fireEntityLoaded(entity);

    }

    /**
     * Records the selection as m_currentAddress, which AddressModify edits and AddressCreate uses
     * to find the factory, and enables modify and delete only for a non-null address.
     */
    private void loadAddress(IContactAddress address) {
        if (address == null) {
            m_actDeleteAddr.setEnabled(false);
            m_actModifyAddr.setEnabled(false);
        }
        else {
            m_actModifyAddr.enableIfAuthorized();
            m_actDeleteAddr.enableIfAuthorized();
        }

        m_currentAddress = address;

        fireAddressLoaded(address);
    }

    /**
     * Holds AddressListener entries as class and listener pairs.
     */
    private EventListenerList m_eventList = new EventListenerList();

    public void addAddressListener(AddressListener listener) {
        m_eventList.add(AddressListener.class, listener);

    }

    public void removeAddressListener(AddressListener listener) {
        m_eventList.remove(AddressListener.class, listener);

    }

    /**
     * Locale cache, null until a fetch succeeds.
     */
    private Collection m_availableLocales;

    private JPanel m_jpSelAddr;

    private JSplitPane m_jsplit1;

    /**
     * getListenerList returns class and listener pairs, so the loop steps back two at a time and
     * calls listeners in reverse order of registration.
     */
    private void fireAddressLoaded(IContactAddress address) {
        Object[] listeners = m_eventList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AddressListener.class) {
                ((AddressListener)listeners[i + 1]).addressChanged(address);
            }
        }
    }

    /**
     * Same pairwise walk as fireAddressLoaded, for entity changes.
     */
    private void fireEntityLoaded(IEntity entity) {
        Object[] listeners = m_eventList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AddressListener.class) {
                ((AddressListener)listeners[i + 1]).entityChanged(entity);
            }
        }
    }

    /**
     * Binds each action to this panel's bundle and the AddressEditor module with a name key and
     * access level; enableIfAuthorized is inherited, not defined here.
     */
    private abstract class MyAction extends ActionHandler {
        public MyAction(String strName, int iAccess) {
            super(m_bundle, Main.getModule(AddressEditor.class), strName, iAccess);
        }
    }

    private class EntityCreate extends MyAction {
        public EntityCreate() {
            super(I18N_ACT_CREATE, 2);
        }

        /**
         * Uses the point from the last right click on the list, moved in place into screen
         * coordinates, to place the name dialog.
         */
        public void actionPerformed(ActionEvent e) {
            Point p = m_jlist.getLocationOnScreen();
            m_pointPopup.translate(p.x, p.y);

            // SAISIE DU NOM DU USER
            m_dialogCreateEntity.setLocation(m_pointPopup);
            m_dialogCreateEntity.show();
            String entityName = m_dialogCreateEntity.getEntityName();
            // The name is read back after show; null or empty creates nothing.
            if ((entityName != null) && (entityName.length() > 0)) {
                try {
                    m_model.getDirectoryAccessorConnection()
                        .createEntity(m_dialogCreateEntity.getSelectedOwnerGroupId(),
                            entityName);
                    // The list is not changed here; the name is remembered so the new entity
                    // becomes the selection the next time initEntities runs.
                    m_strLastCreated = entityName;

                }
                catch (EntityNameException entityNameEx) {
                    // A name clash is reported in a dialog, stale data shows the shared polling
                    // warning, and other failures are only logged.
                    JOptionPane.showMessageDialog(AddressSelector.this,
                        getMessage(I18N_ENTITY_NAME_EXISTS),
                        getMessage(I18N_ENTITY_NAME_EXISTS_TITLE), JOptionPane.ERROR_MESSAGE);
                }
                catch (OldDataException oldDataEx) {
                    PollingWarningMess.getInstance().showMessageDialog(AddressSelector.this);
                }
                catch (Exception ex) {
                    // @todo : message boite avec log
                    ApplicationContext.debug(3L, ex.toString());
                }
            }
        }
    }

    private class EntityDelete extends MyAction {
        public EntityDelete() {
            super(I18N_ACT_DELETE, 2);
            setEnabled(false);
        }

        /**
         * After confirmation deletes the selected entity by ID; the list is not edited here and
         * changes only when initEntities rebuilds it.
         */
        public void actionPerformed(ActionEvent e) {
            // CONFIRMER PAR BOITE DE QUESTION
            int response = JOptionPane.showConfirmDialog(AddressSelector.this,
                getMessage(I18N_CONTACT_DELETE_MESSAGE), getMessage(I18N_DELETE_TITLE),
                JOptionPane.YES_NO_OPTION);
            if (response == JOptionPane.YES_OPTION) {
                // SUPPRIMER =
                // LE CHANGEMENT DE LISTE ENTRAINE LE BLANK DE LA FENETRE
                // D'EDITION
                Entity entity = (Entity)m_jlist.getSelectedValue();
                if (entity == null) {
                    return;
                }

                try {
                    m_model.getDirectoryAccessorConnection().deleteEntity(entity.getID());
                }
                catch (OldDataException oldDataEx) {
                    PollingWarningMess.getInstance().showMessageDialog(AddressSelector.this);
                }
                catch (Exception ex) {
                    // @todo : message boite avec log
                    ApplicationContext.debug(3L, ex.toString());
                }
            }
        }
    }

    private class AddressDelete extends MyAction {
        public AddressDelete() {
            super(I18N_ACT_DELETE, 2);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // CONFIRMER PAR BOITE DE QUESTION
            int response = JOptionPane.showConfirmDialog(AddressSelector.this,
                getMessage(I18N_ADDRESS_DELETE_MESSAGE), getMessage(I18N_DELETE_TITLE),
                JOptionPane.YES_NO_OPTION);
            // Only an explicit yes goes on to remove the address. Any other answer, such as closing
            // the dialog, aborts.
            if (response != JOptionPane.YES_OPTION) {
                return;
            }

            // ON RETIRE L'ADRESSE SELECTIONNEE DE L'ENTITE COURANTE

            Entity entity = (Entity)m_jlist.getSelectedValue();
            // Removes the selected node's address from the entity's address collection, then saves
            // the whole entity.
            Collection addrs = entity.getAttributeCollection(IContactAddress.class);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_tree
                .getLastSelectedPathComponent();
            Object addr = node.getUserObject();
            addrs.remove(addr);

            try {
                m_model.getDirectoryAccessorConnection().saveEntity(entity);
            }
            catch (OldDataException oldDataEx) {
                PollingWarningMess.getInstance().showMessageDialog(AddressSelector.this);
            }
            catch (Exception ex) {
                // @todo : message boite avec log
                ApplicationContext.debug(3L, ex.toString());
                // On a general failure the address is put back into the collection and the error
                // text is shown.
                addrs.add(addr);
                JOptionPane.showMessageDialog(AddressSelector.this, ex.toString(),
                    getMessage(I18N_DELETE_TITLE), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private class AddressCreate extends MyAction {
        public AddressCreate() {
            super(I18N_ACT_CREATE, 2);
            setEnabled(false);
        }

        /**
         * The factory comes from the current address's tm alias when an address is selected,
         * otherwise from the selected node, which must be a factory node; anything else only logs
         * and returns.
         */
        public void actionPerformed(ActionEvent e) {
            // RETROUVER LA FACTORY (CAS DE TRAITEMENT DU BOUTON)
            DefaultMutableTreeNode node;
            if (m_currentAddress == null) {
                node = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
                if ((node == null) || !(node.getUserObject() instanceof FactoryItem)) {
                    ApplicationContext.debug(1L, "can not find factory ");
                    return;
                }
            }
            else {
                node = (DefaultMutableTreeNode)m_mapFactoTmAliasToNode.get(m_currentAddress
                    .getTmAlias());
                if (node == null) {
                    ApplicationContext.debug(1L, "can not find factory for tm alias "
                        + m_currentAddress.getTmAlias());
                    return;
                }
            }

            // CREER UNE NOUVELLE ADRESSE DE CE TYPE

            IContactAddressFactory fact = ((FactoryItem)node.getUserObject()).getFactory();
            AbstractContactAddress addressToCreate = (AbstractContactAddress)fact
                .buildContactAddress();

            // Same first-free-suffix loop as getIdentifiant, built on the tm alias instead: alias
            // A with A_1 taken gives A_2.
            int suffix = 1;
            String temp = fact.getTmAlias() + "_";
            String ident = temp + suffix;
            while (isAvailableIdent(ident)) {
                ident = temp + (suffix++);
            }

            addressToCreate.setIdent(ident);
            // New addresses start with the host default, which is true.
            addressToCreate.setExternal(getDefaultExternal());

            // MISE A JOUR DE L'INTERFACE
            showDialogAddress(addressToCreate, false);
        }
    }

    private class AddressModify extends MyAction {
        public AddressModify() {
            super(I18N_ACT_MODIFY, 2);
            setEnabled(false);
        }

        /**
         * Edits m_currentAddress; this action is only ever enabled after loadAddress received a
         * non-null address.
         */
        public void actionPerformed(ActionEvent e) {
            // TOUT CONTENU DANS LE CURRENTADDRESS

            // MISE A JOUR DE L'INTERFACE
            showDialogAddress(m_currentAddress, true);
        }
    }

    /**
     * Opens the shared dialog on the address, reads the edited object back and, if non-null, saves
     * the selected entity; in create mode the address is added to the entity's collection first
     * and removed again on a general failure.
     */
    private void showDialogAddress(IContactAddress addressToCreate, boolean modify) {
        // AFFICHER LA FENETRE DE CREATION
        m_dialogCreateAddr.setEditedObject(addressToCreate);
        m_dialogCreateAddr.pack();
        // Width is the packed width plus 30 pixels, height three quarters of the screen: on a
        // 1080-pixel-high screen, 810.
        m_dialogCreateAddr.setSize(m_dialogCreateAddr.getWidth() + 30, Toolkit.getDefaultToolkit()
            .getScreenSize().height * 3 / 4);
        m_dialogCreateAddr.setLocationRelativeTo(m_tree);
        m_dialogCreateAddr.show();

        // Null here, as set by the quit listener, means nothing is saved.
        addressToCreate = (AbstractContactAddress)m_dialogCreateAddr.getEditedObject();
        if (addressToCreate != null) {
            // ON ALLONGE L'ENTITE COURANTE
            // ET ON ALLONGE SON ARRAY DE MEDIA
            // ON Y AJOUTE LE MEDIA SELECTIONNE
            // SI ON METTAIT LA LISTE DANS UN DEFAULT LIST MODEL on pourrait
            // faire un addElement ...

            Entity entity = (Entity)m_jlist.getSelectedValue();
            Collection addrs = entity.getAttributeCollection(IContactAddress.class);
            // In modify mode nothing is added, since the address came from the tree, whose address
            // nodes loadEntity built from this same collection.
            if (!modify) {
                addrs.add(addressToCreate);
            }

            try {
                m_model.getDirectoryAccessorConnection().saveEntity(entity);
            }
            catch (OldDataException oldDataEx) {
                PollingWarningMess.getInstance().showMessageDialog(AddressSelector.this);
            }
            catch (Exception ex) {
                // @todo : message boite avec log
                ApplicationContext.debug(3L, ex.toString());
                if (!modify) {
                    addrs.remove(addressToCreate);
                }
                JOptionPane.showMessageDialog(AddressSelector.this, ex.toString(),
                    getMessage("createTitle"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * sauve l'entité courante , s'il y en a une
     */
    public void saveCurrentEntity() {
        // Saves the selected entity as it stands; with no selection it does nothing, stale data
        // shows the polling warning and other failures are logged.
        Entity entity = (Entity)m_jlist.getSelectedValue();
        if (entity != null) {
            try {
                m_model.getDirectoryAccessorConnection().saveEntity(entity);
            }
            catch (OldDataException oldDataEx) {
                PollingWarningMess.getInstance().showMessageDialog(AddressSelector.this);
            }
            catch (Exception ex) {
                ApplicationContext.debug(3L, ex.toString());
                // @todo : message boite
            }
        }
    }

    /**
     * Fixed answers to the factories: the user locale is not used, the external flag is displayed
     * and routing is not.
     */
    public boolean isUserLocaleUsed() {
        return (false);
    }

    /**
     * Fetched once from the admin connection and cached; a failure returns only the default locale
     * without caching, so the next call tries again.
     */
    public Collection getAvailableLocales() {
        if (m_availableLocales == null) {
            try {
                m_availableLocales = Main.g_login.getAdminConnection().getAvailableLocales();
            }
            catch (Exception e) {
                return Collections.singleton(Locale.getDefault());
            }
        }

        return (m_availableLocales);
    }

    public boolean isExternalDisplay() {
        return (true);
    }

    public boolean isRoutingDisplayed() {
        return (false);
    }

    /**
     * Read by AddressCreate for every new address.
     */
    public boolean getDefaultExternal() {
        return (true);
    }

    /**
     * The reverse of isAvailableIdent: true when no address of the loaded entity uses the
     * identifier.
     */
    public boolean isIdentAvailable(String myIdent) {
        return (!m_mapIdentToAddress.containsKey(myIdent));
    }
}
