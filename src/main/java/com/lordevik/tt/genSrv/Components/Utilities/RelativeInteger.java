package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * An integer quantity that may be negative, such as a count of coins taken out of a channel.
 */
public class RelativeInteger extends Number implements Comparable<RelativeInteger>
{
    private static final long serialVersionUID = 1L;

    private final int m_value;

    public RelativeInteger(int value)
    {
        m_value = value;
    }

    public Integer getAsInteger()
    {
        return Integer.valueOf(m_value);
    }

    @Override
    public int intValue()
    {
        return m_value;
    }

    @Override
    public long longValue()
    {
        // Every int value fits in a long, so this conversion is exact.
        return m_value;
    }

    @Override
    public float floatValue()
    {
        // A float cannot hold every int exactly; 16777217 becomes 16777216.0f.
        return m_value;
    }

    @Override
    public double doubleValue()
    {
        return m_value;
    }

    public int compareTo(RelativeInteger o)
    {
        // Integer.compare does not overflow the way subtracting would, as with Integer.MIN_VALUE
        // minus 1.
        return Integer.compare(m_value, o.m_value);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof RelativeInteger && ((RelativeInteger) obj).m_value == m_value;
    }

    @Override
    public int hashCode()
    {
        // Equal values give equal hash codes, as equals requires.
        return m_value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(m_value);
    }
}
