/*
 * Builds a Swing tab where the module access rights of one user or group are viewed, edited and
 * written back to ADM_MODULEUSERGROUP. The three-argument init must run first: it lays out the
 * module, role and assigned lists and reads the rows of ADM_MODULETABLE, loading each module class
 * to get its label, its table id and its named access levels. fillForm then loads the stored
 * bitmasks of the chosen user or group and turns each set bit into a module/role entry. The add
 * and remove buttons edit those entries in two parallel collections, and update deletes the stored
 * rows and inserts one mask per module rebuilt from the entries.
 */
package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.SortedListModel;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Tab for administration of user right.
*/
class TabModules extends JPanel implements ITabAdmin {
	static final int DEFAULT_PANE_WITH   = 300;  // default width for panel
	static final int DEFAULT_PANE_HEIGHT = 200;  // default height for panel
	ModuleApplet m_moduleAdmin = null;
	/**
	 * Set only by the three-argument init; the add and remove handlers call setValuesChange on it
	 * after each edit.
	 */
	IFramePanel m_framePanel = null;
	/**
	 * Module labels; the code maps an index of this model through getPositionAt to pick the
	 * matching entry of m_tabRole.
	 */
	SortedListModel m_modelModule = null;
	SortedListModel m_modelRole = null;
	/**
	 * One SortedListModel of access display names per loaded module, appended in the order rows
	 * are read in init.
	 */
	Vector m_tabRole = new Vector();
	/**
	 * Holds the same ModuleRoleAccess objects as m_modelModuleRole; update builds its masks from
	 * this Vector, so both must be changed together.
	 */
	Vector m_tabModuleRole = new Vector();
	/**
	 * Maps a module label to its table id; a later module with the same label replaces the earlier
	 * id.
	 */
	Hashtable m_htClassId = new Hashtable();
	SortedListModel m_modelModuleRole = null;
	/**
	 * Stays -1 while no module is selected, and the add handler does nothing then.
	 */
	int m_idxModuleSelected = -1;
	String m_strUser = null;
	/**
	 * A value starting with "U" is handled as a user and one starting with "G" as a group; other
	 * values match neither branch.
	 */
	String m_strObj = null; // to identify user or group
	/**
	 * Message patterns into which fillForm formats the selected name as argument {0}.
	 */
	String m_strSelectedUsr = null;
	String m_strSelectedGroup = null;
	JButton btnAdd = null;
	JButton btnRemove = null;
	JLabel m_lblSelected = new JLabel();
	JList m_lstModule = null;
	JList m_lstRole = null;
	JList m_lstModuleRole = null;
	/**
	 * A field rather than a local because the anonymous ResultIterator in update assigns it, and
	 * Java inner classes cannot assign local variables of the enclosing method.
	 */
	int iUserId;
  /** Sets the parent module.
	* @param moduleAdmin parent module
	*/
	public void init (ModuleApplet moduleAdmin) {
		// Builds no widgets or models, while fillForm and update use them, so those need the
		// three-argument init.
		m_moduleAdmin = moduleAdmin;		
	}
  /** Creates new panel.
	* @param moduleAdmin parent module
	* @param framePanel frame panel parent
	* @param iStyle style of display
	*/
	public void init (ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle) {
		m_moduleAdmin = moduleAdmin;		
		m_framePanel = framePanel;
		setLayout (new BorderLayout());
		Icon img = m_moduleAdmin.getImage ("imgTabModule");
		HeaderComponentPanel headerPan = new HeaderComponentPanel (img);
		headerPan.add (m_moduleAdmin.translate (new JLabel ("msgTabModule.title")));
		m_strSelectedUsr = m_moduleAdmin.getMessage ("msgTabModule.user");
		m_strSelectedGroup = m_moduleAdmin.getMessage ("msgTabModule.group");
		// m_lblSelected starts empty and is filled by fillForm with the formatted name of the
		// selected user or group.
		headerPan.add (m_lblSelected);
		// b is the 10-pixel margin around the button and assigned panels; bv is the lowered bevel
		// shared by the three scroll panes.
		Border b = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		Border bv = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
		JPanel panContentModule = new JPanel ();
		panContentModule.setLayout (new FlowLayout (FlowLayout.LEFT));
		add ("North", headerPan);
		add ("Center", panContentModule);
		Box panModule = new Box(BoxLayout.Y_AXIS);
		JLabel lblModule = new JLabel (getMessage("msgModule"));
		m_modelModule = new SortedListModel();
		m_lstModule = new JList(m_modelModule);
		// One module at a time, since the role list below shows the roles of a single module.
		m_lstModule.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		m_lstModule.setCellRenderer (new ModuleListCellRenderer (m_lstModule));
		m_lstModule.addListSelectionListener(moduleListSelectionListener);
		JScrollPane scrollPaneModule = new JScrollPane (m_lstModule);
		scrollPaneModule.setPreferredSize(new Dimension(DEFAULT_PANE_WITH, DEFAULT_PANE_HEIGHT));
		scrollPaneModule.setBorder (bv);
		panModule.add (lblModule);
		panModule.add (scrollPaneModule);
		JLabel lblRole = new JLabel (getMessage("msgRole"));
		m_modelRole = new SortedListModel();
		m_lstRole = new JList (m_modelRole);
		// Left at the JList default of multiple selection, so several roles can be added in one
		// click.
		m_lstRole.setCellRenderer (new RoleListCellRenderer (m_lstRole));
		JScrollPane scrollPaneRole = new JScrollPane (m_lstRole);
		scrollPaneRole.setPreferredSize(new Dimension(DEFAULT_PANE_WITH, DEFAULT_PANE_HEIGHT));
		scrollPaneRole.setBorder (bv);
		panModule.add (lblRole);
		panModule.add (scrollPaneRole);
		panContentModule.add (panModule);
		// control button
		JPanel panButton = new JPanel (new GridLayout (0,1));
		btnAdd = m_moduleAdmin.translate (new JButton ("btnAddModule"));
		btnAdd.setHorizontalTextPosition (SwingConstants.LEFT);
		btnAdd.setEnabled (false);
		btnAdd.addActionListener (btnAddListener);
		m_moduleAdmin.enableWithAccess (btnAdd, 2);
		btnRemove = m_moduleAdmin.translate (new JButton ("btnRemoveModule"));
		btnRemove.setEnabled (false);
		btnRemove.addActionListener (btnRemoveListener);
		m_moduleAdmin.enableWithAccess (btnRemove, 2);
		panButton.add (btnAdd);
		panButton.add (btnRemove);
		panButton.setBorder (b);
		panContentModule.add (panButton);
		// module-role selected
		JPanel panModuleRole = new JPanel (new BorderLayout ());
		JLabel lblModuleRole = new JLabel (getMessage("msgModuleRole"));
		m_modelModuleRole = new SortedListModel();
		m_lstModuleRole = new JList (m_modelModuleRole);
		JScrollPane scrollModuleRole = new JScrollPane (m_lstModuleRole);
		// The assigned list is 50 pixels wider than the others because its entries read "module /
		// role".
		scrollModuleRole.setPreferredSize(new Dimension(DEFAULT_PANE_WITH + 50, DEFAULT_PANE_HEIGHT));
		scrollModuleRole.setBorder (bv);
		panModuleRole.add ("North", lblModuleRole);
		panModuleRole.add ("Center", scrollModuleRole);
		panModuleRole.setBorder (b);
		panContentModule.add (panModuleRole);
		// fill listBox
		String strQuery = null;
		try {
			m_modelModule.clear();
			// The listener, which indexes m_tabRole, is detached while the module model and
			// m_tabRole are filled and attached again after the query.
			m_lstModule.removeListSelectionListener (moduleListSelectionListener);
			QueryBuilder qBuild = new QueryBuilder (m_moduleAdmin);
			// No condition is given, so the query returns the class name and table id of each
			// module row.
			Object objRet[] = { SkeletonRepository.MODULETABLE.CLASSNAME, SkeletonRepository.MODULETABLE.MODULETABLEID};
			strQuery = qBuild.createEquals (objRet, "ADM_MODULETABLE");
			m_moduleAdmin.getDb().executeQuery (strQuery, null, new ResultIterator () {
				public boolean process (int iIndex, ResultSet res, Object obj) throws Exception {
					String strClassName = SkeletonRepository.MODULETABLE.CLASSNAME.getAsString (res);
					Integer iModuleID = SkeletonRepository.MODULETABLE.MODULETABLEID.getAsInteger(res);
					com.lordevik.tt.genSrv.Skeleton.Module m = loadModule (strClassName);
					// A module whose class cannot be loaded is skipped, and the remaining rows are read.
					if (m == null) return true;
					IModule ma = m.getModule();
					// The label is the key both here and in m_htClassId; update later turns labels
					// back into ids through that table.
					m_modelModule.addElement (ma.getLabel());
					m_htClassId.put (ma.getLabel(), iModuleID);
					// fill list of access for the current module
					SortedListModel modelRole = new SortedListModel();
					// Names are added for levels 1 up to the maximum, so the add handler recovers
					// a level as a position plus one.
					for (int iAccess = 1; iAccess <= ma.getMaximunAccessRight(); iAccess ++) {
						modelRole.addElement (ma.getAccessDisplayName(iAccess));
					}
					// Appended right after the label, so the n-th entry of m_tabRole belongs to
					// the n-th module read.
					m_tabRole.addElement (modelRole);
					return true;
				}
			});
			m_lstModule.addListSelectionListener (moduleListSelectionListener);
		} catch (Exception e) {
			ApplicationContext.handleException (e, strQuery);
		}
	}
  /** Returns the panel.
	*/
	/**
	 * Loads the module of a class name; one that cannot be loaded is logged and gives null.
	 */
	private com.lordevik.tt.genSrv.Skeleton.Module loadModule (String strClassName) {
		// Only ModuleLoadException is caught here; any other exception reaches the caller of
		// process and the query's catch block.
		try {
			return new com.lordevik.tt.genSrv.Skeleton.Module(strClassName);
		} catch (ModuleLoadException ex) {
			m_moduleAdmin.debug ("can't load module : " + strClassName + ":" + ex);
			m_moduleAdmin.logEvent(ex);
			return null;
		}
	}

	/**
	 * The tab's content is this panel itself.
	 */
	public JComponent getComponent () {
		return this;
	}
  /** Returns type of panel.
	*/
	public int getSubModuleType () {
		return 3;
	}
  /** Returns title of tabbed panel.
	*/
	public String getTabLabel () {
		return m_moduleAdmin.getMessage ("msgModules");
	}
  /** Fills panel with user rights.
	* @param strSelectedName user name.
	* @param strSelectedObject user type.
	*/
	public void fillForm (String strSelectedName, String strSelectedObject) {
		// update reads m_strObj, so fillForm must run before update.
		m_strUser = strSelectedName;
		m_strObj = strSelectedObject;
		Object obj [] = { strSelectedName };
		if (m_strObj.startsWith ("U")) {
			m_lblSelected.setText (MessageFormat.format (m_strSelectedUsr, obj));
		} else {
			m_lblSelected.setText (MessageFormat.format (m_strSelectedGroup, obj));
		}
		String strQuery = null;
		try {
			QueryBuilder qBuild = new QueryBuilder (m_moduleAdmin);
			// Both assignment collections are emptied so entries of the previously shown user or
			// group do not remain.
			m_modelModuleRole.clear();
			m_tabModuleRole.removeAllElements();
			if (m_strObj.startsWith("U")) {
				// user
				Object objRet[] = { SkeletonRepository.MODULEVSUSER.CLASSNAME, SkeletonRepository.MODULEVSUSER.ACCESSLEVEL };
				Object objTest[] = { SkeletonRepository.MODULEVSUSER.USERNAME, SkeletonRepository.MODULEVSUSER.USERGROUPLSTID };
				Object objValue[] = { m_strUser, new Integer(0) };
				strQuery = qBuild.createEquals (objRet, "ADM_MODULEVSUSER", objTest, objValue, false);
			}
			if (m_strObj.startsWith("G")) {
				// group
				Object objRet[] = { SkeletonRepository.MODULETABLE.CLASSNAME, SkeletonRepository.MODULEUSERGROUP.ACCESSLEVEL };
				Object objTbl[] = { "ADM_MODULETABLE", "ADM_USERGROUPLST", "ADM_MODULEUSERGROUP"};
				Object objTest[] = { SkeletonRepository.USERGROUPLST.USERGROUPLSTID, SkeletonRepository.MODULETABLE.MODULETABLEID,
									 SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME };
				Object objValue[] = { SkeletonRepository.MODULEUSERGROUP.USERGROUPLSTID, SkeletonRepository.MODULEUSERGROUP.MODULETABLEID, m_strUser };
				strQuery = qBuild.createEquals (objRet, objTbl, objTest, objValue, false);
			}
			m_moduleAdmin.getDb().executeQuery (strQuery, null, new ResultIterator () {
				public boolean process (int iIndex, ResultSet res, Object obj) throws Exception {
					String strClassName = SkeletonRepository.MODULETABLE.CLASSNAME.getAsString(res);
					// ACCESSLEVEL is a bitmask in which bit n-1 stands for access level n.
					int iMaskAccess = SkeletonRepository.MODULEUSERGROUP.ACCESSLEVEL.getAsInt(res);
					com.lordevik.tt.genSrv.Skeleton.Module m = loadModule (strClassName);
					if (m == null) return true;
					IModule ma = m.getModule ();
					for (int iAccess = 1; iAccess <= ma.getMaximunAccessRight(); iAccess ++) {
						// With mask 5 (binary 101) and a maximum of 3, levels 1 and 3 make entries
						// and level 2 does not; bits above the maximum are ignored.
						if ((iMaskAccess & (1 << (iAccess-1))) > 0) {
							// The same object goes into both collections, so the remove handler
							// can find it in the Vector by identity.
							ModuleRoleAccess mr = new ModuleRoleAccess (ma.getLabel(), ma.getAccessDisplayName(iAccess), iAccess);
							m_modelModuleRole.addElement (mr);
							m_tabModuleRole.addElement (mr);
						}
					}
					return true;
				}
			});
		} catch (Exception e) {
			ApplicationContext.handleException (e, strQuery);
		}
	}
  /** Removes group rights.
	* @param iUserID ID of the group.
	*/
	public void deleteUserGroup (Integer iUserID) throws Exception {
		// Deletes every ADM_MODULEUSERGROUP row whose group id equals the given id.
		QueryBuilder qBuild = new QueryBuilder (m_moduleAdmin);
		String strQuery = qBuild.createDelete ("ADM_MODULEUSERGROUP",
				SkeletonRepository.MODULEUSERGROUP.USERGROUPLSTID, iUserID);
		m_moduleAdmin.getDb().executeNextUpdate (strQuery);
	}
  /** Removes user rights.
	* @param iUserID ID of the user.
	*/
	public void deleteUser (Integer iUserID) throws Exception {
		QueryBuilder qBuild = new QueryBuilder (m_moduleAdmin);
		// Same as deleteUserGroup but keyed on the user id column.
		String strQuery = qBuild.createDelete ("ADM_MODULEUSERGROUP",
				SkeletonRepository.MODULEUSERGROUP.USERID, iUserID);
		m_moduleAdmin.getDb().executeNextUpdate (strQuery);
	}
  /** Saves the form.
	* @param strName name of the user or group.
	*/
	public String update (String strName) throws Exception {
		String strQuery = null;
		QueryBuilder qBuild = new QueryBuilder (m_moduleAdmin);
		// get user ID
		iUserId = 0;
		if (m_strObj.startsWith("U")) {
			strQuery = qBuild.createEquals (SkeletonRepository.USERTABLE.USERID, "ADM_USERTABLE", SkeletonRepository.USERTABLE.USERNAME, strName, false);
			m_moduleAdmin.getDb().executeQuery (strQuery, null, new ResultIterator () {
				public boolean process (int iIndex, ResultSet res, Object obj) throws Exception {
					// Each row read overwrites the id, so with several matches the last row read
					// wins.
					iUserId = SkeletonRepository.USERTABLE.USERID.getAsInt(res);
					return true;
				}
			});
		}
		if (m_strObj.startsWith("G")) {
			strQuery = qBuild.createEquals (SkeletonRepository.USERGROUPLST.USERGROUPLSTID, "ADM_USERGROUPLST", SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME, strName, false);
			m_moduleAdmin.getDb().executeQuery (strQuery, null, new ResultIterator () {
				public boolean process (int iIndex, ResultSet res, Object obj) throws Exception {
					iUserId = SkeletonRepository.USERGROUPLST.USERGROUPLSTID.getAsInt(res);
					return true;
				}
			});
		}
		// remove existing rights
		DbField delField = null;
		if (m_strObj.startsWith ("U")) delField = SkeletonRepository.MODULEUSERGROUP.USERID;
		if (m_strObj.startsWith ("G")) delField = SkeletonRepository.MODULEUSERGROUP.USERGROUPLSTID;
		// An unknown name leaves the table untouched rather than deleting rows for id 0.
		if (iUserId == 0) {
			return strName;
		}
		// All stored rows of this user or group are deleted first, so the inserts replace rights
		// rather than add to them; with no entries this delete alone removes them all.
		strQuery = qBuild.createDelete ("ADM_MODULEUSERGROUP", delField, iUserId);
		m_moduleAdmin.getDb().executeNextUpdate (strQuery);
		if (m_tabModuleRole.size() == 0 || iUserId == 0) {
			return strName;
		}
		for (int iModule = 0; iModule < m_modelModule.getSize(); iModule ++) {
			String module = m_modelModule.getElementAt (iModule).toString();
			int iAccessMask = 0;
			// The mask of one module is the OR of the bits of all its entries.
			for (int iModuleRole = 0; iModuleRole < m_tabModuleRole.size(); iModuleRole ++) {
				ModuleRoleAccess mr = (ModuleRoleAccess) m_tabModuleRole.elementAt (iModuleRole);
				if (mr.module.compareTo(module) == 0) {
					// Entries for access 1 and 3 give 1 | 4 = 5; a duplicate entry from adding the
					// same role twice sets the same bit again, so the mask is unchanged.
					iAccessMask |= (1 << (mr.access-1));
				}
			}
			// new right
			if (iAccessMask != 0) {
				if (m_strObj.startsWith("U")) {
					// A user row puts 0 in the first slot and the user id in the second; a group
					// row puts the ids the other way round, and the module id comes from
					// m_htClassId by label.
					Object objNewUserTab[] = { new Integer(0), new Integer(iUserId), m_htClassId.get(module), new Integer(iAccessMask) };
					strQuery = qBuild.createInsert ("ADM_MODULEUSERGROUP", null, objNewUserTab);
				}
				if (m_strObj.startsWith("G")) {
					Object objNewGrpTab[] = { new Integer(iUserId), new Integer(0), m_htClassId.get(module), new Integer(iAccessMask) };
					strQuery = qBuild.createInsert ("ADM_MODULEUSERGROUP", null, objNewGrpTab);
				}
				m_moduleAdmin.getDb().executeNextUpdate (strQuery);
			}
		}
		return strName;
	}
  /** Checks data.
	*/
	public boolean checkData() {
		return true;
	}
  /** Render of the list of module.
	*/
    class ModuleListCellRenderer extends DefaultListCellRenderer {
        ModuleListCellRenderer (JList listBox) {
		}
        public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String s = value.toString();
            setText (s);
            setIcon (UserSelector.g_iconModule);
            return super.getListCellRendererComponent (list, s, index, isSelected, cellHasFocus);
        }
    }
  /** Render of the list of module / role.
	*/
    class ModuleRoleListCellRenderer extends DefaultListCellRenderer {
        ModuleRoleListCellRenderer (JList listBox) {
		}
        public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String s = value.toString();
            setText (s);
            setIcon (UserSelector.g_iconModule);
            return super.getListCellRendererComponent (list, s, index, isSelected, cellHasFocus);
        }
    }
  /** Render of the list of role.
	*/
    class RoleListCellRenderer extends DefaultListCellRenderer {
        RoleListCellRenderer (JList listBox) {
		}
        public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String s = value.toString();
            setText (s);
            return super.getListCellRendererComponent (list, s, index, isSelected, cellHasFocus);
        }
    }
  /** Event handler.
	*/
	ActionListener btnAddListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Selected indices refer to m_lstRole, which holds the roles of the selected module.
			int tabSel[] = m_lstRole.getSelectedIndices();
			if (tabSel == null || tabSel.length == 0) {
				return;
			}
			if (m_idxModuleSelected == -1) {
				return;
			}
			m_framePanel.setValuesChange();
			String strModule = (String) m_modelModule.getObjectAt(m_idxModuleSelected);
			// get the list of roles of the selected module
			SortedListModel modelRole = (SortedListModel) m_tabRole.elementAt (m_modelModule.getPositionAt(m_idxModuleSelected));
			for (int i=0; i<tabSel.length; i++) {
				// Positions start at 0 while levels start at 1, hence the plus one; no duplicate
				// check is made, so the same role can be added twice.
				int iAccess = modelRole.getPositionAt(tabSel[i]) + 1;
				String strItem = (modelRole.getObjectAt(tabSel[i])).toString ();
				ModuleRoleAccess mr = new ModuleRoleAccess (strModule, strItem, iAccess);
				m_modelModuleRole.addElement (mr);
				m_tabModuleRole.addElement (mr);
			}
		}
	};
  /** Event handler.
	*/
    ActionListener btnRemoveListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            int[] tabSel = m_lstModuleRole.getSelectedIndices();
            if (tabSel.length == 0) {
				return;
            }
			m_framePanel.setValuesChange();
            // getSelectedIndices returns indices in ascending order; removing from the highest
            // first keeps the lower ones valid, whereas with 1 and 3 selected, removing 1 first
            // would shift the old 3 to 2.
            for (int i = tabSel.length - 1; i >= 0; i--) {
                int j = tabSel [i];
                Object mr = m_modelModuleRole.getObjectAt(j);
                m_modelModuleRole.removeElementAt(j);
				// Vector.removeElement compares with equals, which ModuleRoleAccess does not
				// override, so it removes the identical object held by the list model.
				m_tabModuleRole.removeElement(mr);
            }
        }
    };
  /** Event handler.
	*/
	ListSelectionListener moduleListSelectionListener = new ListSelectionListener () {
		public void valueChanged (ListSelectionEvent e) {
			// getSelectedIndex gives -1 when the selection is cleared; the role list then keeps
			// its previous contents.
			m_idxModuleSelected = m_lstModule.getSelectedIndex();
			if (m_idxModuleSelected >= 0) {
				// get the list of roles of the selected module
				SortedListModel modelRole = (SortedListModel) m_tabRole.elementAt (m_modelModule.getPositionAt(m_idxModuleSelected));
				// fill new list
				m_modelRole.clear();
				for (int idx = 0; idx < modelRole.getSize(); idx ++) {
					m_modelRole.addElement (modelRole.getElementAt(idx).toString());
				}
			}
		}
	};
  /* Internal class tracking role.
	*/
	class ModuleRoleAccess {
		/**
		 * One assigned right; access is the 1-based level, stored as bit access-1 of the mask.
		 */
		public String module;
		public String role;
		public int access;
		public ModuleRoleAccess (String m, String r, int a) {
			module = m; role = r; access = a;
		}
		public String toString () {
			// This text is what the assigned list displays, module label and role name joined by a
			// slash.
			return module + " / " + role;
		}
	}
  /* Helper
	*/
	String getMessage (String strMsg) {
		return m_moduleAdmin.getMessage (strMsg);
	}
}
