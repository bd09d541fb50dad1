package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.tele.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest.TeleMapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Mapper test class - Test the Mess mapper
 */
public class MessMapper10Test extends TeleMapperTestAbstract {

    /**
     * Initialize the test case
     * 
     * @param testName
     * the name of the test
     */
    public MessMapper10Test(String testName) throws Exception {
        // The type id and jar name select the Mess mapper version 1.0 whose encoding the mess cdr
        // resources hold.
        super(testName, "IDL:tele/Mess_seq:1.0", "mess_seq-1.0.jar");
    }

    /**
     * Test the object to IdlEntities to object conversion with normal values
     * 
     * @throws Exception
     */
    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        // The two messages must round trip unchanged, including leading and inner spaces in the
        // out of order text.
        miscConfObj.setValue(MiscConfigObject.WELCOME_MESSAGE, new String("Bienvenue a tous"));
        miscConfObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE, new String("  Out of order      En panne"));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/messNormal10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with empty messages
     * 
     * @throws Exception
     */
    public void testObjectsLimitMin() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** on met des messages vides */
        miscConfObj.setValue(MiscConfigObject.WELCOME_MESSAGE, new String(""));
        // Empty strings check that a zero length message survives encoding and decoding.
        miscConfObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE, new String(""));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/messLimitMin10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with full-length messages
     * 
     * @throws Exception
     */
    public void testObjectsLimitMax() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** on met des valeurs maximum. */
        miscConfObj.setValue(MiscConfigObject.WELCOME_MESSAGE, new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ/:;.,?"));
        miscConfObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE, new String("0123456789 abcdefghijklmnopqrstu"));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/messLimitMax10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with non alphanumeric characters
     * 
     * @throws Exception
     */
    public void testObjectsNoAlphaNum() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** on met des caracteres non alphanumeriques. */
        miscConfObj.setValue(MiscConfigObject.WELCOME_MESSAGE,
                             new String(" !#$&'()*+.-_/:,;<=>?@[]^`{|}~\u00A3"));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/messNoAlphaNum10.cdr"), deviceId);
    }
}
