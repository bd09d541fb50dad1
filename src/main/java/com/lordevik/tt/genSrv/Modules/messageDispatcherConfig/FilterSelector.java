/*
 * Shows the filters held by the shared FilterModel as a tree and lets the user create and delete
 * them on the filter service. The constructor builds the tree, the creation form and the creation
 * dialog, then hooks up listeners for mouse, selection, model changes and a key binding. Selecting
 * a node in the tree enables or disables the delete action and tells every registered
 * FilterListener which filter, if any, is now selected. Creation starts from the factory node
 * above the selection, fills a new FsFilter through two dialogs and saves it on the server.
 * Deletion removes either the selected filter or every filter under the selected category, then
 * reports any that the server did not delete.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.SteppedComboBox;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.InputControllerDialog;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.filterService.FsFilter;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FilterSelector extends JPanel
{
    private static final String I18N_ACT_CREATE = "NewFilter";
    private static final String I18N_ACT_DELETE = "Delete";

    
    private static final String I18N_DELETE_MESSAGE = "DeleteFilterConfimation";
    private static final String I18N_DELETE_TITLE = "ConfimationTitle";
    private static final String I18N_FILTER_CREATION = "FilterCreation";

    private static final String I18N_FILTER_NOT_DELETED = "FilterNotDeleted";
    private static final String I18N_FILTER_NOT_DELETED_ONE = I18N_FILTER_NOT_DELETED + ".One"; 
    
    private static final String I18N_FILTERS = "FiltersList";    
    private static final String I18N_NAME_LABEL = "filterNameLabel";    
    private static final String I18N_CATEGNAME_LABEL = "categNameLabel";  
    private static final String I18N_ARGS = "Args";
    private static final String I18N_CLASS_FDP = "ClassFdpLabel";
    private static final String I18N_VALIDE_BUTTON = "Valid";
    private static final String I18N_CANCEL = "Cancel";
    
    /**
     * Built once by createFieldsPanel and shown again by each create action, so the label, name
     * field and category combo below live inside it and are refilled or read on every creation.
     */
    private JPanel      m_creationPanel;
    private JTextField  m_nameField;
    private JComboBox   m_jcbCateg;
    private JLabel      m_jlFdpType;
    private TranslatableBundle m_bundle;
    private JTree       m_tree; 
    private MyAction    m_deleteAction;
    private MyAction    m_newAction;
    
    private FilterModel     m_model;
    private JPopupMenu      m_popupTree;
    private InputControllerDialog   m_createDialog;
    
    /**
     * Static so the tree setup does not depend on any instance state; it only needs the model to
     * display, and the renderer chooses icons and fonts per node.
     */
    protected static JTree buildTree(TreeModel model)
    {
    	JTree tree = new JTree(model);
    	tree.setEditable(true);
    	tree.setRootVisible(false);  
    	tree.setShowsRootHandles(true);  
    	tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);      // On pourrait aussi fixer ces éléments à partir d'un renderer
    	tree.setCellRenderer(new FilterTreeNodeRenderer());
    	tree.setEditable(false);
    	return tree;
    }

    /** constructeur */
    public FilterSelector()
    {
    	// Must come first: the MyAction constructor passes m_bundle to ActionHandler, so both
    	// actions below would receive null if they were built before this assignment.
    	m_bundle = Main.getModule(FilterEditor.class).getMessageBundle();
    
        setLayout(new BorderLayout());
        setOpaque(false);

        // creation dialog box
        m_newAction = new FilterCreate();
        // Delete starts disabled because nothing is selected yet; the selection listener turns it
        // on later.
        m_deleteAction = new FilterDelete();
        m_deleteAction.setEnabled(false);
        // Needed before createFieldsPanel and buildTree, which read the category combo model and
        // the tree model from it.
        m_model = FilterModel.getModel();
        m_creationPanel = createFieldsPanel();
        
        // creation arbre
        m_tree = buildTree(m_model.getTreeModel());
        m_tree.addMouseListener(new TreeMouseListener());
        m_tree.addTreeSelectionListener(new FilterSelectionListener());
        // Registered in the WHEN_IN_FOCUSED_WINDOW map, so this keystroke triggers the delete
        // action while any component of the window has focus, not just while the tree does.
        KeyStroke supprKeyStroke = KeyStroke.getKeyStroke((char) 0x7F);
        InputMap inputMap = m_tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = m_tree.getActionMap();
        if(inputMap != null && actionMap != null) {
        	inputMap.put(supprKeyStroke, "m_deleteAction");        	                            
        	actionMap.put("m_deleteAction", m_deleteAction);        
        }
        // Re-expands the tree each time nodes are inserted, removed or restructured, because such
        // model events can leave the new branches collapsed.
        m_tree.getModel().addTreeModelListener(new FilterTreeModelListener());
        m_tree.setVisibleRowCount(10);
        expandTree();
        JScrollPane jsp = new JScrollPane();
        jsp.setViewportView(m_tree);
        jsp.setOpaque(false);
        
        // creation popup menu 
        m_popupTree = new JPopupMenu();
        m_popupTree.add(m_newAction);
        m_popupTree.add(m_deleteAction);
        
        //creation layout
        JPanel treePanel = new JPanel(new BorderLayout());
        treePanel.add(jsp, BorderLayout.CENTER);
        treePanel.setOpaque(false);
        TitledBorder tborder = BorderFactory.createTitledBorder(getMessage(I18N_FILTERS));
        tborder.setTitleFont(MsgDispatcherConfig.g_fontBold);
        treePanel.setBorder(tborder);
        add(treePanel, BorderLayout.CENTER);
        
        // Created once with the model's factories and reused by every creation; FilterCreate hands
        // it a fresh edited object each time.
        m_createDialog = new InputControllerDialog(getMessage("createTitle"), m_model.getFactories());
        m_createDialog.setLocationRelativeTo(m_tree);
    }
    
    /**
     * Ouvre les noeuds dans l'arbre
     */
    private void expandTree()
    {
        // Display the tree fully opened, later on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable()
        {
            // Runs on the event dispatch thread after pending events are handled, so it sees the
            // tree as it is once the model change that triggered it has been applied.
            public void run()
            {
                // Expand the root and each of its children.
                DefaultMutableTreeNode root = (DefaultMutableTreeNode)m_tree.getModel().getRoot();
                if (root != null)
                {
                	// Only the root's direct children are expanded; deeper levels keep whatever
                	// expansion state they had.
                	for (Enumeration children = root.children(); children.hasMoreElements();)
                	{
                		DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
                		TreeNode[] pseudoPath = child.getPath();
                		TreePath path = new TreePath(pseudoPath);
                		m_tree.expandPath(path);
                	}
                    // The root is expanded last even though it is hidden, so that its children's
                    // rows exist when the root is not visible.
                    TreePath path = new TreePath(root.getPath());
                    m_tree.expandPath(path);
                }
            }
        });
    }
    
    private JComboBox buildCombo(ComboBoxModel model)
    {
        SteppedComboBox combo = new SteppedComboBox(model);
        Dimension d = combo.getPreferredSize();
        // The closed combo is held to a width of 200 while the popup can be wider; for a natural
        // width of 340 the field stays 200 and the list opens 340 wide, while a natural width of
        // 150 gives a popup of 200.
        combo.setPreferredSize(new Dimension(200, d.height));
        combo.setPopupWidth(Math.max(200,d.width));
        return combo;
    }
    
    /**
     * Retourne la table de hashage des filtres à détruire, 
     * compte  tenu du noeud selectionne
     * @param path chemin du noeud selectionne
     * @return la table de hashage des filtres à détruire
     */
    private Map<Integer,FsFilter> getFiltersToDelete(TreePath path)
    {
    	// Keyed by OID, so filters sharing an OID collapse into one entry and are deleted only
    	// once.
    	Map<Integer,FsFilter> map = new HashMap<Integer, FsFilter>();
        // Récupère le noeud selectionne
        TreeNode node = (TreeNode)path.getLastPathComponent();
        // A leaf is taken to be one filter; any other node is treated as a category whose direct
        // children must all be FilterNode instances, or the cast fails.
        if(node.isLeaf())
        {
        	FilterNode fNode = (FilterNode)node;
        	FsFilter filter =fNode.getFilter();
        	map.put(filter.getOID(), filter);
        }
        
        else
        {
            // L'ensemble des fils sont sélectionnés
            for (Enumeration children = node.children(); children.hasMoreElements();)
            {
            	// A category with filters of OIDs 4, 7 and 9 yields a map of three entries; a
            	// category with no children yields an empty map and nothing is deleted.
            	FilterNode fNode = (FilterNode)children.nextElement();
            	FsFilter filter =fNode.getFilter();
            	map.put(filter.getOID(), filter);
            }
        } 
        return map;
    }
    
    private String getMessage(String key)
    {
    	return m_bundle.getMessage(key);
    }
    /**
     * An interface for listening to selection events on the filters.
     */
    public interface FilterListener extends EventListener
    {
        /**
         * Receives null when the selection is cleared or lands on a node that is not a FilterNode.
         */
        void filterChanged(FsFilter selection);
    }

    /* (from javadoc): 
     * The listener list is kept as an array of class/listener pairs. 
     * The first element of the pair is the Class object for the listener interface
     * the second element is the listener instance. 
     * Note that listener-list array is only exposed to subclasses of EventListenerList
     * as an Object[];  it is your responsibility to not modify the array such that 
     * it becomes corrupt.
     */
    private EventListenerList m_eventList = new EventListenerList();

    /**
     * Listeners are stored under FilterListener.class, which is the key fireFilterChanged looks
     * for when walking the pair array.
     */
    public void addFilterListener(FilterListener listener)
    {
        m_eventList.add(FilterListener.class, listener);
    }

    public void removeFilterListener(FilterListener listener)
    {
        m_eventList.remove(FilterListener.class, listener);
    }

    private void fireFilterChanged(FsFilter selection)
    {
        Object[] listeners = m_eventList.getListenerList();
        // Walks the class/listener pairs from the end, so the most recently added listener is
        // notified first; the index steps by two and reads the listener at i + 1.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            if (listeners[i] == FilterListener.class)
                ((FilterListener) listeners[i + 1]).filterChanged(selection);
    }
  

    /**  listener sur la selection des filtres dans l'arbre**/
    private final class FilterSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent e)
        {
        	
            // The lead path is read from the event rather than from the tree, and is null when the
            // selection has just been cleared.
            TreePath path = e.getNewLeadSelectionPath();
            if (path != null)
            {
                // A path of two elements or fewer is the hidden root or one of its direct
                // children, so delete stays off there; deeper paths enable it only through
                // enableIfAuthorized.
                if (path.getPathCount() <= 2)
                    m_deleteAction.setEnabled(false);
                else
                    m_deleteAction.enableIfAuthorized();
            } else
            {
                // Nothing is selected
                m_deleteAction.setEnabled(false);
            }
            // The tree's own selection count decides whether anything is selected, independently
            // of the lead path checked above.
            if (m_tree.getSelectionCount() == 0)
            {
                // No filter selected
                fireFilterChanged(null);
            } else
            {
                DefaultMutableTreeNode node = null;
                if (path != null) {
                    node = (DefaultMutableTreeNode) path.getLastPathComponent();
                }
                
                // Category nodes are not FilterNode instances, so selecting one reports null to
                // the listeners just as an empty selection does.
                if(node instanceof FilterNode)
                	fireFilterChanged(((FilterNode)node).getFilter());                
                else
                	fireFilterChanged(null);
            }
        }
    }

    /**
     * Fills the fields that FilterCreate reads back after the option dialog closes: the type label
     * is set per factory, the name and category are typed by the user.
     */
    private JPanel createFieldsPanel(){

        m_jlFdpType = new JLabel();
        m_nameField= new JTextFieldEx(25,15);
        m_jcbCateg = this.buildCombo(m_model.getCategoryComboModel());
        // Editable so the user can type a new category as well as pick an existing one; the custom
        // editor supplies the text field used for that typing.
        m_jcbCateg.setEditable(true);
        m_jcbCateg.setEditor(new FixedComboBoxEditor());
        
        
        LabeledComponentPanel fieldsPanel=new LabeledComponentPanel(m_bundle,I18N_ARGS);
        fieldsPanel.setInsets(new Insets(5,5,5,5));
        fieldsPanel.addField(I18N_CLASS_FDP,m_jlFdpType);
        fieldsPanel.addField(I18N_NAME_LABEL,m_nameField);
        fieldsPanel.addField(I18N_CATEGNAME_LABEL,m_jcbCateg);
        
    	return fieldsPanel;
    }

    
    //-----------------------------------------------------------------
    //  COMBOS BOXS EDITEURS
    //-----------------------------------------------------------------
    /** Classe utilise pour la comboBox de la catagorie
     * (Ce nouveau "renderer" permet de conserver le context de la comboBox,
     *  qui semble etre perdu lors activation du textFiel de la comboBox)
     */
    private class FixedComboBoxEditor extends BasicComboBoxEditor
    {
      /**
       * Replaces the inherited editor field with a JTextFieldEx of 25 columns, matching the 25
       * characters to which FilterCreate cuts the category.
       */
      public FixedComboBoxEditor()
      {
        editor = new JTextFieldEx(25);
      }
    }
    
    ///////////////////////////////////////////////////////////////////
    // Classe "handler" générique d'action                           //
    ///////////////////////////////////////////////////////////////////
    private abstract class MyAction extends ActionHandler
    {
        public MyAction ( String strName, int iAccess )
        {
            // All actions of this panel share the panel's bundle and the FilterEditor module, so
            // only the name key and the access value differ between them.
            super(m_bundle, Main.getModule(FilterEditor.class), strName, iAccess);
        }
    }

    
    //---------------------------------------------------------------------------
    //   GESTION FILTRES      
    //--------------------------------------------------------------------------

    /** Creation d'un nouveau filtre*/
    private class FilterCreate extends MyAction
    {
        public FilterCreate()
        {
            super(I18N_ACT_CREATE, 2);
        }
      
        /**
         * Runs in three steps: find the factory for the selected branch, ask for name and
         * category, then let the creation dialog edit a new FDP and save the filter.
         */
        @Override
        public void actionPerformed(ActionEvent event)
        {
        	// reccup les boutons
            Object[] buttons = { getMessage(I18N_VALIDE_BUTTON), getMessage(I18N_CANCEL)};
            
        	//*************************
        	//*** On verifie quel factory est associee au noeud selectionne
        	//*************************
            TreePath path = m_tree.getSelectionPath();
            // Stays null when nothing is selected or no ancestor is a factory node, in which case
            // the action returns without showing anything.
            IFdpFactory facto = null;
            if (path != null)
            {
            	TreeNode node = (TreeNode)path.getLastPathComponent();
                // Climbs from the selected node towards the root and stops at the first
                // FdpFactoryNode, so selecting a filter, a category or the factory node itself all
                // lead to the same factory.
                while(node.getParent() != null && !(node instanceof FilterModel.FdpFactoryNode))
                    node = node.getParent();
                if(node instanceof FilterModel.FdpFactoryNode)
                	facto = ((FilterModel.FdpFactoryNode)node).getFactory();
            }
            // Aucune factory ne peut etre utilisee
            if (facto == null)
                return;
            
        	//*************************
        	//*** On affiche la fenetres de saisie
        	//*************************
            m_jlFdpType.setText(facto.getGUIContext().getTypeDescription());
            // The form shows which FDP type will be created, using the description and icon from
            // the factory's GUI context.
            m_jlFdpType.setIcon(facto.getGUIContext().getIcon());
            
            // on affiche les valeurs entres de base
            int ret = JOptionPane.showOptionDialog(FilterSelector.this,m_creationPanel,getMessage(I18N_FILTER_CREATION),JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE,null,buttons,buttons[0]);        
              
        	//*************************
        	//*** On recupere les valeurs saisies
        	//*************************
            if(ret == JOptionPane.OK_OPTION)
            {
            	// The returned index is compared with OK_OPTION, whose value is 0, so only the
            	// first button, Valid, proceeds; Cancel gives 1 and closing the window gives -1.
            	FsFilter filter = new FsFilter();
            	filter.setName(m_nameField.getText());
                String categ = (String)m_jcbCateg.getSelectedItem();
                // A 30-character category is cut to its first 25 characters before it is stored on
                // the filter.
                if (categ.length()>25)
                	categ = categ.substring(0,25);
            	filter.setCategory(categ);
            	
                // creation du FDP
            	IFdp fdp = null;
            	try
            	{
        			// The FDP is made through the factory's edition class and its no-argument
        			// constructor; any failure is reported and the creation stops without saving.
        			fdp = (IFdp)facto.getObjectEditionClass().newInstance();
            	}
            	catch (Exception e) {
            		ApplicationContext.handleException(e);
					return;
				}

            	// The FDP is attached to the filter before editing, so the changes the dialog
            	// makes to that object are the ones saved with the filter.
            	filter.setFdp(fdp);
    			m_createDialog.setEditedObject(fdp);
    			m_createDialog.setVisible(true);
    			// The filter is saved only when the dialog still holds an edited object after it
    			// closes; otherwise the creation is dropped silently.
    			if(m_createDialog.getEditedObject() != null)
    			{
    				// sauvegarde sur le serveur
    				try
    				{
    					// The tree is not updated here; new nodes show up through the model's own
    					// events, which also trigger expandTree.
    					m_model.getFilterServiceConnection().saveFilter(filter);
    				}
    				catch (OldDataException oldDataEx)
    				{
    					// An OldDataException gets the shared polling warning instead of the
    					// generic exception handler.
    					PollingWarningMess.getInstance().showMessageDialog(FilterSelector.this);
    				}

    				catch (FailedRequestException e) {
						ApplicationContext.handleException(e);
					}
					catch (AbortedRequestException e) {
						ApplicationContext.handleException(e);
					}
    				catch (Exception ex) {
    					ApplicationContext.handleException(ex);
					}
    			}
            }
        }
        
    }
  
    /** Suppression d'un ou plusieur filtre*/
    private class FilterDelete extends MyAction
    {
        public FilterDelete()
        {
            super(I18N_ACT_DELETE, 2);
            // Kept disabled after construction until the selection listener decides otherwise.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent event)
        {
        	//*************************
        	//*** On affiche une message de confirmation, puis on supprime
        	//*************************
            TreePath path = m_tree.getSelectionPath();
            // The selection is captured before the confirmation dialog opens, so the nodes that
            // are deleted are those selected when the action fired.
            int ret = JOptionPane.showConfirmDialog(FilterSelector.this, getMessage(I18N_DELETE_MESSAGE), 
                getMessage(I18N_DELETE_TITLE),JOptionPane.YES_NO_OPTION);
            if(ret == JOptionPane.YES_OPTION)
            { 	
            	//*************************
            	//*** On recupere le ou les filtres selectionnes
            	//*************************
            	Map<Integer,FsFilter> mapFilters = FilterSelector.this.getFiltersToDelete(path);
            	// An empty map, such as a category without filters, skips the server calls and
            	// shows no message.
            	if(!mapFilters.isEmpty())
                {
                	//*************************
                	//*** On supprime chaque filtre et on signale ceux non supprimes
                	//*************************
                	try {
                		// Delete
                		int notDeleted[] = new int[mapFilters.size()];
                		// notDeleted is sized to the number of filters, so it can hold every OID
                		// even if all deletions fail; nbNotDeleted counts the slots used.
                		int nbNotDeleted = 0;
                		// Destruction des filtres sur le serveur
                		Iterator iter =  mapFilters.values().iterator();
                		while(iter.hasNext())
                		{
                    		FsFilter filter  = (FsFilter)iter.next();
                    		// Each filter is deleted with its own server call; a false result
                    		// records the filter's OID, while an exception stops the loop and
                    		// leaves the remaining filters untouched.
                    		boolean deleted = m_model.getFilterServiceConnection().deleteFilter(filter);
                    		if (!deleted)
                    		{
                    			// ajoute l'oid du filtre non supprime dans le tableau.
                    			notDeleted[nbNotDeleted]  = filter.getOID();
                    			nbNotDeleted++;
                    		}
                		}
                 		
                    // Info delete
                    if (nbNotDeleted==1)
                    {
                       // With exactly one failure, its OID looks up the filter in the map so that
                       // the message can show the filter's name.
                       FsFilter filter = mapFilters.get(notDeleted[0]);
                       JOptionPane.showMessageDialog(FilterSelector.this, m_bundle.messageFormat(I18N_FILTER_NOT_DELETED_ONE, filter.getName()));
                    }
                    else if (nbNotDeleted > 0)
                    {
                    	// recuperation des noms des filtres non supprimes
                    	StringBuffer buffer = new StringBuffer(); // buffer du nom de filtre a afficher
                    	// With several failures, the names are joined with commas, newest in
                    	// front.
                    	buffer.append(mapFilters.get(notDeleted[0]).getName());
                    	for(int i = 1; i < nbNotDeleted; ++i)
                    	{
                    		/* construction du message de fault */
                    		buffer.insert(0, ", ");
                    		// Each later name is inserted at the front: failures A, B, C give "A",
                    		// then "B, A", then "C, B, A".
                    		buffer.insert(0, mapFilters.get(notDeleted[i]).getName()); 
                    	}
                    	// Affiche un message
                    	JOptionPane.showMessageDialog(FilterSelector.this, m_bundle.messageFormat(I18N_FILTER_NOT_DELETED, buffer.toString()));
                    }
                    }       		
                    catch (OldDataException oldDataEx)
            		{
            			// An OldDataException raised by any deletion ends the loop and shows the
            			// polling warning in place of the failure list.
            			PollingWarningMess.getInstance().showMessageDialog(FilterSelector.this);
            		}
                    catch (Exception e) {
                    	ApplicationContext.handleException(e);
					}
                }
            }
        }
    }
    

    /**
     * Reacts to model changes: name edits go to the filters, and any structural change re-expands
     * the tree.
     */
    class FilterTreeModelListener implements TreeModelListener
    {
        public void treeNodesChanged(TreeModelEvent e)
        {
            // The event path points at the parent of the changed node, so the node itself is
            // looked up through the child index.
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
            // Only the first child index in the event is read, so a change reported for several
            // children updates just the first one.
            DefaultMutableTreeNode changedNode = (DefaultMutableTreeNode)parentNode.getChildAt(e.getChildIndices()[0]);
            try
            {
                // Check if it's a valid name
                String newValue = (String)changedNode.getUserObject();
                // A null user object leaves the filter unchanged; a value that is not a String
                // throws ClassCastException, which the catch below reports.
                if(newValue == null)
                	return;
                
                // 	Set filter name
                if (changedNode.isLeaf()) {
                	// le noeud est un feuille
                	// <=> Unique filter
                    FsFilter filter = ((FilterNode)changedNode).getFilter();
                    // For a leaf the new text becomes the name of the filter held by that
                    // FilterNode.
                    filter.setName(newValue);
                    // A node flagged as new has its filter passed back through setFilter after the
                    // rename.
                    if(((FilterNode)changedNode).isNewNode())
                    	((FilterNode)changedNode).setFilter(filter);
                } else {
                	// le noeud est une categorie
                	// <=> multiple filters
                	int[] oids = new int[changedNode.getChildCount()];
                	// filter to modify
                    for(int i=0; i<oids.length; i++) {
                    	// For a category, each child's OID is read into oids in child order.
                    	FsFilter filter = ((FilterNode)changedNode.getChildAt(i)).getFilter();
                    	oids[i] = filter.getOID();
                    }        		
                }
            }
            catch(Exception ex)
            {
            	ApplicationContext.handleException(ex);
            }
        }

        /**
         * Each structural change schedules a fresh expansion rather than expanding only the
         * affected branch.
         */
        public void treeNodesInserted(TreeModelEvent e)
        {
        	expandTree();
        }
        
        public void treeNodesRemoved(TreeModelEvent e)
        {
        	expandTree();
        }
        
        public void treeStructureChanged(TreeModelEvent e)
        {
        	expandTree();
        }
    }

///////////////////////////////////////////////////////////////////
// Classe "listener" de MouseClick utilisée dans cet editor      //
///////////////////////////////////////////////////////////////////
private class TreeMouseListener extends MouseAdapter
{

    /**
     * Invoked when the mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent event)
    {
        // Select the node at mouse position
        TreePath path = m_tree.getClosestPathForLocation(event.getX(), event.getY());
        // Any button selects the row nearest the pointer, even below the last row, so a right
        // click acts on that row and the popup's actions see it as the selection.
        m_tree.setSelectionPath(path);

        // Only the right button opens the popup, shown at the click point relative to the
        // component that received the event.
        if (SwingUtilities.isRightMouseButton(event))
        {
            // Popup menu
            m_popupTree.show(event.getComponent(), event.getX(), event.getY());
        } 
    }
}



}
