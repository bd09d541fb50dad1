package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Single-line text field. m_strVal is the last accepted text, and the field text may differ until
 * isValid copies it.
 */
public class TextInputField extends AbstractInputField
{
	private BoundedTextField m_fld;
	private String m_strInitialVal;
	private String m_strVal;
	/**
	 * Set by setDefaultValue and cleared by setValue, so a defaulted field always counts as
	 * changed.
	 */
	private boolean m_isDefault;
	
	/**
	 * Creates a new <code>TextInputField</code> instance.
	 * @param host the input form.
	 * @param p the panel to add the field to.
	 * @param strUIid the name of the field in the UI.
	 * @param dbField the corresponding field (if any).
	 * @param iMaxCols the maximum number of allowed characters.
	 */
	public TextInputField(final InputHost host
		,final FieldComponentPanel p
		,final String strUIid
		,final DbField dbField
		,final int iMaxCols)
	{
		this(host,p,strUIid,dbField.getField(),iMaxCols);
	}
	/**
	 * Creates a new <code>TextInputField</code> instance.
	 * @param host the input form.
	 * @param p the panel to add the field to.
	 * @param strUIid the name of the field in the UI.
	 * @param strDBid the name of the corresponding database field.
	 * @param iMaxCols the maximum number of allowed characters.
	 */
	public TextInputField(final InputHost host
		,final FieldComponentPanel p
		,final String strUIid
		,final String strDBid
		,final int iMaxCols)
	{		
		super(host,strUIid,strDBid);
		// Ignored fields get no widget, and m_fld stays null.
		if (!isIgnored()) {
			m_fld = new BoundedTextField(iMaxCols);
			m_fld.setEditable(false);
			p.addField(strUIid,m_fld);
		}
	}
	/**
	 * Interpret and convert the data from the result set as needed.
	 * @param res the result set.
	 * @return the interpreted value.
	 * @exception SQLException this method cannot handle SQL exceptions.
	 */
	public Object interpretValue(final ResultSet res) throws java.sql.SQLException
	{
		return res.getString(m_strDBid);
	}
	/**
	 * Sets the field value.
	 * @param obj the value.
	 */
	public void setValue(final Object obj)
	{
		setValue(obj,false);
	}
	/**
	 * Sets the field to default mode.
	 */
	public void setDefaultValue()
	{
		setValue("",true);
	}
	/**
	 * A null value clears the display but leaves m_strVal as it was.
	 */
	private void setValue(final Object obj,final boolean isDefault)
	{
		m_isDefault = isDefault;
		if (obj == null) {
			m_fld.setText("");
		} else {
			m_strVal = (String)obj;
			m_fld.setText(m_strVal);
		}
	}
	/**
	 * Retrieves the text currently shown in the field.
	 * @return the text of the field.
	 */
	public String getString()
	{
		// Returns the live text, which may not yet be accepted. getValue returns m_strVal instead.
		return m_fld.getText();
	}
	/**
	 * Retrieves the value from the field.
	 * @return the last accepted value.
	 */
	public Object getValue()
	{
		return m_strVal;
	}
	/**
	 * Controls if the field is editable or not.
	 * @param flg <code>true</code> to set the editable mode.
	 */
	public void setEditable(final boolean flg)
	{
		m_fld.setEditable(flg);
	}
	/**
	 * Tells if the content of field represents an empty value.
	 * @return <code>true</code> if the content of the field is empty.
	 */
	public boolean isBlank()
	{
		return m_fld.getText().trim().length() == 0;
	}
	/**
	 * Tells if the field value is valid.
	 * @return <code>true</code> if field content is valid.
	 */
	public boolean isValid()
	{
		// The only place user edits reach m_strVal, so call it before getValue or hasChanged.
		m_strVal = getString();
		return true;
	}
	/**
	 * Resets the initial value.
	 */
	public void resetChanged()
	{
		m_strInitialVal = m_strVal;
	}
	/**
	 * tells if the value has changed from its initial value.
	 * @return <code>true</code> if the value has changed.
	 */
	public boolean hasChanged()
	{
		// Always return true for a default value
		return !m_strVal.equals(m_strInitialVal) || m_isDefault;
	}
}
