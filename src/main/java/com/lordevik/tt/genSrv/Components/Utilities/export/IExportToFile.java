package com.lordevik.tt.genSrv.Components.Utilities.export;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.JTable;

/**
 * The interface realize the ability of an object to export their content in a
 * file.
 */
public interface IExportToFile {

    /**
     * Export the description of each component of the table in text file. This
     * method is to be applied to any Table, whatever is the type of View
     * represented
     * @param table = the table which view is to be exported.
     * @param writer = The Writer knowing where to write the file
     * @throws IOException Throws if fail to access to the file.
     */
    public void exportTable(JTable table, BufferedWriter writer) throws IOException;

    /**
     * Export the description of each object of the tree in text file.
     * @param rootNode = the root node of the tree which description is to be
     * exported.
     * @param writer = The Writer knowing where to write the file
     * @throws IOException Throws if fail to access to the file.
     */
    public void exportParkTree(IExTreeNode rootNode, BufferedWriter writer)
            throws IOException;

    /**
     * Export the information selected in summary panel
     * @param description = the summary description
     * @param writer = The Writer knowing where to write the file
     * @throws IOException Throws if fail to access to the file.
     */
    public void exportSummaryPanelInformation(String description,
            BufferedWriter writer) throws IOException;

    /**
     * Export the information of grouping tree
     * @param group The grouping model which information is need to be exported
     * @param writer = The Writer knowing where to write the file
     * @throws IOException Throws if fail to access to the file.
     */
    public void exportGroupingTree(JGroupView group, BufferedWriter writer)
            throws IOException;
}
