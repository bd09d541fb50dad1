/*
 * Holds the lines of a tariff week table: m_namesList fixes which line names exist and their
 * order, and m_map holds the line stored under each name. Subclasses fill the names list, starting
 * with the entries names from addEntriesInNamesList, and decoders then store lines with putLine.
 * The day-index queries look at every stored line, while getCompleteDescription and the name
 * iterator follow only the names list.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Week table of a tariff: named lines (coin, bill, card entries, then the lines of the
 * subclasses), each giving the day index used on each day. The order of the names is the order
 * of the protocol.
 */
public abstract class WeekTable implements Serializable, IValidableTariffElement
{
    private static final long serialVersionUID = 1L;

    /** Name of a line of the week table and type of the elements of its days */
    public static class WeekTableLineName implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String m_name;

        private final Class<? extends ElementValue> m_type;

        public WeekTableLineName(String text, Class<? extends ElementValue> type)
        {
            m_name = text;
            m_type = type;
        }

        public String getText()
        {
            return m_name;
        }

        public Class<? extends ElementValue> getTypeOfElementAsClass()
        {
            return m_type;
        }

        public String getTypeOfElementAsString()
        {
            return m_type == null ? null : MiscMethods.shortClassName(m_type);
        }

        @Override
        public String toString()
        {
            return m_name;
        }

        @Override
        public int hashCode()
        {
            // Hashes name and type together, so a name with the same text but another element type
            // is a different key.
            return 31 * (m_name == null ? 0 : m_name.hashCode()) + (m_type == null ? 0 : m_type.hashCode());
        }

        @Override
        public boolean equals(Object obj)
        {
            if (!(obj instanceof WeekTableLineName))
            {
                return false;
            }
            WeekTableLineName other = (WeekTableLineName) obj;
            return (m_name == null ? other.m_name == null : m_name.equals(other.m_name))
                    && (m_type == null ? other.m_type == null : m_type.equals(other.m_type));
        }
    }

    /**
     * COIN, BILL and CARD all carry EntriesElement, so
     * usedDayIndexForSpecifiedType(EntriesElement.class) counts their indexes together.
     */
    public static final WeekTableLineName COIN = new WeekTableLineName("Coin", EntriesElement.class);

    public static final WeekTableLineName BILL = new WeekTableLineName("Bill", EntriesElement.class);

    public static final WeekTableLineName CARD = new WeekTableLineName("Card", EntriesElement.class);

    protected List<WeekTableLineName> m_namesList = new ArrayList<WeekTableLineName>();

    protected Map<WeekTableLineName, WeekTableLine> m_map = new HashMap<WeekTableLineName, WeekTableLine>();

    /** Adds the names of the entries lines (coin, bill, card) that the tariff has */
    protected void addEntriesInNamesList(StandardTariffObject tariffObj)
    {
        // The order coin, bill, card matches the order in which F6TariffCodec.toWeekTable reads
        // the entries lines.
        if (tariffObj.hasCoin())
        {
            m_namesList.add(COIN);
        }
        if (tariffObj.hasBill())
        {
            m_namesList.add(BILL);
        }
        if (tariffObj.hasCard())
        {
            m_namesList.add(CARD);
        }
    }

    public void putLine(WeekTableLineName weekTableLineName, WeekTableLine weekTableLine)
    {
        // When an equal name is already listed, the listed instance becomes the map key. A name
        // that is not listed is still stored, but it never appears in the description or the
        // iterator.
        int ind = m_namesList.indexOf(weekTableLineName);
        m_map.put(ind != -1 ? m_namesList.get(ind) : weekTableLineName, weekTableLine);
    }

    public WeekTableLine getLine(WeekTableLineName weekTableLineName)
    {
        // Returns null when no line was stored under this name.
        return m_map.get(weekTableLineName);
    }

    public Iterator<WeekTableLineName> getLineNameIterator()
    {
        return m_namesList.iterator();
    }

    /** @return the day indexes used by the lines */
    public Set<Integer> usedDayIndex()
    {
        // The result is a union over every stored line, so an index used by several lines appears
        // once.
        Set<Integer> res = new HashSet<Integer>();
        for (WeekTableLine line : m_map.values())
        {
            res.addAll(line.usedDayIndex());
        }
        return res;
    }

    /** @return the number of day indexes used by the lines of this element type */
    public int usedDayIndexForSpecifiedType(Class<? extends ElementValue> type)
    {
        // Counts distinct indexes across all lines of the type. Example: a coin line using indexes
        // {1, 2} and a card line using {2, 3} give 3.
        Set<Integer> res = new HashSet<Integer>();
        for (Map.Entry<WeekTableLineName, WeekTableLine> e : m_map.entrySet())
        {
            if (type.equals(e.getKey().getTypeOfElementAsClass()))
            {
                res.addAll(e.getValue().usedDayIndex());
            }
        }
        return res.size();
    }

    /** @return for each day index used, the element types of the lines using it */
    public Map<Integer, Set<String>> getDayTypes()
    {
        Map<Integer, Set<String>> res = new HashMap<Integer, Set<String>>();
        for (Map.Entry<WeekTableLineName, WeekTableLine> e : m_map.entrySet())
        {
            for (Integer index : e.getValue().usedDayIndex())
            {
                Set<String> types = res.get(index);
                if (types == null)
                {
                    types = new HashSet<String>();
                    res.put(index, types);
                }
                // The type is recorded as a short class name, so an index used by lines of two
                // element types maps to both names.
                types.add(e.getKey().getTypeOfElementAsString());
            }
        }
        return res;
    }

    public boolean isValid(List<String> problems)
    {
        return true;
    }

    /** Retourne une chaine decrivant cette WeekTable */
    public String getCompleteDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("\nTable hebdomadaire:\n");
        // Follows the order of the names list and skips names that have no line yet.
        for (WeekTableLineName name : m_namesList)
        {
            if (m_map.get(name) != null)
            {
                str.append(name + ": " + m_map.get(name) + "\n");
            }
        }
        return str.toString();
    }

    @Override
    public String toString()
    {
        // Prints the map in HashMap order, not in protocol order.
        return m_map.toString();
    }

    @Override
    public int hashCode()
    {
        return 31 * m_map.hashCode() + m_namesList.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        WeekTable other = (WeekTable) obj;
        // Two tables are equal only when they are the same class, hold equal lines, and list the
        // same names in the same order.
        return m_map.equals(other.m_map) && m_namesList.equals(other.m_namesList);
    }
}
