package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.MCBblockingUnblockingMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Coin mechanism blocking/unblocking mapper test.
 */
public class McbMapperTest extends TeleMapperTestAbstract {


    public McbMapperTest(String arg0) throws Exception {
        // Binds the test to the MCB_t IDL type and MCBblockingUnblockingMapper. Both tests compare
        // against a CDR resource file.
        super(arg0, "IDL:tele/MCB_t:1.0", MCBblockingUnblockingMapper.class);        
    }

    /**
     * Test coin mechanism blocked.
     */
    public void testMcbBlocked() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        // MCB_BLOCKING_UNBLOCKING is set as a Boolean. TRUE is checked against mcbBlocked.cdr, and
        // FALSE against mcbUnblocked.cdr.
        confObj.setMiscConfigObj(miscConfObj);

        // Set config value
        // set coin mechanism blocked
        miscConfObj.setValue(MiscConfigObject.MCB_BLOCKING_UNBLOCKING, Boolean.TRUE);
        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/mcbBlocked.cdr"), deviceId);
    }

    /**
     * Test coin mecanism unblocked.
     */
    public void testMcbUnblocked() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        // Same setup as the blocked case, with only the flag value and the expected CDR file
        // changed.
        confObj.setMiscConfigObj(miscConfObj);

        // Set config value
        // set coin mechanism unblocked
        miscConfObj.setValue(MiscConfigObject.MCB_BLOCKING_UNBLOCKING, Boolean.FALSE);
        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/mcbUnblocked.cdr"), deviceId);
    }

}
