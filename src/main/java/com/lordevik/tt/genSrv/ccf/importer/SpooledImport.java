/*
 * A serializable record of one failed import: the object plus the device id and property map taken
 * from its session. ImportSpoolProcessor replays it later through an UnspoolDummySession.
 */
package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.io.Serializable;
import java.util.Map;

class SpooledImport implements Serializable{
   
   /**
    * A fixed serial version keeps entries spooled earlier readable after this class is recompiled.
    */
   static final long serialVersionUID = -6960628976622389038L;
   
   private IDeviceId m_deviceId;
   private ITDObject m_obj;
   private Map       m_properties;
   
   SpooledImport(ISession session, ITDObject obj) {
      m_deviceId = session.getDeviceId();
      m_properties = session.getProperties();
      m_obj  = obj;
   }
   
   IDeviceId getDeviceId()
   {
      return m_deviceId;
   }

   Map getProperties()
   {
      return m_properties;
   }
   
   ITDObject getObject()
   {
      return m_obj;
   }
}
