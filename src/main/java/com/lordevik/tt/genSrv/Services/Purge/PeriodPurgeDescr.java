package com.lordevik.tt.genSrv.Services.Purge;

import java.util.Date;

/**
 * Purge rule by period: periods (a java.util.Calendar field: MONTH, WEEK_OF_YEAR or YEAR) are
 * counted from a start date; everything before the start of the current period, less a delay of
 * some periods, is deleted.
 */
public class PeriodPurgeDescr implements IPurgeDescriptor
{
    static final long serialVersionUID = 1L;

    /**
     * Whole periods taken off after the current period start is found. With 0, everything before
     * the current period start is deleted.
     */
    private int m_delay;
    /**
     * A java.util.Calendar field constant. PeriodPurger passes it straight to Calendar.add.
     */
    private int m_periodIndex;
    /**
     * May be null. PeriodPurger then counts from the current time, so the limit falls that many
     * periods back from now.
     */
    private Date m_startDate;

    public PeriodPurgeDescr(int delay, int periodIndex, Date startDate)
    {
        m_delay = delay;
        m_periodIndex = periodIndex;
        m_startDate = startDate;
    }

    public int getDelay()
    {
        return m_delay;
    }

    public int getPeriodIndex()
    {
        return m_periodIndex;
    }

    public Date getStartDate()
    {
        return m_startDate;
    }

    public String toString()
    {
        return "Period " + m_periodIndex + " delay " + m_delay + " from " + m_startDate;
    }
}
