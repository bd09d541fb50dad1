/*
 * Holds the parsed values of one tariff line and converts them into a TarifUKTypeLineTab, changing
 * times to seconds and the tariff type to its ordinal. equals and hashCode compare all six fields,
 * which lets the HashSet in Line merge identical lines. All three ShortTime fields and the tariff
 * type must be non-null, or equals, hashCode and createLineTab throw NullPointerException.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers;

import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK.TarifUKTypeLineTab;

public class LineTabBuilder
{
    private int m_amount;

    private ShortTime m_beginAvailablePeriod;

    private ShortTime m_endAvailablePeriod;

    private int m_numberDays;
    
    private Line.TypeTariff m_typeTariff;
    
    private ShortTime m_timeOrMessage;

    public LineTabBuilder(
        int amount,
        ShortTime beginAvailablePeriod,
        ShortTime endAvailablePeriod,
        int numberDays,
        Line.TypeTariff typeTariff,
        ShortTime timeOrMessage)
    {
        m_amount = amount;
        m_beginAvailablePeriod = beginAvailablePeriod;
        m_endAvailablePeriod = endAvailablePeriod;
        m_numberDays = numberDays;
        m_typeTariff = typeTariff;
        m_timeOrMessage = timeOrMessage;
    }

    public TarifUKTypeLineTab createLineTab()
    {
        TarifUKTypeLineTab line = new TarifUKTypeLineTab();
        line.setAmount(m_amount);
        line.setFromTo(m_beginAvailablePeriod.getSeconds(), m_endAvailablePeriod.getSeconds());
        line.setDays(m_numberDays);
        Line.TypeTariff typeTariff = m_typeTariff;
        // Stored by position in the enum: TARIF_NORMAL is 0, TARIF_FIXED_EXIT is 1 and
        // TARIF_MESSAGE is 2, so reordering the constants changes the output.
        line.setOptionTarif(typeTariff.ordinal());
        ShortTime timeOrMessage = m_timeOrMessage;
        // For message tariffs the value is divided by 60 with integer division, so 300 seconds
        // gives 5 and 359 seconds also gives 5; other types keep whole seconds.
        if (typeTariff == Line.TypeTariff.TARIF_MESSAGE)
        {
            line.setTimeorNumber(timeOrMessage.getSeconds() / 60);
        }
        else
        {
            line.setTimeorNumber(timeOrMessage.getSeconds());
        }
        return line;
    }

    // CHECKSTYLE IGNORE FOR NEXT 1 LINE
    @Override
    public boolean equals(Object other)
    {
        // Equal values give the same hashCode below, because hashCode sums the same fields.
        if (other instanceof LineTabBuilder)
        {
            LineTabBuilder p = (LineTabBuilder) other;
            return (m_amount == p.m_amount
                && m_beginAvailablePeriod.equals(p.m_beginAvailablePeriod)
                && m_endAvailablePeriod.equals(p.m_endAvailablePeriod)
                && m_numberDays == p.m_numberDays
                && m_typeTariff == p.m_typeTariff
                && m_timeOrMessage.equals(p.m_timeOrMessage));
        }
        return false;
    }

    // CHECKSTYLE IGNORE FOR NEXT 1 LINE
    @Override
    public int hashCode()
    {
        // Adding the field hashes means that swapping equal-typed values, such as begin and end,
        // gives the same hash; equals still tells them apart.
        return m_amount +
            m_beginAvailablePeriod.hashCode()
            + m_endAvailablePeriod.hashCode()
            + m_numberDays
            + m_typeTariff.hashCode()
            + m_timeOrMessage.hashCode();
    }
}
