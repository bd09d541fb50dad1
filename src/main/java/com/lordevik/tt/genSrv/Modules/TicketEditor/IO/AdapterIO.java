/*
 * Specializes the base class for formats tied to a file extension, where subclasses supply the
 * filter, the default extension, IOImport and IOExport. Export lets the user choose a save target,
 * repairs its extension, and streams the editor's current ticket into it. Import lets the user
 * choose an accepted file and parses it into a ticket, which is named after the file. The ticket
 * is added only if its type fits the editor's kind; otherwise a dialog names the type. One chooser
 * is created lazily and reused, so the last folder and filter persist between calls.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.DiverseFileFilter;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class defines import/export of files having a given extension.
 * The import consists of filling a ticket with the content of the
 * imported file, the export consists of saving a ticket into a file.
 */
public abstract class AdapterIO extends AbstractIO {

    private static final String IDI18N_MSG_INFO = "msgInfo";
    private JFileChooser m_chooser = null;
    private String abortDlg = null;

    public JFileChooser createFileChooser() {
        JFileChooser chooser = new JFileChooser();
        // The subclass filter is both added to the list and selected, so files of that type are
        // shown first.
        DiverseFileFilter xmlFilter = getExtensions4FileChooser();
        chooser.addChoosableFileFilter(xmlFilter);
        chooser.setFileFilter(xmlFilter);

        return chooser;
    }

    protected abstract DiverseFileFilter getExtensions4FileChooser();

    protected abstract String getDefaultExtension();

    private String getAbortDialog(String sourcePb) {
        // The text is computed on the first call and cached; later calls return the cached string
        // whatever sourcePb they pass.
        if (abortDlg == null) {
            abortDlg = getMessageBundle().getMessage("msgAbort").concat(sourcePb != null ? " during treatment of ".concat(sourcePb) : ""); //$NON-NLS-1$ 
        }
        return abortDlg;
    }

    protected File startExportChooser() {
        int retval = getChooser().showSaveDialog(Main.g_mainFrame);
        File theFile = null;

        // On cancel theFile stays null, so the abort dialog is shown and null is returned.
        if (retval == JFileChooser.APPROVE_OPTION) {
            theFile = getChooser().getSelectedFile();
        }
        if (theFile == null) {
            showAbortDialog();
        } else if (!getExtensions4FileChooser().accept(theFile)) {
            theFile = new File(theFile.getAbsolutePath().concat(".").concat(getDefaultExtension()));
        }
        return theFile;
    }

    protected void showAbortDialog() {
        showAbortDialog(null);
    }

    protected void showAbortDialog(String sourcePb) {
        JOptionPane.showOptionDialog(Main.g_mainFrame, getAbortDialog(sourcePb),
                getMessageBundle().getMessage(IDI18N_MSG_INFO),
                JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                new Object[]{getMessageBundle().getMessage("optOK")},
                getMessageBundle().getMessage("optOK"));
    }

    public void outputAction() throws Exception {
        File f = startExportChooser();
        if (f != null) {
            FileOutputStream of = new FileOutputStream(f);
            // The current ticket is cast to Ticket because IOExport takes the concrete class; the
            // stream is closed only after IOExport returns.
            IOExport((Ticket) getEditorContext().getCurTicket(), of);
            of.close();
        }

    }

    public void inputAction() throws Exception {

        File f = startImportChooser();
        if (f != null) {
            FileInputStream fis = new FileInputStream(f);
            ITicket tck = IOImport(fis);
            if (tck != null) {
                // The ticket name is the file name up to its first dot, so "shop.v2.xml" gives
                // "shop".
                tck.setName(f.getName().substring(0, f.getName().indexOf(".")));
                if (typeOfTicketImportedIsValidWithinThisKindOfTicketConfigEditor((Ticket) tck)) {
                    getEditorContext().addTicket(tck);
                } else {
                    showBadTypeOfTicketDialog(
                            XmlIO.TCK_TYPE[tck.getTicketType()]);
                }
            } else {
                showAbortDialog();
            }
            // Runs after both the accept and reject branches and after a null import: it clears
            // the attribute panel, closes the stream and repaints.
            getEditorContext().setAttributePanel(null);
            fis.close();
            getEditorContext().repaintMe();
        }

    }

    private void showBadTypeOfTicketDialog(String ticketType) {
        JOptionPane.showOptionDialog(Main.g_mainFrame, getMessageBundle().messageFormat("msgTypeOfTicketImported", ticketType),
                getMessageBundle().getMessage(IDI18N_MSG_INFO),
                JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                new Object[]{getMessageBundle().getMessage("optOK")},
                getMessageBundle().getMessage("optOK"));
    }

    private boolean typeOfTicketImportedIsValidWithinThisKindOfTicketConfigEditor(Ticket tck) {
        // Type 0 is accepted only by a graphical editor and only without layout zones. Type 1
        // needs a standard or layout editor. Any other type is always accepted.
        switch (tck.getTicketType()) {
            case 0:
                return getEditorContext().isGraphicalTck() && !tck.containsLayoutZones();
            case 1:
                return getEditorContext().isStandardTckOrLayout();
            default:
                return true;

        }
    }

    protected File startImportChooser() {
        int retval = getChooser().showOpenDialog(Main.g_mainFrame);
        File theFile = null;
        if (retval == JFileChooser.APPROVE_OPTION) {

            // A selection the filter rejects is treated like a cancel and yields null plus the
            // abort dialog.
            theFile = getExtensions4FileChooser().accept(getChooser().getSelectedFile()) ? getChooser().getSelectedFile() : null;
        }
        if (theFile == null) {
            showAbortDialog();
        }
        return theFile;
    }

    public JFileChooser getChooser() {
        // Lazy creation lets subclasses build the chooser through their overridden
        // createFileChooser and keeps one instance for all dialogs.
        if (m_chooser == null) {
            m_chooser = createFileChooser();
        }
        return m_chooser;
    }
}
