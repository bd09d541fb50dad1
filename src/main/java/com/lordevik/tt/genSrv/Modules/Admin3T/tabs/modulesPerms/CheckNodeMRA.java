/*
 * Leaf node for one module permission. Its user object is a ModuleRoleAccess, and it takes that
 * access's module name, so selecting it shows the module's help.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;

class CheckNodeMRA extends AbstractModuleCheckNode
{
    public CheckNodeMRA( ModuleRoleAccess mraUserObject, boolean isSelected )
    {
        super( mraUserObject, isSelected );
        m_moduleName = mraUserObject.getName();
    }

    @Override
    public CheckRenderer getRenderer( AbstractTabModules.TreeRendererManager renderMgr )
    {
        return renderMgr.handle( this );
    }
}
