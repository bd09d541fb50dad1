/*
 * Builds a Swing editor where the user checks parks in a tree and names a filter, then copies both
 * into a ParkFdp. The constructor copies the provider's root and its direct children into fresh
 * unchecked nodes and puts a name field above the tree. Checkbox changes and text edits both end
 * in fireInputChanges. implSetObject loads a filter's parks and name into the tree and field,
 * implCheckData validates them, and applyChanges writes them back. When the provider reports a
 * change through MemberFdpContext, treeChanged swaps in a rebuilt root, which drops every check.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IParkTreeProviderHost;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkTreeProvider;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeModel;

/**
 * FdpComponent for {@link ParkFdp}.<br>
 * Allows the selection of Parks.<br>
 * <br>
 * 
 */
public class ParkFdpComponent extends AbstractInputComponent<ParkFdp> implements DocumentListener
{
	/** The Constant for translation of the description */
	private static final String I18N_DESCRIPTION = "Description";

	/** The translated bundle. */
	private TranslatableBundle m_bundle = new TranslatableBundle(this);

	/** The CheckTree with Parks */
	private CheckedTree m_parkTree;	

	/**
	 * Root of the shown tree; treeChanged replaces it and must attach a new selection listener,
	 * since the listener is held by the node.
	 */
	private CheckNode m_root;
	
	/** The ParkTreeProvider */
	private ParkTreeProvider m_parkTreeProvider;
	
	private JScrollPane m_jsp;	

	/** Text field for the filter name. */
	private JTextField m_textField;
	
	/** Panel holding the filter name. */
	private JPanel m_namePanel;
	
	/**
	 * Generic Constructor
	 * 
	 */
	public ParkFdpComponent()
	{
		// Any setup failure is logged and rethrown as MissingResourceException, so no half-built
		// component is returned.
		try {			
			// The context lets the provider call back into parkTreeChanged, which rebuilds the
			// tree.
			m_parkTreeProvider = new ParkTreeProvider(new MemberFdpContext());
			// Uses copies rather than the provider's own nodes, so checking parks here never
			// changes the provider's node states.
			m_root = getTreeOfParks(m_parkTreeProvider.getRoot());
			m_parkTree = new CheckedTree<>(m_root);
			m_parkTree.setCellRenderer(new HoroTreeRenderer());
			m_parkTreeProvider.registerTreeForUpdate(m_parkTree);
			m_parkTree.setShowsRootHandles(true);
			// Each node state change reported to this listener fires input changes, so listeners
			// of the component see selection edits.
			m_root.addNodeStateListener(new ParkTreeSelectionHandler());
			m_jsp = new JScrollPane(m_parkTree);			
			m_jsp.setPreferredSize(new Dimension(450, 230));			

			m_namePanel = new JPanel(new BorderLayout());
			m_textField = new JTextField();
			// Every edit of the name reaches the DocumentListener methods below, which fire input
			// changes too.
			m_textField.getDocument().addDocumentListener(this);
			m_namePanel.add(new JLabel(m_bundle.getMessage("filterName")), BorderLayout.BEFORE_LINE_BEGINS);
			m_namePanel.add(m_textField,   BorderLayout.CENTER);  
			m_namePanel.setBorder(new CompoundBorder(new EtchedBorder(), 
							BorderFactory.createEmptyBorder(10, 10, 10, 10)));
			
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(m_namePanel, BorderLayout.NORTH); 
			getContentPane().add(m_jsp, BorderLayout.CENTER);

		} catch(Exception e) {
			ApplicationContext.debug(1L, e.getMessage());
			throw new MissingResourceException(e.getMessage(), getClass().toString(),
					"ParkFilter");
		}
	}
	
	/**
	 * @param tree
	 * @return a copy of the root with its direct children as unchecked nodes
	 */
	private CheckNode getTreeOfParks(CheckNode tree)
	{
		// The copies share the provider's user objects rather than clones, and only one level is
		// kept: a root with parks A and B, each holding members, becomes root, A and B alone.
		CheckNode rootcopy = new CheckNode(tree.getUserObject(), false);
		@SuppressWarnings("rawtypes")
		Enumeration parks = tree.children();
		while (parks.hasMoreElements()) {
			CheckNode park = (CheckNode) parks.nextElement();
			rootcopy.add(new CheckNode(park.getUserObject(), false));
		}
		return rootcopy;
	}

	@Override
	protected void implSetEditorMode(int mask)
	{
		// Only mask 2 disables the tree; other masks do not re-enable it here.
		if (mask == 2) {
			m_parkTree.setEnabled(false);
		}
		super.implSetEditorMode(mask);
	}

	@Override
	protected void implSetObject(ParkFdp obj)
	{
		DefaultTreeModel model = (DefaultTreeModel)m_parkTree.getModel();
		// delete all previous selections
		CheckNode root = (CheckNode)model.getRoot();
		// Passes state 0 from the root so that parks checked for an earlier object do not survive.
		root.updateState(0, false, true);
		model.nodeChanged(root);
		
		// get all selected parks
		ParkFdp fdp = obj;
		Collection<Park> members = fdp.getFilteredParks();
		Iterator<Park> iter = members.iterator();
		while (iter.hasNext()) {
			Member element = iter.next();
			// Filter parks without a matching node in the tree are skipped silently.
			CheckNode node = m_parkTree.findNodeWithObject(element);
			if (node != null) {
				node.updateState(2, true, true);
				model.nodeChanged(node);
			}
		}
		m_parkTree.repaint();
		
		// set FilterName
		m_textField.setText(fdp.getRepositoryName());
		// Whether the name can be edited or seen at all is decided by the filter object, not the
		// component.
		m_textField.setEditable(fdp.isNameFileldEditable());
		m_namePanel.setVisible(fdp.isNameFileldVisible());
	}

	@Override
	protected void implCheckData()
	{
		Collection<?> checkedElements = m_parkTree.getCheckedElements(Park.class);
		// Errors accumulate, so an empty selection and an empty name are both reported at once.
		if (checkedElements.isEmpty()) {
			addError(new InputError(m_bundle.getMessage("error.noParkSelected")));
		}	
		// Only an exactly empty string fails; a name of spaces passes.
		if (m_textField.getText().equals("")) {
			addError(new InputError(m_bundle.getMessage("error.noFilterName")));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void applyChanges()
	{
		ParkFdp fdp = getObject();
		// With no object set there is nothing to write to.
		if (fdp == null) {
			return;
		}
		Collection<Park> checkedElements = m_parkTree.getCheckedElements(Park.class);
		// accept all if no Park is selected
		fdp.setAcceptAll(checkedElements.isEmpty());
		// An empty selection is still passed on, so the filter holds no parks alongside the
		// accept-all flag.
		fdp.setFilteredParks(checkedElements);	
				
		// The name is copied as typed, with no trimming.
		fdp.setRepositoryName(m_textField.getText());
	}

	@Override
	public String getDescription()
	{
		return m_bundle.getMessage(I18N_DESCRIPTION);
	}	

	/**
	 * Updates all Lists because of changes in the Repository
	 */
	private void treeChanged() {		
		// Keeps the existing model and swaps only its root, so the tree and its renderer stay in
		// place.
		DefaultTreeModel model = (DefaultTreeModel) m_parkTree.getModel();

		// Rebuilds from the provider, so the new model holds fresh
		// unchecked copies and every earlier check is dropped.
		m_root = getTreeOfParks(m_parkTreeProvider.getRoot());
		m_root.addNodeStateListener(new ParkTreeSelectionHandler());
		model.setRoot(m_root);		
		
		m_parkTree.repaint();
	}
	
	@SuppressWarnings("unchecked")
	class MemberFdpContext extends SimpleHostContext implements IParkTreeProviderHost
	{
		
		@Override
		public void debug(String message, LogLevel level, Object caller) {
			// Ignores the given level and caller and always logs at 1L.
			debug(1L,message);
		}

		@Override
		public void parkTreeChanged(IExTreeNode exTreeNode) {
			// Runs whenever the provider reports its park tree changed, whatever node it passes.
			treeChanged();	
		}
	}
	
	/**
	 * {@link NodeStateListener} that allows to get informed of selection
	 * changes.
	 *
	 */
	class ParkTreeSelectionHandler implements NodeStateListener
	{

		@Override
		public void nodeStateChanged(CheckNode node, int state)
		{
			// Fires for any node and any state, without looking at either.
			fireInputChanges();
		}
	}
	
	class HoroTreeRenderer extends CheckRenderer {
		private static final long serialVersionUID = 7485064501302389558L;
		
		Icon horo;
		Icon groupOpen;
		Icon groupClosed;
		
		public HoroTreeRenderer() {	
			// Used as the leaf icon, reset on each render call below; group icons are set once
			// here.
			horo = m_bundle.getImage("image.horo"); //$NON-NLS-1$
			groupOpen   = m_bundle.getImage("image.group.open"); //$NON-NLS-1$
			groupClosed = m_bundle.getImage("image.group.closed"); //$NON-NLS-1$

			setOpenIcon(groupOpen);
			setClosedIcon(groupClosed);
		}
		
		@Override
		protected String getDisplayText(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// Every node drawn, the root included, must carry a DefaultParkMember, or this cast
			// throws ClassCastException.
			DefaultParkMember m = (DefaultParkMember) ((CheckNode)value).getUserObject();
			return m.getLabel();
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			setLeafIcon(horo);
			return super.getTreeCellRendererComponent(tree,value,isSelected,expanded,leaf,row,hasFocus);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		// Attribute changes, insertions and removals all count as input changes.
		fireInputChanges();	
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		fireInputChanges();	
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		fireInputChanges();	
	}	
}
