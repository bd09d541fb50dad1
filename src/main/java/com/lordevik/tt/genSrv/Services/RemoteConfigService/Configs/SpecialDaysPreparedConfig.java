/*
 * Abstract base for configurations that store a numbered set of special days, each with a start
 * and an end date, in PKF_RCS_PREPCONF_SPECIALDAYS. Each row is keyed by CONFIG_ID =
 * getDbUniqueId() and a 1-based DAY_NUMBER. The insert builder emits one statement per day slot.
 * The delete builder removes every row of the config. createConfigFromDb rebuilds a SpecialDays
 * object from the rows and stores it in m_specialDays, which the getter and setter share.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public abstract class SpecialDaysPreparedConfig extends PreparedConfig
{
  private SpecialDays m_specialDays;

  @Override
  public String[] buildInsertQueries()
  {
    final SpecialDays specialDays = getSpecialDays();

    // The array has one entry per day slot, and entry i is day number i + 1. A slot whose
    // getSpecialDay returns null stays null. For example, with three slots and day 2 empty, the
    // result is [insert1, null, insert3]. When there are no days, the array is empty.
    final String[] strInsert = new String[specialDays.getNumberOfDays()];
    for(int i = 0; i < specialDays.getNumberOfDays(); i++)
    {
      final SpecialDay specialDay = specialDays.getSpecialDay(i + 1);
      if(specialDay != null)
      {
        // Builds new java.util.Date values from the getTime() results of the start and end dates
        // to pass to the query builder.
        final Date dateDebut = new Date(specialDay.getDateDebut().getTime());
        final Date dateFin = new Date(specialDay.getDateFin().getTime());
        strInsert[i] = m_qBuild.createInsert("PKF_RCS_PREPCONF_SPECIALDAYS", new Object[]
                                             {
                                               RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID,
                                               RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DAY_NUMBER,
                                               RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_START,
                                               RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_END
                                             }, new Object []
                                             {
                                               getDbUniqueId(), i + 1, dateDebut, dateFin
                                             });
      }
    }

    return strInsert;
  }

  @Override
  public String[] buildDeleteQueries()
  {
    // A single statement removes all day rows of this config, whatever their day numbers.
    final String[] strDelete = new String[1];
    strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_SPECIALDAYS", new Object[]
                                         {
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID
                                         },
    new Object[]
    {
      getDbUniqueId()
    }
    );

    return strDelete;
  }

  @Override
  public void createConfigFromDb() throws Exception
  {
    // Fills a local SpecialDays and assigns it to m_specialDays only after the query returns. If
    // executeQuery throws, the previous value is kept.
    final SpecialDays specialDays = new SpecialDays();

    final Object[] fields =
    {
      RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DAY_NUMBER,
      RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_START,
      RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_END
    };

    // Request data
    final Object[] tables =
    {
      "PKF_RCS_PREPCONF_SPECIALDAYS"
    };

    final Object[] testFields =
    {
      RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID
    };

    final Object[] testValues =
    {
      getDbUniqueId()
    };

    final String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

    m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
      @Override
      public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException
      {
          // The stored day number is used directly as the slot index in setSpecialDay. This
          // mirrors the i + 1 numbering used when inserting.
          final int dayNumber = RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DAY_NUMBER.getAsInt(result);
          // Both stored dates are wrapped in ShortDate before forming the SpecialDay.
          final ShortDate dateStart = new ShortDate(RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_START.getAsDate(result));
          final ShortDate dateEnd = new ShortDate(RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_END.getAsDate(result));


          final SpecialDay specialDay = new SpecialDay(dateStart, dateEnd);

          specialDays.setSpecialDay(specialDay, dayNumber);
          // Returns true after each row. The SAO reader returns false instead.
          return true;
        }
    });

    m_specialDays = specialDays;
  }

  public SpecialDays getSpecialDays()
  {
    return m_specialDays;
  }

  public void setSpecialDays(SpecialDays specialDays)
  {
    this.m_specialDays = specialDays;
  }
}
