package com.lordevik.tt.genSrv.Components.UIUtilities.db;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * <p>Title: DBGrid</p>
 * <p>Description: Display and handles a table/row selections</p>
 */
public class DBGrid extends JTable {

    /**
     * Optional bundle used to translate column headers; null leaves the headers as given.
     */
    TranslatableBundle m_parent = null;
    ObservableConnection m_obsConn = null;

    // *************************************
    // **             query               **
    // *************************************

    Object[] m_retFields;  // "DWHMODULEAPPLICATION.APPLICATIONID" or array
    Object m_tables;
    Object m_testFields;  // "DWHMODULEAPPLICATION.APPLICATIONID" or array
    Object m_testValues;  // null, String or DbField
    Object m_orderBy;

    /**
     * One Object[] per result row, in m_retFields order; refilled on every update.
     */
    Vector m_resultData = new Vector();
    String[] m_nameField;
    String[] m_strFields;

    private QueryBuilder m_queryBuilder = new QueryBuilder(null);


    /**
     * DBGrid
     *
     * @param obsConn ObservableConnection
     * @throws SQLException
     */
    public DBGrid(ObservableConnection obsConn) throws SQLException {
        // With no tables the constructor chain runs no query and builds no model until update is
        // called with tables.
        this(obsConn, null, null);
    }


    /**
     * DBGrid
     *
     * @param obsConn ObservableConnection
     * @param tables Object
     * @param retFields Object[]
     * @throws SQLException
     */
    public DBGrid(ObservableConnection obsConn,
                  Object tables,
                  Object[] retFields) throws SQLException {
        this(obsConn, tables, retFields, null, null);
    }


    /**
     * DBGrid
     *
     * @param obsConn ObservableConnection
     * @param tables Object
     * @param retFields Object[]
     * @param strFields String[]
     * @param parent TranslatableBundle
     * @throws SQLException
     */
    public DBGrid(ObservableConnection obsConn,
                  Object tables,
                  Object[] retFields,
                  String[] strFields,
                  TranslatableBundle parent) throws SQLException {
        this(obsConn, tables, retFields, null, null, strFields, parent);
    }


    /**
     * DBGrid
     *
     * @param obsConn ObservableConnection
     * @param tables Object
     * @param retFields Object[]
     * @param testFields Object
     * @param testValues Object
     * @param strFields String[]
     * @param parent TranslatableBundle
     * @throws SQLException
     */
    public DBGrid(ObservableConnection obsConn,
                  Object tables,
                  Object[] retFields,
                  Object testFields,
                  Object testValues,
                  String[] strFields,
                  TranslatableBundle parent) throws SQLException {
        this(obsConn, tables, retFields, testFields, testValues, strFields,
             parent, null);
    }


    /**
     * DBGrid
     *
     * @param obsConn ObservableConnection
     * @param tables Object
     * @param retFields Object[]
     * @param testFields Object
     * @param testValues Object
     * @param strFields String[]
     * @param parent TranslatableBundle
     * @param orderBy Object
     * @throws SQLException
     */
    public DBGrid(ObservableConnection obsConn,
                  Object tables,
                  Object[] retFields,
                  Object testFields,
                  Object testValues,
                  String[] strFields,
                  TranslatableBundle parent, Object orderBy) throws SQLException {
        m_parent = parent;
        m_obsConn = obsConn;

        setShowVerticalLines(true);
        setShowHorizontalLines(false);
        setRowSelectionAllowed(true);
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Every constructor goes through update, so a grid built with tables queries the database
        // at once.
        update(tables, retFields, testFields, testValues, strFields, orderBy);
    }


    /**
     * update
     *
     * @throws SQLException
     */
    public void update() throws SQLException {
        update(null, null);
    }


    /**
     * update
     *
     * @param tables Object
     * @param retFields Object[]
     * @throws SQLException
     */
    public void update(Object tables, Object[] retFields) throws SQLException {
        update(tables, retFields, null);
    }


    /**
     * update
     *
     * @param tables Object
     * @param retFields Object[]
     * @param strFields String[]
     * @throws SQLException
     */
    public void update(Object tables, Object[] retFields, String[] strFields) throws
            SQLException {
        update(tables, retFields, null, null, strFields);
    }


    /**
     * update
     *
     * @param tables Object
     * @param retFields Object[]
     * @param testFields Object
     * @param testValues Object
     * @param strFields String[]
     * @throws SQLException
     */
    public void update(Object tables, Object[] retFields, Object testFields,
                       Object testValues, String[] strFields) throws SQLException {
        update(tables, retFields, testFields, testValues, strFields, null);
    }

    /**
     * update
     *
     * @param tables Object
     * @param retFields Object[]
     * @param testFields Object
     * @param testValues Object
     * @param strFields String[]
     * @param orderBy Object
     * @throws SQLException
     */
    public void update(Object tables, Object[] retFields, Object testFields,
                       Object testValues, String[] strFields, Object orderBy) throws SQLException {
        boolean needInit = false;
        // Null arguments keep the previous query parts, so update() with no arguments reruns the
        // last query.
        if (retFields != null) {
            // Compares array identity, not contents, so passing a new array with the same names
            // still rebuilds the model.
            if (!retFields.equals(m_retFields)) {
                needInit = true;
            }
            m_retFields = retFields;
        }
        if (tables != null) {
            if (!tables.equals(m_tables)) {
                needInit = true;
            }
            m_tables = tables;
        }
        if (strFields != null) {
            m_strFields = strFields;
        }
        if (testFields != null) {
            m_testFields = testFields;
        }
        if (testValues != null) {
            m_testValues = testValues;
        }
        if (orderBy != null) {
            m_orderBy = orderBy;
        }

        // No query runs until a table is known; the old rows are cleared first so the results
        // replace them rather than add to them.
        if (m_tables != null) {
            m_resultData.clear();
            // querying
            executeQuery();
            // A model is only built when the tables or returned fields change; otherwise the
            // existing model reads the refilled m_resultData.
            if (needInit) {
                setModel(initModel(m_strFields));
            }
            else if (getModel() instanceof AbstractTableModel) {
                ( (AbstractTableModel) getModel()).fireTableDataChanged();
            }
            SwingUtilities.updateComponentTreeUI(this);
            sizeColumnsToFit(JTable.AUTO_RESIZE_LAST_COLUMN);
        }
        resizeAndRepaint();

    }

    /**
     * initModel
     *
     * @param strFields String[]
     * @return TableModel
     */

    TableModel initModel(String[] strFields) {
        // Headers come from strFields when given, translated through m_parent if it is set, else
        // from the returned field names; the column count is the header count, so strFields must
        // not be longer than m_retFields.
        m_nameField = null;
        if (strFields == null) {
            // handling database field
            m_nameField = new String[m_retFields.length];
            for (int nField = 0; nField < m_retFields.length; nField++) {
                m_nameField[nField] = m_retFields[nField].toString();
            }
        }
        else {
            m_nameField = new String[strFields.length];
            if (m_parent == null) {
                for (int nField = 0; nField < strFields.length; nField++) {
                    m_nameField[nField] = strFields[nField];
                }
            }
            else {
                // handling message
                for (int nField = 0; nField < strFields.length; nField++) {
                    m_nameField[nField] = m_parent.getMessage(strFields[nField]
                            );
                }
            }
        }

        TableModel dataModel = new AbstractTableModel() {

            /**
             * getColumnCount
             *
             * @return int
             */
            public int getColumnCount() {
                return m_nameField.length;
            }

            /**
             * getRowCount
             *
             * @return int
             */
            public int getRowCount() {
                return m_resultData.size();
            }

            /**
             * getValueAt
             *
             * @param row int
             * @param col int
             * @return Object
             */
            public Object getValueAt(int row, int col) {
                // Each row array has one slot per returned field; a null database value is shown
                // as an empty string.
                Object obj = ( (Object[]) m_resultData.elementAt(row))[col];
                if (obj == null) {
                    // null is not printable
                    return new String();
                }
                else {
                    return obj;
                }
            }

            /**
             * getColumnName
             *
             * @param column int
             * @return String
             */
            public String getColumnName(int column) {
                return m_nameField[column];
            }


            /**
             * getColumnClass
             *
             * @param c int
             * @return Class
             */
            public Class getColumnClass(int c) {
                // The column class is the first row's value type when every row shares it,
                // otherwise Object.
                if (getRowCount() == 0) {
                    return Object.class;
                }
                Class cls = getValueAt(0, c).getClass();
                for (int row = 1; row < getRowCount(); row++) {
                    if (!cls.isInstance(getValueAt(row, c))) {
                        return Object.class;
                    }
                }
                return cls;
            }

            /**
             * isCellEditable
             *
             * @param row int
             * @param col int
             * @return boolean
             */
            public boolean isCellEditable(int row, int col) {
                return false;
            }

            //Don't need to implement this method unless your table's
            //editable.

            /**
             * setValueAt
             *
             * @param aValue Object
             * @param row int
             * @param column int
             */
            public void setValueAt(Object aValue, int row, int column) {
                ; //nothing
            }

        };

        return dataModel;
    }

    /**
     * executeQuery
     *
     * @throws SQLException
     */

    void executeQuery() throws SQLException {
        String strQuery;
        // SELECT m_retFields FROM m_tables WHERE m_testFields=m_testValues
        strQuery = m_queryBuilder.
                   createEquals(m_retFields, m_tables, m_testFields,
                                m_testValues, false, m_orderBy);
        try {
            // Each result row is appended to m_resultData through DBGridIterator.
            m_obsConn.executeQuery(strQuery, null, new DBGridIterator());
        }
        catch (Exception ex) {
            // Errors from the query are passed to the exception filter instead of being thrown
            // from executeQuery.
            ExceptionFilters.acceptSQL(ex);
        }
    }

    class DBGridIterator
            extends ResultIterator {

        /**
         * process
         *
         * @param iIndex int
         * @param result ResultSet
         * @param obj Object
         * @return boolean
         * @throws SQLException
         */
        public boolean process(int iIndex, ResultSet result,
                               Object obj) throws SQLException {
            // DbField entries are read by their field name, other entries by their toString, so
            // column labels must match the result set names.
            Object[] resObj = new Object[m_retFields.length];
            for (int nfield = 0; nfield < m_retFields.length; nfield++) {
                if (m_retFields[nfield] instanceof DbField) {
                    resObj[nfield] = result.getObject( ( (DbField) m_retFields[
                                                         nfield]).getField());
                } else {
                    resObj[nfield] = result.getObject(m_retFields[nfield].
                                                      toString());
                }
            }
            m_resultData.addElement(resObj);
            // Returning true keeps the iteration going over all rows.
            return true;
        }
    }

}
