/*
 * Holds a dotted four-part address string for a database column, shown in an IPAddrField. setValue
 * stores the string and enables the field, or clears and disables it on null. isValid checks the
 * typed text and writes a normalized copy back into m_strVal, so edits only reach getValue and
 * hasChanged after isValid has run. resetChanged snapshots m_strVal, and hasChanged compares
 * against that snapshot.
 */
package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * This class implements a
 * <CODE>{@link IInputField IInputField }</CODE>
 * using an {@link IPAddrField IPAddrField }.
 *
 * <P>
 * With every I/O field, this class adds a <I>Label</I> component to the
 * component as described in
 * <CODE>{@link com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel FieldComponentPanel }</CODE>.
 */

public class NumericINetAddressInputField extends AbstractInputField
{
	private static final String		MSGID_INVALID	= "msgINetAddress.invalid";

	private IPAddrField				m_fld;
	private String	                m_strInitialVal;
	private String	                m_strVal;
	private boolean                m_isDefault;

	public NumericINetAddressInputField(InputHost host, FieldComponentPanel p,
			String strUIid, DbField dbField)
	{
		this(host, p, strUIid, dbField.getField());
	}

	public NumericINetAddressInputField(InputHost host, FieldComponentPanel p,
			String strUIid, String strDBid)
	{
		super(host, strUIid, strDBid);

		if (!isIgnored()) {
			m_fld = new IPAddrField();
			m_fld.setEditable(false);
			p.addField(strUIid, m_fld);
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
		// Setting the default raises m_isDefault, so hasChanged reports true until a later plain
		// setValue clears it.
		setValue("0.0.0.0", true);
	}

	private void setValue(Object obj, boolean isDefault)
	{
		m_isDefault = isDefault;
		// A null value leaves m_strVal null and the field disabled; hasChanged then returns false
		// from its isEnabled test before m_strVal is dereferenced.
		if (obj == null) {
			// If the INetAddress is null, the field is disabled
			m_fld.setText("");
			m_fld.setEnabled(false);
			m_strVal = null;
		} else {
			m_strVal = (String) obj;
			m_fld.setText(m_strVal);
			m_fld.setEnabled(true);
		}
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
		return m_fld.getText().trim().length() == 0;
	}

	/**
	 * implements {@link IInputField#isValid IInputField} ( InputValSino ).
	 */

	public boolean isValid()
	{
		boolean isValid = true;
		
		String strVal = m_fld.getText();
		StringBuffer sb = new StringBuffer();
		
		int          iLoop = 0;
		// StringTokenizer drops empty tokens between consecutive dots, so only text with exactly
		// four non-empty parts passes this count check.
		StringTokenizer st = new StringTokenizer(strVal, ".");
        if (st.countTokens() == 4)
        {
            while (st.hasMoreTokens())
            {
                String strComp = st.nextToken();
                ++iLoop;
                try
                {
                    int iVal = Integer.parseInt(strComp, 10);
                    if (iVal > 255)
                    {
                        isValid = false;
                        break;
                    }
                    sb.append(iVal);
                    // The dot goes only between parts, after the first three, never after the
                    // fourth.
                    if (iLoop != 4)
                        sb.append(".");
                }
                catch (NumberFormatException ex)
                {
                    isValid = false;
                    break;
                }
            }
        }
        else
        {
            isValid = false;
        }
        // On failure the error is recorded and m_strVal keeps its previous value.
        if (!isValid)
        {
            setErrorObject(MSGID_INVALID, strVal);
        }
		else
		{
			m_strVal = sb.toString();
		}
		
		return isValid;
	}

	/** implements {@link IInputField#resetChanged IInputField}. */

	public void resetChanged()
	{
		m_strInitialVal = m_strVal;
	}

	/** implements {@link IInputField#hasChanged IInputField}. */

	public boolean hasChanged()
	{
		// A disabled field never counts as changed, whatever its stored or default value.
		return m_fld.isEnabled()
				&& (m_strVal.equals(m_strInitialVal) == false || m_isDefault);
	}
}
