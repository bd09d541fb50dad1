/*
 * Checks the SAO mapper on two SaoConfig values, SAO_STANDARD and SAO_SPECIAL, stored in a
 * MiscConfigObject attached to an F7ConfigObject. Each test builds this object for a device id. It
 * then hands the object, a .cdr resource file and the device id to the inherited
 * runTestObjToIdlEntitiesToObj. The three cases differ only in the flag values, the modem transfer
 * value and the resource file.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.tele.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest.TeleMapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Mapper test class - Test the SAO mapper
 */
public class SaoMapper10Test extends TeleMapperTestAbstract {

    /**
     * Initialize the test case
     * 
     * @param testName
     * the name of the test
     */
    public SaoMapper10Test(String testName) throws Exception {
        // The IDL type identifier and the jar name go to the parent constructor with the test
        // name, so every test in this class targets the SAO_seq 1.0 mapper.
        super(testName, "IDL:tele/SAO_seq:1.0", "sao_seq-1.0.jar");
    }

    /**
     * Test the object to IdlEntities to object conversion for the standard and special SAO configuration
     * 
     * @throws Exception
     */
    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // The standard configuration takes a short modem transfer value, while the special one
        // takes the modem-immediate and exceptional-transfer flags instead; each test keeps this
        // split between the two keys.
        SaoConfig saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(false);
        saoConfig.setModemTransfer((short) 1);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);

        // A new SaoConfig is built here rather than reusing the first one, so the special flags
        // set below never touch the instance already passed for SAO_STANDARD.
        saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(true);
        saoConfig.setModemImmediate(true);
        saoConfig.setTransferExceptional(true);

        miscConfObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/saoNormal10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with minimum values
     * 
     * @throws Exception
     */
    public void testObjectsToLimitMin() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        SaoConfig saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(false);
        saoConfig.setModuleCurrent(false);
        saoConfig.setModulePeriodic(false);
        saoConfig.setModuleTransaction(false);
        // The tests use a modem transfer value of 0 here, 1 in the normal case and 2 in the
        // maximum case.
        saoConfig.setModemTransfer((short) 0);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);

        saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(false);
        saoConfig.setModuleCurrent(false);
        saoConfig.setModulePeriodic(false);
        saoConfig.setModuleTransaction(false);
        saoConfig.setModemImmediate(false);
        // Exceptional transfer stays true even in this minimum case, while every other flag set
        // here is false.
        saoConfig.setTransferExceptional(true);

        miscConfObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/saoLimitMin10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with maximum values
     * 
     * @throws Exception
     */
    public void testObjectsToLimitMax() throws Exception {
        // This reuses the device id from the minimum case, so only the SAO values differ between
        // the two resource files.
        F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        SaoConfig saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(true);
        // At 2, this is the highest modem transfer value any test in this class sets.
        saoConfig.setModemTransfer((short) 2);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);

        saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(true);
        saoConfig.setModemImmediate(true);
        saoConfig.setTransferExceptional(true);

        miscConfObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/saoLimitMax10.cdr"), deviceId);
    }

}
