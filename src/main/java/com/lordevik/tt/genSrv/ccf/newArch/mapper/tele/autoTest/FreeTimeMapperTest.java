/*
 * Tests FreeTimeMapper by attaching a FreeTimeObject to an F7ConfigObject through
 * setFreeTariffObj. Each case then passes the config, a case .cdr resource and the device id to
 * the inherited runTestObjToIdlEntitiesToObj. The three cases cover ordinary, zero and upper-bound
 * constructor arguments, each with a different device id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.FreeTimeMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * JUnit mapper test class for FreeTimeMapper.java
 */
public class FreeTimeMapperTest extends TeleMapperTestAbstract {
    public FreeTimeMapperTest(String testName) throws Exception {
        super(testName, "IDL:tele/FreeTime_seq:1.0", FreeTimeMapper.class);
    }

    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // In each case the third argument equals the length of the int array (4 here, 0 and 5
        // below). The time of day goes in as TimeInDay's getSeconds() result.
        FreeTimeObject freeTimeObj = new FreeTimeObject(1, 128, 4, new TimeInDay(14, 35, 0).getSeconds(), 2, new int[]{1200, 0, 3600, 12000}, deviceId);
        confObj.setFreeTariffObj(freeTimeObj);

        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/freeTimeNormal.cdr"), deviceId);
    }

    public void testObjectsToLimitMin() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h11", 71, "19");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // The lower-bound case passes zero for every number and an empty int array.
        FreeTimeObject freeTimeObj = new FreeTimeObject(0, 0, 0, new TimeInDay(0, 0, 0).getSeconds(), 0, new int[]{}, deviceId);
        confObj.setFreeTariffObj(freeTimeObj);

        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/freeTimeLimitMin.cdr"), deviceId);
    }

    public void testObjectsToLimitMax() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h114", 77, "99");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // The upper bound uses -1 (every bit set in two's complement), 65535 (2^16 − 1), 23:59:59,
        // and Integer.MAX_VALUE for every array entry.
        FreeTimeObject freeTimeObj = new FreeTimeObject(-1, 65535, 5, new TimeInDay(23, 59, 59).getSeconds(), -1, new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, deviceId);
        confObj.setFreeTariffObj(freeTimeObj);

        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/freeTimeLimitMax.cdr"), deviceId);
    }
}
