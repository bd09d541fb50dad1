/*
 * Reads the three top-level tariff attributes from the start tag and keeps them as given for later
 * lookups through the getters. A later start call replaces all three values.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TariffUK extends ElementHandler
{
    private String m_dPass;

    private String m_dailyStructLabel;

    private String m_globalStructLabel;

    public String getDPass()
    {
        return m_dPass;
    }

    public String getDailyStructLabel()
    {
        return m_dailyStructLabel;
    }

    public String getGlobalStructLabel()
    {
        return m_globalStructLabel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(Attributes atts) throws SAXException
    {
        super.start(atts);
        m_dPass = getAtt(atts, "D_pass");
        m_dailyStructLabel = getAtt(atts, "DailyStructLabel");
        m_globalStructLabel = getAtt(atts, "GlobalStructLabel");
    }

}
