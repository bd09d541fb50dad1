package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The periods of special days (public holidays or commercial days) of a device, repeated every year: 5 slots.
 */
public class SpecialDays implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Number of periods */
    public static final int NB_DAYS = 5;

    /**
     * Slots are 0 to 4 here but 1 to 5 in the public accessors. A null entry is an empty slot.
     */
    protected final SpecialDay[] m_days = new SpecialDay[NB_DAYS];

    public SpecialDays()
    {
    }

    public SpecialDays(SpecialDay day1, SpecialDay day2, SpecialDay day3, SpecialDay day4, SpecialDay day5)
    {
        m_days[0] = day1;
        m_days[1] = day2;
        m_days[2] = day3;
        m_days[3] = day4;
        m_days[4] = day5;
    }

    /**
     * Builds the periods from their F6 encoding (day then month 1..12 of the first and of the last
     * day of each period, all zero for an empty slot), unless the periods are given.
     */
    public SpecialDays(byte[] bytes, SpecialDay[] days)
    {
        for (int i = 0; i < NB_DAYS; i++)
        {
            // When days is given it wins, even if bytes is also given.
            if (days != null)
            {
                // Entries past the fifth are ignored, and a shorter array leaves the remaining
                // slots empty.
                m_days[i] = i < days.length ? days[i] : null;
            }
            else if (bytes != null && 4 * i + 3 < bytes.length && bytes[4 * i] != 0 && bytes[4 * i + 2] != 0)
            {
                // Each slot takes 4 bytes. A slot is filled only when all 4 exist and both day
                // bytes are non-zero. Example: bytes 1, 5, 8, 5 give ShortDate(1, 4) and
                // ShortDate(8, 4).
                m_days[i] = new SpecialDay(new ShortDate(bytes[4 * i], bytes[4 * i + 1] - 1),
                        new ShortDate(bytes[4 * i + 2], bytes[4 * i + 3] - 1));
            }
        }
    }

    /** @return the F6 encoding of the periods on nb bytes (zeros for the empty slots and after) */
    public byte[] getByteArray(int nb)
    {
        byte[] res = new byte[nb];
        int i = 0;
        for (SpecialDay day : m_days)
        {
            // Each period writes its start bytes, then its end bytes.
            if (day != null)
            {
                List<Byte> bytes = new ArrayList<Byte>(new ShortDate(day.getDateDebut()).getByteArrayList());
                bytes.addAll(new ShortDate(day.getDateFin()).getByteArrayList());
                for (Byte b : bytes)
                {
                    // Bytes past nb are dropped. A larger nb leaves zero padding at the end.
                    if (i < nb)
                    {
                        res[i] = b.byteValue();
                    }
                    i++;
                }
            }
            else
            {
                // An empty slot skips 4 bytes and leaves them zero, so later slots keep their
                // positions.
                i += 4;
            }
        }
        return res;
    }

    /** @return the number of periods (slots, some possibly empty) */
    public int getNumberOfDays()
    {
        return NB_DAYS;
    }

    /** @return the period of this slot (1 to getNumberOfDays()), or null when empty */
    public SpecialDay getSpecialDay(int index)
    {
        // index is 1-based. 0, or a value above 5, throws ArrayIndexOutOfBoundsException.
        return m_days[index - 1];
    }

    /** Sets the period of this slot (1 to getNumberOfDays()) */
    public void setSpecialDay(SpecialDay day, int index)
    {
        m_days[index - 1] = day;
    }

    public SpecialDays getCopy()
    {
        // The copy has its own array but shares the same SpecialDay instances.
        return new SpecialDays(m_days[0], m_days[1], m_days[2], m_days[3], m_days[4]);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(m_days);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof SpecialDays && Arrays.equals(m_days, ((SpecialDays) obj).m_days);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(m_days);
    }
}
