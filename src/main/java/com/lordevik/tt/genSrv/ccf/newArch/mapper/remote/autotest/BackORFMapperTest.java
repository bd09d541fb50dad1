package com.lordevik.tt.genSrv.ccf.newArch.mapper.remote.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFStatusEnum;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.remote.BackORFMapper;

/**
 * JUnit tests : BackORFMapper
 */
public class BackORFMapperTest extends MapperTestAbstract
{
  /**
   * This constructor allows using of this test with JUnit.
   * @param theArgs: arguments
   * @throws Exception: any Exceptions
   */
   public BackORFMapperTest( String theArgs ) throws Exception
   {
     // The IDL repository id is a sequence type, which is why the test feeds a list rather than a
     // single object.
     super(theArgs, "IDL:remote/ORFbseq:1.0", BackORFMapper.class);
   } // BackORFMapperTest

  /**
   * Tests the BackORFMapper.toIdlEntities() method.
   * @throws Exception: any Exception
   */
  public void testToIdlEntitiesORF31() throws Exception
  {
    F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
    BackORFObjectList backORFObjectList = new BackORFObjectList();

    // Every argument, status, time and chrono id set below is encoded in BackORFTest31.cdr; the
    // order of the string arguments is part of the encoding.
    BackORFObject backORFObject = new BackORFObject((short) 31, deviceId);
    backORFObject.addLongArg(33);
    backORFObject.addStringArg("toto");
    backORFObject.addStringArg("titi");
    backORFObject.setStatus(ORFStatusEnum.ORF_STATUS_OK);
    backORFObject.setExecutionTime(8562312);
    backORFObject.setPkfBatchChronoId(6);
    backORFObject.setNeopsBatchChronoId(5);
    backORFObjectList.add(backORFObject);

    // The whole list is passed, so the round trip also checks that the sequence length survives
    // mapping.
    runTestObjToIdlEntitiesToObj(backORFObjectList,
                                 getResourceAsFile("../../cdr/BackORFTest31.cdr"),
                                 deviceId);
  } // testToIdlEntitiesORF31


  /**
   * Asserts both objects are equals.
   * @param obj1: first object
   * @param obj2: second object
   */
  @Override
  protected void compareObjects(ITDObject obj1, PkgObject obj2)
  {
    BackORFObjectList expected = (BackORFObjectList) obj1;
    // The double cast goes through Object because PkgObject and BackORFObjectList are not directly
    // castable at compile time; a wrong runtime type still fails with ClassCastException.
    BackORFObjectList actual = (BackORFObjectList) (Object) obj2;

    // Comparison relies on the list's equals, so a field left out of BackORFObject equality would
    // not be checked here.
    assertEquals(expected, actual);
  } // compareObjects


} // BackORFMapperTest
