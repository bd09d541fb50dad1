package com.lordevik.tt.genSrv.ccf.newArch.mapper.remote.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFDicoVersion;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.remote.ORFDicoVersionMapper;

/**
 * JUnit tests : ORFDicoVersionMapper
 */
public class ORFDicoVersionMapperTest extends MapperTestAbstract
{
  /**
   * This constructor allows using of this test with JUnit.
   * @param theArgs: arguments
   * @throws Exception: any Exceptions
   */
   public ORFDicoVersionMapperTest( String theArgs ) throws Exception
   {
     // The repository id must match the type encoded in VersionORF.cdr.
     super(theArgs, "IDL:remote/vdico:1.0", ORFDicoVersionMapper.class);
   } // ORFDicoVersionMapperTest


  /**
   * Tests the ORFDicoVersionMapper.toIdlEntities() method.
   * @throws Exception: any Exception
   */
  public void testToIdlEntitiesORF31() throws Exception
  {
    F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

    ORFDicoVersion orfDicoVersion = new ORFDicoVersion(deviceId);
    // The version string is the only payload and must equal the text stored in the reference file.
    orfDicoVersion.setVersion("1.0");

    runTestObjToIdlEntitiesToObj(orfDicoVersion,
                                 getResourceAsFile("../../cdr/VersionORF.cdr"),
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
    ORFDicoVersion expected = (ORFDicoVersion) obj1;
    // Cast through Object for the same compile-time reason as in the other ORF mapper tests;
    // equality of the whole object is asserted below.
    ORFDicoVersion actual = (ORFDicoVersion) (Object) obj2;

    assertEquals(expected, actual);
  } // compareObjects


} // ORFDicoVersionMapperTest
