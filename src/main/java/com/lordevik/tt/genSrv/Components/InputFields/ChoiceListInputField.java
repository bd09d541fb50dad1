/*
 * Edits a single string column that holds key=value pairs separated by semicolons, shown as a
 * two-column JTable with one row per description from a ChoiceListModel. setValue rebuilds the
 * rows, installs an editor for the right column, fills in the default values, then parses the
 * stored string and writes each value onto the row whose description matches its key.
 * makeStringRepresentation goes the other way, turning each row's description back into its key
 * and its cell value into the matching display string. isValid commits any open cell edit and
 * caches that string for getValue, while resetChanged and hasChanged compare freshly built
 * strings. When the field is ignored, no table is built at all.
 */
package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * m_strDBid is the name of the column where the field is in the DB
 * The right column design is the following : <br>
 * Description1 = Value1 ;<br>
 * Description2 = Value2 ;<br>
 */
public class    ChoiceListInputField 
        extends AbstractInputField 
{
    /**
     * Created only when the field is not ignored; setValue, isValid and the string builder all use
     * it.
     */
    private JTable              m_fldTable;
    private DefaultTableModel   m_modelTable; 
    /**
     * Keys and value strings must not contain these characters, because StringTokenizer would
     * split them in the wrong place.
     */
    public static final char    SEPARATOR = ';';
    public static final char    EQUALS    = '=';

    /**
     * Preferred width of the scroll pane in pixels; its height keeps the pane's own preferred
     * value.
     */
    private static final int    DEFAULT_PANE_WIDTH = 600;
    /**
     * Only RIGHT_COLUMN can ever be edited; LEFT_COLUMN holds the descriptions that identify each
     * row.
     */
    private static final int    LEFT_COLUMN        = 0;
    private static final int    RIGHT_COLUMN       = 1;

    /**
     * This model enables the user to parametrize the fields of the 
     * right column of the table.<br>
     * Implementation has to be the following :<br>
     * The descriptions in the left column are irrelevant, there simply 
     * indicate where value will be stored in the string it produces 
     */
    public interface ChoiceListModel
    {
        /** 
         * @return *unique* name describing the description column 
         */
        String getDescriptionName();
        
        /** 
         * @return the left column collection 
         */
        Collection getDescriptions();
        
        /**
         * @return the size of the description list
         */ 
        int getNbDescriptions();
        
        /**
         * @return the description associated with the given key 
         */
        Object getDescription(Object key);
        
        /**
         * @return the key of the description 
         */
        Object getKey(Object description);
        
        /**
         * Assuming value has only one format (the one in the DB), and its 
         * display representations depends on the editor, we will construct the two 
         * vectors :
         * sRepresentations and getRightColumnValues :
         * index of sRepresentations and values have to match  
         */   
        
        /**
         * @return *unique* name describing the value column 
         */
        String getRightColumnName();
        
        /**
         * @return a component used to edit the right column
         */
        JComponent getRightColumnEditor();
        
        /**
         * @return the default value for the right column
         */
        Object getDefaultRightValue();
        
        /**
         * @return a vector containing the possible values for this column 
         */
        Object[] getRightColumnValues();
        
        /**
         * @return a vector containing the possible string representations of those values 
         */
        String[] getRightValuesStrings();
    }

    
    private ChoiceListModel m_choiceListModel;
    private Color           m_defaultColor;
    /**
     * Read by isCellEditable on every call, so setEditable takes effect on the table without
     * rebuilding the model.
     */
    private boolean         m_isEditable;
    /**
     * This class only ever sets it to false, so isBlank always returns false.
     */
    private boolean         m_isBlank;
    /**
     * The stored string cached by the last isValid and returned by getValue.
     */
    private String          m_strVal;
    private String          m_strInitialVal;
    private boolean         m_isDefault;


    public  ChoiceListInputField(
            InputHost                   host,
            Container                   c, 
            String                      sID,
            DbField                     dbField,
            ChoiceListModel             model) 
    {
        super(host, sID, dbField.getField());
        m_isEditable = false;
        m_isBlank = false;
        m_choiceListModel = model;
        if (! isIgnored()) 
        {
            // Cells are editable only in the right column, and only while m_isEditable is true.
            m_modelTable = new DefaultTableModel() 
            {
                @Override
                public boolean  isCellEditable(int rowIndex, int columnIndex) 
                {
                    return (m_isEditable && columnIndex == RIGHT_COLUMN); 
                }
            };
            // The model's column names are used as message ids, so the headers shown are localized
            // text.
            m_modelTable.addColumn(getMessage(m_choiceListModel.getDescriptionName()));
            m_modelTable.addColumn(getMessage(m_choiceListModel.getRightColumnName()));
            m_fldTable = new JTable(m_modelTable);
            JScrollPane jspTable = new JScrollPane(m_fldTable);
            Border bv = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
            jspTable.setPreferredSize(new Dimension(DEFAULT_PANE_WIDTH, 
                    jspTable.getPreferredSize().height));
            jspTable.setBorder(bv);
            JPanel pTable = new JPanel();
            pTable.add(jspTable);
            c.add( pTable );
            m_fldTable.setMinimumSize(new Dimension(pTable.getWidth(),pTable.getHeight()));
            // Saved so setValue can restore it after showing the multiple-value colour.
            m_defaultColor = m_fldTable.getBackground();
        }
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

    /**
     * An empty string leaves every row at the model's default right value. The default flag then
     * makes hasChanged report true.
     */
    @Override
    public void     setDefaultValue() 
        { setValue("", true); }

    private void    setValue(Object obj, boolean isDefault) 
    {
        String sVal;
        m_isDefault = isDefault;
        setEditable(m_isEditable);
        // Initialize table
        int nbrows = m_modelTable.getRowCount();
        // Removing row 0 once per original row empties the table, even though indexes shift after
        // each removal.
        for (int i = 0 ; i < nbrows ; i++ )
            m_modelTable.removeRow(0);
        int nbdescs = m_choiceListModel.getNbDescriptions();
        debug("Description Name : " + m_choiceListModel.getDescriptionName());
        debug("Nb descriptions : " + nbdescs);
        // Row order follows the collection's iteration order. getNbDescriptions must not be larger
        // than the collection's size.
        Object[] list_descs = m_choiceListModel.getDescriptions().toArray();        
        for (int i = 0; i < nbdescs; i++) 
        {
            Vector<Object> v = new Vector<Object>();     
            v.add(list_descs[i]);
            // Default null value
            v.add("");
            m_modelTable.addRow(v);
        }    
        // Choose Editor for the second column       
        TableColumn tc = m_fldTable.getColumnModel().getColumn(RIGHT_COLUMN);
        // The editor is chosen by the component's type. Any other kind of component leaves the
        // column's current editor in place.
        JComponent jc = m_choiceListModel.getRightColumnEditor();
        if (jc instanceof JComboBox)
            tc.setCellEditor(new DefaultCellEditor((JComboBox <?>) jc));     
        if (jc instanceof JCheckBox) 
            tc.setCellEditor(new DefaultCellEditor((JCheckBox) jc));
        if (jc instanceof JTextField) 
            tc.setCellEditor(new DefaultCellEditor((JTextField) jc));
        // Default value for cell editor
        for (int i = 0; i < nbdescs; i++) 
            m_fldTable.setValueAt(m_choiceListModel.getDefaultRightValue(), i, RIGHT_COLUMN);
        // Null means several records disagree: the table keeps its defaults, gets the
        // multiple-value colour and counts as a default.
        if (obj == null) 
        {
            m_isDefault = true;
            m_fldTable.setBackground(getMultipleValueColor());
        } 
        else 
        {
            m_fldTable.setBackground(m_defaultColor);            
            sVal = (String) obj;  
            char[] tabSep  = {SEPARATOR};
            char[] tabEqual = {EQUALS};
            // Example: "A=1;B=0;" splits into "A=1" and "B=0", and each of those splits on '='.
            // StringTokenizer skips empty tokens, so ";;" is ignored and a pair such as "A=" has
            // no value and is skipped.
            StringTokenizer sToken = new StringTokenizer(sVal, new String(tabSep));
            while (sToken.hasMoreTokens() ) 
            {
                // Key=value pair
                String sTok = sToken.nextToken();
                StringTokenizer sToken2 = new StringTokenizer(sTok, new String(tabEqual));
                if (sToken2.hasMoreTokens()) 
                {
                    String skey = sToken2.nextToken();
                    if (sToken2.hasMoreTokens()) 
                    {
                        String svalue = sToken2.nextToken();
                        for ( int j = 0; j < list_descs.length; j++ ) 
                        {
                            // getDescription turns the key into a description, which is compared
                            // with each row's description by equals. The loop does not stop, so
                            // every matching row receives the value.
                            if (list_descs[j].equals(m_choiceListModel.getDescription(skey))) 
                            {
                                int index = -1;
                                String [] sRepresentations = m_choiceListModel.getRightValuesStrings();
                                Object[] oValues = m_choiceListModel.getRightColumnValues();
                                // The scan does not break early, so when display strings repeat,
                                // the last match decides the index.
                                for (int k = 0; k < sRepresentations.length; k++) 
                                {          
                                    if (svalue.compareTo(sRepresentations[k]) == 0) 
                                        index = k;
                                }
                                
                                // A known display string is stored as its matching object from
                                // getRightColumnValues. An unknown one is kept as text, or for a
                                // checkbox editor becomes Boolean.valueOf, which is true only for
                                // "true" in any case.
                                if (index > -1) 
                                    m_fldTable.setValueAt(oValues[index], j, RIGHT_COLUMN);
                                else 
                                {
                                    if (jc instanceof JCheckBox) 
                                        m_fldTable.setValueAt(Boolean.valueOf(svalue), j, RIGHT_COLUMN);
                                    else 
                                        m_fldTable.setValueAt(svalue, j, RIGHT_COLUMN);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object   getValue()
        { return m_strVal; }

    /**
     * Only the flag changes; isCellEditable reads it on each call.
     */
    @Override
    public void     setEditable(boolean flg)
        { m_isEditable = flg; }

    @Override
    public boolean  isBlank() 
        { return m_isBlank; }

    @Override
    public boolean  isValid() 
    {
        // Stopping the active editor first puts the typed value into the model, so the string
        // below includes it.
        if (m_fldTable.isEditing())
            m_fldTable.getCellEditor().stopCellEditing();
        m_strVal = makeStringRepresentation();
        return true;
    }

    @Override
    public void     resetChanged()
        { m_strInitialVal = makeStringRepresentation(); }

    /**
     * Rebuilt from the table on every call. If resetChanged was never called, the snapshot is null
     * and this always returns true.
     */
    @Override
    public boolean  hasChanged()
        { return (! makeStringRepresentation().equals(m_strInitialVal)) || m_isDefault; }

    /**
     * Example: a row whose key is "A" and whose value is Boolean.TRUE, with values {TRUE, FALSE}
     * and strings {"1", "0"}, gives "A=1;". Values are matched by toString, and the first match
     * wins. A value with no match still writes "A=;".
     */
    private String  makeStringRepresentation() 
    {
        StringBuffer sb = new StringBuffer();
        int nbElement = m_modelTable.getRowCount();
        for (int i = 0; i < nbElement; i++) 
        {
            // Description
            Object desc = m_modelTable.getValueAt(i,LEFT_COLUMN);
            String sKey = (m_choiceListModel.getKey(desc)).toString();
            sb.append(sKey);
            sb.append(EQUALS);  
            // Value
            Object[] oValues =  m_choiceListModel.getRightColumnValues();
            String[] sRepresentations = m_choiceListModel.getRightValuesStrings();
            Object value = m_modelTable.getValueAt(i, RIGHT_COLUMN);
            boolean end = false;
            for ( int j = 0; j < oValues.length && !end; j++) 
            {
                if (value.toString().compareTo(oValues[j].toString())==0) 
                {
                    sb.append(sRepresentations[j]);
                    end  = true;
                }
            }
            sb.append(SEPARATOR);
        }
        debug("Inserted string in database : " + sb);
        return sb.toString();
    }
}
