/*
 * Provides the shared base for ticket import and export handlers. init stores a message bundle
 * bound to this instance, the editor context and the parent applet, and the menu-item builders
 * depend on that bundle. If init has not run, translating the item fails and the exception goes to
 * ApplicationContext.handleException. Each menu item's listener calls the subclass's inputAction
 * or outputAction. The input listener shows an IOException's message to the user and logs it;
 * other failures are only logged. The file-chooser helpers return null after showing an abort
 * prompt whenever the user does not end up with a confirmed file.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.IEditorContext;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Base class for export/import files.
 */
public abstract class AbstractIO implements ITckIO {

    /**
     * These keys are set as the item text and then passed to translateMenuItem, so they act as
     * bundle keys rather than display text.
     */
    String IDINI_DESCRIPTION_IN = "descIn";
    String IDINI_DESCRIPTION_OUT = "descOut";
    private TranslatableBundle m_msgBundle;
    private IEditorContext m_context;
    private ModuleApplet m_parent;

    public void init(PropertyReader rdr, IEditorContext context, ModuleApplet parent) throws Exception {
        // The bundle is created from this object, so each subclass gets its own bundle.
        m_msgBundle = new TranslatableBundle(this);
        m_context = context;
        m_parent = parent;
    }

    @Override
    public void end() {
    }

    public boolean isImportAllowed() {
        return true;
    }

    public boolean isExportAllowed() {
        return true;
    }

    public TranslatableBundle getMessageBundle() {
        return m_msgBundle;
    }

    public IEditorContext getEditorContext() {
        return m_context;
    }

    public ModuleApplet getParent() {
        return m_parent;
    }

    @Override
    public javax.swing.JMenuItem getInputMenuItem() {
        // The item is created before the permission check, but null is returned when import is not
        // allowed, so callers must handle a null item.
        JMenuItem mi = new JMenuItem();
        try {
            if (!isImportAllowed()) {
                return null;
            }
            mi.setText(IDINI_DESCRIPTION_IN);
            m_msgBundle.translateMenuItem(mi);
            mi.addActionListener(new InputMenuActionListener());
        } catch (Exception exc) {
            // On failure the item is still returned, possibly untranslated and without a listener.
            ApplicationContext.handleException(exc);
        }
        return mi;
    }

    @Override
    public javax.swing.JMenuItem getOutputMenuItem() {
        JMenuItem mi = new JMenuItem();
        try {
            if (!isExportAllowed()) {
                return null;
            }
            mi.setText(IDINI_DESCRIPTION_OUT);
            m_msgBundle.translateMenuItem(mi);
            mi.addActionListener(new OutputMenuActionListener());
        } catch (Exception exc) {
            ApplicationContext.handleException(exc);

        }
        return mi;
    }

    public abstract void inputAction() throws Exception;

    public abstract void outputAction() throws Exception;

    class InputMenuActionListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            try {
                // An IOException is shown to the user in an info dialog and logged. An
                // XmlPullParserException or any other exception is only written to the parent's
                // debug log.
                inputAction();
            } catch (java.io.IOException IoExc) {
                //Show Message dialog to User
                JOptionPane.showOptionDialog(Main.g_mainFrame, IoExc.getMessage(), getMessageBundle().getMessage("msgInfo"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                        new Object[]{getMessageBundle().getMessage("optOK")},
                        getMessageBundle().getMessage("optOK"));
                //Write Log Message.
                m_parent.debug(Log.EXCEPTION.getMask(), "Error while importing the file: " + IoExc.getMessage());
            } catch (org.xmlpull.v1.XmlPullParserException PullExc) {
                //Write Log Message.
                m_parent.debug(Log.EXCEPTION.getMask(), "Xml Parser exception: Error while importing the file: " + PullExc.getMessage());
            } catch (Exception exc) {
                //Write Log Message.
                m_parent.debug(Log.EXCEPTION.getMask(), "Error while importing the file: " + exc.getMessage());
            }
        }
    }

    class OutputMenuActionListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            try {
                outputAction();
                // Runs only if outputAction returns normally; a thrown exception skips it and goes
                // to handleException.
                getEditorContext().fireAttributesModified();
            } catch (Exception exc) {
                ApplicationContext.handleException(exc);
            }
        }
    }

    public void debug(String msg) {
        // Prefixes the class name so these lines can be told apart in the context's debug output.
        m_context.debug("AbstractIO :" + msg);
    }

    public void error(Exception e) {
        m_context.logEvent(e);
    }

    /**
     * Opens at a fixed starting directory. AdapterIO overrides this with a filtered chooser that
     * has no preset directory.
     */
    public JFileChooser createFileChooser() {
        JFileChooser chooser = new JFileChooser();
        File myFile;
        myFile = new File("c:\\");

        chooser.setCurrentDirectory(myFile);
        return chooser;
    }

    public File startFileChooser(JFileChooser chooser) {
        // Returns null in three cases, and the abort prompt is shown each time: the dialog is not
        // approved, the selection is null, or the confirmation is declined.
        File theFile = null;
        //show cancel dialog when user clicked on cancel button
        PromptDialog abortDlg = new PromptDialog(m_msgBundle.getMessage("msgExport"),
                m_msgBundle.getMessage("msgAbort"),
                1);

        // Uses an open dialog even though the prompts use the export messages.
        int retval = chooser.showOpenDialog(Main.g_mainFrame);
        if (retval == JFileChooser.APPROVE_OPTION) {
            theFile = chooser.getSelectedFile();

            if (theFile == null) {
                abortDlg.show();
                return null;
            } //end if

            PromptDialog promptDlg = new PromptDialog(m_msgBundle.getMessage("msgExport"),
                    new String(
                    m_msgBundle.getMessage("msgConfirmExport") + " " + theFile.getAbsolutePath()),
                    3);
            // The confirmation prompt shows the full chosen path; a false result from show counts
            // as a refusal.
            if (!promptDlg.show()) {
                abortDlg.show();
                return null;
            }
            return theFile;
        }
        abortDlg.show();
        return null;

    }

    public File addFileExtension(File f, String ext) {
        // Only the lower-cased name is compared, so ext must be given in lower case with its dot.
        // For example, "ticket" with ".xml" becomes "ticket.xml", "a.XML" stays unchanged, and an
        // ext of "XML" would always be appended.
        if (!f.getName().toLowerCase().endsWith(ext)) {
            f = new File(f + ext);
        } //end if
        return f;
    } //end addFileExtension

}
