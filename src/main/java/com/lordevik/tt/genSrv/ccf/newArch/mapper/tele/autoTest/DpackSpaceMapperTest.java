/*
 * Tests DpackSpaceMapper with DpackSpace objects whose download size and free space are each 1,
 * 4294967295, or left unset. 4294967295 is Integer.MAX_VALUE * 2L + 1, the largest unsigned 32-bit
 * value. Unlike the other tests here, it extends MapperTestAbstract directly. It also overrides
 * compareObjects to check the two size fields itself.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.DpackSpace;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.DpackSpaceMapper;

/**
 * JUnit mapper test class for DpackSpaceMapper.java
 */
public class DpackSpaceMapperTest extends MapperTestAbstract {
    public DpackSpaceMapperTest(String testName) throws Exception {
        super(testName, "IDL:tele/DpackSpace_t_seq:1.0", DpackSpaceMapper.class);
    }

    public void testObjectsMax() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        DpackSpace confObj = new DpackSpace();
        // The 2L forces long arithmetic: 2147483647 * 2 + 1 = 4294967295, a value an int product
        // would overflow.
        confObj.setDownloadSize(Long.valueOf(Integer.MAX_VALUE * 2L + 1));
        confObj.setPndFreeSpace(Long.valueOf(Integer.MAX_VALUE * 2L + 1));
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dpackSpaceMax.cdr"), deviceId);
    }

    public void testObjectsMinMax() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        DpackSpace confObj = new DpackSpace();
        // A download size of 1 paired with the largest free space checks that the two fields map
        // independently.
        confObj.setDownloadSize(Long.valueOf(1));
        confObj.setPndFreeSpace(Long.valueOf(Integer.MAX_VALUE * 2L + 1));
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dpackSpaceMinMax.cdr"), deviceId);
    }

    public void testObjectsMaxMin() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        DpackSpace confObj = new DpackSpace();
        confObj.setDownloadSize(Long.valueOf(Integer.MAX_VALUE * 2L + 1));
        confObj.setPndFreeSpace(Long.valueOf(1));
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dpackSpaceMaxMin.cdr"), deviceId);
    }

    /**
     * Only the download size is set; the free-space field keeps whatever value a new DpackSpace
     * starts with.
     */
    public void testObjectsOnlySpace() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        DpackSpace confObj = new DpackSpace();
        confObj.setDownloadSize(Long.valueOf(Integer.MAX_VALUE * 2L + 1));
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dpackSpaceOnlySpace.cdr"), deviceId);
    }

    /**
     * Only the free space is set, the mirror of the previous case.
     */
    public void testObjectsOnlyFree() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        DpackSpace confObj = new DpackSpace();
        confObj.setPndFreeSpace(Long.valueOf(Integer.MAX_VALUE * 2L + 1));
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dpackSpaceOnlyFree.cdr"), deviceId);
    }

    /**
     * Compares the two objects field by field. assertEquals on Long uses equals, so two nulls
     * match, which covers the one-field cases. It then requires any non-null value in obj1 to be
     * non-negative.
     */
    @Override
    protected void compareObjects(ITDObject obj1, PkgObject obj2) {
        DpackSpace dpack1 = (DpackSpace) obj1;
        // Casting through Object lets this cast compile whatever the declared relation between
        // PkgObject and DpackSpace; a wrong runtime type still throws ClassCastException.
        DpackSpace dpack2 = (DpackSpace) (Object) obj2;
        assertEquals(dpack1.getDownloadSize(), dpack2.getDownloadSize());
        assertEquals(dpack1.getPndFreeSpace(), dpack2.getPndFreeSpace());
        if (dpack1.getDownloadSize() != null) assertTrue(dpack1.getDownloadSize().longValue() >= 0);
        if (dpack1.getPndFreeSpace() != null) assertTrue(dpack1.getPndFreeSpace().longValue() >= 0);
    }
}
