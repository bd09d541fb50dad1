/*
 * Binds one database column to a read-only combo box whose items come from a caller-supplied
 * UserModel, which translates between stored values and the objects shown in the list. Values
 * enter through setValue or setDefaultValue, are converted with getUIObject and selected. isValid
 * copies the live selection into m_curVal, and getValue converts that cached object back with
 * getDBObject. hasChanged compares m_curVal with the snapshot taken by resetChanged, so isValid
 * must run before getValue or hasChanged reflect what the user picked.
 */
package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class    ChoiceInputField 
        extends AbstractInputField 
{
    /**
     * A combo model that also converts values: getUIObject gives the item to select for a stored
     * value, getDBObject maps an item back to its stored form, and interpretValue reads the raw
     * value for the given column from the current result set row.
     */
    public interface UserModel 
            extends ComboBoxModel 
    {
        Object  getDBObject(Object uiObject);
        Object  getUIObject(Object dbObject);
        Object  interpretValue(ResultSet res, String strDBid) throws SQLException;
    }

    private JComboBox<?>  m_fld;
    private Color       m_defaultColor;
    private UserModel   m_model;
    private Object      m_curVal;
    private Object      m_initialVal;
    private boolean     m_isDefault;

    public ChoiceInputField(
            InputHost               host, 
            FieldComponentPanel     p,
            String                  strUIid, 
            DbField                 dbField, 
            UserModel               model) 
    {
        this(host, p, strUIid, dbField.getField(), model);
    }

    /**
     * The combo box is always built, but it is placed on the panel only when the field is not
     * ignored.
     */
    public ChoiceInputField(
            InputHost               host, 
            FieldComponentPanel     p,
            String                  strUIid, 
            String                  strDBid, 
            UserModel               model) 
    {
        this(host, strUIid, strDBid, model);
        if (! isIgnored()) 
        {
            p.addField(strUIid, m_fld);
        }
    }

    public ChoiceInputField(
            InputHost               host, 
            String                  strUIid, 
            DbField                 dbField, 
            UserModel               model) 
    {
        this(host, strUIid, dbField.getField(), model);
    }

    /**
     * The box starts disabled, so nothing can be chosen until setEditable(true), and it is not
     * editable, so only listed items can be selected. Its background is saved so a later real
     * value can undo the multiple-value highlight.
     */
    public ChoiceInputField(
            InputHost               host, 
            String                  strUIid, 
            String                  strDBid, 
            UserModel               model) 
    {
        super(host, strUIid, strDBid);
        m_model = model;
        m_fld = new JComboBox<>(model);
        m_fld.setEditable(false);
        m_fld.setEnabled(false);
        m_defaultColor = m_fld.getBackground();
    }

    public JComponent   getComponent() 
        { return m_fld; }

    @Override
    public Object   interpretValue(ResultSet res) throws SQLException 
    {
        return m_model.interpretValue(res, m_strDBid);
    }

    @Override
    public void     setValue(Object obj)
        { setValue(obj, false); }

    @Override
    public void     setDefaultValue() 
    {
        // The default is the first list item, turned into its stored form so that setValue can
        // turn it back. An empty list gives null, which shows the multiple-value colour instead.
        if (m_fld.getItemCount() > 0) 
        {
            setValue(m_model.getDBObject(m_fld.getItemAt(0)), true);
        }
        else 
        {
            setValue(null, true);
        }
    }

    private void    setValue(Object obj, boolean isDefault) 
    {
        // While this flag is set, hasChanged returns true whatever the selection is.
        m_isDefault = isDefault;
        if (obj == null) 
        {
            m_fld.setBackground(getMultipleValueColor());
            m_model.setSelectedItem(null);
        } 
        else 
        {
            Object uiObj = m_model.getUIObject(obj);
            m_model.setSelectedItem(uiObj);
            m_curVal = uiObj;
            m_fld.setBackground(m_defaultColor);
        }
    }

    /**
     * Returns the value cached by the last isValid or non-null setValue, not the live selection.
     */
    @Override
    public Object   getValue()
        { return m_model.getDBObject(m_curVal); }

    @Override
    public void     setEditable(boolean flg)
        { m_fld.setEnabled(flg); }

    @Override
    public boolean  isBlank() 
        { return ( m_model.getSelectedItem() == null ); }

    /**
     * Always accepts; the call exists to copy the current selection into m_curVal.
     */
    @Override
    public boolean  isValid() 
    {
        m_curVal = m_model.getSelectedItem();
        return true;
    }

    @Override
    public void     resetChanged()
        { m_initialVal = m_curVal; }

    /**
     * Objects.equals treats two nulls as equal, so a field that is still empty and not a default
     * reports no change.
     */
    @Override
    public boolean  hasChanged()
        { return (! Objects.equals(m_curVal, m_initialVal)) || m_isDefault; }
}
