package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.AlphanumericCodeMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

public class AlphanumericCodeMapperTest extends TeleMapperTestAbstract
{
    /**
     * Constructor. To automatically make test, allow to find automaticaly
     * the object (according the specification) and the mapper from automatique 
     * test mapping file.
     * 
     * @param arg0 Test name
     * 
     * @throws Exception If the test cannot be initialized
     */
    public AlphanumericCodeMapperTest(final String arg0) throws Exception
    {
        // This type id differs from the sequence ids used by the other mapper tests. It must match
        // the mapping file for the constructor to resolve the mapper.
        super(arg0, "IDL:tele/AlphaNumId_t:1.0", AlphanumericCodeMapper.class);
    }

    /**
     * Test {@link AlphanumericCodeMapper#mapConfigObjectToTeleEntities} 
     * and {@link AlphanumericCodeMapper#mapTeleEntityToConfigObject} with normal data.
     * 
     * @throws Exception The test generate an exception
     */
    public void testAlphanumericCode()
    throws Exception
    {
        final F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        
        // The value mixes letters and digits and is 8 characters long. alphanumericCode.cdr must
        // encode exactly this string for the round trip to match.
        miscConfObj.setValue(MiscConfigObject.ALPHA_NUMERIQUE, "Code1234");
        
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/alphanumericCode.cdr"),
            deviceId);
    }
}
