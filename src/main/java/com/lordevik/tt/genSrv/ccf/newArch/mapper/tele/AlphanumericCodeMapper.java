/*
 * Maps the alphanumeric identifier between an AlphaNumId_t value and the misc part of an F7 config
 * object, passing the value through unchanged in both directions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AlphaNumId_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.Collection;
import java.util.Collections;

/**
 * AlphaNumId_t mapper class.<br>
 */
public class AlphanumericCodeMapper extends AbstractTeleMapper
{
  /**
   * Constructor.<br>
   * Empty
   */
  public AlphanumericCodeMapper()
  {}

  // ---------------------------------------------------------------------
  // Inherited methods.
  // ---------------------------------------------------------------------

  @Override
  public String getHelperName()
  {
    return AlphaNumId_tHelper.class.getName();
  }

  @Override
  public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
  {
    F7ConfigObject configObj = (F7ConfigObject) obj;
    clearSentConfigCode();

    if (configObj.isOKMiscConfigObj())
    {
      MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
      // ==> alphaNum
      Object val = miscConfigObj.getValue(MiscConfigObject.ALPHA_NUMERIQUE);

      if (val != null)
      {
        addSentConfigCode(MiscConfigObject.ALPHA_NUMERIQUE);
        // Returned exactly as stored, with no conversion, once its code is recorded; the sent-code
        // list was cleared earlier in this call.
        return val;
      }
    }

    // Null when the misc part is not usable or the identifier is absent.
    return null;
  }

  @Override
  public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
  {
    F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
    MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
    // Stored as received, and unlike the sequence mappers the misc object is attached
    // unconditionally.
    miscConfigObj.setValue(MiscConfigObject.ALPHA_NUMERIQUE, idlEntity);
    configObj.setMiscConfigObj(miscConfigObj);

    return Collections.singleton(configObj);
  }
}
