/*
 * Builds a device configuration object that holds one ORF apply entry with code 31. It hands that
 * object, the AppORFTest31.cdr resource and the same device id to the inherited
 * runTestObjToIdlEntitiesToObj of TeleMapperTestAbstract. The constructor passes the IDL
 * repository id and AppORFMapper.class to that base class.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.remote.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.AppORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.remote.AppORFMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest.TeleMapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * JUnit tests : AppORFMapper
 */
public class AppORFMapperTest extends TeleMapperTestAbstract
{
  /**
   * This constructor allows using of this test with JUnit.
   * @param theArgs: arguments
   * @throws Exception: any Exceptions
   */
   public AppORFMapperTest( String theArgs ) throws Exception
   {
     // The JUnit test name, the IDL repository id and the mapper class all go to
     // TeleMapperTestAbstract, which drives the check.
     super(theArgs, "IDL:remote/ORFapp_t:1.0", AppORFMapper.class);
   } // AppORFMapperTest

  /**
   * Tests the AppORFMapper.toIdlEntities() method.
   * @throws Exception: any Exception
   */
  public void testToIdlEntitiesORF31() throws Exception
  {
    // One device id is used by the config object, the apply entry and the ORF container, and it is
    // passed again to the run call.
    F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
    F7ConfigObject confObj = new F7ConfigObject(deviceId);

    // The entry carries two long arguments, 3 then 9, in that order, and its back sizes and alarm
    // id are set explicitly, so every value in the built object is fixed.
    ApplyORFObject testORFObject = new ApplyORFObject((short) 31, deviceId);
    testORFObject.addLongArg(3);
    testORFObject.addLongArg(9);
    testORFObject.setLongBackSize((short) 1);
    testORFObject.setStringBackSize((short) 2);
    testORFObject.setAlarmID((short) 0);

    AppORFObject appORFObject = new AppORFObject(deviceId);
    appORFObject.addApplyORFObject(testORFObject);
    appORFObject.setPkfBatchChronoId(1);

    // The run call receives the config object, so the ORF container reaches the mapper only
    // through this setter.
    confObj.setOrfObjects(appORFObject);

    runTestObjToIdlEntitiesToObj(confObj,
                                 getResourceAsFile("../../cdr/AppORFTest31.cdr"),
                                 deviceId);
  } // testToIdlEntitiesORF31


} // AppORFMapperTest
