/*
 * Table model that lists tour collect results, one ReportResult per row, with the machine number
 * in column 0 and the result text in column 1. Rows stay in insertion order in an ArrayList until
 * sort reorders them with the inner comparator. The comparator's column and direction are set
 * again before each sort. Callers must notify the view after sorting, because no event is fired.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.helper.ReportResult;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 *  Table data for displaying the result of a tour
 */

public class ReportTableData extends AbstractTableModel {

    static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.gui.tables.ReportTableData");

    public static final int FINATO_COL = 0;
    public static final int RESULT_COL = 1;
    
    /**
     * This is an instance field, so each model replaces the title keys of its own copies with
     * translated text in the constructor.
     */
    private ColumnData COLUMN_DATA[] = {
        new ColumnData( "finato_col",100, 0),
        new ColumnData( "result_col",100, 0)
    };

    private ArrayList _rows;
    /**
     * Keyed by machine number, so a later report with the same number replaces the earlier one
     * here while both stay in _rows.
     */
    private HashMap _reportSet = new HashMap();
    private TranslatableBundle _bundle;

    // information for sorting
    private int _sortedCol = -1;
    /**
     * Together with _sortedCol, which starts at -1 so that the first sort of any column is
     * ascending, this holds the current sort direction.
     */
    private boolean _ascend = true;

    private ReportComparator _reportComparator = new ReportComparator();

    public ReportTableData(TranslatableBundle bundle){
        super();
        _bundle = bundle;
        int i = COLUMN_DATA.length;
        while(i-- >0){
            COLUMN_DATA[i].title = getBundleMsg(COLUMN_DATA[i].title);
        }
        _rows = new ArrayList();
        _reportSet = new HashMap ();
    }

     public String getColumnName(int col){
        return COLUMN_DATA[col].title;
    }

    public int getRowCount(){
        return _rows.size();
    }

    public int getColumnCount(){
        return COLUMN_DATA.length;
    }

    public ReportResult getReportResult(int row){
        // Returns null only when there are no rows; an out-of-range row on a non-empty list throws
        // from ArrayList.get.
        return _rows.size() == 0 ? null : (ReportResult) _rows.get(row);
    }

    public Object getValueAt(int row, int column){
        Object res;
        ReportResult report = (ReportResult)_rows.get( row );

        switch (column)
        {
            case FINATO_COL:
                res = report.getMachineNunber();
                break;
            case RESULT_COL:
                res = report.getResultAsString();
                break;
            default:
                // Any column other than 0 or 1 shows this placeholder text instead of failing.
                res = "UNKNOWN COLUMN";
                break;
        }
        return res;
    }

    public void add( ReportResult report ){
        if(report != null){
            _rows.add(report);
            _reportSet.put(report.getMachineNunber(), report);
            int sz = _rows.size();
            // The new row is always last, so the insert event covers only index sz - 1.
            fireTableRowsInserted(sz - 1, sz - 1);
        }
    }

    public boolean sort(int column){

        // Example: sort(0), then sort(0), then sort(1) gives ascending, descending, descending;
        // only repeating the same column flips the direction.
        if ( _sortedCol == column )
            _ascend = !_ascend;
        _sortedCol = column;

        _reportComparator.setSortingColumn( column );
        _reportComparator.setAscendingSorting( _ascend );
        // No table event is fired here, so the caller has to notify the view.
        Collections.sort( _rows, _reportComparator );

        return _ascend;
    }

    // Utils -------------------------------------------------------------------------

    // get the string corresponding to the key in the resource bundle
    private String getBundleMsg(String key){
        return _bundle != null ? _bundle.getMessage( key ) : key;
    }

    // ------------------------------------------------------------------------------------------------------------------
    // Inner Class
    // ------------------------------------------------------------------------------------------------------------------
    // Used to compare on same attribut as used in JTable
    //-------------------------------------------------------------------------------------------------------------------
    private class ReportComparator implements Comparator {
        protected int m_sortCol;
        protected boolean m_sortAscend;

        public void setSortingColumn( int sortColumn){
            m_sortCol = sortColumn;
        }

        public void setAscendingSorting( boolean ascend ){
            m_sortAscend = ascend;
        }

        public boolean isAscendingSorting(){
            return m_sortAscend;
        }

        public int getSortingColumn(){
            return m_sortCol;
        }

        /**
         * Orders rows by machine number as text or by the numeric result code. For any other
         * column it returns 0, which leaves the order unchanged because Collections.sort is
         * stable. The sign is flipped for descending order.
         */
        public int compare( Object o1, Object o2 ){
            int res = 0;
            if ( o1 instanceof ReportResult ) {
                if ( (o1 instanceof ReportResult) ) {
                    ReportResult r1 = (ReportResult) o1;
                    ReportResult r2 = (ReportResult) o2;

                    switch ( m_sortCol ){
                        case ReportTableData.FINATO_COL:
                            String m1 = r1.getMachineNunber();
                            String m2 = r2.getMachineNunber();
                            res = compareStrings( m1, m2);
                            break;

                        case ReportTableData.RESULT_COL:
                            int i1 = r1.getResult();
                            int i2 = r2.getResult();
                            res = (i1 < i2 ? -1 : (i1 > i2 ? 1 : 0));
                            break;
                    }
                }
            }
            return m_sortAscend ? res : -res;
        }

        private int compareStrings(String s1, String s2){
            // Null machine numbers compare as empty strings, so they sort first when ascending.
            s1 = (s1 == null ? "" : s1);
            s2 = (s2 == null ? "" : s2);

            return s1.compareTo( s2 );
        }

        /**
         * Two comparators are equal when both the column and the direction match.
         */
        public boolean equals(Object obj)
        {
            boolean res = false;

            if (obj instanceof ReportComparator){

                ReportComparator tc = (ReportComparator)obj;
                res = tc.m_sortAscend == m_sortAscend && tc.m_sortCol == m_sortCol;
            }
            return res;
        }
    }
}
