package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.PRMMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

public class PRMMapperTest extends TeleMapperTestAbstract {

    public PRMMapperTest(String arg0) throws Exception {
        super(arg0, "IDL:tele/PRM_seq:1.1", PRMMapper.class);
    }

    /**
     * Test class with normal values.
     */
    public void testObjects_normal() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject cdr1 = new MiscConfigObject(deviceId);

        // Set config values:
        cdr1.setValue(MiscConfigObject.ONLINE_TICKET, 0);
        cdr1.setValue(MiscConfigObject.OFFLINE_TICKET, 1);
        cdr1.setValue(MiscConfigObject.FPS_VALID, 1);
        // Here the misc object is attached after its values are set. Either order works, because
        // the same instance is referenced.
        confObj.setMiscConfigObj(cdr1);         

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/prm_normal.cdr"), deviceId);
    }

    /**
     * Test class with minimum values:
     * all types of tickets with validation deactivated
     */
    public void testObjects_min() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject cdr1 = new MiscConfigObject(deviceId);

        // Set config values:
        cdr1.setValue(MiscConfigObject.ONLINE_TICKET, 0);   // OnLine without text field
        // 0 is the minimum value: validation is off and there is no text field. Values 1 and 2 are
        // exercised in the normal and max tests.
        cdr1.setValue(MiscConfigObject.OFFLINE_TICKET, 0);  // OffLine without text field
        cdr1.setValue(MiscConfigObject.FPS_VALID, 0);       // FPS without text field
        confObj.setMiscConfigObj(cdr1);         

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/prm_min.cdr"), deviceId);
    }

    /**
     * Test class with maximum values:
     * all types of tickets with validation activated
     */
    public void testObjects_max() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject cdr1 = new MiscConfigObject(deviceId);

        // Set config values:
        cdr1.setValue(MiscConfigObject.ONLINE_TICKET, 2);   // OnLine with text field
        // 2 is the maximum value: validation is on with a text field, for all three ticket types.
        cdr1.setValue(MiscConfigObject.OFFLINE_TICKET, 2);  // OffLine with text field
        cdr1.setValue(MiscConfigObject.FPS_VALID, 2);       // FPS with text field
        confObj.setMiscConfigObj(cdr1);         

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/prm_max.cdr"), deviceId);
    }
}
