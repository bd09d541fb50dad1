/*
 * Builds a titled panel with a read-only four-row table that counts the collect results of one
 * tour by result code. The constructor loads the message bundle, fills the table and then lays it
 * out. There is no scroll pane, so the table header is added to the panel as its own component
 * above the table.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.helper.ReportResult;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class StatisticsReportTable extends JPanel {

	static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.gui.tables.StatisticsReportTable");
	
	private JTable      _statTable;
	private DefaultTableModel _statTbModel;
	// String bundle to internationalizable dialog
	private TranslatableBundle _bundle;
	
	// Tour
	private Tour _tour;
	
	public StatisticsReportTable( Tour tour ) {
		
		super();
        // String bundle Initialisation
        try{
            // A missing bundle leaves it null, and getBundleMsg then shows the keys.
            _bundle = new TranslatableBundle(this);
        }catch(MissingResourceException ex){
            _bundle = null ;
        }
        _tour = tour;
        // Init table and panel
		initStatTable() ;
		initPanel() ;
	}
	
    private void initStatTable() {

        // Four rows by two columns, with every cell made read-only through the overridden
        // isCellEditable.
        _statTbModel =  new DefaultTableModel( 4, 2)
        {
            public boolean isCellEditable(int rowIndex, int mColIndex)
            {
                return false;
            }
        };

        _statTable = new JTable();

        _statTable.setModel( _statTbModel );
        // Without focus or cell selection, the table only displays values.
        _statTable.setFocusable( false );
        _statTable.setCellSelectionEnabled( false );
        _statTable.getTableHeader().setReorderingAllowed( false );
        _statTable.getTableHeader().setFont( new Font( "Dialog", 1, 11 ) );

        // Set columns names and resizable flag

        TableColumn colR = _statTable.getColumnModel().getColumn( 0 );
        colR.setHeaderValue( getBundleMsg( "result_col") );
        colR.setResizable( false );

        TableColumn colNb = _statTable.getColumnModel().getColumn( 1 );
        colNb.setHeaderValue( getBundleMsg( "nb_col" ) );
        colNb.setResizable( false );

        // The header values were changed on the column objects, so the header must be resized and
        // repainted to show them.
        _statTable.getTableHeader().resizeAndRepaint();

        _statTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );


        TableColumn colFinato = _statTable.getColumnModel().getColumn( 0 );
        colFinato.setPreferredWidth( 80 );
        TableColumn colResult = _statTable.getColumnModel().getColumn( 1 );
        colResult.setPreferredWidth( 80 );

        //Number of OK, KO... positioning
        int nbOK = 0;
        int nbKO = 0;
        int nbSKIPPED = 0;
        int nbNONE = 0;
        // Get collect result number
        ReportResult[] reportsResults = _tour.getCollectResult() ;
        for (int i = 0; i < reportsResults.length ;i++){
            // Codes 0, 1, 2 and 3 count as OK, skipped, KO and no result; any other code is not
            // counted. Example: codes 0, 2, 2 and 7 give OK 1, KO 2, skipped 0 and none 0.
            switch (reportsResults[i].getResult())
            {
                case 0:
                    nbOK ++;
                    break;
                case 1:
                    nbSKIPPED ++;
                    break;
                case 2:
                    nbKO ++;
                    break;
                case 3:
                    nbNONE ++;
                    break;
                default:
            }
        }

        // Display collected result
        _statTbModel.setValueAt("OK",0,0);
        // Rows are shown in the order OK, KO, skipped, no result, which differs from the code
        // order; only the last label is looked up in the bundle.
        _statTbModel.setValueAt( new Integer( nbOK ), 0, 1 );
        _statTbModel.setValueAt("KO",1,0);
        _statTbModel.setValueAt( new Integer( nbKO ), 1, 1 );
        _statTbModel.setValueAt("Non traité",2,0);
        _statTbModel.setValueAt( new Integer( nbSKIPPED ), 2, 1 );
        _statTbModel.setValueAt( getBundleMsg( "with_no_cr" ), 3, 0);
        _statTbModel.setValueAt(new Integer(nbNONE),3,1);

        _statTable.repaint();

    }

    private void initPanel()
    {
        setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), getBundleMsg( "stat_lab" ), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                                                     new Font( "Dialog", 1, 11 ), Color.blue ) );

        final GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets( 5, 0, 0, 0 );
        // The header goes in grid row 0 and the table in row 1, because a JTable outside a
        // JScrollPane does not show its header by itself.
        gbl.setConstraints( _statTable.getTableHeader(), gbc );
        add(_statTable.getTableHeader());

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets( 0, 0, 10, 0 );
        gbl.setConstraints( _statTable, gbc);
        add(_statTable);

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
