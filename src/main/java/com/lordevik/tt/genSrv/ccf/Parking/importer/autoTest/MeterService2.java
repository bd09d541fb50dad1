package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

/** 
 * MeterService2 is a fake implementation of the meter callback web service. 
 * It only puts maxKeepAlive in the reply when it is greater than 0.
 * MeterService2 is called by xmlrpc framework (see WebServer)
 */
public class MeterService2 {

    public static int numberCalls = 0;
    public static Integer enforce_mode_returned = 0;
    public static Integer max_keep_alive_returned = 0;
    public static int pnd_code_expected = 0;
    public static int park_code_expected = 0;

    /**
     * Must run after each test, since static state would otherwise leak into the next test.
     */
    public static void resetData() {
        numberCalls = 0;
        enforce_mode_returned = 0;
        max_keep_alive_returned = 0;
        pnd_code_expected = 0;
        park_code_expected = 0;
    }

    /**
     * Unlike MeterService, tarifType and currDiffTariff are not checked here.
     */
    public Map<Object, Object>  callback(int parkCode, int pndCode, int tarifType, int currDiffTariff) {
        Assert.assertEquals(pnd_code_expected, pndCode);
        Assert.assertEquals(park_code_expected, parkCode);

        HashMap<Object, Object> resultExecution = new HashMap<Object, Object>();
        resultExecution.put("enforce", enforce_mode_returned);
        // A value of 0 or below leaves "maxKeepAlive" out of the reply, so the caller's handling
        // of a missing key can be tested.
        if (max_keep_alive_returned.intValue() > 0) {
            resultExecution.put("maxKeepAlive", max_keep_alive_returned);
        }
        // Counted only after both assertions pass, so a failed check leaves numberCalls unchanged.
        numberCalls++;

        return resultExecution;
    }

}
