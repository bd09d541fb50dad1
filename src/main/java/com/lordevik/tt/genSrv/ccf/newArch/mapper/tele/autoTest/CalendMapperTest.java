package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.CalendMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test for {@link CalendMapper}.
 */
public class CalendMapperTest extends TeleMapperTestAbstract {
    /**
    * Constructor. To automatically make test, allow to find automaticaly
    * the object (according the specification) and the mapper from automatique
    * test mapping file.
    *
    * @param arg0 Test name
    *
    * @throws Exception If the test cannot be initialized
    */
    public CalendMapperTest(final String arg0)
        throws Exception {
        // The type id must match an entry in the mapping file, or the constructor throws.
        super(arg0, "IDL:tele/Calend_seq:1.0", CalendMapper.class);
    }

    /**
    * Test {@link CalendMapper#mapConfigObjectToTeleEntities}
    * and {@link CalendMapper#mapTeleEntityToConfigObject} with normal data (middle of the
    * range).
    *
    * Also test the mapping {@link CalendMapper#mapTeleEntitiesToConfigObject} for the objects.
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
        
        // SpecialDays takes five slots, and a null slot is left empty. Here four periods are
        // filled and the last slot is null.
        miscConfObj.setValue(MiscConfigObject.SPECIAL_PERIODS,
            new SpecialDays(new SpecialDay(new ShortDate(10, 0), new ShortDate(15, 0)),
                new SpecialDay(new ShortDate(20, 1), new ShortDate(15, 3)),
                new SpecialDay(new ShortDate(12, 4), new ShortDate(13, 4)),
                new SpecialDay(new ShortDate(1, 7), new ShortDate(31, 7)), null));

        // These holiday periods start and end on the same day, so each covers a single day. Only
        // three of the five slots are filled.
        miscConfObj.setValue(MiscConfigObject.HOLIDAY_PERIODS,
            new SpecialDays(new SpecialDay(new ShortDate(1, 0), new ShortDate(1, 0)),
                new SpecialDay(new ShortDate(8, 4), new ShortDate(8, 4)),
                new SpecialDay(new ShortDate(14, 6), new ShortDate(14, 6)), null, null));
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/calendNormal.cdr"),
            deviceId);
    }

    /**
    * Test {@link CalendMapper#mapConfigObjectToTeleEntities}
    * and {@link CalendMapper#mapTeleEntityToConfigObject} with minimum limit for the values.
    *
    * Also test the mapping {@link CalendMapper#mapTeleEntitiesToConfigObject} for the objects.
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
        
        // The minimum is all five slots null for both lists. calendLimitMin.cdr must encode empty
        // slots, and mapping back must give nulls again.
        miscConfObj.setValue(MiscConfigObject.SPECIAL_PERIODS, new SpecialDays(null, null, null, null, null));

        miscConfObj.setValue(MiscConfigObject.HOLIDAY_PERIODS, new SpecialDays(null, null, null, null, null));

        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/calendLimitMin.cdr"),
            deviceId);
    }

    /**
    * Test {@link CalendMapper#mapConfigObjectToTeleEntities}
    * and {@link CalendMapper#mapTeleEntityToConfigObject} with maximum limit for the values.
    *
    * Also test the mapping {@link CalendMapper#mapTeleEntitiesToConfigObject} for the objects.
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
        
        // All five slots are filled. The ranges span a whole month, day 29 with month 1, and 1 of
        // month 0 to 31 of month 11.
        miscConfObj.setValue(MiscConfigObject.SPECIAL_PERIODS,
            new SpecialDays(new SpecialDay(new ShortDate(1, 0), new ShortDate(31, 0)),
                new SpecialDay(new ShortDate(1, 1), new ShortDate(29, 1)),
                new SpecialDay(new ShortDate(1, 11), new ShortDate(31, 11)),
                new SpecialDay(new ShortDate(1, 0), new ShortDate(31, 11)),
                new SpecialDay(new ShortDate(1, 1), new ShortDate(28, 1))));

        // Each holiday period starts later in the calendar than it ends, for example 31 of month
        // 11 to 1 of month 0. The mapper must keep start and end as given and must not reorder
        // them.
        miscConfObj.setValue(MiscConfigObject.HOLIDAY_PERIODS,
            new SpecialDays(new SpecialDay(new ShortDate(31, 0), new ShortDate(1, 1)),
                new SpecialDay(new ShortDate(29, 1), new ShortDate(1, 2)),
                new SpecialDay(new ShortDate(30, 10), new ShortDate(1, 11)),
                new SpecialDay(new ShortDate(31, 11), new ShortDate(1, 0)),
                new SpecialDay(new ShortDate(28, 1), new ShortDate(1, 2))));
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/calendLimitMax.cdr"),
            deviceId);
    }
}
