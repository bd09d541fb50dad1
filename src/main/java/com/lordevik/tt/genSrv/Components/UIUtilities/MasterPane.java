package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.TreeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Modules.CachesModule.AbstractGlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;
import com.lordevik.tt.genSrv.Modules.Financial.UserTreeViewUserProfile;
import com.lordevik.tt.genSrv.Modules.Supervisor.IMemberColor;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Panel showing the trees of the park: one {@link TreePane} per tree added, the current one chosen
 * through a combo box when there are several. Most calls go to the current tree pane.
 */
public class MasterPane extends JPanel implements IUserProfileAccessible<Serializable>
{
	private static final long serialVersionUID = 1L;

	/** Entry of the combo box choosing the tree pane shown. */
	public interface TreePaneSelector
	{
		/** @return the tree pane the entry shows */
		TreePane getTreePane();
	}

	/** Entry showing the tree pane of a park tree under its title. */
	public class ParkTreePaneSelector implements TreePaneSelector, Serializable
	{
		private static final long serialVersionUID = 1L;

		private final TreePane m_pane;

		private final String m_title;

		public ParkTreePaneSelector(TreePane pane, String title)
		{
			m_pane = pane;
			m_title = title;
		}

		public TreePane getTreePane()
		{
			return m_pane;
		}

		@Override
		public String toString()
		{
			return m_title;
		}
	}

	/**
	 * Static, so every MasterPane shares one dialog. The methods using it do nothing while it is
	 * null.
	 */
	private static MemberViewerDisplayDialog g_infoDialog;

	private final boolean m_modificationAvailable;

	private final boolean m_isCheckTree;

	private final boolean m_isQuickFind;

	private final ModuleApplet m_host;

	private final TreeCellRenderer m_renderer;

	private final IMemberColor m_memberColor;

	private final List<TreePane> m_panes = new ArrayList<TreePane>();

	private final List<TreePaneSelector> m_selectors = new ArrayList<TreePaneSelector>();

	private final JComboBox m_selectorBox = new JComboBox();

	private final CardLayout m_cards = new CardLayout();

	private final JPanel m_cardPanel = new JPanel(m_cards);

	private final List<TreeStateListener> m_stateListeners = new ArrayList<TreeStateListener>();

	private final List<TreeSelectionListener> m_selectionListeners = new ArrayList<TreeSelectionListener>();

	private final List<TreeChangeListener> m_changeListeners = new ArrayList<TreeChangeListener>();

	private final List<MouseListener> m_mouseListeners = new ArrayList<MouseListener>();

	/**
	 * -1 means no pane is shown yet. The first pane added is shown.
	 */
	private int m_current = -1;

	private boolean m_multipleSelection = false;

	public MasterPane(boolean modificationAvailable, boolean isCheckTree, ModuleApplet host)
	{
		this(modificationAvailable, isCheckTree, host, null, null);
	}

	public MasterPane(boolean modificationAvailable, boolean isCheckTree, ModuleApplet host, TreeCellRenderer renderer)
	{
		this(modificationAvailable, isCheckTree, host, renderer, null);
	}

	/**
	 * @param modificationAvailable true when the trees can be edited (drag and drop)
	 * @param isCheckTree true when the tree nodes have check boxes
	 * @param host the module showing the pane
	 * @param renderer renderer of the tree nodes, or null for the tree pane's own
	 * @param memberColor colours of the members, or null
	 */
	public MasterPane(boolean modificationAvailable, boolean isCheckTree, ModuleApplet host, TreeCellRenderer renderer,
			IMemberColor memberColor)
	{
		// The constructors without a quick find flag turn quick find on.
		this(true, modificationAvailable, isCheckTree, host, renderer, memberColor);
	}

	/**
	 * @param isQuickFind true to show the quick find field under the trees
	 * @param visibleRowCount number of rows the trees show at least
	 * @param modificationAvailable true when the trees can be edited (drag and drop)
	 * @param isCheckTree true when the tree nodes have check boxes
	 * @param host the module showing the pane
	 */
	public MasterPane(boolean isQuickFind, int visibleRowCount, boolean modificationAvailable, boolean isCheckTree,
			ModuleApplet host)
	{
		this(isQuickFind, modificationAvailable, isCheckTree, host, null, null);
		// The field initializer below runs inside the delegated constructor, before this line, so
		// this value holds. It applies to every pane added afterwards.
		m_visibleRowCount = visibleRowCount;
	}

	private int m_visibleRowCount = 0;

	private MasterPane(boolean isQuickFind, boolean modificationAvailable, boolean isCheckTree, ModuleApplet host,
			TreeCellRenderer renderer, IMemberColor memberColor)
	{
		super(new BorderLayout());
		m_isQuickFind = isQuickFind;
		m_modificationAvailable = modificationAvailable;
		m_isCheckTree = isCheckTree;
		m_host = host;
		m_renderer = renderer;
		m_memberColor = memberColor;
		// Hidden until there is more than one selector entry.
		m_selectorBox.setVisible(false);
		m_selectorBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				int index = m_selectorBox.getSelectedIndex();
				// Combo indexes follow m_selectors, not m_panes, because one pane can append
				// several entries. The entry is mapped back to its pane's index. The current-pane
				// test stops the event that showPane raises through setSelectedIndex from showing
				// the pane again.
				if (index >= 0 && m_panes.indexOf(m_selectors.get(index).getTreePane()) != m_current)
				{
					showPane(m_panes.indexOf(m_selectors.get(index).getTreePane()));
				}
			}
		});
		add(m_selectorBox, BorderLayout.PAGE_START);
		add(m_cardPanel, BorderLayout.CENTER);
	}

	/** @return the cache holding the trees of the park */
	public static AbstractGlobalCache getTreeCache()
	{
		try
		{
			// A failure is reported and null is returned. Callers test for null.
			return GlobalCache.getInstance();
		}
		catch (Exception e)
		{
			ApplicationContext.handleException(e);
			return null;
		}
	}

	/** Shows the device of the given unique id in the member information dialog, when it is open. */
	public static void setDeviceForInfoDisplayDialog(Integer uniqueId)
	{
		if (g_infoDialog == null || !g_infoDialog.isVisible() || uniqueId == null || getTreeCache() == null)
		{
			return;
		}
		DefaultTreeNode node = getTreeCache().getNode(uniqueId, "PARK");
		if (node != null && node.getMember() instanceof DefaultParkMember)
		{
			g_infoDialog.setSelectedMember((DefaultParkMember) node.getMember());
		}
	}

	public TreePane addTreePane(String tabTitle, String treeDesc, boolean modificationAllowed, boolean isExport)
			throws Exception
	{
		return addTreePane(tabTitle, treeDesc, modificationAllowed, isExport, m_isQuickFind);
	}

	/**
	 * Adds the pane of a tree of the cache.
	 *
	 * @param tabTitle title of the pane in the selector
	 * @param treeDesc description of the tree in the cache
	 * @param modificationAllowed true when the pane's tree can be edited
	 * @param isExport true to show the device count and the export tool bar
	 * @param isQuickFind true to show the quick find field
	 * @return the pane added
	 */
	public TreePane addTreePane(String tabTitle, String treeDesc, boolean modificationAllowed, boolean isExport,
			boolean isQuickFind) throws Exception
	{
		// Without a cache, the pane is built with a null root.
		DefaultTreeNode root = getTreeCache() == null ? null : getTreeCache().getTree(treeDesc);
		TreePane pane = new TreePane(this, tabTitle, treeDesc, root);
		pane.initGui(m_isCheckTree, isExport, isQuickFind);
		pane.setModificationAllowed(modificationAllowed);
		if (m_renderer != null)
		{
			pane.getTree().setCellRenderer(m_renderer);
		}
		if (m_visibleRowCount > 0)
		{
			pane.getTree().setVisibleRowCount(m_visibleRowCount);
		}
		// Settings and listeners given before this pane existed are applied to it here, so late
		// panes behave like early ones.
		pane.setTreeToMultipleSelection(m_multipleSelection);
		for (TreeStateListener l : m_stateListeners)
		{
			pane.addTreeStateListener(l);
		}
		for (TreeSelectionListener l : m_selectionListeners)
		{
			pane.addTreeSelectionListener(l);
		}
		for (TreeChangeListener l : m_changeListeners)
		{
			pane.addTreeChangeListener(l);
		}
		for (MouseListener l : m_mouseListeners)
		{
			pane.getTree().addMouseListener(l);
		}
		// Undone in exit.
		pane.registerPanel(TreeNodeEventListener.getInstance());
		m_panes.add(pane);
		// The card name is the pane's index in m_panes, and showPane uses the same name. Panes
		// must keep their position for the two to match.
		m_cardPanel.add(pane, String.valueOf(m_panes.size() - 1));
		// appendSelectors may add any number of entries. Only the new ones are put into the combo
		// box.
		int before = m_selectors.size();
		pane.appendSelectors(m_selectors);
		for (int i = before; i < m_selectors.size(); i++)
		{
			m_selectorBox.addItem(m_selectors.get(i));
		}
		m_selectorBox.setVisible(m_selectors.size() > 1);
		// Only the first pane added is shown automatically. Later ones leave the current pane
		// alone.
		if (m_current < 0)
		{
			showPane(0);
		}
		return pane;
	}

	/**
	 * Adds the pane of a tree of the cache for the given module.
	 *
	 * @param moduleClass class of the module the pane belongs to
	 */
	public TreePane addTreePane(String tabTitle, String treeDesc, boolean modificationAllowed, boolean isExport,
			Class<?> moduleClass) throws Exception
	{
		return addTreePane(tabTitle, treeDesc, modificationAllowed, isExport, m_isQuickFind);
	}

	private void showPane(int index)
	{
		if (index < 0 || index >= m_panes.size())
		{
			return;
		}
		m_current = index;
		m_cards.show(m_cardPanel, String.valueOf(index));
		TreePane pane = m_panes.get(index);
		for (int i = 0; i < m_selectors.size(); i++)
		{
			// setSelectedIndex fires the combo box listener, which finds the pane already current
			// and stops.
			if (m_selectors.get(i).getTreePane() == pane && m_selectorBox.getSelectedIndex() != i)
			{
				m_selectorBox.setSelectedIndex(i);
			}
		}
		// Fired even when the same pane is shown again.
		pane.fireStateChange();
	}

	/** @return the pane shown */
	public TreePane getSelectPanel()
	{
		return m_current < 0 ? null : m_panes.get(m_current);
	}

	public int getTreePaneNumber()
	{
		return m_current;
	}

	/** Shows the pane of the given number; an unknown number shows the first pane. */
	public void setTreePaneNumber(int number)
	{
		// With no pane at all, showPane(0) does nothing.
		showPane(number >= 0 && number < m_panes.size() ? number : 0);
	}

	public void setBackgroundColor(Color color)
	{
		setBackground(color);
		m_cardPanel.setBackground(color);
		for (TreePane pane : m_panes)
		{
			pane.setBackground(color);
			pane.refreshTreeColor(color);
		}
	}

	public boolean isModificationAvailable()
	{
		return m_modificationAvailable;
	}

	public ModuleApplet getModuleApplet()
	{
		return m_host;
	}

	/** @return the colours of the members given at construction, or null */
	public IMemberColor getMemberColor()
	{
		return m_memberColor;
	}

	/** @return the number of devices the licence allows, 0 when it cannot be read */
	public int getMaxNumberOfDeviceAllowed()
	{
		try
		{
			return LicenseInfoProvider.getInstance(m_host).getAuthorizedDeviceNumber();
		}
		catch (Exception e)
		{
			// Any failure reading the licence gives 0 allowed devices.
			debug(e, com.lordevik.tt.genSrv.Components.Debug.Log.EXCEPTION, this);
			return 0;
		}
	}

	public int getNumberOfRemainingDevice()
	{
		return getSelectPanel() == null ? 0 : getSelectPanel().getRemainingDeviceCount();
	}

	public void debug(String message, LogLevel level, Object src)
	{
		// Messages are prefixed with the class name of the source when there is one.
		ApplicationContext.debug(level.getMask(), (src == null ? "" : src.getClass().getName() + ": ") + message);
	}

	public void debug(Exception ex, LogLevel level, Object src)
	{
		debug(String.valueOf(ex), level, src);
		ApplicationContext.printStackTrace(level.getMask(), ex);
	}

	public void addTreeStateListener(TreeStateListener listener)
	{
		// Kept so panes added later get the listener too. Adding the same listener twice registers
		// it twice.
		m_stateListeners.add(listener);
		for (TreePane pane : m_panes)
		{
			pane.addTreeStateListener(listener);
		}
	}

	public void addTreeSelectionListener(TreeSelectionListener listener)
	{
		m_selectionListeners.add(listener);
		for (TreePane pane : m_panes)
		{
			pane.addTreeSelectionListener(listener);
		}
	}

	public void addTreeChangeListener(TreeChangeListener listener)
	{
		m_changeListeners.add(listener);
		for (TreePane pane : m_panes)
		{
			pane.addTreeChangeListener(listener);
		}
	}

	public void addMouseListenerForTree(MouseListener listener)
	{
		m_mouseListeners.add(listener);
		for (TreePane pane : m_panes)
		{
			pane.getTree().addMouseListener(listener);
		}
	}

	public void setTreeToMultipleSelection(boolean multipleSelection) throws Exception
	{
		m_multipleSelection = multipleSelection;
		for (TreePane pane : m_panes)
		{
			pane.setTreeToMultipleSelection(multipleSelection);
		}
	}

	public void setSpecificToolBar(String treeDesc, JToolBarEx toolBar)
	{
		for (TreePane pane : m_panes)
		{
			// treeDesc is compared with each pane's description. Every matching pane gets the tool
			// bar.
			if (pane.getTreeDesc().equals(treeDesc))
			{
				pane.setSpecificToolBar(toolBar);
			}
		}
	}

	public JTree getTree()
	{
		return getSelectPanel() == null ? null : getSelectPanel().getTree();
	}

	public String getTreeDesc()
	{
		return getSelectPanel() == null ? "" : getSelectPanel().getTreeDesc();
	}

	public ExCheckNode getRootNode()
	{
		return getSelectPanel() == null ? null : getSelectPanel().getRootNode();
	}

	public ExCheckNode getRoot()
	{
		return getRootNode();
	}

	public List getSelectedNodes()
	{
		return getSelectPanel() == null ? new ArrayList() : getSelectPanel().getSelectedNodes();
	}

	public int getNumberOfNodeSelected()
	{
		return getSelectPanel() == null ? 0 : getSelectPanel().getNumberOfNodeSelected();
	}

	public List<Member> getCheckedElements(Class elementClass)
	{
		return getSelectPanel() == null ? new ArrayList<Member>() : getSelectPanel().getCheckedElements(elementClass);
	}

	public TreePath getSelectionPath()
	{
		return getTree() == null ? null : getTree().getSelectionPath();
	}

	public void setSelectionPath(TreePath path)
	{
		if (getTree() != null)
		{
			getTree().setSelectionPath(path);
		}
	}

	public TreePath getPathForLocation(int x, int y)
	{
		return getTree() == null ? null : getTree().getPathForLocation(x, y);
	}

	public void clearSelection()
	{
		if (getTree() != null)
		{
			getTree().clearSelection();
		}
	}

	public void refresh()
	{
		for (TreePane pane : m_panes)
		{
			pane.refreshTreeColor();
		}
		repaint();
	}

	public List<Class<? extends Member>> getAllowedChildrenForManualCreation(Class<? extends Member> parent)
	{
		// Needs a pane to be shown.
		return getSelectPanel().getAllowedChildrenForManualCreation(parent);
	}

	public boolean isManualCreation(Integer parkId)
	{
		return getSelectPanel() != null && getSelectPanel().isManualCreation(parkId);
	}

	public boolean isMemberAutocreationActivated(Integer parkId)
	{
		return getSelectPanel() != null && getSelectPanel().isAutocreationActivated(parkId);
	}

	public void setMemberAutocreation(Integer parkId, boolean autoCreate) throws Exception
	{
		// Needs the tree cache. The cache is updated before the panes, so a failure there leaves
		// the panes unchanged.
		getTreeCache().activateMemberAutoCreation(parkId, autoCreate);
		updateCreationMode(parkId, autoCreate);
	}

	public void updateCreationMode(Integer parkId, boolean isAutoCreation)
	{
		for (TreePane pane : m_panes)
		{
			pane.updateCreationMode(parkId, isAutoCreation);
		}
	}

	/** Reloads the trees of every pane from the cache. */
	public void updateTreePanes()
	{
		for (TreePane pane : m_panes)
		{
			pane.processGlobalChange(pane.getTreeDesc());
		}
	}

	public void updateTreePanesTreeWithSelectedPark(DefaultParkMember park)
	{
		for (TreePane pane : m_panes)
		{
			pane.updateTreeWithSelectedPark(park);
		}
	}

	/** @return the pane number and the selected paths of the pane shown */
	public Serializable getUserProfile()
	{
		// When no pane is shown, pane number 0 is stored.
		UserTreeViewUserProfile profile = new UserTreeViewUserProfile(Math.max(m_current, 0));
		TreePath[] paths = getTree() == null ? null : getTree().getSelectionPaths();
		List<TreePath> selected = new ArrayList<TreePath>();
		if (paths != null)
		{
			for (TreePath p : paths)
			{
				selected.add(p);
			}
		}
		profile.setSelectedPaths(selected);
		return profile;
	}

	/** Shows the pane and selects the paths of the profile; paths no more in the tree are ignored. */
	public void setUserProfile(Serializable userProfile)
	{
		if (!(userProfile instanceof UserTreeViewUserProfile))
		{
			return;
		}
		UserTreeViewUserProfile profile = (UserTreeViewUserProfile) userProfile;
		// An unknown pane number shows the first pane.
		setTreePaneNumber(profile.getElementSelected());
		if (getTree() == null || profile.getSelectedPaths() == null)
		{
			return;
		}
		for (TreePath path : profile.getSelectedPaths())
		{
			// getRowForPath gives -1 for a path that is not in the tree or lies under a collapsed
			// node. Such paths are skipped.
			if (getTree().getRowForPath(path) >= 0)
			{
				getTree().addSelectionPath(path);
			}
		}
	}

	/** Stops the panes: they no more follow the changes of the trees. */
	public void exit()
	{
		for (TreePane pane : m_panes)
		{
			// Each pane stops getting node events before it is stopped.
			pane.unregisterPanel(TreeNodeEventListener.getInstance());
			pane.exit();
		}
	}

	/** @return the first tree pane added, or null when there is none */
	public TreePane getFirstTreePane()
	{
		return m_panes.isEmpty() ? null : m_panes.get(0);
	}

	/** Stores the image as the one of the device shown in the member information dialog, when it is open. */
	public void setDeviceInfoImage(SerializableFile image)
	{
		if (g_infoDialog != null)
		{
			g_infoDialog.setImage(image);
		}
	}

	/** Removes the image of the device shown in the member information dialog. */
	public void deleteDeviceInfoImage()
	{
		setDeviceInfoImage(null);
	}
}
