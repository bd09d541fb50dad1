package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

/**
 * Class representing a user/group pane tree to be used in the UserAdmin UI.
 */
public class AdminTree extends JPanel implements IAdminTree {


  /**
   * Local variables for Admin tree on the left..
   */
  private static HashMap<IUserGroup, HashSet<IUser>> group2Users;
  private JTree m_tree; 
  private DefaultTreeModel m_model;
  private JScrollPane m_treeView;        // scroll pane tree has been added to

  private DefaultMutableTreeNode m_root; // Root tree structure
  private UserBranch m_userBranch; // Main branch containing nodes
  private GroupBranch m_groupBranch; // Main branch containing nodes
  private FDPBranch m_fdpBranch; // set of filter data providers
  private AdminNode lastSelectedNode = null;

  private ModuleApplet m_parentModule; // parent module reference

  private Enumeration m_expandedPathes = null;
  private Dimension m_prefSize = new Dimension(200, 800); // Panel preferred size


  /**
   * Constructs a tree with the given users and groups.
   *
   * @param rootName the Tree root name
   * @param parent the parent module
   * @param users users which are to be inserted in the tree
   * @param groups groups which are to be inserted in the tree
   */
  public AdminTree(final String rootName, final ModuleApplet parent, final Collection<IUser> users, final Collection<IUserGroup> groups) {
    super();

    // Create domain objects
    if (rootName == null) {
      m_root = new DefaultMutableTreeNode();
    } else {
      m_root = new DefaultMutableTreeNode(rootName);
    }
    m_parentModule = parent;

    // ui
    m_model = new DefaultTreeModel(m_root);
    buildTree(users, groups);


    // Construct the JTree which prints non editable nodes
    final String tip = parent.getMessage("tipTreeDisabled");
    // When the tree is disabled, the tooltip shows a fixed message; otherwise the tooltip comes
    // from the normal JTree lookup.
    m_tree = new MemoryTree(m_root) {
      @Override
      public String getToolTipText(final MouseEvent event) {
        if (!isEnabled()) {
          return tip;
        }
        return super.getToolTipText(event);
      }
    };
    ToolTipManager.sharedInstance().registerComponent(m_tree);

    m_tree.setModel(m_model);
    m_treeView = new JScrollPane(m_tree);

    // Construct the main panel containing the tree
    setLayout(new BorderLayout());
    this.add(m_treeView, BorderLayout.CENTER);

    this.setPreferredSize(m_prefSize);
  }

  
  /**
   * Return the module parent reference.
   * @return the parent module
   */
  public ModuleApplet getParentModule() {
    return m_parentModule;
  }

  /**
   * Add the branch of filter data providers.
   * @param fdps added filters
   */
  public void addFdps(final Collection<GenericFilterDataProvider> fdps) {
    if (fdps != null) {
      // The filter branch is added only when fdps is non-null; refresh with fdps needs it to exist
      // first.
      m_fdpBranch = new FDPBranch(translate("lblFdp"), this, fdps, ((Admin3T) m_parentModule).createSubModules());
      m_root.add(m_fdpBranch);
      m_model.reload();
    }
  }
  
  /**
   * Enable or disable the tree.
   *
   * @param isEnable {@code true} to enable the tree
   */
  public void enableTree(final boolean isEnable) {
    m_tree.setEnabled(isEnable);
  }

  /**
   * create main non editable nodes which will not be changed during the
   * lifecycle of the tree !.
   *
   * @param users users which are to be inserted into the tree
   * @param groups groups which are to be inserted into the tree
   */
  private void buildTree(final Collection<IUser> users,
                         final Collection<IUserGroup> groups) {
    // Build group2Users map
    initGroup2UsersMap(users, groups);

    // Create main branch for groups and add to root node
    m_groupBranch = new GroupBranch(translate("lblGroup"), this, groups);

    // Create main branch for users and add to root node
    m_userBranch = new UserBranch(translate("lblUser"), this, users);

    // Groups are added before users, so the group branch is always the first child of the root.
    m_root.add(m_groupBranch);
    m_root.add(m_userBranch);
  }

  /**
   * add a mouse adapter to the tree.
   *
   * @param adapter mouse listener
   */
  @Override
  public void addMouseAdapter(final MouseAdapter adapter) {
    m_tree.addMouseListener(adapter);
  }

  /**
   * Add the item listener to the tree.
   *
   * @param listener implementation for reaction on an user input
   *
   */
  public void addItemAdapter(final TreeSelectionListener listener) {
    m_tree.addTreeSelectionListener(listener);
  }

  /**
   * Add the renderer to the tree.
   *
   * @param aRenderer renderer which is to be assigned to this tree
   */
  @Override
  public void addRenderer(final TreeCellRenderer aRenderer) {
    m_tree.setCellRenderer(aRenderer);
  }

  @Override
  public void refresh(final Collection<IUser> users, final Collection<IUserGroup> groups) {
    // The expanded paths under row 0 are captured before the branches are rebuilt, so redraw can
    // restore them afterwards.
    m_expandedPathes = m_tree.getExpandedDescendants(m_tree.getPathForRow(0));
    initGroup2UsersMap(users, groups);

    // Update structures & views
    this.m_userBranch.refresh(this, users, groups);
    this.m_groupBranch.refresh(this, users, groups);

    this.redraw();
  }

  @Override
  public void refresh(final Collection<IUser> users, final Collection<IUserGroup> groups,
      final Collection<GenericFilterDataProvider> fdps) {
    m_expandedPathes = m_tree.getExpandedDescendants(m_tree.getPathForRow(0));
    initGroup2UsersMap(users, groups);

    // Update structures & views
    this.m_userBranch.refresh(this, users, groups);
    this.m_groupBranch.refresh(this, users, groups);

    // This overload assumes addFdps was called earlier with a non-null collection; otherwise
    // m_fdpBranch is still null here.
    this.m_fdpBranch.refresh(this, fdps);

    this.redraw();
  }

  /**
   * Build the map from each group to its users.
   *
   * @param users users which are to be inserted into the tree
   * @param groups groups which are to be inserted into the tree
   */
  private void initGroup2UsersMap(final Collection<IUser> users,
                                  final Collection<IUserGroup> groups) {
    // Every known group gets an empty set, so a group with no users maps to an empty set, not to
    // null.
    group2Users = new HashMap<IUserGroup, HashSet<IUser>>();
    // Preparation des listes vides
    for (IUserGroup group : groups) {
      group2Users.put(group, new HashSet<IUser>());
    }
    // First step : Make User2Group map
    for (IUser user : users) {
      for (IUserGroup grp : user.getGroups()) {
        final HashSet<IUser> hs = group2Users.get(grp);
        // Groups that a user belongs to but that are absent from the groups collection are
        // skipped.
        if (hs != null) { // only groups known to the tree
          hs.add(user);
        }
      }
    }
  }

  /**
   * Returns null for a group that was not in the last build, or when no tree has been built yet.
   */
  protected static Collection getUsersForGroup(final IUserGroup aGroup) {
    return group2Users.get(aGroup);
  }

  public void setSelectedNode(final AdminNode node) {
    lastSelectedNode = node;
  }

  public AdminNode getLastSelectedNode() {
    return lastSelectedNode;
  }

  FDPBranch getFdpBranch() {
    return m_fdpBranch;
  }

  /**
   * Translate a label
   * @param label label to translate
   * @return message
   */
  public String translate(final String label) {
    return m_parentModule.getMessage(label, true);
  }

  private void redraw() {
    m_model.reload();
    // Mouseleftbuttonclic doesn't work if the user don't
    // click twice on the same place -> we must restore selection
    // after reload
    final int iSave = m_tree.getMinSelectionRow();
    m_tree.setSelectionRow(iSave);

    m_tree.repaint();
    m_treeView.repaint();

    // restore the tree state
    ((MemoryTree) m_tree).initPreviousState(m_expandedPathes);

    // repaint the panel
    this.repaint();
  }

  @Override
  public boolean equals(final Object obj) {

    AdminTree object = null;

    if (obj == this) {
      return true;
    }
    if (obj instanceof AdminTree) {
      object = (AdminTree) obj;
      // Equality depends only on the user and group branches; the filter branch and the root name
      // are ignored.
      return (m_userBranch.equals(object.m_userBranch)) && (m_groupBranch.equals(object.m_groupBranch));
    } else {
      return false;
    }
  }

  /**
   * Print debugging information.
   *
   * @param message information
   */
  public void debug(final String message) {

    m_parentModule.debug(message);

  }
}
