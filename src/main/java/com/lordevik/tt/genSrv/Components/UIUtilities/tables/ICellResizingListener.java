package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

/**
 * <P>
 * Interface to be implemented to receive cell resizing events.
 * </P>
 */
public interface ICellResizingListener {

    /**
     * Informs listeners that a column resize has been made.
     * @param vColumnIdx
     *            int column index
     */
    void cellIsResized(int vColumnIdx);

}
