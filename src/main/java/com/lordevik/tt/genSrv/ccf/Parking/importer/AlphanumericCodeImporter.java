/*
 * Updates a device's alphanumeric code in the attribute manager, keyed by the device id of the
 * importer session. The code comes either straight from an AlphanumericCodeObject or from the misc
 * config inside an F7ConfigObject. Any other object type is only logged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlphanumericCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Imports the alphanumeric code of a device into the attribute manager.
 */
public class AlphanumericCodeImporter extends AbstractPKFServiceImporter {

  private AttributeManagerConnection m_attributeManagerConnection;

  @Override
  protected ServiceConnectionBase connectToService() throws Exception {
    m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
    return m_attributeManagerConnection;
  }

  @Override
  protected void implImportObject( final IImporterSession session, final ITDObject obj ) throws Exception {
    final IDeviceId deviceId = session.getDeviceId();
    if ( obj instanceof AlphanumericCodeObject ) {
      final AlphanumericCodeObject codeObject = (AlphanumericCodeObject) obj;
      m_attributeManagerConnection.updateDeviceAlphanumericCode( deviceId, codeObject.getAlphanumericCode() );
    } else if ( obj instanceof F7ConfigObject ) {
      final F7ConfigObject configObject = (F7ConfigObject) obj;
      // The misc config is read only when the F7 object reports it as valid. The update is skipped
      // when the config holds no ALPHA_NUMERIQUE value, so a config without a code makes no update
      // call.
      if ( configObject.isOKMiscConfigObj() ) {
        final MiscConfigObject miscConfigObj = configObject.getMiscConfigObj();
        final Object codeObject = miscConfigObj.getValue( MiscConfigObject.ALPHA_NUMERIQUE );
        if ( codeObject != null ) {
          // The value is cast to String, so a non-string entry throws ClassCastException.
          m_attributeManagerConnection.updateDeviceAlphanumericCode( deviceId, (String) codeObject );
        }
      }
    } else
      debug( "AlphanumericCodeImporter received an object that is not a "
        + "AlphanumericCodeObject nor a F7ConfigObject : " + obj );
  }
}
