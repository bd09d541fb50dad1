package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.JTreeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class for formatting line labels in GroupingViewer. Line label - text in the first column of GroupingViewer.
 */
public class LabelDefaultRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;
	/** Color for selected areas in TreeTable */
    private static final Color SELECTED_BACKGROUND_COLOR = new Color(23, 42, 103);
    /** Color for not selected areas in TreeTable */
    private static final Color NOT_SELECTED_BACKGROUND_COLOR = new Color(245, 240, 245);
    
    /** Model column index of the cell */
    protected int columnIndex;
    /** Map cleaning migration problem of column indexes */
    protected Map<Integer, Integer> currentColumnIndexToFixed = null;

    /**
     * A function called that sets the currentColumnIndexToFixed map.
     */
    public void setCurrentColumnIndex(Map<Integer,Integer> map) {
    	currentColumnIndexToFixed = map;
    }

    /**
     * Method which will be called during formatting. 
     * (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
        // The value must be an AggrDefaultContent or null; a null value is rendered as a leaf.
        AggrDefaultContent aggr = (AggrDefaultContent) value;
        boolean isLeaf = true;
        if (aggr != null)
        {
            isLeaf = aggr.isLeaf();
        }
        // The superclass call comes first because it resets colors and font, which are overridden
        // below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        TableColumn tableColumn;
        //Save column index for later use
        tableColumn = table.getColumnModel().getColumn(column);
        // The model index rather than the view index is kept, so it does not change when columns
        // are dragged.
        columnIndex = tableColumn.getModelIndex();

       	//Clean-up column indexes
        if(currentColumnIndexToFixed != null) {
        	// When a map is set, every model index must have an entry; a missing key returns null
        	// and unboxing it throws NullPointerException.
        	columnIndex = currentColumnIndexToFixed.get(columnIndex);
        }
    	
        //Text is always centered
        setHorizontalAlignment(JLabel.CENTER);
        // The label font is five points smaller than the tree table's text size. The table must be
        // a JTreeTable or this cast fails.
        int textSize = ((JTreeTable) table).getTextSize()-5;
        
        if (isLeaf) //Leaf cells are not in bold
        {
            setFont(getFont().deriveFont(Font.PLAIN, textSize));
        }
        else //Group cells are in bold
        {
            setFont(getFont().deriveFont(Font.BOLD, textSize));
        }
        
        setForeground(Color.BLACK);
        //Alternate row colors, selected cells are highlighted
        if (row % 2 != 0)
            {setBackground(NOT_SELECTED_BACKGROUND_COLOR);} 
          else {setBackground(Color.WHITE);}
        // Selection is applied after the row striping so it overrides it.
        if (isSelected)
        {
            setBackground(SELECTED_BACKGROUND_COLOR);
            setForeground(Color.WHITE);
        }
        return this;
    }
}
