package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * An inverted glyph or logo is a negative on the white ticket: its paper turns black and its black ink shows
 * white, whether the paper is stored as transparent black (font and IML bitmaps) or transparent white (LGO logos).
 */
public class TckBitmapTest {

    @Test
    public void invertedImageIsANegativeOnAWhiteTicket() {
        TckBitmap bitmap = new TckBitmap(3, 1);
        bitmap.imgData[0] = 0xFF000000; // black ink
        bitmap.imgData[1] = 0x00000000; // paper, transparent black
        bitmap.imgData[2] = 0x00FFFFFF; // paper, transparent white

        BufferedImage ticket = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = ticket.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 3, 1);
        // true asks for the inverted image, drawn over white paper.
        g.drawImage(bitmap.getImage(0, true), 0, 0, null);
        g.dispose();

        // getRGB on a TYPE_INT_RGB image always has an alpha of FF, so only the colour bits are
        // compared. Both paper encodings must come out black, so the inversion cannot depend on
        // the colour stored in transparent pixels.
        assertEquals("ink", 0xFFFFFF, ticket.getRGB(0, 0) & 0xFFFFFF);
        assertEquals("paper stored black", 0x000000, ticket.getRGB(1, 0) & 0xFFFFFF);
        assertEquals("paper stored white", 0x000000, ticket.getRGB(2, 0) & 0xFFFFFF);
    }
}
