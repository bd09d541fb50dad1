package com.lordevik.tt.genSrv.tools.neoPainter;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Dithering keeps a white pixel white beside a dark one: the error diffused to it is clamped to
 * the gray range, not wrapped round to a dark value.
 */
public class GFXPanelTest {

    @Test
    public void ditheringKeepsWhiteNextToDarkGray() throws Exception {
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x646464); // dark gray (100)
        image.setRGB(1, 0, 0xFFFFFF); // white
        GFXPanel panel = new GFXPanel();
        panel.loadImage(image);

        panel.convertToBitmapWithDiffusion();

        File file = File.createTempFile("dither", ".png");
        file.deleteOnExit();
        panel.saveImage(file, "png");
        BufferedImage result = ImageIO.read(file);
        // getRGB puts alpha in the top byte, so only the RGB bits are compared.
        assertEquals(0xFFFFFF, result.getRGB(1, 0) & 0xFFFFFF);
    }
}
