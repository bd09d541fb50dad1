/*
 * Checks that the alarm mapper round-trips tariff-name alarms. The test builds the expected alarm
 * list and hands it, with a recorded CDR resource and the device id, to the inherited round-trip
 * runner. compareObjects overrides the base method to match two alarm lists pairwise and field by
 * field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.autoTest;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.AlarmMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

/**
 * Maps the VDP tariff name alarms from the IDL message to CCF objects and back, and compares the
 * resulting objects to the expected ones.
 */
public class AlarmVdpTariffNameMapperTest extends MapperTestAbstract
{
    public AlarmVdpTariffNameMapperTest(String pClassName) throws Exception
    {
        super(pClassName,"IDL:alarm/AlarmSeq_t:1.5",AlarmMapper.class);
    }

    public void testObjectsNormal() throws Exception
    {
        F7DeviceId deviceId=new F7DeviceId("h1",1,"1");
        AlarmObjectList alarmList=new AlarmObjectList();
        AlarmObject alarmObj;

        // GregorianCalendar months are zero-based, so month 2 is March and this alarm is dated 5
        // March 2012 at 08:25:12.
        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,5,8,25,12)).getTimeInMillis()));
        alarmObj.setEventId(8236);
        alarmObj.setMoreData("badname");
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);

        alarmObj=new AlarmObject(deviceId);
        // One second after the first alarm, with the same event id and agent code, so only the
        // date and the empty name tell the two apart.
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,5,8,25,13)).getTimeInMillis()));
        alarmObj.setEventId(8236);
        alarmObj.setMoreData("");
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);

        runTestIdlEntitiesToObjToIdlEntities(alarmList,getResourceAsFile("../../cdr/alarmVdpTariffName.cdr"),deviceId);
    }

    @Override
    protected void compareObjects(ITDObject pObject1,PkgObject pObject2)
    {
        Collection<IAlarmObject> alarmList1=((AlarmObjectList)pObject1).getAlarmObjectList();
        // The cast goes through Object so the compiler accepts it from PkgObject. It throws
        // ClassCastException at run time if the object is not an AlarmObjectList.
        Collection<IAlarmObject> alarmList2=((AlarmObjectList)(Object)pObject2).getAlarmObjectList();

        assertEquals(alarmList1.size(),alarmList2.size());

        Iterator<IAlarmObject> i1=alarmList1.iterator();
        Iterator<IAlarmObject> i2=alarmList2.iterator();

        // The sizes were already asserted equal, so every pair is compared, in iteration order.
        while (i1.hasNext()&&i2.hasNext())
        {
            compareAlarmObjects((AlarmObject)i1.next(),(AlarmObject)i2.next());
        }
    }

    private void compareAlarmObjects(AlarmObject pObject1,AlarmObject pObject2)
    {
        assertEquals(pObject1.getDeviceId(),pObject2.getDeviceId());
        assertEquals(pObject1.getDateTD(),pObject2.getDateTD());
        assertEquals(pObject1.getEventId(),pObject2.getEventId());
        // The name string travels in moreData, so an empty name must come back as an empty string.
        assertEquals(pObject1.getMoreData(),pObject2.getMoreData());
        assertEquals(pObject1.getAgentCode(),pObject2.getAgentCode());
    }
}
