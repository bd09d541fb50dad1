package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.helper.ReportResult;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

// support tooltips listing the files of a report
public class ReportCellRenderer extends DefaultTableCellRenderer {

    public ReportCellRenderer() {
        super();
    }

    // This method is called each time a cell in a column
    // using this renderer needs to be rendered.
    public Component getTableCellRendererComponent( JTable table, Object value,
                                                    boolean isSelected, boolean hasFocus,
                                                    int row, int column ) {
        // 'value' is value contained in the cell located at
        // (row, column)

        ReportResult reportResult = null;

        final TableModel tm = table.getModel();

        // Tooltips are only set for a ReportTableData model; otherwise the tooltip of the
        // previously rendered cell is kept.
        if ( tm instanceof ReportTableData ) {
           reportResult = ( (ReportTableData) tm ).getReportResult( row );
           if ( reportResult != null )
           {
               // Tooltips stay up indefinitely; this changes the shared ToolTipManager and so
               // affects every tooltip in the application.
               ToolTipManager.sharedInstance().setDismissDelay( Integer.MAX_VALUE );    // display without TimeOut

               StringBuffer strBuf =  reportResult.getContainsFile();
               if ( strBuf != null )
               {
                    String st = strBuf.toString();

                    // Newlines become HTML breaks so each file of the report appears on its own
                    // line.
                    st = "<html>" + st.replaceAll( "\n", "<BR>") + "</html>"; // replace the LF by HTML <BR>

                    super.setToolTipText( st );
               }
               else
               {
                   super.setToolTipText( null );        // no tooltip if no file list in report
               }
           }

        }


        super.setForeground( table.getForeground() );
        super.setBackground( table.getBackground() );


        setFont( table.getFont() );


        setValue( value);
        return this;
    }

}
