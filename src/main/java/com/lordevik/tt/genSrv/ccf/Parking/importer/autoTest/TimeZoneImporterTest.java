/*
 * Tests that TimeZoneImporter, given a version object list, passes the name and version stored
 * under the TZ-NAME and TZ-VERSION keys, together with the session's device id, to the attribute
 * manager connection. That connection is replaced by an inner subclass that asserts the arguments
 * and records the call in m_updateCalled.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.TimeZoneImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.lang.reflect.InvocationTargetException;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * The inner connection class reads and writes this test's private fields.
 */
@SuppressWarnings("synthetic-access")
public class TimeZoneImporterTest extends MockObjectTestCase
{

   private TimeZoneImporter m_importer;
   private PkgDeviceId m_id;
   private String m_name;
   private String m_version;
   private Mock m_sessionMock;
   private VersionObjectList m_vol;
   private boolean m_updateCalled;
   
   @Override
   protected void setUp() throws Exception
   {
      super.setUp();
      
      m_importer = new TimeZoneImporter();
      AccessUtility.setField(m_importer, new AttributeManagerConnectionForTest(),
            "m_attributeManagerConnection");
            
      m_id = new F7DeviceId("1", 2, "3");
      m_name = "Europe/Paris";
      m_version = "001V440A"; 
      
      m_sessionMock = new Mock(IImporterSession.class);
      // The importer is expected to ask the session for its device id once.
      m_sessionMock.expects(once()).method("getDeviceId").will(returnValue(m_id));
      
      m_vol = new VersionObjectList(m_id);
      // Unrelated keys surround the two time zone entries, so the importer has to find those
      // entries by key rather than by position.
      m_vol.add("Key one", "Version one");
      m_vol.add("TZ-NAME", m_name);
      m_vol.add("Obi one", "Version obi");
      m_vol.add("TZ-VERSION", m_version);
      m_vol.add("Key two", "Version trouble");
      
      m_updateCalled = false;
   }

   public void testTimeZoneImporter() throws Throwable
   {
      try
      {
         // The private method is reached by reflection, which wraps any thrown exception;
         // rethrowing the cause lets an assertion failure raised inside updateDeviceTimeZone fail
         // the test directly.
         AccessUtility.call(m_importer, "implImportObject", 
               new Object[] { (IImporterSession) m_sessionMock.proxy(), m_vol });
      }
      catch (InvocationTargetException e)
      {
         Throwable cause = e.getCause();
         
         throw cause;
      }
      // Proves the overridden update was actually reached, not merely that no assertion failed.
      assertTrue(m_updateCalled); 
   }
   
   @Override
   protected void tearDown() throws Exception
   {
      super.tearDown();
   }
   
   private class AttributeManagerConnectionForTest extends AttributeManagerConnection
   {
      public AttributeManagerConnectionForTest()
      {
         // No listener is supplied; the override below does not call the superclass method.
         super((ServiceConnectionListener)null);
      }

      @Override
      public void updateDeviceTimeZone(IDeviceId deviceId,
                                       String timeZoneName,
                                       String timeZoneVersion)
      {
         Assert.assertEquals(m_id, deviceId);
         Assert.assertEquals(m_name, timeZoneName);
         Assert.assertEquals(m_version, timeZoneVersion);
         
         m_updateCalled = true;
      }
   }
}
