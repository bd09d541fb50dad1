/*
 * Turns a DayTable into two parallel flat arrays: one holds the end time in seconds of each day
 * element, and the other holds one byte per element encoding its value. Both walks visit day
 * indices in the same order and write the same markers: -2 after each day and -1 once at the end.
 * So position k in one array matches position k in the other. The byte encoder for each element
 * comes from a map filled in the constructor, keyed by the element's concrete class, with one
 * encoder each for entries, tariff and enforcement elements.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tariff mapper abstract class.
 */
public abstract class AbstractTarifMapper extends AbstractTeleMapper
{

  /**
   * Constructor.<br>
   */
  public AbstractTarifMapper()
  {
    // Field initializers run before this body, so the map already exists here. Lookup in
    // toDayValuesTbl uses getClass(), so only these exact classes find an encoder, not their
    // subclasses.
    m_elementEncMap.put(EntriesElement.class, new EntriesElementEnc());
    m_elementEncMap.put(TariffElement.class, new TariffElementEnc());
    m_elementEncMap.put(EnforcementElement.class, new EnforcementElementEnc());
  }

  /**
   * ElementValue encoder.<br>
   */
  private abstract class ElementValueEnc
  {
    /**
     * Returns the single byte written for one element value; the caller has already picked the
     * encoder by the value's class, so each implementation casts without checking.
     */
    abstract byte elementValueEncode(ElementValue value);
  }

  /**
   * EntriesElement encoder.<br>
   */
  private class EntriesElementEnc extends ElementValueEnc
  {
    /**
     * Constructor.<br>
     * Empty.
     */
    private EntriesElementEnc()
    {}

    // ---------------------------------------------------------------------
    // Inherited methods.
    // ---------------------------------------------------------------------

    @Override
    byte elementValueEncode(ElementValue value)
    {
      // An open entry maps to 1 and a closed one to 0.
      return ((EntriesElement) value).isOpen() ? (byte) 1 : (byte) 0;
    }
  }

  /**
   * TariffElement encoder.<br>
   */
  private class TariffElementEnc extends ElementValueEnc
  {
    /**
     * Constructor.<br>
     * Empty.
     */
    private TariffElementEnc()
    {}

    // ---------------------------------------------------------------------
    // Inherited methods.
    // ---------------------------------------------------------------------

    @Override
    byte elementValueEncode(ElementValue value)
    {
      // The narrowing cast keeps only the low 8 bits of the tariff index.
      return (byte) ((TariffElement) value).getTariffIndex();
    }
  }

  /**
   * EnforcementElement encoder.<br>
   */
  private class EnforcementElementEnc extends ElementValueEnc
  {
    /**
     * Constructor.<br>
     * Empty.
     */
    private EnforcementElementEnc()
    {}

    // ---------------------------------------------------------------------
    // Inherited methods.
    // ---------------------------------------------------------------------

    @Override
    byte elementValueEncode(ElementValue value)
    {
      // Same narrowing as the tariff index, so a threshold of 300 would be written as 44.
      return (byte) ((EnforcementElement) value).getThreshold();
    }
  }

  /**
   * Tariff associated to day type encoder
   */
  private Map<Class<? extends ElementValue>, ElementValueEnc> m_elementEncMap = new HashMap<Class<? extends ElementValue>, AbstractTarifMapper.ElementValueEnc>();

  /**
   * Convert a DayTable into an int array.<br>
   * 
   * @param dayTable the DayTable object, never {@code null}.
   * @return the int array, never {@code null}.
   */
  protected int[] toDayBoundsTbl(DayTable dayTable)
  {
    List<Integer> list = new ArrayList<Integer>();
    Set<Integer> dayIndexs = dayTable.definedDayIndex();
    // index_max starts at the count of defined days and grows by one for each gap met, so the loop
    // runs until every defined index has been visited. Example: defined {1, 3} gives size 2; index
    // 2 is missing, index_max becomes 3, and index 3 is still reached.
    int index_max = dayIndexs.size();

    for (int index = 1; index <= index_max; index++)
    {
      if (dayIndexs.contains(index))
      {
        Day day = dayTable.getDay(index);
        Iterator<DayElement> iterElt = day.getDayElementIterator();

        while (iterElt.hasNext())
        {
          DayElement dayElement = iterElt.next();
          list.add(dayElement.getEnd().getSeconds());
        }
      }
      else
      {
        index_max++;
      }

      // The separator is written even for a missing index, so {1, 3} yields the ends of day 1, -2,
      // -2, the ends of day 3, -2, then -1.
      list.add(-2);
    }

    // Closing marker written once after the last day.
    list.add(-1);

    return createIntArrayWithCollection(list);
  }

  /**
   * Convert a DayTable into a Byte array.<br>
   * 
   * @param dayTable the DayTable object, never {@code null}.
   * @return the Byte array, never {@code null}.
   */
  protected byte[] toDayValuesTbl(DayTable dayTable)
  {
    List<Byte> list = new ArrayList<Byte>();
    Set<Integer> dayIndexs = dayTable.definedDayIndex();
    int index_max = dayIndexs.size();

    for (int index = 1; index <= index_max; index++)
    {
      if (dayIndexs.contains(index))
      {
        Day day = dayTable.getDay(index);
        Iterator<DayElement> iterElt = day.getDayElementIterator();

        while (iterElt.hasNext())
        {
          DayElement dayElement = iterElt.next();
          ElementValue elementValue = dayElement.getValue();
          // Same walk as toDayBoundsTbl, so each byte here lines up with the end time at the same
          // position there.
          ElementValueEnc elementValueEnc = m_elementEncMap.get(elementValue.getClass());
          list.add(elementValueEnc.elementValueEncode(elementValue));
        }
      }
      else
      {
        index_max++;
      }

      list.add((byte) -2);
    }

    list.add((byte) -1);

    return createByteArrayWithCollection(list);
  }
}
