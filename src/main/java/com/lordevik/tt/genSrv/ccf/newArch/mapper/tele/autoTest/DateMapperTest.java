/*
 * Tests DateMapper on four MiscConfigObject settings: two working-date timestamps, a statement
 * period and a statement date. Each case builds a fresh F7ConfigObject with device id h1/1/1 and
 * sets the four values. It then passes the config, with a case-specific .cdr resource, to the
 * inherited runTestObjToIdlEntitiesToObj. The cases cover ordinary values, zeros or the epoch, and
 * upper bounds.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.DateMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.GregorianCalendar;

/**
 * JUnit mapper test class for DateMapper.java
 */
public class DateMapperTest extends TeleMapperTestAbstract {
    public DateMapperTest(String testName) throws Exception {
        super(testName, "IDL:tele/Date_seq:1.0", DateMapper.class);
    }

    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        // GregorianCalendar months count from 0, so 1 here is the second month and 11 on the next
        // line is the twelfth. The millis depend on the default time zone.
        miscConfObj.setValue(MiscConfigObject.IN_WORKING_DATE, new Timestamp(new GregorianCalendar(2004, 1, 29, 8, 30, 0).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.OUT_OF_WORKING_DATE, new Timestamp(new GregorianCalendar(1999, 11, 31, 23, 0, 0).getTimeInMillis()));
        // The statement period and date are plain integers, stored as given.
        miscConfObj.setValue(MiscConfigObject.STATEMENT_PERIOD, 2);
        miscConfObj.setValue(MiscConfigObject.STATEMENT_DATE, 15);
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dateNormal.cdr"), deviceId);
    }


    public void testObjectsToLimitMin() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        // For the lower bound, both dates sit at the epoch (0 ms) and both statement fields at 0.
        miscConfObj.setValue(MiscConfigObject.IN_WORKING_DATE, new Timestamp(0));
        miscConfObj.setValue(MiscConfigObject.OUT_OF_WORKING_DATE, new Timestamp(0));
        miscConfObj.setValue(MiscConfigObject.STATEMENT_PERIOD, 0);
        miscConfObj.setValue(MiscConfigObject.STATEMENT_DATE, 0);
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dateLimitMin.cdr"), deviceId);
    }

    public void testObjectsToLimitMax() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);
        // For the upper bound, both dates are set to 23:59:59 on the 31st of month index 11, the
        // twelfth month.
        miscConfObj.setValue(MiscConfigObject.IN_WORKING_DATE, new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.OUT_OF_WORKING_DATE, new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        // Here -1 serves as the upper bound for both integer fields; in two's complement every bit
        // of -1 is set.
        miscConfObj.setValue(MiscConfigObject.STATEMENT_PERIOD, -1);
        miscConfObj.setValue(MiscConfigObject.STATEMENT_DATE, -1);
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/dateLimitMax.cdr"), deviceId);
    }
}
