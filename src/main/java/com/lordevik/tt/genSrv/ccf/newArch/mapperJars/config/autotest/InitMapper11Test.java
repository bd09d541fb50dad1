/*
 * Checks the version 1.1 init mapper, which adds a tariff type byte to the fields compared for
 * version 1.0. Both tests build the same fourteen-string list with the same time zone. They differ
 * only in the tariff type and in the CDR resource passed to the inherited runner. compareObjects
 * compares time zone, tariff type and the string collections, ignoring order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.config.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;

import java.util.Collection;

public class InitMapper11Test extends MapperTestAbstract {
    public InitMapper11Test(String testName) throws Exception {
        super(testName,
              "IDL:config/Init_t:1.1",
              "config-Init_t-1.1.jar");
    }

    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        InitObjectList initObject = new InitObjectList(deviceId);
        initObject.setTimeZone(3600);
        // The tariff type is the only field that separates this test from testObjectsNormalUK. Its
        // cdr file must encode 1 for the comparison to pass.
        initObject.setTarifType((byte)1);

        initObject.add("IDL:config/Init_t:1.1");
        initObject.add("IDL:alarm/AlarmSeq_t:1.0");
        initObject.add("IDL:alarm/CurStatSeq_t:1.0");

        initObject.add("IDL:tele/Alarm_seq:1.0");
        initObject.add("IDL:tele/Attack_seq:1.0");
        initObject.add("IDL:tele/Calend_seq:1.0");
        initObject.add("IDL:tele/Date_seq:1.0");
        initObject.add("IDL:tele/FreeTime_seq:1.0");
        initObject.add("IDL:tele/Mess_seq:1.0");
        initObject.add("IDL:tele/Phone_seq:1.0");
        initObject.add("IDL:tele/Secu_seq:1.0");
        initObject.add("IDL:tele/Surv_seq:1.0");
        initObject.add("IDL:tele/Tarif_seq:1.0");
        initObject.add("IDL:tele/Transac_seq:1.0");

        runTestIdlEntitiesToObjToIdlEntities(initObject,
                                             getResourceAsFile("../../cdr/initNormal11.cdr"),
                                             deviceId);
    }

    /**
     * Identical to testObjectsNormal except that the tariff type is 2 and the resource is
     * initNormalUK11.cdr.
     */
    public void testObjectsNormalUK() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        InitObjectList initObject = new InitObjectList(deviceId);
        initObject.setTimeZone(3600);
        initObject.setTarifType((byte)2);

        initObject.add("IDL:config/Init_t:1.1");
        initObject.add("IDL:alarm/AlarmSeq_t:1.0");
        initObject.add("IDL:alarm/CurStatSeq_t:1.0");

        initObject.add("IDL:tele/Alarm_seq:1.0");
        initObject.add("IDL:tele/Attack_seq:1.0");
        initObject.add("IDL:tele/Calend_seq:1.0");
        initObject.add("IDL:tele/Date_seq:1.0");
        initObject.add("IDL:tele/FreeTime_seq:1.0");
        initObject.add("IDL:tele/Mess_seq:1.0");
        initObject.add("IDL:tele/Phone_seq:1.0");
        initObject.add("IDL:tele/Secu_seq:1.0");
        initObject.add("IDL:tele/Surv_seq:1.0");
        initObject.add("IDL:tele/Tarif_seq:1.0");
        initObject.add("IDL:tele/Transac_seq:1.0");

        runTestIdlEntitiesToObjToIdlEntities(initObject,
                                             getResourceAsFile("../../cdr/initNormalUK11.cdr"),
                                             deviceId);
    }
    
    /**
     * Adds the tariff type to the version 1.0 checks. The string lists are still compared by size
     * and containsAll only, so order is not checked.
     */
    @Override
    protected void compareObjects(ITDObject object1, PkgObject object2) {
        InitObjectList obj1 = (InitObjectList)object1;
        InitObjectList obj2 = (InitObjectList)(Object)object2;

        assertEquals(obj1.getTimeZone(), obj2.getTimeZone());
        assertEquals(obj1.getTarifType(), obj2.getTarifType());

        Collection<String> initObjects1 = obj1.getInitObjectList();
        Collection<String> initObjects2 = obj2.getInitObjectList();

        assertEquals(initObjects1.size(), initObjects2.size());
        assertTrue(initObjects2.containsAll(initObjects1));
    }

}
