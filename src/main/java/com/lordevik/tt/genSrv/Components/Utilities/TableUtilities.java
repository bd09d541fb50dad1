/*
 * Swing JTable helpers that size the viewport by row count and show Date columns with
 * TableDateRenderer.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.JTable;

public class TableUtilities
{
    /**
     * sets the viewport height so that it shows the given number of rows
     */
    public static void setViewportRows(JTable table, int rows)
    {
        Dimension size = table.getPreferredScrollableViewportSize();
        int sizeH = table.getRowHeight();
        // The width is kept and the height is the row height times rows, so 16 pixels by 10 rows
        // gives 160.
        Dimension size2 = new Dimension(size.width, sizeH * rows);
        table.setPreferredScrollableViewportSize(size2);
    }

    public static void setRelativeDateRender(JTable table)
    {
        TableDateRenderer dateRender = new TableDateRenderer();
        table.setDefaultRenderer(Date.class, dateRender);
    }
}
