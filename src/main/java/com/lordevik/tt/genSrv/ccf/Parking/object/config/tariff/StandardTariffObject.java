/*
 * Holds one standard tariff configuration for a device: a week table supplied by the subclass,
 * plus a day table and a tariff table owned here, with the tariff number, user count and
 * payment-means flags. isValid runs the three tables' own checks, then three cross-checks. The day
 * indices used by the week table must match those defined in the day table. The tariff indices
 * used by the day table must match those defined in the tariff table. Element types must agree for
 * each day index. Problems are added as text to the caller's list rather than thrown, so one call
 * reports every problem found.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.IContainsSpecialDays;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class StandardTariffObject extends TariffObject implements IContainsSpecialDays
{
    
    private int m_tariffId;
    
    private int m_userNb;
    
    private boolean m_isValidRamTariff;
    
    /**
     * Payment-means flags; each one that is set moves the ticket user's position up by one in
     * getUserPos.
     */
    private boolean m_hasCoin;
    
    private boolean m_hasBill;
    
    private boolean m_hasCard;
    
    /**
     * Created here and never replaced; getDayTable and getTariffTable return these same instances,
     * so callers edit the tables in place.
     */
    private DayTable m_dayTable = new DayTable();
    
    private TariffTable m_tariffTable = new TariffTable();
    
    public StandardTariffObject(int tariffId, int userNb,
                                boolean isValidRamTariff, boolean hasCoin,
                                boolean hasBill, boolean hasCard,
                                PkgDeviceId deviceId)
    {
        super(deviceId);
        m_tariffId = tariffId;
        m_userNb = userNb;
        m_isValidRamTariff = isValidRamTariff;
        m_hasCoin = hasCoin;
        m_hasBill = hasBill;
        m_hasCard = hasCard;
    }
    
    public int getTariffId()
    {
        return m_tariffId;
    }
    
    public int getUserNb()
    {
        return m_userNb;
    }
    
    public boolean isValidRamTariff()
    {
        return m_isValidRamTariff;
    }
    
    public abstract WeekTable getWeekTable();
    
    public DayTable getDayTable()
    {
        return m_dayTable;
    }
    
    public TariffTable getTariffTable()
    {
        return m_tariffTable;
    }
    
    // renvoie la position d'un utilisateur quelconque (ticket) dans le
    // parkingtrame ou dans la table des usagers
    public int getUserPos()
    {
        // Position 1 is taken before any payment means and each enabled means adds one, so coin
        // and card without bill give 3, and no means at all gives 1.
        int pos = 1;
        if (m_hasCoin)
        {
            pos++; // monnayeur (piece)
        }
        if (m_hasBill)
        {
            pos++; // billet
        }
        if (m_hasCard)
        {
            pos++; // cb
        }
        return pos;
    }
    
    //  --> renvoie une description du tarif
    @Override
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("Objet Tarif standard");
        return str.toString();
    }
    
    @Override
    public String getCompleteDescription()
    {
        StringBuffer str = new StringBuffer();
        // Sections are appended in the order week, day, tariff, then the scalar options;
        // getWeekTable is called here, so a null week table from the subclass would throw.
        str.append(getWeekTable().getCompleteDescription());
        str.append(m_dayTable.getCompleteDescription());
        str.append(m_tariffTable.getCompleteDescription());
        str.append("\nOptions du tarif:\n");
        str.append("tariffId:" + m_tariffId + "\n");
        str.append("userNb:" + m_userNb + "\n");
        str.append("isValidRamTariff:" + m_isValidRamTariff + "\n");
        str.append("hasCoin:" + m_hasCoin + "\n");
        str.append("hasBill:" + m_hasBill + "\n");
        str.append("hasCard:" + m_hasCard + "\n");
        return str.toString();
    }
    
    @Override
    public boolean isValid(List<String> problems)
    {
        boolean res = true;
        // Each check sits before && res so it always runs even after an earlier failure; reversed,
        // short-circuiting would skip later checks and their messages.
        res = getWeekTable().isValid(problems) && res;
        res = m_dayTable.isValid(problems) && res;
        res = m_tariffTable.isValid(problems) && res;
        res = checkDayIndexCoherence(problems) && res;
        res = checkTariffIndexCoherence(problems) && res;
        res = checkElementTypeCoherence(problems) && res;
        return res;
    }
    
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("TariffId:" + m_tariffId);
        return str.toString();
    }
    
    public boolean hasCoin()
    {
        return m_hasCoin;
    }
    
    public boolean hasBill()
    {
        return m_hasBill;
    }
    
    public boolean hasCard()
    {
        return m_hasCard;
    }
    
    @Override
    public abstract boolean hasPublicHolidays();
    
    @Override
    public abstract boolean hasCommercialDays();
    
    public boolean checkDayIndexCoherence(List<String> problems)
    {
        boolean res = true;
        Set<Integer> usedDayIndex = getWeekTable().usedDayIndex();
        Set<Integer> definedDayIndex = m_dayTable.definedDayIndex();
        // Set equality means every day index used by the week table is defined in the day table
        // and none is defined without use; for example, used {1,2} and defined {2,3} give one
        // message listing [1] as undefined and one listing [3] as unused.
        if (!usedDayIndex.equals(definedDayIndex))
        {
            res = false;
            Set<Integer> usedButNotDefined = new HashSet<>();
            Set<Integer> definedButNotUsed = new HashSet<>();
            usedButNotDefined.addAll(usedDayIndex);
            usedButNotDefined.removeAll(definedDayIndex);
            definedButNotUsed.addAll(definedDayIndex);
            definedButNotUsed.removeAll(usedDayIndex);
            if (!usedButNotDefined.isEmpty())
                problems.add("TariffObject - Les decoupages suivants sont utilises mais non definis: "
                             + usedButNotDefined);
            if (!definedButNotUsed.isEmpty())
                problems.add("TariffObject - Les decoupages suivants sont definis mais non utilises: "
                             + definedButNotUsed);
            
        }
        return res;
    }
    
    public boolean checkTariffIndexCoherence(List<String> problems)
    {
        boolean res = true;
        // Same two-way comparison one level down: tariff indices referenced by day-table elements
        // are compared against the tariff table keys, so a tariff that is defined but never
        // referenced also fails.
        Set<Integer> usedTariffIndex = m_dayTable.usedTariffIndex();
        Set<Integer> definedTariffIndex = m_tariffTable.definedTariffIndex();
        if (!usedTariffIndex.equals(definedTariffIndex))
        {
            res = false;
            Set<Integer> usedButNotDefined = new HashSet<>();
            Set<Integer> definedButNotUsed = new HashSet<>();
            usedButNotDefined.addAll(usedTariffIndex);
            usedButNotDefined.removeAll(definedTariffIndex);
            definedButNotUsed.addAll(definedTariffIndex);
            definedButNotUsed.removeAll(usedTariffIndex);
            if (!usedButNotDefined.isEmpty())
                problems.add("TariffObject - Les tarifs suivants sont utilises mais non definis: "
                             + usedButNotDefined);
            if (!definedButNotUsed.isEmpty())
                problems.add("TariffObject - Les tarifs suivants sont definis mais non utilises: "
                             + definedButNotUsed);
            
        }
        return res;
    }
    
    public boolean checkElementTypeCoherence(List<String> problems)
    {
        boolean res = true;
        Map<Integer, Set<String>> weekTableDayTypes = getWeekTable().getDayTypes();
        Map<Integer, String> dayTableDayTypes = m_dayTable.getDayTypes();
        // Only day indices present in both type maps are compared; an index found on one side only
        // is skipped here.
        Set<Integer> keys = new HashSet<>();
        keys.addAll(weekTableDayTypes.keySet());
        keys.retainAll(dayTableDayTypes.keySet());
        Iterator<Integer> iter = keys.iterator();
        while (iter.hasNext())
        {
            Integer key = iter.next();
            String dayTableType = dayTableDayTypes.get(key);
            Set<String> weekTableTypes = weekTableDayTypes.get(key);
            Iterator<String> iterat = weekTableTypes.iterator();
            // A day index may appear in week lines of several types; each type that differs from
            // the day table's single type for that index adds its own message.
            while (iterat.hasNext())
            {
                String weekTableType = iterat.next();
                if (!weekTableType.equals(dayTableType))
                {
                    res = false;
                    problems.add("TariffObject - Le decoupage no "
                                 + key + " (de type " + dayTableType
                                 + ") est utilise dans une ligne de type "
                                 + weekTableType);
                }
            }
        }
        return res;
    }
    
    public static int calculateTariffCheckSum(byte[] buffer)
    {
        int checkSum = 0;
        for (int i = 0; i < buffer.length; i++)
        {
            // Masking with 0xFF reads each byte as unsigned, so a byte of -1 adds 255, not -1.
            checkSum += buffer[i] & 0xFF;
        }
        // Subtracting 0x10000 until the sum fits in 16 bits keeps the low 16 bits of a
        // non-negative sum: 70000 becomes 4464, and 65536 becomes 0.
        while (checkSum > 0xFFFF)
        {
            checkSum -= 0x10000;
        }
        return checkSum;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The hash covers the same fields that equals compares; the week table from getWeekTable
        // is part of neither. 1231 and 1237 are the values Boolean.hashCode uses.
        result = prime * result
                 + ((m_dayTable == null) ? 0 : m_dayTable.hashCode());
        result = prime * result + (m_hasBill ? 1231 : 1237);
        result = prime * result + (m_hasCard ? 1231 : 1237);
        result = prime * result + (m_hasCoin ? 1231 : 1237);
        result = prime * result + (m_isValidRamTariff ? 1231 : 1237);
        result = prime * result + m_tariffId;
        result = prime * result
                 + ((m_tariffTable == null) ? 0 : m_tariffTable.hashCode());
        result = prime * result + m_userNb;
        return result;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing the exact class means two different subclasses never compare equal, even with
        // identical fields.
        if (getClass() != obj.getClass())
            return false;
        StandardTariffObject other = (StandardTariffObject) obj;
        if (m_dayTable == null)
        {
            if (other.m_dayTable != null)
                return false;
        }
        else if (!m_dayTable.equals(other.m_dayTable))
            return false;
        if (m_hasBill != other.m_hasBill)
            return false;
        if (m_hasCard != other.m_hasCard)
            return false;
        if (m_hasCoin != other.m_hasCoin)
            return false;
        if (m_isValidRamTariff != other.m_isValidRamTariff)
            return false;
        if (m_tariffId != other.m_tariffId)
            return false;
        if (m_tariffTable == null)
        {
            if (other.m_tariffTable != null)
                return false;
        }
        else if (!m_tariffTable.equals(other.m_tariffTable))
            return false;
        if (m_userNb != other.m_userNb)
            return false;
        return true;
    }
}
