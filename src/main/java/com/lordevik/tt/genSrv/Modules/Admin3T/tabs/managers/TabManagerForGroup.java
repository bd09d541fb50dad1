/*
 * Manager tab for user groups. It reports sub-module type 2 and enables the tree only with module
 * access 6, or with module access 4 plus tab access 2.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.managers;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;

public class TabManagerForGroup extends TabManager {

  @Override
  public int getSubModuleType() {
    return 2;
  }

  @Override
  protected void enableTreeWithAccess(CheckedTree checkedTree) {
    if (m_moduleAdmin.checkAccessFor(6)
        || (m_moduleAdmin.checkAccessFor(4)
            && checkAccessFor(2))) {
      checkedTree.setEnabled(true);
    } else {
      checkedTree.setEnabled(false);
    }
    
  }
}
