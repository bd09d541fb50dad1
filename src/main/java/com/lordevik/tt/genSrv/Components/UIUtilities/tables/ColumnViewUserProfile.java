package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Keeps the view for a given JTable: columns and associated widths,
 * the height of rows and the ordered column.
 * 
 */
public class ColumnViewUserProfile implements Serializable{

    private static final long serialVersionUID = -1252026917798801381L;

    /** Default column width */
    private static final int DEFAULT_COLUMN_WIDTH = 20;
    
    /** Default row height */
    private static final int DEFAULT_ROW_HEIGHT = 16;
    
     /** Default ordering */
    private static final boolean DEFAULT_INCREASE_ORDER = false;

    //////////////////////////////////////////////////////////////////////////
    // Member variables
    //////////////////////////////////////////////////////////////////////////
    /** Array of the method name associated with each column */
    private String[] m_aColumnMethodName;
    /** Keeps the association between each method name and its width */
    private Map<String,Integer> m_mapMethodNameToWidth;
    /** The row height */
    private int m_rowHeight;
    /** The name of the method giving the field based on which the ordering is done */
    private String m_sortMethodName;
    /** Flag for the order */
    private boolean m_increaseOrder;

    /**
     * Default constructor
     */
    public ColumnViewUserProfile(){
        this(new String[0]);
    }
    
    /**
     * Constructor
     * @param methodNames Methods associated with each column
     */
    public ColumnViewUserProfile(String[] methodNames){
        this(methodNames,DEFAULT_ROW_HEIGHT);
    }
    
    /**
     * Constructor with row height.
     * @param methodNames Methods associated with each column
     * @param rowHeight Row height
     */
    public ColumnViewUserProfile(String[] methodNames, int rowHeight) {
      this(methodNames, rowHeight, null, DEFAULT_INCREASE_ORDER);
    }
    
    /**
     * Constructor with row height, and ordering.
     * @param methodNames Methods associated with each column
     * @param rowHeight Row height
     * @param sortMethodName sort method name
     * @param increaseOrder flag
     */
    public ColumnViewUserProfile(String[] methodNames, int rowHeight, String sortMethodName, boolean increaseOrder) {
        // setArrayColumnMethodName below replaces this array with its own copy.
        m_aColumnMethodName = new String[methodNames.length];
        m_mapMethodNameToWidth = new HashMap<String,Integer>();
        
        setArrayColumnMethodName(methodNames);
        for (int i = 0; i < m_aColumnMethodName.length; i++){
            // Every column starts with the default width; a duplicate name keeps a single map
            // entry.
            m_mapMethodNameToWidth.put(m_aColumnMethodName[i], Integer.valueOf(DEFAULT_COLUMN_WIDTH));
        }
        m_rowHeight = rowHeight;
        m_sortMethodName = sortMethodName;
        m_increaseOrder = increaseOrder;

    }
    
    /**
     * Updates all variables linked to the view.
     * @param table attached to a GenericTableModel
     * @throws IllegalArgumentException in case the table does not have a GenericTableModel attached 
     */
    public void updateAll(JTable table) {
        // Column method names and the sort column come from GenericTableModel, so any other model
        // is rejected.
        if (!(table.getModel() instanceof GenericTableModel)){
            throw new IllegalArgumentException("DataModel of table is not a GenericTableModel");
        }
        
        GenericTableModel model = (GenericTableModel) table.getModel();
        TableColumnModel columnModel = table.getColumnModel();
        
        // Update AcolumnMethodName
        String[] strName = model.getColumnMethodNames();
        // The old array and widths are discarded, so columns no longer in the model drop out of
        // the profile.
        m_aColumnMethodName = new String[strName.length];
        m_mapMethodNameToWidth.clear();
        
        for (int i = 0; i < strName.length; i++){
            // Names are stored in view order, so a column the user dragged keeps its on-screen
            // position; model index 0 shown at view 2 goes to slot 2.
            int iColumn = table.convertColumnIndexToView(i);
            // A model column with no view position gives -1 and is skipped, leaving a null slot in
            // the array.
            if(iColumn >= 0 && iColumn < strName.length) {
              m_aColumnMethodName[iColumn] = strName[i];
              m_mapMethodNameToWidth.put(strName[i], Integer.valueOf(columnModel.getColumn(iColumn).getWidth()));
            }
        }
        
        // Update row height
        m_rowHeight = table.getRowHeight();
        
        // Update sorted column
        m_sortMethodName = model.getLastColOrdered();
    }
    
    /**
     * @return Array of integer giving the width of each column
     */
    public Integer[] getArrayColumnWidth(){
        Integer[] result = new Integer[m_aColumnMethodName.length];
        // Names with no stored width fall back to the default width.
        for (int i = m_aColumnMethodName.length - 1; i >=0; i--){
            result[i] = getColumnWidth(m_aColumnMethodName[i]);
        }
        return result;
    }
    
    /**
     * Returns the width of column as an integer
     * @param columnMethodName
     * @return
     */
    public Integer getColumnWidth(String columnMethodName){
        Integer i = m_mapMethodNameToWidth.get(columnMethodName);
        if(null == i)
            i = Integer.valueOf(DEFAULT_COLUMN_WIDTH);
        return i;
    }
    
    /**
     * Sets the width for column <code>columnMethodName</code> to <code>width</code>
     * @param columnMethodName
     * @param width
     */
    public void setWidthForColumn(String columnMethodName, int width) {
        m_mapMethodNameToWidth.put(columnMethodName, Integer.valueOf(width));
    }
    
    /**
     * Overriden method
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof ColumnViewUserProfile)) {
            return false;
        }
        final ColumnViewUserProfile columnViewUserProfile = (ColumnViewUserProfile) obj;
        // Widths are left out of equality, so profiles differing only in column widths compare
        // equal.
        return 
        ((m_aColumnMethodName == null)
                 ? ((columnViewUserProfile.m_aColumnMethodName == null))
                 : (Arrays.equals(m_aColumnMethodName,
                                columnViewUserProfile.m_aColumnMethodName)))
       && (m_rowHeight == columnViewUserProfile.m_rowHeight)
       && ((m_sortMethodName == null)
               ? (columnViewUserProfile.m_sortMethodName == null)
               : (m_sortMethodName.equals(columnViewUserProfile.m_sortMethodName)))
       && (m_increaseOrder == columnViewUserProfile.m_increaseOrder);
    }

    /**
     * Overriden method
     * @see java.lang.Object#toString()
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer("ColumnViewUserProfile[");
        sb.append("NbColumn = ").append(m_aColumnMethodName.length).append(", ");
        sb.append("ColumnMethodName = ").append(Arrays.toString(m_aColumnMethodName)).append(", ");
        sb.append("MethodNameToWidth = ").append(m_mapMethodNameToWidth).append(", ");
        sb.append("RowHeight = ").append(m_rowHeight).append(", ");
        sb.append("SortMethodName = ").append(m_sortMethodName).append(", ");
        sb.append("IncreaseOrder = ").append(m_increaseOrder);
        sb.append("]");
        return sb.toString();
    }

    public String[] getArrayColumnMethodName() {
        // A copy is returned so callers cannot change the stored column order.
        String[] tab = new String[m_aColumnMethodName.length];
        System.arraycopy(m_aColumnMethodName, 0, tab, 0, m_aColumnMethodName.length);
        return tab;
    }

    public void setArrayColumnMethodName(String[] methodNames) {
        // The argument is copied, so later changes to the caller's array do not reach the profile;
        // a null argument throws NullPointerException.
        m_aColumnMethodName = new String[methodNames.length];
        System.arraycopy(methodNames, 0, m_aColumnMethodName, 0, methodNames.length);
    }

    public int getRowHeight() {
        return m_rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        m_rowHeight = rowHeight;
    }

    public String getSortMethodName() {
        return m_sortMethodName;
    }

    public void setSortMethodName(String sortMethodName) {
        m_sortMethodName = sortMethodName;
    }

    public boolean isIncreaseOrder() {
        return m_increaseOrder;
    }

    public void setIncreaseOrder(boolean increase) {
        m_increaseOrder = increase;
    }
}
