/*
 * Converts between a sequence of Attack_t unions and the attack sensibility and attack action
 * settings in the misc part of an F7 config object. Reading classifies each union by comparing its
 * discriminator with that of a scratch union set to each branch in turn. Writing emits one union
 * per present setting and records its code in the inherited sent-code list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Attack_t mapper class.<br>
 */
public class AttackMapper extends AbstractTeleMapper
{
  /**
   * Constructor.<br>
   * Empty
   */
  public AttackMapper()
  {}

  // ---------------------------------------------------------------------
  // Inherited methods.
  // ---------------------------------------------------------------------

  @Override
  public String getHelperName()
  {
    return Attack_seqHelper.class.getName();
  }

  @Override
  public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
  {
    Attack_t[] idlEntityTbl = (Attack_t[]) idlEntity;
    // Only its discriminator is used: setting a branch on it makes the discriminator that branch's
    // label.
    Attack_t test = new Attack_t();
    F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
    MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

    // Each entry sets at most one key; an unmatched branch is ignored, and a repeated branch sets
    // the same key again.
    for (int i = 0; i < idlEntityTbl.length; i++)
    {
      // ==> attackSensibility
      test.sensibility((byte) 0);

      if (idlEntityTbl[i].discriminator() == test.discriminator())
      {
        // Stored as an int via TypeConversion.byteToInt; the writer below reads it back as an
        // Integer.
        miscConfigObj.setValue(MiscConfigObject.ATTACK_SENSIBILITY, TypeConversion.byteToInt(idlEntityTbl[i].sensibility()));
      }
      else
      {
        // ==> attackAction
        test.action((byte) 0);

        if (idlEntityTbl[i].discriminator() == test.discriminator())
        {
          miscConfigObj.setValue(MiscConfigObject.ATTACK_ACTION, TypeConversion.byteToInt(idlEntityTbl[i].action()));
        }
      }
    }

    // Attached only if at least one setting was read; the returned collection always holds this
    // single config object.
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
    List<Attack_t> idlEntityList = new ArrayList<Attack_t>();
    // Cleared before building so the codes describe only this call.
    clearSentConfigCode();

    if (configObj.isOKMiscConfigObj())
    {
      MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
      // ==> attackSensibility
      Object val = miscConfigObj.getValue(MiscConfigObject.ATTACK_SENSIBILITY);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.ATTACK_SENSIBILITY);
        Attack_t idlEntity = new Attack_t();
        // An Integer is expected; byteValue keeps the low 8 bits, so 200 becomes -56.
        idlEntity.sensibility(((Integer) val).byteValue());
        idlEntityList.add(idlEntity);
      }

      // ==> attackAction
      val = miscConfigObj.getValue(MiscConfigObject.ATTACK_ACTION);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.ATTACK_ACTION);
        Attack_t idlEntity = new Attack_t();
        idlEntity.action(((Integer) val).byteValue());
        idlEntityList.add(idlEntity);
      }
    }

    if (!idlEntityList.isEmpty())
    {
      return idlEntityList.toArray(new Attack_t[0]);
    }

    // Null when no setting is present or the misc part is not usable.
    return null;
  }
}
