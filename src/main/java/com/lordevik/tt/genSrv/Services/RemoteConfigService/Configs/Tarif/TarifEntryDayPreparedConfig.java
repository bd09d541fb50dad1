/*
 * Holds a day schedule as a map from end time to an opened flag, and turns it into rows of
 * PKF_RCS_TARIF_ENTRY_DAY_ELEM keyed by getDbUniqueId(). The constructor and resetOpenStateMap
 * seed one entry at TimeInDay.TIME_24H marked not opened. Callers then add entries with
 * addTarifElement. createConfigFromDb replaces the map with only the stored rows, and the delete
 * removes every row for the id with one query.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif;

import static com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_DAY_ELEM;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class TarifEntryDayPreparedConfig extends PreparedConfig implements NonQueueable
{
  private static final long serialVersionUID = -7552411556170501646L;

  /**
   * A TreeMap keeps the end times sorted, so inserts are built in ascending time. Putting an
   * existing end time replaces its flag, so addTarifElement(TIME_24H, true) overrides the seeded
   * false.
   */
  private Map<ShortTime, Boolean> m_endHourToOpenStateMap = new TreeMap<ShortTime, Boolean>();

  public TarifEntryDayPreparedConfig()
  {
    addTarifElement(TimeInDay.TIME_24H, false);
  }
  
  public PreparedConfig getCopyImpl()
  {
    TarifEntryDayPreparedConfig result = new TarifEntryDayPreparedConfig();
    // The copy gets its own map with the same keys and flags, so later adds on either copy do not
    // affect the other.
    result.m_endHourToOpenStateMap = new TreeMap<ShortTime, Boolean>(m_endHourToOpenStateMap);
    return result;
  }

  public void addTarifElement(final ShortTime endTime, final Boolean isOpened)
  {
    m_endHourToOpenStateMap.put(endTime, isOpened);
  }

  /**
   * Returns the live map, not a copy: changes made by the caller alter what buildInsertQueries
   * writes.
   */
  public Map<ShortTime, Boolean> getOpenStates()
  {
    return m_endHourToOpenStateMap;
  }

  public void resetOpenStateMap()
  {
    m_endHourToOpenStateMap = new TreeMap<ShortTime, Boolean>();
    addTarifElement(TimeInDay.TIME_24H, false);
  }

  @Override
  protected void CheckValidityForSoap() throws Exception
  {
    // nothing
  }

  public String[] buildInsertQueries()
  {
    // The array holds one insert per map entry; for example, the seeded map alone gives a single
    // insert.
    String strInsert[] = new String[m_endHourToOpenStateMap.size()];
    
    int index = 0;
    Iterator<ShortTime> iter = m_endHourToOpenStateMap.keySet().iterator();
    while (iter.hasNext())
    {
      ShortTime endTime = iter.next();
      Boolean isOpened = m_endHourToOpenStateMap.get(endTime);
      
      // The flag is stored as an integer, 1 for opened and 0 otherwise, and read back with
      // getAsBoolean.
      Integer isOpenedInt = isOpened ? 1 : 0;
      
      strInsert[index++] = m_qBuild.createInsert(
                                   "PKF_RCS_TARIF_ENTRY_DAY_ELEM",
                                   new Object[] { PKF_RCS_TARIF_ENTRY_DAY_ELEM.TARIF_DAY_ID, PKF_RCS_TARIF_ENTRY_DAY_ELEM.END_DATE, PKF_RCS_TARIF_ENTRY_DAY_ELEM.IS_OPENED },                
                                   new Object[] { getDbUniqueId(), endTime.getSeconds(), isOpenedInt });
    }

    return strInsert;
  }

  public void createConfigFromDb() throws Exception
  {
    // Unlike the constructor, this starts an empty map with no TIME_24H seed. An id with no rows
    // therefore loads as an empty schedule.
    m_endHourToOpenStateMap = new TreeMap<ShortTime, Boolean>();

    // -----------------------------------------------------------
    // Get the tariff elements
    // -----------------------------------------------------------
    final Object[] fields = { PKF_RCS_TARIF_ENTRY_DAY_ELEM.END_DATE, PKF_RCS_TARIF_ENTRY_DAY_ELEM.IS_OPENED };
    final Object[] tables = { "PKF_RCS_TARIF_ENTRY_DAY_ELEM" };
    final Object[] testFields = { PKF_RCS_TARIF_ENTRY_DAY_ELEM.TARIF_DAY_ID };
    final Object[] testValues = { getDbUniqueId() };
    String strInsert = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

    m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
    {
      @Override
      public boolean process(final int iArg1, final ResultSet result, final Object thisObject) throws SQLException
      {
        final int endDate = PKF_RCS_TARIF_ENTRY_DAY_ELEM.END_DATE.getAsInt(result);
        final boolean isOpened = PKF_RCS_TARIF_ENTRY_DAY_ELEM.IS_OPENED.getAsBoolean(result);

        // Keys are rebuilt as TimeInDay from the stored seconds, the value written from
        // getSeconds() at insert time.
        m_endHourToOpenStateMap.put(new TimeInDay(endDate), isOpened);

        return true;
      }
    });
  }

  public String[] buildDeleteQueries()
  {
    // A single delete on TARIF_DAY_ID removes every row of this day, whatever the number of
    // entries.
    String strDelete[] = new String[1];

    strDelete[0] = m_qBuild.createDelete(
                                 "PKF_RCS_TARIF_ENTRY_DAY_ELEM",
                                 new Object[] { PKF_RCS_TARIF_ENTRY_DAY_ELEM.TARIF_DAY_ID },                
                                 new Object[] { getDbUniqueId() });

    return strDelete;
  }

  public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider provider)
  {
  
  }

}
