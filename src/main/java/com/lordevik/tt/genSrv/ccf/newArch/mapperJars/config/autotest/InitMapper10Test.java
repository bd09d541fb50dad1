/*
 * Checks the version 1.0 init mapper against the initNormal10.cdr resource. testObjectsNormal
 * builds an InitObjectList with a time zone value and fourteen repository id strings, then passes
 * it, the file and the device id to the inherited runner. compareObjects overrides the base
 * comparison to check the time zone and the string set.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.config.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;

import java.util.Collection;

public class InitMapper10Test extends MapperTestAbstract {
    public InitMapper10Test(String testName) throws Exception {
        super(testName,
              "IDL:config/Init_t:1.0",
              "config1_0.jar");
    }

    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        InitObjectList initObject = new InitObjectList(deviceId);
        initObject.setTimeZone(3600);
        
        // The entries are plain strings that compareObjects only tests by containment, so their
        // order is free. Duplicates would still count toward the size check.
        initObject.add("IDL:config/Init_t:1.0");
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
                                             getResourceAsFile("../../cdr/initNormal10.cdr"),
                                             deviceId);
    }
    
    /**
     * Order-insensitive: equal sizes plus containsAll accept any permutation of the same strings.
     */
    @Override
    protected void compareObjects(ITDObject object1, PkgObject object2) {
        InitObjectList obj1 = (InitObjectList)object1;
        InitObjectList obj2 = (InitObjectList)(Object)object2;

        assertEquals(obj1.getTimeZone(), obj2.getTimeZone());
        
        Collection<String> initObjects1 = obj1.getInitObjectList();
        Collection<String> initObjects2 = obj2.getInitObjectList();

        assertEquals(initObjects1.size(), initObjects2.size());
        assertTrue(initObjects2.containsAll(initObjects1));
    }
}
