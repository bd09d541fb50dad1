/*
 * Checks the alarm sequence mapper against two stored CDR resources. Each test builds the expected
 * AlarmObjectList for one device and hands it, the resource file and the device id to the
 * inherited runTestIdlEntitiesToObjToIdlEntities. compareObjects overrides the base class
 * comparison: it checks that both lists have the same size, then compares each alarm pair in
 * iteration order through compareAlarmObjects. One test uses ordinary values. The other uses
 * boundary values such as the epoch timestamp, zero, negative and missing moreData, and an agent
 * code of Short.MAX_VALUE.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.alarm.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

public class AlarmMapper10Test extends MapperTestAbstract {
    /**
     * Every test in this class uses the repository id and jar name fixed here; both are forwarded
     * unchanged to MapperTestAbstract together with the JUnit test name.
     */
    public AlarmMapper10Test(String testName) throws Exception {
        super(testName,
              "IDL:alarm/AlarmSeq_t:1.0",
              "alarm_seq-1.0.jar");
    }

    /**
     * Builds seven alarms for device h1. compareObjects matches the lists pairwise in iteration
     * order, so reordering these blocks changes which expected alarm is set against which decoded
     * one.
     */
    public void testObjectsNormal() throws Exception {
        // The same F7DeviceId instance goes into every alarm and into the runner.
        // compareAlarmObjects checks each alarm's device id with assertEquals, so a different
        // instance only passes if its equals agrees.
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        AlarmObjectList alarmList = new AlarmObjectList();

        // No setMoreData call for this alarm, so whatever default AlarmObject holds for moreData
        // is what the comparison checks.
        AlarmObject alarmObj = new AlarmObject(deviceId);
        // GregorianCalendar months are zero-based, so the argument 1 means the second month. The
        // calendar also uses the JVM default time zone, so the millisecond value given to
        // Timestamp shifts with that zone.
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 1, 29, 8, 57, 25).getTimeInMillis()));
        alarmObj.setEventId(16407);
        alarmObj.setAgentCode(1L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 2, 5, 8, 25, 12).getTimeInMillis()));
        alarmObj.setEventId(8194);
        alarmObj.setMoreData(25L);
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 2, 6, 21, 45, 13).getTimeInMillis()));
        alarmObj.setEventId(8200);
        alarmObj.setMoreData(41L);
        alarmObj.setAgentCode(45L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 3, 1, 7, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8207);
        alarmObj.setMoreData(12345L);
        alarmObj.setAgentCode(31L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 3, 1, 7, 0, 1).getTimeInMillis()));
        alarmObj.setEventId(16902);
        alarmObj.setAgentCode(21L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 5, 12, 14, 10, 59).getTimeInMillis()));
        alarmObj.setEventId(8214);
        alarmObj.setMoreData(4321L);
        alarmObj.setAgentCode(7L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 5, 18, 8, 45, 0).getTimeInMillis()));
        alarmObj.setEventId(8193);
        alarmObj.setMoreData(20000L);
        alarmObj.setAgentCode(9L);
        alarmList.add(alarmObj);
        
        // getResourceAsFile resolves the relative path ../../cdr/alarmListNormal10.cdr. The
        // expected list, that file and the device id then go together to the inherited runner.
        runTestIdlEntitiesToObjToIdlEntities(alarmList,
                                             getResourceAsFile("../../cdr/alarmListNormal10.cdr"),
                                             deviceId);
    }

    /**
     * Uses a separate device, h2. Many alarms here get setMoreData only after add, which relies on
     * the list holding the alarm instance that is later modified.
     */
    public void testObjectsToLimit() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h2", 2, "1");

        AlarmObjectList alarmList = new AlarmObjectList();

        AlarmObject alarmObj = new AlarmObject(deviceId);
        // Timestamp(0L) is the epoch instant. Unlike the calendar-built times, this value does not
        // depend on the default time zone.
        alarmObj.setDateTD(new Timestamp(0L));
        alarmObj.setEventId(16406);
        // 32767 equals Short.MAX_VALUE, the top of the signed 16-bit range.
        alarmObj.setAgentCode(32767L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        alarmObj.setEventId(28672);
        // An agent code of 0 covers the low end next to the 32767 above.
        alarmObj.setAgentCode(0L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        // Neither moreData nor agentCode is set for this alarm, so both keep AlarmObject's
        // defaults in the expected data.
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2003, 11, 31, 23, 59, 59).getTimeInMillis()));
        alarmObj.setEventId(8195);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 2, 5, 8, 26, 0).getTimeInMillis()));
        alarmObj.setEventId(8196);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(0L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 2, 5, 9, 10, 0).getTimeInMillis()));
        alarmObj.setEventId(8197);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(145L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 2, 30, 21, 42, 10).getTimeInMillis()));
        alarmObj.setEventId(8199);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(3107L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 2, 30, 21, 42, 11).getTimeInMillis()));
        alarmObj.setEventId(8193);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(7L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 3, 1, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8200);
        alarmList.add(alarmObj);
        // The first negative moreData. Later alarms repeat -1 and add -4096 and -256, so signed
        // values are covered.
        alarmObj.setMoreData(-1L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 3, 1, 0, 0, 59).getTimeInMillis()));
        alarmObj.setEventId(8201);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(1L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 6, 31, 23, 59, 59).getTimeInMillis()));
        alarmObj.setEventId(8211);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(0L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 7, 1, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8207);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(-1L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 10, 1, 10, 30, 0).getTimeInMillis()));
        alarmObj.setEventId(8203);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(255L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 10, 11, 11, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8206);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(-4096L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 11, 25, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8204);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(-1L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2005, 0, 1, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8214);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(-1L);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2005, 1, 28, 23, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8213);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(-1L);

        alarmObj = new AlarmObject(deviceId);
        // This time is earlier than the two alarms before it, so the list is not in time order.
        // Only insertion order matters to compareObjects.
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 9, 31, 2, 30, 0).getTimeInMillis()));
        alarmObj.setEventId(8212);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(-256L);

        alarmObj = new AlarmObject(deviceId);
        // Same calendar arguments as the second alarm of testObjectsNormal, but with moreData -1
        // and no agent code.
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 2, 5, 8, 25, 12).getTimeInMillis()));
        alarmObj.setEventId(8198);
        alarmObj.setMoreData(-1L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(new GregorianCalendar(2004, 8, 15, 15, 43, 56).getTimeInMillis()));
        // 37000 is larger than Short.MAX_VALUE, unlike every other event id in this class.
        alarmObj.setEventId(37000);
        alarmList.add(alarmObj);
        
        runTestIdlEntitiesToObjToIdlEntities(alarmList,
                                             getResourceAsFile("../../cdr/alarmListLimit10.cdr"),
                                             deviceId);
    }
    
    @Override
    protected void compareObjects(ITDObject obj1, PkgObject obj2) {
        Collection<IAlarmObject> alarmList1 = ((AlarmObjectList)obj1).getAlarmObjectList();
        // The intermediate Object cast only changes compile-time typing. At run time obj2 must
        // still be an AlarmObjectList.
        Collection<IAlarmObject> alarmList2 = ((AlarmObjectList)(Object)obj2).getAlarmObjectList();
        // The sizes are checked first. Once they are equal, the loop below reaches every element
        // of both lists, and no unmatched tail can go unnoticed.
        assertEquals(alarmList1.size(), alarmList2.size());

        Iterator<IAlarmObject> it1 = alarmList1.iterator();
        Iterator<IAlarmObject> it2 = alarmList2.iterator();

        while(it1.hasNext() && it2.hasNext()) {
            // Each element is cast to AlarmObject, so an IAlarmObject of another class in either
            // list fails here with ClassCastException.
            compareAlarmObjects((AlarmObject)it1.next(), (AlarmObject)it2.next());
        }
    }

    /**
     * Values from the first list are passed as JUnit's expected argument. A failure message
     * therefore shows the built alarm as expected and the mapped one as actual.
     */
    private void compareAlarmObjects(AlarmObject o1, AlarmObject o2) {
        assertEquals(o1.getDeviceId(), o2.getDeviceId());

        // Timestamp equality compares the nanosecond part as well as the milliseconds.
        assertEquals(o1.getDateTD(), o2.getDateTD());
        assertEquals(o1.getEventId(), o2.getEventId());
        assertEquals(o1.getMoreData(), o2.getMoreData());
        assertEquals(o1.getAgentCode(), o2.getAgentCode());
    }
}
