/*
 * Checks that the prepared config keeps each of its six numeric fields exactly as set. One test
 * stores ordinary values and reads each back, and the other stores the smallest and then the
 * largest int for every field on one instance. deviseId, idMessage, idWeek and idWeekReserv are
 * compared against Integer.valueOf results, while nbTableDaily and userNumber are compared against
 * plain ints.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;

public class TarifUKPreparedConfigTest extends PkfTestCase
{
    public TarifUKPreparedConfigTest(String testName)
    {
        super(testName);
    }
    
    public void testTarifUKPreparedConfig()
    {
        TarifUKPreparedConfig cfg = new TarifUKPreparedConfig();

        cfg.setDeviseId(27);
        // The boxed comparison goes through equals, so it passes on equal values whether or not
        // both sides are the same cached Integer object.
        assertEquals(cfg.getDeviseId(), Integer.valueOf(27));

        cfg.setIdMessage(30);
        assertEquals(cfg.getIdMessage(), Integer.valueOf(30));

        cfg.setIdWeek(50);
        assertEquals(cfg.getIdWeek(), Integer.valueOf(50));

        cfg.setIdWeekReserv(70);
        assertEquals(cfg.getIdWeekReserv(), Integer.valueOf(70));

        cfg.setNbTableDaily(40);
        assertEquals(cfg.getNbTableDaily(), 40);
    
        cfg.setUserNumber(10);
        assertEquals(cfg.getUserNumber(), 10);
    }
    
    public void testLimits()
    {
        TarifUKPreparedConfig cfg = new TarifUKPreparedConfig();

        // For each field the minimum is stored and checked, then overwritten by the maximum on the
        // same instance. The test fails if a setter clamps, rejects or alters either extreme, or
        // if a later call does not replace the earlier value.
        cfg.setDeviseId(Integer.MIN_VALUE);
        assertEquals(cfg.getDeviseId(), Integer.valueOf(Integer.MIN_VALUE));
        cfg.setDeviseId(Integer.MAX_VALUE);
        assertEquals(cfg.getDeviseId(), Integer.valueOf(Integer.MAX_VALUE));

        cfg.setIdMessage(Integer.MIN_VALUE);
        assertEquals(cfg.getIdMessage(), Integer.valueOf(Integer.MIN_VALUE));
        cfg.setIdMessage(Integer.MAX_VALUE);
        assertEquals(cfg.getIdMessage(), Integer.valueOf(Integer.MAX_VALUE));

        cfg.setIdWeek(Integer.MIN_VALUE);
        assertEquals(cfg.getIdWeek(), Integer.valueOf(Integer.MIN_VALUE));
        cfg.setIdWeek(Integer.MAX_VALUE);
        assertEquals(cfg.getIdWeek(), Integer.valueOf(Integer.MAX_VALUE));

        cfg.setIdWeekReserv(Integer.MIN_VALUE);
        assertEquals(cfg.getIdWeekReserv(), Integer.valueOf(Integer.MIN_VALUE));
        cfg.setIdWeekReserv(Integer.MAX_VALUE);
        assertEquals(cfg.getIdWeekReserv(), Integer.valueOf(Integer.MAX_VALUE));

        cfg.setNbTableDaily(Integer.MIN_VALUE);
        assertEquals(cfg.getNbTableDaily(), Integer.MIN_VALUE);
        cfg.setNbTableDaily(Integer.MAX_VALUE);
        assertEquals(cfg.getNbTableDaily(), Integer.MAX_VALUE);

        cfg.setUserNumber(Integer.MIN_VALUE);
        assertEquals(cfg.getUserNumber(), Integer.MIN_VALUE);
        cfg.setUserNumber(Integer.MAX_VALUE);
        assertEquals(cfg.getUserNumber(), Integer.MAX_VALUE);
    }
}
