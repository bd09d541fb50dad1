/*
 * Stores a yearly set of special days for one prepared configuration in the
 * PKF_RCS_PREPCONF_SPECIALDAYS table and reads it back. Inserts write one row per day, keyed by
 * the config id and a 1-based day number. Delete clears all rows for the id in one statement, and
 * the load rebuilds the set from the rows that match the id. The set lives in m_specialDays: the
 * load replaces it and the insert reads it, so it must be set by the load or the setter before
 * inserts are built.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.LongDate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public abstract class SpecialDaysYrPreparedConfig extends PreparedConfig {

  private static final long serialVersionUID = 1777503936075963664L;
  private SpecialYrDays m_specialDays;

  public SpecialDaysYrPreparedConfig() {

  }

  /**
   * Slot i of the result holds the insert for day number i + 1, the same number the load later
   * passes to setSpecialYrDay, so a save and reload keep each day at its position. A day the set
   * returns as null gets no statement and its slot stays null. For three days the array has three
   * inserts, numbered 1, 2 and 3.
   */
  @Override
  public String[] buildInsertQueries() {
    SpecialYrDays days = getSpecialYrDays();

    String[] inserts = new String[days.getNumberOfDays()];

    for (int i = 0; i < days.getNumberOfDays(); i++) {
      SpecialYrDay day = days.getSpecialYrDay(i + 1);
      if (day != null) {
        // Both bounds go to the query builder as new java.util.Date objects built from their
        // getTime values.
        Date dayStart = new Date(day.getDateDebut().getTime());
        Date dayEnd = new Date(day.getDateFin().getTime());

        inserts[i] = m_qBuild.createInsert("PKF_RCS_PREPCONF_SPECIALDAYS", //$NON-NLS-1$
            new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID,
                RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DAY_NUMBER,
                RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_START,
                RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_END },
            new Object[] { getDbUniqueId(), Integer.valueOf(i + 1),
                dayStart, dayEnd });
      }
    }
    return inserts;
  }

  /**
   * One statement keyed only on the config id covers every day row of this config, whatever their
   * count.
   */
  @Override
  public String[] buildDeleteQueries() {
    //Delete
    String[] strDelete = new String[1];
    strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_SPECIALDAYS", //$NON-NLS-1$
        new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID },
        new Object[] { getDbUniqueId() });
    return strDelete;
  }

  /**
   * Création de la configuration à partir de la base de donnee
   */
  @Override
  public void createConfigFromDb() throws Exception {

    // The set is filled in a local and stored in m_specialDays only after the query returns, so a
    // query that throws leaves the previous set in place.
    final SpecialYrDays days = new SpecialYrDays();

    //SELECT ... FROM ... WHERE ...
    Object[] fields = {
        RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DAY_NUMBER,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_START,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_END };
    Object[] tables = {
        "PKF_RCS_PREPCONF_SPECIALDAYS" }; //$NON-NLS-1$ 

    Object[] testFields = { RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID };

    //Value of Filters
    Object[] testValues = { this.getDbUniqueId() };
    String strEquals = m_qBuild.createEquals(fields, tables, testFields,
        testValues, false);

    //Exécute la requete
    m_dbConnection.executeQuery(strEquals,null, new ResultIterator<Object>() {

      @Override
      public boolean process(final int iIndex, final ResultSet result,
          final Object obj) throws SQLException {
        int dayNumber = RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DAY_NUMBER.getAsInt(result);
        LongDate start = new LongDate(RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_START.getAsDate(result));
        LongDate end = new LongDate(RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.DATE_END.getAsDate(result));
        
        SpecialYrDay day = new SpecialYrDay(start, end);
        days.setSpecialYrDay(day, dayNumber);
      
        return true;
      }
    });
    m_specialDays = days;
  }

  public SpecialYrDays getSpecialYrDays() {
    return m_specialDays;
  }

  public void setSpecialYrDays(SpecialYrDays specialDays) {
    m_specialDays = specialDays;
  }

}
