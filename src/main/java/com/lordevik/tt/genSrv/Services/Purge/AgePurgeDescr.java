package com.lordevik.tt.genSrv.Services.Purge;

/**
 * Purge rule: delete what is older than a number of years, months and days.
 */
public class AgePurgeDescr implements IPurgeDescriptor
{
    static final long serialVersionUID = 1L;

    private int m_days;
    private int m_months;
    private int m_years;

    /**
     * The arguments run days, months, years, the reverse of the order toString prints; swapping
     * two of them silently changes the age.
     */
    public AgePurgeDescr(int days, int months, int years)
    {
        m_days = days;
        m_months = months;
        m_years = years;
    }

    public int getDays()
    {
        return m_days;
    }

    public int getMonths()
    {
        return m_months;
    }

    public int getYears()
    {
        return m_years;
    }

    public String toString()
    {
        return "Age " + m_years + "y " + m_months + "m " + m_days + "d";
    }
}
