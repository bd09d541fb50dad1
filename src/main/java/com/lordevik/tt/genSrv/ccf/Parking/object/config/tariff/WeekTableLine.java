package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.IContainsSpecialDays;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One line of a week table: the day index (index of the DayTable) used on each day of the week,
 * and on public holidays and commercial days when the owner has them.
 */
public class WeekTableLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** A day of the line */
    public static class DayName implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String m_name;

        /**
         * The constructor is private, so the only days are the constants declared below.
         */
        private DayName(String name)
        {
            m_name = name;
        }

        @Override
        public boolean equals(Object obj)
        {
            return obj instanceof DayName && ((DayName) obj).m_name.equals(m_name);
        }

        @Override
        public int hashCode()
        {
            return m_name.hashCode();
        }

        @Override
        public String toString()
        {
            return m_name;
        }
    }

    public static final DayName MONDAY = new DayName("Monday");
    public static final DayName TUESDAY = new DayName("Tuesday");
    public static final DayName WEDNESDAY = new DayName("Wednesday");
    public static final DayName THURSDAY = new DayName("Thursday");
    public static final DayName FRIDAY = new DayName("Friday");
    public static final DayName SATURDAY = new DayName("Saturday");
    public static final DayName SUNDAY = new DayName("Sunday");
    public static final DayName PUBLIC_HOLIDAY = new DayName("Public holiday");
    public static final DayName COMMERCIAL_DAY = new DayName("Commercial day");
    /** Putting an index for ALL_DAYS puts it for every day of the line */
    public static final DayName ALL_DAYS = new DayName("All days");

    /** Day index by day, in the order of the protocol */
    private final Map<DayName, Integer> m_dayIndex = new LinkedHashMap<DayName, Integer>();

    public WeekTableLine(IContainsSpecialDays owner)
    {
        // The seven weekdays always come first, then public holiday and commercial day when the
        // owner has them. getProtocolBuffer writes the days in this order, so a line gives 7, 8 or
        // 9 bytes.
        for (DayName day : new DayName[] { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY })
        {
            m_dayIndex.put(day, null);
        }
        if (owner.hasPublicHolidays())
        {
            m_dayIndex.put(PUBLIC_HOLIDAY, null);
        }
        if (owner.hasCommercialDays())
        {
            m_dayIndex.put(COMMERCIAL_DAY, null);
        }
    }

    public void putDayIndex(DayName day, int index)
    {
        if (ALL_DAYS.equals(day))
        {
            // Only the days already in the line are set, and ALL_DAYS never becomes a key itself.
            // Replacing the values of existing keys leaves the key set unchanged, so writing while
            // iterating is allowed here.
            for (DayName d : m_dayIndex.keySet())
            {
                m_dayIndex.put(d, index);
            }
        }
        else
        {
            // A day not yet in the line, such as PUBLIC_HOLIDAY when the owner has none, is
            // appended at the end and lengthens the protocol output by one byte.
            m_dayIndex.put(day, index);
        }
    }

    public Integer getDayIndex(DayName day)
    {
        return m_dayIndex.get(day);
    }

    public Iterator<DayName> getDayNameIterator()
    {
        return m_dayIndex.keySet().iterator();
    }

    /** @return the number of days of the line */
    public int size()
    {
        return m_dayIndex.size();
    }

    /** @return the day indexes set in the line */
    public Set<Integer> usedDayIndex()
    {
        Set<Integer> res = new HashSet<Integer>();
        for (Integer index : m_dayIndex.values())
        {
            if (index != null)
            {
                res.add(index);
            }
        }
        return res;
    }

    /** @return the day indexes of the line, one unsigned byte a day */
    public ProtocolBuffer getProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
        for (Integer index : m_dayIndex.values())
        {
            // A day without an index is written as 0, the same byte as a day set to index 0.
            buff.writeTrailerUByte(index == null ? 0 : index.intValue());
        }
        return buff;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof WeekTableLine && ((WeekTableLine) obj).m_dayIndex.equals(m_dayIndex);
    }

    @Override
    public int hashCode()
    {
        return m_dayIndex.hashCode();
    }

    @Override
    public String toString()
    {
        return m_dayIndex.toString();
    }
}
