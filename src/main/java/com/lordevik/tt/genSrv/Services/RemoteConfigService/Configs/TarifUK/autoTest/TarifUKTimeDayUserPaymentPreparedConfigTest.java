/*
 * Checks the user-payment prepared config for its default state, for plain storage of six int
 * fields and for storage of the int extremes. Every test method makes its own instance, and all
 * six getters are compared as plain ints. The periodFrom and periodTo pair is set in both orders,
 * so no ordering rule between them is expected.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;

public class TarifUKTimeDayUserPaymentPreparedConfigTest extends PkfTestCase
{
    public TarifUKTimeDayUserPaymentPreparedConfigTest(String testName)
    {
        super(testName);
    }

    public void testDefaultTarifUKTimeDayUserPaymentPreparedConfig()
    {
        // A fresh instance must report zero for all six fields, so giving any field a non-zero
        // initial value in the config class breaks this test.
        TarifUKTimeDayUserPaymentPreparedConfig cfg = new TarifUKTimeDayUserPaymentPreparedConfig();

        assertEquals(cfg.getExitTimeValue(), 0);
        assertEquals(cfg.getOptionOverPaymentValue(), 0);
        assertEquals(cfg.getOptionPrintValue(), 0);
        assertEquals(cfg.getOptionTariffValue(), 0);
        assertEquals(cfg.getPeriodFromValue(), 0);
        assertEquals(cfg.getPeriodToValue(), 0);
   }

    public void testTarifUKTimeDayUserPaymentPreparedConfig()
    {
        TarifUKTimeDayUserPaymentPreparedConfig cfg = new TarifUKTimeDayUserPaymentPreparedConfig();

        cfg.setExitTimeValue(10);
        assertEquals(cfg.getExitTimeValue(), 10);

        cfg.setOptionOverPaymentValue(20);
        assertEquals(cfg.getOptionOverPaymentValue(), 20);

        cfg.setOptionPrintValue(5);
        assertEquals(cfg.getOptionPrintValue(), 5);

        cfg.setOptionTariffValue(63);
        assertEquals(cfg.getOptionTariffValue(), 63);

        // Trace: periodFrom is set to 86 and periodTo to 47, so from is briefly larger than to and
        // both must still read back unchanged. Then from becomes 47 and to becomes 86, which also
        // shows that a second set replaces the first.
        cfg.setPeriodFromValue(86);
        assertEquals(cfg.getPeriodFromValue(), 86);

        cfg.setPeriodToValue(47);
        assertEquals(cfg.getPeriodToValue(), 47);

        cfg.setPeriodFromValue(47);
        assertEquals(cfg.getPeriodFromValue(), 47);

        cfg.setPeriodToValue(86);
        assertEquals(cfg.getPeriodToValue(), 86);
    }

    public void testLimits()
    {
        TarifUKTimeDayUserPaymentPreparedConfig cfg = new TarifUKTimeDayUserPaymentPreparedConfig();

        // Each field is set to Integer.MIN_VALUE and then Integer.MAX_VALUE on the same instance,
        // and each value must read back exactly, so the setters may not clamp, reject or adjust
        // the extremes.
        cfg.setExitTimeValue(Integer.MIN_VALUE);
        assertEquals(cfg.getExitTimeValue(), Integer.MIN_VALUE);

        cfg.setExitTimeValue(Integer.MAX_VALUE);
        assertEquals(cfg.getExitTimeValue(), Integer.MAX_VALUE);

        cfg.setOptionOverPaymentValue(Integer.MIN_VALUE);
        assertEquals(cfg.getOptionOverPaymentValue(), Integer.MIN_VALUE);

        cfg.setOptionOverPaymentValue(Integer.MAX_VALUE);
        assertEquals(cfg.getOptionOverPaymentValue(), Integer.MAX_VALUE);

        cfg.setOptionPrintValue(Integer.MIN_VALUE);
        assertEquals(cfg.getOptionPrintValue(), Integer.MIN_VALUE);

        cfg.setOptionPrintValue(Integer.MAX_VALUE);
        assertEquals(cfg.getOptionPrintValue(), Integer.MAX_VALUE);

        cfg.setOptionTariffValue(Integer.MIN_VALUE);
        assertEquals(cfg.getOptionTariffValue(), Integer.MIN_VALUE);

        cfg.setOptionTariffValue(Integer.MAX_VALUE);
        assertEquals(cfg.getOptionTariffValue(), Integer.MAX_VALUE);

        cfg.setPeriodFromValue(Integer.MIN_VALUE);
        assertEquals(cfg.getPeriodFromValue(), Integer.MIN_VALUE);

        cfg.setPeriodFromValue(Integer.MAX_VALUE);
        assertEquals(cfg.getPeriodFromValue(), Integer.MAX_VALUE);

        // At this point periodFrom already holds MAX_VALUE while periodTo takes MIN_VALUE, another
        // inverted pair the config must accept.
        cfg.setPeriodToValue(Integer.MIN_VALUE);
        assertEquals(cfg.getPeriodToValue(), Integer.MIN_VALUE);

        cfg.setPeriodToValue(Integer.MAX_VALUE);
        assertEquals(cfg.getPeriodToValue(), Integer.MAX_VALUE);
    }
}
