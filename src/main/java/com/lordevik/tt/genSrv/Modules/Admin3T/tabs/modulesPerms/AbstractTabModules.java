/*
 * Builds the permissions tab: a checkbox tree of modules and their permissions, with each module's
 * help shown beside it, and writes the checked permissions back to a user or group.
 * implGetTabContent registers the selection listener and fills the tree through
 * initPermissionsAvailable, which builds module nodes (parents first, sorted by name) and
 * permission leaves. Subclasses check leaves from existing permissions through
 * selectPersonalPermissions, and update rewrites the edited object's permissions for every module
 * shown. Rendering goes through CheckTreeRenderer, where each node asks TreeRendererManager for
 * the renderer of its own kind. Maps keyed by localized module name tie these steps together.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTabWithTree;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

public abstract class AbstractTabModules extends AbstractTabWithTree
{
    /*
     * Message bundle keys.
     */
    private static final String I18N_URL_NO_HELP = "urlNoHelp";
    private static final String I18N_URL_HELP_FIRST_PAGE = "urlHelpFirstPage";
    private static final String I18N_HELP_PANEL_TITLE = "helpPanelTitle";

    /**
     * Shows help for the module of the newly selected node. Permission leaves carry their module's
     * name and the root carries none, so selecting the root leaves the help pane unchanged.
     */
    private class MyTreeSelectionListener implements TreeSelectionListener
    {
        @Override
        public void valueChanged( TreeSelectionEvent _tse )
        {
            // The cast assumes every tree node is an AbstractModuleCheckNode; a null result means
            // the selection was cleared.
            AbstractModuleCheckNode node = (AbstractModuleCheckNode)getTree().getLastSelectedPathComponent();
            if( node == null )
            {
                return;
            }
            String module = node.getModuleName();
            if( module == null )
            {
                return;
            }
            displayHelpForModule( module );
        }
    }

    /**
     * Every permission leaf created by buildPermissionsAvailbleForModule, in creation order.
     */
    private List m_lCheckNodesMra = new LinkedList();

    /**
     * One ModuleRoleAccess is put here for each permission leaf, keyed by localized module name.
     */
    private MultiHashMap m_mhmapModuleToMra = new MultiHashMap();

    /**
     * Maps a localized module name to its module node. It prevents duplicate module nodes and
     * decides which modules update may rewrite.
     */
    private Map m_mapModuleToCheckNode = new HashMap();
    /**
     * Caches the help URL resolved for each module, including the default fallback, so each
     * module's bundle is queried only once.
     */
    private Map m_mapModuleToUrlHelp = new HashMap();
    private URL m_defaultHelpURL;

    /**
     * Created in createHelpPanel. changeUrlInEditor dereferences it, so help cannot be shown
     * before that panel exists.
     */
    private JEditorPane m_helpEditorPane;


    @Override
    protected TranslatableBundle buildBundle( Locale locale )
    {
        return new TranslatableBundle( super.buildBundle( locale ), AbstractTabModules.class, locale );
    }

    @Override
    public Component implGetTabContent( Component cCustomAttributes, ModuleApplet moduleAdmin, IFramePanel tab, int iStyle ) {
        // The listener and the nodes are in place before the superclass builds the tab content
        // around the tree.
        getTree().addTreeSelectionListener( new MyTreeSelectionListener() );
        initPermissionsAvailable();
        return ( super.implGetTabContent( cCustomAttributes, moduleAdmin, tab, iStyle ) );
    }

    @Override
    protected JPanel createHelpPanel()
    {
        JPanel helpPanel = new JPanel( new BorderLayout() );
        Border border = BorderFactory.createTitledBorder( getMessage( I18N_HELP_PANEL_TITLE ) );
        helpPanel.setBorder( border );

        // Create an edit pane showing the help file
        m_helpEditorPane = new JEditorPane();
        m_helpEditorPane.setEditable( false );
        // Used for modules whose bundle has no urlAdminHelp resource.
        m_defaultHelpURL = getMessageBundle().getResource( I18N_URL_NO_HELP );
        URL startUrl = getMessageBundle().getResource( I18N_URL_HELP_FIRST_PAGE );
        changeUrlInEditor( startUrl );

        // Put the help editor pane in a scroller.
        JScrollPane scroller = new JScrollPane();
        JViewport vp = scroller.getViewport();
        vp.add( m_helpEditorPane );
        scroller.setPreferredSize( new Dimension( 250, 300 ) );
        scroller.setMinimumSize( new Dimension( 30, 300 ) );
        helpPanel.add( scroller, BorderLayout.CENTER );

        return ( helpPanel );
    }

    private void initPermissionsAvailable()
    {
        try
        {
            IUserAdministrator admin = m_moduleAdmin.getUserAdmin();
            IModuleDescriptor tempModuleDesc;
            IModulePermissions tempModulePermissions;
            // When checkAccessFor(6) passes, every module known to the administrator service is
            // listed with all its defined permissions (null filter). Otherwise only the current
            // user's effective modules are listed, each limited to the permissions that user
            // holds.
            if( m_moduleAdmin.checkAccessFor( 6 ) )
            {
                Iterator iterModules = admin.getModules().iterator();
                while( iterModules.hasNext() )
                {
                    tempModuleDesc = ( IModuleDescriptor ) iterModules.next();
                    buildPermissionsAvailbleForModule( tempModuleDesc, null );
                }
            }
            else
            {
                // Display only permissions I can affect.
                Iterator iterAvailableModules =
                        m_moduleAdmin.getCurrentUser().getEffectivePermissions().iterator();
                while( iterAvailableModules.hasNext() )
                {
                    tempModulePermissions = ( IModulePermissions ) iterAvailableModules.next();
                    tempModuleDesc = tempModulePermissions.getModule();
                    buildPermissionsAvailbleForModule( tempModuleDesc, tempModulePermissions );
                }
            }
        }
        catch( Exception e )
        {
            ApplicationContext.handleException( e );
        }
    }

    /**
     * Returns the node for a module. On first request it creates the node and, recursively, its
     * ancestors, so a child module always hangs under its parent's node.
     */
    private CheckNodeModule buildCheckNodeModule( IModuleDescriptor tempModuleDesc )
    {
        String moduleName = tempModuleDesc.getModuleName( Locale.getDefault() );
        // Two descriptors with the same localized name share one node: the first one built.
        CheckNodeModule cnMod = (CheckNodeModule)m_mapModuleToCheckNode.get( moduleName );
        if( cnMod == null )
        {
            cnMod = new CheckNodeModule( tempModuleDesc, moduleName );
            m_mapModuleToCheckNode.put( moduleName, cnMod );

            // Insert into correct position
            CheckNode nodeParent;
            IModuleDescriptor parentModule = tempModuleDesc.getParent();
            if( parentModule != null )
            {
                nodeParent = buildCheckNodeModule( parentModule );
            }
            else
            {
                nodeParent = getCheckNodeRoot();
            }
            // Finds the first module sibling whose name sorts after this one; permission leaves
            // are skipped but still counted. Example: with children [leaf, Billing, Sales] and a
            // new Reports, Billing < Reports and Sales > Reports, so the insert lands at index 2.
            // If no sibling name is larger, ichild ends equal to cc and the node is appended.
            int ichild;
            int cc = nodeParent.getChildCount();
            for( ichild = 0; ichild < cc; ++ichild )
            {
                CheckNode child = (CheckNode)nodeParent.getChildAt( ichild );
                if( child instanceof CheckNodeModule )
                {
                    String childModuleName = (String)child.getUserObject();
                    if( childModuleName.compareTo( moduleName ) > 0 )
                    {
                        break;
                    }
                }
            }
            nodeParent.insert( cnMod, ichild );
            return cnMod;

        }
        return cnMod;
    }

    /**
     * Adds one unchecked leaf per defined permission, or only the granted ones when modulePerms is
     * given.
     */
    private void buildPermissionsAvailbleForModule( IModuleDescriptor tempModuleDesc, IModulePermissions modulePerms )
    {
        CheckNodeModule cnMod = buildCheckNodeModule( tempModuleDesc );
        String moduleName = tempModuleDesc.getModuleName( Locale.getDefault() );

        int[] accessPermissions = tempModuleDesc.getDefinedPermissions();
        // Leaves go in at indexes 0, 1, 2… so they come before any child modules already attached.
        // For example, defined {1,2,4} with 1 and 4 granted yields two leaves, at 0 and 1, in that
        // order.
        int ichild = 0;
        ModuleRoleAccess mra;
        CheckNodeMRA child;
        for( int i = 0, permissionsLength = accessPermissions.length; i < permissionsLength; i++ )
        {
            if( modulePerms == null ||
                    modulePerms.isPermissionGranted( accessPermissions[ i ] ) )
            {
                // Add role node.
                mra = new ModuleRoleAccess( moduleName, tempModuleDesc.getId(),
                        tempModuleDesc.getPermissionName( accessPermissions[ i ], Locale.getDefault() ), accessPermissions[ i ] );
                m_mhmapModuleToMra.put( moduleName, mra );
                child = new CheckNodeMRA( mra, false );
                cnMod.insert( child, ichild++ );
                m_lCheckNodesMra.add( child );
            }
        }
    }

    /**
     * Relies on module being a key of m_mapModuleToCheckNode. This holds for names taken from tree
     * nodes, since both use the default-locale module name.
     */
    private void displayHelpForModule( String module )
    {
        URL url = (URL)m_mapModuleToUrlHelp.get( module );
        if( url == null )
        {
            TranslatableBundle bundle = ((CheckNodeModule) m_mapModuleToCheckNode.get(module)).getModuleDescriptor()
                    .getInstance().getMessageBundle();

            url = bundle.getResource( "urlAdminHelp" );
            if( url == null )
            {
                url = m_defaultHelpURL;
            }
            // The fallback is cached too, so a module without its own help is not looked up again.
            m_mapModuleToUrlHelp.put( module, url );
        }

        changeUrlInEditor( url );
    }

    private void changeUrlInEditor( URL url )
    {
        try
        {
            // Skips reloading when the pane already shows this URL.
            if( ( url != null ) && url.equals( m_helpEditorPane.getPage() ) )
            {
                return;
            }
            m_helpEditorPane.setPage( url );
        }
        catch( IOException _ioEx )
        {
            m_moduleAdmin.logEvent( _ioEx );
            ApplicationContext.handleException( new Exception( "CAN NOT LOAD URL: " + url ), 2 );
        }
    }

    /**
     * Returns null for modules not shown in this tree.
     */
    protected CheckNodeModule getCheckNodeModule( String moduleName )
    {
        return (CheckNodeModule)m_mapModuleToCheckNode.get( moduleName );
    }

    /**
     * Only sets the leaves whose access is granted; every other leaf keeps its current state.
     */
    protected void selectPersonalPermissions( Collection personalPermissions )
    {
        for( Iterator iter = personalPermissions.iterator(); iter.hasNext(); )
        {
            IModulePermissions perm = (IModulePermissions)iter.next();
            IModuleDescriptor modDesc = perm.getModule();
            String moduleName = modDesc.getModuleName( Locale.getDefault() );
            CheckNodeModule cnMod = (CheckNodeModule)m_mapModuleToCheckNode.get( moduleName );
            if( cnMod == null )
            {
                // Permission of a module, not visible for this user.
                continue;
            }
            // Only direct children are examined. Child module nodes fail the instanceof test and
            // are handled under their own permission set.
            for( int childCount = cnMod.getChildCount(), i = 0; i < childCount; ++i )
            {
                TreeNode child = cnMod.getChildAt( i );
                if( child instanceof CheckNodeMRA )
                {
                    CheckNodeMRA cnMra = (CheckNodeMRA)child;
                    ModuleRoleAccess mra = (ModuleRoleAccess)cnMra.getUserObject();
                    if( perm.isPermissionGranted( mra.getAccess() ) )
                    {
                        cnMra.updateState( 2, true, false );
                    }
                }
            }
        }
    }

    @Override
    public void deleteUserGroup( Integer iUserID ) throws Exception
    {
        IUserAdministrator admin = m_moduleAdmin.getUserAdmin();
        admin.deleteGroup( iUserID );
    }

    @Override
    public void deleteUser( Integer iUserID ) throws Exception {

        IUserAdministrator admin = m_moduleAdmin.getUserAdmin();
        admin.deleteUser( iUserID );

    }

    /**
     * Names are not edited on this tab, so the given name is returned unchanged.
     */
    @Override
    public String update( String strName ) throws Exception {
        return strName;
    }

    @Override
    public IUser update( IUser ugInitial ) throws Exception {
        // Users are rewritten from their personal permissions; groups, below, from their group
        // permissions.
        return (IUser)update( ugInitial, ugInitial.getPersonalPermissions() );
    }

    @Override
    public IUserGroup update( IUserGroup ugInitial ) throws Exception {
        return (IUserGroup)update( ugInitial, ugInitial.getPermissions() );
    }

    @SuppressWarnings( "unchecked" )
    private IUserGroupCommon update( IUserGroupCommon ug, Collection currentPermissions ) throws Exception {
        if( !isChanged() )
        {
            // Nothing was modified.
            return ug;
        }
        // It is possible that some group permissions were removed while
        // changing users permissions or that some user permissions were removed
        // while modifying group permissions. Remove all previous permissions of modules shown in the tree.
        Collection modules = new LinkedList( currentPermissions );
        for( Iterator it = modules.iterator(); it.hasNext(); )
        {
            // Every previous module shown in the tree is removed so that permissions unchecked in
            // the tree do not survive.
            IModuleDescriptor prevModule = ( (IModulePermissions)it.next() ).getModule();
            if( m_mapModuleToCheckNode.containsKey( prevModule.getModuleName( Locale.getDefault() ) ) )
            {
                ug.removeModule( prevModule );
            }
        }
        
        // Iterates in HashMap order, so modules are re-added in no set order. A module with no
        // checked leaf stays removed.
        for( Iterator itCN = m_mapModuleToCheckNode.values().iterator(); itCN.hasNext(); )
        {
            List lMra = new LinkedList();

            CheckNodeModule node = (CheckNodeModule)itCN.next();
            node.getFirstCheckedElements( lMra, ModuleRoleAccess.class );
            if( lMra.size() > 0 )
            {
                // This module contains at least one checked ModuleRoleAccess
                IModuleDescriptor modDes = node.getModuleDescriptor();
                IModulePermissions perms = ug.addModule( modDes );
                for( Iterator itMra = lMra.iterator(); itMra.hasNext(); )
                {
                    ModuleRoleAccess mra = (ModuleRoleAccess)itMra.next();
                    perms.addPermission( mra.getAccess() );
                    itMra.remove();
                }
            }
        }
        // Current tree node was processed.
        setChanged( false );

        return ug;
    }

    @Override
    public boolean checkData()
    {
        // No checks are needed before update; any set of checked leaves is accepted.
        return true;
    }

    /**
     * Check node renderer that delegates rendering calls to custom renderes
     * specific for differnent node types.
     */
    private static class CheckTreeRenderer implements TreeCellRenderer
    {
        private TreeRendererManager _manager;

        public CheckTreeRenderer( TreeRendererManager manager )
        {
            _manager = manager;
        }

        @Override
        public Component getTreeCellRendererComponent( JTree tree, Object value, boolean selected,
                                                       boolean expanded, boolean isLeaf, int row,
                                                       boolean hasFocus )
        {
            // Every tree node must be an AbstractModuleCheckNode. The node picks its renderer by
            // calling back into the manager.
            AbstractModuleCheckNode node = (AbstractModuleCheckNode)value;
            CheckRenderer rdr = node.getRenderer( _manager );
            return rdr.getTreeCellRendererComponent( tree, value, selected, expanded, isLeaf, row, hasFocus );
        }
    }

    /**
     * Overridable hooks, called when a TreeRendererManager is constructed. The returned instance
     * renders every node of that kind.
     */
    protected CheckRenderer getCheckNodeModuleRenderer()
    {
        return new DefaultCheckNodeModuleRenderer();
    }

    protected CheckRenderer getCheckNodeMraRenderer()
    {
        return new DefaultCheckNodeMraRenderer();
    }

    /**
     * Each node's getRenderer calls handle(this), so overload resolution on the node's own class
     * picks the renderer. It is an inner class so that its field initializers can call the tab's
     * overridable hooks.
     */
    public class TreeRendererManager
    {
        private CheckRenderer _rootRdr = new BaseCheckNodeRenderer();
        private CheckRenderer _moduleRdr = getCheckNodeModuleRenderer();
        private CheckRenderer _mraRdr = getCheckNodeMraRenderer();

        public CheckRenderer handle( CheckNodeModule node )
        {
            return _moduleRdr;
        }

        public CheckRenderer handle( CheckNodeMRA node )
        {
            return _mraRdr;
        }

        public CheckRenderer handle( CheckNodeRoot node )
        {
            return _rootRdr;
        }
    }

    @Override
    protected CheckNode buildCheckNodeRoot()
    {
        // The root keeps no module name, so selecting it shows no help.
        String root = getMessage( "treeRootName" );

        return new CheckNodeRoot( root, false );
    }

    @Override
    protected TreeCellRenderer buildTreeRenderer()
    {
        return new CheckTreeRenderer( new TreeRendererManager() );
    }

    @Override
    protected void expandNodeAndChildren( CheckNode node )
    {
        // Modules that have a parent, and their subtrees, are not expanded from here; top-level
        // modules and the root go to the superclass.
        if( node instanceof CheckNodeModule &&
            ((CheckNodeModule)node).getModuleDescriptor().getParent() != null )
        {
            // Do not expand sub-nodes.
            return;
        }
        super.expandNodeAndChildren( node );
    }
}
