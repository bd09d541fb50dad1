/*
 * Fake XML-RPC handler: callback asserts that the park and pnd codes match the expected static
 * values, that tarifType is 0 and that currDiffTariff is -1. It then replies with the static
 * "enforce" and "maxKeepAlive" values. All of its state is static, so tests can set expectations
 * and read the call count without touching the handler instances the server creates, and resetData
 * zeroes it between tests.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

public class MeterService {

    public static int numberCalls = 0;
    public static Integer enforce_mode_returned = 0;
    public static Integer max_keep_alive_returned = 0;
    public static int pnd_code_expected = 0;
    public static int park_code_expected = 0;

    public static void resetData() {
        numberCalls = 0;
        enforce_mode_returned = 0;
        max_keep_alive_returned = 0;
        pnd_code_expected = 0;
        park_code_expected = 0;
    }

    public Map<Object, Object>  callback(int parkCode, int pndCode, int tarifType, int currDiffTariff) {
        Assert.assertEquals(pnd_code_expected, pndCode);
        Assert.assertEquals(park_code_expected, parkCode);
        Assert.assertEquals(0, tarifType);
        Assert.assertEquals(-1, currDiffTariff);
        HashMap<Object, Object> resultExecution = new HashMap<Object, Object>();
        resultExecution.put("enforce", enforce_mode_returned);
        resultExecution.put("maxKeepAlive", max_keep_alive_returned);
        // The count rises only after all four assertions pass, so numberCalls counts callbacks
        // that were accepted.
        numberCalls++;

        return resultExecution;
    }

}
