/*
 * Renderer for module nodes: the bold base renderer with the module icon for both the open and
 * closed states.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Modules.Admin3T.AdminIcons;

class DefaultCheckNodeModuleRenderer
    extends BaseCheckNodeRenderer
{
    public DefaultCheckNodeModuleRenderer()
    {
        setOpenIcon( AdminIcons.g_iconModule );
        setClosedIcon( AdminIcons.g_iconModule );
    }
}
