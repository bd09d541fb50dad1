package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

/**
 * tab that display the modules permissions for a user
 * display the permissions of user groups, and user personal permissions which
 * are completed by permissions from user groups.
 *
 */

public class TabModulesForUser extends AbstractTabModules {

    /**
     * must be overridden if another Panel is needed
     */
    protected JPanel buildTreeLegendPanel() {
        // Each call builds a new legend panel; the user tab adds the inherited row on top of the
        // group legend.
        return new UserLegendPanel();
    }

    /**
     * enables the tree depending on the right which is allowed for the
     * current tab
     *
     * @param ckTree the tree for which adjustments should be done
     */
    protected void enableTreeWithAccess(CheckedTree ckTree) {
        // in the user table we enable the tree if we have at least 
        // 1 way write onto the permissions.
        int[] rights = {3, 6};
        // The tree is enabled if the current user holds either of these two access rights; holding
        // only one is enough.
        m_moduleAdmin.enableWithAnyAccess(ckTree, rights);
    }

    /**
     * Identifies this tab as the user variant so other panels can decide whether to connect their
     * events to it.
     */
    public int getSubModuleType() {
        return 1;
    }

    /**
     * responds true if modules displayed in this tab can
     * inherit their permissions from external sources (here from user groups)
     */
    protected boolean useInherited() {
        // Turns on inherited marking, which selectInheritedNodes relies on to show group
        // permissions inside the user tree.
        return true;
    }

    /**
     * is called from super.fillform
     * sets the changed state depending on the style
     * and selects the personal permissions of the user
     *
     * @param user the user to be displayed
     */
    protected void implFillForm(IUser user) {
        // only a user being created (style 3) is marked as changed
        if (getStyle() == 3) {
            // Style 3 marks the form as changed right away, so a user being created counts as
            // modified before any edit.
            setChanged(true);
        }
        else {
            setChanged(false);
        }
        // A null user only resets the changed state; no personal permissions are selected.
        if (user != null) {
            // get the personal permissions to select them
            selectPersonalPermissions(user.getPersonalPermissions());
        }
    }

    /**
     * for the given user group the permissions are
     * retrieved and the tree is adjusted in the right manner (inherited rights
     * and ancestors)
     *
     * @param ug the user group which belongings should be adjusted to the tree
     */
    protected void selectInheritedNodes(IUserGroup ug) {
        // get all permissions for this usergroup
        Collection permissions = ug.getPermissions();
        // iterate over all permissions 
        Iterator currIt = permissions.iterator();
        while (currIt.hasNext()) {
            IModulePermissions currPerm = (IModulePermissions) currIt.next();
            // get the modulename
            IModuleDescriptor modDesc = currPerm.getModule();
            // Modules are matched by their name in the default locale, so the tree nodes must be
            // labelled in that same locale or no node is found.
            String moduleName = modDesc.getModuleName(Locale.getDefault());
            // find it's matching  checknode
            CheckNodeModule cnMod = getCheckNodeModule(moduleName);
            // Permissions for modules with no node in the tree are skipped without any error.
            if (cnMod != null) {
                // got module, get its child mras
                boolean modInherit = false;
                int childCount = cnMod.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    TreeNode child = cnMod.getChildAt(j);
                    // Only role-access children are checked; other child node types are ignored.
                    if (child instanceof CheckNodeMRA) {
                        //type ok
                        CheckNodeMRA cnMra = (CheckNodeMRA) child;
                        ModuleRoleAccess mra = (ModuleRoleAccess) cnMra.getUserObject();
                        // Every granted access is marked inherited and records this group as an
                        // ancestor, so a node reached through several groups lists each of them.
                        if (currPerm.isPermissionGranted(mra.getAccess())) {
                            // in this case the right is always inherited !
                            cnMra.setInherited(true);
                            cnMra.addAncestor(ug.getName());
                            modInherit = true;
                        }
                    }
                }
                // The module and the root are flagged only when at least one of their access
                // children was granted, so a group with no matching rights leaves them unmarked.
                if (modInherit) {
                    cnMod.setInherited(true);
                    // set also the root/ug as inherited
                    ((CheckNodeRoot) getCheckNodeRoot()).setInherited(true);
                    // If the same group is applied twice, the name is added again unless
                    // addAncestor ignores duplicates.
                    cnMod.addAncestor(ug.getName());
                    ((CheckNodeRoot) getCheckNodeRoot()).addAncestor(ug.getName());
                }
            }
        }
    }
}
