/*
 * Round-trip tests for SaoMapper. Each test attaches a MiscConfigObject to an F7ConfigObject and
 * stores three entries in it: a SaoConfig under SAO_STANDARD, a SaoConfigTransac under
 * SAO_STANDARD_TRANSAC and a second SaoConfig under SAO_SPECIAL. The config, a .cdr resource and
 * the device id then go to runTestObjToIdlEntitiesToObj from TeleMapperTestAbstract. The normal,
 * minimum and maximum tests differ only in the flag and number values and in the resource file.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.SaoMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

public class SaoMapperTest extends TeleMapperTestAbstract
{
    public SaoMapperTest(String arg0) throws Exception
    {
        // Binds the tests to the IDL type in repository-id form at version 2.0 and to SaoMapper as
        // the class under test.
        super(arg0, "IDL:tele/SAO_seq:2.0", SaoMapper.class);
    }

    public void testObjectsNormal() throws Exception
    {
        // just a normal config message
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        // Only the misc object is set on confObj; each of the three SAO entries below goes into
        // that one object, told apart by its key.
        confObj.setMiscConfigObj(miscConfObj);
        SaoConfig saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(false);

        // The standard entry sets modemTransfer and transferAck, while the special entry below
        // sets modemImmediate and transferExceptional instead; modemTransfer is 1 here, 0 in the
        // minimum test and 2 in the maximum test.
        saoConfig.setModemTransfer((short) 1);
        saoConfig.setTransferAck(true);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);

        SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
        saoConfigTransac.setTransferEachComm(false);
        saoConfigTransac.setTransferLifeAlarm(true);
        // The threshold is 500 here, 0 in the minimum test and 10000 in the maximum test, so the
        // three tests span that range.
        saoConfigTransac.setTransferThreshold((short) 500);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD_TRANSAC, saoConfigTransac);

        // A new SaoConfig is created instead of changing the first one, so the SAO_STANDARD entry
        // keeps its values even if setValue stores the reference itself.
        saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(true);

        saoConfig.setModemImmediate(true);
        saoConfig.setTransferExceptional(true);
        miscConfObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/saoNormal.cdr"), deviceId);
    }

    public void testObjectsToLimitMin() throws Exception
    {
        // just a config message with the elements of the SaoConfig objects set to their minimum values
        F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        SaoConfig saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(false);
        saoConfig.setModuleCurrent(false);
        saoConfig.setModulePeriodic(false);
        saoConfig.setModuleTransaction(false);
        saoConfig.setModemTransfer((short) 0);
        saoConfig.setTransferAck(false);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);
        SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
        saoConfigTransac.setTransferEachComm(false);
        saoConfigTransac.setTransferLifeAlarm(false);
        // With a zero threshold and both flags false, the transaction entry sits at its lower end.
        saoConfigTransac.setTransferThreshold((short) 0);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD_TRANSAC, saoConfigTransac);

        saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(false);
        saoConfig.setModuleCurrent(false);
        saoConfig.setModulePeriodic(false);
        saoConfig.setModuleTransaction(false);
        saoConfig.setModemImmediate(false);
        saoConfig.setTransferExceptional(true);
        miscConfObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/saoLimitMin.cdr"), deviceId);
    }

    public void testObjectsToLimitMax() throws Exception
    {
        // just a config message with the elements of the SaoConfig objects set to true resp. their maximum values
        F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        SaoConfig saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(true);
        // 2 is the largest modemTransfer value among the three tests, and the 10000 set below is
        // the largest threshold.
        saoConfig.setModemTransfer((short) 2);
        saoConfig.setTransferAck(true);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);

        SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
        saoConfigTransac.setTransferEachComm(true);
        saoConfigTransac.setTransferLifeAlarm(true);
        saoConfigTransac.setTransferThreshold((short) 10000);
        miscConfObj.setValue(MiscConfigObject.SAO_STANDARD_TRANSAC, saoConfigTransac);

        saoConfig = new SaoConfig();
        saoConfig.setModuleCollect(true);
        saoConfig.setModuleCurrent(true);
        saoConfig.setModulePeriodic(true);
        saoConfig.setModuleTransaction(true);
        saoConfig.setModemImmediate(true);
        saoConfig.setTransferExceptional(true);
        miscConfObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/saoLimitMax.cdr"), deviceId);
    }
}
