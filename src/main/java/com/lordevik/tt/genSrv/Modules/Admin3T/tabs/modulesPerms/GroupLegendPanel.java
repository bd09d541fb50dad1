/*
 * Legend panel for the group permissions tree. It reuses LegendPanelBase and adds its own message
 * bundle over the inherited one.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.LegendPanelBase;

public class GroupLegendPanel extends LegendPanelBase
{
    @Override
    protected TranslatableBundle buildBundle() {
        return new TranslatableBundle( super.buildBundle(), GroupLegendPanel.class );
    }
}
