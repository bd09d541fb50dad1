/*
 * Checks how StandardPreparedConfig writes a saved ticket layout into an F7ConfigObject. Each test
 * builds a TicketGraphPreparedConfig whose file capsule holds the layout bytes and a logo. It
 * fills the standard config from two semicolon-separated strings and inserts it into a fresh
 * config object. A proxy provider hands back that ticket for every lookup. The assertions then
 * read what the config object holds: the capsules queued per NewArchFileEnum kind, the names
 * queued for deletion, and the misc value under MiscConfigObject.TL_PARK_STD.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketGraphPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TicketParkingPreparedConfigTest
{
    /** Hands out one saved ticket config, whatever the id asked; every other call gives null. */
    private static IConfigsProvider provider(final TicketPreparedConfig ticket)
    {
        return (IConfigsProvider) Proxy.newProxyInstance(IConfigsProvider.class.getClassLoader(),
                new Class<?>[] { IConfigsProvider.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        // Only the method name is matched, so the id argument is ignored. Any
                        // other IConfigsProvider method answers null, and a method with a
                        // primitive return type would throw on unboxing that null.
                        return method.getName().equals("getSavedPreparedConfig") ? ticket : null;
                    }
                });
    }

    @Test
    public void customTypeIsSentUnderItsDeviceFileAndStandardTypeIsDeleted() throws Exception
    {
        BasicFileCapsule fc = new BasicFileCapsule(null);
        // The three bytes stored under "My ticket" are the ones later found, with available()
        // equal to 3, under the device file name. The entry sent is therefore the one named by
        // setTicketFileName, not the one-byte logo.
        fc.addFile(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), "My ticket");
        fc.addFile(new ByteArrayInputStream(new byte[] { 4 }), "logo");
        TicketPreparedConfig ticket = new TicketGraphPreparedConfig();
        ticket.setTicketFile(fc);
        ticket.setTicketFileName("My ticket");
        ticket.setQueueBlocked(true);

        StandardPreparedConfig config = new StandardPreparedConfig();
        // From these two lists the test expects one layout sent as tpark_std_u2 and tpark_std_u3
        // queued for deletion. The second test's single values "101" and "7" give tpark_std_u1
        // instead.
        config.fillConfig("102;103", "7;-1");
        F7ConfigObject f7 = new F7ConfigObject(new F7DeviceId("1000", 1, "1"));
        config.insertIntoConfigObject(f7, provider(ticket));

        // getFiles returns a collection for the file kind. Only its first capsule is read, and
        // that capsule must list exactly one file, renamed from "My ticket" to the device name.
        FileCapsule sent = f7.getFiles(NewArchFileEnum.TICKET_PK.getValue()).iterator().next();
        assertEquals(Collections.singletonList("tpark_std_u2"), sent.getFileList());
        InputStream is = sent.getInputStream("tpark_std_u2");
        assertEquals(3, is.available());
        is.close();
        // The logo entry keeps its own name and goes out under LOGO_PRT, separate from the layout.
        assertEquals(Arrays.asList("logo"),
                f7.getFiles(NewArchFileEnum.LOGO_PRT.getValue()).iterator().next().getFileList());
        // Deletion names are kept per file kind, here under TICKET_PK, the same kind the sent
        // layout uses.
        assertEquals(Arrays.asList("tpark_std_u3"), f7.getDeleteNames(NewArchFileEnum.TICKET_PK.getValue()));
        // Only the presence of the TL_PARK_STD key is checked here; the second test checks its
        // value.
        assertEquals(true, f7.getOrCreateMiscConfigObject().getValueKeys().contains(MiscConfigObject.TL_PARK_STD));
    }

    @Test
    public void aLayoutSentWithALogoIsTheFileItsCodeNames() throws Exception
    {
        BasicFileCapsule fc = new BasicFileCapsule(null);
        fc.addFile(new ByteArrayInputStream(new byte[] { 1 }), "My ticket");
        fc.addFile(new ByteArrayInputStream(new byte[] { 2 }), "logo");
        TicketPreparedConfig ticket = new TicketGraphPreparedConfig();
        ticket.setTicketFile(fc);
        ticket.setTicketFileName("My ticket");
        ticket.setQueueBlocked(true);

        StandardPreparedConfig config = new StandardPreparedConfig();
        config.fillConfig("101", "7");
        F7ConfigObject f7 = new F7ConfigObject(new F7DeviceId("1000", 1, "1"));
        config.insertIntoConfigObject(f7, provider(ticket));

        // The value recorded is the device file name tpark_std_u1, not the ticket's display name
        // "My ticket".
        assertEquals("tpark_std_u1", f7.getOrCreateMiscConfigObject().getValue(MiscConfigObject.TL_PARK_STD));
    }
}
