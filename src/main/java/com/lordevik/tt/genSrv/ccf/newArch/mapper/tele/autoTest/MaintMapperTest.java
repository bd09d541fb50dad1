package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.MaintMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test MaintMapper
 */

public class MaintMapperTest  extends TeleMapperTestAbstract {
    
    public MaintMapperTest(String arg0) throws Exception {
        // Binds this test to the Maint_seq IDL type and the MaintMapper class, so the round trip
        // checks MaintMapper's encoding.
        super(arg0, "IDL:tele/Maint_seq:1.0", MaintMapper.class);
    }

    /**
     * test objects to IDL entities and back to objects, with standard values 
     *  for coin channels.
     */
    public void testObjectsNormal() throws Exception {
        // id
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // CCF object
        F7ConfigObject confObj = new F7ConfigObject(deviceId);

        // miscellaneous object
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        // The misc object is attached before its values are set. The values still reach the mapper
        // because the same instance is filled in afterwards.
        confObj.setMiscConfigObj(miscConfObj);

        // set config values:
        // coin channel selector id
        miscConfObj.setValue(MiscConfigObject.COIN_CHANNEL_SELECTOR_ID, "170381");
        // coin channels descriptions
        String c1 = "0:#";
        String c2 = "1:#";
        String c3 = "2:01:01:10#";
        String c4 = "3:31:12:11#";
        StringBuffer buf = new StringBuffer();
        buf.append(c1);
        buf.append(c2);
        buf.append(c3);
        buf.append(c4);
        // The buffer ends up with 14 '#'-terminated channel entries: c1 to c4, then c1 repeated
        // verbatim ten more times. The expected CDR file must hold exactly this sequence.
        for (int i = 0; i < 10; i++) {
            buf.append(c1);
        }
        miscConfObj.setValue(MiscConfigObject.COIN_CHANNEL_ACTIVATIONS, buf.toString());

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/coinChannelNormal.cdr"), deviceId);
    }
}
