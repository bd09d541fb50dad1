/*
 * Converts year-calendar settings between two forms: an array of Calend_Yr_t union entries, and an
 * F7ConfigObject whose MiscConfigObject holds SPECIAL_PERIODS_YR and HOLIDAY_PERIODS_YR as
 * SpecialYrDays. toObjects finds each entry's branch by its discriminator and decodes the entry's
 * HDAY_YEAR table through toSpecialYrDays. toIdlEntities goes the other way through toHDayYearTbl
 * and emits one entry per key present. Both directions work on five period slots, and an all-zero
 * HDAY_YEAR stands for an empty slot. Years travel as two digits, produced by one static "yy"
 * formatter that is created on first use.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.LongDate;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY_YEAR;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_Yr_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_Yr_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Class CalendYrMapper is the mapper to manage Calend_Yr sequence.
 */
public class CalendYrMapper extends AbstractTeleMapper
{
    /** Simple date format to see year only. */
    private static SimpleDateFormat m_formatYY;

    /**
     * @see AbstractIdlMapper#getHelperName()
     */
    @Override
    public String getHelperName()
    {
        return Calend_Yr_seqHelper.class.getName();
    }

    /**
     * @see AbstractIdlMapper#toObjects(java.lang.Object, IDeviceId)
     */
    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
    {
        Calend_Yr_t[] idlEntityTbl = (Calend_Yr_t[]) idlEntity;
        // Probe entry: setting a branch on it with a null value only serves to obtain that
        // branch's discriminator, which is then compared with each incoming entry's.
        Calend_Yr_t test = new Calend_Yr_t();
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
        for (int i = 0; i < idlEntityTbl.length; i++)
        {
            // Test SPECIAL_PERIODS_YR
            test.specialPeriods_Yr(null);
            // An entry of neither branch is skipped; a later entry of the same branch is written
            // under the same key again.
            if (idlEntityTbl[i].discriminator() == test.discriminator())
            {
                miscConfigObj.setValue(
                    MiscConfigObject.SPECIAL_PERIODS_YR, toSpecialYrDays(idlEntityTbl[i].specialPeriods_Yr()));
            }
            else
            {
                // Test HOLIDAY_PERIODS_YR
                test.holidayPeriods_Yr(null);
                if (idlEntityTbl[i].discriminator() == test.discriminator())
                {
                    miscConfigObj.setValue(
                        MiscConfigObject.HOLIDAY_PERIODS_YR, toSpecialYrDays(idlEntityTbl[i].holidayPeriods_Yr()));
                }
            }
        }

        // The misc object is attached only when at least one key was set, yet a singleton holding
        // the config object is returned in every case, even for an empty input array.
        if (!miscConfigObj.getValueKeys().isEmpty())
        {
            configObj.setMiscConfigObj(miscConfigObj);
        }

        return Collections.singleton(configObj);
    }

    /**
     * @see AbstractIdlMapper#toIdlEntities(com.lordevik.tt.genSrv.ccf.codec.ITDObject, IDeviceId)
     */
    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<Calend_Yr_t> idlEntityList = new ArrayList<Calend_Yr_t>();
        // Called before any addSentConfigCode, so the codes recorded during this call belong to
        // this call only.
        clearSentConfigCode();
        if (configObj.isOKMiscConfigObj())
        {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val;

            val = miscConfigObj.getValue(MiscConfigObject.SPECIAL_PERIODS_YR);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.SPECIAL_PERIODS_YR);
                Calend_Yr_t idlEntity = new Calend_Yr_t();
                // Five slots are always built; days beyond the fifth are dropped and missing ones
                // are padded with empty periods.
                idlEntity.specialPeriods_Yr(toHDayYearTbl((SpecialYrDays) val, 5));
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.HOLIDAY_PERIODS_YR);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.HOLIDAY_PERIODS_YR);
                Calend_Yr_t idlEntity = new Calend_Yr_t();
                idlEntity.holidayPeriods_Yr(toHDayYearTbl((SpecialYrDays) val, 5));
                idlEntityList.add(idlEntity);
            }
        }

        if (!idlEntityList.isEmpty())
        {
            return idlEntityList.toArray(new Calend_Yr_t[0]);
        }
        // null, not an empty array, is what signals that there is nothing to send.
        return null;
    }

    /**
     * Gets Special yearly days.
     *
     * @param hdayYearTbl the h day year tbl
     * @return the special yr days
     */
    private SpecialYrDays toSpecialYrDays(final HDAY_YEAR[] hdayYearTbl)
    {
        SpecialYrDay[] dayTbl = new SpecialYrDay[5];

        // Reads at most five entries; if the table is shorter, the remaining slots keep null, the
        // same value an empty entry gets.
        for (int i = 0; (i < 5) && (i < hdayYearTbl.length); i++)
        {
            // A period counts as empty when either its begin date or its end date is all zero, as
            // written by the padding in toHDayYearTbl; such a slot becomes null instead of a
            // period.
            if (((hdayYearTbl[i].bday == 0) && (hdayYearTbl[i].bmon == 0) && (hdayYearTbl[i].byear == 0))
                    || ((hdayYearTbl[i].eday == 0) && (hdayYearTbl[i].emon == 0) && (hdayYearTbl[i].eyear == 0)))
            {
                dayTbl[i] = null;
            }
            else
            {
                // Months arrive 1-based and are passed minus one; for example bday 25, bmon 12,
                // byear 23 gives LongDate(25, 11, 23) for the begin date.
                dayTbl[i] =
                    new SpecialYrDay(
                        new LongDate(
                            hdayYearTbl[i].bday,
                            (hdayYearTbl[i].bmon - 1),
                            hdayYearTbl[i].byear),
                        new LongDate(
                            hdayYearTbl[i].eday,
                            (hdayYearTbl[i].emon - 1),
                            hdayYearTbl[i].eyear));
            }
        }

        return new SpecialYrDays(dayTbl[0], dayTbl[1], dayTbl[2], dayTbl[3], dayTbl[4]);
    }

    /**
     * Gets the hdayYearTbl.
     *
     * @param specialDays the special year days.
     * @param size the expected size.
     *
     * @return the h day year tbl
     */
    private HDAY_YEAR[] toHDayYearTbl(final SpecialYrDays specialDays, final int size)
    {
        HDAY_YEAR[] hdayYearTbl = new HDAY_YEAR[size];

        Calendar calBeg = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();

        int i;
        // SpecialYrDays is read with 1-based indexes, so slot i takes day i + 1; the loop stops at
        // size or at getNumberOfDays(), whichever is smaller.
        for (i = 0; (i < size) && (i < specialDays.getNumberOfDays()); i++)
        {
            SpecialYrDay specialDay = specialDays.getSpecialYrDay(i + 1);
            calBeg.setTime(specialDay.getDateDebut());
            calEnd.setTime(specialDay.getDateFin());

            // Calendar months are 0-based, hence the + 1. Years go through the "yy" formatter and
            // back to a number, so 2024 becomes "24" and then byte 24, and the century is lost.
            // Both calendars use the default time zone that Calendar.getInstance gives.
            hdayYearTbl[i] = new HDAY_YEAR(
                (byte) calBeg.get(Calendar.DAY_OF_MONTH), (byte) (calBeg.get(Calendar.MONTH) + 1),
                Integer.valueOf(
                    getFormatYY().format(calBeg.getTime())).byteValue(),
                (byte) calEnd.get(Calendar.DAY_OF_MONTH), (byte) (calEnd.get(Calendar.MONTH) + 1),
                Integer.valueOf(getFormatYY().format(calEnd.getTime())).byteValue());
        }

        // Remaining entries are filled with empty periods
        for (; i < size; i++)
        {
            // All-zero entries, which toSpecialYrDays reads back as null slots.
            hdayYearTbl[i] = new HDAY_YEAR((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        }

        return hdayYearTbl;
    }

    /**
     * Gets the formatYY.
     *
     * @return the formatYY
     */
    private SimpleDateFormat getFormatYY()
    {
        // The field is static, so the one formatter created here is shared by every instance of
        // the mapper; read it only through this method, since the field stays null until the first
        // call.
        if (m_formatYY == null)
        {
            m_formatYY = new SimpleDateFormat("yy"); //$NON-NLS-1$
        }

        return m_formatYY;
    }
}
