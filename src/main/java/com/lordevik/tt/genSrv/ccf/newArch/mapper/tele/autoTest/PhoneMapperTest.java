package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.List;

/**
 * PhoneMapper test for Entities & CDR equality.
 */

public class PhoneMapperTest extends TeleMapperTestAbstract {

    public PhoneMapperTest(String arg0) throws Exception {
        // This test is built from the IDL type plus a jar name instead of a mapper class.
        super(arg0, "IDL:tele/Phone_seq:2.0", "phone_seq-2.0.jar");
    }

    /**
     * Test class with standard values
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
        List<String> telephones = new ArrayList<String>();
        telephones.add(new String("192.168.20.44"));        // 13 chars
        telephones.add(new String("33300000001"));          // 11 chars
        telephones.add(new String(""));                     // 0 char
        telephones.add(new String(""));                     // 0 char
        telephones.add(new String("+33600000001"));         // 12 chars
        List<String> udp = new ArrayList<String>();
        udp.add(new String("80"));                          // 2 chars
        miscConfObj.setValue(MiscConfigObject.PHONE_NB, buildPhonesList(telephones));
        miscConfObj.setValue(MiscConfigObject.UDP_PORT, buildUdpList(udp));

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneNormal.cdr"), deviceId);
    }
    
    /**
     * Test class with standard values, and only 1 phone number and UDP port
     */
    public void testObjectsNormal2() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // Set config values:
        List<String> telephones = new ArrayList<String>();
        telephones.add(new String("192.168.20.44"));        // 13 chars
        List<String> udp = new ArrayList<String>();
        udp.add(new String("80"));                          // 2 chars
        miscConfObj.setValue(MiscConfigObject.PHONE_NB, buildPhonesList(telephones));
        miscConfObj.setValue(MiscConfigObject.UDP_PORT, buildUdpList(udp));

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneNormal2.cdr"), deviceId);
    }
    
    /**
     * Test class with standard values, and only 1 phone number (no UDP port list)
     */
    public void testObjectsNormal3() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // Set config values:
        List<String> telephones = new ArrayList<String>();
        telephones.add(new String("33300000001"));          // 11 chars
        miscConfObj.setValue(MiscConfigObject.PHONE_NB, buildPhonesList(telephones));

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneNormal3.cdr"), deviceId);
    }
    
    /**
     * Mapping Object to IDL &  back with Empty Phones List (List of <Phone_tt>)
     */
    public void testObjectsToLimitMin() throws Exception {
        
        F7DeviceId deviceId = new F7DeviceId("h19", 411, "7891");
    
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        
        MiscConfigObject miscConf = new MiscConfigObject(deviceId);

        confObj.setMiscConfigObj(miscConf);
        
        // set CDR1 with 0 phone
        miscConf.setValue(MiscConfigObject.PHONE_NB, 
                buildPhonesList(new ArrayList<String>()));
        
        // An all-zero 170-byte phone list, with no UDP list set, is expected to match
        // phoneLimitMin.cdr.
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneLimitMin.cdr"), deviceId);
    }
    
    /**
     * Mapping Object to IDL &  back with Full Phones List (List of 10 <Phone_tt>)
     * and UDP ports list
     */
    public void testObjectsToLimitMax () throws Exception {
        
        F7DeviceId deviceId = new F7DeviceId("h891", 11, "71");

        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        MiscConfigObject miscConf = new MiscConfigObject(deviceId);
        
        confObj.setMiscConfigObj(miscConf);
        
        // phone numbers list
        List<String> telephones = new ArrayList<String>();
        // Ten entries fill every slot in the list. The 16-character entry is the longest used,
        // still within the 17-byte slot.
        telephones.add(new String("192.168.201.445"));      // 15 chars
        telephones.add(new String("0033300000000001"));     // 16 chars
        telephones.add(new String("192.168.20.44"));        // 13 chars
        // Empty strings leave their slot all zero while still taking up a position. Later numbers
        // therefore keep their index.
        telephones.add(new String(""));                     // 0 char
        telephones.add(new String("+33600000002"));         // 12 chars
        telephones.add(new String(""));                     // 0 char
        telephones.add(new String(""));                     // 0 char
        telephones.add(new String("+33600000001"));         // 12 chars        
        telephones.add(new String("999.999.999.999"));      // 15 chars
        telephones.add(new String("999"));                  // 3 chars

        // udp ports list
        List<String> udp = new ArrayList<String>();
        udp.add(new String("128"));                 // 3 chars
        udp.add(new String(""));                    // 0 char
        udp.add(new String("10000"));               // 5 chars
        udp.add(new String(""));                    // 0 char
        udp.add(new String(""));                    // 0 char
        udp.add(new String(""));                    // 0 char
        udp.add(new String(""));                    // 0 char
        udp.add(new String(""));                    // 0 char
        udp.add(new String("99999"));               // 5 chars
        miscConf.setValue(MiscConfigObject.PHONE_NB, buildPhonesList(telephones));
        miscConf.setValue(MiscConfigObject.UDP_PORT, buildUdpList(udp));
        

        // mapping from object to idl entity & back, with comparison
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/phoneLimitMax.cdr"), deviceId);
    }
    
    /**
     * Mapping Object to IDL with 
     * Minimum phones not null (List of 1 <Phone_tt>)
     */
    public void testObjectsToValueMin () throws Exception {
        
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        
        MiscConfigObject miscConf = new MiscConfigObject(deviceId);

        confObj.setMiscConfigObj(miscConf);
        
        // List
        List<String> telephones = new ArrayList<String>();
        telephones.add(new String("99"));                   // 2 chars
        miscConf.setValue(MiscConfigObject.PHONE_NB, 
                buildPhonesList(telephones));
        
        // A single short phone number is expected to map to null IDL entities, not a round-tripped
        // CDR.
        runTestObjToNullIdlEntities(confObj, deviceId);
    }
    
    /**
     * Mapping Object to IDL with 
     * Minimum phones not null (List of 3 <Phone_tt>)
     */
    public void testObjectsToValuesMin () throws Exception {
        
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        
        MiscConfigObject miscConf = new MiscConfigObject(deviceId);

        confObj.setMiscConfigObj(miscConf);
        
        // phone numbers list
        List<String> telephones = new ArrayList<String>();
        telephones.add(new String("99"));                   // 2 chars
        telephones.add(new String("+33600000001"));         // 12 chars
        telephones.add(new String("192.168.201.445"));      // 15 chars
        
        // UDP ports list
        List<String> udp = new ArrayList<String>();
        udp.add(new String(""));                    // 0 char
        udp.add(new String(""));                    // 0 char
        udp.add(new String("128"));                 // 3 chars
        miscConf.setValue(MiscConfigObject.PHONE_NB, 
                buildPhonesList(telephones));
        miscConf.setValue(MiscConfigObject.UDP_PORT, buildUdpList(udp));

        // mapping from object to idl entities
        runTestObjToNullIdlEntities(confObj, deviceId);
            
    }

    /**
     * Build phones list as defined into the IDL file (17 chars per phone).
     */
    private byte[] buildPhonesList(List<String> telephones) {
    
        int phoneSize = 17;
        // Fixed layout of 10 slots of 17 bytes, 170 bytes in total. Callers must pass at most 10
        // entries of at most 17 bytes each.
        byte[] phoneList = new byte[10 * phoneSize];    // 10 phones, 17 chars max per phone
        byte[] phoneNumber = new byte[phoneSize];               // 17 chars max per phone
        
         for (int i = 0; i < telephones.size(); i++) {

              // getBytes uses the platform default charset. The test values are ASCII, so one char
              // gives one byte.
              phoneNumber = telephones.get(i).getBytes();
              for (int k = 0; k < phoneNumber.length; k++) {
                  // Entry i starts at byte i*17; for example, the third phone starts at byte 34.
                  // Unwritten bytes stay zero, padding each entry.
                  phoneList[i * phoneSize + k] = phoneNumber[k];
              }
        }
         return phoneList;
    }

    /**
     * Build UDP ports list as defined into the IDL file (6 chars per port).
     */
    private byte[] buildUdpList(List<String> udp) {
    
        int udpSize = 6;
        // 10 slots of 6 bytes, 60 bytes in total. Entry i starts at i*6; for example, the ninth
        // port, "99999", occupies bytes 48 to 52.
        byte[] udpList = new byte[10 * udpSize];        // 10 ports, 5 chars max per port + 1 terminator zero
        byte[] udpNumber = new byte[udpSize];           // 6 chars per port

        for (int i = 0; i < udp.size(); i++) {

             // Ports of up to 5 characters leave the sixth byte of the slot at zero, which acts as
             // the terminator.
             udpNumber = udp.get(i).getBytes();
             for (int k = 0; k < udpNumber.length; k++) {
                 udpList[i * udpSize + k] = udpNumber[k];
             }
        }
         return udpList;
    }

}
