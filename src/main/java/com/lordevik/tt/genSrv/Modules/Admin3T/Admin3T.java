package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.ComponentPanel.GridComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FilterOwner;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.ManagerGroupFilterData;
import com.lordevik.tt.genSrv.Services.UserAdministrator.ManagerUserFilterData;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserGroupNotFoundException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The Administrator module.Administrator module for maintaining users, user
 * groups, data filters and users associated to user groups.
 */
public class Admin3T extends ModuleApplet implements Observer {

	// Tool tip for the disabled tree
	static final String I18N_TIP_TREE_DISABLED = "tipTreeDisabled";

	// Definition of the access rights
	private static final int MAX_ACCESS_RIGHT = 6;
	public static final int USR_CAN_MODIFY_USR = 3;
	public static final int USR_CAN_MODIFY_GRP = 4;
	public static final int USR_CAN_MODIFY_ASSOC_GRP_USR = 5;
	public static final int SUPER_USER = 6;

	// Definition of the event id
	public static final int IDEVENT_USER_CREATE = 1;
	public static final int IDEVENT_USER_MODIFIE = 2;
	public static final int IDEVENT_USER_DELETE = 3;
	public static final int IDEVENT_USERGRP_CREATE = 10;
	public static final int IDEVENT_USERGRP_MODIFIE = 20;
	public static final int IDEVENT_USERGRP_DELETE = 30;

	// Constant to set the cardlayout
	private static final int ST_DEFAULT = 0;
	private static final int ST_USER_PANE = 1;
	private static final int ST_GROUP_PANE = 2;
	private static final int ST_TABBED_FILTER_PANE = 3;
	private static final int ST_USER_GRID = 4;
	private static final int ST_GROUP_GRID = 5;

	/**
	 * Shares the value 0 with ST_DEFAULT, so showing the filter grid shows the default pane and
	 * does not count as a state change when the default pane is already shown.
	 */
	private static final int ST_FILTER_GRID = 0;

	/**
	 * Card names are the state constants as decimal strings, so ST_FRAMES[n] is the card for state
	 * n. The "6" entry has no card added in initLayout, and ST_FILTER_GRID is 0, which maps to the
	 * default card.
	 */
	private static final String[] ST_FRAMES = { "0", // ST_DEFAULT
			"1", // ST_USER_PANE
			"2", // ST_GROUP_PANE
			"3", // ST_TABBED_FILTER_PANE
			"4", // ST_USER_GRID
			"5", // ST_GROUP_GRID
			"6",
	};

	private int m_nFrameSateDisplay = ST_DEFAULT;
	private boolean m_bHasPendingChanges = false;

	private AdminTree m_sel;
	private JPanel m_selectorPane;
	private JPanel m_inputPane;

	private CardLayout m_cardLayout;

	private FramePanel m_userPanel = null;
	private FramePanel m_groupPanel = null;
	private FilterPanel m_filterPanel = null;
	private GridComponentPanel m_gridUser = null;
	private GridComponentPanel m_gridGroup = null;

	private Admin3T m_this = null;
	private String m_strName = null;

	private JPopupMenu m_popupUser;
	private JPopupMenu m_popupGroup;
	private JPopupMenu m_popupFilterRoot;
	private JPopupMenu m_popupFilterNode;
	private JPopupMenu m_popupFilterBranch;

	// Caches
	private IUser m_currentUser;
	private SortedMap<String, IUser> m_users; // name => user
	private SortedMap<String, IUserGroup> m_groups; // name => group
	private TreeSet<GenericFilterDataProvider> m_currentUserFilters = null;
	private ManagerUserFilterData m_userFilter = null;
	private ManagerGroupFilterData m_groupFilter = null;
	private Collection m_modules = null;

	private boolean m_hasFilterPermission = false;

	// Actions for the popup menu
	private Action m_actUserCreate;
	private Action m_actUserCreateAs;
	private Action m_actUserDelete;
	private Action m_actGroupCreate;
	private Action m_actGroupCreateAs;
	private Action m_actGroupDelete;

	// Map of FilterDataProvider names to owners.
	private Map<String, FilterOwner> m_fdpOwners;

	/**
	 * Initialisation of the admin module The selectorPane containing the tree
	 * of the modules The inputPane containing the JPanels managed by a
	 * CardLayout.
	 * <ul>
	 * <li>Default
	 * <li>User
	 * <li>User Group
	 * <li>Filter
	 * <li>Grid User
	 * <li>Grid UserGroup
	 * </ul>
	 * 
	 * @return void
	 */
	@Override
	public void init() {
		// A waiting panel fills the view until initLayout calls removeAll and installs the split
		// pane.
		setLayout(new BorderLayout());
		add(buildWaitingPanel());

		m_this = this;
		debug(getClass().getName() + " init");

		try {
			// Create the user and group filters
			m_userFilter = new ManagerUserFilterData(getCurrentUser().getId());
			m_groupFilter = new ManagerGroupFilterData(getCurrentUser().getId());

			// Initialize selector
			initSelectorPane();

			// Initialize the user editor
			initFrameUser();

			// Initialize the filter editor
			initFrameFilter();

			// Initialize popups
			initPopup();

			// Build frames
			initInputPane();

			// Display the pane and the frames
			initLayout();

			// Fill the pane
			refresh();
		} catch (Exception e) {
			// After a failure here the module stays on the waiting panel, and fields such as
			// m_gridUser may still be null.
			ApplicationContext.handleException(e, getClass().getName());
		}
	}

	/**
	 * Gets the maximun access right for the Admin3T module.
	 */
	@Override
	public int getMaximunAccessRight() {
		return MAX_ACCESS_RIGHT;
	}

	/**
	 * Sets if there are pending changes in some sub-panels of the admin module.
	 * <p>
	 * A pending change is a non-saved change in the UI.
	 * <p>
	 * 
	 * @param hasPendingChanges
	 *            true if there are pending changes, else false.
	 * 
	 * @return void
	 */
	void setHasPendingChanges(boolean hasPendingChanges) {
		m_bHasPendingChanges = hasPendingChanges;
		// The tree is disabled while changes are pending, so the user cannot switch to another
		// node and lose the edits.
		m_sel.enableTree(!m_bHasPendingChanges);
	}

	/**
	 * Gets true if there are still some modifications in the editor, else
	 * false.
	 * 
	 * @return True if there are still some modifications in the editor, else
	 *         false.
	 */
	boolean hasPendingChanges() {
		return m_bHasPendingChanges;
	}

	/*
	 * Implementation of the interface Observer.
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Refresh data
		refresh();
	}

	/**
	 * Initialization of the selector. Create a tree (AdminTree) with each
	 * module as child of root node. Add a renderer. Add a custom MouseListener.
	 * 
	 * @param void
	 * @return void
	 */
	private void initSelectorPane() {
		try {
			// Add Tree
			m_sel = new AdminTree(getMessage("lblRootNode"), this, new LinkedList(),
					new LinkedList());

			// Set the Renderer
			NodeRendererManager rdr = new NodeRendererManager(this);
			m_sel.addRenderer(rdr);
			m_sel.addMouseAdapter(new AdminListener());
		} catch (Exception ex) {
			ApplicationContext.handleException(ex, getClass().getName());
		}

		m_selectorPane = new JPanel(new BorderLayout());
		m_selectorPane.add(m_sel, BorderLayout.CENTER);
	}

	/**
	 * Displays the selectorPane and the inputPane separated by a JSplitPaneI18N
	 * 18N.
	 * 
	 * @param void
	 * @return void
	 */
	private void initLayout() {
		removeAll();

		// Add a default pane.
		JPanel jp = new JPanel();
		jp.setBackground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
		// Cards are added under ST_FRAMES names. Every state passed to displayFrame needs a card
		// registered here, or CardLayout shows nothing new.
		m_inputPane.add(jp, ST_FRAMES[ST_DEFAULT]);

		m_inputPane.add(m_userPanel, ST_FRAMES[ST_USER_PANE]);
		m_inputPane.add(m_groupPanel, ST_FRAMES[ST_GROUP_PANE]);
		m_inputPane.add(m_gridUser, ST_FRAMES[ST_USER_GRID]);
		m_inputPane.add(m_gridGroup, ST_FRAMES[ST_GROUP_GRID]);

		// The filter card exists only with filter permission, so the filter pane state is only
		// reachable when m_filterPanel is set.
		if (m_filterPanel != null) {
			m_inputPane.add(m_filterPanel, ST_FRAMES[ST_TABBED_FILTER_PANE]);
		}

		setLayout(new BorderLayout());

		// Set the card default
		m_cardLayout.show(m_inputPane, ST_FRAMES[ST_DEFAULT]);

		// Create and initialize the splitpane
		JSplitPaneI18N splitPane = new JSplitPaneI18N();
		splitPane.setLeftComponent(m_selectorPane);
		splitPane.setRightComponent(m_inputPane);
		// The divider is placed at the tree's preferred width, so the tree starts fully visible.
		splitPane.setDividerLocation(m_selectorPane.getPreferredSize().width);

		add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Creates the inputPane with its CardLayout.
	 * 
	 * @param void
	 * @return void
	 */
	private void initInputPane() {
		// Creation of the inputPane and it's the cardlayout
		m_inputPane = new JPanel();
		m_cardLayout = new CardLayout();

		m_inputPane.setLayout(m_cardLayout);
	}

	/**
	 * Creates the JLabel title of a grid.
	 * 
	 * @param msgKey
	 *            The key of the message, corresponding to the title of the
	 *            grid.
	 * @param color
	 *            Color of the text.
	 * @return JLabel containing the formatted title.
	 */
	private JLabel createGridTitle(String msgKey, Color color) {
		JLabel lblTitle = translate(new JLabel(msgKey));
		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
		lblTitle.setForeground(color);
		return lblTitle;
	}

	/**
	 * Creates UserPanel and UserGroupPanel editors.
	 * 
	 * Creates the GridPanel containing the list of Users and Groups.
	 * 
	 * @param void
	 * @return void
	 */
	protected void initFrameUser() {
		// User
		m_userPanel = new UserPanel(this, this, 1);
		m_groupPanel = new GroupPanel(this, this, 1);

		// grid User
		String[] strFieldsUser = { getMessage("msgUser", true), getMessage("msgDetailName", true),
				getMessage("msgDescription", true), };

		try {
			// If loading the grid fails, m_gridUser stays null, and refresh later throws when it
			// uses it.
			m_gridUser = new GridComponentPanel(AdminIcons.g_iconUserBig, new GridUserModel(getUsersForCurrentUser(), strFieldsUser));

			m_gridUser.addMouseListener(new UserGridMouseHandler());
			m_gridUser.addKeyBoardListener(new UserGridKeyboardHandler());

			m_gridUser.add(createGridTitle("msgGridUser", m_userPanel.getTitleColor()));
			pushLAF(m_gridUser);
		} catch (Exception ex) {
			ApplicationContext.handleException(ex);
		}

		// grid UserGroup
		String[] strFieldsGroup = { getMessage("msgUserGroup", true), getMessage("msgDescription", true), };

		try {
			m_gridGroup = new GridComponentPanel(AdminIcons.g_iconGroupBig, new GridUserGroupModel(getGroupsForCurrentUser(), strFieldsGroup));

			m_gridGroup.addMouseListener(new GroupGridMouseHandler());
			m_gridGroup.addKeyBoardListener(new GroupGridKeyboardHandler());

			m_gridGroup.add(createGridTitle("msgGridGroup", m_groupPanel.getTitleColor()));
			pushLAF(m_gridGroup);
		} catch (Exception ex) {
			ApplicationContext.handleException(ex);
		}

		// initState runs after the grids are built, which read the panels' title colours.
		m_userPanel.initState();
		m_groupPanel.initState();

		pushLAF(m_userPanel);
		pushLAF(m_groupPanel);
	}

	/**
	 * Creates FilterDataProvider editor.
	 * 
	 * @param void
	 * @return void
	 */
	protected void initFrameFilter() {
		// First, we check the user permission to know if it can display the
		// filter data provider.
		// Check if we have one submodule of type IFilterEditor.
		int nbSubmodules = 0;
		Collection subModules = getSubModules();
		Iterator it = subModules.iterator();
		while (it.hasNext()) {
			Object tempSubModule = it.next();
			if (tempSubModule instanceof IFilterEditor) {
				nbSubmodules++;
				// the user must have the READ permission
				IModule module = (IModule) tempSubModule;
				// The module checks for read (1) or write (2) access on one IFilterEditor
				// submodule; either is enough to show the filter tree.
				if (module.checkAccessFor(1) || module.checkAccessFor(2)) {
					m_hasFilterPermission = true;
					break;
				}
			}
		}

		// A super user sees the filters whenever at least one filter editor submodule exists, even
		// without its own rights on that submodule.
		if (checkAccessFor(MAX_ACCESS_RIGHT) && nbSubmodules > 0) {
			m_hasFilterPermission = true;
		}

		if (m_hasFilterPermission) {
			// This must run before initPopup, which reads the filter branch, and before refresh,
			// which fills it.
			m_sel.addFdps(new LinkedList<GenericFilterDataProvider>());

			// Filter Frame class.
			m_filterPanel = new FilterPanel(this, this, 1);

			// Init the state.
			m_filterPanel.initState();

			pushLAF(m_filterPanel);
		}
	}

	/**
	 * Creates the popup menus for the AdminNodes of the tree.
	 * 
	 * Uses ActionHandler.
	 * 
	 * @param void
	 * @return void
	 */
	public void initPopup() {
		// Create the action
		initActions();

		// User
		m_actUserCreateAs.setEnabled(false);
		m_actUserDelete.setEnabled(false);

		m_popupUser = new JPopupMenu();
		m_popupUser.add(m_actUserCreate);
		m_popupUser.add(m_actUserCreateAs);
		m_popupUser.add(m_actUserDelete);

		// UserGroup
		m_actGroupCreateAs.setEnabled(false);
		m_actGroupDelete.setEnabled(false);

		m_popupGroup = new JPopupMenu();
		m_popupGroup.add(m_actGroupCreate);
		m_popupGroup.add(m_actGroupCreateAs);
		m_popupGroup.add(m_actGroupDelete);

		if (m_hasFilterPermission) {
			m_popupFilterNode = new JPopupMenu();
			m_popupFilterNode.add(new DeletePopFilterHandler());

			m_popupFilterBranch = new JPopupMenu();
			m_popupFilterBranch.add(new CreatePopFilterBranchHandler());

			// Create the menu pop up for the root node (!= FilterDataProvider)
			// The sub module must implement IFilterEditor
			Collection subModules = m_sel.getFdpBranch().getFilterSubModules();
			int nbCanCreate = 0;
			JMenu mnuInPopup = new JMenu("popCreateFilter");
			getMessageBundle().translateMenu(mnuInPopup);
			Iterator iter = subModules.iterator();
			while (iter.hasNext()) {
				IFilterEditor editor = (IFilterEditor) iter.next();
				if (editor.canCreate()) {
					mnuInPopup.add(createFilterMenuItem(editor));
					nbCanCreate++;
				}
			}

			if (nbCanCreate > 0) {
				m_popupFilterRoot = new JPopupMenu();
				m_popupFilterRoot.add(mnuInPopup);
			}
		}
	}

	private JMenuItem createFilterMenuItem(IFilterEditor editor) {
		JMenuItem mi = new JMenuItem(editor.toString());
		mi.setName(editor.toString());
		mi.addActionListener(new CreateFilterAction(editor));
		return mi;
	}

	/**
	 * Displays the corresponding frame in the inputPane.
	 * 
	 * @param nState
	 *            State of the frame to display
	 */
	protected void displayFrame(int nState) {
		// Showing a card is skipped when the state is unchanged. m_nFrameSateDisplay must
		// therefore always match the visible card, or a later call with the real state would be
		// ignored.
		if (nState != m_nFrameSateDisplay) {
			m_nFrameSateDisplay = nState;
			m_cardLayout.show(m_inputPane, ST_FRAMES[nState]);
		}
	}

	/**
	 * @return True if the current user is super user, else false.
	 */
	public boolean isSuperUser() {
		return checkAccessFor(MAX_ACCESS_RIGHT);
	}

	/**
	 * Refreshes the data in Admin3T. Updates the list of users and the list of
	 * user groups by communicating with the user administrator service. Checks
	 * if the connected user is super user or if he only has restricted rights
	 * on user administration.
	 * 
	 * @param void
	 * 
	 * @return void
	 */
	public void refresh() {
		// Disable all actions.
		m_actUserCreateAs.setEnabled(false);
		m_actUserDelete.setEnabled(false);
		m_actGroupCreateAs.setEnabled(false);
		m_actGroupDelete.setEnabled(false);

		IUserAdministrator userAdmin = getUserAdmin();
		StringComp cmp = new StringComp();
		// Keys are user and group names in natural String order. A second entry with the same name
		// replaces the first, so each name appears once.
		m_users = new TreeMap<String, IUser>(cmp);
		m_groups = new TreeMap<String, IUserGroup>(cmp);
		// The set is ordered by repository name through FdpCollator. Two providers with the same
		// repository name count as one, and only the first is kept.
		m_currentUserFilters = new TreeSet<GenericFilterDataProvider>(new FdpCollator());

		try {
			Collection col = userAdmin.getUsers(getUserFilter());
			Iterator it = col.iterator();
			while (it.hasNext()) {
				IUser tempUser = (IUser) it.next();
				m_users.put(tempUser.getName(), tempUser);
			}

			// Make sure the current user can see himself
			if (!m_users.containsKey(getCurrentUser().getName())) {
				m_users.put(getCurrentUser().getName(), getCurrentUser());
			}

			col = userAdmin.getGroups(getGroupFilter());
			Iterator it1 = col.iterator();
			while (it1.hasNext()) {
				IUserGroup tempGroup = (IUserGroup) it1.next();
				m_groups.put(tempGroup.getName(), tempGroup);
			}

			// Refresh the list of filters for the current user.
			m_currentUserFilters.addAll(userAdmin.getVisibleFdpForUser(getCurrentUser().getId()));

			// Refresh the map of filter owners.
			m_fdpOwners = userAdmin.getFdpOwners();
		} catch (FailedRequestException e) {
			ApplicationContext.handleException(e, 2);
		} catch (RemoteException e) {
			ApplicationContext.handleException(e, 2);
		}

		// refresh the selector.
		if (m_hasFilterPermission) {
			m_sel.refresh(getUsersForCurrentUser(), getGroupsForCurrentUser(), getFiltersForCurrentUser());
		} else {
			m_sel.refresh(getUsersForCurrentUser(), getGroupsForCurrentUser());
		}

		// refresh the grids : get the current model
		String[] strFieldsUser = { getMessage("msgUser", true), getMessage("msgDetailName", true), getMessage("msgDescription", true), };
		m_gridUser.refresh(new GridUserModel(getUsersForCurrentUser(), strFieldsUser));

		String[] strFieldsGroup = { getMessage("msgUserGroup", true), getMessage("msgDescription", true), };
		m_gridGroup.refresh(new GridUserGroupModel(getGroupsForCurrentUser(), strFieldsGroup));

		// Display the first card
		displayFrame(ST_DEFAULT);
	}

	/**
	 * Enables the component if the represented action is enabled for the given
	 * access right.<br>
	 * By default, everyone can modify his user properties (status = 2).<br>
	 * 
	 * @param comp
	 *            The component to enable if the action with corresponding
	 *            access is enabled.
	 * @param iAccessRight
	 *            Access level.1 = R.2 = W
	 * @return True if action was enabled, false otherwise.
	 */
	@Override
	public boolean enableWithAccess(JComponent comp, int iAccessRight) {
		// Falls back to write access (2) so that every user can still edit their own properties.
		// As a result, any right that fails still passes whenever level 2 is granted.
		boolean result = super.enableWithAccess(comp, iAccessRight);

		if (!result) {
			result = super.enableWithAccess(comp, 2);
		}

		return result;
	}

	/**
	 * Enables the action if the represented action is enabled for the given
	 * access right.<br>
	 * By default, everyone can modify his user properties (status = 2).<br>
	 * 
	 * @param act
	 *            Action to enable if the action with corresponding access is
	 *            enabled.
	 * @param iAccessRight
	 *            Access level.1 = R.2 = W
	 * @return Returns true if action was enabled, false otherwise.
	 */
	@Override
	public boolean enableWithAccess(Action act, int iAccessRight) {
		boolean result = super.enableWithAccess(act, iAccessRight);

		if (!result) {
			result = super.enableWithAccess(act, 2);
		}

		return result;
	}

	/**
	 * Displays a JPopupMenu.
	 * 
	 * @param thePopUp
	 *            The JPopupMenu to display.
	 * @param x
	 *            Coordinate of the abscissa axis of the location of the pop up
	 *            menu.
	 * @param y
	 *            Coordinate of the ordinate axis of the location of the pop up
	 *            menu.
	 */
	private void displayPopup(JPopupMenu thePopUp, int x, int y) {
		// A null popup means the node has no menu, so nothing is shown.
		if (thePopUp != null) {
			thePopUp.show(m_sel, x, y);
		}
	}

	/**
	 * Dialogue to create new user.
	 */
	class DlgCreateUser extends JDialog {
		/**
		 * Create a modal dialogue to create a user.
		 */
		DlgCreateUser() {
			super(Main.g_mainFrame, getLabel(), true);

			getContentPane().setLayout(new BorderLayout());

			// The mode values 1, 2 and 3 are passed to the panels as given: 1 for the embedded
			// editors, 2 for create, 3 for create-as.
			UserPanel framePanel = new UserPanel(this, m_this, 2);
			framePanel.initState();

			IUser usr = null;
			framePanel.initFrame(usr);
			getContentPane().add(framePanel);

			pack();
			setSize(getPreferredSize());
			setLocationRelativeTo(Main.g_mainFrame);
		}
	}

	/**
	 * Dialogue to create new user as.
	 */
	class DlgCreateAsUser extends JDialog {
		/**
		 * Create a modal dialogue to create a user as another one.
		 * 
		 * @param theUser
		 *            The user to create as.
		 */
		DlgCreateAsUser(IUser theUser) {
			super(Main.g_mainFrame, getLabel(), true);

			getContentPane().setLayout(new BorderLayout());

			FramePanel framePanel = new UserPanel(this, m_this, 3);
			framePanel.initState();
			framePanel.initFrame(theUser);

			getContentPane().add(framePanel);

			pack();
			setSize(getPreferredSize());
			setLocationRelativeTo(Main.g_mainFrame);
		}
	}

	/**
	 * Dialogue to create new group.
	 */
	class DlgCreateGroup extends JDialog {
		/**
		 * Create a modal dialogue to create a group.
		 */
		DlgCreateGroup() {
			super(Main.g_mainFrame, getLabel(), true);

			getContentPane().setLayout(new BorderLayout());

			GroupPanel framePanel = new GroupPanel(this, m_this, 2);
			framePanel.initState();

			IUserGroup grp = null;
			framePanel.initFrame(grp);

			getContentPane().add(framePanel);

			pack();
			setSize(getPreferredSize());
			setLocationRelativeTo(Main.g_mainFrame);
		}
	}

	/**
	 * Dialogue to create new group as.
	 */
	class DlgCreateAsGroup extends JDialog {
		/**
		 * Create a modal dialogue to create a group as another one.
		 * 
		 * @param group
		 *            The group to create as.
		 */
		DlgCreateAsGroup(IUserGroup group) {
			super(Main.g_mainFrame, getLabel(), true);

			getContentPane().setLayout(new BorderLayout());

			FramePanel framePanel = new GroupPanel(this, m_this, 3);
			framePanel.initState();
			framePanel.initFrame(group);

			getContentPane().add(framePanel);

			pack();
			setSize(getPreferredSize());
			setLocationRelativeTo(Main.g_mainFrame);
		}
	}

	/**
	 * Dialogue to create new data filter provider.
	 */
	class DlgCreateFilter extends JDialog {
		/**
		 * Create a modal dialogue to create a data filter provider.
		 * 
		 * @param module
		 *            The filter editor to use.
		 */
		DlgCreateFilter(IFilterEditor module) {
			super(Main.g_mainFrame, getLabel(), true);

			getContentPane().setLayout(new BorderLayout());

			FilterPanel framePanel = new FilterPanel(this, m_this, 2);
			framePanel.initState();
			framePanel.initFrame(module);

			getContentPane().add(framePanel);

			pack();
			setSize(getPreferredSize());
			setLocationRelativeTo(Main.g_mainFrame);
		}
	}

	/**
	 * Deletes the user named by m_strName, with automatic refresh of the
	 * JTree.
	 */
	void deleteUser() {
		deleteUser(m_strName);
	}

	/**
	 * Deletes a user if existing.
	 * 
	 * @param strUserName
	 *            The login of the user to delete.
	 */
	void deleteUser(String strUserName) {
		debug("The user choose to delete user : " + strUserName);
		setWaitCursor();
		setHelpStatusText("msgUserDelProcessing", strUserName);

		if (m_userPanel.deleteUser(strUserName)) {
			logEvent(IDEVENT_USER_DELETE, 1, strUserName);
			refresh();
			setHelpStatusText("msgUserDeleted", strUserName);
			setDefaultCursor();
		} else {
			setDefaultCursorAndHelpStatusTextError();
		}
	}

	void delete(IUser user) {
		String userName = user.getName();
		debug("The user choose to delete user : " + userName);
		setWaitCursor();
		setHelpStatusText("msgUserDelProcessing", userName);

		if (m_userPanel.delete(user)) {
			logEvent(IDEVENT_USER_DELETE, 1, userName);
			refresh();
			setHelpStatusText("msgUserDeleted", userName);
			setDefaultCursor();
		} else {
			setDefaultCursorAndHelpStatusTextError();
		}
	}

	/**
	 * Deletion of the user group named by m_strName.
	 */
	void deleteUserGroup() {
		deleteUserGroup(m_strName);
	}

	/**
	 * Deletion of the user group with automatic refresh of the JTree
	 * 
	 * @param strUserGroup
	 *            The name of the user group to delete.
	 */
	void deleteUserGroup(String strUserGroup) {
		debug("The user choose to delete user group: " + strUserGroup);
		setWaitCursor();
		setHelpStatusText("msgUserGrpDelProcessing", strUserGroup);

		if (m_groupPanel.deleteUserGroup(strUserGroup)) {
			logEvent(IDEVENT_USERGRP_DELETE, 1, strUserGroup);
			refresh();
			setHelpStatusText("msgUserGrpDeleted", strUserGroup);
			setDefaultCursor();
		} else {
			setDefaultCursorAndHelpStatusTextError();
		}
	}

	void delete(IUserGroup group) {
		String groupName = group.getName();
		debug("The user choose to delete user group: " + groupName);
		setWaitCursor();
		setHelpStatusText("msgUserGrpDelProcessing", groupName);

		if (m_groupPanel.delete(group)) {
			logEvent(IDEVENT_USERGRP_DELETE, 1, groupName);
			refresh();
			setHelpStatusText("msgUserGrpDeleted", groupName);
			setDefaultCursor();
		} else {
			setDefaultCursorAndHelpStatusTextError();
		}
	}

	/**
	 * Deletes a data filter provider.
	 * 
	 * @param filterName
	 *            The name of the filter to delete.
	 */
	void deleteFilterDataProvider(String filterName) {
		if (m_filterPanel.deleteFilterDataProvider(filterName)) {
			// Filter deletions are logged under the user group delete event id.
			logEvent(IDEVENT_USERGRP_DELETE, 1, filterName);
			refresh();
			setHelpStatusText("msgFilterDeleted", filterName);
			setDefaultCursor();
		} else {
			setDefaultCursorAndHelpStatusTextError();
		}
	}

	void delete(GenericFilterDataProvider filter) {
		String filterName = filter.getRepositoryName();

		if (m_filterPanel.delete(filter)) {
			logEvent(IDEVENT_USERGRP_DELETE, 1, filterName);
			refresh();
			setHelpStatusText("msgFilterDeleted", filterName);
			setDefaultCursor();
		} else {
			setDefaultCursorAndHelpStatusTextError();
		}
	}

	/**
	 * Gets the current user.
	 * 
	 * @return A IUser object representing the current user or null if an error
	 *         occurs.
	 */
	public IUser getCurrentUser() {
		// Only a successful lookup is cached. A failed lookup returns null and is retried on the
		// next call.
		if (m_currentUser == null) {
			IUser temp = null;
			try {
				// The logged-in login name comes from Main.g_login and is looked up through the
				// user administrator service.
				temp = getUserAdmin().getUser(Main.g_login.getUserName());
			} catch (UserNotFoundException e) {
				return null;
			} catch (FailedRequestException e) {
				return null;
			} catch (RemoteException e) {
				return null;
			}

			if (temp != null) {
				m_currentUser = temp;
			}
		}

		return m_currentUser;
	}

	/**
	 * Gets the selected AdminNode.
	 * 
	 * @param source
	 *            Object source. The JTree where the AdminNode can be got.
	 * @param x
	 *            Coordinate of the abscissa axis of the selected AdminNode.
	 * @param y
	 *            Coordinate of the ordinate axis of the selected AdminNode.
	 * @return AdminNode : The selected AdminNode. Null if no AdminNode is
	 *         selected.
	 */
	private AdminNode getSelectedNode(Object source, int x, int y) {
		AdminNode node = null;

		try {
			JTree tree = (JTree) source;
			TreePath selectedPath = tree.getPathForLocation(x, y);

			if (selectedPath == null) {
				// No node at this location.
				return null;
			}

			DefaultMutableTreeNode temp = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();

			// The root (level 0) has no actions, so clicks on it are ignored.
			if (temp.getLevel() == 0) {
				return null; // We don't care of root
			}

			// Must be a instance of AdminNode but we must be sure.
			node = (AdminNode) temp;

			// Be sure to have the good selection
			tree.setSelectionPath(selectedPath);

			return node;
		} catch (Exception anException) {
			return null;
		}
	}

	/**
	 * Gets the cache of user.
	 * 
	 * @return null if the cache has not been loaded.
	 */
	public Collection<IUser> getUsers() {
		if (m_users != null) {
			// A fresh copy is returned each time, so callers cannot change the cache.
			return new LinkedList<IUser>(m_users.values());
		}

		return null;
	}

	/**
	 * Gets the cache of group.
	 * 
	 * @return null if the cache has not been loaded.
	 */
	public Collection getGroups() {
		if (m_groups != null) {
			return new LinkedList<IUserGroup>(m_groups.values());
		}

		return null;
	}

	/**
	 * Gets a user group stored in the group map. Throws a
	 * UserGroupNotFoundException if the group doesn't exist.
	 * 
	 * @param groupName
	 *            The internal name of the user group.
	 * @return The user group to retrieve.
	 * @throws UserGroupNotFoundException
	 *             No group was found in the table for the given key.
	 */
	public IUserGroup getGroup(String groupName) throws UserGroupNotFoundException {
		// Throws NullPointerException instead of the not-found exception if refresh has never
		// filled the map.
		IUserGroup g = m_groups.get(groupName);
		if (g == null) {
			throw new UserGroupNotFoundException(groupName);
		}
		return g;
	}

	/**
	 * Gets a user stored in the user map. Throws a UserNotFoundException if the
	 * user doesn't exist.
	 * 
	 * @param userName
	 *            The login name of the user.
	 * @return The user to retrieve.
	 * @throws UserNotFoundException
	 *             No user was found in the table for the given key.
	 */
	public IUser getUser(String userName) throws UserNotFoundException {
		IUser usr = m_users.get(userName);
		if (usr == null) {
			throw new UserNotFoundException(userName);
		}
		return usr;
	}

	/**
	 * Returns the list of the filters, the 'current user' has access to.
	 * 
	 * If no filter available, return an empty list.
	 * 
	 * @return The list of <b>GenericFilterDataProvider</b>
	 * 
	 * @see GenericFilterDataProvider
	 */
	public List<GenericFilterDataProvider> getFiltersForCurrentUser() {
		if (m_currentUserFilters != null) {
			return new LinkedList<GenericFilterDataProvider>(m_currentUserFilters);
		}

		// Before the first refresh the result is an empty list, not null.
		return new LinkedList<GenericFilterDataProvider>();
	}

	/**
	 * Returns all users to be visible to the user logged.
	 * 
	 * @return A List of IUser
	 */
	public List<IUser> getUsersForCurrentUser() {
		if (m_users == null) {
			return new LinkedList<IUser>();
		}

		// Return a copy of the list. That way we prevent the list to be changed outside.
		return new LinkedList<IUser>(m_users.values());
	}

	/**
	 * Returns all users groups visible by the user logged.
	 * 
	 * @return A List of IUserGroup
	 */
	public List<IUserGroup> getGroupsForCurrentUser() {
		if (m_groups == null) {
			return new LinkedList<IUserGroup>();
		}

		// Return a copy of the list. That way we prevent the list to be changed outside.
		return new LinkedList<IUserGroup>(m_groups.values());
	}

	/** Returns the owner of the specified filter data provider cache. */
	public FilterOwner getFdpOwner(String fdpName) {
		// m_fdpOwners is only set by a successful refresh. Before that it is null, and this call
		// throws NullPointerException.
		return m_fdpOwners.get(fdpName);
	}

	/**
	 * Returns the filtering data.
	 * 
	 * @return ManagerUserFilter.
	 */
	public ManagerUserFilterData getUserFilter() {
		// A null filter is passed for a super user, so getUsers and getGroups are called with no
		// manager filter. Other users only get the rows their manager filter lets through.
		return isSuperUser() ? null : m_userFilter;
	}

	/**
	 * Returns the filtering data.
	 * 
	 * @return ManagerGroupFilter.
	 */
	public ManagerGroupFilterData getGroupFilter() {
		return isSuperUser() ? null : m_groupFilter;
	}

	/**
	 * Get all modules.
	 * 
	 * @return Collection of sub modules.
	 */
	public Collection getModules() {
		if (m_modules == null) {
			m_modules = getSubModules();
		}

		return m_modules;
	}

	/**
	 * Sort user.
	 * 
	 * @param toSort
	 *            The array of user to sort.
	 * @return The sorted array of user.
	 */
	public List<IUser> sortUsers(List<IUser> toSort) {
		// The list is sorted in place and the same list is returned. Null entries go last.
		Collections.sort(toSort, new UserCollator());

		return toSort;
	}

	/**
	 * Sort user groups.
	 * 
	 * @param toSort
	 *            The array of user groups to sort.
	 * @return The sorted array of user groups.
	 */
	public List<IUserGroup> sortUserGroups(List<IUserGroup> toSort) {
		Collections.sort(toSort, new UserGroupCollator());

		return toSort;
	}

	/**
	 * Sort FilterDataProvides.
	 * 
	 * @param toSort
	 *            The array of FilterDataProvider to sort.
	 * @return The sorted array of FilterDataProvider
	 */
	public List<GenericFilterDataProvider> sortFdps(List<GenericFilterDataProvider> toSort) {
		Collections.sort(toSort, new FdpCollator());

		return toSort;
	}

	/**
	 * For the configuration of PopupMenu : Manages user nodes. Manages user
	 * group nodes. Manages filter nodes. Create action. Create as action.
	 * Delete action.
	 */
	class AdminPopupManager extends PopupManager {
		/*
		 * User branch node
		 * 
		 * @see
		 * com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager#getPopup(com.lordevik.tt
		 * .genSrv.Modules.Admin3T.UserBranch)
		 */
		@Override
		public JPopupMenu getPopup(UserBranch node) {
			// The actions are shared between popups and grid handlers. They are reset on each
			// popup because an earlier selection may have left them enabled.
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);

			// On the branch there is no single user, so only Create stays usable.
			return m_popupUser;
		}

		/*
		 * User node
		 * 
		 * @see
		 * com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager#getPopup(com.lordevik.tt
		 * .genSrv.Modules.Admin3T.UserNode)
		 */
		@Override
		public JPopupMenu getPopup(UserNode node) {
			// This enables Create as and Delete for users and disables the group-only actions of
			// the shared popup.
			enableUserModifWithAcces();

			return m_popupUser;
		}

		/*
		 * User group branch node
		 * 
		 * @see
		 * com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager#getPopup(com.lordevik.tt
		 * .genSrv.Modules.Admin3T.GroupBranch)
		 */
		@Override
		public JPopupMenu getPopup(GroupBranch node) {
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);

			return m_popupGroup;
		}

		/*
		 * User group node
		 * 
		 * @see
		 * com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager#getPopup(com.lordevik.tt
		 * .genSrv.Modules.Admin3T.GroupNode)
		 */
		@Override
		public JPopupMenu getPopup(GroupNode node) {
			enableUserGroupModifWithAcces();

			return m_popupGroup;
		}

		/*
		 * Filter branch node
		 * 
		 * @see
		 * com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager#getPopup(com.lordevik.tt
		 * .genSrv.Modules.Admin3T.FDPBranch)
		 */
		@Override
		public JPopupMenu getPopup(FDPBranch node) {
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);

			// This can be null when no filter editor can create. displayPopup then shows nothing.
			return m_popupFilterRoot;
		}

		/*
		 * Filter node
		 * 
		 * @see
		 * com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager#getPopup(com.lordevik.tt
		 * .genSrv.Modules.Admin3T.FDPNode)
		 */
		@Override
		public JPopupMenu getPopup(FDPNode node) {
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);

			// Iterate on the list of components in the popup. If the component
			// is a JMenuItem with a BasicPopFilterHandler, then enable it.
			int count = m_popupFilterNode.getComponentCount();
			for (int i = 0; i < count; i++) {
				try {
					// Items whose component or action is not a BasicPopFilterHandler throw
					// ClassCastException and are skipped. The editor comes from the parent node,
					// which must be a ModuleFDPBranch.
					JMenuItem mi = (JMenuItem) m_popupFilterNode.getComponent(i);
					BasicPopFilterHandler hnd = (BasicPopFilterHandler) mi.getAction();
					IFilterEditor editor = ((ModuleFDPBranch) node.getParent()).getEditor();

					hnd.enable(editor);
				} catch (ClassCastException e) {
					// Do nothing
				}
			}

			return m_popupFilterNode;
		}

		/*
		 * Module branch for the filters.
		 * 
		 * @see
		 * com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager#getPopup(com.lordevik.tt
		 * .genSrv.Modules.Admin3T.ModuleFDPBranch)
		 */
		@Override
		public JPopupMenu getPopup(ModuleFDPBranch node) {
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);

			// Iterate on the list of components in the popup. If the component
			// is a JMenuItem with a BasicPopFilterHandler, then enable it.
			int count = m_popupFilterBranch.getComponentCount();
			for (int i = 0; i < count; i++) {
				try {
					JMenuItem mi = (JMenuItem) m_popupFilterBranch.getComponent(i);
					BasicPopFilterHandler hnd = (BasicPopFilterHandler) mi.getAction();
					IFilterEditor editor = node.getEditor();

					hnd.enable(editor);
				} catch (ClassCastException e) {
					// Do nothing
				}
			}

			return m_popupFilterBranch;
		}
	}

	/**
	 * Base action of the filter popup menus, enabled according to a filter
	 * editor.
	 */
	abstract class BasicPopFilterHandler extends ActionHandler {
		/**
		 * Constructor.
		 * 
		 * @param strName
		 *            The name of the action.
		 * @param iAccess
		 *            Necessary rights for access.
		 */
		BasicPopFilterHandler(String strName, int iAccess) {
			super(Admin3T.this, strName, iAccess);
		}

		/**
		 * Enable this action.
		 * 
		 * @param editor
		 *            The IFilterEditor instance.
		 */
		abstract void enable(IFilterEditor editor);
	}

	/**
	 * Opens the dialogue to create a filter.
	 */
	class CreatePopFilterBranchHandler extends BasicPopFilterHandler {
		/**
		 * Creates the "Create filter" pop menu action handler.
		 */
		CreatePopFilterBranchHandler() {
			super("popCreateFilter", 2);
		}

		/*
		 * ( non-Javadoc )
		 * 
		 * @see com.lordevik.tt.genSrv.Skeleton.ActionHandler#actionPerformed(
		 * java.awt.event.ActionEvent )
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			AdminNode selectedNode = m_sel.getLastSelectedNode();

			// The popup menu is on the ModuleFDPBranch (ModuleFDPBranch =
			// editor and FilterDataProvider is selected, FDPBranch = root is
			// selected and no editor)

			IFilterEditor editor = null;

			// From the root filter branch there is no editor, so the dialog opens with a null
			// editor.
			if (selectedNode instanceof ModuleFDPBranch) {
				editor = ((ModuleFDPBranch) selectedNode).getNodeObject();
			}

			// The dialog is modal, so this call returns only after it closes.
			DlgCreateFilter dlgCreate = new DlgCreateFilter(editor);
			dlgCreate.setVisible(true);
		}

		/*
		 * ( non-Javadoc )
		 * 
		 * @see com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T.BasicPopFilterHandler
		 * #enable(com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor)
		 */
		@Override
		void enable(IFilterEditor editor) {
			setEnabled(editor.canCreate());
		}
	}

	/**
	 * Deletes a Filter.
	 */
	class DeletePopFilterHandler extends BasicPopFilterHandler {
		/**
		 * Create the "Delete filter" pop up menu action handler
		 */
		DeletePopFilterHandler() {
			super("popDeleteFilter", 2);
		}

		/*
		 * Retrieves the current selected FilterDataProvider.
		 */
		private GenericFilterDataProvider getFilter() {
			AdminNode selectedNode = m_sel.getLastSelectedNode();

			GenericFilterDataProvider filter = null;

			if (selectedNode instanceof FDPNode) {
				filter = ((FDPNode) selectedNode).getNodeObject();
			}

			return filter;
		}

		/*
		 * ( non-Javadoc )
		 * 
		 * @see com.lordevik.tt.genSrv.Skeleton.ActionHandler#actionPerformed(
		 * java.awt.event.ActionEvent )
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			GenericFilterDataProvider filter = getFilter();

			// getFilter returns null when the selection is not an FDPNode. The popup holding this
			// action is only built for FDPNode, so the selection is expected to be one.
			if (promptDialogWithMessageType("prmptDelFilter", QUESTION_MESSAGE, filter.getRepositoryName())) {
				delete(filter);
			}
		}

		/*
		 * ( non-Javadoc )
		 * 
		 * @see com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T.BasicPopFilterHandler
		 * #enable(com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor)
		 */
		@Override
		void enable(IFilterEditor editor) {
			setEnabled(editor.canDelete());
		}
	}

	/**
	 * Creates the "Create user" popup menu action handler.
	 * 
	 * Creates the "Create user as" popup menu action handler.
	 * 
	 * Creates the "Delete user" popup menu action handler.
	 * 
	 * Creates the "Create user group" popup menu action handler.
	 * 
	 * Creates the "Create user group as" popup menu action handler.
	 * 
	 * Creates the "Delete user group" popup menu action handler.
	 */
	private void initActions() {
		m_actUserCreate = new ActionHandler(getMessageBundle(), "popCreateUser") {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkPendingChanges();

				debug("create a new user");
				DlgCreateUser dlgCreate = new DlgCreateUser();
				dlgCreate.setVisible(true);
			}
		};
		// See the permissions to know if the user can create a new user.
		int[] createUserRights = new int[] { SUPER_USER };
		int[] createUserAndRights = new int[] { USR_CAN_MODIFY_USR, USR_CAN_MODIFY_ASSOC_GRP_USR };
		enableWithAndOrAccess(m_actUserCreate, createUserAndRights, createUserRights);

		m_actUserCreateAs = new ActionHandler(getMessageBundle(), "popCreateUserAs") {
			@Override
			public void actionPerformed(ActionEvent e) {
				IUser theUser = getSelectedUser();
				if (theUser != null) {
					checkPendingChanges();

					debug("create a new user as " + theUser.getName());
					DlgCreateAsUser dlgCreateAs = new DlgCreateAsUser(theUser);
					dlgCreateAs.setVisible(true);
				}
			}
		};
		m_actUserDelete = new ActionHandler(getMessageBundle(), "popDeleteUser") {
			@Override
			public void actionPerformed(ActionEvent e) {
				IUser theUser = getSelectedUser();
				if (theUser != null) {
					// check if not current user
					if (getCurrentUser().equals(theUser)) {
						new PromptDialog(getLabel(), getMessage("prmptNotDeleteYourself"), 101).show();

						return;
					}

					// Pending edits are cancelled only after the deletion is confirmed, so
					// declining the prompt keeps the unsaved changes.
					if (promptDialogWithMessageType("prmptDelUser", QUESTION_MESSAGE, theUser.getName())) {
						checkPendingChanges();
						delete(theUser);
					}
				}
			}
		};

		// See the permissions to know if the user can create a new group.
		m_actGroupCreate = new ActionHandler(getMessageBundle(), "popCreateUserGroup") {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkPendingChanges();

				debug("create a new group");
				DlgCreateGroup dlgCreate = new DlgCreateGroup();
				dlgCreate.setVisible(true);
			}
		};
		// Group creation needs either right; either one is enough.
		int[] createGroupRights = new int[] { USR_CAN_MODIFY_GRP, SUPER_USER };
		enableWithAnyAccess(m_actGroupCreate, createGroupRights);

		m_actGroupCreateAs = new ActionHandler(getMessageBundle(), "popCreateUserGroupAs") {
			@Override
			public void actionPerformed(ActionEvent e) {
				IUserGroup theGroup = getSelectedGroup();
				if (theGroup != null) {
					checkPendingChanges();

					debug("create a new group as " + theGroup.getName());
					DlgCreateAsGroup dlgCreateAs = new DlgCreateAsGroup(theGroup);
					dlgCreateAs.setVisible(true);
				}
			}
		};
		m_actGroupDelete = new ActionHandler(getMessageBundle(), "popDeleteUserGroup") {
			@Override
			public void actionPerformed(ActionEvent e) {
				IUserGroup theGroup = getSelectedGroup();
				if (theGroup != null) {
					if (promptDialogWithMessageType("prmptDelUserGroup", QUESTION_MESSAGE, theGroup.getName())) {
						checkPendingChanges();
						delete(theGroup);
					}
				}
			}
		};
	}

	/**
	 * Checks if there are pending changes in some sub frame.
	 */
	private void checkPendingChanges() {
		if (hasPendingChanges()) {
			// There are pending changes - depending on the screen, the cancel
			// behavior is different.
			switch (m_nFrameSateDisplay) {
			// This must stay in step with the cards that can set pending changes.
			case ST_USER_PANE:
				m_userPanel.cancel();
				break;

			case ST_GROUP_PANE:
				m_groupPanel.cancel();
				break;

			case ST_TABBED_FILTER_PANE:
				m_filterPanel.cancel();
				break;
			}
		}
	}

	/**
	 * Action to set on the <b>Create</b> menu item.
	 */
	private class CreateFilterAction implements ActionListener {
		/**
		 * The editor related to the action.
		 */
		private IFilterEditor _editor = null;

		/**
		 * Constructor.
		 * 
		 * @param editor
		 *            The editor.
		 */
		public CreateFilterAction(IFilterEditor editor) {
			_editor = editor;
		}

		/**
		 * Performs the Create action.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			checkPendingChanges();
			new DlgCreateFilter(_editor).setVisible(true);
		}
	}

	/**
	 * Gets the selected IUser, according to the selected UserNode.
	 * 
	 * @return Null if no user selected, else the selected IUser object.
	 */
	private IUser getSelectedUser() {
		AdminNode selectedNode = m_sel.getLastSelectedNode();
		if (selectedNode != null) {
			if (selectedNode instanceof UserNode) {
				return ((UserNode) selectedNode).getNodeObject();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Gets the selected IUserGroup, according to the selected GroupNode.
	 * 
	 * @return Null if no group selected, else the selected IUserGroup object.
	 */
	private IUserGroup getSelectedGroup() {
		AdminNode selectedNode = m_sel.getLastSelectedNode();
		if (selectedNode != null) {
			if (selectedNode instanceof GroupNode) {
				return ((GroupNode) selectedNode).getNodeObject();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Enables or disables<br>
	 * <li>UserCreateAs Action
	 * <li>UserDelete Action<br>
	 * according to the current user access rights.<br>
	 */
	private void enableUserModifWithAcces() {
		m_actGroupCreateAs.setEnabled(false);
		m_actGroupDelete.setEnabled(false);
		int[] rights = new int[] { USR_CAN_MODIFY_USR, SUPER_USER };
		enableWithAnyAccess(m_actUserCreateAs, rights);
		enableWithAnyAccess(m_actUserDelete, rights);
	}

	/**
	 * Enables or disables<br>
	 * <li>enableGroupCreateAs Action
	 * <li>enableGroupDelete Action<br>
	 * according to the current user access rights.<br>
	 */
	private void enableUserGroupModifWithAcces() {
		m_actUserCreateAs.setEnabled(false);
		m_actUserDelete.setEnabled(false);
		int[] rights = new int[] { USR_CAN_MODIFY_GRP, SUPER_USER };
		enableWithAnyAccess(m_actGroupCreateAs, rights);
		enableWithAnyAccess(m_actGroupDelete, rights);
	}

	/**
	 * Manages the keyboard for the user grid.
	 */
	class UserGridKeyboardHandler implements KeyListener {
		@Override
		public void keyReleased(KeyEvent e) {
			// nothing
		}

		@Override
		public void keyTyped(KeyEvent e) {
			// nothing
		}

		/**
		 * Implementation of the keyboard listener for enter key to open the
		 * user frame.
		 */
		@Override
		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				int row = m_gridUser.getSelectedRow();
				IUser theUser = null;
				try {
					// Column 0 of the user grid holds the login name, which is the key into
					// m_users.
					theUser = getUser((String) m_gridUser.getSelectedObject(row, 0));
				} catch (Exception noUser) {
					// Not good but we don't want the program to stop if there's an error.
					debug("No user found from the users' grid");
					// A row of -1 (no selection), or a name missing from the cache, ends up here,
					// and the current pane stays unchanged.
					return;
				}

				m_userPanel.initFrame(theUser);
				displayFrame(ST_USER_PANE);

				// Enable the good action
				m_actGroupCreateAs.setEnabled(false);
				m_actGroupDelete.setEnabled(false);
				enableUserModifWithAcces();
			}
		}
	}

	/**
	 * Manages the keyboard for the group grid.
	 */
	class GroupGridKeyboardHandler implements KeyListener {
		@Override
		public void keyReleased(KeyEvent e) {
			// nothing
		}

		@Override
		public void keyTyped(KeyEvent e) {
			// nothing
		}

		/**
		 * Implementation of the keyboard listener for enter key to open the
		 * group frame.
		 */
		@Override
		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				int row = m_gridGroup.getSelectedRow();
				IUserGroup theGroup = null;
				try {
					theGroup = getGroup((String) m_gridGroup.getSelectedObject(row, 0));
				} catch (Exception noGroup) {
					// Not good but we don't want the program to stop if there's an error.
					debug("No group found from the groups' grid");
					return;
				}

				m_groupPanel.initFrame(theGroup);
				displayFrame(ST_GROUP_PANE);

				// Enable the good action
				m_actUserCreateAs.setEnabled(false);
				m_actUserDelete.setEnabled(false);
				enableUserGroupModifWithAcces();
			}
		}
	}

	/**
	 * Implementation of the mouse listener to open the user frame.
	 */
	class UserGridMouseHandler extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent event) {
			// Single clicks only select the row. A double click opens the editor and disables the
			// tree popup actions, unlike Enter, which enables them for the selected user or group.
			if (event.getClickCount() == 2) {
				int row = m_gridUser.getSelectedRow();
				IUser theUser = null;
				try {
					theUser = getUser((String) m_gridUser.getSelectedObject(row, 0));
				} catch (Exception noUser) {
					// Not good but we don't want the program to stop if there's an error.
					debug("No user found from the users' grid");
					return;
				}

				m_userPanel.initFrame(theUser);
				displayFrame(ST_USER_PANE);

				// Disable the popup actions
				m_actGroupCreateAs.setEnabled(false);
				m_actGroupDelete.setEnabled(false);
				m_actUserCreateAs.setEnabled(false);
				m_actUserDelete.setEnabled(false);
			}
		}
	}

	/**
	 * Implementation of the mouse listener to open the group frame.
	 */
	class GroupGridMouseHandler extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent event) {
			// Manage the user's action : open the editor if double click.
			if (event.getClickCount() == 2) {
				// Get the row clicked.
				int row = m_gridGroup.getSelectedRow();
				IUserGroup theGroup = null;
				try {
					theGroup = getGroup((String) m_gridGroup.getSelectedObject(row, 0));
				} catch (Exception noGroup) {
					// Not good but we don't want the program to stop if there's an error.
					debug("No group found from the groups' grid");
					return;
				}

				m_groupPanel.initFrame(theGroup);
				displayFrame(ST_GROUP_PANE);

				// Disable the popup actions
				m_actUserCreateAs.setEnabled(false);
				m_actUserDelete.setEnabled(false);
				m_actGroupCreateAs.setEnabled(false);
				m_actGroupDelete.setEnabled(false);
			}
		}
	}

	class AdminListener extends MouseAdapter {
		// Manages the clicks on a node associated with an action.
		private ActionManager nodeAction = new LeftClickManager();

		// Manages the right click on a node.
		private PopupManager popup = new AdminPopupManager();

		@Override
		public void mouseReleased(MouseEvent event) {
			// Check if there is pending modifications in any of the panels.
			if (m_bHasPendingChanges) {
				return;
			}

			int x = event.getX();
			int y = event.getY();

			AdminNode node = null;
			node = getSelectedNode(event.getSource(), x, y);

			if (node == null) {
				// Useless to go further
				return;
			}

			// Recover the inputEvent modifiers to handle the right click.
			int button = event.getModifiers() & (InputEvent.BUTTON3_MASK | InputEvent.BUTTON1_MASK);

			try {
				// Manage cases.
				switch (button) {
				case InputEvent.BUTTON3_MASK:

					// The node is selected before the popup is built or the action runs, because
					// the popup actions read the last selected node.
					m_sel.setSelectedNode(node);
					displayPopup(node.doPopup(popup), x, y);
					break;

				case InputEvent.BUTTON1_MASK:
					m_sel.setSelectedNode(node);
					node.doAction(nodeAction);
					break;
				}
			} catch (Exception anException) {
				ApplicationContext.handleException(anException);
			}
		}
	}

	/**
	 * Displays a frame in the InputPane below a simple click.
	 */
	class LeftClickManager implements ActionManager {
		@Override
		public void eventAction(UserNode node) throws Exception {
			m_userPanel.initFrame(node.getNodeObject());
			displayFrame(ST_USER_PANE);
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			enableUserModifWithAcces();
		}

		@Override
		public void eventAction(UserBranch node) throws Exception {
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			displayFrame(ST_USER_GRID);
		}

		@Override
		public void eventAction(GroupNode node) throws Exception {
			m_groupPanel.initFrame(node.getNodeObject());
			displayFrame(ST_GROUP_PANE);
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);
			enableUserGroupModifWithAcces();
		}

		@Override
		public void eventAction(GroupBranch node) throws Exception {
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			displayFrame(ST_GROUP_GRID);
		}

		@Override
		public void eventAction(FDPBranch node) throws Exception {
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			// ST_FILTER_GRID equals ST_DEFAULT, so this click lands on the default pane.
			displayFrame(ST_FILTER_GRID);
		}

		@Override
		public void eventAction(ModuleFDPBranch node) throws Exception {
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			displayFrame(ST_FILTER_GRID);
		}

		@Override
		public void eventAction(FDPNode node) {
			m_actUserCreateAs.setEnabled(false);
			m_actUserDelete.setEnabled(false);
			m_actGroupCreateAs.setEnabled(false);
			m_actGroupDelete.setEnabled(false);
			m_filterPanel.initFrame(node.getNodeObject());
			displayFrame(ST_TABBED_FILTER_PANE);
		}
	}

	/**
	 * Manages the data of the user grid.
	 */
	class GridUserModel extends AbstractTableModel {
		private ArrayList<IUser> m_data;
		private String[] m_columnName;

		public GridUserModel(Collection<IUser> data, String[] columnName) {
			if (data != null) {
				m_data = new ArrayList<IUser>(data);
			}

			m_columnName = columnName;
		}

		@Override
		public int getColumnCount() {
			return m_columnName.length;
		}

		@Override
		public int getRowCount() {
			if (m_data == null) {
				return 0;
			}

			return m_data.size();
		}

		@Override
		public Object getValueAt(int row, int col) {
			if (m_data == null) {
				return null;
			}

			// Rows index the list copied in the constructor, so the grid does not change when the
			// cache is refreshed. refresh installs a new model instead.
			IUser theUser = m_data.get(row);

			switch (col) {
			case 0:
				return theUser.getName();

			case 1:
				return theUser.getDetailName();

			case 2:
				return theUser.getDescription();

			default:
				// A column outside the known ones shows "??" instead of failing.
				return "??";
			}
		}

		@Override
		public String getColumnName(int column) {
			// The column count follows the header array, so getValueAt must handle one case for
			// each header.
			return m_columnName[column];
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	/**
	 * Manages the data of the user group grid.
	 */
	class GridUserGroupModel extends AbstractTableModel {
		private ArrayList<IUserGroup> m_data;
		private String[] m_columnName;

		public GridUserGroupModel(Collection<IUserGroup> data, String[] columnName) {
			if (data != null) {
				m_data = new ArrayList<IUserGroup>(data);
			}

			m_columnName = columnName;
		}

		@Override
		public int getColumnCount() {
			return m_columnName.length;
		}

		@Override
		public int getRowCount() {
			if (m_data == null) {
				return 0;
			}

			return m_data.size();
		}

		@Override
		public Object getValueAt(int row, int col) {
			if (m_data == null) {
				return null;
			}

			IUserGroup theGroup = m_data.get(row);

			switch (col) {
			case 0:
				return theGroup.getName();

			case 1:
				return theGroup.getDescription();

			default:
				return "??";
			}
		}

		@Override
		public String getColumnName(int column) {
			return m_columnName[column];
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	/**
	 * Comparator that implements the string ordering used for the keys of the
	 * cache maps of the user editor.
	 */
	private static class StringComp implements Comparator<String> {
		@Override
		public int compare(String o1, String o2) {
			// Plain lexicographic String order, so the map key order is case sensitive.
			return o1.compareTo(o2);
		}
	}

	/**
	 * Comparator that orders IUser objects according to their name.
	 */
	class UserCollator implements Comparator<IUser> {
		@Override
		public int compare(IUser o1, IUser o2) {
			if (o1 == o2) {
				return 0;
			} else if (o1 == null) {
				// Null sorts after any non-null element. Names are compared with String.compareTo,
				// so upper case comes before lower case.
				return 1;
			} else if (o2 == null) {
				return -1;
			}

			return o1.getName().compareTo(o2.getName());
		}
	}

	/**
	 * Comparator that orders IUserGroup objects according to their name.
	 */
	class UserGroupCollator implements Comparator<IUserGroup> {
		@Override
		public int compare(IUserGroup o1, IUserGroup o2) {
			if (o1 == o2) {
				return 0;
			} else if (o1 == null) {
				return 1;
			} else if (o2 == null) {
				return -1;
			}

			return o1.getName().compareTo(o2.getName());
		}
	}

	/**
	 * Comparator that orders GenericFilterDataProvider objects according to their name.
	 */
	class FdpCollator implements Comparator<GenericFilterDataProvider> {
		@Override
		public int compare(GenericFilterDataProvider o1, GenericFilterDataProvider o2) {
			if (o1 == o2) {
				return 0;
			} else if (o1 == null) {
				return 1;
			} else if (o2 == null) {
				return -1;
			}

			return o1.getRepositoryName().compareTo(o2.getRepositoryName());
		}
	}
}
