package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.tele.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest.TeleMapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper test class - Test the Phone mapper
 */
public class PhoneMapper10Test extends TeleMapperTestAbstract {

    /**
     * Initialize the test case
     * 
     * @param testName
     * the name of the test
     */
    public PhoneMapper10Test(String testName) throws Exception {
        // The type id and jar name select the Phone mapper version 1.0 whose output the phone cdr
        // resources hold.
        super(testName, "IDL:tele/Phone_seq:1.0", "phone_seq-1.0.jar");
    }

    /**
     * Test the object to IdlEntities to object conversion with one phone number
     * 
     * @throws Exception
     */
    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** on construit une liste avec un telephone */
        List<String> telephones = new ArrayList<String>();
        // A 16 character number fills a 17 byte slot and leaves one trailing zero byte.
        telephones.add(new String("1234567890123456"));
        miscConfObj.setValue(MiscConfigObject.PHONE_NB, this.buildPhonesList(telephones));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneNormal10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with no phone number
     * 
     * @throws Exception
     */
    public void testObjectsToLimitMin() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h19", 411, "7891");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** on construit une liste sans telephone */
        List<String> telephones = new ArrayList<String>();
        // An empty list still yields a 170 byte buffer of zeros, the lowest case.
        miscConfObj.setValue(MiscConfigObject.PHONE_NB, this.buildPhonesList(telephones));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneLimitMin10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with the maximum of phone numbers
     * 
     * @throws Exception
     */
    public void testObjectsToLimitMax() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h891", 11, "71");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** on construit une liste avec un maximum de telephone. */
        List<String> telephones = new ArrayList<String>();
        // Ten entries fill every slot; an eleventh would write past the 170 byte array.
        telephones.add(new String("1234567890123456"));
        telephones.add(new String("ABCDEFGHIJKLMNOP"));
        telephones.add(new String("abcdefghijklmnop"));
        telephones.add(new String(",;:!?.(  &-_)][+"));

        telephones.add(new String("A1B2C3D4E5F6G7H8"));
        telephones.add(new String("AaBbCcDdEeFfGgHh"));
        telephones.add(new String("9876543210123456"));
        telephones.add(new String("ABCDEFGHhgfedcba"));
        telephones.add(new String("a1b2c3d4e5f6g7h8"));
        telephones.add(new String("1 2 3 4 5 6 7 8 "));

        miscConfObj.setValue(MiscConfigObject.PHONE_NB, this.buildPhonesList(telephones));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneLimitMax10.cdr"), deviceId);
    }

    /**
     * Construit la liste des telephones depuis une List de String
     * 
     * @param telephones
     * la liste des Strings
     * @return la liste des phones pour etre utilise dans un byte...
     */
    private byte[] buildPhonesList(List<String> telephones) {
        // 10 emplacements de 17 octets chacun
        int phoneSize = 17;
        // Ten slots of 17 bytes give 170 bytes; unused slots and the tail of each slot stay zero.
        byte[] phoneList = new byte[phoneSize * 10];
        // This first array is replaced on the first pass by getBytes.
        byte[] phoneNumber = new byte[phoneSize];
        /** on ecrit tous les telephone dans la liste. */
        for (int i = 0; i < telephones.size(); i++) {
            // getBytes uses the platform default charset, so the byte count depends on it; each
            // number must encode to at most 17 bytes or it spills into the next slot.
            phoneNumber = telephones.get(i).getBytes();
            for (int k = 0; k < phoneNumber.length; k++) {
                // Slot i starts at i * 17, for example the third number starts at byte 34.
                phoneList[i * phoneSize + k] = phoneNumber[k];
            }
        }

        return phoneList;
    }

}
