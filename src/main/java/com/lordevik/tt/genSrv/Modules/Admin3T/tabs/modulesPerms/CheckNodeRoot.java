/*
 * Root node of the permissions tree. It never sets m_moduleName, so the selection listener finds
 * null and shows no help.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;

class CheckNodeRoot extends AbstractModuleCheckNode
{
    public CheckNodeRoot( String rootName, boolean isSelected )
    {
        super( rootName, isSelected );
    }

    @Override
    public CheckRenderer getRenderer( AbstractTabModules.TreeRendererManager renderMgr )
    {
        return renderMgr.handle( this );
    }
}
