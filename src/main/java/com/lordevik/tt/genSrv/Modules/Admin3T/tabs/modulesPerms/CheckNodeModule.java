/*
 * Tree node for one module. Its user object is the localized name, which buildCheckNodeModule
 * compares to sort siblings, and it keeps the descriptor that update uses to add the module's
 * permissions.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;

import java.util.Locale;

class CheckNodeModule extends AbstractModuleCheckNode
{
    private IModuleDescriptor m_moduleDescriptor;

    public CheckNodeModule( IModuleDescriptor tempModuleDesc, String moduleName )
    {
        super( moduleName, false );
        m_moduleDescriptor = tempModuleDesc;
        // Recomputed with the default locale, so it equals moduleName whenever the caller passes
        // that same localized name.
        m_moduleName = tempModuleDesc.getModuleName( Locale.getDefault() );
    }

    public IModuleDescriptor getModuleDescriptor()
    {
        return m_moduleDescriptor;
    }

    @Override
    public CheckRenderer getRenderer( AbstractTabModules.TreeRendererManager renderMgr )
    {
        return renderMgr.handle( this );
    }
}
