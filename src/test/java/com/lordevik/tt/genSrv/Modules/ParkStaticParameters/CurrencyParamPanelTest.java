/*
 * Builds a CurrencyParamPanel with the park viewer message bundle and checks its currency combo
 * for the separator line.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The currency combo opens with the favourite currencies, then the separator, then the others.
 */
public class CurrencyParamPanelTest
{
    @Test
    public void theSeparatorFollowsTheThreeFavouriteCurrencies()
    {
        CurrencyParamPanel panel = new CurrencyParamPanel();
        panel.initView(null, new TranslatableBundle("com.lordevik.tt.genSrv.Modules.ParkEditor.ParkViewerMessages"), null);

        JComboBox combo = null;
        // Only the panel's direct children are searched, and the last combo found is kept.
        for (Component c : panel.getComponents())
        {
            if (c instanceof JComboBox)
            {
                combo = (JComboBox) c;
            }
        }

        // Items 0 to 2 are the three favourites, so the separator sits at index 3.
        assertEquals("------------", combo.getItemAt(3).toString());
    }
}
