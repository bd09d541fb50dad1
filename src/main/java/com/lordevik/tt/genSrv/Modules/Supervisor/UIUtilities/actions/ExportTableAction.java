package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFileAction;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Exports the table to a file in the format chosen in the file chooser's filter. The dialogs pause
 * the waiting mode so it does not cover them.
 */
public class ExportTableAction extends AbstractExportToFileAction {

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -6443070197186254290L;

    private static final String IDI18N_EMPTY_TABLE_MESSAGE = "export.EmptyTableMessage";
    
    private JTableView m_tableToExport;

    /**
     * Each instance gets its own id so that pause and resume affect only this export.
     */
    private String m_actionId = WaitingActionController.getUniqueActionId();

    /**
     * Creation of the action exporting the given table.
     * @param parent
     * @param table
     */
    public ExportTableAction(ModuleApplet parent, JTableView table) {
        // Uses access level 1 when none is given.
        this(parent, table, 1);
    }
    
    /**
     * Creation of the action exporting the given table, with the given
     * access level.
     * @param parent
     * @param table
     * @param accessLevel
     */
    public ExportTableAction(ModuleApplet parent, JTableView table, int accessLevel) {
        super(parent, accessLevel);
        m_tableToExport = table;
    }

    /**
     * Performs an export of the table depending on the file format
     * selected.
     * 
     * @param e
     *            gives information about the time the action occurred.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        WaitingActionController.invoke(m_actionId,
                new IPerformingAction() {
                    @Override
                    public void performAction() {
                        try {
                            // if the table is empty, we do nothing
                            if (m_tableToExport.getRowCount() == 0) {
                                // We stop the waiting mode
                                WaitingActionController.pause(m_actionId);
                                // we warn the user that the table is empty
                                JOptionPane.showMessageDialog(getHost(),
                                        getHost().getMessage(IDI18N_EMPTY_TABLE_MESSAGE));
                                // An empty table is reported and no file dialog is shown.
                                return;
                            }

                            JSingleFileChooser fileChooser = getFileChooser();

                            // We stop the waiting mode
                            WaitingActionController.pause(m_actionId);
                            // Waiting mode is paused first so the chooser stays usable.
                            int ret = fileChooser.showSaveDialog(getHost());

                            // User chooses cancel.
                            if (ret == 1) {
                                return;
                            }

                            // User chooses approve.
                            File f = fileChooser.getSelectedFile();

                            // Retrieve file name.
                            String fileName = fileChooser.getSelectedFile().getAbsolutePath();

                            // We activate the waiting mode
                            WaitingActionController.resume(m_actionId);
                            // We check if a file has been selected
                            if (fileName != null) {
                                // We retrieve the extension chosen by the user
                                String format = ((CustomFilter) fileChooser.getFileFilter()).getChosenExtension();
                                // Retrieve extension.
                                String ext = getExtension(f);
                                // The format is appended only when the name has no extension at
                                // all. For example "out" becomes "out.csv", while "out.txt" is
                                // kept as it is even if csv was chosen.
                                if (ext == null) {
                                    fileName += "." + format; //$NON-NLS-1$
                                }

                                // set the selected file.
                                File file = new File(fileName);

                                // Defaults to yes so that a new file is written without asking.
                                int confirmation = JOptionPane.YES_OPTION;

                                // We ask a confirmation of the overwriting
                                // if the file already exists
                                WaitingActionController.pause(m_actionId);
                                if (file.exists()) {
                                    // we display the confirmation message
                                    // to warn the user on the overwriting of the file if it already exists
                                    confirmation = JOptionPane.showConfirmDialog(getHost(),
                                            getHost().messageFormat("export.fileExists", fileName),
                                            getHost().getMessage("actionExportTable"),
                                            JOptionPane.OK_CANCEL_OPTION);
                                }

                                // the overwriting is activated :
                                if (confirmation == JOptionPane.YES_OPTION) {

                                    BufferedWriter writer = null;

                                    try {

                                        // waiting mode is activated
                                        WaitingActionController.resume(m_actionId);

                                        // initialize writer
                                        writer = new BufferedWriter(new FileWriter(file));

                                        AbstractExportToFile exportPlugin = getExportPlugin(format);

                                        exportPlugin.exportTable(m_tableToExport, writer);

                                        // flush must be done.
                                        writer.flush();

                                    } finally {
                                        try {
                                            // close the file
                                            if (writer != null) {
                                                // Closed in finally so the file handle is released
                                                // even when the export throws.
                                                writer.close();
                                            }
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // We stop the waiting mode
                            WaitingActionController.pause(m_actionId);
                            // we log the error
                            getHost().debug(ex.getMessage());
                        }
                    }
                },
        /* unique name used by the WaitingActionController */
        "WAC_exportTable");
    }
}
