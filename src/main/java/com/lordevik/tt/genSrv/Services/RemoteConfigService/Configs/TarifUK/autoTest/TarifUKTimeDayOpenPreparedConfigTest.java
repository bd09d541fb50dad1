package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.autoTest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Tests equals on the time-day-open config. It compares timeOpen lists by content and also takes
 * dbUniqueId into account.
 */
public class TarifUKTimeDayOpenPreparedConfigTest extends TestCase
{
    public void testEquals() 
    {
        // Instantiate 3 TarifUKTimeDayOpen objects
        TarifUKTimeDayOpenPreparedConfig tt1 = new TarifUKTimeDayOpenPreparedConfig();
        // The times are built with Integer.toString, so timeOpen holds strings such as "10", not
        // numbers.
        List<String> timeOpen = Arrays.asList( Integer.toString(10), Integer.toString(20), Integer.toString(30), Integer.toString(40), Integer.toString(50), Integer.toString(60) );
        tt1.setTimeOpen(timeOpen); 
        // A null dbUniqueId on both sides must not stop two objects with equal timeOpen lists from
        // being equal.
        tt1.setDbUniqueId(null);
        
        TarifUKTimeDayOpenPreparedConfig tt2 = new TarifUKTimeDayOpenPreparedConfig();
        // A separate list instance with the same content is used for tt2, so the assertion below
        // needs equals to compare lists by content, not by reference.
        timeOpen = Arrays.asList( Integer.toString(10), Integer.toString(20), Integer.toString(30), Integer.toString(40), Integer.toString(50), Integer.toString(60) );
        tt2.setTimeOpen(timeOpen); 
        tt2.setDbUniqueId(null);
        
        TarifUKTimeDayOpenPreparedConfig tt3 = new TarifUKTimeDayOpenPreparedConfig();
        timeOpen = Arrays.asList( Integer.toString(100), Integer.toString(200), Integer.toString(300), Integer.toString(400), Integer.toString(500), Integer.toString(600) );
        tt3.setTimeOpen(timeOpen); 
        tt3.setDbUniqueId(null);
        
        // two objects with the same description field (tt1 and tt2) and same fields (id) are not be different
        assertTrue(tt1.equals(tt2));

        // two objects (tt1 and tt3) within different descriptions (timeOpen) are different
        assertFalse(tt1.equals(tt3));

        // an object and null are different
        assertFalse(tt1.equals(null));
        
        // Fresh objects are built so that timeOpen is equal and only dbUniqueId differs, which
        // isolates the effect of the id on equals.
        tt1 = new TarifUKTimeDayOpenPreparedConfig();
        timeOpen = Arrays.asList( Integer.toString(10), Integer.toString(20), Integer.toString(30), Integer.toString(40), Integer.toString(50), Integer.toString(60) );
        tt1.setTimeOpen(timeOpen); 
        tt1.setDbUniqueId(2);
        
        tt2 = new TarifUKTimeDayOpenPreparedConfig();
        timeOpen = Arrays.asList( Integer.toString(10), Integer.toString(20), Integer.toString(30), Integer.toString(40), Integer.toString(50), Integer.toString(60) );
        tt2.setTimeOpen(timeOpen); 
        // With ids 2 and 3 and identical timeOpen, equals must return false, so a non-null id
        // outranks matching content.
        tt2.setDbUniqueId(3);

        // two objects with the same description field and different non-null dbUniqueId fields (tt1 and tt2) 
        // are different
        assertFalse(tt1.equals(tt2));         
    }
}
