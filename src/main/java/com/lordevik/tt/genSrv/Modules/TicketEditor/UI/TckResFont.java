/*
 * Font resource loaded like an image: loadbitmap reads a heading with an indirection table and a
 * width table, then builds one bitmap per glyph index, and getGlyph and getSize map a character
 * code through those tables. A static counter shared by all fonts gives each font a list position
 * the first time it is marked used, and fonts whose file name starts with "system" get position 0.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.FontHeading;
import com.lordevik.tt.genSrv.Modules.TicketEditor.ImageHeading;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TckResFont extends TckResImage {

    /** Comment for <code>positionList</code> : number of FNT font in the list of fonts **/
    static private int positionList = 1;

    /** Comment for <code>system font name</code> */
    private final String ID_DEFAULT_FONT_NAME = "system";

    /** Comment for <code>m_used</code> : true if the font is used by at least one component **/
    private boolean m_used;

    private FontHeading m_heading;

    private TckBitmap[] m_glyphBitmap;

    @Override
    public void init(String sdir, String sfile) throws FileNotFoundException,
            IOException, IllegalAccessException {
        System.out.println("****TckResFont init : sdir = " + sdir);
        super.init(sdir, sfile);
        // setPosList(0) runs after setUsed, so a system font ends at position 0 whatever setUsed
        // did.
        if (sfile.toLowerCase().startsWith(ID_DEFAULT_FONT_NAME)) {
            setUsed(true);
            setPosList(0);
        }
    }

    @Override
    public void init(String sfile) throws FileNotFoundException, IOException,
            IllegalAccessException {

        init(null, sfile);
    }

    @Override
    public BufferedImage getGlyph(int code) {
        return getGlyph(code, 0);
    }

    public BufferedImage getGlyph(int code, int orientation) {

        return getGlyph(code, orientation, false);
    }

    @Override
    public BufferedImage getGlyph(int code, int orientation, boolean invert) {
        BufferedImage img;
        try {
            // Reads m_heading directly, so loadbitmap must run first. The code picks a bitmap
            // through indirectTable and a width from widthTable, both read as unsigned bytes, and
            // any out-of-range index yields null.
            int icode = (0xFF & m_heading.indirectTable[code]);
            img = m_glyphBitmap[icode].getImage(orientation, 0xFF
                    & m_heading.widthTable[code], invert);
        } catch (ArrayIndexOutOfBoundsException exc) {
            img = null;
        }
        return img;
    }

    @Override
    public Dimension getSize(int code) {
        FontHeading heading = getFontHeading();
        try {
            // A width byte 0xFA reads as 250, not -6; a code outside widthTable gives a 0x0
            // Dimension.
            return new Dimension((0xFF & heading.widthTable[code]),
                    heading.nHeight);
        } catch (ArrayIndexOutOfBoundsException exc) {
            return new Dimension();
        }
    }// end of getSize

    @Override
    protected TckBitmap loadbitmap() throws IOException,
            IllegalAccessException {
        FontHeading heading = getFontHeading();

        readHeading(heading);
        // The bitmap count is the highest unsigned indirectTable entry plus one, so a maximum of
        // 95 builds 96 bitmaps in index order.
        int nMax = getMaxIndex(heading.indirectTable);
        nMax++; // index !
        m_glyphBitmap = new TckBitmap[nMax];
        for (int nChar = 0; nChar < nMax; nChar++) {
            m_glyphBitmap[nChar] = computeBitmap(heading);
        }
        return null;

    }

    protected FontHeading readHeading(FontHeading heading) throws IOException {
        // The fields are read in file order: the version bytes, nWidth, nHeight, nSizeChar,
        // nSizeCol, then the indirect and width tables, each filling its preset length.
        read(heading.version, 0, heading.version.length);
        heading.nWidth = readWordInvert(0);
        heading.nHeight = readWordInvert(0);
        heading.nSizeChar = readWordInvert(0);
        heading.nSizeCol = readWordInvert(0);
        read(heading.indirectTable, 0, heading.indirectTable.length);
        read(heading.widthTable, 0, heading.widthTable.length);
        return heading;
    }

    private TckBitmap computeBitmap(FontHeading heading)
            throws IOException {
        // Copies the shared dimensions into an ImageHeading for the inherited overload; version is
        // the same array, not a copy.
        ImageHeading paramHeading = new ImageHeading();

        paramHeading.nHeight = heading.nHeight;
        paramHeading.nSizeChar = heading.nSizeChar;
        paramHeading.nSizeCol = heading.nSizeCol;
        paramHeading.nWidth = heading.nWidth;
        paramHeading.version = heading.version;

        return computeBitmap(paramHeading);
    }

    protected FontHeading getFontHeading() {
        if (m_heading == null) {
            m_heading = new FontHeading();
        }
        return m_heading;
    }

    private int getMaxIndex(byte[] tab) {
        int max = 0;
        for (int n = 0; n < tab.length; n++) {
            // Masking makes bytes 128-255 count as large values rather than negative ones, and an
            // empty array gives 0.
            int val = 0xFF & tab[n];
            if (val > max) {
                max = val;
            }
        }
        return max;
    }

    @Override
    public void setUsed(boolean _used) {
        // Calls for system fonts are ignored. Any other font takes the next counter value on its
        // first call: with the counter at 1, font A gets 1 and font B gets 2.
        if (getFileName().toLowerCase().startsWith(ID_DEFAULT_FONT_NAME))
            return;
        if (!isUsed())
            setPosList(positionList++);
        m_used = _used;
    }
    
    @Override
    public boolean isUsed() {
        return m_used;
    }

    @Override
    public void RAZPositionList() {
        // Resets the shared counter so that the next font marked used gets position 1 again.
        positionList = 1;
    }
}// end of class TckResFont
