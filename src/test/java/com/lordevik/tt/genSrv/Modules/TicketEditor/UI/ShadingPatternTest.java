package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * A pattern wider than high is read line by line, width digits a line, and drawn as an image of that width and
 * height.
 */
public class ShadingPatternTest {

    @Test
    public void patternWiderThanHighIsReadAndDrawn() {
        // Width 3, height 2: "900" is the first line and "009" the second. A 9 draws opaque black
        // and a 0 draws transparent, so (0,0) and (2,1) are black and (1,0) is empty.
        ShadingPattern pattern = new ShadingPattern(3, 2, "p", "900009");

        assertEquals("900009", pattern.getStringPattern());
        BufferedImage image = pattern.toImage();
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xFF000000, image.getRGB(0, 0));
        assertEquals(0, image.getRGB(1, 0));
        assertEquals(0xFF000000, image.getRGB(2, 1));
    }
}
