/*
 * Popup menu for zone nodes; after the group menu is built, add and delete are both enabled from
 * the same module access check, with no super-user requirement.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Skeleton.IModule;

public class ZonePopupMenu
    extends AbstractGroupPopupMenu
{

    private static final Class<Zone>        ID_CLASS            = Zone.class;

    public void init(TranslatableBundle messagebundle,IModule module)
    {
        super.init(messagebundle,module);
        enableItemAdd   (module.checkAccessFor(8));
        enableItemDelete(module.checkAccessFor(8));
    }

    public Class<Zone> getMemberClass()
    {
        return ID_CLASS;
    }
}
