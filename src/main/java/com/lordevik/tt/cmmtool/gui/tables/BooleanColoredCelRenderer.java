/*
 * Paints boolean table cells as a centred check box whose colours follow the row's tour: red for a
 * tour on error, otherwise the table's normal or selection colours. One instance paints every
 * cell, so each call sets the enabled flag, the colours and the check mark again before returning
 * itself.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class BooleanColoredCelRenderer extends JCheckBox implements TableCellRenderer {

    public BooleanColoredCelRenderer(){
        super();
        setHorizontalAlignment( CENTER);
    }

    // This method is called each time a cell in a column
    // using this renderer needs to be rendered.
    public Component getTableCellRendererComponent( JTable table, Object value,
                                                    boolean isSelected, boolean hasFocus,
                                                    int row, int column ) {

        // 'value' is value contained in the cell located at
        // (row, column)

        boolean lError = false;

        final TableModel tm = table.getModel();
        Tour lCurrent = null;
        // The tour is looked up only for TourTableData models; with any other model or a null
        // tour, the enabled flag keeps whatever the previous call set, because the same component
        // paints every cell.
        if ( tm instanceof TourTableData ) {
            lCurrent = ( (TourTableData) tm ).getTour( row );
            if ( lCurrent != null ) {
                if ( lCurrent.isTourOnError() ) {
                    lError = true;
                }
                int tType = lCurrent.getType();

                // Only column 6 of a normal, generic or repair tour that is not unloaded is drawn
                // enabled; every other column, tour type or state is drawn greyed out.
                if ( column == 6 && (tType == Tour.TT_NORMAL || tType == Tour.TT_GENERIC || tType == Tour.TT_REPAIR)
                     && lCurrent.getState() != Istate.TS_UNLOADED ) {
                    setEnabled( true);
                }
                else
                {
                    setEnabled( false);
                }
            }
        }

        if ( isSelected ) {
            if ( lError ) {
                super.setForeground( Color.WHITE.brighter() );
                super.setBackground( Color.RED.darker() );
            }
            else {
                super.setForeground( table.getSelectionForeground() );
                super.setBackground( table.getSelectionBackground() );
            }
        }
        else {
            if ( lError ) {
                super.setForeground( Color.WHITE);
                super.setBackground( Color.RED);
            }
            else {
                super.setForeground( table.getForeground() );
                super.setBackground( table.getBackground() );
            }
        }

        // A null value paints unchecked; any non-null value must be a Boolean or the cast throws.
        setSelected( (( value != null) && ((Boolean) value).booleanValue()) );

        return this;
    }

}
