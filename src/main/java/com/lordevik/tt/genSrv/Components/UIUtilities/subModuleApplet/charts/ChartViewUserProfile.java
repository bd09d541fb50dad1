package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import java.io.Serializable;

/**
 * Serializable profile of a chart view; the only persisted state is the view type.
 */
public class ChartViewUserProfile implements Serializable
{
    private static final long serialVersionUID = -8423839008305611330L;

    /**
     * Default constructor
     */
    public ChartViewUserProfile()
    {
        // Type 0 is used when no type is given.
        this(0);
    }

    // view related
    private int m_type;

    /**
     * @param type It must be always set by caller
     */
    public ChartViewUserProfile(int type)
    {
        setType(type);
    }

    /**
     * Update the profile object with data taken from given chart view panel
     * @param chartView chart view cannot be empty
     */
    public void updateAll(JChartView chartView)
    {
        if (null == chartView)
        {
            // Rejects null explicitly so the failure names the argument rather than surfacing as a
            // NullPointerException.
            throw new IllegalArgumentException("chartView is null");
        }

        setType(chartView.getType());
    }

    /**
     * @return the type
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type)
    {
        m_type = type;
    }

    /**
     * @return the entity as a string
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("ChartViewUserProfile: ");

        sb.append("type = ").append(m_type);

        return sb.toString();
    }
}
