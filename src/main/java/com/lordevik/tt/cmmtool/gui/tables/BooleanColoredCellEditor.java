/*
 * Edits boolean cells with a centred check box that takes the same error and selection colours as
 * the matching renderer, so a cell keeps its colour when editing starts. The JCheckBox created in
 * the constructor is the component returned for every edit.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class BooleanColoredCellEditor extends DefaultCellEditor {
    public BooleanColoredCellEditor()
    {
        super( new JCheckBox());
        JCheckBox checkBox = (JCheckBox)getComponent();
        checkBox.setHorizontalAlignment( SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellEditorComponent( JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  int row,
                                                  int column) {
        // The DefaultCellEditor delegate sets the check box's selected state from the cell value
        // before colouring; unlike the renderer, this editor never changes the enabled state.
        delegate.setValue( value);

        boolean lError = false;

        final TableModel tm = table.getModel();
        Tour lCurrent = null;
        if ( tm instanceof TourTableData ) {
            lCurrent = ( (TourTableData) tm ).getTour( row );
            if ( lCurrent != null ) {
                if ( lCurrent.isTourOnError() ) {
                    lError = true;
                }
            }
        }

        // Red tones are used only when the row's tour is on error; every other row takes the
        // table's own selection or normal colours.
        if ( isSelected ) {
            if ( lError ) {
                editorComponent.setForeground( Color.WHITE.brighter() );
                editorComponent.setBackground( Color.RED.darker() );
            }
            else {
                editorComponent.setForeground( table.getSelectionForeground() );
                editorComponent.setBackground( table.getSelectionBackground() );
            }
        }
        else {
            if ( lError ) {
                editorComponent.setForeground( Color.WHITE);
                editorComponent.setBackground( Color.RED);
            }
            else {
                editorComponent.setForeground( table.getForeground() );
                editorComponent.setBackground( table.getBackground() );
            }
        }

        return editorComponent;
    }
}
