package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * This class implements a
 * <CODE>{@link IInputField IInputField}</CODE>through a simple
 * {@link JTextField Text field}which accepts integers only to be input.
 *
 * <P>
 * With every I/O field, this class adds a <I>Label</I> component to the
 * component as described in
 * <CODE>{@link com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel FieldComponentPanel}</CODE>.
 *
 * <P>
 * A minimum and maximum allowed value can be specified.
 */

public class IntegerInputField extends AbstractInputField
{
    /**
     * Message ids resolved through the host bundle when validation fails.
     */
    private static final String      MSGID_INVALID = "msgIntegerField.invalid";
    private static final String      MSGID_TOOBIG = "msgIntegerField.tooBig";
    private static final String      MSGID_TOOSMALL = "msgIntegerField.tooSmall";

    private NumberFormat             m_fmt;
    private JTextField               m_fld;
    private FieldComponentPanel      m_fldPanel;
    private int                      m_iInitialVal;
    private int                      m_iVal;
    private int                      m_iMin = Integer.MIN_VALUE;
    private int                      m_iMax = Integer.MAX_VALUE;
    private boolean                m_isDefault;

    public IntegerInputField (
        InputHost host,
        FieldComponentPanel p,
        String strUIid,
        DbField dbField
    )
    {
        this (host, p, strUIid, dbField.getField ());
    }

    public IntegerInputField (
        InputHost host,
        FieldComponentPanel p,
        String strUIid,
        String strDBid
    )
    {
        super (host, strUIid, strDBid);

        if (!isIgnored ())
        {
            m_fmt = NumberFormat.getNumberInstance (Locale.getDefault ());
            m_fmt.setParseIntegerOnly (true);
            m_fldPanel = p;

            // The field starts read-only; setEditable switches it on.
            m_fld = new JTextField (10);
            m_fld.setEditable (false);
            m_fldPanel.addField (strUIid, m_fld);
        }
    }

    public void setAllowedRange (
        int iMin,
        int iMax
    )
    {
        m_iMin = iMin;
        m_iMax = iMax;
    }

    public int getAsInt ()
    {
        return m_iVal;
    }

    /** implements {@link IDbAdapter#interpretValue IDbAdapter}. */
    public Object interpretValue (
        ResultSet res
    ) throws SQLException
    {
        return res.getInt (this.m_strDBid);
    }

    /** implements {@link IInputField#setValue IInputField}. */

    public void setValue (
        Object obj                         // create text ==> may be null
    )
    {
        setValue (obj, false);
    }

    /** implements {@link IInputField#setDefaultValue IInputField}. */

    public void setDefaultValue ()
    {
        // The default is the lower bound, so with no range set it is Integer.MIN_VALUE.
        setValue (Integer.valueOf(m_iMin), true);
    }

    private void setValue (
        Object obj,                         // create text ==> may be null
        boolean isDefault
    )
    {
    	// A null value clears the text but keeps the previous m_iVal, so getValue still returns
    	// the old number.
    	m_isDefault = isDefault;
    	if (obj == null)
    	{
    	    m_fld.setText ("");
    	}
    	else
    	{
    	    m_iVal = ((Integer)obj).intValue ();
    	    m_fld.setText (m_fmt.format (m_iVal));
    	}
    }
  
    public String getString ()
    {
        return m_fld.getText ();
    }

    public Object getValue ()
    {
        return Integer.valueOf (m_iVal);
    }

    /** implements {@link IInputField#setEditable IInputField}. */

    public void setEditable (boolean flg)
    {
        m_fld.setEditable (flg);
    }

    /** implemented for {@link IInputField IInputField}. */

    public boolean isBlank ()
    {
        return m_fld.getText ().trim ().length () == 0;
    }

    /**
     * implements {@link IInputField#isValid IInputField} ( InputValSino ).
     */

    public boolean isValid ()
    {
        // Parsing updates m_iVal even when the range check then fails, so hasChanged can report an
        // out-of-range value as changed.
        try
        {
            // NumberFormat.parse reads the leading digits and ignores trailing text, so "12abc"
            // parses as 12; an empty text throws ParseException.
            Number n = m_fmt.parse (m_fld.getText ());
            // intValue truncates values beyond the int range rather than failing.
            m_iVal = n.intValue ();

            if (m_iVal < m_iMin)
            {
                Object[] args = {Integer.valueOf (m_iVal),Integer.valueOf (m_iMin)};
                setErrorObject (MSGID_TOOSMALL, args);
                return false;
            }

            if (m_iVal > m_iMax)
            {
                Object[] args = {Integer.valueOf (m_iVal),Integer.valueOf (m_iMax)};
                setErrorObject (MSGID_TOOBIG, args);
                return false;
            }

            return true;
        }
        catch (ParseException e)
        {
            setErrorObject (MSGID_INVALID, m_fld.getText ());
            return false;
        }
    }

    /** implements {@link IInputField#resetChanged IInputField}. */

    public void resetChanged ()
    {
        m_iInitialVal = m_iVal;
    }

    /** implements {@link IInputField#hasChanged IInputField}. */

    public boolean hasChanged ()
    {
        // A default value always counts as changed, so it is written even if equal to the initial
        // value.
        return m_iVal != m_iInitialVal || m_isDefault;
    }
}
