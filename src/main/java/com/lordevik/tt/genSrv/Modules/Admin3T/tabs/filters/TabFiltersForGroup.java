/*
 * A filter tab for user groups that limits editing by access rights. Its legend shows only the
 * three basic check states, with texts from a group bundle chained onto the base legend bundle.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.filters;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.LegendPanelBase;

import javax.swing.JPanel;

public class TabFiltersForGroup extends TabFilters {

  public TabFiltersForGroup () {
    super();
  }

  protected void enableTreeWithAccess (CheckedTree checkedTree) {
    // Editable if the module grants right 6, or grants right 4 while this tab grants right 2;
    // otherwise the tree is disabled.
    if (m_moduleAdmin.checkAccessFor (6) ||
           (m_moduleAdmin.checkAccessFor( 4 )
               && checkAccessFor( 2 ) ) ) {
      checkedTree.setEnabled( true );
    }
    else {
      checkedTree.setEnabled( false );
    }
  }

  public int getSubModuleType () { return 2; }
  
  protected JPanel buildTreeLegendPanel ( ) {
    return new LegendPanelBase ( ) {
      protected TranslatableBundle buildBundle ( ) {
        return new TranslatableBundle ( super.buildBundle ( ), TabFiltersForGroup.class );
      }
    };
  }
  
}
