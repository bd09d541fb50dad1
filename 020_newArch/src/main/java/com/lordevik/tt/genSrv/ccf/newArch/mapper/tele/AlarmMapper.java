/*
 * Converts between arrays of Alarm_t unions and the device's F7ConfigObject, through a
 * MiscConfigObject that holds one key per alarm branch. toObjects reads each union's live branch
 * into the matching key and attaches the misc object only when at least one key was set.
 * toIdlEntities goes the other way: it builds one union per present key in a fixed order and
 * records each emitted key through the sent-config-code methods inherited from AbstractTeleMapper.
 * getHelperName names Alarm_seqHelper for this mapper's IDL data.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Maps Alarm_t union entries to and from the misc config object.
 */
public class AlarmMapper extends AbstractTeleMapper {


    /**
     * entryPoints idl Helper name
     */
    public String getHelperName() {
        return Alarm_seqHelper.class.getName();
    }

    /**
     * Convert idl subTable to Object
     */
    public Collection<F7ConfigObject> toObjects(final Object idlEntity,
                                                final IDeviceId deviceId) throws Exception {
        // The caller must pass an Alarm_t[] and a PkgDeviceId; anything else fails these casts
        // with ClassCastException.
        final Alarm_t[] idlEntityTbl = (Alarm_t[]) idlEntity;
        // Scratch union: each setter call on it below only loads that branch's discriminator, so
        // the comparisons never hard-code the labels, and its stored values are never read.
        final Alarm_t test = new Alarm_t();
        final F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        final MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

        for (int i = 0; i < idlEntityTbl.length; i++) {
            test.lifeAlarmDataMode((byte) 0);
            // The first matching branch wins and continue skips the rest. An entry matching none
            // of the five, such as one set through _default, is dropped silently, and an
            // uninitialised entry throws BAD_OPERATION from discriminator().
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                // The raw byte goes through TypeConversion.ubyteToShort and is boxed as an
                // Integer, the type that toIdlEntities casts back from.
                miscConfigObj.setValue(MiscConfigObject.LIFE_ALARM_DATA_MODE,
                        new Integer(TypeConversion.ubyteToShort(idlEntityTbl[i].lifeAlarmDataMode())));
                continue;
            }
            test.alarmActivation(false);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                miscConfigObj.setValue(MiscConfigObject.ALARM_ACTIVATION,
                        new Boolean(idlEntityTbl[i].alarmActivation()));
                continue;
            }
            test.lifeAlarmCycle((byte) 0);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                miscConfigObj.setValue(MiscConfigObject.LIFE_ALARM_CYCLE,
                        new Integer(TypeConversion.ubyteToShort(idlEntityTbl[i].lifeAlarmCycle())));
                continue;
            }
            test.lifeAlarmDate(0);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                // The union carries seconds, so the converted value is multiplied by 1000 to give
                // Timestamp milliseconds; a converted value of 1500 becomes new
                // Timestamp(1500000).
                miscConfigObj.setValue(MiscConfigObject.LIFE_ALARM_DATE,
                        new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].lifeAlarmDate()) * 1000));
                continue;
            }
            test.ctrlTokenAlarm(false);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                miscConfigObj.setValue(MiscConfigObject.CTRL_TOKEN_ALARM,
                        new Boolean(idlEntityTbl[i].ctrlTokenAlarm()));
            }
        }
        // The returned collection always holds exactly one config object, even for an empty array,
        // but the misc object is attached only when at least one key was set.
        if (!miscConfigObj.getValueKeys().isEmpty()) {
            configObj.setMiscConfigObj(miscConfigObj);
        }

        return Collections.singleton(configObj);
    }

    /**
     * Convert configObj to idl entity
     */
    public Object toIdlEntities(final ITDObject obj,
                                final IDeviceId deviceId) throws Exception {
        // obj must be an F7ConfigObject, and each stored value must be the Integer, Boolean or
        // Timestamp this method casts it to, or a ClassCastException follows.
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<Alarm_t> idlEntityList = new ArrayList<Alarm_t>();
        // Cleared first so that the recorded codes reflect only the keys emitted by this call.
        this.clearSentConfigCode();

        // When this check fails no entries are built, and the method returns null.
        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = null;
            // The order of these blocks fixes the order of the unions in the returned array: data
            // mode, activation, cycle, date, token.
            val = miscConfigObj.getValue(MiscConfigObject.LIFE_ALARM_DATA_MODE);
            if (val != null) {
                this.addSentConfigCode(MiscConfigObject.LIFE_ALARM_DATA_MODE);
                Alarm_t idlEntity = new Alarm_t();
                // Integer.byteValue keeps only the low 8 bits, so 200 becomes (byte) -56, which
                // toObjects passes back through ubyteToShort.
                idlEntity.lifeAlarmDataMode(((Integer) val).byteValue());
                idlEntityList.add(idlEntity);
            }
            val = miscConfigObj.getValue(MiscConfigObject.ALARM_ACTIVATION);
            if (val != null) {
                this.addSentConfigCode(MiscConfigObject.ALARM_ACTIVATION);
                Alarm_t idlEntity = new Alarm_t();
                idlEntity.alarmActivation(((Boolean) val).booleanValue());
                idlEntityList.add(idlEntity);
            }
            val = miscConfigObj.getValue(MiscConfigObject.LIFE_ALARM_CYCLE);
            if (val != null) {
                this.addSentConfigCode(MiscConfigObject.LIFE_ALARM_CYCLE);
                Alarm_t idlEntity = new Alarm_t();
                idlEntity.lifeAlarmCycle(((Integer) val).byteValue());
                idlEntityList.add(idlEntity);
            }
            val = miscConfigObj.getValue(MiscConfigObject.LIFE_ALARM_DATE);
            if (val != null) {
                this.addSentConfigCode(MiscConfigObject.LIFE_ALARM_DATE);
                Alarm_t idlEntity = new Alarm_t();
                // Dividing by 1000 truncates toward zero, so 1,500,999 ms becomes 1500 seconds,
                // and the int cast keeps the low 32 bits of the quotient.
                idlEntity.lifeAlarmDate((int) (((Timestamp) val).getTime() / 1000));
                idlEntityList.add(idlEntity);
            }
            val = miscConfigObj.getValue(MiscConfigObject.CTRL_TOKEN_ALARM);
            if (val != null) {
                this.addSentConfigCode(MiscConfigObject.CTRL_TOKEN_ALARM);
                Alarm_t idlEntity = new Alarm_t();
                idlEntity.ctrlTokenAlarm(((Boolean) val).booleanValue());
                idlEntityList.add(idlEntity);
            }
        }

        // Nothing to send yields null rather than an empty array.
        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new Alarm_t[0]);
        }
        return null;
    }
}
