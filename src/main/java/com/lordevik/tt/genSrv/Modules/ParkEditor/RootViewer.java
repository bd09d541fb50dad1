/*
 * Group viewer for the root member; it answers false when asked whether to display a code field.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

public class RootViewer
    extends AbstractGroupViewer
{
    private static final Class<Root>                ID_CLASS              = Root.class;
    protected boolean displayCodeField()
    {
        return false;
    }

    public Class<Root> getMemberClass()
    {
        return ID_CLASS;
    }

}
