/*
 * Round-trip test for ScreenTypeRemovalMapper: a single int value, 5, is stored under
 * TARIFF_SCREEN_REMOVAL in a MiscConfigObject attached to an F7ConfigObject, then handed with the
 * screenType.cdr resource and the device id to runTestObjToIdlEntitiesToObj.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.ScreenTypeRemovalMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

public class ScreenTypeRemovalMapperTest extends TeleMapperTestAbstract
{
    public ScreenTypeRemovalMapperTest(String arg0) throws Exception
    {
        // This IDL type id ends in _te rather than _seq as in the sibling tests.
        super(arg0, "IDL:tele/ScreenType_te:1.0", ScreenTypeRemovalMapper.class);
    }

    public void testScreenTypeRemoval() throws Exception
    {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        miscConfObj.setValue(MiscConfigObject.TARIFF_SCREEN_REMOVAL, 5);

        runTestObjToIdlEntitiesToObj
                (confObj, getResourceAsFile("../../cdr/screenType.cdr"), deviceId);
    }
}
