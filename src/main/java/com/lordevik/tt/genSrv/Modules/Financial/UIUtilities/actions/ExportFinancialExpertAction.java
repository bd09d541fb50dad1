package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.GroupContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.TableContainerView;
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
 * The expert implementation of the export button. This button allows exporting
 * of the detailed table and the grouped aggregation to two different files at
 * the same time.
 */
public class ExportFinancialExpertAction extends ExportFinancialAction {


    private static final long serialVersionUID = -2208256187437627284L;

    /**
     * Stores the table container view to export to file.
     */
    private TableContainerView m_tableToExport;
    /**
     * Stores the group container view to export to file.
     */
    private GroupContainerView m_groupToExport;

    /**
     * Constructor taking references to the table and group container views.
     */
    public ExportFinancialExpertAction(ModuleApplet parent, TableContainerView table, GroupContainerView group) {
        this(parent, table, group, 1);
    }

    /**
     * Constructor taking references to the table and group container views at a specified
     * access level.
     */
    public ExportFinancialExpertAction(ModuleApplet parent, TableContainerView table, GroupContainerView group, int accessLevel) {
        super(parent, accessLevel);
        m_tableToExport = table;
        m_groupToExport = group;
    }

    /**
     * Performs the export operation on the table and group tree.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        WaitingActionController.invoke(m_actionId, new IPerformingAction() {
            @Override
            public void performAction() {
                try {
                    JTableView tableView = m_tableToExport.getView();
                    // true = has data , false = has no data
                    boolean exportTable = m_tableToExport.isVisible() && tableView.getRowCount() > 0;
                    // true = has data , false = has no data
                    JGroupView groupView = m_groupToExport.getGroupView();
                    // Groups are counted through the viewer's tree table rows, not through the
                    // group view itself.
                    boolean exportGroup = m_groupToExport.isVisible() && groupView.getViewer().getTreeTable().getRowCount() > 0;
                    // stop if nothing to export
                    if (!exportTable && !exportGroup) {
                        WaitingActionController.pause(m_actionId);
                        JOptionPane.showMessageDialog(getHost(), getHost().getMessage(IDI18N_EMPTY_TABLE_MESSAGE));
                        return; // nothing to export, so leave.
                    }
                    // A single file choice serves both exports; the table and group files are told
                    // apart by their suffixes.
                    JSingleFileChooser fileChooser = getFileChooser();
                    WaitingActionController.pause(m_actionId);
                    int ret = fileChooser.showSaveDialog(getHost());
                    // Only an explicit cancel is checked; any other return value goes on to read
                    // the selected file.
                    if (ret == JFileChooser.CANCEL_OPTION) {
                        return;
                    }
                    File f = fileChooser.getSelectedFile();
                    String fileName = fileChooser.getSelectedFile().getAbsolutePath();
                    WaitingActionController.resume(m_actionId);
                    AbstractExportToFile exportPlugin;
                    if (fileName != null) {
                        // The cast assumes the chooser only offers CustomFilter filters; any other
                        // filter type throws and skips both exports.
                        String format = ((AbstractExportToFileAction.CustomFilter) fileChooser.getFileFilter())
                                .getChosenExtension();
                        exportPlugin = getExportPlugin(format);
                        if (exportTable) {
                            String tableFileName = "_details";
                            // Without an extension this gives path + "_details." + format; with
                            // one, the extension is replaced by "_details." + format.
                            if (getExtension(f) == null) {
                                tableFileName = fileName + tableFileName + "." + format;
                            } else {
                                tableFileName = fileName.substring(0, fileName.lastIndexOf('.')) + tableFileName + "." + format;
                            }
                            File file = new File(tableFileName);
                            // check if file already exists
                            WaitingActionController.pause(m_actionId);
                            // Declining to overwrite skips only the table file; the group export
                            // below still runs.
                            if (!file.exists() || (JOptionPane.showConfirmDialog(getHost(),
                                getHost().messageFormat("export.fileExists", tableFileName),
                                getHost().getMessage("actionExportTable"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)) {
                                // open a writer for the table file
                                BufferedWriter writer = null;
                                try {
                                    WaitingActionController.resume(m_actionId);
                                    writer = new BufferedWriter(new FileWriter(file));
                                    exportPlugin.exportTable(tableView, writer);
                                    writer.flush();
                                } finally {
                                    if (writer != null) {
                                        try {
                                            writer.close();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after the table export with the same base name and format, giving
                        // for example "report_aggregation.csv" next to "report_details.csv".
                        if (exportGroup) {
                            String groupFileName = "_aggregation";
                            // The same extension rule as the table file: with an extension
                            // present, it is replaced by "_aggregation." + format.
                            if (getExtension(f) == null) {
                                groupFileName = fileName + groupFileName + "." + format;
                            } else {
                                groupFileName = fileName.substring(0, fileName.lastIndexOf('.')) + groupFileName + "." + format;
                            }
                            File file = new File(groupFileName);
                            WaitingActionController.pause(m_actionId);
                            // check if file already exists
                            if (!file.exists() || (JOptionPane.showConfirmDialog(getHost(),
                                getHost().messageFormat("export.fileExists", groupFileName),
                                getHost().getMessage("actionExportTable"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)) {
                                // open a writer for the group file
                                BufferedWriter writer = null;
                                try {
                                    WaitingActionController.resume(m_actionId);
                                    writer = new BufferedWriter(new FileWriter(file));
                                    exportPlugin.exportGroupingTree(groupView, writer);
                                    writer.flush();
                                } finally {
                                    if (writer != null) {
                                        try {
                                            writer.close();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // An exception in the table export also skips the group export, since both
                    // share this single catch. The message is shown to the user in an error dialog.
                    WaitingActionController.pause(m_actionId);
                    getHost().debug(ex.getMessage());
                    JOptionPane.showMessageDialog(getHost(), String.valueOf(ex.getMessage()),
                        getHost().getMessage("actionExportTable"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }, "WAC_exportTable");
    }
}
