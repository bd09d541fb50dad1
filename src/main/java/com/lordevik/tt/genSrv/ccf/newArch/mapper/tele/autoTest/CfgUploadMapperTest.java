/*
 * Checks CfgUploadMapper once for each of five RealConfTransferEnum constants, each against its
 * own .cdr resource. A private helper builds a fresh F7ConfigObject holding a MiscConfigObject
 * whose only value set here is REAL_CONFIG_UPLOAD. It then calls the inherited three-argument
 * runTestObjToIdlEntitiesToObj.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.RealConfTransferEnum;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.CfgUploadMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.File;

/**
 * JUnit mapper test class for CfgUploadMapper.java
 */
public class CfgUploadMapperTest extends TeleMapperTestAbstract {
    public CfgUploadMapperTest(String testName) throws Exception {
        super(testName, "IDL:tele/CfgUpload_t:1.0", CfgUploadMapper.class);
    }

    public void testCfgUploadNoTransfer() throws Exception {
        runTestObjToIdlEntitiesToObj(RealConfTransferEnum.NO_TFR, getResourceAsFile("../../cdr/cfgUploadNoTransfer.cdr"));
    }

    public void testCfgUploadOnLifeAlarmAll() throws Exception {
        runTestObjToIdlEntitiesToObj(RealConfTransferEnum.LIFE_ALARM_ALL_CONFIGS, getResourceAsFile("../../cdr/cfgUploadOnLifeAlarmAll.cdr"));
    }

    public void testCfgUploadOnLifeAlarmModif() throws Exception {
        runTestObjToIdlEntitiesToObj(RealConfTransferEnum.LIFE_ALARM_MODIFIED_CONFIGS, getResourceAsFile("../../cdr/cfgUploadOnLifeAlarmModif.cdr"));
    }

    public void testCfgUploadImmediateAll() throws Exception {
        runTestObjToIdlEntitiesToObj(RealConfTransferEnum.IMMEDIATE_TFR_ALL_CONFIGS, getResourceAsFile("../../cdr/cfgUploadImmediateAll.cdr"));
    }

    public void testCfgUploadImmediateModif() throws Exception {
        runTestObjToIdlEntitiesToObj(RealConfTransferEnum.IMMEDIATE_TFR_MODIFIED_CONFIGS, getResourceAsFile("../../cdr/cfgUploadImmediateModif.cdr"));
    }

    /**
     * This overloads the inherited method name with a different signature. It stores the enum's
     * getValue() result, not the constant itself, and every case uses device id h1/1/1.
     */
    private void runTestObjToIdlEntitiesToObj(RealConfTransferEnum realConfigUploadValue, File file) throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        confObj.setMiscConfigObj(new MiscConfigObject(deviceId));
        confObj.getMiscConfigObj().setValue(MiscConfigObject.REAL_CONFIG_UPLOAD, realConfigUploadValue.getValue());
        // The explicit super call reaches the inherited three-argument version with the same
        // device id that built the config.
        super.runTestObjToIdlEntitiesToObj(confObj, file, deviceId);
    }
}
