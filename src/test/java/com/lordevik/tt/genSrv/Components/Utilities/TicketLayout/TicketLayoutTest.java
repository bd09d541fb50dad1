package com.lordevik.tt.genSrv.Components.Utilities.TicketLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout.BaseStepLayoutConfigEditor;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

import org.junit.Test;

/**
 * The groups of the ticket layout editors: the 30-user tickets are named for their editor, a type
 * gives its group's code and file kind, and a fact the tree does not give is refused.
 */
public class TicketLayoutTest
{
    @Test
    public void thirtyUserGroupNamesItsUsersAndGivesItsCodes()
    {
        TicketLayout.createInstance(new TranslatableBundle(BaseStepLayoutConfigEditor.class));
        String[] names = TicketLayout.getTicketNames(1600);
        assertEquals(30, names.length);
        assertEquals("User 30", names[29]);
        assertEquals(MiscConfigObject.TL_PARK_STD_30_USERS, TicketLayout.getConfigObjectCode(1630));
        assertEquals(NewArchFileEnum.TICKET_PK_SAV.getValue(), TicketLayout.getFileCodec(1410));
    }

    @Test
    public void unknownFactsAreRefused()
    {
        for (Runnable call : new Runnable[] {
                () -> TicketLayout.getFileName(1101), // no device file name but group 100's
                () -> TicketLayout.getTicketNo(300),  // the receipt card count stands nowhere
                () -> TicketLayout.getFileCodec(1011), // beyond the 5 users of its group
                () -> TicketLayout.getTicketNo(1800) })
        {
            try
            {
                call.run();
                fail();
            }
            catch (IllegalArgumentException expected)
            {
            }
        }
    }
}
