/*
 * Checks that the daily prepared config exposes two fixed constants and returns the dayOpen and
 * userNumber values exactly as they were set. Each test method builds its own instance, so the
 * methods share no state.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;

public class TarifUKDailyPreparedConfigTest extends PkfTestCase
{
    public TarifUKDailyPreparedConfigTest(String testName)
    {
        super(testName);
    }
    
    public void testStaticParameters() 
    {
        // Pins the two constants to -1 and -2, so changing either value in the config class makes
        // this test fail.
        assertEquals(TarifUKDailyPreparedConfig.FREE_TARIF_UK_1, Integer.valueOf(-1));
        assertEquals(TarifUKDailyPreparedConfig.FREE_TARIF_UK_0, Integer.valueOf(-2));
    }

    public void testTarifUKDailyPreparedConfig()
    {
        TarifUKDailyPreparedConfig cfg = new TarifUKDailyPreparedConfig();
        
        cfg.setDayOpen(20);
        assertEquals(cfg.getDayOpen(), Integer.valueOf(20));
        
        cfg.setUserNumber(10);
        assertEquals(cfg.getUserNumber(), 10);
    }
    
    public void testLimits()
    {
        TarifUKDailyPreparedConfig cfg = new TarifUKDailyPreparedConfig();
        
        // Each extreme is stored and read back on the same instance, and the second set must
        // replace the first, so the test fails if the setter clamps, rejects or alters either
        // bound.
        cfg.setDayOpen(Integer.MIN_VALUE);
        assertEquals(cfg.getDayOpen(), Integer.valueOf(Integer.MIN_VALUE));
        cfg.setDayOpen(Integer.MAX_VALUE);
        assertEquals(cfg.getDayOpen(), Integer.valueOf(Integer.MAX_VALUE));
        
        cfg.setUserNumber(Integer.MIN_VALUE);
        assertEquals(cfg.getUserNumber(), Integer.MIN_VALUE);
        cfg.setUserNumber(Integer.MAX_VALUE);
        assertEquals(cfg.getUserNumber(), Integer.MAX_VALUE);
    }
}
