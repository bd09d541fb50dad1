package com.lordevik.tt.genSrv.Components.UIUtilities.PkfDataRepresentation;

import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * A view of data (table, tree, chart...) shown by a {@link PkfDataContainer}.
 */
public interface IPkfDataView
{
    /** @return the component showing the view */
    JComponent getComponent();

    /** Writes the data of the view in CSV format. */
    void exportToCvsFormat(FileWriter fw) throws IOException;
}
