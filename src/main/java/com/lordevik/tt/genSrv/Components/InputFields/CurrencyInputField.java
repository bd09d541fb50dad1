/*
 * Binds a numeric column to a formatted currency widget and stores amounts scaled by a power of
 * ten. Stored values are divided by m_dFactor (10 to the power of the decimals) for display, and
 * getValue and getString multiply the displayed amount back. With 2 decimals, a stored 1234 shows
 * as 12.34. isValid reads the displayed amount into m_dVal and checks it against the allowed
 * range, and resetChanged and hasChanged compare that cached amount. The constructor adds the
 * widget to the panel, uses the default locale's separators, shows zero and leaves the field
 * read-only.
 */
package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormatSymbols;

import pv.jfcx.JPVCurrency;

public class    CurrencyInputField 
        extends AbstractInputField 
{
    /**
     * Message ids for range errors. Their arguments are the entered amount and the limit it broke.
     */
    private static final String MSGID_TOOBIG    = "msgCurrencyField.tooBig";
    private static final String MSGID_TOOSMALL  = "msgCurrencyField.tooSmall";
    
    private JPVCurrency     m_fld;
    private double          m_dInitialVal;
    private double          m_dVal;
    /**
     * The default minimum is the most negative double, so zero and negative amounts pass isValid
     * until setAllowedRange is called; the default value is then zero.
     */
    private double          m_dMin = -Double.MAX_VALUE;
    /**
     * Both limits are in display units, not the scaled stored units.
     */
    private double          m_dMax = Double.MAX_VALUE;
    /**
     * 10 to the power of the decimal count, for example 100.0 for 2 decimals. It is used to divide
     * in setValue and to multiply in getValue.
     */
    private double          m_dFactor;
    private boolean         m_isDefault;

    public  CurrencyInputField(
            InputHost           host,
            FieldComponentPanel p,
            String              strUIid, 
            DbField             dbField) 
    {
        this(host, p, strUIid, dbField.getField());
    }

    public CurrencyInputField(
            InputHost           host,
            FieldComponentPanel p,
            String              strUIid, 
            String              strDBid) 
    {
        super(host, strUIid, strDBid);
        m_fld = new JPVCurrency();
        // This call must come before the setValue below; otherwise the factor would still be 0.0
        // and the division would give no usable amount.
        setDecimals(2);
        DecimalFormatSymbols dFormat = new DecimalFormatSymbols();
        m_fld.setFormatNegative(1);
        m_fld.setDecimalSeparator(Character.valueOf(
                dFormat.getDecimalSeparator()).toString());
        m_fld.setThousandSeparator(Character.valueOf(
                dFormat.getGroupingSeparator()).toString());
        p.addField(strUIid, m_fld);
        setValue(Double.valueOf(0));
        setEditable(false);
    }

    /**
     * The limits are given to the widget and checked again by isValid, both in display units.
     */
    public void     setAllowedRange(double dMin, double dMax) 
    {
        m_dMin = dMin;
        m_fld.setMinValue(m_dMin);
        m_dMax = dMax;
        m_fld.setMaxValue(m_dMax);
    }

    public void     setSymbol(String symbol) 
        { m_fld.setSymbol(symbol); }

    public void     setDecimals(int number) 
    {
        m_dFactor = Math.pow(10.0, number);
        m_fld.setDecimals(number);
    }

    public double   getAsDouble()
        { return m_dVal; }

    @Override
    public Object   interpretValue(ResultSet res) throws SQLException 
        { return res.getDouble(m_strDBid); }

    @Override
    public void     setValue(Object obj) 
        { setValue(obj, false); }

    /**
     * Example: with a minimum of 5 and 2 decimals, the stored default is 500.0, which shows as
     * 5.00. With no range set, the default is 0.
     */
    @Override
    public void     setDefaultValue() 
        { setValue(Double.valueOf((m_dMin == -Double.MAX_VALUE) ? 0 : m_dMin*m_dFactor), true); }

    private void    setValue(Object obj, boolean isDefault) 
    {
        m_isDefault = isDefault;
        if (obj == null) 
        {
            // Only the text is cleared, and m_dVal keeps its previous amount until isValid runs.
            m_fld.setText("");
        } 
        else 
        {
            m_dVal = ((Double) obj).doubleValue() / m_dFactor;
            m_fld.setDouble(m_dVal);
        }
    }

    /**
     * Returns the stored-scale amount as text, such as "1234.0" for 12.34 shown with 2 decimals.
     */
    public String getString() 
        { return Double.valueOf(m_fld.getDouble()*m_dFactor).toString(); }

    @Override
    public Object   getValue() 
        { return Double.valueOf(m_fld.getDouble()*m_dFactor); }

    @Override
    public void     setEditable(boolean flg)
    {
        m_fld.setEditable(flg);
        // A colour supplied by the host wins. Without one, editable fields are white and read-only
        // ones take the parent's background, or light gray when the widget has no parent.
        Color backColor = getBackgroundColor(flg);
        if (backColor == null) {
            m_fld.setBackColor(flg ? Color.WHITE :
                (m_fld.getParent() != null ? m_fld.getParent().getBackground() : Color.LIGHT_GRAY));
        } 
        else 
        {
            m_fld.setBackColor(backColor);
        }
    }

    @Override
    public boolean  isBlank() 
        { return (m_fld.getText().trim().length() == 0); }

    @Override
    public boolean  isValid() 
    {
        // m_dVal is cached here in display units; getAsDouble and hasChanged read this cached
        // amount.
        m_dVal = m_fld.getDouble();
        if (m_dVal < m_dMin)
        {
            Object[] args = { Double.valueOf(m_dVal), Double.valueOf(m_dMin) };
            setErrorObject(MSGID_TOOSMALL, args);
            return false;
        }
        if (m_dVal > m_dMax) 
        {
            Object[] args = { Double.valueOf(m_dVal), Double.valueOf(m_dMax) };
            setErrorObject(MSGID_TOOBIG, args);
            return false;
        }
        return true;
    }

    @Override
    public void     resetChanged()
        { m_dInitialVal = m_dVal; }

    /**
     * An exact double comparison. A default value counts as changed whatever the amount.
     */
    @Override
    public boolean  hasChanged()
        { return (m_dVal != m_dInitialVal) || m_isDefault; }
}
