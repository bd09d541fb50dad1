package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.AlarmMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.GregorianCalendar;

/**
 * Test for {@link AlarmMapper}.
 * 
 */
public class AlarmMapperTest extends TeleMapperTestAbstract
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
    public AlarmMapperTest(final String arg0) throws Exception
    {
        // The type id must match an entry in the automatic test mapping file, or the constructor
        // cannot resolve the object and mapper and throws.
        super(arg0, "IDL:tele/Alarm_seq:1.1", AlarmMapper.class);
    }

    /**
     * Test {@link AlarmMapper#mapConfigObjectToTeleEntities} 
     * and {@link AlarmMapper#mapTeleEntityToConfigObject} with normal data (middle of the 
     * range).
     * 
     * Also test the mapping {@link AlarmMapper#mapTeleEntitiesToConfigObject} for the objects.
     * 
     * @throws Exception The test generate an exception
     */
    public void testObjectsNormal()
    throws Exception
    {
        // The device id is passed both to the config objects and to the round trip, so all three
        // must stay the same.
        final F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // The misc object gets the same device id as the parent F7ConfigObject; every value below
        // goes into this one misc object.
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_DATA_MODE, 5);
        miscConfObj.setValue(MiscConfigObject.ALARM_ACTIVATION, true);
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_CYCLE, 10);
        // GregorianCalendar months count from zero, so this is 29 February 2004, a leap day. It is
        // built in the default time zone, so the millisecond value depends on the JVM zone.
        final Timestamp nextAlarm = 
            new Timestamp(new GregorianCalendar(2004, 1, 29, 4, 15, 0).getTimeInMillis());
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_DATE, nextAlarm);
        miscConfObj.setValue(MiscConfigObject.CTRL_TOKEN_ALARM, true);

        // Maps the object to tele entities, compares them with the CDR file, maps them back and
        // expects the original object. Any value changed above needs a matching CDR file.
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/alarmNormal.cdr"), 
            deviceId);
    }

    /**
     * Test {@link AlarmMapper#mapConfigObjectToTeleEntities} 
     * and {@link AlarmMapper#mapTeleEntityToConfigObject} with minimum limit for the values.
     * 
     * Also test the mapping {@link AlarmMapper#mapTeleEntitiesToConfigObject} for the objects.
     * 
     * @throws Exception The test generate an exception
     */
    public void testObjectsToLimitMin()
    throws Exception
    {
        final F7DeviceId deviceId = new F7DeviceId("h5", 6, "1");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // Every field is set to its lowest value: zero, false and the epoch date.
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_DATA_MODE, 0);
        miscConfObj.setValue(MiscConfigObject.ALARM_ACTIVATION, false);
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_CYCLE, 0);
        // Timestamp(0L) is the epoch instant, used as the lowest date.
        final Timestamp nextAlarm = new Timestamp(0L);
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_DATE, nextAlarm);
        miscConfObj.setValue(MiscConfigObject.CTRL_TOKEN_ALARM, false);

        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/alarmLimitMin.cdr"), 
            deviceId);
    }

    /**
     * Test {@link AlarmMapper#mapConfigObjectToTeleEntities} 
     * and {@link AlarmMapper#mapTeleEntityToConfigObject} with maximum limit for the values.
     * 
     * Also test the mapping {@link AlarmMapper#mapTeleEntitiesToConfigObject} for the objects.
     * 
     * @throws Exception The test generate an exception
     */
    public void testObjectsToLimitMax()
    throws Exception
    {
        final F7DeviceId deviceId = new F7DeviceId("h5", 6, "1");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // 255 is used as the upper limit for both numeric fields.
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_DATA_MODE, 255);
        miscConfObj.setValue(MiscConfigObject.ALARM_ACTIVATION, true);
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_CYCLE, 255);
        // Month 11 is December, so this is 31 December 2027 23:59:59, the latest date tested.
        final Timestamp nextAlarm = new Timestamp(
            new GregorianCalendar(2027, 11, 31, 23, 59, 59) .getTimeInMillis());
        miscConfObj.setValue(MiscConfigObject.LIFE_ALARM_DATE, nextAlarm);
        miscConfObj.setValue(MiscConfigObject.CTRL_TOKEN_ALARM, true);

        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/alarmLimitMax.cdr"), 
            deviceId);
    }
}
