package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import java.awt.Color;
import java.sql.Timestamp;

/**
 * Orders by timestamp; a null timestamp sorts before any other, and non-LastComObject arguments
 * sort first.
 */
public class LastComObject implements Comparable
{
    private Timestamp m_value;
    private Color m_color;
    
    public LastComObject(Timestamp value, Color color)
    {
        m_value = value;
        m_color = color;
    }
    public Color getColor()
    {
        return m_color;
    }
    public Timestamp getValue()
    {
        return m_value;
    }
    public void setColor(Color color)
    {
        m_color = color;
    }
    public void setValue(Timestamp object)
    {
        m_value = object;
    }
    public int compareTo(Object o)
    {
        if (o instanceof LastComObject)
        {
            // toString is null when the other timestamp is null, so that object then counts as
            // smaller, or equal when this timestamp is null too.
            if (o.toString() != null)
            {
                if (m_value == null) return -1;
                return m_value.compareTo(((LastComObject)o).getValue());
            }
            if (m_value == null) return 0;
        }
        return 1;
    }
    
    /**
     * Returns null, not a text, when no timestamp is set.
     */
    public String toString()
    {
        if (m_value == null) return null;
        return m_value.toString();
    }
}
