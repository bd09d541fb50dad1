package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.LongDate;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.CalendYrMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test for {@link CalendYrMapper}.
 *
 */
public class CalendYrMapperTest extends TeleMapperTestAbstract {
    /**
    * Constructor. To automatically make test, allow to find automaticaly
    * the object (according the specification) and the mapper from automatique
    * test mapping file.
    *
    * @param arg0 Test name
    *
    * @throws Exception If the test cannot be initialized
    */
    public CalendYrMapperTest(final String arg0)
        throws Exception {
        // The type id must match an entry in the mapping file, or the constructor throws.
        super(arg0, "IDL:tele/Calend_Yr_seq:1.0", CalendYrMapper.class);
    }

    /**
    * Test {@link CalendYrMapper#mapConfigObjectToTeleEntities}
    * and {@link CalendYrMapper#mapTeleEntityToConfigObject} with normal data (middle of the
    * range).
    *
    * Also test the mapping {@link CalendYrMapper#mapTeleEntitiesToConfigObject} for the objects.
    *
    * @throws Exception The test generate an exception
    */
    public void testObjectsNormal()
        throws Exception {
        final F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        
        // Same layout as the calendar test, but each LongDate adds a third value. The start uses
        // 11 and the end uses 21, so start and end differ only in that field when the day and
        // month match.
        miscConfObj.setValue(MiscConfigObject.SPECIAL_PERIODS_YR,
            new SpecialYrDays(new SpecialYrDay(new LongDate(10, 0, 11), new LongDate(15, 0, 21)),
                new SpecialYrDay(new LongDate(20, 1, 11), new LongDate(15, 3, 21)),
                new SpecialYrDay(new LongDate(12, 4, 11), new LongDate(13, 4, 21)),
                new SpecialYrDay(new LongDate(1, 7, 11), new LongDate(31, 7, 21)), null));

        // Single-day holidays differ between start and end only in the third value, 11 against 21.
        miscConfObj.setValue(MiscConfigObject.HOLIDAY_PERIODS_YR,
            new SpecialYrDays(new SpecialYrDay(new LongDate(1, 0, 11), new LongDate(1, 0, 21)),
                new SpecialYrDay(new LongDate(8, 4, 11), new LongDate(8, 4, 21)),
                new SpecialYrDay(new LongDate(14, 6, 11), new LongDate(14, 6, 21)), null, null));
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/calendYrNormal.cdr"),
            deviceId);
    }

    /**
    * Test {@link CalendYrMapper#mapConfigObjectToTeleEntities}
    * and {@link CalendYrMapper#mapTeleEntityToConfigObject} with minimum limit for the values.
    *
    * Also test the mapping {@link CalendYrMapper#mapTeleEntitiesToConfigObject} for the objects.
    *
    * @throws Exception The test generate an exception
    */
    public void testObjectsToLimitMin()
        throws Exception {
        // The min and max cases share this device id, which differs from the normal case.
        final F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        
        // The minimum is all five slots null. calendYrLimitMin.cdr must encode empty slots, and
        // mapping back must give nulls.
        miscConfObj.setValue(MiscConfigObject.SPECIAL_PERIODS_YR,
            new SpecialYrDays(
                null, null, null, null, null));

        miscConfObj.setValue(MiscConfigObject.HOLIDAY_PERIODS_YR,
            new SpecialYrDays(
                null, null, null, null, null));

        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/calendYrLimitMin.cdr"),
            deviceId);
    }

    /**
    * Test {@link CalendYrMapper#mapConfigObjectToTeleEntities}
    * and {@link CalendYrMapper#mapTeleEntityToConfigObject} with maximum limit for the values.
    *
    * Also test the mapping {@link CalendYrMapper#mapTeleEntitiesToConfigObject} for the objects.
    *
    * @throws Exception The test generate an exception
    */
    public void testObjectsToLimitMax()
        throws Exception {
        final F7DeviceId deviceId = new F7DeviceId("h6", 54, "10");

        // Objects representation
        final F7ConfigObject confObj = new F7ConfigObject(deviceId);
        final MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        
        // The third value is 99 everywhere except the pair with day 29 of month 1, which uses 76.
        // Changing either value means regenerating calendYrLimitMax.cdr.
        miscConfObj.setValue(MiscConfigObject.SPECIAL_PERIODS_YR,
            new SpecialYrDays(new SpecialYrDay(new LongDate(1, 0, 99), new LongDate(31, 0, 99)),
                new SpecialYrDay(new LongDate(1, 1, 76), new LongDate(29, 1, 76)),
                new SpecialYrDay(new LongDate(1, 11, 99), new LongDate(31, 11, 99)),
                new SpecialYrDay(new LongDate(1, 0, 99), new LongDate(31, 11, 99)),
                new SpecialYrDay(new LongDate(1, 1, 99), new LongDate(28, 1, 99))));

        // Each holiday period starts later than it ends, with the third value unchanged. The
        // mapper must keep start and end as given.
        miscConfObj.setValue(MiscConfigObject.HOLIDAY_PERIODS_YR,
            new SpecialYrDays(new SpecialYrDay(new LongDate(31, 0, 99), new LongDate(1, 1, 99)),
                new SpecialYrDay(new LongDate(29, 1, 76), new LongDate(1, 2, 76)),
                new SpecialYrDay(new LongDate(30, 10, 99), new LongDate(1, 11, 99)),
                new SpecialYrDay(new LongDate(31, 11, 99), new LongDate(1, 0, 99)),
                new SpecialYrDay(new LongDate(28, 1, 99), new LongDate(1, 2, 99))));
        // The expected file must match every value set above exactly, or the round trip comparison
        // fails.
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/calendYrLimitMax.cdr"),
            deviceId);
    }
}
