/*
 * Tests FctActivMapper using a Properties table that maps function 1 to the name bank_log and to
 * database value id 65. The single case sets MiscConfigObject value 65 to true. It then passes the
 * config, with the fctActiv.cdr resource, to the inherited runTestObjToIdlEntitiesToObj.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.FctActivMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.Properties;

/**
 * JUnit mapper test class for FctActivMapper.java.
 */
public class FctActivMapperTest extends TeleMapperTestAbstract {

    /**
     * The static block fills this table when the class loads, before any constructor passes it on,
     * and all instances share the one table.
     */
    private static Properties m_properties;

    static {
        m_properties = new Properties();
        m_properties.put("com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.FctActivMapper.function.1", "bank_log");
        m_properties.put("com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.FctActivMapper.function.1.dbValueId", "65");
    }

    public FctActivMapperTest(String testName) throws Exception {
        super(testName, "IDL:tele/FctActiv_seq:1.0", FctActivMapper.class, m_properties);
    }

    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // Key 65 is the same number as the dbValueId property set in the static block.
        miscConfObj.setValue(65, Boolean.TRUE);

        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/fctActiv.cdr"), deviceId);
    }
}
