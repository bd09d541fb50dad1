package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TariffPPML;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The title is the one of the ppml element itself, not of an element nested in it.
 */
public class TariffPpmlHelperTest
{
    @Test
    public void theTitleIsTheOneOfThePpmlElement()
    {
        // The nested page also has a title attribute, and only the one of the ppml element itself
        // may be returned.
        String ppml = "<ppml title=\"Zone A\"><page title=\"Page 1\"/></ppml>";

        TariffPpmlHelper helper = new TariffPpmlHelper(ppml.getBytes());

        assertEquals("Zone A", helper.getTitle());
    }
}
