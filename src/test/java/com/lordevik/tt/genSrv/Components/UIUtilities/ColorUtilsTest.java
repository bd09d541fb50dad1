package com.lordevik.tt.genSrv.Components.UIUtilities;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/**
 * A light grey gets black as its contrasting colour.
 */
public class ColorUtilsTest {

    @Test
    public void lightGreyGetsBlack() {
        assertEquals(Color.black, ColorUtils.getBWContrastColor(Color.lightGray));
    }
}
