package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import javax.swing.JPanel;

/**
 * Module permission tab for user groups.
 */
public class TabModulesForGroup extends AbstractTabModules
{
    /**
     * Enables the tree if the user has any of the given access rights.
     */
    @Override
    protected void enableTreeWithAccess( CheckedTree checkedTree )
    {
        // Tree is editable with access right 4 or 6.
        int rights[] = { 4, 6 };
        m_moduleAdmin.enableWithAnyAccess( checkedTree, rights );
    }
    
    @Override
    protected JPanel buildTreeLegendPanel() {
    	return new GroupLegendPanel();
    }
    /**
     * Gets the subModuleType attribute of the TabModulesForGroup object
     *
     * @return The subModuleType value
     */
    @Override
    public int getSubModuleType()
    {
        return ( 2 );
    }

    @Override
    protected void implFillForm( IUserGroup ugObjectToRetrieveFrom )
    {
        // In style 3 the tab starts as changed, so update writes the tree even if nothing is
        // toggled.
        if ( getStyle() == 3 )
        {
            setChanged( true );
        }
        else
        {
            setChanged( false );
        }

        // A null group only resets the change flag and checks nothing.
        if ( ugObjectToRetrieveFrom != null )
        {
            selectPersonalPermissions( ugObjectToRetrieveFrom.getPermissions() );
        }
    }
}
