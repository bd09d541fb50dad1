/*
 * A check-tree node that also carries an inherited flag, a separate enabled flag and the names of
 * the groups it was inherited from. Setting the inherited flag calls notifyStateChanged, so it is
 * signalled like a check change. The ancestor names sit in a TreeSet, so duplicates collapse and
 * they come back sorted.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class InheritedCheckNode extends CheckNode {

  private boolean _inherited = false;
  private boolean _enabled = false;
  private Set< String > m_setAncestors = new TreeSet< String >( );

  public InheritedCheckNode( Object o , boolean b ) {
    super( o , b );
  }

  public void setInherited( boolean b ) {
    _inherited = b;
    this.notifyStateChanged( );
  }

  public boolean isInherited( ) {
    return _inherited;
  }

  public void addAncestor( String strGroup ) {
    m_setAncestors.add( strGroup );
  }

  public List< String > getAncestors( ) {
    // Returns a new list on each call, so callers can change it without touching the node's set.
    return new LinkedList< String >( m_setAncestors );
  }

  public void clearAncestors( ) {
    m_setAncestors.clear( );
  }

  /**
   * @return the _enabled
   */
  public boolean isEnabled( ) {
    return _enabled;
  }

  /**
   * @param enabled
   *          the _enabled to set
   */
  public void setEnabled( boolean enabled ) {
    _enabled = enabled;
  }

}
