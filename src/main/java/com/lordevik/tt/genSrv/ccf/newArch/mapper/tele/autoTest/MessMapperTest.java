package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.MessMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test for MessMapper
 */

public class MessMapperTest extends TeleMapperTestAbstract {

    
    public MessMapperTest(String arg0) throws Exception {
        super(arg0, "IDL:tele/Mess_seq:1.2", MessMapper.class);
    }

    /**
     * Test class with standard values.
     */
    public void testObjectsNormal() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // Set config values:
        miscConfObj.setValue(MiscConfigObject.WELCOME_MESSAGE, 
                new String("Bienvenue a tous"));    // 16 characters
        // The leading and inner spaces are part of the 28-character value and must survive the
        // round trip unchanged.
        miscConfObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE,
                new String("  Out of order      En panne")); // 28 characters
        miscConfObj.setValue(MiscConfigObject.CLOSEST_TERMINAL,
                new String("Closest terminal"));    // 16 characters
        
        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/messNormal.cdr"), deviceId);
    }

    /**
     * Test class with lower limit values.
     */
    public void testObjectsLimitMin() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // Set config values:
        miscConfObj.setValue(MiscConfigObject.WELCOME_MESSAGE, 
                new String("")); 
        // Empty strings form the lower limit. The mapper must encode them and decode them back as
        // empty strings, not null.
        miscConfObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE,
                new String(""));
        miscConfObj.setValue(MiscConfigObject.CLOSEST_TERMINAL,
                new String(""));
        
        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/messLimitMin.cdr"), deviceId);
    }

    /**
     * Test class with upper limit values.
     */
    public void testObjectsLimitMax() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // Set config values:
        miscConfObj.setValue(MiscConfigObject.WELCOME_MESSAGE,
                new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ/:;.,?"));   // Upper limit: 32 characters
        // Welcome and out-of-order messages both reach the 32-character upper limit. A longer
        // value would not match messLimitMax.cdr.
        miscConfObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE,
                new String("0123456789 abcdefghijklmnopqrstu"));   // Upper limit: 32 characters
        // The closest-terminal field has a smaller upper limit of 20 characters, unlike the two
        // 32-character messages.
        miscConfObj.setValue(MiscConfigObject.CLOSEST_TERMINAL,
                new String("12345678901234567890"));               // Upper limit: 20 characters
        
        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/messLimitMax.cdr"), deviceId);
    }

}
