/*
 * Builds a titled panel that shows the collect results of one tour in a two-column, sortable table
 * inside a scroll pane. The constructor resolves the message bundle, fills the table and then lays
 * out the panel; initPanel needs the table that initReportTable creates. Clicking a header sorts
 * the ReportTableData model and updates the header renderer's sort marker. It then tells the table
 * that all rows changed, since sorting itself fires no model event.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.helper.ReportResult;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers.HeaderRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ReportTable extends JPanel  {

    static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.gui.tables.ReportTable");

    private JTable  _reportTable;
    private ReportTableData _reportTbModel;
    private HeaderRenderer _headerRenderer;

    private TranslatableBundle _bundle;
    
    private Tour _tour ;

    public ReportTable( Tour tour ){

        super();


        // String bundle Initialisation
        try{
            // If the bundle cannot be found it stays null, and getBundleMsg then shows the raw
            // keys.
            _bundle = new TranslatableBundle(this);
        }catch(MissingResourceException ex){
            _bundle = null ;
        }

        _tour = tour;
        
        // Initialise report table
        initReportTable();
        initPanel() ;

    }

    private void initReportTable()
    {
    	
        _reportTbModel = new ReportTableData( _bundle );

         _reportTable = new JTable();

        _reportTable.setModel( _reportTbModel );
        _reportTable.setFocusable( false );
        _reportTable.setCellSelectionEnabled( false );
        // Auto-resize is off so columns keep their widths; because resizing is also disabled on
        // each column, the user cannot drag them.
        _reportTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        _reportTable.getTableHeader().setReorderingAllowed( false );

        _reportTable.getTableHeader().setFont( new Font( "Dialog", 1, 11 ) );

        // set columns cell renderer
        int i = 0;
        int cols = _reportTable.getColumnCount();
        ReportCellRenderer reportCellRenderer = new ReportCellRenderer();
        // The loop is bounded by i, which is stepped together with k, so both visit every column
        // once; a single shared renderer serves them all.
        for ( int k = 0; i < cols; k++ ) {
            TableColumn tColumn = _reportTable.getColumnModel().getColumn( k );
            tColumn.setResizable( false );

            tColumn.setCellRenderer( reportCellRenderer );

            i++;
        }

        // Add a specific renderer for the header
        _headerRenderer = new HeaderRenderer();
        _headerRenderer.setToolTipText( "<html>" + getBundleMsg( "headerTooltip")+ "</html>" );   // display usage
        _reportTable.getTableHeader().setDefaultRenderer(_headerRenderer);

        // Add listener on report columns
        _reportTable.getTableHeader().addMouseListener( new MouseListener(){
            public void mouseClicked(MouseEvent e)
            {
                JTableHeader tableHead = (JTableHeader)e.getSource();

                // sort column
                int col = tableHead.columnAtPoint( e.getPoint() );
                // Converting the clicked view index to a model index keeps the sort on the right
                // column if view and model order differ.
                int sortCol = _reportTable.convertColumnIndexToModel(col);

                boolean ascending;
                // sort returns the new direction: a second click on the same column flips it,
                // while a click on another column keeps it.
                ascending = _reportTbModel.sort( sortCol );

                _headerRenderer.setColumn(sortCol, ascending);
                // A TableModelEvent built from the model alone means every row changed, which
                // makes the table redraw the reordered rows.
                _reportTable.tableChanged(new TableModelEvent(_reportTbModel));
                _reportTable.repaint();

            }
            public void mousePressed(MouseEvent e) {}
            public void mouseReleased(MouseEvent e) {}
            public void mouseEntered(MouseEvent e) {}
            public void mouseExited(MouseEvent e) {}
        });

        // Display result report
        ReportResult[] reportsResults = _tour.getCollectResult();
        // Each add fires a row-inserted event, so the table grows by one row per result.
        for ( i = 0; i < reportsResults.length; i++) {
            _reportTbModel.add(  reportsResults[i] );
        }

        _reportTable.repaint();

    }

    private void initPanel()
    {
        setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), getBundleMsg( "report_lab" ), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                                                     new Font( "Dialog", 1, 11 ), Color.blue ) );

        // A preferred viewport of 150 by 205 pixels sets the initial size of the scroll pane.
        _reportTable.setPreferredScrollableViewportSize( new Dimension( 150, 205 ) );

        JScrollPane jsp = new JScrollPane();
        jsp.getViewport().add( _reportTable );

        final GridBagLayout gbl = new GridBagLayout();
        setLayout( gbl );

        final GridBagConstraints gbc = new GridBagConstraints();

        gbc.weightx = 1;
        gbc.weighty = 1;

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets( 5, 15, 10, 15 );
        gbl.setConstraints( jsp, gbc );
        add(jsp);

        repaint();

    }


    /**
     * Returns the translated text, or the key itself when no bundle was loaded.
     */
    private String getBundleMsg(String key){
        if(_bundle!=null) {
            key=_bundle.getMessage(key);
        }
        return key;
    }

}
