package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;

import java.awt.Graphics2D;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Interface used to export or print a view.
 */
public interface IPrintAndExportView {

    /**
     * Exports the view to a file.
     *
     *  @param bw The buffered writer used to write in the exported file.
     *  @param factory The factory used to find the aim factory.
     * @throws IOException may throw exception in export.
     */
    void export(BufferedWriter bw, final AbstractExportToFile factory) throws IOException;

    /**
     * Print the report page.
     * @param g2 : is the graphic used to print.
     * @param pageIndex the index of page
     * @return if the printing task is successful, returns PAGE_EXISTS.
     * @throws PrinterException error during printing thread
     */
    int print(Graphics2D g2, int pageIndex) throws PrinterException;
}
