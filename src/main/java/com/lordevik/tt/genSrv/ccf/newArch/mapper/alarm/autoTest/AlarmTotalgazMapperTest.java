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
 * Round-trip test of the alarm mapper for the TG line, blocking and CBO alarm events: each alarm
 * list is encoded, compared against a stored CDR file and decoded back.
 */
public class AlarmTotalgazMapperTest extends MapperTestAbstract
{
    public AlarmTotalgazMapperTest(String pClassName) throws Exception
    {
        // Every alarm list here must match the AlarmSeq_t version 1.5 IDL type, or the stored CDR
        // files will not decode.
        super(pClassName,"IDL:alarm/AlarmSeq_t:1.5",AlarmMapper.class);
    }

    public void testObjectsNormal() throws Exception
    {
        F7DeviceId deviceId=new F7DeviceId("h1",1,"1");
        AlarmObjectList alarmList=new AlarmObjectList();
        AlarmObject alarmObj;

        alarmObj=new AlarmObject(deviceId);
        // GregorianCalendar months start at zero, so 2012,2,5 is the 5th of March 2012, and the
        // millis depend on the default time zone of the run.
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,5,8,25,12)).getTimeInMillis()));
        // All five alarms share event, date and agent, so only the "line;code" text in the more
        // data tells them apart in the encoded stream.
        alarmObj.setEventId(8448);//CBO line failure (Alarm TG)
        // Add the Line number to be able to discriminate between the different errors:
        alarmObj.setMoreData("1;15");// Line 1 and code 15
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);
        
        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,5,8,25,12)).getTimeInMillis()));
        alarmObj.setEventId(8448);//CBO line failure (Alarm TG)
        // Add the Line number to be able to discriminate between the different errors:
        alarmObj.setMoreData("2;25");// Line 2 and code 25
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);
        
        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,5,8,25,12)).getTimeInMillis()));
        alarmObj.setEventId(8448);//CBO line failure (Alarm TG)
        // Add the Line number to be able to discriminate between the different errors:
        alarmObj.setMoreData("3;35");// Line 3 and code 35
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);
        
        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,5,8,25,12)).getTimeInMillis()));
        alarmObj.setEventId(8448);//CBO line failure (Alarm TG)
        // Add the Line number to be able to discriminate between the different errors:
        alarmObj.setMoreData("4;45");// Line 4 and code 45
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);
        
        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,5,8,25,12)).getTimeInMillis()));
        alarmObj.setEventId(8448);//CBO line failure (Alarm TG)
        // Add the Line number to be able to discriminate between the different errors:
        alarmObj.setMoreData("5;-1");// Line 5 and No Code, meaning that there is no malfunction
        alarmObj.setAgentCode(52L);
        alarmList.add(alarmObj);

        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,2,6,21,45,13)).getTimeInMillis()));
        alarmObj.setEventId(23040);//Event TG Blocked
        // These TG events carry the line as a Long more data value, not as text, so the mapper
        // must keep the type as well as the value.
        alarmObj.setMoreData(1L);//The Line 1 is blocked
        alarmObj.setAgentCode(45L);
        alarmList.add(alarmObj);

        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,3,1,7,12,10)).getTimeInMillis()));
        alarmObj.setEventId(23041);//Event TG Unblocked
        alarmObj.setMoreData(21L);//The Line 21 is unblocked
        alarmObj.setAgentCode(31L);
        alarmList.add(alarmObj);

        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,5,12,14,10,0)).getTimeInMillis()));
        alarmObj.setEventId(23043);//Event All TGs Blocked
        alarmObj.setMoreData(12L);// Line 12
        alarmObj.setAgentCode(7L);
        alarmList.add(alarmObj);

        // The order of alarms in the list must match the order in the CDR file, since the
        // comparison walks both lists in step.
        runTestIdlEntitiesToObjToIdlEntities(alarmList,getResourceAsFile("../../cdr/alarmTGNormal.cdr"),deviceId);
    }
    
    public void testObjectsNormal2() throws Exception
    {
        F7DeviceId deviceId=new F7DeviceId("h1",1,"1");
        AlarmObjectList alarmList=new AlarmObjectList();
        AlarmObject alarmObj;

        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,5,12,15,10,0)).getTimeInMillis()));
        alarmObj.setEventId(8449);//CBO device failure (Alarm CBO)
        alarmObj.setMoreData(15L);
        alarmObj.setAgentCode(8L);
        alarmList.add(alarmObj);

        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,5,13,21,45,13)).getTimeInMillis()));
        alarmObj.setEventId(23168);//Line TG failure (Event TG)
        alarmObj.setMoreData(1L);//The Line 1 is faulty
        alarmObj.setAgentCode(45L);
        alarmList.add(alarmObj);

        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,5,14,7,12,10)).getTimeInMillis()));
        alarmObj.setEventId(23170);//Line TG failure corrected (Event TG)
        alarmObj.setMoreData(21L);//The Line 21 is unblocked (OK)
        alarmObj.setAgentCode(31L);
        alarmList.add(alarmObj);

        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,5,15,14,10,0)).getTimeInMillis()));
        alarmObj.setEventId(8450);//CBO Action on Line failed
        // Only the line number goes into more data; the round trip would not keep a code for this
        // event.
        alarmObj.setMoreData(12L);// Encode only the Line 12. The code is not used.
        alarmObj.setAgentCode(7L);
        alarmList.add(alarmObj);
        
        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,5,16,14,10,0)).getTimeInMillis()));
        alarmObj.setEventId(23044);//CBO Network status displayed
        // These two events carry a text more data value, unlike the Long values used above.
        alarmObj.setMoreData("A");
        alarmObj.setAgentCode(8L);
        alarmList.add(alarmObj);
        
        alarmObj=new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp((new GregorianCalendar(2012,5,17,14,10,0)).getTimeInMillis()));
        alarmObj.setEventId(8452);//CBO line failure that lead to blocking (Alarm TG blocking)
        alarmObj.setMoreData("B");
        alarmObj.setAgentCode(9L);
        alarmList.add(alarmObj);
        
        runTestIdlEntitiesToObjToIdlEntities(alarmList,getResourceAsFile("../../cdr/alarmTGNormal2.cdr"),deviceId);
    }

    /**
     * Both lists are compared position by position after a size check, so a change of order in the
     * mapper fails this test even when the contents match.
     */
    @Override
    protected void compareObjects(ITDObject pObject1,PkgObject pObject2)
    {
        Collection<IAlarmObject> alarmList1=((AlarmObjectList)pObject1).getAlarmObjectList();
        // The cast goes through Object because PkgObject and AlarmObjectList are not assignable to
        // each other.
        Collection<IAlarmObject> alarmList2=((AlarmObjectList)(Object)pObject2).getAlarmObjectList();

        assertEquals(alarmList1.size(),alarmList2.size());

        Iterator<IAlarmObject> i1=alarmList1.iterator();
        Iterator<IAlarmObject> i2=alarmList2.iterator();

        // The loop stops at the shorter list, but the size check above already rules out lists of
        // different lengths.
        while (i1.hasNext()&&i2.hasNext())
        {
            compareAlarmObjects((AlarmObject)i1.next(),(AlarmObject)i2.next());
        }
        
        return;
    }

    private void compareAlarmObjects(AlarmObject pObject1,AlarmObject pObject2)
    {
        assertEquals(pObject1.getDeviceId(),pObject2.getDeviceId());
        assertEquals(pObject1.getDateTD(),pObject2.getDateTD());
        assertEquals(pObject1.getEventId(),pObject2.getEventId());
        // Both values are cast to Object so that assertEquals compares with equals, and a String
        // "1;15" never equals a Long of the same meaning.
        assertEquals(pObject1.getMoreData(),pObject2.getMoreData());
        assertEquals(pObject1.getAgentCode(),pObject2.getAgentCode());
        
        return;
    }
}
