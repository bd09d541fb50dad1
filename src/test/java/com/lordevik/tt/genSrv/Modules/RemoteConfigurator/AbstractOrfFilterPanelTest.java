/*
 * Builds an empty anonymous subclass of AbstractOrfFilterPanel with the RemoteConfigurator bundle
 * and gives it two ORF statuses through setSelectedObjects. It expects getSelectedObjects to
 * return the same statuses in the same order, and the panel to report itself active.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ORFDefinitionStatus;

import org.junit.Test;

/**
 * An ORF filter panel selects the statuses of the filter it is given.
 */
public class AbstractOrfFilterPanelTest
{
    @Test
    public void theStatusesOfAFilterAreSelectedAndTheFilterIsActive()
    {
        AbstractOrfFilterPanel panel = new AbstractOrfFilterPanel("ORF", new TranslatableBundle(RemoteConfigurator.class), "ORF") {};
        Object[] filter = { ORFDefinitionStatus.ORF_STATUS_OK, ORFDefinitionStatus.ORF_STATUS_CANCELED };

        panel.setSelectedObjects(filter);

        assertArrayEquals(filter, panel.getSelectedObjects());
        assertTrue(panel.isActive());
    }
}
