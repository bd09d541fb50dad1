/*
 * Holds one table column's title, width and alignment as public mutable fields.
 */
package com.lordevik.tt.cmmtool.gui.tables;

public class ColumnData {
    public String title;
    public int width;
    public int aligment;

    public ColumnData(String title, int width, int aligment) {
        this.title = title;
        this.width = width;
        this.aligment = aligment;
    }
}
