/*
 * Checks the version 1.2 init mapper, which adds an exploitation mode to the fields compared for
 * version 1.1. There are three tests. Two reuse the version 1.1 fourteen-string list with tariff
 * types 1 and 2. A third uses tariff type 3, PayBySpace and a three-entry list. Each test hands
 * its list, its CDR resource and the device id to the inherited runner. compareObjects checks time
 * zone, tariff type, exploitation mode and the string collections.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.config.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.util.Collection;

public class InitMapper12Test extends MapperTestAbstract {
    public InitMapper12Test(String testName) throws Exception {
        super(testName,
              "IDL:config/Init_t:1.2",
              "config-Init_t-1.2.jar");
    }
    
    /**
     * Never calls setExploitationMode. The default that InitObjectList holds is therefore what
     * compareObjects expects the mapped object to carry.
     */
    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        InitObjectList initObject = new InitObjectList(deviceId);
        initObject.setTimeZone(3600);
        initObject.setTarifType((byte)1);

        // The list content is data compared by containment, not the mapper's own id. Here it names
        // Init_t 1.1 even though the mapper under test is 1.2.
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
                                             getResourceAsFile("../../cdr/initNormal12.cdr"),
                                             deviceId);
    }

    public void testObjectsNormalUK() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        InitObjectList initObject = new InitObjectList(deviceId);
        initObject.setTimeZone(3600);
        initObject.setTarifType((byte)2);
        // Sets tariff type 2 together with PayAndDisplay. This differs from testObjectsNormal in
        // two fields plus the resource file.
        initObject.setExploitationMode(ExploitationModeEnum.PayAndDisplay);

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
                                             getResourceAsFile("../../cdr/initNormalUK12.cdr"),
                                             deviceId);
    }

    /**
     * The shortest list in this class: three ids, one of them Init_t 1.2 and one FctActiv_seq,
     * which appears nowhere else here. It is paired with tariff type 3 and PayBySpace.
     */
    public void testObjectsPbsPpml() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        InitObjectList initObject = new InitObjectList(deviceId);
        initObject.setTimeZone(3600);
        initObject.setTarifType((byte)3);
        initObject.setExploitationMode(ExploitationModeEnum.PayBySpace);

        initObject.add("IDL:config/Init_t:1.2");
        initObject.add("IDL:tele/Mess_seq:1.0");
        initObject.add("IDL:tele/FctActiv_seq:1.0");

        runTestIdlEntitiesToObjToIdlEntities(initObject,
                                             getResourceAsFile("../../cdr/initPbsPpml12.cdr"),
                                             deviceId);
    }


    /**
     * Extends the version 1.1 checks with getExploitationMode, compared with assertEquals. The
     * string lists are still matched without regard to order.
     */
    @Override
    protected void compareObjects(ITDObject object1, PkgObject object2) {
        InitObjectList obj1 = (InitObjectList)object1;
        InitObjectList obj2 = (InitObjectList)(Object)object2;

        assertEquals(obj1.getTimeZone(), obj2.getTimeZone());
        assertEquals(obj1.getTarifType(), obj2.getTarifType());
        assertEquals(obj1.getExploitationMode(), obj2.getExploitationMode());

        Collection<String> initObjects1 = obj1.getInitObjectList();
        Collection<String> initObjects2 = obj2.getInitObjectList();

        assertEquals(initObjects1.size(), initObjects2.size());
        assertTrue(initObjects2.containsAll(initObjects1));
    }
}
