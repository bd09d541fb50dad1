/*
 * Base of every node in the module-permissions tree. It holds the module name that the selection
 * listener uses to show help, and each subclass chooses its own renderer from a
 * TreeRendererManager.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.InheritedCheckNode;

abstract class AbstractModuleCheckNode extends InheritedCheckNode
{
    protected String m_moduleName;

    public AbstractModuleCheckNode( Object userObject, boolean isSelected )
    {
        super( userObject, isSelected );
    }

    public String getModuleName()
    {
        return m_moduleName;
    }

    public abstract CheckRenderer getRenderer( AbstractTabModules.TreeRendererManager renderMgr );
}
