// Stand-in for the outside map library com.zalberio (not available): the glyphs of a path label
// that could be placed along the path, each one moved and turned by its own transform.
package com.zalberio.graphics.text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphJustificationInfo;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class PlacedGlyphs extends GlyphVector {

    private final GlyphVector m_glyphs;

    private final AffineTransform[] m_transforms;

    /**
     * @param glyphVector the glyphs of the whole text, moved to the origin
     * @param transforms the transforms of the placed glyphs, from <code>first</code> on
     */
    public PlacedGlyphs(GlyphVector glyphVector, AffineTransform[] transforms, int first, int last) {
        int count = last - first + 1;
        int[] codes = glyphVector.getGlyphCodes(first, count, null);
        m_glyphs = glyphVector.getFont().createGlyphVector(glyphVector.getFontRenderContext(), codes);
        m_transforms = new AffineTransform[count];
        Point2D origin = new Point2D.Double(0, 0);
        for (int k = 0; k < count; k++) {
            m_transforms[k] = transforms[k];
            m_glyphs.setGlyphPosition(k, origin);
            m_glyphs.setGlyphTransform(k, transforms[k]);
        }
    }

    public boolean glyphsIntersect(PlacedGlyphs other) {
        for (int k = 0; k < getNumGlyphs(); k++) {
            if (other.glyphsIntersect(getGlyphVisualBounds(k))) {
                return true;
            }
        }
        return false;
    }

    public boolean glyphsIntersect(Polygon polygon) {
        return glyphsIntersect((Shape) polygon);
    }

    public boolean glyphsIntersect(Rectangle2D rectangle) {
        return glyphsIntersect((Shape) rectangle);
    }

    private boolean glyphsIntersect(Shape shape) {
        for (int k = 0; k < getNumGlyphs(); k++) {
            Area a = new Area(getGlyphVisualBounds(k));
            a.intersect(new Area(shape));
            if (!a.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** @return the line under the placed glyphs, one piece under each glyph */
    public Shape getUnderlineShape(String text, FontMetrics fontMetrics) {
        Area area = new Area();
        int y = Math.max(1, fontMetrics.getDescent() / 2);
        for (int k = 0; k < getNumGlyphs(); k++) {
            float advance = m_glyphs.getGlyphMetrics(k).getAdvance();
            area.add(new Area(m_transforms[k].createTransformedShape(new Rectangle2D.Float(0, y, advance, 1))));
        }
        return area;
    }

    /** @return the boxes, from ascent to descent, of the placed glyphs */
    public Shape getBoundingBoxShape(boolean isDTM, String text, FontMetrics fontMetrics) {
        Area area = new Area();
        for (int k = 0; k < getNumGlyphs(); k++) {
            float advance = m_glyphs.getGlyphMetrics(k).getAdvance();
            Rectangle2D box = new Rectangle2D.Float(0, -fontMetrics.getAscent(), advance,
                fontMetrics.getAscent() + fontMetrics.getDescent());
            area.add(new Area(m_transforms[k].createTransformedShape(box)));
        }
        return area;
    }

    public Font getFont() {
        return m_glyphs.getFont();
    }

    public FontRenderContext getFontRenderContext() {
        return m_glyphs.getFontRenderContext();
    }

    public void performDefaultLayout() {
        m_glyphs.performDefaultLayout();
    }

    public int getNumGlyphs() {
        return m_glyphs.getNumGlyphs();
    }

    public int getGlyphCode(int glyphIndex) {
        return m_glyphs.getGlyphCode(glyphIndex);
    }

    public int[] getGlyphCodes(int beginGlyphIndex, int numEntries, int[] codeReturn) {
        return m_glyphs.getGlyphCodes(beginGlyphIndex, numEntries, codeReturn);
    }

    public Rectangle2D getLogicalBounds() {
        Rectangle2D r = null;
        for (int k = 0; k < getNumGlyphs(); k++) {
            Rectangle2D b = getGlyphLogicalBounds(k).getBounds2D();
            r = (r == null) ? b : r.createUnion(b);
        }
        return r == null ? new Rectangle2D.Float() : r;
    }

    public Rectangle2D getVisualBounds() {
        return m_glyphs.getVisualBounds();
    }

    public Shape getOutline() {
        return m_glyphs.getOutline();
    }

    public Shape getOutline(float x, float y) {
        return m_glyphs.getOutline(x, y);
    }

    public Shape getGlyphOutline(int glyphIndex) {
        return m_glyphs.getGlyphOutline(glyphIndex);
    }

    public Point2D getGlyphPosition(int glyphIndex) {
        return m_glyphs.getGlyphPosition(glyphIndex);
    }

    public void setGlyphPosition(int glyphIndex, Point2D newPos) {
        m_glyphs.setGlyphPosition(glyphIndex, newPos);
    }

    public AffineTransform getGlyphTransform(int glyphIndex) {
        return m_glyphs.getGlyphTransform(glyphIndex);
    }

    public void setGlyphTransform(int glyphIndex, AffineTransform newTX) {
        m_glyphs.setGlyphTransform(glyphIndex, newTX);
    }

    public float[] getGlyphPositions(int beginGlyphIndex, int numEntries, float[] positionReturn) {
        return m_glyphs.getGlyphPositions(beginGlyphIndex, numEntries, positionReturn);
    }

    public Shape getGlyphLogicalBounds(int glyphIndex) {
        return m_glyphs.getGlyphLogicalBounds(glyphIndex);
    }

    public Shape getGlyphVisualBounds(int glyphIndex) {
        return m_glyphs.getGlyphVisualBounds(glyphIndex);
    }

    public Rectangle getGlyphPixelBounds(int index, FontRenderContext renderFRC, float x, float y) {
        return m_glyphs.getGlyphPixelBounds(index, renderFRC, x, y);
    }

    public GlyphMetrics getGlyphMetrics(int glyphIndex) {
        return m_glyphs.getGlyphMetrics(glyphIndex);
    }

    public GlyphJustificationInfo getGlyphJustificationInfo(int glyphIndex) {
        return m_glyphs.getGlyphJustificationInfo(glyphIndex);
    }

    public boolean equals(GlyphVector set) {
        return set instanceof PlacedGlyphs && m_glyphs.equals(((PlacedGlyphs) set).m_glyphs);
    }
}
