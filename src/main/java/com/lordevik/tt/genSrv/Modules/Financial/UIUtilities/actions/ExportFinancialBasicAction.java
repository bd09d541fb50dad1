package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions;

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

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The default implementation of the export button. This button allows exporting
 * of the detailed table.
 */
public class ExportFinancialBasicAction extends ExportFinancialAction {

    private static final long serialVersionUID = -97415855394363396L;

    /**
     * Stores the table view that needs to be exported
     */
    private JTableView m_tableViewToExport;

    /**
     * Constructor with table to export without specifying the access level.
     */
    public ExportFinancialBasicAction(ModuleApplet parent, JTableView tableViewToExport) {
        this(parent, tableViewToExport, 1);
    }

    /**
     * Constructor with table to export at a specified access level.
     */
    public ExportFinancialBasicAction(ModuleApplet parent, JTableView tableViewToExport, int accessLevel) {
        super(parent, accessLevel);
        m_tableViewToExport = tableViewToExport;
    }

    /**
     * Performs the export operation on the table.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The export runs through the waiting controller; every modal dialog below is preceded by
        // a pause so the waiting display does not sit over it.
        WaitingActionController.invoke(m_actionId, new IPerformingAction() {
            @Override
            public void performAction() {
                try {
                    // true = has data , false = has no data
                    boolean exportTable = m_tableViewToExport.getRowCount() > 0;
                    // stop if nothing to export
                    if (!exportTable) {
                        // Pause before the message box so the user can see and close it.
                        WaitingActionController.pause(m_actionId);
                        JOptionPane.showMessageDialog(getHost(), getHost().getMessage(IDI18N_EMPTY_TABLE_MESSAGE));
                        return; // nothing to export, so leave.
                    }
                    JSingleFileChooser fileChooser = getFileChooser();
                    WaitingActionController.pause(m_actionId);
                    int ret = fileChooser.showSaveDialog(getHost());
                    // if user decides to cancel, leave.
                    if (ret == JFileChooser.CANCEL_OPTION) {
                        return;
                    }
                    File f = fileChooser.getSelectedFile();
                    // getSelectedFile is called again here; a null selection fails with an
                    // exception that the outer catch handles.
                    String fileName = fileChooser.getSelectedFile().getAbsolutePath();
                    WaitingActionController.resume(m_actionId);
                    AbstractExportToFile exportPlugin;
                    if (fileName != null) {
                        // retrieve target format (csv, html etc.) from the file chooser
                        String format = ((AbstractExportToFileAction.CustomFilter) fileChooser.getFileFilter())
                                .getChosenExtension();
                        exportPlugin = getExportPlugin(format);
                        // construct suffix
                        String tableFileName = "_details";
                        // Without an extension the name becomes path + "_details." + format, for
                        // example "report" with csv gives "report_details.csv". With an extension,
                        // the chosen name is used as it is.
                        if (getExtension(f) == null) {
                            tableFileName = fileName + tableFileName + "." + format;
                        } else {
                            tableFileName = fileName;
                        }
                        File file = new File(tableFileName);
                        // check if file already exists
                        WaitingActionController.pause(m_actionId);
                        // Short-circuit: the overwrite question is asked only when the file
                        // already exists, and only OK goes on to write.
                        if (!file.exists() || (JOptionPane.showConfirmDialog(getHost(),
                            getHost().messageFormat("export.fileExists", tableFileName),
                            getHost().getMessage("actionExportTable"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)) {
                            // open a writer for the table file
                            BufferedWriter writer = null;
                            try {
                                // Resume before writing so the wait display covers the export work
                                // itself.
                                WaitingActionController.resume(m_actionId);
                                writer = new BufferedWriter(new FileWriter(file));
                                exportPlugin.exportTable(m_tableViewToExport, writer);
                                writer.flush();
                            } finally {
                                if (writer != null) {
                                    try {
                                        // A close failure is printed and dropped, so an exception
                                        // from exportTable still reaches the outer catch.
                                        writer.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure pauses the wait state, logs the message and shows it to the user
                    // in an error dialog.
                    WaitingActionController.pause(m_actionId);
                    getHost().debug(ex.getMessage());
                    JOptionPane.showMessageDialog(getHost(), String.valueOf(ex.getMessage()),
                        getHost().getMessage("actionExportTable"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }, "WAC_exportTable");
    }

}
