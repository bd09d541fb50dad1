/*
 * Shows a checkbox tree of the users and groups visible to the current user, where checked entries
 * are the managers of the user or group being edited. implFillForm loads the target's current
 * managers, builds a group branch and a user branch, checks the nodes that are already managers,
 * and adds a nested node when some managers are not shown. update re-reads the managers from the
 * server, applies the checkbox states to that set and saves it. update walks the branches that
 * implFillForm built, so implFillForm must run first. A custom renderer picks a cell renderer for
 * each node class.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.managers;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.AdminIcons;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTabWithTree;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.RootRenderer;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups.NestedGroupRenderer;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups.UserGroupComparator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministratorConnection;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public abstract class TabManager extends AbstractTabWithTree {
  private static final String    I18N_TOOLTIP_NESTED  = "tooltipNested";

  private static final String    I18N_NODE_GROUP_ROOT = "nodeGroupRoot";
  private static final String    I18N_NODE_USER_ROOT  = "nodeUserRoot";
  private static final String    I18N_HELP_PANEL_TITLE = "helpTitle";
  private static final String    I18N_URL_HELP = "helpUrl";
  
  ////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  protected TranslatableBundle buildBundle(final Locale locale) {
    // Lookups try the concrete tab's bundle first and then fall back to the TabManager bundle, so
    // shared keys only need to live in one place.
    TranslatableBundle translatableBundle = new TranslatableBundle(getClass(), locale);
    translatableBundle.setParent(new TranslatableBundle(TabManager.class, locale));
    return translatableBundle;
  }

  @Override
  protected CheckNode buildCheckNodeRoot() {
    // The root node's label comes from the "treeRootName" message, and the root starts unchecked.
    final String root = getMessage("treeRootName");
    return new CheckNodeRoot(root, false);
  }
  
  @Override
  protected JPanel buildTreeLegendPanel() {
    // These tabs have no legend panel, so null is returned.
    return null;
  }  

  @Override
  protected JPanel createHelpPanel() {
    JPanel helpPanel = new JPanel(new BorderLayout());

    
    Border border = BorderFactory.createTitledBorder(getMessage(I18N_HELP_PANEL_TITLE));
    
    helpPanel.setBorder(border);
    
    // Create a HTML viewer and add it in the scrolling component.
    final JEditorPane helpEditorPane = new JEditorPane();
    helpEditorPane.setEditable(false);
    
    
    // The help page location is read as a resource from the message bundle, so each locale can
    // point to its own page.
    URL startUrl = getMessageBundle().getResource(I18N_URL_HELP);
    try {
      helpEditorPane.setPage(startUrl);
    }
    catch (IOException ioException) {
      // If the page cannot be loaded, the error is logged and reported, and no help panel is
      // returned.
      m_moduleAdmin.logEvent(ioException);
      ApplicationContext.handleException(new Exception("CAN NOT LOAD URL: " + startUrl), 2);
      return null;
    }


    JScrollPane scroller = new JScrollPane();
    JViewport vp = scroller.getViewport();    
    
    vp.add(helpEditorPane);
        
    // The preferred and minimum sizes share a height of 300, so the help panel keeps that height
    // while its width can shrink to 30.
    scroller.setPreferredSize(new Dimension(250, 300));
    scroller.setMinimumSize(new Dimension(30, 300));
    helpPanel.add(scroller, BorderLayout.CENTER);
    return helpPanel;
    
  }
  

  @Override
  protected TreeCellRenderer buildTreeRenderer() {
    return new CheckTreeRenderer();
  }
  
  @Override
  public int getMaximunAccessRight() {
    return 2;
  }

  /**
   * Does nothing unless the tree was changed. Otherwise it fetches the saved managers again, so
   * managers the current user cannot see stay in the sets, and then applies the visible checkboxes
   * before saving.
   */
  @Override
  public IUser update(IUser user) throws Exception{
    if (isChanged() == false) {
      return user;
    }
    UserAdministratorConnection admin = m_moduleAdmin.getUserAdministrator();
    Set usersManagers   = new TreeSet(UserGroupComparator.getInstance());
    usersManagers.addAll(admin.getManagingUsersForUser(user));
    
    Set groupsManagers  = new TreeSet(UserGroupComparator.getInstance());
    groupsManagers.addAll(admin.getManagingGroupsForUser(user));
    
    updateSetManagers(usersManagers, groupsManagers);
    admin.setManagersForUser(user, usersManagers, groupsManagers);
  
    // The changed flag is cleared after saving, so a repeated update call returns without
    // contacting the server.
    setChanged(false);
    return user;
  }

  /**
   * This is the group version of the user update above. It follows the same steps but uses the
   * group calls on the administrator connection.
   */
  @Override
  public IUserGroup update(IUserGroup group) throws Exception {
    if (isChanged() == false) {
      return group;
    }    
    UserAdministratorConnection admin = m_moduleAdmin.getUserAdministrator();
    Set usersManagers   = new TreeSet(UserGroupComparator.getInstance());
    usersManagers.addAll(admin.getManagingUsersForGroup(group));

    Set groupsManagers  = new TreeSet(UserGroupComparator.getInstance());
    groupsManagers.addAll(admin.getManagingGroupsForGroup(group));
    
    updateSetManagers(usersManagers, groupsManagers);
    
    admin.setManagersForGroup(group, usersManagers, groupsManagers);
    setChanged(false);
    return group;
  }
  
  /**
   * Adds each visible node that is in state 2 to its set and removes every other visible node.
   * Entries with no node stay. Example: the saved managers are {B, C}, the tree shows A and B, and
   * only A is checked. The result is {A, C}.
   */
  private void updateSetManagers(Set usersManagers, Set groupsManagers) {
    int nbChild = m_groupRoot.getChildCount();
    for (int i = 0; i < nbChild; i++) {
      // Every child of the group branch is a CheckNodeGroup because implFillForm adds only that
      // kind there, so this cast holds.
      CheckNodeGroup node = (CheckNodeGroup)m_groupRoot.getChildAt(i);
      if (node.getCurrentState() == 2) {
        groupsManagers.add(node.getUserGroup());
      }
      else {
        groupsManagers.remove(node.getUserGroup());
      }
    }
    nbChild = m_userRoot.getChildCount();
    for (int i = 0; i < nbChild; i++) {
      CheckNodeUser node = (CheckNodeUser)m_userRoot.getChildAt(i);
      if (node.getCurrentState() == 2) {
        usersManagers.add(node.getUser());
      }
      else {
        usersManagers.remove(node.getUser());
      }
    }
  }

  //
  // Checking data method
  //
  private boolean m_bHasNestedManager = false;   
  /**
   * Validation passes without any check when managers exist that are not shown in the tree.
   * Otherwise a root in state 0 shows an error prompt and rejects the data.
   */
  @Override
  public boolean checkData() {
    if (m_bHasNestedManager) {
      return true;
    }
    if (getCheckNodeRoot().getCurrentState() == 0) {
      m_moduleAdmin.promptDialog("prmptNeedManager", ModuleApplet.ERROR_ACK_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Deleting a user or group needs no work in this tab, so both delete handlers do nothing.
   */
  @Override
  public void deleteUser(Integer iUserID) throws Exception {
    // do nothing
  }

  @Override
  public void deleteUserGroup(Integer iUserID) throws Exception {
    // do nothing
  }

  /**
   * A name change does not affect managers, so the name is returned as it is.
   */
  @Override
  public String update(String strName) throws Exception {
    return strName;
  }  
  
  ////////////////////////////////////////////////////////////////////////////////////////////////
  // internal nodes
  private CheckNodeGroupRoot m_groupRoot;
  /**
   * Together with m_groupRoot, this field is replaced on every form fill and read by
   * updateSetManagers.
   */
  private CheckNodeUserRoot  m_userRoot;

  //
  // Fill the form for a user or a user group
  //
  private void implFillForm(final IUserGroupCommon ugc, final Set usersMgr, final Set groupsMgr){
    // Style 3 marks the form as changed right away, so the next update saves even when no box is
    // touched.
    if(getStyle() == 3){
      setChanged(true);
    } else{
      setChanged(false);
    }
    
    // now treat the tree
    getCheckNodeRoot().removeAllChildren();
    // The model is reloaded after the old children are cleared, so the view drops stale rows
    // before the new branches are added.
    getTreeModel().reload();
    m_groupRoot    = new CheckNodeGroupRoot(getMessage(I18N_NODE_GROUP_ROOT));
    m_userRoot     = new CheckNodeUserRoot(getMessage(I18N_NODE_USER_ROOT));
    getCheckNodeRoot().add(m_groupRoot);
    getCheckNodeRoot().add(m_userRoot);
    
    m_bHasNestedManager = false;
    // The comparator-ordered sets make the nodes appear in a stable sorted order.
    final Set visibleUsers = new TreeSet(UserGroupComparator.getInstance());
    visibleUsers.addAll(m_moduleAdmin.getUsersForCurrentUser());

    final Set visibleGroups = new TreeSet(UserGroupComparator.getInstance());
    visibleGroups.addAll(m_moduleAdmin.getGroupsForCurrentUser());
    boolean bUgcFound = false;
    
    // For every style except 1, the current user is added to the user managers and so ends up
    // checked.
    if (getStyle() != 1) {
      // add current user as manager of target
      usersMgr.add(m_moduleAdmin.getCurrentUser());
    }
    
    for (Iterator it = visibleUsers.iterator(); it.hasNext();) {
      IUser user = (IUser)it.next();
      CheckNodeUser usrNode = new CheckNodeUser(user);
      // Removing a matched manager here means that whatever is left in usersMgr after the loop is
      // a manager the current user cannot see.
      if (usersMgr.remove(user)) {
        usrNode.updateState(2, false, false);
      }
      // The node for the edited user itself is made uncheckable. Its manager check above still
      // runs first, so that node can be both checked and locked.
      if (bUgcFound == false && user.equals(ugc) == true) {
        bUgcFound = true;
        usrNode.setUnCheckable(true);
      }
      m_userRoot.add(usrNode);
    }
    TreePath pathG = new TreePath(m_userRoot.getPath());
    getTree().expandPath(pathG);
    // Example: the visible users are {A, B} and the managers are {B, C}. B is checked and removed,
    // C remains, and the nested flag is set.
    if (usersMgr.isEmpty() == false) {
      m_bHasNestedManager = true;
    }

    for (Iterator it = visibleGroups.iterator(); it.hasNext();) {
      IUserGroup grp = (IUserGroup)it.next();
      CheckNodeGroup grpNode = new CheckNodeGroup(grp);
      // Because of the else-if, the edited group's node is locked and never checked, and it is not
      // removed from groupsMgr.
      if (bUgcFound == false && grp.equals(ugc) == true) {
        bUgcFound = true;
        grpNode.setUnCheckable(true);
      }
      else if (groupsMgr.remove(grp)) {
        grpNode.updateState(2, false, false);
      }
      m_groupRoot.add(grpNode);
    }
    pathG = new TreePath(m_groupRoot.getPath());
    getTree().expandPath(pathG);
    if (groupsMgr.isEmpty() == false) {
      m_bHasNestedManager = true;
    }
    if (m_bHasNestedManager == true) {
      // The nested node is appended last. The model is told its index directly, which is child
      // count minus one, so the tree shows it without a full reload.
      getCheckNodeRoot().add(new CheckNodeNested());
      int [] idx = new int[1];
      idx[0] = getCheckNodeRoot().getChildCount() - 1;
      getTreeModel().nodesWereInserted(getCheckNodeRoot(), idx);
    }
  }

  //
  // Fill the form for a user group
  //
  @Override
  protected void implFillForm(final IUserGroup group){
    UserAdministratorConnection admin = m_moduleAdmin.getUserAdministrator();
    try {
      final Set usersManagers = new TreeSet(UserGroupComparator.getInstance());
      final Set groupsManagers = new TreeSet(UserGroupComparator.getInstance());
      // A null group gives empty manager sets, so the tree shows only visible nodes plus,
      // depending on style, the current user. Errors are passed to the application handler.
      if (group != null) {
        usersManagers.addAll(admin.getManagingUsersForGroup(group));
        groupsManagers.addAll(admin.getManagingGroupsForGroup(group));
      }        
      implFillForm(group, usersManagers, groupsManagers);
    }
    catch (Exception exception) {
      ApplicationContext.handleException(exception);
    }
  }

  @Override
  protected void implFillForm(final IUser user){
    UserAdministratorConnection admin = m_moduleAdmin.getUserAdministrator();
    try {
      final Set usersManagers = new TreeSet(UserGroupComparator.getInstance());
      final Set groupsManagers = new TreeSet(UserGroupComparator.getInstance());
      // A null user leads to the same empty-set path as a null group above.
      if (user != null) {
        usersManagers.addAll(admin.getManagingUsersForUser(user));
        groupsManagers.addAll(admin.getManagingGroupsForUser(user));
      }        
      implFillForm(user, usersManagers, groupsManagers);
    }
    catch (Exception exception) {
      ApplicationContext.handleException(exception);
    }
    
  }
  
  /**
   * Each node class passes itself to the matching handle overload, so the renderer is chosen by
   * the node's type without instanceof checks.
   */
  private interface INode {
    TreeCellRenderer getRenderer(TreeRendererManager _manager);
  }

  private final class CheckNodeRoot extends CheckNode 
                                    implements INode {

    public CheckNodeRoot(Object userObject, boolean isSelected) {
      super(userObject, isSelected);
    }

    
    public TreeCellRenderer getRenderer(TreeRendererManager _manager) {
       return _manager.handle(this);
    }
    
  }  
  
  /**
   * The nested node has an empty label, starts selected and can never be toggled, so it only marks
   * that hidden managers exist.
   */
  private static class CheckNodeNested extends CheckNode 
                                       implements INode {
    public CheckNodeNested() {
      super("", true);
      setUnCheckable(true);
    }
  
    public TreeCellRenderer getRenderer(TreeRendererManager _manager) {
       return _manager.handle(this);
    }
  }  
  
  private static class CheckNodeGroupRoot extends CheckNode 
                                       implements INode {
    public CheckNodeGroupRoot(String label) {
      super(label, false);
      
    }
    public TreeCellRenderer getRenderer(TreeRendererManager _manager) {
       return _manager.handle(this);
    }
  }
   
  private static class CheckNodeGroup extends CheckNode 
                                      implements INode {
    private IUserGroup _group;
    
    public CheckNodeGroup(IUserGroup grp) {
      // The tree label is the group's name. The no-argument constructor below leaves _group null
      // and starts the node selected.
      super(grp.getName(), false);
      _group = grp;
    }
  
    public CheckNodeGroup() {
      super("", true);
    }
  
    public TreeCellRenderer getRenderer(TreeRendererManager _manager) {
       return _manager.handle(this);
    }
  
    public IUserGroup getUserGroup() {
      return _group;
    }
  }
   
  private static class CheckNodeUserRoot extends CheckNode 
                                      implements INode {
    public CheckNodeUserRoot(String label) {
      super(label, false);
    }
    public TreeCellRenderer getRenderer(TreeRendererManager _manager) {
       return _manager.handle(this);
    }
  }

  private static class CheckNodeUser extends CheckNode 
                                     implements INode {
  
    private IUser   _user;
  
    public CheckNodeUser(IUser usr) {
      // The tree label is the user's name. The no-argument constructor leaves _user null.
      super(usr.getName(), false);
      _user = usr;
    }
  
    public CheckNodeUser() {
      super("", true);
    }
    
    public TreeCellRenderer getRenderer(TreeRendererManager _manager) {
       return _manager.handle(this);
    }
  
    public IUser getUser() {
      return _user;
    }
  }
  
  /**
   * One renderer instance per node kind is built up front and reused for every cell of that kind.
   */
  private class TreeRendererManager {
    private RootRenderer   _rootRdr;
    private RootRenderer   _subrootRdr;
    private CheckRenderer  _groupRdr;
    private CheckRenderer  _userRdr;
    private NestedGroupRenderer  _nestedRdr;
    
    public TreeRendererManager() {
      _nestedRdr = new NestedGroupRenderer();
      
      _rootRdr = new RootRenderer();
      _subrootRdr = new RootRenderer();
      // Both branch nodes share this renderer, and its warning icon is cleared so branch rows do
      // not show it.
      _subrootRdr.setIconWarning(null);

      _groupRdr = new CheckRenderer();
      _groupRdr.setIcon(AdminIcons.g_iconGroup);

      _userRdr = new CheckRenderer();
      _userRdr.setIcon(AdminIcons.g_iconUser);

      _nestedRdr.setTooltip(getMessage(I18N_TOOLTIP_NESTED));
    }
    
    public TreeCellRenderer handle(CheckNodeRoot node) {
      return _rootRdr;
    }
  
    public TreeCellRenderer handle(CheckNodeGroupRoot root) {
      return _subrootRdr;
    }
  
    public TreeCellRenderer handle(CheckNodeUserRoot root) {
      return _subrootRdr;
    }
  
    public TreeCellRenderer handle(CheckNodeUser user) {
      return _userRdr;
    }
  
    public TreeCellRenderer handle(CheckNodeGroup node) {
      return _groupRdr;
    }
  
    public TreeCellRenderer handle(CheckNodeNested node) {
      return _nestedRdr;
    }
  }
  
  private class CheckTreeRenderer extends CheckRenderer {
    private TreeRendererManager _manager;
    
    public CheckTreeRenderer() {
      _manager = new TreeRendererManager();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean isSelected, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
      
      // This cast requires every tree value to implement INode. All nodes built in this class do.
      INode node = (INode)value;
      
      TreeCellRenderer rdr = node.getRenderer(_manager);
      
      return rdr.getTreeCellRendererComponent(tree, 
                                              value, 
                                              isSelected, 
                                              expanded, 
                                              leaf, 
                                              row, 
                                              hasFocus);
    }
  }

  /**
   * Nothing needs resetting, because each form fill rebuilds the whole tree.
   */
  @Override
  protected void resetNodeAndChildren(CheckNode node) {
    // nothing to reset
  }
}
