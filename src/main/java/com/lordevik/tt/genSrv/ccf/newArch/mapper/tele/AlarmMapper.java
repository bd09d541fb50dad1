/*
 * Converts in both directions between a sequence of Alarm_t unions and the alarm settings held in
 * the misc part of an F7 config object. Five settings are mapped: life alarm data mode, alarm
 * activation, life alarm cycle, life alarm date and token control alarm. Reading a sequence
 * identifies each union's branch by comparing discriminators. Writing builds one union per setting
 * present and records each setting's code in the inherited sent-code list, which is cleared at the
 * start of every write.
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
 * Alarm_t mapper class.<br>
 */
public class AlarmMapper extends AbstractTeleMapper
{
  /**
   * Constructor.<br>
   * Empty
   */
  public AlarmMapper()
  {}

  // ---------------------------------------------------------------------
  // Inherited methods.
  // ---------------------------------------------------------------------

  @Override
  public String getHelperName()
  {
    return Alarm_seqHelper.class.getName();
  }

  @Override
  public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
  {
    Alarm_t[] idlEntityTbl = (Alarm_t[]) idlEntity;
    // Scratch union used only for its discriminator: setting a branch on it makes its
    // discriminator that branch's label, which is then compared to each received entry.
    Alarm_t test = new Alarm_t();
    F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
    MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

    // Each entry matches at most one branch and sets one key; an entry of an unmatched branch is
    // skipped, and a later entry of the same branch sets the same key again.
    for (int i = 0; i < idlEntityTbl.length; i++)
    {
      // ==> lifeAlarmDataMode
      test.lifeAlarmDataMode((byte) 0);

      if (idlEntityTbl[i].discriminator() == test.discriminator())
      {
        miscConfigObj.setValue(MiscConfigObject.LIFE_ALARM_DATA_MODE, (int) TypeConversion.ubyteToShort(idlEntityTbl[i].lifeAlarmDataMode()));
      }
      else
      {
        // ==> alarmActivation
        test.alarmActivation(false);

        if (idlEntityTbl[i].discriminator() == test.discriminator())
        {
          miscConfigObj.setValue(MiscConfigObject.ALARM_ACTIVATION, idlEntityTbl[i].alarmActivation());
        }
        else
        {
          // ==> lifeAlarmCycle
          test.lifeAlarmCycle((byte) 0);

          if (idlEntityTbl[i].discriminator() == test.discriminator())
          {
            miscConfigObj.setValue(MiscConfigObject.LIFE_ALARM_CYCLE, (int) TypeConversion.ubyteToShort(idlEntityTbl[i].lifeAlarmCycle()));
          }
          else
          {
            // ==> lifeAlarmDate
            test.lifeAlarmDate(0);

            if (idlEntityTbl[i].discriminator() == test.discriminator())
            {
              // The received value counts seconds; multiplying by 1000 gives the milliseconds
              // Timestamp expects, so 1000 becomes a Timestamp at 1,000,000 ms.
              miscConfigObj.setValue(MiscConfigObject.LIFE_ALARM_DATE, new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].lifeAlarmDate()) * 1000L));
            }
            else
            {
              // ==> ctrlTokenAlarm
              test.ctrlTokenAlarm(false);

              if (idlEntityTbl[i].discriminator() == test.discriminator())
              {
                miscConfigObj.setValue(MiscConfigObject.CTRL_TOKEN_ALARM, idlEntityTbl[i].ctrlTokenAlarm());
              }
            }
          }
        }
      }
    }

    // The misc object is attached only when at least one setting was read; otherwise the config
    // object is returned without it. The result always holds exactly this one config object.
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
    List<Alarm_t> idlEntityList = new ArrayList<Alarm_t>();

    // Cleared first so the sent codes describe only this call.
    clearSentConfigCode();

    // Nothing is produced unless isOKMiscConfigObj reports true; then each present setting adds
    // one union, in the fixed order below, with its code recorded in the same order.
    if (configObj.isOKMiscConfigObj())
    {
      MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
      // ==> lifeAlarmDataMode
      Object val = miscConfigObj.getValue(MiscConfigObject.LIFE_ALARM_DATA_MODE);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.LIFE_ALARM_DATA_MODE);
        Alarm_t idlEntity = new Alarm_t();
        // The stored value must be an Integer; byteValue keeps its low 8 bits.
        idlEntity.lifeAlarmDataMode(((Integer) val).byteValue());
        idlEntityList.add(idlEntity);
      }

      // ==> alarmActivation
      val = miscConfigObj.getValue(MiscConfigObject.ALARM_ACTIVATION);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.ALARM_ACTIVATION);
        Alarm_t idlEntity = new Alarm_t();
        idlEntity.alarmActivation(((Boolean) val).booleanValue());
        idlEntityList.add(idlEntity);
      }

      // ==> lifeAlarmCycle
      val = miscConfigObj.getValue(MiscConfigObject.LIFE_ALARM_CYCLE);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.LIFE_ALARM_CYCLE);
        Alarm_t idlEntity = new Alarm_t();
        idlEntity.lifeAlarmCycle(((Integer) val).byteValue());
        idlEntityList.add(idlEntity);
      }

      // ==> lifeAlarmDate
      val = miscConfigObj.getValue(MiscConfigObject.LIFE_ALARM_DATE);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.LIFE_ALARM_DATE);
        Alarm_t idlEntity = new Alarm_t();
        // Milliseconds back to seconds, truncated by integer division and then narrowed to int.
        idlEntity.lifeAlarmDate((int) (((Timestamp) val).getTime() / 1000));
        idlEntityList.add(idlEntity);
      }

      // ==> ctrlTokenAlarm
      val = miscConfigObj.getValue(MiscConfigObject.CTRL_TOKEN_ALARM);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.CTRL_TOKEN_ALARM);
        Alarm_t idlEntity = new Alarm_t();
        idlEntity.ctrlTokenAlarm(((Boolean) val).booleanValue());
        idlEntityList.add(idlEntity);
      }
    }

    if (!idlEntityList.isEmpty())
    {
      return idlEntityList.toArray(new Alarm_t[0]);
    }

    // Null, not an empty array, is returned when there is nothing to send.
    return null;
  }
}
