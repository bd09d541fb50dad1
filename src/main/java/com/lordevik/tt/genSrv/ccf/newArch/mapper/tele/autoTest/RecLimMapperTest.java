/*
 * Round-trip tests for RecLimMapper: each test builds an F7ConfigObject carrying one
 * PayOneRecLimObject, then passes it, a .cdr resource and the same device id to
 * runTestObjToIdlEntitiesToObj from TeleMapperTestAbstract. The three tests cover a typical
 * config, zero counts with empty arrays, and upper-bound values, and each is paired with its own
 * resource file.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.RecLimMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

public class RecLimMapperTest extends TeleMapperTestAbstract
{
    public RecLimMapperTest(String arg0) throws Exception
    {
        // The second argument names the IDL type in repository-id form at version 1.0, and the
        // third names the mapper class under test; both are fixed for every test method in this
        // class.
        super(arg0, "IDL:tele/RecLim_seq:1.0", RecLimMapper.class);
    }

    public void testObjectsNormal() throws Exception
    {
        // just a normal config message
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // The third argument, 4, equals the length of both arrays, and the other tests keep that
        // pairing: 0 with empty arrays, and 5 with five entries each.
        PayOneRecLimObject payOneRecLimObject = new PayOneRecLimObject
                (145, 1, 4, new int[]{1, 6, 12, 3}, new int[]{100, 5000, 100000, 4000}, deviceId);
        confObj.setPayOneRecLimObj(payOneRecLimObject);

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/recLimNormal.cdr"), deviceId);
    }

    public void testObjectsToLimitMin() throws Exception
    {
        F7DeviceId deviceId = new F7DeviceId("h11", 71, "19");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        PayOneRecLimObject payOneRecLimObject = new PayOneRecLimObject
                (0, 0, 0, new int[]{}, new int[]{}, deviceId);
        confObj.setPayOneRecLimObj(payOneRecLimObject);

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/recLimLimitMin.cdr"), deviceId);
    }

    public void testObjectsToLimitMax() throws Exception
    {
        F7DeviceId deviceId = new F7DeviceId("h114", 77, "99");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // 0xFFFF is 65535 and Integer.MAX_VALUE is 2147483647, the largest values any of the three
        // tests put into these arguments.
        PayOneRecLimObject payOneRecLimObject = new PayOneRecLimObject
                (0xFFFF, 1, 5,
                    new int[]{127, 127, 127, 127, 127},
                    new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE,
                              Integer.MAX_VALUE, Integer.MAX_VALUE,
                              Integer.MAX_VALUE},
                    deviceId);
        confObj.setPayOneRecLimObj(payOneRecLimObject);

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/recLimLimitMax.cdr"), deviceId);
    }
}
