package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The periods of special days of a device for given years: 5 slots.
 */
public class SpecialYrDays implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Number of periods */
    public static final int NB_DAYS = 5;

    /**
     * Slots are 0 to 4 here but 1 to 5 in the accessors. A null entry is an empty slot.
     */
    protected final SpecialYrDay[] m_days = new SpecialYrDay[NB_DAYS];

    public SpecialYrDays()
    {
    }

    public SpecialYrDays(SpecialYrDay day1, SpecialYrDay day2, SpecialYrDay day3, SpecialYrDay day4, SpecialYrDay day5)
    {
        m_days[0] = day1;
        m_days[1] = day2;
        m_days[2] = day3;
        m_days[3] = day4;
        m_days[4] = day5;
    }

    /** @return the number of periods (slots, some possibly empty) */
    public int getNumberOfDays()
    {
        return NB_DAYS;
    }

    /** @return the period of this slot (1 to getNumberOfDays()), or null when empty */
    public SpecialYrDay getSpecialYrDay(int index)
    {
        // index is 1-based. 0, or a value above 5, throws ArrayIndexOutOfBoundsException.
        return m_days[index - 1];
    }

    /** Sets the period of this slot (1 to getNumberOfDays()) */
    public void setSpecialYrDay(SpecialYrDay day, int index)
    {
        m_days[index - 1] = day;
    }

    public SpecialYrDays getCopy()
    {
        // The copy has its own array but shares the same SpecialYrDay instances.
        return new SpecialYrDays(m_days[0], m_days[1], m_days[2], m_days[3], m_days[4]);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(m_days);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof SpecialYrDays && Arrays.equals(m_days, ((SpecialYrDays) obj).m_days);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(m_days);
    }
}
