package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatus implements Serializable, Comparable<AbstractStatus>
{
    private static final long serialVersionUID = 1878429892384066647L;

    private int m_statusId;

    private Integer m_severity;

    private Color m_color;

    private String m_desc;

    /**
     * Registry shared by all subclasses and keyed by status id; a later registration with the same
     * id replaces the earlier one. It is a plain HashMap with no synchronization.
     */
    private static Map<Integer, AbstractStatus> m_statuses = new HashMap<Integer, AbstractStatus>();

    public static AbstractStatus getStatus(Integer statusId)
    {
        return m_statuses.get(statusId);
    }

    public static Map<Integer, AbstractStatus> getStatuses()
    {
        // Returns the live map, so callers can change the registry.
        return m_statuses;
    }

    protected static void registerStatus(AbstractStatus status)
    {
        m_statuses.put(status.getStatusId(), status);
    }

    public AbstractStatus(int statusId)
    {
        m_statusId = statusId;
    }

    public AbstractStatus(int statusId, String desc)
    {
        this.m_statusId = statusId;
        m_desc = desc;
    }

    public String getKeyOfExtraDesc()
    {
        return null;
    }

    /**
     * @return Status id.
     */
    public int getStatusId()
    {
        return m_statusId;
    }

    /**
     * @return The severity
     */
    public Integer getSeverity()
    {
        return m_severity;
    }

    /**
     * @param severity
     */
    public void setSeverity(Integer severity)
    {
        m_severity = severity;
    }

    /**
     * @return the color.
     */
    public Color getColor()
    {
        return m_color;
    }
    
    public String getRGBColor() {
    	return colorToStrColor(m_color);
    }

    /**
     * @param statusColor
     *            The color in RGB
     */
    protected void setColor(String statusColor)
    {
        // Expects at least six hex digits, "RRGGBB", e.g. "ff8000" gives 255,128,0; shorter
        // strings throw StringIndexOutOfBoundsException and non-hex ones NumberFormatException.
        int nRed = Integer.parseInt(statusColor.substring(0, 2), 16);
        int nGreen = Integer.parseInt(statusColor.substring(2, 4), 16);
        int nBlue = Integer.parseInt(statusColor.substring(4, 6), 16);
        m_color = new Color(nRed, nGreen, nBlue);
    }

    /*
     * Returns a String representing a color formnat of 255, 0, 0 (red) must be returned as "ff0000"
     */
    private String colorToStrColor(Color color)
    {
        if (color == null)
            return "noColor";

        // Each component is padded to two digits, e.g. 10,0,255 gives "0a" then "0a00" then
        // "0a00ff".
        StringBuffer sbColor = new StringBuffer(Integer.toHexString(color.getRed()));
        if (sbColor.length() == 1)
            sbColor.insert(0, "0");
        sbColor.append(Integer.toHexString(color.getGreen()));
        if (sbColor.length() == 3)
            sbColor.insert(2, "0");
        sbColor.append(Integer.toHexString(color.getBlue()));
        if (sbColor.length() == 5)
            sbColor.insert(4, "0");
        return sbColor.toString();
    }

    /**
     * @return the color as a hexadecimal string.
     */
    public String toString()
    {
        return colorToStrColor(m_color);
    }

    /**
     * @param other
     *            Object to compare
     * @return True if we refer to the same status.
     */
    public boolean equals(Object other)
    {
        // Equality and hashCode use the id only, while compareTo uses severity, so the ordering is
        // not consistent with equals.
        return ((other instanceof AbstractStatus) && (m_statusId == ((AbstractStatus) other).getStatusId()));
    }

    /**
     * @return Status id
     */
    public int hashCode()
    {
        return m_statusId;
    }

    /**
     * Compare severity.
     * 
     * @param o
     * @return the result of comparison
     */
    public int compareTo(AbstractStatus o)
    {
        // Throws NullPointerException when either severity is unset.
        return getSeverity().compareTo(o.getSeverity());
    }

    /**
     * @return the status label.
     */
    public String getStatusDesc()
    {
        return m_desc;
    }
}
