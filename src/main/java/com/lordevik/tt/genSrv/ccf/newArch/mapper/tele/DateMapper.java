/*
 * Maps the in-working date, the out-of-working date and the statement period between a misc config
 * object and a sequence of Date_t unions, with one union per setting. toIdlEntities resets the
 * sent-code list, then emits one element for each setting present, converting Timestamps to whole
 * seconds; it returns null when none is present. toObjects reads the branch of each element and
 * fills IN_WORKING_DATE, OUT_OF_WORKING_DATE, or STATEMENT_PERIOD plus STATEMENT_DATE, converting
 * seconds back to Timestamps.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIOD;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Date_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Date_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Mapping of Date_t.
 */
public class DateMapper extends AbstractTeleMapper
{
    @Override
    public String getHelperName()
    {
        return Date_seqHelper.class.getName();
    }

    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
    {
        Date_t[] idlEntityTbl = (Date_t[]) idlEntity;
        // A scratch union whose branch is set just before each comparison, so that its
        // discriminator gives that branch's value to match incoming elements against.
        Date_t test = new Date_t();

        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

        // Elements are handled in order, so a later element of the same branch overwrites the
        // value set by an earlier one. Elements of any other branch are skipped.
        for (int i = 0; i < idlEntityTbl.length; i++) {
            test.inWorkingDate(0); // InWorkingDate, idl unsigned long, java int
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                // The seconds are widened through TypeConversion.uintToLong before the multiply,
                // so the product is computed in long; for example, 1000 seconds becomes a
                // Timestamp of 1000000 ms.
                miscConfigObj.setValue(MiscConfigObject.IN_WORKING_DATE,
                        new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].inWorkingDate()) * 1000));
            } else {
                test.outOfWorkingDate(0); // OutOfWorkingDate, idl unsigned long, java int
                if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                    miscConfigObj.setValue(MiscConfigObject.OUT_OF_WORKING_DATE,
                            new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].outOfWorkingDate()) * 1000));
                } else {
                    test.statementPeriod(null); // StatementPeriod, idl ARRETE_PERIOD
                    if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                        // Both bytes go through TypeConversion.byteToInt: hebdo_mensuel is stored
                        // as STATEMENT_PERIOD and num_jour as STATEMENT_DATE.
                        miscConfigObj.setValue(MiscConfigObject.STATEMENT_PERIOD,
                                TypeConversion.byteToInt(idlEntityTbl[i].statementPeriod().hebdo_mensuel));
                        miscConfigObj.setValue(MiscConfigObject.STATEMENT_DATE,
                                TypeConversion.byteToInt(idlEntityTbl[i].statementPeriod().num_jour));
                    }
                }
            }
        }
        // The misc config is attached only if some value was set, so an empty or unmatched
        // sequence yields a config object without misc config. A singleton is returned either way.
        if (!miscConfigObj.getValueKeys().isEmpty()) {
            configObj.setMiscConfigObj(miscConfigObj);
        }

        return Collections.singleton(configObj);
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<Date_t> idlEntityList = new ArrayList<>();

        // Resetting first keeps codes recorded by an earlier call from being reported for this
        // one.
        clearSentConfigCode();
        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = miscConfigObj.getValue(MiscConfigObject.IN_WORKING_DATE);
            if (val != null) {
                addSentConfigCode(MiscConfigObject.IN_WORKING_DATE);
                Date_t idlEntity = new Date_t();
                // Integer division drops sub-second milliseconds (for example, 1500 ms becomes 1
                // s), and the cast to int keeps the low 32 bits of the seconds.
                idlEntity.inWorkingDate((int) (((Timestamp) val).getTime() / 1000L));  // milliseconds -> seconds
                idlEntityList.add(idlEntity);
            }
            val = miscConfigObj.getValue(MiscConfigObject.OUT_OF_WORKING_DATE);
            if (val != null) {
                addSentConfigCode(MiscConfigObject.OUT_OF_WORKING_DATE);
                Date_t idlEntity = new Date_t();
                idlEntity.outOfWorkingDate((int) (((Timestamp) val).getTime() / 1000L));  // milliseconds -> seconds
                idlEntityList.add(idlEntity);
            }
            val = miscConfigObj.getValue(MiscConfigObject.STATEMENT_PERIOD);
            // The statement period is sent only when both STATEMENT_PERIOD and STATEMENT_DATE are
            // set. With just one of them, nothing is added and neither code is recorded. Both
            // values must be Integers and are narrowed to bytes.
            if (val != null) {
                Object val2 = miscConfigObj.getValue(MiscConfigObject.STATEMENT_DATE);
                if (val2 != null) {
                    addSentConfigCode(MiscConfigObject.STATEMENT_PERIOD);
                    addSentConfigCode(MiscConfigObject.STATEMENT_DATE);
                    ARRETE_PERIOD arretePeriod = new ARRETE_PERIOD(((Integer)val).byteValue(), ((Integer)val2).byteValue());
                    Date_t idlEntity = new Date_t();
                    idlEntity.statementPeriod(arretePeriod);
                    idlEntityList.add(idlEntity);
                }
            }
        }
        // Returns null rather than an empty array when no setting was present.
        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new Date_t[0]);
        } else {
            return null;
        }
    }
}
