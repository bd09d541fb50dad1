/*
 * Rectangle spanning two corners (x, y) and (x2, y2), drawn with a thickness and a 16-bit dash
 * mask. draw maps the corners through the editor zoom and origin and plots the border one pixel at
 * a time where the mask bit is set. The resize methods move only the second corner, and
 * getExportString writes the corners, thickness and mask as an obj_rect element.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * A rectangle item is defined by the coordinates origin, size of thickness and a mask.<br>
 * Mask coding is an unsigned hexadecimal value which is converted into a 16 bit binary value Mask serves
 * for drawing. Values: - 0 = no drawing - 1 = drawing
 */
public class TckRectangle extends AbstractTckComponentStraight {
    
    public TckRectangle(TckRectangle r) {
        super(r);
    }
    
    public TckRectangle() {
        // Defaults: corners (0,0) and (20,0), thickness 1, and mask "FFFF", which draws every
        // pixel.
        this(0, 0, 20, 0, 1, "FFFF");
    }

    public TckRectangle(int x, int y) {
        this(x, y, 20, 0, 1, "FFFF");
    }

    public TckRectangle(int x, int y, int x2, int y2) {
        this(x, y, x2, y2, 1, "FFFF");
    }

    public TckRectangle(int x, int y, int x2, int y2, int thick) {
        this(x, y, x2, y2, thick, "FFFF");
    }

    public TckRectangle(int x, int y, int x2, int y2, int thick, String mask) {
        super(x, y, x2, y2, thick, mask);
    }

    @Override
    public Dimension getSize() {
        // The corners may be in either order, so absolute differences are used.
        return new Dimension(Math.abs(x2 - x), Math.abs(y2 - y));
    }

    @Override
    public Rectangle draw(IEditorContext editor, Graphics g, ImageObserver imOb) {
        int zoom = editor.getZoom();
        int orgX = editor.getOriginPrintableDraw().x;
        int orgY = editor.getOriginPrintableDraw().y;
        // x1 and y1 are the zoomed top-left corner, whichever corner is smaller; nwidth and
        // nheight are sizes in zoomed pixels.
        int x1 = orgX + (x2 > x ? x : x2) * zoom;
        int y1 = orgY + (y2 > y ? y : y2) * zoom;
        int nwidth = Math.abs(x2 - x) * zoom;
        int nheight = Math.abs(y2 - y) * zoom;
        g.setColor(Color.BLACK);
        // Each pass draws the border inset by the loop value, from thickness*zoom-1 down to 0, so
        // the left and top edges move inward and the right and bottom edges move back from
        // x1+nwidth and y1+nheight.
        for (int thickness = getThickness() * zoom - 1; thickness >= 0; thickness--) {
            // The mask is parsed as hexadecimal and left-padded to 16 binary digits: "F0F0" gives
            // 1111000011110000, so offsets 0-3 are drawn and 4-7 skipped, repeating every 16.
            String binaryMask = Integer.toBinaryString(Integer.parseInt(getMask(),16));
            for (int padding = 16-binaryMask.length(); padding > 0; padding--)
                binaryMask = "0"+binaryMask;
            
            if (nwidth > nheight) { // we don't draw a real rectangle but a quasi-rectangle
                // the mask is uniformly applied on the whole edge of the rectangle
                // the mask has a size of 16 <----> 0xFFFF
                for (int i = 0; i < nheight; i++) {
                    if (binaryMask.charAt( i % 16 ) == '1') {
                        g.drawLine(x1 + thickness, y1 + i, x1 + thickness, y1 + i); // left
                        g.drawLine(x1 + nwidth - thickness, y1 + i, x1 + nwidth - thickness, y1 + i); // right
                        g.drawLine(x1 + i, y1 + thickness, x1 + i, y1 + thickness); // top
                        g.drawLine(x1 + i, y1 + nheight - thickness, x1 + i, y1 + nheight - thickness); // down
                    }
                }
                // Example: nwidth 40 and nheight 10 draw all four edges for offsets 0-9 and only
                // top and bottom for offsets 10-39; every edge indexes the mask by offset from the
                // top-left corner.
                for (int i = nheight; i < nwidth; i++) {
                    if (binaryMask.charAt( i % 16 ) == '1') {
                        g.drawLine(x1 + i, y1 + thickness, x1 + i, y1 + thickness); // top
                        g.drawLine(x1 + i, y1 + nheight - thickness, x1 + i, y1 + nheight - thickness); // down
                    }
                }
            } else {
                for (int i = 0; i < nwidth; i++) {
                    if (binaryMask.charAt( i % 16 ) == '1') {
                        g.drawLine(x1 + thickness, y1 + i, x1 + thickness, y1 + i); // left
                        g.drawLine(x1 + nwidth - thickness, y1 + i, x1 + nwidth - thickness, y1 + i); // right
                        g.drawLine(x1 + i, y1 + thickness, x1 + i, y1 + thickness); // top
                        g.drawLine(x1 + i, y1 + nheight - thickness, x1 + i, y1 + nheight - thickness); // down
                    }
                }
                // In the taller case the remaining offsets belong only to the left and right
                // edges.
                for (int i = nwidth; i < nheight; i++) {
                    if (binaryMask.charAt( i % 16 ) == '1') {
                        g.drawLine(x1 + thickness, y1 + i, x1 + thickness, y1 + i); // left
                        g.drawLine(x1 + nwidth - thickness, y1 + i, x1 + nwidth - thickness, y1 + i); // right
                    }
                }
            }
        }
        // The bounds are a 6x6 square centred on the zoomed first corner, and a copy is returned
        // so that changes by callers do not reach boundRectangle.
        boundRectangle.setBounds(orgX + x * zoom - 3, orgY + y * zoom - 3, 6, 6);
        return new Rectangle(boundRectangle);
    }

    @Override
    public void incrWidth() {
        // Only the second corner moves: with x=10 and x2=5, incrWidth sets x2 to 6 and the width
        // shrinks to 4.
        setOrigin2(x2 + 1, y2);
    }

    @Override
    public void incrHeight() {
        setOrigin2(x2, y2 + 1);
    }

    @Override
    public void decrWidth() {
        setOrigin2(x2 - 1, y2);
    }

    @Override
    public void decrHeight() {
        setOrigin2(x2, y2 - 1);
    }

    @Override
    public ITckComponent cloneMe() {
        return new TckRectangle(this);
    }

    @Override
    public String toString() {
        return "("+x+","+y+"),("+x2+","+y2+")";
    }

    @Override
    public String getExportString(AbstractIO io, String currentDirectory,
            int ticketEncoding) {
        StringBuffer buff = new StringBuffer();

        buff.append("<obj_rect ");
        buff.append("coord_x1=\"" + x + "\" ");
        buff.append("coord_y1=\"" + y + "\" ");
        buff.append("coord_x2=\"" + x2 + "\" ");
        buff.append("coord_y2=\"" + y2 + "\" ");
        // The thickness is exported as mult.
        buff.append("mult=\"" + getThickness() + "\" ");
        buff.append("mask=\"" + getMask() + "\" ");
        buff.append("/>");
        return buff.toString();
    }
    
    @Override
    public String getExportStringForxL(XmlIO xmlIO, String currentDirectory, int ticketDigit) {
        return null;
    }

    @Override
    public Rectangle getBounds() {
        // Uses unzoomed ticket coordinates: corners (30,5) and (10,20) give Rectangle(10,5,20,15).
        int xOrigin = x2 > x ? x : x2;
        int yOrigin = y2 > y ? y : y2;
        return new Rectangle(xOrigin, yOrigin, getSize().width, getSize().height);
    }
}
