package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.AttackMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test for {@link AttackMapper}.
 */
public class AttackMapperTest extends TeleMapperTestAbstract
{
    /**
     * Constructor. To automatically make test, allow to find automaticaly
     * the object (according the specification) and the mapper from automatique 
     * test mapping file.
     * 
     * @param arg0 Test name
     * 
     * @throws Exception If the test cannot be initialized
     */
    public AttackMapperTest(final String arg0) throws Exception
    {
        // The type id must match an entry in the mapping file, or the constructor throws.
        super(arg0, "IDL:tele/Attack_seq:1.0", AttackMapper.class);
    }

    /**
     * Test {@link AttackMapper#mapConfigObjectToTeleEntities} 
     * and {@link AttackMapper#mapTeleEntityToConfigObject} with normal data (middle of the 
     * range).
     * 
     * Also test the mapping {@link AttackMapper#mapTeleEntitiesToConfigObject} for the objects.
     * 
     * @throws Exception The test generate an exception
     */
    public void testObjectsNormal()
    throws Exception
    {
        final F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        
        // Both attack fields are plain ints, with no named constants.
        miscConfObj.setValue(MiscConfigObject.ATTACK_SENSIBILITY, 1);
        miscConfObj.setValue(MiscConfigObject.ATTACK_ACTION, 4);

        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/attackNormal.cdr"), 
            deviceId);
    }

    /**
     * Test {@link AttackMapper#mapConfigObjectToTeleEntities} 
     * and {@link AttackMapper#mapTeleEntityToConfigObject} with minimum limit for the values.
     * 
     * Also test the mapping {@link AttackMapper#mapTeleEntitiesToConfigObject} for the objects.
     * 
     * @throws Exception The test generate an exception
     */
    public void testObjectsToLimitMin()
    throws Exception
    {
        // This device id differs from the normal case, so the id is also covered by the min and
        // max files.
        final F7DeviceId deviceId = new F7DeviceId("h0", 4, "5");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        
        miscConfObj.setValue(MiscConfigObject.ATTACK_SENSIBILITY, 0);
        miscConfObj.setValue(MiscConfigObject.ATTACK_ACTION, 0);

        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/attackLimitMin.cdr"), 
            deviceId);
    }

    /**
     * Test {@link AttackMapper#mapConfigObjectToTeleEntities} 
     * and {@link AttackMapper#mapTeleEntityToConfigObject} with maximum limit for the values.
     * 
     * Also test the mapping {@link AttackMapper#mapTeleEntitiesToConfigObject} for the objects.
     * 
     * @throws Exception The test generate an exception
     */
    public void testObjectsToLimitMax()
    throws Exception
    {
        final F7DeviceId deviceId = new F7DeviceId("h0", 4, "5");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        
        // The maximum case passes -1 rather than a large positive number. attackLimitMax.cdr must
        // hold what the mapper writes for -1, and mapping back must give -1 again.
        miscConfObj.setValue(MiscConfigObject.ATTACK_SENSIBILITY, -1);
        miscConfObj.setValue(MiscConfigObject.ATTACK_ACTION, -1);

        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/attackLimitMax.cdr"), 
            deviceId);
    }
}
