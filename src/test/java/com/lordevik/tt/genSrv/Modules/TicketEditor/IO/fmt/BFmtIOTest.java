/*
 * Exports one magnetic record as text to an in-memory writer, splits that text on FMT_ESC, and
 * imports it into a proxy ticket that keeps only the argument of setMagnetic. The test then
 * compares the imported data string with the one exported.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO.fmt;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckMagnetic;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The magnetic data of a ticket comes back from the FMT file as it was written.
 */
public class BFmtIOTest
{
    @Test
    public void magneticDataSurvivesExportAndImport() throws Exception
    {
        BFmtIO io = new BFmtIO();
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        io.exportMagnetic(new TckMagnetic(1, 740, "123456"), pw);
        // The export must be flushed into out before out.toString() is read.
        pw.flush();

        // A one-element array lets the anonymous handler store its result through a final local.
        final TckMagnetic[] imported = new TckMagnetic[1];
        ITicket tck = (ITicket) Proxy.newProxyInstance(ITicket.class.getClassLoader(),
                new Class<?>[] { ITicket.class }, new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method m, Object[] args)
                    {
                        if (m.getName().equals("setMagnetic"))
                        {
                            imported[0] = (TckMagnetic) args[0];
                        }
                        // Every other ITicket call is ignored and answered with null.
                        return null;
                    }
                });
        String[] tab = io.separateLineIntoTab(out.toString(), io.FMT_ESC);

        // Import starts at index 0 of the split fields and is expected to return 2.
        assertEquals(2, io.importMagnetic(tck, 0, tab));
        assertEquals("123456", imported[0].getData());
    }
}
