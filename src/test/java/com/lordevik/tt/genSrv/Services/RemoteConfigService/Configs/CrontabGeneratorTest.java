/*
 * Generates the crontab for one alternated logo (type 4) shown from 22:00 to 6:00 every 30
 * minutes. Id 7 maps to the display file STC7.LGO.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class CrontabGeneratorTest
{
    @Test
    public void alternatedLogoOverNightRotatesBetweenStartAndEndHour()
    {
        DisplayedLogo logo = new DisplayedLogo();
        logo.setLogoIds("7");
        logo.setType(4);
        logo.setParams("22;6");
        logo.setMultiLogoPeriod(30);
        Map<Integer, String> names = Collections.singletonMap(Integer.valueOf(7), "7");

        String cron = new CrontabGenerator().generateCronTab(Collections.singletonList(logo), names).toString();

        // The hours wrap past midnight as 22-23,0-5, and the clear runs at the end hour 6.
        assertEquals("0,30 22-23,0-5 * * * pnd sdisplay STC7.LGO\n"
                     + "0 6 * * * pnd sclear\n", cron);
    }
}
