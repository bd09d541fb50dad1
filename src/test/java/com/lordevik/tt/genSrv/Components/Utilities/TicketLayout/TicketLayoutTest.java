package com.lordevik.tt.genSrv.Components.Utilities.TicketLayout;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout.SelectionPanelStepLayout;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout.StandardConfigEditor;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

import java.util.List;

import org.junit.Test;

/**
 * The ticket layout editor of the standard parking tickets (group 100) shows one panel per user of
 * its group, named from its labels in panel order.
 */
public class TicketLayoutTest
{
    @Test
    public void standardEditorShowsOnePanelPerUserOfItsGroup()
    {
        List<SelectionPanelStepLayout> panels = new StandardConfigEditor().getPanelList();
        assertEquals(5, panels.size());
        // Each label has two leading spaces and panel i is named User i+1; index 4 is the last of
        // the five.
        assertEquals("  User 1", panels.get(0).m_labelName.getText());
        assertEquals("  User 5", panels.get(4).m_labelName.getText());
    }

    @Test
    public void collectionTypeGivesItsFileKindAndConfigCode()
    {
        // Both lookups take the same layout type and must agree on the ticket collection kind.
        assertEquals(NewArchFileEnum.TICKET_COLL.getValue(), TicketLayout.getFileCodec(701));
        assertEquals(MiscConfigObject.TL_COLLECTION, TicketLayout.getConfigObjectCode(701));
    }
}
