package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

/**
 * <P>
 * Interface of a table model providing a footer value for each column.
 * </P>
 */
public interface IFooterTableModel {

    /**
     * Get the footer value of a column.
     * @param columnIndex
     *            int index of column in the model
     * @return Object the footer value
     */
    public Object getFooterValueAt(int columnIndex);
}
