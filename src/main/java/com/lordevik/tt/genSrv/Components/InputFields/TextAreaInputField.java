package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * Multi-line text field whose stored value keeps all lines on one line, joined by m_lineSeperator.
 * When the field is ignored, no UI is built and m_fld stays null.
 */
public class TextAreaInputField extends AbstractInputField
{
	private FixedTextArea m_fld; // UI Field
	private java.awt.Color m_defaultColor; // Default background color
	private String m_strInitialVal; // Initial value
	private String m_strVal; // Current value
	/**
	 * Changing this after a value is loaded does not convert text already shown, so set it before
	 * the first setValue.
	 */
	private char m_lineSeperator = '|'; // The line seperator character
	
	/**
	 * Creates a new <code>TextAreaInputField</code> instance.
	 * @param host the input host.
	 * @param c the container to add the field to.
	 * @param strUIid the name of the field in the UI.
	 * @param dbField the corresponding database field.
	 * @param iMaxLines the number of lines in the field.
	 * @param iMaxCols the number of columns in the field.
	 */
	public TextAreaInputField(final InputHost host
		,final java.awt.Container c
		,final String strUIid
		,final DbField dbField
		,final int iMaxLines
		,final int iMaxCols)
	{
		this(host,c,strUIid,dbField.getField(),iMaxLines,iMaxCols);
	}
	/**
	 * Creates a new <code>TextAreaInputField</code> instance.
	 * @param host the input host.
	 * @param c the container to add the field to.
	 * @param strUIid the name of the field in the UI.
	 * @param strDBid the corresponding database field name.
	 * @param iMaxLines the number of lines in the field.
	 * @param iMaxCols the number of columns in the field.
	 */
	public TextAreaInputField(final InputHost host
		,final java.awt.Container c
		,final String strUIid
		,final String strDBid
		,final int iMaxLines
		,final int iMaxCols)
	{		
		super(host,strUIid,strDBid);
		// Ignored fields get no widget, so every method that uses m_fld must not be called on
		// them.
		if (!isIgnored()) {
			// Line wrapping is off so each displayed line matches one separator-delimited segment
			// of the stored value.
			m_fld = new FixedTextArea(iMaxLines,iMaxCols); // No line wraps
			m_fld.setLineWrap(false);
			m_fld.setEditable(false);
			final JScrollPane jsp = new JScrollPane(m_fld); // Add scroll bars
			jsp.setBorder(BorderFactory.createTitledBorder(getMessage(strUIid))); // Set a border
			c.add(jsp);
			// Saved so setValue can restore the normal background after a null value showed the
			// multiple-value color.
			m_defaultColor = m_fld.getBackground(); // Consider initial color as the default one
		}
	}
	/**
	 * Sets the line seperator character.
	 * @param c the line seperator character.
	 */
	public void setLineSeperator(final char c)
	{
		m_lineSeperator = c;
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
		// A null value clears the display but keeps the previous m_strVal, so getValue and
		// hasChanged still see the last accepted text.
		if (obj == null) {
			m_fld.setText("");
			m_fld.setBackground(getMultipleValueColor());
		} else {
			m_strVal = (String)obj;
			// Separators become real line breaks for display, e.g. "a|b" shows as two lines "a"
			// and "b".
			m_fld.setText(m_strVal.replace(m_lineSeperator,'\n'));
			m_fld.setBackground(m_defaultColor);
		}
	}
	/**
	 * Sets the field to default mode.
	 */
	public void setDefaultValue()
	{
		setValue("");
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
		// The reverse of setValue: on-screen line breaks go back to separators, e.g. "a\nb" is
		// stored as "a|b". m_strVal is refreshed only here, so hasChanged reflects edits only
		// after isValid.
		m_strVal = m_fld.getText().replace('\n',m_lineSeperator);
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
		// Compares the value captured by the last isValid or setValue with the snapshot taken by
		// resetChanged.
		return !m_strVal.equals(m_strInitialVal);
	}
}
