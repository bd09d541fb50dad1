package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.properties;

import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin3T.ITabAdmin3T;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Skeleton.AbstractModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * PropertyTab for the admin editor
 * the left tree contains the personal and effective properties of the user
 * the right tree contains the properties of the group
 *
 */

public class PropertyTab extends AbstractModule implements ITabAdmin3T {
   /**
    * Holds both trees side by side; it stays null until initUI runs, so getComponent returns null
    * before init.
    */
   private JPanel m_jp;
   /**
    * The root labels are fixed and are shown as they are; the content is rebuilt under them on
    * every fillForm.
    */
   private DefaultTreeModel modelUser = new DefaultTreeModel(new DefaultMutableTreeNode("user props"));
   private DefaultTreeModel modelGroup = new DefaultTreeModel(new DefaultMutableTreeNode("group props"));
   
   protected void initUI(ModuleApplet moduleAdmin, IFramePanel fp, int iStyle) {
      // One row with two columns: the user tree on the left and the group tree on the right.
      m_jp = new JPanel(new GridLayout(1, 2));
      // user table
      JTree jt = new JTree(modelUser);
      JPanel jp = new JPanel(new BorderLayout());
      jp.add(new JScrollPane(jt), BorderLayout.CENTER);
      m_jp.add(jp);
      // group table
      jt = new JTree(modelGroup);
      jp = new JPanel(new BorderLayout());
      jp.add(new JScrollPane(jt), BorderLayout.CENTER);
      m_jp.add(jp);
   }
 
   /**
    * clears both trees and fills the user tree with the
    * personal and effective properties of the user
    * @param user the user for which info should be displayed
    * can be null if wanted (means no user is selected)
    */
   public void fillForm(final IUser user) {
      // Both trees are cleared so that group properties never stay on screen next to another user.
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)modelGroup.getRoot();
      root.removeAllChildren();
      root = (DefaultMutableTreeNode)modelUser.getRoot();
      root.removeAllChildren();
      
      // A null user leaves both trees empty after the reload.
      if (user != null) {
         // user table
         Map properties = user.getPersonalProperties();
         final DefaultMutableTreeNode nodeProperties = new DefaultMutableTreeNode("perso");
         root.add(nodeProperties);
         Iterator it = properties.entrySet().iterator();
         while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            // Each property becomes a key node with a single child holding its value, so keys show
            // one level above their values.
            final DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry.getKey());
            nodeProperties.add(node);
            node.add(new DefaultMutableTreeNode(entry.getValue()));
         }
         // Effective properties go under a separate branch and may repeat keys already shown under
         // the personal branch.
         properties = user.getEffectiveProperties();
         final DefaultMutableTreeNode nodePropertiesEff = new DefaultMutableTreeNode("effective");
         root.add(nodePropertiesEff);
         it = properties.entrySet().iterator();
         while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            final DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry.getKey());
            nodePropertiesEff.add(node);
            node.add(new DefaultMutableTreeNode(entry.getValue()));
         }
      }
      
      // Both models are reloaded because their roots were changed directly; without this the trees
      // would keep showing the old nodes.
      modelUser.reload();
      modelGroup.reload();
   }
   
   /**
    * clears both trees and fills the group tree with the
    * properties of the user group
    * @param ug the user-group for which info should be displayed
    * can be null if wanted (means no usergroup is selected)
    */
   public void fillForm(final IUserGroup ug) {
      
      // The user tree is cleared too, so only the selected group's properties remain visible.
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)modelUser.getRoot();
      root.removeAllChildren();
      root = (DefaultMutableTreeNode)modelGroup.getRoot();
      root.removeAllChildren();

      // group table
      if (ug != null) {
         // Group properties are added straight under the root, with no separate branch as in the
         // user tree.
         Map properties = ug.getProperties();
         Iterator it = properties.entrySet().iterator();
         while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            final DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry.getKey());
            root.add(node);
            node.add(new DefaultMutableTreeNode(entry.getValue()));
         }
      }
      
      // Reloading is needed after the direct root edits for the trees to show the new content.
      modelUser.reload();
      modelGroup.reload();
   }

   /**
    * method not used for the moment
    *
    */
   public boolean checkData() {
      // Always true, since nothing on this tab can be edited.
      return true;
   }
   
   /**
    * method not used because properties non editable in this tab
    * @param u the user
    * @return the given user
    * @throws Exception never
    */
   public IUser update(final IUser u) throws Exception {
      return u;
   }
   
   /**
    * method not used because properties non editable in this tab
    * @param ug the user group
    * @return the given user group
    * @throws Exception never
    */
   public IUserGroup update(final IUserGroup ug) throws Exception {
      return ug;
   }

   /**
    * method not used because properties non editable in this tab
    * @param strFieldName the name
    * @return the given name
    * @throws Exception never
    */
   public String update(final String strFieldName) throws Exception {
      return strFieldName;
   }

   /**
    * method not used because properties non editable in this tab
    * @param userId
    * @throws Exception
    */
   public void deleteUser(final Integer userId) throws Exception {
   }

   /**
    * method not used because properties non editable in this tab
    * @param userGroupId
    * @throws Exception
    */
   public void deleteUserGroup(final Integer userGroupId) throws Exception {
   }

   /**
    * returns the type of the potential subpanel
    * so other elements can decide if they have to connect their events to this panel
    *
    * @return the submoduletype
    */
   public int getSubModuleType() {
      // Submodule type 3 marks this as the properties tab, unlike the user permissions tab, which
      // returns 1.
      return 3;
   }

   /* --- methods for the ITAB themselves --- */

   /**
    * not used by this tab
    *
    * @param lastSelectedUser id of user or ug selected in list
    * @param table the name of the table that has an item selected
    */
   public void fillForm(final String lastSelectedUser, final String table) {
   }

   /**
    * method currently not used
    * @param moduleAdmin
    */
   public void init(final ModuleApplet moduleAdmin) {
   }
   
   /**
    * returns the name of the tab
    */
   public String getTabLabel() { 
      return getLabel();
   }
   
   /**
    * returns the maximum  admin right which is allowed for the tab
    */
   public int getMaximunAccessRight() {
      // The highest right that applies to this tab is 1, so at most that level is offered here.
      return 1;
   }
   
   /**
    * inits the tab
    * @param moduleAdmin the (eventually) parent module
    * @param admForm a pointer to the admin frame for direct access
    * @param iStyle the style of the tab
    */
   public final void init(final ModuleApplet moduleAdmin, final IFramePanel admForm, final int iStyle) {
      // Declared final so every subclass builds its UI through initUI.
      initUI(moduleAdmin, admForm, iStyle);
   }
   
   public  JComponent getComponent() {
      // Returns null if init has not run yet.
      return m_jp; 
   }
}
