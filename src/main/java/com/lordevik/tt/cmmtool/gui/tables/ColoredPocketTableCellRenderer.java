/*
 * Extends the tour error renderer with two more colour states taken from the row's tour. Black is
 * used when the pocket assigned to the tour is corrupted or has no tour, and yellow when the tour
 * is incoherent. The pocket state outranks incoherence, and both outrank the base class, which is
 * called only for rows with neither state and then supplies the red error colours, tooltip and
 * border. The pocket is looked up by name through the PocketPCManagerImpl singleton on every
 * paint.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Color;
import java.awt.Component;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ColoredPocketTableCellRenderer extends ColoredTableCellRenderer {

    protected static final Logger _log = Logger.getLogger( "com.lordevik.tt.cmmtool.gui.tables.ColoredPocketTableCellRenderer");   // logging

    public ColoredPocketTableCellRenderer() {
        super();
    }

    // This method is called each time a cell in a column
    // using this renderer needs to be rendered.
    public Component getTableCellRendererComponent( JTable table, Object value,
                                                    boolean isSelected, boolean hasFocus,
                                                    int rowIndex, int columnIndex ) {
        // 'value' is value contained in the cell located at
        // (rowIndex, columnIndex)

        boolean isTourIncoherent = false;
        // Set only for a non-empty pocket name that resolves to a pocket in the CORRUPTED or
        // NO_TOUR state; an unknown name or a disconnected pocket leaves it false.
        boolean isPocketUnknow = false;

        final TableModel tm = table.getModel();

        if ( tm instanceof TourTableData ) {
           final Tour t = ( (TourTableData) tm ).getTour( rowIndex );

           if ( t != null )
           {
               // get pocket assigned by the tour
               final String pocket = t.getPocketName();

               if ( (pocket != null) && !pocket.equals( "") ) {
                   PocketPC pocketAssigned = PocketPCManagerImpl.getManager().getPocketPC( pocket);
                   try {
                       if ( (pocketAssigned != null) && ((pocketAssigned.getState()== PocketPcState.CORRUPTED) ||
                              (pocketAssigned.getState()== PocketPcState.NO_TOUR)
                               ) )
                       {
                           isPocketUnknow = true;
                       }
                   }
                   catch( InvalidPocketPC e) {
                       // A disconnected pocket is logged at severe level on each repaint, and the
                       // cell falls back to the incoherence or base colouring.
                       _log.severe( "Try to get state to colored the cell but pocket disconnected (" + pocketAssigned.getName()+ ")" );
                   }
               }
           }
           if ( (t != null) && t.isIncoherent() ) {
                isTourIncoherent = true;
           }
        }

        // In the black and yellow branches the base renderer is not called, so this call does not
        // reset the tooltip or the border.
        if ( isSelected ) {
            if ( isPocketUnknow ) {
                super.setBackground( Color.black.darker() );
                super.setForeground( Color.white.brighter() );
            }
            else if ( isTourIncoherent ) {
                super.setBackground( Color.yellow.darker() );
                super.setForeground( Color.white.brighter() );
            }
            else {
                // standard selected mode
                super.getTableCellRendererComponent( table, value, isSelected,
                                                    hasFocus, rowIndex, columnIndex );
            }
        }
        else {
            if ( isPocketUnknow ) {
                super.setBackground( Color.black);
                super.setForeground( Color.white);
            }
            else if ( isTourIncoherent ) {
                super.setBackground( Color.yellow);
                super.setForeground( Color.black);
            }
            else {
                super.getTableCellRendererComponent( table, value, isSelected,
                                                    hasFocus, rowIndex, columnIndex );
            }
        }

        // Applied after the base call, so it also replaces the monospaced font that the base class
        // gives column 5.
        setFont( table.getFont() );

        if ( hasFocus ) {
            super.hasFocus();
        }

        // setValue fills in the label text in every branch, including those that skip the base
        // renderer.
        setValue( value);

        return this;
    }
}
