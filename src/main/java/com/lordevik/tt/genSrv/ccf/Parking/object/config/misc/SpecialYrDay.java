/*
 * Holds one period tied to a specific year as start and end dates. It mirrors SpecialDay field for
 * field but is a distinct type, so a SpecialDay never equals a SpecialYrDay.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc;

import java.io.Serializable;
import java.util.Date;

/**
 * A period of special days of a given year: first and last day (day, month and year).
 */
public class SpecialYrDay implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Date m_dateDebut;

    private final Date m_dateFin;

    public SpecialYrDay(Date dateDebut, Date dateFin)
    {
        m_dateDebut = dateDebut;
        m_dateFin = dateFin;
    }

    public Date getDateDebut()
    {
        return m_dateDebut;
    }

    public Date getDateFin()
    {
        return m_dateFin;
    }

    @Override
    public int hashCode()
    {
        // Uses the same 31-based mix of the two date hashes as SpecialDay, so two periods whose
        // dates are both null hash to 0.
        return 31 * (m_dateDebut == null ? 0 : m_dateDebut.hashCode()) + (m_dateFin == null ? 0 : m_dateFin.hashCode());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof SpecialYrDay))
        {
            return false;
        }
        SpecialYrDay other = (SpecialYrDay) obj;
        return (m_dateDebut == null ? other.m_dateDebut == null : m_dateDebut.equals(other.m_dateDebut))
                && (m_dateFin == null ? other.m_dateFin == null : m_dateFin.equals(other.m_dateFin));
    }

    @Override
    public String toString()
    {
        // Prints each date with Date.toString, or "null" when a date is missing.
        return m_dateDebut + " - " + m_dateFin;
    }
}
