package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbModification;
import com.lordevik.tt.genSrv.Components.GroupSelector.Member;
import com.lordevik.tt.genSrv.Components.UIUtilities.db.HeaderDBGridComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Administration module for managing users and user groups.
 */
public class Admin extends ModuleApplet implements java.util.Observer {
	private final static String TABLE_GROUPS = "ADM_USERGROUPSEX";
	private final static int MAX_ACCESS_RIGHT = 2;

	public static final int IDEVENT_USER_CREATE = 1;
	public static final int IDEVENT_USER_MODIFIE = 2;
	public static final int IDEVENT_USER_DELETE = 3;
	public static final int IDEVENT_USERGRP_CREATE = 10;
	public static final int IDEVENT_USERGRP_MODIFIE = 20;
	public static final int IDEVENT_USERGRP_DELETE = 30;

	private final static String CMD_CREATE = "CREATE";
	private final static String CMD_CREATE_AS = "CREATE_AS";
	private final static String CMD_DELETE = "DELETE";

	public static final int ST_DEFAULT = 0;
	public static final int ST_TABBED_PANE = 1;
	public static final int ST_USER_GRID = 2;
	public static final int ST_GROUP_GRID = 3;

	int m_nFrameSateDisplay = ST_DEFAULT;
	UserSelector m_sel;

	FramePanel m_framePanel = null;
	HeaderDBGridComponentPanel m_gridUser = null;
	HeaderDBGridComponentPanel m_gridGroup = null;
	Admin m_this = null;

	String m_strName = null;

	/**
	 * public void init() - Init of the class
	 */
	public void init() {
		m_this = this;
		debug(getClass().getName() + " init");
		setLayout(new BorderLayout());

		// The order matters. initMenu calls m_sel, which initSelector creates. A failure anywhere
		// is reported once and skips the remaining steps, including the SITE observer.
		try {
			// Create the groups selector and bind it into the GUI
			initSelector();

			// Create all the menu items
			initMenu();

			// create all the frames
			initFrame();

			/*
			 * If a modification is made on the Db site table, add an observer to be informed.
			 */
			getDb().addObserver(this, "SITE");

		} catch (Exception e) {
			ApplicationContext.handleException(e, getClass().getName());
		}

	}

	public int getMaximunAccessRight() {
		return MAX_ACCESS_RIGHT;
	}

	/**
	 * public void update (Observable, Object) Called each time an observed DB table gets modified; refreshes on the site table.
	 * 
	 * @param o
	 *            the Observable element
	 * @param arg
	 *            the DBModification information
	 * @see Observer
	 */
	public void update(Observable o, Object arg) {
		String strTable;

		// arg is cast with no check, so every notification from an observed table must carry a
		// DbModification. Any other argument throws ClassCastException.
		strTable = ((DbModification) arg).getTable();

		// One of the tables did get modified
		debug("Broadcast : DB table " + strTable + " updated");
		// Only changes to the SITE table, the one registered in init, lead to a refresh. Other
		// tables are only logged.
		if (strTable.compareTo("SITE") == 0)
			refresh();

	}

	private JPanel m_selPanel = new JPanel(new BorderLayout());

	/**
	 * initAddModule() Redefinition of the ModuleApplet initAddModule method in order to add the selector panel.
	 */
	public void initAddModule() {
		// Only the selector panel is added here. The main view is swapped in later by
		// displayFrame.
		addModuleImpl(m_selPanel,false);
	}

	/**
	 * void initSelector () Create the UserSelector letting the user choose a user or a user group.
	 */
	void initSelector() {
		try {
			// The parent is set statically before the selector is built.
			UserSelector.setParent(this);
			m_sel = new UserSelector(getDbConnection(), TABLE_GROUPS);

			m_selPanel.add(m_sel);

			// Enable user to change his display mode when a group is selected
			m_sel.addGroupSelectionListener(new GroupSelectionHandler());

			// Enable user to change his display mode when a groups are selected

			m_sel.addLabelGroupSelectionListener(new LabelGroupSelectionHandler());

		} catch (Exception ex) {
			ApplicationContext.handleException(ex, getClass().getName());
		}
	}

	JMenuItemEx m_mi3 = null;
	JMenuItemEx m_mi4 = null;
	JMenuItemEx m_mi6 = null;
	JMenuItemEx m_mi7 = null;

	/**
	 * void initMenu() Create all the menu items needed to manage user or group
	 */
	protected void initMenu() {
		PopEditUserHandler UserEdit = new PopEditUserHandler();
		MenuEditUserHandler mnuUserEdit = new MenuEditUserHandler();
		JPopupMenu itemPopup = new JPopupMenu();

		JMenuItemEx mi2 = new JMenuItemEx("popCreateUser");
		mi2.setActionCommand(CMD_CREATE);
		// 2 is the access level required. It equals MAX_ACCESS_RIGHT, the value returned by
		// getMaximunAccessRight.
		enableWithAccess(mi2, 2);
		itemPopup.add(mi2);
		mi2.addActionListener(UserEdit);

		JMenuItemEx mi22 = new JMenuItemEx("popCreateUser");
		mi22.setActionCommand(CMD_CREATE);
		enableWithAccess(mi22, 2);
		addMenu("mnuAdmin", mi22);
		mi22.addActionListener(mnuUserEdit);

		JMenuItemEx mi3 = new JMenuItemEx("popCreateUserAs");
		enableWithAccess(mi3, 2);
		mi3.setActionCommand(CMD_CREATE_AS);
		itemPopup.add(mi3);
		mi3.addActionListener(UserEdit);

		// Each action exists twice: a popup item and a menu bar item. The menu bar copies for
		// create-as and delete start disabled and are enabled only when a matching member is
		// selected, while the popup copies depend only on access rights.
		m_mi3 = new JMenuItemEx("popCreateUserAs");
		m_mi3.setEnabled(false);
		m_mi3.setActionCommand(CMD_CREATE_AS);
		addMenu("mnuAdmin", m_mi3);
		m_mi3.addActionListener(mnuUserEdit);

		JMenuItemEx mi4 = new JMenuItemEx("popDeleteUser");
		mi4.setActionCommand(CMD_DELETE);
		enableWithAccess(mi4, 2);
		itemPopup.add(mi4);
		mi4.addActionListener(UserEdit);
		// The popup is passed through translate before use, so the item keys such as popCreateUser
		// are presumably shown as localized text.
		m_sel.setUserPopup(translate(itemPopup));

		m_mi4 = new JMenuItemEx("popDeleteUser");
		m_mi4.setActionCommand(CMD_DELETE);
		m_mi4.setEnabled(false);
		addMenu("mnuAdmin", m_mi4);
		m_mi4.addActionListener(mnuUserEdit);

		// Create a menu separator
		addSeparator("mnuAdmin");

		PopEditUserGroupHandler UserGroupEdit = new PopEditUserGroupHandler();
		MenuEditUserGroupHandler mnuUserGroupEdit = new MenuEditUserGroupHandler();
		JPopupMenu itemGrpPopup = new JPopupMenu();

		JMenuItemEx mi5 = new JMenuItemEx("popCreateUserGroup");
		mi5.setActionCommand(CMD_CREATE);
		enableWithAccess(mi5, 2);
		addMenu("mnuAdmin", mi5);
		mi5.addActionListener(mnuUserGroupEdit);
		JMenuItemEx mi55 = new JMenuItemEx("popCreateUserGroup");
		mi55.setActionCommand(CMD_CREATE);
		enableWithAccess(mi55, 2);
		itemGrpPopup.add(mi55);
		mi55.addActionListener(UserGroupEdit);

		m_mi6 = new JMenuItemEx("popCreateUserGroupAs");
		m_mi6.setEnabled(false);
		m_mi6.setActionCommand(CMD_CREATE_AS);
		addMenu("mnuAdmin", m_mi6);
		m_mi6.addActionListener(mnuUserGroupEdit);

		// Like its siblings, this popup item is passed through enableWithAccess. Its enabled
		// state is tied to the access level.
		JMenuItemEx mi66 = new JMenuItemEx("popCreateUserGroupAs");
		mi66.setActionCommand(CMD_CREATE_AS);
		enableWithAccess(mi66, 2);
		itemGrpPopup.add(mi66);
		mi66.addActionListener(UserGroupEdit);

		m_mi7 = new JMenuItemEx("popDeleteUserGroup");
		m_mi7.setActionCommand(CMD_DELETE);
		m_mi7.setEnabled(false);
		addMenu("mnuAdmin", m_mi7);
		m_mi7.addActionListener(mnuUserGroupEdit);

		JMenuItemEx mi7 = new JMenuItemEx("popDeleteUserGroup");
		mi7.setActionCommand(CMD_DELETE);
		enableWithAccess(mi7, 2);
		itemGrpPopup.add(mi7);
		mi7.addActionListener(UserGroupEdit);

		m_sel.setUserGroupPopup(translate(itemGrpPopup));
	}

	/**
	 * void initFrame() Initialise the frame panel
	 */
	protected void initFrame() {

		// Create the frame panel
		m_framePanel = new FramePanel(this, this, IFramePanel.ST_CONSULT);

		// Create grid containing users list
		{
			Object[] colUser = { SkeletonRepository.USERTABLE.USERNAME, SkeletonRepository.USERTABLE.DETAILNAME,
					SkeletonRepository.USERTABLE.DESCRIPTION, };

			String[] strFieldsUser = { "msgUser", "msgDetailName", "msgDescription", };

			try {
				Icon ico = getImage("imgGridUser");

				m_gridUser = new HeaderDBGridComponentPanel(this, "ADM_USERTABLE", colUser, strFieldsUser, ico,
						SkeletonRepository.USERTABLE.USERNAME);

				JLabel lblTitle = translate(new JLabel("msgGridUser"));
				// Both grids are built once and reused. displayFrame only re-attaches them.
				m_gridUser.setViewportRows(10);
				m_gridUser.add(lblTitle);

				GridMouseHandler mouseHandler = new GridMouseHandler(m_gridUser);
				GridKeyboardHandler kbdHandler = new GridKeyboardHandler(m_gridUser);
				m_gridUser.getTable().addMouseListener(mouseHandler);
				m_gridUser.getTable().addKeyListener(kbdHandler);
				this.pushLAF(m_gridUser);
			} catch (Exception ex) {
				ApplicationContext.handleException(ex);
			}
		}

		// Create grid containing groups list
		{
			Object[] colGroup = { SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME,
					SkeletonRepository.USERGROUPLST.DESCRIPTION, };

			String[] strFieldsGroup = { "msgUserGroup", "msgDescription", };

			try {
				Icon ico = getImage("imgGridGroup");
				m_gridGroup = new HeaderDBGridComponentPanel(this, "ADM_USERGROUPLST", colGroup, strFieldsGroup, ico,
						SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME);

				JLabel lblTitle = translate(new JLabel("msgGridGroup"));
				m_gridGroup.setViewportRows(10);
				m_gridGroup.add(lblTitle);
				GridMouseHandler mouseHandler = new GridMouseHandler(m_gridGroup);
				GridKeyboardHandler kbdHandler = new GridKeyboardHandler(m_gridGroup);
				m_gridGroup.getTable().addMouseListener(mouseHandler);
				m_gridGroup.getTable().addKeyListener(kbdHandler);
				this.pushLAF(m_gridGroup);
			} catch (Exception ex) {
				ApplicationContext.handleException(ex);
			}
		}

		// Let the framePanel initialise his own tab states
		m_framePanel.initState();
		// The frame panel's look and feel is stored, to be restored by popLAF when the tabbed view
		// is shown.
		this.pushLAF(m_framePanel);

	}

	/**
	 * protected void displayFrame() Points to the right configuration for main display depending on the current state.
	 */
	protected void displayFrame(int nState) {
		// Asking for the state already shown does nothing, so the current component is never torn
		// down and re-added for a repeated selection.
		if (nState != m_nFrameSateDisplay) {
			this.invalidate();
			// The look and feel of the current children is saved before removeAll, and restored
			// through popLAF when a component is added again.
			this.pushLAFComponents(this);
			// Everything on the module is removed before the new view is added, so each state
			// shows exactly one component. ST_DEFAULT, or any unknown state, leaves the module
			// empty.
			this.removeAll();

			// The new state is stored before the switch, so an unknown value is still remembered
			// and a later call with the same value is skipped.
			m_nFrameSateDisplay = nState;

			switch (m_nFrameSateDisplay) {
			case ST_TABBED_PANE:
				debug("add ST_TABBED_PANE");
				this.add(this.popLAF(m_framePanel));
				m_framePanel.validate();

				break;

			case ST_USER_GRID:
				debug("add ST_USER_GRID");
				this.add(this.popLAF(m_gridUser));
				m_gridUser.validate();

				break;

			case ST_GROUP_GRID:
				debug("add ST_GROUP_GRID");
				this.add(this.popLAF(m_gridGroup));
				m_gridGroup.validate();

				break;

			default:
				break;
			}

			this.validate();
			this.repaint();

		}
	}

	/**
	 * public void refresh() Force a call to refresh in the UserSelector and return to default state.
	 */
	public void refresh() {
		m_sel.refresh();
		m_mi3.setEnabled(false);
		m_mi4.setEnabled(false);
		m_mi6.setEnabled(false);
		m_mi7.setEnabled(false);
		displayFrame(ST_DEFAULT);
	}

	class DlgCreate extends JDialog {
		DlgCreate(String strObj) {
			// The dialog is modal, so setVisible(true) in the handlers blocks until it is closed.
			super(Main.g_mainFrame, Admin.this.getLabel(), true);
			getContentPane().setLayout(new BorderLayout());

			// The last FramePanel argument distinguishes the embedded panel (1), the create dialog
			// (2) and the create-as dialog (3).
			FramePanel framePanel = new FramePanel(this, m_this, IFramePanel.ST_CREATE);
			framePanel.initState();

			// strObj chooses the kind of entry being created: a leading "U" means a user, anything
			// else a user group. The empty first argument means no existing entry is used as a
			// source.
			if (strObj.startsWith("U"))
				framePanel.initFrameUser("", strObj);
			else
				framePanel.initFrameUserGroup("", strObj);
			getContentPane().add(framePanel);

			pack();
			this.setSize(this.getPreferredSize());

		}
	}

	class DlgCreateAs extends JDialog {

		DlgCreateAs(String strUserName, String strObj) {
			super(Main.g_mainFrame, Admin.this.getLabel(), true);
			getContentPane().setLayout(new BorderLayout());

			FramePanel framePanel = new FramePanel(this, m_this, IFramePanel.ST_CREATE_AS);
			framePanel.initState();

			// strUserName is the existing user or group whose values pre-fill the new entry.
			if (strObj.startsWith("U"))
				framePanel.initFrameUser(strUserName, strObj);
			else
				framePanel.initFrameUserGroup(strUserName, strObj);

			getContentPane().add(framePanel);

			pack();
			this.setSize(this.getPreferredSize());
		}

	}

	/**
	 * void deleteUser() Calls the delete method with current user name.
	 */
	void deleteUser() {
		deleteUser(m_strName);
	}

	/**
	 * void deleteUser (String)
	 * <p>
	 * Indicates to user that a deleting task is about to start.
	 * </p>
	 * 
	 * @param strUserName
	 */
	void deleteUser(String strUserName) {
		debug("The user choose to delete user : " + strUserName);
		setWaitCursor();
		setHelpStatusText("msgUserDelProcessing", strUserName);

		// The success message, the event log and the refresh happen only when FramePanel reports
		// that the deletion worked. Otherwise the error status is shown instead.
		if (m_framePanel.deleteUser(strUserName)) {
			logEvent(IDEVENT_USER_DELETE, 1, strUserName);
			// refresh clears the selection, so the deleted entry cannot stay the target of a later
			// menu action.
			refresh(); // user has been deleted, reset database's values
			setHelpStatusText("msgUserDeleted", strUserName);
			setDefaultCursor();
		} else
			setDefaultCursorAndHelpStatusTextError();
	}

	/**
	 * void deleteUserGroup() Calls deleteUserGroup (String) method with current user name.
	 */
	void deleteUserGroup() {
		deleteUserGroup(m_strName);
	}

	/**
	 * void deleteUserGroup (String)
	 * <p>
	 * Indicates to user that a deleting task is about to start.
	 * </p>
	 * 
	 * @param strUserGroup
	 */
	void deleteUserGroup(String strUserGroup) {
		debug("The user choose to delete user group: " + strUserGroup);
		setWaitCursor();
		setHelpStatusText("msgUserGrpDelProcessing", strUserGroup);

		if (m_framePanel.deleteUserGroup(strUserGroup)) {
			logEvent(IDEVENT_USERGRP_DELETE, 1, strUserGroup);
			refresh(); // userGroup has been deleted, reset database's values
			setHelpStatusText("msgUserGrpDeleted", strUserGroup);
			setDefaultCursor();
		} else
			setDefaultCursorAndHelpStatusTextError();
	}

	/**
	 * Manage edit user actions. CREATE, CREATE_AS and DELETE.
	 */
	class PopEditUserHandler implements ActionListener {
		/**
		 * Create or Delete a new user from menu popup.
		 * 
		 * @param e
		 *            the action generating the event.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().compareTo(CMD_CREATE) == 0) {
				debug("create a new user");
				DlgCreate dlgCreate = new DlgCreate("U");
				dlgCreate.setLocationRelativeTo(null);
				dlgCreate.setVisible(true);
			}

			if (e.getActionCommand().compareTo(CMD_CREATE_AS) == 0) {
				/*
				 * Check if still an member is selected.
				 */
				if (m_sel.getLastPopupActionMember() == null)
					return;

				debug("create as a user");
				DlgCreateAs dlgCreateAs = new DlgCreateAs(m_sel.getLastPopupActionMember(), "U");
				dlgCreateAs.setLocationRelativeTo(null);
				dlgCreateAs.setVisible(true);

			}

			if (e.getActionCommand().compareTo(CMD_DELETE) == 0) {
				/*
				 * Check if still an member is selected.
				 */
				if (m_sel.getLastPopupActionMember() == null)
					return;

				// The name is read again after the prompt, so the entry deleted is whichever popup
				// member the selector reports once the user confirms.
				if (promptDialogWithMessageType("prmptDelUser", QUESTION_MESSAGE, m_sel
						.getLastPopupActionMember()))
					deleteUser(m_sel.getLastPopupActionMember());
			}

		}
	}

	/**
	 * Manage edit user actions. CREATE, CREATE_AS and DELETE.
	 */
	class MenuEditUserHandler implements ActionListener {
		/**
		 * Create or Delete a new user from item menu.
		 * 
		 * @param e
		 *            the action generating the event.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().compareTo(CMD_CREATE) == 0) {
				debug("create a new user");

				DlgCreate dlgCreate = new DlgCreate("U");

				dlgCreate.setLocationRelativeTo(null);
				dlgCreate.setVisible(true);
			}

			if (e.getActionCommand().compareTo(CMD_CREATE_AS) == 0) {
				debug("create as a user");

				// Menu bar actions act on m_strName, the last selection made in the selector.
				// These items are enabled only once a member of the matching kind is selected.
				DlgCreateAs dlgCreateAs = new DlgCreateAs(m_strName, "U");

				dlgCreateAs.setLocationRelativeTo(null);
				dlgCreateAs.setVisible(true);
			}

			if (e.getActionCommand().compareTo(CMD_DELETE) == 0) {
				if (promptDialogWithMessageType("prmptDelUser", QUESTION_MESSAGE, m_strName))
					deleteUser(m_strName);
			}

		}
	}

	/**
	 * Manage actions from the popup menu. CREATE, CREATE_AS edit group, and DELETE group.
	 */
	class PopEditUserGroupHandler implements ActionListener {
		/**
		 * Create, create as or delete a user group from the popup menu.
		 * 
		 * @param e
		 *            the action generating the event.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().compareTo(CMD_CREATE) == 0) {
				debug("create a new user group");

				DlgCreate dlgCreate = new DlgCreate("G");
				dlgCreate.setLocationRelativeTo(null);
				dlgCreate.setVisible(true);
			}

			if (e.getActionCommand().compareTo(CMD_CREATE_AS) == 0) {
				/*
				 * Check if still an member is selected.
				 */
				if (m_sel.getLastPopupActionMember() == null)
					return;

				debug("create as a user group");

				DlgCreateAs dlgCreateAs = new DlgCreateAs(m_sel.getLastPopupActionMember(), "G");
				dlgCreateAs.setLocationRelativeTo(null);
				dlgCreateAs.setVisible(true);

			}

			if (e.getActionCommand().compareTo(CMD_DELETE) == 0) {
				/*
				 * Check if still an member is selected.
				 */
				if (m_sel.getLastPopupActionMember() == null)
					return;

				if (promptDialogWithMessageType("prmptDelUserGroup", QUESTION_MESSAGE, m_sel
						.getLastPopupActionMember()))
					deleteUserGroup(m_sel.getLastPopupActionMember());

			}
		}
	}

	/**
	 * Manage actions from the item menu. CREATE, CREATE_AS edit group, and DELETE group.
	 */
	class MenuEditUserGroupHandler implements ActionListener {
		/**
		 * Assign user actions from Group Menu menu.
		 * 
		 * @param e
		 *            the action generating the event.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().compareTo(CMD_CREATE) == 0) {
				debug("create a new user group");

				DlgCreate dlgCreate = new DlgCreate("G");

				dlgCreate.setLocationRelativeTo(null);
				dlgCreate.setVisible(true);
			}

			if (e.getActionCommand().compareTo(CMD_CREATE_AS) == 0) {
				debug("create as a user group");

				DlgCreateAs dlgCreateAs = new DlgCreateAs(m_strName, "G");
				dlgCreateAs.setLocationRelativeTo(null);
				dlgCreateAs.setVisible(true);
			}

			if (e.getActionCommand().compareTo(CMD_DELETE) == 0) {
				if (promptDialogWithMessageType("prmptDelUserGroup", QUESTION_MESSAGE, m_strName))
					deleteUserGroup(m_strName);
			}
		}
	}

	/**
	 * Manage which user selection group user can make. User or User Group selection. Etc.
	 */
	class GroupSelectionHandler implements ItemListener {

		/**
		 * Switch the panel frame on a user group or a user selection and set the menu states accordingly.
		 * 
		 * @param e
		 *            the group selection generating the event.
		 * @see FramePanel
		 */
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				Member m = (Member) e.getItem();

				/*
				 * Exit, only active if group selected not a label selected.
				 */
				if (m.isLblGroup() == true)
					return;

				/*
				 * Save current user name selected for futur actions.
				 */
				m_strName = m.getName();

				if (m.getUserObject() instanceof String) {
					String strObj = (String) m.getUserObject();

					if (strObj.startsWith("U")) {
						debug("Group selected (U)");

						if (m_framePanel.isValuesChange()) {
							// When the user agrees, pending edits are saved before the panel is
							// loaded with the newly selected member. Otherwise they are dropped by
							// the initFrameUser call that follows.
							if (promptDialog("prmptSaveModif", QUESTION_MESSAGE)) {
								m_framePanel.tabUpdate();
								Admin.this.displayFrame(ST_TABBED_PANE);
							}
						}

						// The user and group branches each set the create-as and delete items for
						// their own kind and disable those of the other kind. Only one pair is
						// ever enabled at a time.
						m_framePanel.initFrameUser(m.getName(), strObj);
						Admin.this.displayFrame(ST_TABBED_PANE);

						m_mi6.setEnabled(false);
						m_mi7.setEnabled(false);

						enableWithAccess(m_mi3, 2);
						enableWithAccess(m_mi4, 2);

					}

					if (strObj.startsWith("G")) {
						debug("Group selected (G)");

						if (m_framePanel.isValuesChange()) {
							if (promptDialog("prmptSaveModif", QUESTION_MESSAGE)) {
								m_framePanel.tabUpdate();
								Admin.this.displayFrame(ST_TABBED_PANE);
							}
						}

						m_framePanel.initFrameUserGroup(m.getName(), strObj);
						Admin.this.displayFrame(ST_TABBED_PANE);

						m_mi3.setEnabled(false);
						m_mi4.setEnabled(false);
						enableWithAccess(m_mi6, 2);
						enableWithAccess(m_mi7, 2);

					}
				}

			}

		}
	}

	/**
	 * Manage which groups label a user select. User or User Group info. Etc.
	 */
	class LabelGroupSelectionHandler implements ItemListener {
		/**
		 * Display the grid of the selected group label. This can be the user grid or the user group grid.
		 * 
		 * @param e
		 *            the group label selected generating the event.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				Member m = (Member) e.getItem();
				// m_strName is set only for label entries, but the menu items below are disabled
				// for every selection. After a label is chosen, no create-as or delete item on the
				// menu bar is active.
				if (m.isLblGroup() == true) {
					/*
					 * Save current user name selected for futur actions.
					 */
					m_strName = m.getName();

					if (m.getUserObject() instanceof String) {
						String strObj = (String) m.getUserObject();

						debug("Group Label selected (" + strObj + ")");

						// The first letter of the user object picks the grid: "U" for users, "G"
						// for groups. A string starting with anything else selects nothing and
						// leaves the view unchanged.
						if (strObj.startsWith("U")) {
							try {
								m_gridUser.fillForm(strObj);
								Admin.this.displayFrame(ST_USER_GRID);
							} catch (Exception ex) {
								ApplicationContext.handleException(ex);
							}
						}

						if (strObj.startsWith("G")) {
							try {
								m_gridGroup.fillForm(strObj);
								Admin.this.displayFrame(ST_GROUP_GRID);
							} catch (Exception ex) {
								ApplicationContext.handleException(ex);
							}
						}
					}
				}
				m_mi3.setEnabled(false);
				m_mi4.setEnabled(false);
				m_mi6.setEnabled(false);
				m_mi7.setEnabled(false);
			}
		}
	}

	class GridKeyboardHandler implements KeyListener {
		HeaderDBGridComponentPanel m_grid;

		public GridKeyboardHandler(HeaderDBGridComponentPanel grid) {
			m_grid = grid;
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (m_grid.getUserObject() instanceof String) {
					String strObj = (String) m_grid.getUserObject();

					if (strObj.startsWith("U")) {
						// getSelectedRow returns -1 when no row is selected, and getValueAt then
						// fails. Column 0 is the name column, USERNAME or USERGROUPLSTNAME, by the
						// order of the grid column arrays.
						int nRow = m_grid.getTable().getSelectedRow();
						String strName = (String) m_grid.getTable().getValueAt(nRow, 0);

						debug("Group selected (U) Row:" + nRow + " Name:" + strName);
						m_framePanel.initFrameUser(strName, strObj);
						Admin.this.displayFrame(ST_TABBED_PANE);

						m_mi6.setEnabled(false);
						m_mi7.setEnabled(false);

						enableWithAccess(m_mi3, 2);
						enableWithAccess(m_mi4, 2);

					}

					if (strObj.startsWith("G")) {
						int nRow = m_grid.getTable().getSelectedRow();
						String strName = (String) m_grid.getTable().getValueAt(nRow, 0);

						debug("Group selected (G) Row:" + nRow + " Name:" + strName);
						m_framePanel.initFrameUserGroup(strName, strObj);
						Admin.this.displayFrame(ST_TABBED_PANE);

						m_mi3.setEnabled(false);
						m_mi4.setEnabled(false);

						enableWithAccess(m_mi6, 2);
						enableWithAccess(m_mi7, 2);

					}
				}
			}

		}
	}

	class GridMouseHandler extends MouseAdapter {
		HeaderDBGridComponentPanel m_grid;

		public GridMouseHandler(HeaderDBGridComponentPanel grid) {
			m_grid = grid;
		}

		public void mouseClicked(MouseEvent e) {
			// Only a double click opens the row. A single click just moves the table selection.
			if (e.getClickCount() == 2) {
				// Check if a row has been double clicked.
				if (m_grid.getUserObject() instanceof String) {
					String strObj = (String) m_grid.getUserObject();

					if (strObj.startsWith("U")) {
						int nRow = m_grid.getTable().getSelectedRow();
						// Same row lookup as the keyboard handler: column 0 holds the name, and
						// the selected row must be valid.
						String strName = (String) m_grid.getTable().getValueAt(nRow, 0);

						debug("Group selected (U) Row:" + nRow + " Name:" + strName);
						m_framePanel.initFrameUser(strName, strObj);
						Admin.this.displayFrame(ST_TABBED_PANE);

						m_mi6.setEnabled(false);
						m_mi7.setEnabled(false);

						enableWithAccess(m_mi3, 2);
						enableWithAccess(m_mi4, 2);

					}

					if (strObj.startsWith("G")) {
						int nRow = m_grid.getTable().getSelectedRow();
						String strName = (String) m_grid.getTable().getValueAt(nRow, 0);

						debug("Group selected (G) Row:" + nRow + " Name:" + strName);
						m_framePanel.initFrameUserGroup(strName, strObj);
						Admin.this.displayFrame(ST_TABBED_PANE);

						m_mi3.setEnabled(false);
						m_mi4.setEnabled(false);

						enableWithAccess(m_mi6, 2);
						enableWithAccess(m_mi7, 2);

					}
				}
			}
		}
	}

}// End of Class
