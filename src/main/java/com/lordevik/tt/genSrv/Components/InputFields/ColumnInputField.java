package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * m_strDBid is the name of the column where the field is in the DB
 * The right column design is the following : <br>
 * Description1 = Value1 ;<br>
 * Description2 = Value2 ;<br>
 */
public class ColumnInputField 
    extends AbstractInputField 
{
    /**
     * These constants are not used by this class; the string format depends entirely on the model.
     */
    public static final char    SEPARATOR = ';';
    public static final char    EQUALS    = '=';

    /**
     * This model enables the caller to parametrize the fields of the 
     * right column of the table.<br>
     */
    public interface ColumnInputFieldModel
    {
        /** 
         * @return *unique* name describing the value column 
         */
        String          getRightColumnName();
        
        /**
         * @return the component used as an editor for that column
         */
        TableCellEditor getRightColumnEditor();
        
        /**
         * @return the component used as an renderer for that column
         */
        TableCellRenderer getRightColumnRenderer();
        
        /**
         * @return the default value for the right column
         */
        Object          getDefaultRightValue();

        /**
         * Constructs a string represenation of that column.
         * 
         * @param rightColumnValues the array containing all the values of the right column,
         * each index corresponds to a row of the table 
         * 
         * @return the constructed string representation
         */
        String          makeStringRepresentation(Object[] rightColumnValues);

        /**
         * Obtains an object representation from the string stored in  the database.
         * 
         * @param storedValue the string stored in the database associated to that column
         * @param row the row of the value to be retrieved
         * @return the object representation of the string
         */
        Object          getStoredValue(String storedValue, int row);
    }
    
    private ColumnInputFieldModel   m_columnInputFieldModel;
    private JTable                  m_fldTable;
    private Color                   m_defaultColor;
    private boolean                 m_isEditable;
    private boolean                 m_isBlank;
    private String                  m_strVal;
    private String                  m_strInitialVal;
    private boolean                 m_isDefault;
    private int                     m_columnIndex;


    /**
     * Creates an inputfield used to edit the values stored in a column in a 
     * string containing this kind of data : 
     * "value0 = code1;value1 = code1;" 
     * 
     * @param host 
     * @param table the parent table
     * @param columnIndex the index of the column containing the values to be edited
     * @param sID the field identifier
     * @param dbField the database field
     * @param model the model containing the representation of the data
     */
    public  ColumnInputField(
            InputHost           host,
            JTable              table,
            int                 columnIndex,
            String              sID,
            DbField             dbField,
            ColumnInputFieldModel model) 
    {
        super(host, sID, dbField.getField());
        m_isEditable = false;
        m_isBlank = false;
        m_columnInputFieldModel = model;
        m_columnIndex = columnIndex;
        m_fldTable = table;
        // The table belongs to the caller; this field only writes to column m_columnIndex and
        // reads its background color.
        m_defaultColor = m_fldTable.getBackground();
    }
    
    /**
     * @return the index of the column managed by that field
     */
    public int getColumnIndex()
    {
        return m_columnIndex;
    }

    
    @Deprecated
    public void setDefaultState(boolean flg) 
        { return; }

    @Override
    public Object   interpretValue(ResultSet res) throws SQLException 
        { return res.getString(m_strDBid); }

    @Override
    public void     setValue(Object obj) 
        { setValue(obj, false); }

    @Override
    public void     setDefaultValue() 
        { setValue("", true); }

    private void    setValue(Object obj, boolean isDefault) 
    {
        m_isDefault = isDefault;
        // This has no effect on the table; it only applies the current m_isEditable again.
        setEditable(m_isEditable);
        int nbrows = m_fldTable.getRowCount();
        // Every row of the column is reset to the model default before parsing, so a null value
        // leaves only defaults.
        for (int i = 0 ; i < nbrows ; i++ )
            m_fldTable.setValueAt(m_columnInputFieldModel.getDefaultRightValue(), i, m_columnIndex);
        if (obj == null) 
        {
            m_isDefault = true;
            m_fldTable.setBackground(getMultipleValueColor());
        } 
        else 
        {
            m_fldTable.setBackground(m_defaultColor);            
            String sVal = (String) obj;
            // The model decodes the whole stored string for each row, so getStoredValue must work
            // out each row's part from the row index.
            for (int i = 0; i < nbrows; i++)
                m_fldTable.setValueAt(m_columnInputFieldModel.getStoredValue(sVal, i), i, m_columnIndex);
        }
    }

    @Override
    public Object   getValue()
        { return m_strVal; }

    @Override
    public void     setEditable(boolean flg)
        { m_isEditable = flg; }

    public boolean  isEditable()
        { return m_isEditable; }

    @Override
    public boolean  isBlank() 
        { return m_isBlank; }

    @Override
    public boolean  isValid() 
    {
        // The stored string is only rebuilt here, so getValue returns the last string built by
        // isValid and is null before the first call.
        m_strVal = makeStringRepresentation();
        return true;
    }

    @Override
    public void     resetChanged()
        { m_strInitialVal = makeStringRepresentation(); }

    @Override
    public boolean  hasChanged()
        { return (! makeStringRepresentation().equals(m_strInitialVal)) || m_isDefault; }

    private String  makeStringRepresentation() 
    {
        // Values
        if (m_fldTable.isEditing())
            m_fldTable.getCellEditor().stopCellEditing();
        Object[] values = new Object[m_fldTable.getRowCount()];
        for (int i = 0; i < values.length; i++)
            values[i] = m_fldTable.getValueAt(i, m_columnIndex);
        // An edit still open in a cell is committed before the values are read; removeEditor then
        // closes any editor that refused to stop.
        m_fldTable.removeEditor();
        return m_columnInputFieldModel.makeStringRepresentation(values);
    }
}
