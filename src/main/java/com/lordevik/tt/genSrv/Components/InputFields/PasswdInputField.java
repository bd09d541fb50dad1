package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedPasswordField;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements a
 * <CODE>{@link IInputField IInputField }</CODE>
 * through a simple {@link BoundedPasswordField Password field }.
 *
 * <P>
 * With every I/O field, this class adds a <I>Label</I> component to the
 * component as described in
 * <CODE>{@link com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel FieldComponentPanel}</CODE>.
 */

public class PasswdInputField extends AbstractInputField
{
	private BoundedPasswordField    m_fld;
	private Color                   m_defaultColor;
	private String	                m_strInitialVal;
	private String	                m_strVal;
	private boolean                m_isDefault;

	public PasswdInputField(InputHost host, FieldComponentPanel p,
			String strUIid, DbField dbField, int iMaxCols)
	{
		this(host, p, strUIid, dbField.getField(), iMaxCols);
	}

	public PasswdInputField(InputHost host, FieldComponentPanel p,
			String strUIid, String strDBid, int iMaxCols)
	{
		super(host, strUIid, strDBid);

		if (!isIgnored()) {
			m_fld = new BoundedPasswordField(iMaxCols);
			m_fld.setEditable(false);
			p.addField(strUIid, m_fld);
            // Kept to restore the normal background after a null value turned it to the
            // multiple-value color.
            m_defaultColor = m_fld.getBackground ();
		}
	}

	/** implements {@link IDbAdapter#interpretValue IDbAdapter}. */
	public Object interpretValue(ResultSet res) throws SQLException
	{
		return res.getString(this.m_strDBid);
	}

	/** implements {@link IInputField#setValue IInputField}. */

	public void setValue(Object obj)
	{
		setValue(obj, false);
	}

	/** implements {@link IInputField#setDefaultValue IInputField}. */

	public void setDefaultValue()
	{
		setValue("", true);
	}

	private void setValue(Object obj, boolean isDefault)
	{
		m_isDefault = isDefault;
		if (obj == null) {
			m_fld.setText("");
			// Null marks the field with the multiple-value color and keeps the previous m_strVal.
			m_fld.setBackground(getMultipleValueColor());
		} else {
			m_strVal = (String) obj;
			m_fld.setText(m_strVal);
			m_fld.setBackground(m_defaultColor);
		}
	}

	public String getString()
	{
		return new String(m_fld.getPassword());
	}

	public Object getValue()
	{
		return m_strVal;
	}

	/** implements {@link IInputField#setEditable IInputField}. */

	public void setEditable(boolean flg)
	{
		m_fld.setEditable(flg);
	}

	public boolean isBlank()
	{
		char[] chars = m_fld.getPassword();
		for (int i = 0; i < chars.length; i++)
			if (!Character.isWhitespace(chars[i]))
				return false;
		return true;
	}

	/**
	 * implements {@link IInputField#isValid IInputField} ( InputValSino ).
	 */

	public boolean isValid()
	{
		// The password text is copied into m_strVal only here; there is no content check.
		m_strVal = getString();
		return true;
	}

	/** implements {@link IInputField#resetChanged IInputField}. */

	public void resetChanged()
	{
		m_strInitialVal = m_strVal;
	}

	/** implements {@link IInputField#hasChanged IInputField}. */

	public boolean hasChanged()
	{
		// m_strVal must be non-null before this is called; a default value always counts as
		// changed.
		return m_strVal.equals(m_strInitialVal) == false || m_isDefault;
	}
}
