/*
 * Holds the three settings that Purge.getNextRun turns into the next purge time: the cycle type,
 * the period in hours and the daily start hour. The no-argument constructor gives a daily run at
 * hour 0. Setters change one field at a time with no checks.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import java.io.Serializable;

/**
 * When the Purge service runs all purges: type 1 = daily at a start hour, type 2 = every n hours.
 */
public class CycleDescr implements Serializable
{
    static final long serialVersionUID = 1L;

    public static final int CYCLE_DAILY = 1;
    public static final int CYCLE_HOURS = 2;

    /**
     * The period is only read for the hourly type (2) and the start hour only for the daily type.
     * getNextRun treats any type other than 2 as daily.
     */
    private int m_cycleType = CYCLE_DAILY;
    private int m_cyclePeriodHour = 24;
    private int m_cycleDayStartHour = 0;

    public CycleDescr()
    {
    }

    public CycleDescr(int cycleType, int cyclePeriodHour, int cycleDayStartHour)
    {
        m_cycleType = cycleType;
        m_cyclePeriodHour = cyclePeriodHour;
        m_cycleDayStartHour = cycleDayStartHour;
    }

    public int getCycleType()
    {
        return m_cycleType;
    }

    public void setCycleType(int cycleType)
    {
        m_cycleType = cycleType;
    }

    public int getCyclePeriodHour()
    {
        return m_cyclePeriodHour;
    }

    public void setCyclePeriodHour(int cyclePeriodHour)
    {
        m_cyclePeriodHour = cyclePeriodHour;
    }

    public int getCycleDayStartHour()
    {
        return m_cycleDayStartHour;
    }

    public void setCycleDayStartHour(int cycleDayStartHour)
    {
        m_cycleDayStartHour = cycleDayStartHour;
    }

    public String toString()
    {
        // This text appears in the Purge service's debug log lines and in its schedule
        // description.
        return "type=" + m_cycleType + " period=" + m_cyclePeriodHour + "h start=" + m_cycleDayStartHour + "h";
    }
}
