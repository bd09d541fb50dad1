/*
 * Tests that TariffUK.start copies the D_pass, DailyStructLabel and GlobalStructLabel attributes
 * into the values its getters return.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.TariffUK;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.autotest.ImportTestUtils;

import org.xml.sax.helpers.AttributesImpl;

public class TariffUKTest extends ImportTestUtils {
    
    TariffUK m_tariffUK;

    protected void setUp() throws Exception {
        super.setUp();
        
        m_tariffUK = new TariffUK();
    }

    public void testStart() throws Exception {
        String dPass = "1234";
        String dailyStructLabel = "L1";
        String globalStructLabel = "L2";
        
        // The attribute names must match the ones TariffUK reads exactly, case included; the
        // values are strings, so "1234" is compared as text, not as a number.
        AttributesImpl atts = new AttributesImpl();
        addAttribute(atts, "D_pass", dPass);
        addAttribute(atts, "DailyStructLabel", dailyStructLabel);
        addAttribute(atts, "GlobalStructLabel", globalStructLabel);
        
        m_tariffUK.start(atts);
        assertEquals(dPass, m_tariffUK.getDPass());
        assertEquals(dailyStructLabel, m_tariffUK.getDailyStructLabel());
        assertEquals(globalStructLabel, m_tariffUK.getGlobalStructLabel());
    }

}
