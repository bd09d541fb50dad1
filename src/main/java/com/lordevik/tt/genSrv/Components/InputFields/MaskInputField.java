package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.sql.ResultSet;
import java.sql.SQLException;

import pv.jfcx.JPVMask;

/**
 * This class implements a
 * {@link IInputField IInputField }
 * through a simple JPVMask .
 *
 * <P>There is no control over the input data of the field, it always returns
 * true when isValid is called.
 *
 *
 * <P>
 * With every I/O field, this class adds a <I>Label</I> component to the
 * component as described in
 * {@link com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel FieldComponentPanel }.
 *
 */

public class MaskInputField extends AbstractInputField
{
    private JPVMask  m_fld;
    private String                   m_strInitialVal;
    private String                   m_strVal;
    private boolean                m_isDefault;

    public MaskInputField (
        InputHost host,
        FieldComponentPanel p,
        String strUIid,
        DbField dbField,
        String strMask
    )
    {
        this (host, p, strUIid, dbField.getField (),strMask);
    }

    public MaskInputField (
        InputHost host,
        FieldComponentPanel p,
        String strUIid,
        String strDBid,
        String strMask
    )
    {
        super (host, strUIid, strDBid);

        if (!isIgnored ())
        {
        	// The mask string is passed directly to JPVMask and defines the accepted input layout.
        	m_fld = new JPVMask(strMask);
            m_fld.setEditable (false);
            p.addField (strUIid, m_fld);
        }
    }

    /**
     * implements {@link IDbAdapter#interpretValue IDbAdapter}.
     * @see IDbAdapter#interpretValue
     */
    public Object interpretValue (
        ResultSet res
    ) throws SQLException
    {
        return res.getString (m_strDBid);
    }

    public void setValue (
        Object obj                         // create text ==> may be null
    )
    {
        setValue (obj, false);
    }

    public void setDefaultValue ()
    {
        setValue ("", true);
    }

    private void setValue (
        Object obj,                         // create text ==> may be null
        boolean isDefault
    )
    {
    	m_isDefault = isDefault;
    	// A null value clears the text but leaves m_strVal as it was.
    	if (obj == null)
    	{
    	    m_fld.setText ("");
    	}
    	else
    	{
    	    m_strVal = (String)obj;
    	    m_fld.setText (m_strVal);
    	}
    }
  
    public Object getValue ()
    {
        return m_strVal;
    }

    public void setEditable (boolean flg)
    {
        m_fld.setEditable (flg);
    }

    public boolean isBlank ()
    {
        return m_fld.getText ().trim ().length() == 0;
    }

    public boolean isValid ()
    {
        // isValid is what copies the typed text into m_strVal; getValue returns the last value set
        // or validated.
        m_strVal = m_fld.getText ();
        return true;
    }

    /**
     * implements {@link IInputField#resetChanged IInputField}.
     * @see IInputField#resetChanged
     */
    public void resetChanged ()
    {
        m_strInitialVal = m_strVal;
    }

    /**
     * implements {@link IInputField#hasChanged IInputField}.
     * @see IInputField#hasChanged
     */
    public boolean hasChanged ()
    {
        // m_strVal must be non-null, so setValue or isValid has to run first; a default value
        // always counts as changed.
        return !m_strVal.equals (m_strInitialVal) || m_isDefault;
    }
}
