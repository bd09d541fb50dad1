/*
 * A filter tab for single users that marks filters coming from the user's groups as inherited. Its
 * legend adds the two inherited-state entries. selectInheritedNodes flags each leaf whose provider
 * appears in a group's "fdpList" and records that group's name on the leaf.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.filters;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.InheritedCheckNode;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.LegendPanelBase;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import java.util.Iterator;

import javax.swing.JPanel;

public class TabFiltersForUser extends TabFilters {

  public TabFiltersForUser () {
    super();
  }

  protected void enableTreeWithAccess (CheckedTree checkedTree) {
    // The rule matches the group tab's, except that the module must grant right 3 instead of 4.
    if (m_moduleAdmin.checkAccessFor (6) ||
        ( m_moduleAdmin.checkAccessFor( 3 )
            && checkAccessFor( 2 ) ) ) {
      checkedTree.setEnabled( true );
    }
    else {
      checkedTree.setEnabled( false );
    }
  }

  public int getSubModuleType () { return 1; }

  protected JPanel buildTreeLegendPanel ( ) {
    // The legend uses its own bundle chained to the base one, and useInherited returns true so the
    // inherited entries are shown.
    return new LegendPanelBase ( ) {
      protected TranslatableBundle buildBundle ( ) {
        return new TranslatableBundle ( super.buildBundle ( ), TabFiltersForUser.class );
      }
      protected boolean useInherited( ) {
        return true;
      }
    };
  }
  
  protected boolean useInherited( ) {
    return true;
  }

  protected void selectInheritedNodes( IUserGroup group ) {

    FDPAssignList list = (FDPAssignList ) group.getProperty( "fdpList" );
    
    if (list == null) {
      return;
    }
    Iterator it = list.iterator( );
    while (it.hasNext( )) {
      GenericFilterDataProvider fdp = (GenericFilterDataProvider) it.next( );
      if (fdp != null) {
        // Providers with no leaf are ignored. A filter held by several groups collects every group
        // name, each once.
        InheritedCheckNode node = getNodeForFdp( fdp );
        if (node != null) {
          node.setInherited( true );
          node.addAncestor( group.getName( ) );
        }
      }
    }
    
  }
  
}
