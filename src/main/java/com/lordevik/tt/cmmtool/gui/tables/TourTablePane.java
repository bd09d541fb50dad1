package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers.HeaderRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This Class itself implements as JPanel
 * It includes a Jtable where TourTableModel is implemented for displaying.
 * HeaderMouseListener helps to manage the sorting inside the table.
 * It also saves the Width and position of each tableColumn.
 * 
 */
@SuppressWarnings("serial")
public class  TourTablePane extends JPanel {
	
/** Logger instance. */
    static final Logger LOG = Logger
            .getLogger("com.lordevik.tt.cmmtool.gui.tables.TourTablePane");

    /**
     * Model columns are indexed 0 to 8, and the same index selects the entry in m_tableColKeeper.
     */
    private TourTableData m_TourTbModel;
    
    
    /** The tour selected by the user  */
    private Tour m_selectedTour;

    /** The tour table as a JTable */
    private JTable m_tourJtable;
    
    /** Use to translate interface */
    private TranslatableBundle m_bundle;
    
    /** Header renderer for the tour table, sorting column order */
    private HeaderRenderer m_headerRenderer;

    /** To keep a reference on each TableColumn */
    private TableColumnKeeper[] m_tableColKeeper = new TableColumnKeeper[9];
    
    /** ID to get table properties (parameters in .ini file**/
    private static final String ROW_PARAM = "tableParam.columnParam";
    /**
     * Keys are ROW_PARAM, then the model column index, then this suffix, for example
     * "tableParam.columnParam3.width".
     */
    private static final String WIDTH_COL = ".width";
    /**
     * The saved value is the column's view position, or -1 when the column is not in the column
     * model.
     */
    private static final String POS_COL_MOD = ".columnModelPos";
    
    /**
     * Constructor.
     */
    public TourTablePane( Properties prop ) {
     //--- Init localized bundle
        try {
            // A null bundle is allowed: getBundleMsg then returns the key itself.
            m_bundle = new TranslatableBundle( this );
        }
        catch ( MissingResourceException ex ) {
            // Standard bundle is in the jar file, should never fail.
            m_bundle = null;
        }
        
        //--- Create panel tour table.
        initJTable( prop );
        // initPanel wraps m_tourJtable in a scroll pane, so the table must already exist.
        initPanel();
    }


    /**
     * Register tables as listener.
     */
    public void init() {
        // Let the table be "sorted" according to the model
    	m_TourTbModel.addListeners();
        // Select first tour
        Tour tour = m_TourTbModel.getTour( 0 );
        // getTour(0) is null when the model holds no tours, and then nothing is selected.
        if ( tour != null ) {
            setSelectedTour( tour );
        }
    }
    
    /**
     * Stores size and position of each column in the table. 
     * Properties will be written to the conf file. 
     * 
     * @param prop the properties receiving the column settings
     */

    public void getGuiProperties ( Properties prop ){
    	
    	
    	StringBuffer sbf;

		if (m_tourJtable != null) { // avoid properties to be written if problem occurs with the table
			
			/** Update table column position related to model */
			setColumnPositionInColumnKeeper();
			
			// The buffer is reused for every key. len marks the end of the prefix, and
			// setLength(len) cuts the buffer back to it before each index and suffix is appended.
			sbf = new StringBuffer(40);
			int len = sbf.append(ROW_PARAM).length();

			// Both keys are written for all nine columns, hidden ones included.
			for (int j = 0; j < m_tableColKeeper.length; j++) {
				TableColumn tc = m_tableColKeeper[j].tableColumn;

			/** Storing the width of every column in the table */
				sbf.setLength(len);
				sbf.append(j).append(WIDTH_COL);
				prop.put(sbf.toString(), String.valueOf(tc.getWidth()));

				sbf.setLength(len);
				sbf.append(j).append(POS_COL_MOD);
				// The position is looked up by identity in the current column model, so a hidden
				// column is saved as "-1".
				prop.put(sbf.toString(),
						getIndexInTableColumnModel(m_tableColKeeper[j].tableColumn));
			}
		}
   } 	
    
    /**
     * Reports columnKeeper position related to table model. 
     * 
     */
   private void setColumnPositionInColumnKeeper() {

		// Initialisation at -1 (columns not visible)
		for (int i = m_tableColKeeper.length; i-- > 0;) {
			// Columns no longer in the column model keep -1.
			m_tableColKeeper[i].position = -1;
		}

		int count = m_tourJtable.getColumnCount();
		for (int i = 0; i < count; i++) {
			// getModelIndex() can index the keeper array because column i was created with model
			// index i.
			m_tableColKeeper[m_tourJtable.getColumnModel().getColumn(i)
					.getModelIndex()].position = i;
		}
	}
    
    /**
     * Gives index of a given TableColumn in the TableColumnModel of table. 
     * 
     * @param tableColumn the TableColumn whose index is required, not null.
     * 
     * @return the index of a given TableColumn as a String, <b>-1</b> if not found. 
     */
	@SuppressWarnings("boxing")
	private String getIndexInTableColumnModel (TableColumn tableColumn){
	
		// Scans from the last view column down, and leaves res at -1 when the column has been
		// removed.
		TableColumnModel tm = m_tourJtable.getColumnModel();
		
		int res = -1;
		int i = tm.getColumnCount();

		while (i-- > 0) {
			if (tm.getColumn(i).equals(tableColumn)) {
				res = i;
				break;
			}
		}
		return  String.valueOf(res);
		
	}

    /**
     * Initialise from properties flow - If properties are uncorrect, 
     * leave default values of TourTableData.COLUMN_DATA[i].width. 
     * 
     * @param props properties from which initialise is performed. 
     */
    @SuppressWarnings("boxing")
	private void initFromProperties( Properties props ) {
    		
    		PropertyReader propR = new PropertyReader( props );
    		
    		// Any exception here, such as a value that is not an integer, ends in the catch block,
    		// which restores default widths.
    		try {
     	/** Get TableColumn width */
    			StringBuffer sbf;
    			// Slot p holds the column to show at view position p.
    			TableColumn[] tcToAdd = new TableColumn[m_tableColKeeper.length];
    			int tcToAddCount = 0;
    			sbf = new StringBuffer( 40 );
    			int len = sbf.append( ROW_PARAM ).length();

    			for (int i = 0; i < m_tableColKeeper.length; i++) {
    				TableColumn tc = m_tableColKeeper[i].tableColumn;

    			/** Get TableColumn override index */
    				sbf.setLength(len);
    				sbf.append(i).append(POS_COL_MOD);
    				String tmpS = propR.getAsString(sbf.toString());
    				// Saved positions must be distinct and run from 0 to tcToAddCount - 1. That
    				// way exactly the first tcToAddCount slots of tcToAdd are filled.
    				m_tableColKeeper[i].position= Integer.parseInt(tmpS);
    			/** Reorganize TableColumnKeeper from properties */
    				if (m_tableColKeeper[i].position != -1) {
    					tcToAddCount++;
    					// A position above 8 throws ArrayIndexOutOfBoundsException and falls
    					// through to the defaults.
    					tcToAdd[m_tableColKeeper[i].position] = tc;
    				}

    			/** Get column width*/
    				sbf.setLength(len);
    				sbf.append(i).append(WIDTH_COL);
    				tmpS = propR.getAsString(sbf.toString());
    				// The width is applied even to hidden columns, so it survives if they are
    				// shown again.
    				tc.setPreferredWidth(Integer.parseInt(tmpS));
    			}
    		/** Add columns to table column model, 
    		 *  remove the old if needed as order may change
    		 *  Remove each column first and then add them one by one*/
    			TableColumnModel tcm = m_tourJtable.getColumnModel();
    			// addColumn appends at the end, so every column is removed first and then re-added
    			// in slot order. Columns saved with -1 are not re-added and stay hidden.
    			for (int i = 0; i < m_tableColKeeper.length; i++) {
    				tcm.removeColumn(m_tableColKeeper[i].tableColumn);
    			}
    			for (int i = 0; i < tcToAddCount; i++) {
    				tcm.addColumn(tcToAdd[i]);
    			}
    		} catch (Exception e) {
    			// If the failure happens while reading, the column model keeps the order built in
    			// initJTable and only the widths are reset.
    			LOG.log(Level.INFO, "init error from properies, leave defaults values",
    					e);
    			for (int i = 0; i < 9; i++) {
    				m_tableColKeeper[i].tableColumn.setPreferredWidth(TourTableData.COLUMN_DATA[i].width);
    			}
    		}
      }
    
    
    
    /**
     * Create the scroll tour table body, to be used in the panel.
     * 
     * @param props the properties (from the .ini file)
     */
    private void initJTable(Properties props) {

		m_tourJtable = new JTable();
		m_TourTbModel = new TourTableData(m_bundle, this);// create the empty new model
		// Must come before setModel; otherwise setModel would build default columns as well as the
		// nine added below.
		m_tourJtable.setAutoCreateColumnsFromModel(false);
		m_tourJtable.setModel(m_TourTbModel);
		// Users cannot drag columns, so the column order changes only through the saved
		// properties.
		m_tourJtable.getTableHeader().setReorderingAllowed(false);
		m_tourJtable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With auto-resize off, the saved widths are used as they are and the scroll pane scrolls
		// horizontally.
		m_tourJtable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Create Header Renderer
		m_headerRenderer = new HeaderRenderer();

		// By default, tooltip text is dismissed after the delay which is default to 4s
		// Make sure that the tooltip stays visible while the mouse is over the table
		ToolTipManager.sharedInstance().setDismissDelay( Integer.MAX_VALUE );

		// Set Tooltip on Header table
		m_headerRenderer.setToolTipText( "<html>- "
		        + getBundleMsg("headerTooltip") + "</html>" );
		m_tourJtable.getTableHeader().setDefaultRenderer( m_headerRenderer );

		// Add the Header Mouselistener (Sort columns)
		m_tourJtable.getTableHeader().addMouseListener(new HeaderMouseListener());

// Sets tablecolumns TableColumnColumnKeeper for future use

    for(int i=0;i<9;i++){
           // Each column gets its own renderer so that each can have its own alignment.
           ColoredTableCellRenderer renderer=new ColoredTableCellRenderer();
           renderer.setHorizontalAlignment(TourTableData.COLUMN_DATA[i].aligment);
           // The model index i also serves as the keeper index.
           TableColumn column=new TableColumn(i,TourTableData.COLUMN_DATA[i].width,renderer,null);
           m_tableColKeeper[i]=new TableColumnKeeper(column,i);
           m_tourJtable.addColumn(column);
    }
    // View index 6 still equals model index 6 here, because initFromProperties reorders columns
    // only afterwards.
    m_tourJtable.getColumnModel().getColumn(6).setCellRenderer(new BooleanColoredCelRenderer());
    m_tourJtable.getColumnModel().getColumn(6).setCellEditor(new BooleanColoredCellEditor());
    ColoredPocketTableCellRenderer pocketRenderer=new ColoredPocketTableCellRenderer();
    TableColumn colName = m_tourJtable.getColumnModel().getColumn(7);
    colName.setCellRenderer(pocketRenderer);
    pocketRenderer.setHorizontalAlignment(TourTableData.COLUMN_DATA[7].aligment);

    TableColumn colState = m_tourJtable.getColumnModel().getColumn(8);
    colState.setCellRenderer(pocketRenderer);
    pocketRenderer.setHorizontalAlignment(TourTableData.COLUMN_DATA[8].aligment);
    
    // Update columns settings according to last user changes and column switching
    initFromProperties( props );
    
    // Add listener to get selected row
    this.addSelectionListener( new ListSelectionListener() {
		public void valueChanged( ListSelectionEvent e ) {
               // Sanity check
               if ( e.getValueIsAdjusting() ) {
                   // Intermediate events, for example while dragging a selection, are ignored.
                   return;
               }
               /**
				 * May happen when model is updated and that no tour (0 tours
				 * archived) is selected.
				 */
               ListSelectionModel lsm = (ListSelectionModel) e.getSource();
               // An empty selection can come from a model update. The code then reselects a row so
               // that one always stays selected.
               if ( lsm.isSelectionEmpty() ) {
                   /**
					 * Check if the selected tour is present in the model to avoid
					 * unselecting the selected tour if the table has just
					 * been updated.
					 */
                   int rowOfSelectedTour 
                       = m_TourTbModel.getRow( m_selectedTour );
                   if ( rowOfSelectedTour == -1 ) {
                       // Selected tour is not in the table anymore
                       // Select first tour
                       if ( m_TourTbModel.getTour( 0 ) != null ) {
                           // This fires a non-empty event, which takes the else branch and updates
                           // m_selectedTour.
                           m_tourJtable.setRowSelectionInterval( 0, 0 );
                       }
                   }
                   else {
                	   // Selected tour is still in the table, select it
                	   // to avoid to have no line selected
                       m_tourJtable.setRowSelectionInterval( rowOfSelectedTour,
                               rowOfSelectedTour );
                   }
               }
               else {
                   // With single selection, the minimum index is the selected row.
                   m_selectedTour 
                       = m_TourTbModel.getTour( lsm.getMinSelectionIndex() );
               }
               }
               });
    }
  
    /**
     * Create the panel holding the scrollable tour table.
     */
    private void initPanel(){    	
    	
    	
        addBorders(getBundleMsg("border_name") );
        JScrollPane jsp=new JScrollPane( m_tourJtable );
        GridBagLayout gbl = new GridBagLayout();
        this.setLayout( gbl );
        GridBagConstraints gbc = new GridBagConstraints();
        // BOTH fill with weight 1 lets the scroll pane take all the space of the panel.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbl.setConstraints( jsp, gbc );
        this.add( jsp );
       
}
 
    
        private void addBorders( String borderTitle ) {
            TitledBorder outsideBorder = BorderFactory
                    .createTitledBorder( borderTitle );
            // Gives an outer empty margin of 10/5/0/5 around the titled border.
            this.setBorder( BorderFactory.createCompoundBorder( BorderFactory
                    .createEmptyBorder( 10, 5, 0, 5 ), outsideBorder ) );
            // Wraps the current border, so it must follow the previous call. It adds a 0/2/5/2
            // margin inside the title.
            this.setBorder( BorderFactory.createCompoundBorder( getBorder(),
                    BorderFactory.createEmptyBorder( 0, 2, 5, 2 ) ) );
        }

        
        /** Return the tour selected by user */
        public Tour getSelectedTour() {
            Tour selectedTour = null;
            // -1 means no row is selected, and the method then returns null.
            int row = m_tourJtable.getSelectedRow();
            if ( row != -1 ) {
                selectedTour = m_TourTbModel.getTour( row );
            }
            return selectedTour;
        }

        /** add a Listener, use to see when selection is change */
        public void addSelectionListener( ListSelectionListener listener ) {
            m_tourJtable.getSelectionModel().addListSelectionListener( listener );
            // fires the selection event to notify the newly added listener
            int selectedRow = m_tourJtable.getSelectedRow();
            // Fires the synthetic event only when a row is already selected. Its source is the
            // table, not the selection model.
            if ( selectedRow != -1 ){
                listener.valueChanged( new ListSelectionEvent( m_tourJtable, selectedRow, selectedRow,
                                false ) );                
            }    
        }

        /**
   * Mouse Listener - Mouse listener inner class for the table header.
   * (Sort columns).
   */
  private class HeaderMouseListener extends MouseAdapter {

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseClicked( MouseEvent e ) {
        //--- any click other than the right button sorts on the clicked column
        if ( !SwingUtilities.isRightMouseButton( e ) ) {
            // Get the table header
            JTableHeader tableHead = ( JTableHeader ) e.getSource();
            
            // get the position (related to the view of JTable) of the column 
            // on which the user has clicked. 
            int col = tableHead.columnAtPoint( e.getPoint() );
            
            //  but sorting is related to model columns, so convert 
            // the view to the model column index 
            int sortCol = m_tourJtable.convertColumnIndexToModel( col );
            
            // The model column and the flag returned by sort are handed to the header renderer.
            boolean b = m_TourTbModel.sort(sortCol);
            m_headerRenderer.setColumn( sortCol, b );
            m_tourJtable.getTableHeader().repaint();
            // An event covering all rows makes JTable clear its selection. The selection listener
            // from initJTable then reselects the previous tour at its new row.
            m_tourJtable.tableChanged( new TableModelEvent( m_TourTbModel ) );
            m_tourJtable.repaint();
        }   
    }  
  }
 
  /**
   * Entries are indexed by model column index. position is the view index, or -1 when the column
   * is hidden.
   */
  static class TableColumnKeeper {
      
      TableColumn tableColumn;
      
      // Position of the column in the view of the table
      // Negative value means that the column is hidden
      int position;
      
      public TableColumnKeeper( TableColumn tableCol, int pos){
          this.tableColumn = tableCol;
          this.position = pos;
      }
  }
    
    
 
    public void setSelectedTour(Tour tour) {
        this.m_selectedTour = tour;
        // The tour must be present in the model, because the row found here is selected directly.
        int index = m_TourTbModel.getRow(tour);
        m_tourJtable.setRowSelectionInterval(index,index);
        
    }
    
    /**
     * Return the translation in the recurrent language of the bundle message.
     * If the bundle is null, the key is used. 
     * @param key The key on the message to get    
     * @return The localized message 
     */
    private String getBundleMsg( String key ) {
        if ( m_bundle != null ) {
            // The message replaces the key only when a bundle was loaded.
            key = m_bundle.getMessage( key );
        }
        return key;
    }          
  }
