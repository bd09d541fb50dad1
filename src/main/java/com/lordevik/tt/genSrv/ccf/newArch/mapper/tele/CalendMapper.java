/*
 * Converts between a sequence of Calend_t unions and the special and holiday period lists in the
 * misc part of an F7 config object. Each period list travels as an array of HDAY records carrying
 * begin and end day and month. It is held as a SpecialDays object of up to five SpecialDay
 * entries. Reading classifies each union by discriminator and turns its HDAY array into
 * SpecialDays. Writing turns each present SpecialDays into a zero-padded five-record HDAY array
 * and records the setting's code in the inherited sent-code list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Calend_t mapper class.<br>
 */
public class CalendMapper extends AbstractTeleMapper
{
  /**
   * Constructor.<br>
   * Empty
   */
  public CalendMapper()
  {}

  // ---------------------------------------------------------------------
  // Inherited methods.
  // ---------------------------------------------------------------------

  @Override
  public String getHelperName()
  {
    return Calend_seqHelper.class.getName();
  }

  @Override
  public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
  {
    Calend_t[] idlEntityTbl = (Calend_t[]) idlEntity;
    Calend_t test = new Calend_t();
    F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
    MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

    for (int i = 0; i < idlEntityTbl.length; i++)
    {
      // ==> specialPeriods
      test.specialPeriods(null);

      if (idlEntityTbl[i].discriminator() == test.discriminator())
      {
        miscConfigObj.setValue(MiscConfigObject.SPECIAL_PERIODS, this.toSpecialDays(idlEntityTbl[i].specialPeriods()));
      }
      else
      {
        // ==> holidayPeriods
        test.holidayPeriods(null);

        if (idlEntityTbl[i].discriminator() == test.discriminator())
        {
          miscConfigObj.setValue(MiscConfigObject.HOLIDAY_PERIODS, this.toSpecialDays(idlEntityTbl[i].holidayPeriods()));
        }
      }
    }

    // The misc object is attached only if a period list was read; the result always holds this one
    // config object.
    if (!miscConfigObj.getValueKeys().isEmpty())
    {
      configObj.setMiscConfigObj(miscConfigObj);
    }

    return Collections.singleton(configObj);
  }

  @Override
  public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
  {
    F7ConfigObject configObj = (F7ConfigObject) obj;
    List<Calend_t> idlEntityList = new ArrayList<Calend_t>();
    // Cleared first so the codes list only what this call sends.
    clearSentConfigCode();

    if (configObj.isOKMiscConfigObj())
    {
      MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
      // ==> specialPeriods
      Object val = miscConfigObj.getValue(MiscConfigObject.SPECIAL_PERIODS);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.SPECIAL_PERIODS);
        Calend_t idlEntity = new Calend_t();
        // Always five records, the same count toSpecialDays reads back.
        idlEntity.specialPeriods(this.toHDayTbl((SpecialDays) val, 5));
        idlEntityList.add(idlEntity);
      }

      // ==> holidayPeriods
      val = miscConfigObj.getValue(MiscConfigObject.HOLIDAY_PERIODS);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.HOLIDAY_PERIODS);
        Calend_t idlEntity = new Calend_t();
        idlEntity.holidayPeriods(this.toHDayTbl((SpecialDays) val, 5));
        idlEntityList.add(idlEntity);
      }
    }

    if (!idlEntityList.isEmpty())
    {
      return idlEntityList.toArray(new Calend_t[0]);
    }

    return null;
  }

  /**
   * Convert an HDAY array into a SpecialDays object.<br>
   * 
   * @param hdayTbl the HDAY array, never {@code null}.
   * @return the SpecialDays object, never {@code null}.
   */
  private SpecialDays toSpecialDays(HDAY[] hdayTbl)
  {
    // Slots beyond the received records stay null, so a shorter array still supplies five
    // arguments below.
    SpecialDay[] dayTbl = new SpecialDay[5];

    for (int i = 0; i < 5 && i < hdayTbl.length; i++)
    {
      // A record whose begin or end has both day and month zero becomes an empty slot; the zero
      // padding written by toHDayTbl is read back this way.
      if (((hdayTbl[i].bday == 0) && (hdayTbl[i].bmon == 0)) || ((hdayTbl[i].eday == 0) && (hdayTbl[i].emon == 0)))
      {
        dayTbl[i] = null;
      }
      else
      {
        // Months are one-based in HDAY and one less in ShortDate, so 24/12 to 26/12 becomes
        // ShortDate(24, 11) and ShortDate(26, 11).
        dayTbl[i] = new SpecialDay(new ShortDate(hdayTbl[i].bday, hdayTbl[i].bmon - 1), new ShortDate(hdayTbl[i].eday, hdayTbl[i].emon - 1));
      }
    }

    return new SpecialDays(dayTbl[0], dayTbl[1], dayTbl[2], dayTbl[3], dayTbl[4]);
  }

  /**
   * Convert a SpecialDays object into a HDAY array
   * 
   * @param specialDays the SpecialDays object, never {@code null}.
   * @param size the maximum size to check the SpecialDays object, greater than {@code 0}.
   * @return the HDAY array, never {@code null}.
   */
  private HDAY[] toHDayTbl(SpecialDays specialDays, int size)
  {
    HDAY[] hdayTbl = new HDAY[size];
    Calendar calBeg = Calendar.getInstance();
    Calendar calEnd = Calendar.getInstance();

    int i = 0;

    // SpecialDays is read by one-based position, hence i + 1; at most size entries are copied.
    for (; i < size && i < specialDays.getNumberOfDays(); i++)
    {
      SpecialDay specialDay = specialDays.getSpecialDay(i + 1);
      calBeg.setTime(specialDay.getDateDebut());
      calEnd.setTime(specialDay.getDateFin());
      // Calendar.MONTH counts from zero, so one is added and a December date gives 12; the
      // calendars use the default time zone from Calendar.getInstance.
      hdayTbl[i] = new HDAY((byte) calBeg.get(Calendar.DAY_OF_MONTH), (byte) (calBeg.get(Calendar.MONTH) + 1), (byte) calEnd.get(Calendar.DAY_OF_MONTH),
          (byte) (calEnd.get(Calendar.MONTH) + 1));
    }

    // Remaining slots get all-zero records so the array always has size entries.
    for (; i < size; i++)
    {
      hdayTbl[i] = new HDAY((byte) 0, (byte) 0, (byte) 0, (byte) 0);
    }

    return hdayTbl;
  }
}
