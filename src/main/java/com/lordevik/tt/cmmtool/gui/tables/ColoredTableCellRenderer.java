/*
 * Renders text cells of tour tables, colouring rows whose tour is on error in red and giving them
 * an HTML tooltip built from the tour's last error. The focus border and focus colours are applied
 * last, so on an editable focused cell they win over the error and selection colours. One
 * component paints every cell, so the tooltip, colours, font and border are all reset on each
 * call.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class ColoredTableCellRenderer extends DefaultTableCellRenderer {

    public ColoredTableCellRenderer() {
        super();
    }

    // This method is called each time a cell in a column
    // using this renderer needs to be rendered.
    public Component getTableCellRendererComponent( JTable table, Object value,
                                                    boolean isSelected, boolean hasFocus,
                                                    int row, int column ) {
        // 'value' is value contained in the cell located at
        // (row, column)

        boolean lError = false;

        Tour lCurrent = null;
        final TableModel tm = table.getModel();

        if ( tm instanceof TourTableData ) {
           lCurrent = ( (TourTableData) tm ).getTour( row );
           if ( lCurrent != null ) {
                if ( lCurrent.isTourOnError() ) {
                    lError = true;
                }
           }
        }

        if ( lError )
        {
            // Each tab in the error text becomes a line break, so "a\tb" gives
            // "<html>a<br>b</html>"; the html wrapper makes Swing render the tooltip as HTML.
            String st = lCurrent.getLastError().replaceAll( "\\t", "<br>"); // replace the TAB by HTML <BR>
            st = "<html>" + st + "</html>";

            super.setToolTipText( st );
        }
        else
        {
            // Clearing the tooltip keeps an error text from a previously painted row from showing
            // on this one.
            super.setToolTipText( null);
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

        if ( column==5 ) {
            // Column 5 uses an 11-point monospaced font; the style value 0 is Font.PLAIN.
            setFont( new Font( "Monospaced", 0, 11));
        }
        else {
            setFont( table.getFont() );
        }

        if ( hasFocus ) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            // Only editable focused cells get the look-and-feel focus colours, and these replace
            // any error colours set above.
            if ( table.isCellEditable( row, column) ) {
                super.setForeground( UIManager.getColor( "Table.focusCellForeground"));
                super.setBackground( UIManager.getColor("Table.focusCellBackground"));
            }
        }
        else {
            setBorder(noFocusBorder);
        }

        setValue( value);
        return this;
    }

}
