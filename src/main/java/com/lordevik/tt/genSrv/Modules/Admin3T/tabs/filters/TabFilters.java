/*
 * Builds and edits the filter-assignment tab for a user or group. It is a check tree whose
 * branches are the filter-editor submodules and whose leaves are the filters visible to the
 * current user. initVisibleFilters fills the tree and a map from each provider to its leaf.
 * implFillForm checks the leaves held in the edited object's "fdpList", and update writes the
 * checked leaves back into that list. One CheckTreeRenderer asks each node for its renderer, so
 * every node in the tree must be one of the BaseFdpCheckNode kinds declared here.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.filters;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin3T.AdminIcons;
import com.lordevik.tt.genSrv.Modules.Admin3T.IFilterEditor;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTabWithTree;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.InheritedCheckNode;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public abstract class TabFilters extends AbstractTabWithTree {

  private final static String I18N_OTHER = "otherFilters";
  private JPanel              m_panel;
  private CardLayout          m_cardLayout;
  /**
   * Card names for m_panel. The tree card is added first, so CardLayout shows it until another
   * card is selected.
   */
  private final static String LAYOUT_EMPTY = "0";
  private final static String LAYOUT_TREE  = "1";
  
  /**
   * Keyed by provider, so lookups rely on that class's equals and hashCode; replaced on every
   * rebuild.
   */
  private Map m_mapFdpToNode; 

  /**
   * Returns null for a provider that has no leaf in the current tree.
   */
  protected InheritedCheckNode getNodeForFdp (GenericFilterDataProvider fdp) {
    return (InheritedCheckNode) m_mapFdpToNode.get( fdp );
  }
  
  /**
   * The root must be a RootCheckNode so that CheckTreeRenderer can cast it and pick the root
   * renderer.
   */
  protected CheckNode buildCheckNodeRoot( ) {
    String root = getMessage( "treeRootName" );
    return new RootCheckNode (root, false);
  }

  /**
   * Messages come from a bundle for the concrete subclass, with the TabFilters bundle set as its
   * parent.
   */
  protected TranslatableBundle buildBundle( Locale locale ) {
    TranslatableBundle bundle = new TranslatableBundle( this.getClass( ), locale );
    bundle.setParent( new TranslatableBundle( TabFilters.class, locale ) );
    return bundle;
  }

  protected Component implGetTabContent( Component jpTree, 
                                         ModuleApplet moduleAdmin,
                                         IFramePanel framePanel, 
                                         int iStyle ) {

    m_cardLayout = new CardLayout( );
    m_panel = new JPanel( m_cardLayout );

    JLabel label = getMessageBundle().translate( new JLabel( "emptyFilter", JLabel.CENTER ) );
    Font f = label.getFont( );

    f = f.deriveFont( Font.BOLD+Font.ITALIC, AffineTransform.getScaleInstance( 1.5, 2.0 ) );
    label.setFont( f );
    label.setForeground( new Color( 0x5c, 0xac, 0xfe ) );
    label.setBorder( BorderFactory.createEtchedBorder( ) );

    m_panel.add( jpTree, LAYOUT_TREE );
    m_panel.add( label, LAYOUT_EMPTY );

    // Runs before the panel is returned, so the tree is already filled when the tab is first
    // shown.
    initVisibleFilters();

    return m_panel;
  }

  private void initVisibleFilters( ) {
    // Clearing the root and replacing the map lets this method rebuild the tree any number of
    // times.
    getCheckNodeRoot().removeAllChildren();
    m_mapFdpToNode = new HashMap( );

    Collection subModules = m_moduleAdmin.getSubModules();

    List lEditors = new LinkedList( );
    // Only submodules implementing IFilterEditor become branches; other submodules are ignored.
    for( Iterator it = subModules.iterator(); it.hasNext(); ) {
      Object aSubModule = it.next();
      if( aSubModule instanceof IFilterEditor ) {
        CheckNode node = new EditorCheckNode( ( IFilterEditor ) aSubModule, false );
        lEditors.add( node );
      }
    }

    // Orders nodes by the string form of their user objects: the editor's toString for branches,
    // the repository name for leaves.
    Comparator nodeComp = new Comparator() {
      public int compare( Object o1, Object o2 ) {
        CheckNode node1 = (CheckNode) o1;
        CheckNode node2 = (CheckNode) o2;

        return node1.getUserObject( ).toString( ).compareTo( node2.getUserObject( ).toString( ) );
      }
    };

    List others = new LinkedList();
    MultiHashMap mhmapEditorNodeToChildren = new MultiHashMap();

    // A null collection yields no filter leaves; null entries are skipped.
    Collection currentUserFilters = m_moduleAdmin.getFiltersForCurrentUser();
    if( currentUserFilters != null ) {
      for( Iterator it = currentUserFilters.iterator(); it.hasNext(); ) {
        GenericFilterDataProvider fdp = (GenericFilterDataProvider) it.next();
        if( fdp != null ) {

          // The leaf is mapped before it is placed, so selection also reaches leaves that no
          // editor accepts.
          FdpCheckNode node = new FdpCheckNode( fdp, false );
          m_mapFdpToNode.put( fdp, node );
          
          boolean accepted = false;
          // Every editor is asked, and the same leaf object is queued under each editor that
          // accepts it.
          for( Iterator itEd = lEditors.iterator(); itEd.hasNext(); ) {
            EditorCheckNode edNode = (EditorCheckNode) itEd.next();

            if( edNode.getFilterEditor().accepts( fdp ) ) {
              mhmapEditorNodeToChildren.put( edNode, node );
              accepted = true;
            }
          }
          if( !accepted ) {
            others.add( node );
          }
        }
      }
    }

    Collections.sort( lEditors, nodeComp );

    List children = new LinkedList();
    for( Iterator it = lEditors.iterator(); it.hasNext(); ) {
      children.clear();
      EditorCheckNode node = (EditorCheckNode) it.next();

      Collection col = mhmapEditorNodeToChildren.getCollection( node );
      // Editors that accepted no filter are left out of the tree.
      if( col != null && !col.isEmpty() ) {
        children.addAll( col );

        Collections.sort( children, nodeComp );

        for( Iterator itchildren = children.iterator(); itchildren.hasNext(); ) {
          CheckNode child = (CheckNode) itchildren.next();
          node.add( child );
        }

        getCheckNodeRoot().add( node );
      }
    }

    if( others.size() > 0 ) {
      CheckNode otherNode;
      // If no editor branch was added, leftover leaves hang directly under the root; otherwise
      // they go under an OtherCheckNode branch. updateCommon reads both shapes.
      if( getCheckNodeRoot().getChildCount() == 0 ) {
        otherNode = getCheckNodeRoot();
      }
      else {
        otherNode = new OtherCheckNode( );
        getCheckNodeRoot().add( otherNode );
      }


      Collections.sort( others, nodeComp );
      for( Iterator it = others.iterator(); it.hasNext(); ) {
        CheckNode n = (CheckNode) it.next();
        otherNode.add( n );
      }
    }

    getTreeModel().reload( );

    // With treeRootName "A" and emptyFilter "B", an empty tree gets the root text "A (B)".
    if( getCheckNodeRoot().getChildCount( ) == 0 ) {
      getCheckNodeRoot( ).setUserObject( getMessage( "treeRootName" ) + " (" + getMessage( "emptyFilter" ) + ")" );
    }
    else {
      getCheckNodeRoot( ).setUserObject( getMessage( "treeRootName" ) );
    }
  }

  protected void implFillForm( IUser user ) {
    implFillFormCommon( user );
  }

  protected void implFillForm( IUserGroup group ) {
    implFillFormCommon( group );
  }

  private void implFillFormCommon( IUserGroupCommon ugC ) {

    // style 3: creation
    if( getStyle( ) == 3 ) {
      setChanged( true );
    } 
    else {
      setChanged( false );
    }

    // The tree is rebuilt only when the number of current-user filters differs from the number of
    // mapped providers. Null or repeated providers in that collection keep the two counts apart,
    // so the tree is then rebuilt on every fill.
    if (m_moduleAdmin.getFiltersForCurrentUser().size() != m_mapFdpToNode.size( )) {
      initVisibleFilters();
    }
    
    if (ugC != null) {
      // A missing list selects nothing.
      FDPAssignList fdpList = (FDPAssignList) ugC.getProperty( "fdpList" );
      selectPersonalProperties (fdpList);
    }
    
  }

  /**
   * Checks the leaf of each given provider. Null entries and providers without a leaf are skipped,
   * and leaves not named keep their state.
   */
  protected void selectPersonalProperties( Collection properties ) {
    if( properties != null ) {
      for( Iterator it = properties.iterator(); it.hasNext(); ) {
        GenericFilterDataProvider fdp = (GenericFilterDataProvider) it.next();
        if( fdp != null ) {
          CheckNode node = (CheckNode) m_mapFdpToNode.get( fdp );
          if( node != null ) {
            node.updateState( 2, true, false );
          }
        }
      }
    }
  }

  public IUser update( IUser user )
      throws Exception {

    return (IUser) updateCommon( user );
  }

  public IUserGroup update( IUserGroup group )
      throws Exception {

    return (IUserGroup) updateCommon( group );
  }

  /**
   * Returns the object it was given, with its "fdpList" edited in place.
   */
  private IUserGroupCommon updateCommon( IUserGroupCommon ugC )
      throws Exception {

    // An untouched tab leaves the object as it is. Because setChanged(false) runs at the end, a
    // repeated call also returns here.
    if( !isChanged( ) ) {
      return ugC;
    }

    IUserAdministrator admin = m_moduleAdmin.getUserAdmin();
    FDPAssignList assignFilters = (FDPAssignList) ugC.getProperty( "fdpList" );
    // A missing list is created and stored on the object before any filter is added.
    if( assignFilters == null ) {
      assignFilters = new FDPAssignList( );
      ugC.putProperty( "fdpList", assignFilters );
    }

    GenericFilterDataProvider fdp;

    int nbChild = getCheckNodeRoot().getChildCount();
    // Reads branch nodes under the root, then the filter nodes under each. Filter nodes that hang
    // directly under the root are read as they are.
    for( int i = 0; i < nbChild; i++ ) {
      CheckNode edNode = (CheckNode) getCheckNodeRoot().getChildAt( i );
      // A leaf directly under the root (no editor branch present) counts as a one-child branch
      // whose only child is itself, so j stays 0 and the cast uses edNode.
      boolean direct = edNode instanceof FdpCheckNode;
      int nbChildEd = direct ? 1 : edNode.getChildCount( );
      for( int j = 0; j < nbChildEd; j++ ) {
        FdpCheckNode node = (FdpCheckNode) ( direct ? edNode : edNode.getChildAt( j ) );
        // The leaf's user object is the repository name, which the administrator maps back to a
        // provider. An unknown name gives null, and that leaf changes nothing.
        fdp = admin.getFilterDataProvider( node.getUserObject().toString() );

        // state 2: checked
        if( node.getCurrentState() == 2 ) {
          if( fdp != null && !assignFilters.contains( fdp ) ) {
            assignFilters.add( fdp );
          }
        }
        else {
          if( fdp != null ) {
            assignFilters.remove( fdp );
          }
        }
      }
    }

    setChanged( false );
    return ugC;
  }

  public boolean checkData( ) {
    return true;
  }

  public String update( String strName ) throws Exception {
    return strName;
  }

  public void deleteUser( Integer iUserID )
      throws Exception {
    // do nothing
  }

  public void deleteUserGroup( Integer iUserID )
      throws Exception {
    // do nothing
  }

  /**
   * The single renderer on the tree. It casts each value to BaseFdpCheckNode and lets the node
   * pick from the shared manager, so the handle overload follows the node's own class.
   */
  private static class CheckTreeRenderer implements TreeCellRenderer {

    private TreeRendererManager _manager;

    public CheckTreeRenderer( TreeRendererManager mgr ) {
      _manager = mgr;
    }

    public Component getTreeCellRendererComponent( JTree tree,
                                                   Object value, 
                                                   boolean isSelected, 
                                                   boolean expanded,
                                                   boolean leaf, 
                                                   int row, 
                                                   boolean hasFocus ) {
      BaseFdpCheckNode node = (BaseFdpCheckNode) value;
      CheckRenderer rdr = node.getRenderer( _manager );

      return rdr.getTreeCellRendererComponent( tree, value, isSelected, expanded, leaf,
          row, hasFocus );

    }
  }

  /**
   * Holds one renderer of each kind, shared by all nodes. Editor and "other" branches use the bold
   * renderer, the root uses the root renderer, and leaves use FilterNodeRenderer.
   */
  private class TreeRendererManager {

    private CheckRenderer _boldRenderer;
    private CheckRenderer _rootRenderer;
    private CheckRenderer _leafRdr;

    public TreeRendererManager() {
      _boldRenderer = new BoldRenderer( );
      _rootRenderer = new RootRenderer( getMessageBundle() );
      _leafRdr = new FilterNodeRenderer( );
    }

    public CheckRenderer handle( EditorCheckNode node ) {
      return _boldRenderer;
    }

    public CheckRenderer handle( FdpCheckNode node ) {
      return _leafRdr;
    }

    public CheckRenderer handle( RootCheckNode node ) {
      return _rootRenderer;
    }

    public CheckRenderer handle( OtherCheckNode node ) {
      return _boldRenderer;
    }
  }

  /**
   * Branch style: the same branch icon whether open or closed, with a bold label.
   */
  private class BoldRenderer extends FilterNodeRenderer {

    public BoldRenderer() {
      super.setOpenIcon( AdminIcons.g_iconBranch );
      super.setClosedIcon( AdminIcons.g_iconBranch );

      setLabelFont( m_label.getFont( ).deriveFont( Font.BOLD ) );
    }

  }

  /**
   * Within this class this name means this inner renderer. Both texts are computed once at
   * construction, and the text shown depends only on whether the root has children, not on its
   * user object.
   */
  private class RootRenderer extends BoldRenderer {

    private String _msgEmpty;
    private String _msgNotEmpty;

    public RootRenderer( TranslatableBundle bundle ) {

      super( );

      _msgNotEmpty = bundle.getMessage( "treeRootName" );
      _msgEmpty = _msgNotEmpty + " (" + bundle.getMessage( "emptyFilter" ) + ")";

    }

    protected String getDisplayText( JTree tree, 
                                     Object value,
                                     boolean isSelected,
                                     boolean expanded,
                                     boolean leaf,
                                     int row,
                                     boolean hasFocus ) {

      if( ((RootCheckNode) value).getChildCount( ) == 0 ) {
        return _msgEmpty;
      }
      else {
        return _msgNotEmpty;
      }

    }

  }

  protected TreeCellRenderer buildTreeRenderer( ) {
    return new CheckTreeRenderer( new TreeRendererManager( ) );
  }

  /**
   * Each subclass answers getRenderer with mgr.handle(this), so overload resolution picks the
   * renderer for its type.
   */
  private abstract class BaseFdpCheckNode extends InheritedCheckNode {

    public BaseFdpCheckNode( Object obj, boolean bool ) {
      super( obj, bool );
    }

    public abstract CheckRenderer getRenderer( TreeRendererManager mgr );

  }

  private class RootCheckNode extends BaseFdpCheckNode {

    public RootCheckNode( Object obj, boolean bool ) {
      super( obj, bool );
    }

    public CheckRenderer getRenderer( TreeRendererManager mgr ) {
      return mgr.handle( this );
    }
  }

  private class EditorCheckNode extends BaseFdpCheckNode {

    private IFilterEditor _ed;

    public EditorCheckNode( IFilterEditor ed, boolean bool ) {
      // The editor's string form becomes the user object, used both for display and for sorting.
      super( ed.toString(), bool );
      _ed = ed;
    }

    public IFilterEditor getFilterEditor() {
      return _ed;
    }

    public CheckRenderer getRenderer( TreeRendererManager mgr ) {
      return mgr.handle( this );
    }
  }

  private class FdpCheckNode extends BaseFdpCheckNode {

    private GenericFilterDataProvider _fdp;

    public FdpCheckNode( GenericFilterDataProvider fdp, boolean bool ) {
      // The repository name is the user object; updateCommon turns it back into a provider by
      // name.
      super( fdp.getRepositoryName( ), bool );
      _fdp = fdp;
    }

    public GenericFilterDataProvider getFdp() {
      return _fdp;
    }

    public CheckRenderer getRenderer( TreeRendererManager mgr ) {
      return mgr.handle( this );
    }
  }

  private class OtherCheckNode extends BaseFdpCheckNode {

    public OtherCheckNode( ) {
      super( getMessage( I18N_OTHER ), false );
    }

    public CheckRenderer getRenderer( TreeRendererManager mgr ) {
      return mgr.handle( this );
    }
  }

  public int getMaximunAccessRight () { return 2; }

}
