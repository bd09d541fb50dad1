/*
 * Holds one serializable integer divider location that callers can set at construction or later
 * and read back.
 */
package com.lordevik.tt.genSrv.Components;

import java.io.Serializable;

public class DividerUserProfile implements Serializable
{
	private static final long serialVersionUID = 3690198762949851445L;
    /**
     * Stays 200 unless the one-argument constructor or the setter replaces it; no range is
     * checked.
     */
    int m_dividerLocation = 200;

    public DividerUserProfile()
    {
        // Take defaults
    }

    public DividerUserProfile(int dividerLocation)
    {
        m_dividerLocation = dividerLocation;
    }

    public void setDividerLocation(int dividerLocation)
    {
        m_dividerLocation = dividerLocation;
    }

    public int getDividerLocation()
    {
        return m_dividerLocation;
    }


}
