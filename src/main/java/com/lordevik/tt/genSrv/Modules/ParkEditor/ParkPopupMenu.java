/*
 * Popup menu for park nodes that builds on the group menu, then sets which items are enabled.
 * Adding follows the module's access check, and deleting follows the super-user state reported by
 * the Admin3T module.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.Main;

public class ParkPopupMenu
    extends AbstractGroupPopupMenu
{
    private static final Class<Park>        ID_CLASS            = Park.class;

    public Class<Park> getMemberClass()
    {
        return ID_CLASS;
    }

    public void init(TranslatableBundle messagebundle,IModule module)
    {
        super.init(messagebundle,module);
        enableItemAdd(module.checkAccessFor(8));
        // only a super user may delete a park
        Admin3T admin3T = (Admin3T)Main.getModule(Admin3T.class);
        if (admin3T!=null)
        {
            enableItemDelete(admin3T.isSuperUser());
        }
        else
        {
            // With no Admin3T module, delete is disabled.
            enableItemDelete(false);
        }
    }

    /**
     * This overload only delegates, so item enabling is left as the superclass sets it.
     */
    public void init(TranslatableBundle messagebundle)
    {
        super.init(messagebundle);
    }
}
