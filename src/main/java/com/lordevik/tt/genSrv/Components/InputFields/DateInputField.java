/*
 * Binds a date column to a date widget that may be empty. setValue pushes a date or null into the
 * widget and remembers non-null dates in m_tmVal. isValid rejects an empty widget, then reads the
 * date into m_tmVal and checks it against optional bounds. getValue and getAsDate return that
 * cached date, and hasChanged compares it with the snapshot taken by resetChanged. The field
 * starts read-only and empty.
 */
package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.Utilities.JPVDateEx;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class    DateInputField 
        extends AbstractInputField 
{
    /**
     * Message ids for validation errors. The range errors receive the entered date and the bound
     * as text.
     */
    private static final String MSGID_INVALID   = "msgDateField.invalid";
    private static final String MSGID_TOOEARLY  = "msgDateField.tooEarly";
    private static final String MSGID_TOOLATE   = "msgDateField.tooLate";

    private JPVDateEx   m_fld;
    private Date        m_tmInitialVal;
    private Date        m_tmVal;
    /**
     * A null bound means that side has no limit.
     */
    private Date        m_tmMin = null;
    private Date        m_tmMax = null;
    private boolean     m_isDefault;


    public  DateInputField(
            InputHost           host,
            FieldComponentPanel p,
            String              strUIid, 
            DbField             dbField) 
    {
        this(host, p, strUIid, dbField.getField());
    }

    public DateInputField(
            InputHost           host,
            FieldComponentPanel p, 
            String              strUIid, 
            String              strDBid) 
    {
        super(host, strUIid, strDBid);
        m_fld = new JPVDateEx();
        p.addField(strUIid, m_fld);
        m_fld.setEditable(false);
        // The widget's null marker is itself null here. hasChanged compares the snapshot date
        // against it when no date is cached.
        m_fld.setDefaultNull(null);
        m_fld.setDate(null);
    }

    /**
     * The checks use strict before and after tests, so dates equal to a bound are accepted.
     */
    public void     setAllowedRange(Date tmMin, Date tmMax) 
    {
        m_tmMin = tmMin;
        m_tmMax = tmMax;
    }

    public Date     getAsDate() 
        { return m_tmVal; }

    @Override
    public Object   interpretValue(ResultSet res) throws SQLException 
        { return res.getDate(m_strDBid); }

    @Override
    public void     setValue(Object obj) 
        { setValue(obj, false); }

    /**
     * Today's date, marked as a default so hasChanged reports true.
     */
    @Override
    public void     setDefaultValue() 
        { setValue(new Date(), true); }

    private void    setValue(Object obj, boolean isDefault) 
    {
        m_isDefault = isDefault;
        // A null clears the widget but keeps the date cached earlier, which getValue returns until
        // isValid runs again.
        if (obj != null) 
        {
            m_tmVal = (Date) obj;
        }
        m_fld.setDate((Date) obj);
    }

    @Override
    public Object   getValue()
        { return m_tmVal; }

    @Override
    public void     setEditable(boolean flg)
    {
        m_fld.setEditable(flg);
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
        { return m_fld.isNull(); }

    @Override
    public boolean  isValid() 
    {
        // Fails before the date is read, so m_tmVal still holds its previous value, and the
        // message gets "null" when nothing was cached.
        if (m_fld.isNull()) 
        {
            setErrorObject(MSGID_INVALID, String.valueOf(m_tmVal));
            return false;
        }
        m_tmVal = m_fld.getDate();
        if ((m_tmMin != null) && m_tmVal.before(m_tmMin)) 
        {
            Object[] args = { m_tmVal.toString(), m_tmMin.toString() };
            setErrorObject(MSGID_TOOEARLY, args);
            return false;
        }
        if ((m_tmMax != null) && m_tmVal.after(m_tmMax)) 
        {
            Object[] args = { m_tmVal.toString(), m_tmMax.toString() };
            setErrorObject(MSGID_TOOLATE, args);
            return false;
        }
        return true;
    }

    @Override
    public void     resetChanged()
        { m_tmInitialVal = m_tmVal; }

    @Override
    public boolean  hasChanged() 
    {
        System.out.println("!!hasChanged() m_tmVal " + m_tmVal);
        if (m_tmVal == null) 
        {
            System.out.println("!!hasChanged() m_tmInitialVal " + m_tmInitialVal);
            if (m_tmInitialVal != null) 
            {
                System.out.println("!!hasChanged() getDefaultNull " + m_fld.getDefaultNull() + 
                        "," + m_isDefault);
                return (! m_tmInitialVal.equals(m_fld.getDefaultNull())) || m_isDefault;
            }
            return true;
        }
        System.out.println("!!hasChanged() m_tmInitialVal " + m_tmInitialVal + "," + m_isDefault);
        return (! m_tmVal.equals(m_tmInitialVal)) || m_isDefault;
    }
}
