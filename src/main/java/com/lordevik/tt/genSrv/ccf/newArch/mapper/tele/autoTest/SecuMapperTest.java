/*
 * Round-trip tests for SecuMapper. Each test stores an eight-byte array under
 * MiscConfigObject.CRYPT_KEY in a MiscConfigObject attached to an F7ConfigObject, then passes the
 * config, a .cdr resource and the device id to runTestObjToIdlEntitiesToObj from
 * TeleMapperTestAbstract. The tests differ only in the byte values: a mixed pattern, every byte
 * 0x00, and every byte 0xFF.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.SecuMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

public class SecuMapperTest extends TeleMapperTestAbstract
{
    public SecuMapperTest(String arg0) throws Exception
    {
        // Binds the tests to the IDL type in repository-id form at version 1.0 and to SecuMapper
        // as the class under test.
        super(arg0, "IDL:tele/Secu_seq:1.0", SecuMapper.class);
    }

    public void testObjectsNormal() throws Exception
    {
        // just a normal config message
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // The key array holds exactly eight bytes here, as in the other two tests.
        miscConfObj.setValue(MiscConfigObject.CRYPT_KEY, new byte[] { (byte)0x01, (byte)0x02, (byte)0x03,
                                                                        (byte)0x04, (byte)0x05, (byte)0x06,
                                                                        (byte)0x07, (byte)0x08 });

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/secuNormal.cdr"), deviceId);
    }

    public void testObjectsToLimitMin() throws Exception
    {
        // just a config message with zero in the crypt key
        F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        miscConfObj.setValue(MiscConfigObject.CRYPT_KEY, new byte[] { (byte)0x00, (byte)0x00, (byte)0x00,
                (byte)0x00, (byte)0x00, (byte)0x00,
                (byte)0x00, (byte)0x00 });

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/secuLimitMin.cdr"), deviceId);
    }

    public void testObjectsToLimitMax() throws Exception
    {
        // just a config message with all 0xFF in the crypt key
        F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // 0xFF is an int literal of 255, outside the byte range, so the explicit (byte) cast is
        // required to compile and yields -1 in each of the eight slots.
        miscConfObj.setValue(MiscConfigObject.CRYPT_KEY, new byte[] { (byte)0xFF, (byte)0xFF, (byte)0xFF,
                                                                      (byte)0xFF, (byte)0xFF, (byte)0xFF,
                                                                      (byte)0xFF, (byte)0xFF });

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/secuLimitMax.cdr"), deviceId);
    }
}
