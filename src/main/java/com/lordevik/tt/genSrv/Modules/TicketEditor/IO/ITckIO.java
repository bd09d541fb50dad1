/*
 * Defines the contract for pluggable ticket import/export handlers. A handler is set up with init,
 * converts between streams and tickets through IOImport and IOExport, and exposes the menu items
 * that trigger those conversions. It also exposes its message bundle, editor context and parent
 * applet to helper code.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.IEditorContext;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JMenuItem;

import org.xmlpull.v1.XmlPullParserException;

public interface ITckIO {

    public void init(PropertyReader rdr, IEditorContext context, ModuleApplet parent) throws Exception;

    public void end();

    public ITicket IOImport(InputStream is) throws XmlPullParserException, IOException;

    public void IOExport(Ticket tck, OutputStream os);

    public boolean isImportAllowed();

    public boolean isExportAllowed();

    /**
     * AbstractIO returns null here when isImportAllowed is false, and likewise for the output item
     * with isExportAllowed.
     */
    public JMenuItem getInputMenuItem();

    public JMenuItem getOutputMenuItem();

    public TranslatableBundle getMessageBundle();

    public IEditorContext getEditorContext();

    public ModuleApplet getParent();
}
