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
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.StatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusType;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * FdpComponent for {@link StatusTypeFDP}. <br>
 * This Controller allows the selection of Status Types.<br>
 */
public class StatusTypeFDPComponent extends AbstractInputComponent<StatusTypeFDP>
{

	/** The Constant for translation of the description */
	private static final String I18N_DESCRIPTION = "Description";

	/** The Constant for translation of the Root description */
	private static final String I18N_ROOT = "rootDesc";

	/** The Constants for translation of Image */
	private static final String IDI18N_SPOT_IMAGE = "spotImage";

	private static final String IDI18N_ACK_IMAGE = "ACK";

	/** The translated bundle, taken from EventTypeFDPComponent */
	private static TranslatableBundle m_bundle = new TranslatableBundle(
					EventTypeFDPComponent.class);

	/** The Map with the translated statusTypes . */
	private Map<Integer, String> m_id2TranslatedStatusTypes;
	
	/** The Map with the translated statusCategories . */
	private Map<Integer, String> m_id2TranslatedStatusCategories;

	/** The Tree with Statustypes checkboxes */
	private CheckedTree m_eventTree;
	
	/** Reference to LOCK. */
	private static Object LOCK = new Object();

	/** Reference to the Eventtypes */
	private static DefaultMutableTreeNode m_node = null;

	/**
	 * Generic Constructor that will connect to the StatusService and will get
	 * the StatusType and StatusCategory Descriptions. These translations are
	 * kept and used to label the StatusTypes in the Tree.
	 */
	public StatusTypeFDPComponent()
	{

		try {

			StatusServiceConnection statusServiceConnection = new StatusServiceConnection(
							new ServiceConnectionAdapter());

			Locale locale = Locale.getDefault();

			// get the descriptions of the status categories
			m_id2TranslatedStatusCategories = statusServiceConnection.getTranslatedStatusCategories(locale);
			// get the descriptions of the status types
			m_id2TranslatedStatusTypes = statusServiceConnection.getTranslatedStatusTypes(locale);
			// get tree of the statustypes only run once
			synchronized (LOCK) {
				if (m_node == null) {
					m_node = statusServiceConnection.getStatusTypeTree();
				}
			}
			String rootStr = m_bundle.getMessage(I18N_ROOT);
			// The shared root's user object is overwritten with the translated label on every
			// construction, which affects all instances.
			m_node.setUserObject(rootStr);
			// convert to checkboxtree
			CheckNode m_checkNode = new CheckNode(m_node, false);
			// sort the tree
			m_checkNode = CheckNodeSorter.getNodeOfTypesInAscendingOrder(m_checkNode);
			m_eventTree = new CheckedTree(m_checkNode);
			m_eventTree.setCellRenderer(new EventTreeRenderer());
			m_eventTree.setShowsRootHandles(true);
			m_eventTree.putClientProperty("JTree.lineStyle", "Angled");  //$NON-NLS-1$//$NON-NLS-2$
			m_checkNode.addNodeStateListener(new EventTreeSelectionHandler());

			JScrollPane jsp = new JScrollPane(m_eventTree);
			jsp.setPreferredSize(new Dimension(270, 240));
			getContentPane().add(jsp);
		} catch (Exception e) {
			ApplicationContext.debug(1L, e.getMessage());
			throw new MissingResourceException(e.getMessage(), getClass().toString(),
							"StatusTypeFilter");
		}
	}

	@Override
	protected void implSetObject(StatusTypeFDP fdp)
	{
		DefaultTreeModel model = (DefaultTreeModel)m_eventTree.getModel();

		CheckNode root = (CheckNode)model.getRoot();
		root.updateState(0, false, true);

		model.nodeChanged(root);
		StatusType element = null;
		for (Iterator<StatusType> iter = fdp.getFilteredStatusTypes().iterator(); iter.hasNext();) {
			element = iter.next();
			CheckNode node = m_eventTree.findNodeWithObject(element);
			if (node != null) {
				node.updateState(2, true, true);
				model.nodeChanged(node);
			}
		}
	}

	@Override
	protected void implCheckData()
	{
		// no checks
	}

	@Override
	public void applyChanges()
	{
		StatusTypeFDP fdp = getObject();
		if (fdp == null)
			return;

		Collection checkedElements = m_eventTree.getCheckedElements(StatusType.class);
		fdp.setFilteredStatusTypeIds(checkedElements);
	}

	/**
	 * Get The {@link StatusTypeFDP} that represent the JComponent.
	 * 
	 * @return fdp
	 */
	public StatusTypeFDP getStatusTypeFDP()
	{
		StatusTypeFDP fdp = new StatusTypeFDP();
		Collection checkedElements = m_eventTree.getCheckedElements(StatusType.class);
		fdp.setFilteredStatusTypeIds(checkedElements);
		return fdp;
	}

	@Override
	public String getDescription()
	{
		return m_bundle.getMessage(I18N_DESCRIPTION);
	}

	/**
	 * {@link NodeStateListener} that allows to get informed of selection
	 * changes.
	 * 
	 */
	class EventTreeSelectionHandler implements NodeStateListener
	{

		@Override
		public void nodeStateChanged(CheckNode node, int state)
		{
			fireInputChanges();
		}
	}

	/**
	 * EventTypeTreeRenderer class.
	 * <br>
	 * Draws Nodes with icons and descriptions of the Statustypes.<br>
	 * <br>
	 * 
	 */
	class EventTreeRenderer extends CheckRenderer
	{
		private static final long serialVersionUID = -1546860448526559079L;

		/**
		 * EventTreeRenderer constructor.
		 */
		public EventTreeRenderer()
		{
			super();
		}

		@Override
		protected String getDisplayText(JTree tree, Object value,
						boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{

			CheckNode node = (CheckNode)value;
			StatusCategory categorie = null;
			String sText = null;

			// Category Node
			if (node.getUserObject() instanceof StatusCategory) {
				categorie = (StatusCategory)node.getUserObject();
				// The label comes from the translation map by category id; a missing id gives a
				// null label.
				sText = m_id2TranslatedStatusCategories.get(categorie.getCategoryId());
			}
			// Status type Node
			if (node.getUserObject() instanceof StatusType) {
				final StatusType evtType = (StatusType)node.getUserObject();
				Integer id = evtType.getStatusTypeId();
				String desc = m_id2TranslatedStatusTypes.get(id);
				// Type nodes are shown as id and description, for example 12 : Open; a missing
				// translation shows as 12 : null.
				sText = id + " : " + desc;
				CheckNode parent = (CheckNode)node.getParent();
				// A type node's parent is expected to hold a StatusCategory, whose colour picks
				// the icon.
				categorie = (StatusCategory)parent.getUserObject();
			}

			String tag = null;

			// Nodes that are neither category nor type, such as the root, get the FFFFFF spot icon
			// and their toString text.
			if (categorie == null) {
				tag = IDI18N_SPOT_IMAGE
								+ ".FFFFFF"; //$NON-NLS-1$
				sText = value.toString();
			} else {
				tag = IDI18N_SPOT_IMAGE
								+ "." + categorie.getRGBColor().toUpperCase(); //$NON-NLS-1$
				if (categorie.isCancelCategory()) {
					tag += IDI18N_ACK_IMAGE;
				}
			}
			setIcon(m_bundle.getImage(tag));
			return sText;
		}
	}

	/**
	 * Set the fdp.
	 * 
	 * @param statusTypeFilter
	 *            The Filter to set.
	 */
	public void setStatusTypeFDP(StatusTypeFDP statusTypeFilter)
	{
		Collection<StatusType> filter = statusTypeFilter.getFilteredStatusTypes();
		// An empty filter returns early and leaves the current checks untouched.
		if (filter.isEmpty()) {
			return;
		}
		(
						(CheckNode)m_eventTree.getModel().getRoot()).updateState(0,
						true, true);

		CheckNode checkNode;
		for (StatusType element: filter) {

			checkNode = m_eventTree.findNodeWithObject(element);
			if (checkNode != null) {
				checkNode.updateState(2, true, true);
			}
		}
	}
	
	/**
	 * Lists the translated names of the checked Categories.<br>
	 * <br>
	 * @return the names, separated by commas
	 */
	public String getCategoryFilterSummary()
	{

		StringBuffer filterSummary = new StringBuffer();
		StatusCategory categorie = null;
		Iterator<StatusCategory> iter = m_eventTree.getCheckedElements(StatusCategory.class).iterator();

		while (iter.hasNext()) {
			categorie = iter.next();
			String sText = m_id2TranslatedStatusCategories.get(categorie.getCategoryId());
			filterSummary.append(sText);
			if (iter.hasNext()) {
				filterSummary.append(", "); //$NON-NLS-1$
			}
		}
		return filterSummary.toString();
	}

	/**
	 * Lists the checked StatusTypes of the partly selected Categories.<br>
	 * <br>
	 * @return each category name followed by its type ids in brackets
	 */
	public String getTypeFilterSummary()
	{

		StringBuffer filterSummary = new StringBuffer();
		IStatusCategory categorie = null;
		CheckNode node;

		Collection statusTypes = m_eventTree.getCheckedElements(StatusType.class);

		MultiHashMap<IStatusCategory, StatusType> map = new MultiHashMap<IStatusCategory, StatusType>();
		ArrayList<IStatusCategory> list = new ArrayList<IStatusCategory>();
		for (Iterator iterator = statusTypes.iterator(); iterator.hasNext();) {
			StatusType evtType = (StatusType)iterator.next();
			node = m_eventTree.findNodeWithObject(evtType);
			CheckNode parent = (CheckNode)node.getParent();
			// Only types under partly checked categories, state 1, are listed; fully checked
			// categories appear in the category summary instead.
			if (parent.getCurrentState() == 1) {
				categorie = (IStatusCategory)parent.getUserObject();
				map.put(categorie, evtType);
				if (!list.contains(categorie))
					list.add(categorie);
			}
		}

		Iterator<IStatusCategory> iter = list.iterator();
		while (iter.hasNext()) {
			categorie = iter.next();
			String sText = m_id2TranslatedStatusCategories.get(categorie.getCategoryId());
			filterSummary.append(sText);
			filterSummary.append("("); //$NON-NLS-1$
			Collection<StatusType> types = map.getCollection(categorie);
			// For example, category A with types 3 and 7 gives A(3,7); categories are separated by
			// ", ".
			for (Iterator<StatusType> iterator = types.iterator(); iterator.hasNext();) {
				StatusType type = iterator.next();
				filterSummary.append(type.getStatusTypeId());
				if (iterator.hasNext())
					filterSummary.append(","); //$NON-NLS-1$
				else
					filterSummary.append(")"); //$NON-NLS-1$
			}
			if (iter.hasNext()) {
				filterSummary.append(", "); //$NON-NLS-1$
			}
		}
		return filterSummary.toString();
	}
}
