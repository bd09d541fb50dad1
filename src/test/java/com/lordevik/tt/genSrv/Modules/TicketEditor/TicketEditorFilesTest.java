package com.lordevik.tt.genSrv.Modules.TicketEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITckResource;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageIML5;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The printer's files that data/ticketEditor.ini names load through its resource classes, as the ticket
 * editor loads them: the default font draws its glyphs, and the default logo (the editor's Selriria1.lgo)
 * is a blank IML 5 logo.
 */
public class TicketEditorFilesTest {

    @Test(timeout = 30000)
    public void defaultFontAndLogoLoad() throws Exception {
        PropertyReader rdr = new PropertyReader("data/ticketEditor.ini");

        // The font class is named in the ini and built through its public no-argument constructor.
        ITckResource font = (ITckResource) Class.forName(rdr.getAsString("resourceFont")).newInstance();
        font.init(rdr.getAsString("fontDir"), rdr.getAsString("defaultFont"));
        BufferedImage a = font.getGlyph('A');
        // Glyphs of the default font are 8 by 16 pixels.
        assertEquals(8, a.getWidth());
        assertEquals(16, a.getHeight());
        boolean inked = false;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 16; y++) {
                // The unsigned shift keeps the alpha byte; one non-transparent pixel is enough to
                // count the glyph as drawn.
                inked |= (a.getRGB(x, y) >>> 24) != 0;
            }
        }
        assertTrue("glyph A is blank", inked);

        ITckResource logo = (ITckResource) Class.forName(rdr.getAsString("resourceLogo")).newInstance();
        logo.init(rdr.getAsString("logoDir"), "Selriria1.lgo");
        // The ini's logo class must load Selriria1.lgo as an IML 5 image, and the logo must be
        // wider than 0.
        assertTrue(logo instanceof TckResImageIML5);
        assertTrue(logo.getSize().width > 0);
    }
}
