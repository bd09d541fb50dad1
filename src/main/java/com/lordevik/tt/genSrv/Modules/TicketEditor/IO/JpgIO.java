/*
 * Exports the editor's current ticket as a JPEG image; import is switched off. An off-screen image
 * is sized from the support dimensions times a zoom factor, plus a margin on each side. It is
 * filled white, the background image is tiled across the ticket area, and the ticket border and
 * black-point marks are drawn. The ticket content is then drawn with selection and focus hidden.
 * The result is encoded at quality 80 into the file chosen through AdapterIO's save dialog.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.DiverseFileFilter;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.IEditorContext;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITckResource;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Support;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JMenuItem;

/**
 * This class defines export files having jpg extension
 */
public class JpgIO extends AdapterIO {

    /**
     * Given without a dot; AdapterIO inserts the dot when appending it.
     */
    private static final String DEFAULT_EXTENSION = "jpg";

    public void init(PropertyReader rdr, IEditorContext context, ModuleApplet parent) throws Exception {
        super.init(rdr, context, parent);
    }

    @Override
    protected DiverseFileFilter getExtensions4FileChooser() {
        return new DiverseFileFilter(DEFAULT_EXTENSION, "JPG Image format Files");
    }

    @Override
    protected String getDefaultExtension() {
        return DEFAULT_EXTENSION;
    }

    public void IOExport(Ticket tck, OutputStream os) {
        //do nothing
    }

    void copyResource(ITckResource res) {
        //do nothing
    }

    public boolean isImportAllowed() {
        // Returning false makes the inherited getInputMenuItem return null, so no import entry is
        // offered.
        return false;
    }

    public ITicket IOImport(InputStream is) {
        // Returns a new Ticket from the editor context that is not filled from the stream.
        return new Ticket(getEditorContext());
    }

    @Override
    public JMenuItem getOutputMenuItem() {
        // Export stays allowed here, so the inherited builder returns an item that can be named.
        JMenuItem outputMenuItem = super.getOutputMenuItem();
        outputMenuItem.setName("mnuExportJPG");
        return outputMenuItem;
    }

    @Override
    public void inputAction() throws Exception {
        //do nothing 
    }

    @Override
    public void outputAction() throws Exception {
        File f = startExportChooser();
        boolean focus = false;
        Support curSupport = getEditorContext().getCurSupport();
        // Pixels per support unit: for example, a zoom of 2 and a printer resolution of 8 give 16.
        int zoomFact = getEditorContext().getZoom() * getEditorContext().getPrinterResolution();
        // The pixel offset of the first black point from the ticket's left edge.
        int origin = curSupport.getTicketOrgToBlackPoint() * zoomFact;
        int orgX = getEditorContext().getOriginDraw().x;
        // The width with cut management bounds the black points, while the plain ticket width
        // sizes the image and border.
        int realTicketWidth = curSupport.getTicketWidthWithCutManagement() * zoomFact;

        if (f != null) {
            int width, heigth;

            // Adds the drawing origin as a margin on both sides. For example, a ticket width of
            // 50, zoomFact 16 and orgX 10 give 820 pixels.
            width = curSupport.getTicketWidth() * zoomFact + 2 * orgX;
            heigth = curSupport.getTicketHeight() * zoomFact + 2 * getEditorContext().getOriginDraw().y;
            Image result =
                    getEditorContext().getContentPanel().createImage(width, heigth);
            Graphics g = result.getGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, width, heigth);
            // Draw background images
            Image backgroundImg = getEditorContext().getBackgroundImage();
            if (backgroundImg != null) {
                int imgHeight = curSupport.getTicketHeight() * zoomFact;
                // Scales the background to the ticket height. AWT returns -1 for a height not yet
                // known, which makes imgZoom negative and skips the background.
                double imgZoom = imgHeight / (double) backgroundImg.getHeight(null);

                if (imgZoom > 0.0) {
                    // Keeps the aspect ratio: a 100x50 image stretched to 800 pixels high has zoom
                    // 16 and becomes 1600 pixels wide.
                    int imgWidth = (int) (backgroundImg.getWidth(null) * imgZoom);
                    int x = orgX;
                    int y = getEditorContext().getOriginDraw().y;
                    int xMax = x + curSupport.getTicketWidth() * zoomFact;

                    // Set clip
                    Shape oldClip = g.getClip();
                    // The clip keeps the last tile from spilling past the ticket's right edge.
                    g.setClip(x, y, xMax - x, imgHeight);

                    // Draw
                    while (x < xMax) {
                        // Tiles are placed edge to edge from the left origin until they pass xMax.
                        g.drawImage(backgroundImg, x, y, imgWidth, imgHeight, getEditorContext().getContentPanel());
                        x += imgWidth;
                    }

                    // Restore clip
                    g.setClip(oldClip);
                }
            }
            g.setColor(Color.black);
            //Draw ticket
            g.drawRect(orgX, getEditorContext().getOriginDraw().y, curSupport.getTicketWidth() * zoomFact, curSupport.getTicketHeight() * zoomFact); //end drawRect()  
            //Draw black point
            g.setColor(Color.BLACK);
            // Marks repeat every spacing step until the cut-management width. Math.min trims the
            // last one, so at zoomFact 1 a width of 100, mark width 30 and spacing 40 give marks
            // at 0, 40 and 80 with widths 30, 30 and 20.
            while (origin < realTicketWidth) {
                g.fillRect(orgX + origin,
                        getEditorContext().getOriginDraw().y, Math.min(realTicketWidth - origin,
                        curSupport.getTicketBlackPointWidth() * zoomFact),
                        curSupport.getTicketBlackPointHeight() * zoomFact);
                origin += curSupport.getSizeBetween2BlackPoints() * zoomFact;
            } //end while
            // make sure all selection isn't selected before disseminate (avoid transparency)
            getEditorContext().getCurTicket().unselectAllSelectedComponents();

            // The focus state is saved and hidden for drawing, then restored after encoding.
            focus = getEditorContext().isFocusVisible();
            getEditorContext().setFocusVisible(false);

            // Draws the ticket content over the background, border and marks already painted.
            getEditorContext().getCurTicket().draw(getEditorContext(), g, getEditorContext().getContentPanel());

            FileOutputStream of = null;

            int quality = 80;
            of = new FileOutputStream(f);

            JpegEncoder jpg = new JpegEncoder(result, quality, of);
            // The encoder writes the finished image into the open stream, which is closed
            // afterwards.
            jpg.Compress();

            of.close();

            getEditorContext().setFocusVisible(focus);
        }
    }
}
