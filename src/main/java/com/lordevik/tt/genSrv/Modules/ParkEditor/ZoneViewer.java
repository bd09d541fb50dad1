/*
 * Group viewer for zone members that only supplies its member class to the inherited viewer.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

public class ZoneViewer extends AbstractGroupViewer
{
    private static final Class<Zone>                ID_CLASS              = Zone.class;

    public Class<Zone> getMemberClass()
    {
        return ID_CLASS;
    }
}
