package com.zalberio.graphics.text;

import com.zalberio.graphics.ReversibleShape;
import com.zalberio.mapj.LabelProperties;
import com.zalberio.util.DoublePoint;
import com.zalberio.util.PathMeasure;
import com.zalberio.util.GeometryUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Fits the glyphs of a text string one by one along a path shape. A label is empty when fewer than
 * about two thirds of its glyphs could be placed or when the result would read upside down.
 */
public class PathLabel
{
   
    // position each glyph is moved to before its visual bounds are measured
    private static final Point2D ORIGIN = new Point2D.Double(0.0, 0.0);

    private String text = null;      // the exact text string

    private PlacedGlyphs glyphLayout = null; // represents the GlyphVector + transforms

    // list of transforms for each placed glyph
    private ArrayList glyphTransforms = new ArrayList(41);

    // list of angles for each glyph
    private ArrayList glyphAngles = new ArrayList(41);

    private FontMetrics fontMetrics = null; // used for vertical offsets, underline and bounding box shapes
    private Shape shape = null;             // the shape of the path we're fitting glyphs to
    private PathMeasure pathMeasure = null;        // utility for measuring the shape

    private boolean upsideDown = false; // whether text will be upside down if displayed

    private double verticalOffset = 0;

    // The indices of the first and last glyph successfully fit to the path
    private int firstGlyph = -1;
    private int lastGlyph = -1;

    public PathLabel(String text, Shape shape, Font font, FontRenderContext frc, FontMetrics fontMetrics,
             DoublePoint position, Integer horizStyle, Integer vertStyle)
    {
        GlyphVector glyphVector = font.createGlyphVector(frc, text);
        this.text = text;
        this.shape = shape;
        // fontMetrics is used for offsets and when getting the metric information
        this.fontMetrics = fontMetrics;

        // path measurement used to place each glyph along the shape-path
        PathIterator pi = shape.getPathIterator(new AffineTransform());

        pathMeasure = createPathMeasure(pi, glyphVector, position, horizStyle);
        verticalOffset = computeVerticalOffset(glyphVector, fontMetrics, position, vertStyle);

        glyphLayout = layoutGlyphs(glyphVector);

        // if the text for a shape-path is upside down at this point and the shape can
        // be traversed in reverse, lay the glyphs out again along the reversed path
        if (upsideDown && realignForPath(glyphVector = font.createGlyphVector(frc, text), position, horizStyle, vertStyle)) {
            // The first layout moved glyph positions to the origin, so the fresh glyph vector made
            // in the test above is used to realign and for the second pass.
            glyphLayout = layoutGlyphs(glyphVector);
        }
    }

    public Rectangle2D getBounds() {
       return glyphLayout.getLogicalBounds();
    }

    public boolean glyphsIntersect(PathLabel pathLabel) {
       return glyphLayout.glyphsIntersect(pathLabel.getGlyphLayout());
    }

    public boolean glyphsIntersect(Polygon polygon) {
       return glyphLayout.glyphsIntersect(polygon);
    }

    public boolean glyphsIntersect(Rectangle2D rectangle) {
       return glyphLayout.glyphsIntersect(rectangle);
    }

    /**
     * Draws this path label on a Graphics2D at the specified X and Y offsets.
     *
    */
   public void draw(Graphics2D g2d, float dx, float dy ) {
      g2d.drawGlyphVector(glyphLayout, dx, dy);

   }

   public void drawShape(Graphics2D g2d) {
      GeneralPath gp = getPath();
      g2d.fill(gp);
   }
   public Shape getUnderlineShape() {
       return glyphLayout.getUnderlineShape(text, fontMetrics);
   }

	public Shape getBoundingBoxShape(boolean isDTM) {

		return glyphLayout.getBoundingBoxShape(isDTM, text, fontMetrics);
	}


   public GeneralPath getPath() {
      return (GeneralPath)glyphLayout.getOutline();
   }

    // lay out each glyph along the shape-path
   protected PlacedGlyphs layoutGlyphs(GlyphVector glyphVector) {
       // Example: a 100 pixel wide string on an 80 pixel path gives a ratio of 0.8, so it is still
       // laid out, with each of 10 glyphs pulled 2 pixels closer.
       double width = glyphVector.getLogicalBounds().getWidth();
       double pathLength = pathMeasure.lengthOfPath();

       // can't do anything if either the shape path or the font bounds aren't set or are 0
       if (pathLength == 0 || width == 0) {
           // Returns null, so callers of the drawing and bounds methods must not run on a label
           // built from a zero length path or an empty string.
           return null;
       }

       // if the ratio of path length to glyph vector bounds is very small, don't bother
       // adjusting
       if (pathLength / width < .6) {
           return null;
       }

       int num = glyphVector.getNumGlyphs();
       double advanceIncrement = 0;
       // Spreads the shortfall evenly over all glyphs; this is zero whenever the path is at least
       // as long as the text.
       if (pathLength < width) advanceIncrement =  (width - pathLength)/num;

       double dx = 0; // the translation offset as each glyph is drawn
       Point2D pt = glyphVector.getGlyphPosition(0);
       double dy = pt.getY(); // the translation for the non-zero baseline in a GV

       AffineTransform transform;


       // advance, in pixels, from this glyph to the next
       double advance;
       // the difference in the Y origin of this glyph and the next glyph
       double diff_y = 0.0;
       Rectangle2D temp;       // rectangle for holding the glyph outline bounds
       double x; // x center of the current glyph

       // polygons
       Polygon newPolygon = null;
       Polygon oldPolygon = null;

       // index of the glyph at which fitting glyphs to the path stopped
       int breakIndex = -1;


       for (int i = 0; i < num; i++) {
           Point2D glyphPosition = glyphVector.getGlyphPosition(i);

           advance = 0;

           // advance tracking across the baseline
           if (i < num - 1) {
               Point2D nextGlyphPosition = glyphVector.getGlyphPosition(i+1);
               advance = nextGlyphPosition.getX() - glyphPosition.getX() - advanceIncrement;

               // if the difference in the Y axis difference is non-zero, we'll change
               // the vertical offset at each iteration
               diff_y = nextGlyphPosition.getY() - glyphPosition.getY();
           } else { // last glyph...
               GlyphMetrics gm = glyphVector.getGlyphMetrics(i);
               advance = gm.getAdvance() - advanceIncrement;
           }

           // get outline bounds from the glyph
           temp = glyphVector.getGlyphOutline(i).getBounds2D();

           // set the position of the glyph to the origin
           glyphVector.setGlyphPosition(i, ORIGIN);

           Rectangle2D glyphRect = glyphVector.getGlyphVisualBounds(i).getBounds2D();

           // center position of the glyph along the path
           x = dx + temp.getWidth()/2.0;
           transform = new AffineTransform();

           // generate the visual bounds of this glyph in a polygon placed on the
           // shape-path.  newPolygon is null when the offset lies beyond the path.
           // While it overlaps the previous glyph's polygon, the glyph is moved further
           // along the path.
            boolean intersects = true;
            // Each retry moves the glyph a quarter of its advance, or an eighth when the text was
            // compressed, and the move is also added to the advance so later glyphs keep their
            // spacing.
            while (intersects) {
               newPolygon = glyphPolygonAt(glyphRect, x, temp.getWidth(), dy, transform);

               // A glyph with zero visual width, such as a space, stops the fitting at this index.
               if (newPolygon != null && glyphRect.getWidth() == 0) {
                   breakIndex = i;
                   break;
               }

               // only check for an intersection if both polygons exist
               intersects = newPolygon != null && oldPolygon != null && GeometryUtils.intersects(newPolygon, oldPolygon);
                // if no intersection seen between the glyph and the previous polygon,
               // stop trying to move the glyph.
               if (intersects) {
                   double move = 0;
                   if (advanceIncrement != 0 ) move = advance/8.0;
                   else move = advance/4.0;

                   x += move;
                   advance += move;
               }
           }

           // Glyphs that fall past the path end get no transform or angle, so both lists hold
           // entries only for firstGlyph through lastGlyph.
           if (newPolygon != null) {
               if (firstGlyph == -1) {
                   firstGlyph = i;
               }

               lastGlyph = i;
               glyphTransforms.add(transform);

               // attempt to generate the glyph angle
               double angle = pathMeasure.angleAtLengthFromOffset(x);
               glyphAngles.add(Double.valueOf(angle));
               oldPolygon = newPolygon;
           }

           dx += advance;
           dy += diff_y;
       }

       // at this point firstGlyph and lastGlyph define the glyphs that were
       // successfully placed.


       // fraction of the glyphs that were placed
       double goodGlyphRatio = 0;
       if (firstGlyph != -1)
           goodGlyphRatio = ((double)(lastGlyph+1) - firstGlyph)/(double)num;

       // if fitting stopped at a glyph before everything was placed, cut the placed
       // glyphs off there and average the two ratios
       if (goodGlyphRatio != 1 && breakIndex != -1) {
           // The glyph at breakIndex and everything after it are dropped from the placed range.
           lastGlyph = breakIndex - 1;
           goodGlyphRatio = .5 * (goodGlyphRatio + ((double)(lastGlyph+1) - firstGlyph)/(double)num);
       }
       PlacedGlyphs gl = null;
       // Below about two thirds placed, the label is treated as not fitting at all.
       if (goodGlyphRatio < .67) {
           firstGlyph = -1;
       } else {
           // This flag is read by the constructor to decide on a second layout along the reversed
           // path.
           upsideDown = isUpsideDown();
           if (!upsideDown){
           	AffineTransform[] array = new AffineTransform[0];
			array = (AffineTransform[])glyphTransforms.toArray(array);
	           gl = new PlacedGlyphs(glyphVector, array, firstGlyph, lastGlyph);
	       }else	// do not display upside down text
	       	firstGlyph = -1;
       }
       return gl;
   }

   public boolean isEmpty() {
       return firstGlyph == -1;
   }

   protected PlacedGlyphs getGlyphLayout() {
       return glyphLayout;
   }

	/**
	 * Only a ReversibleShape can be walked backwards; left or default alignment swaps with right
	 * so the text stays at the same end of the original path. The lists and indices are reset
	 * because layoutGlyphs appends to them.
	 */
	private boolean realignForPath( GlyphVector glyphVector, DoublePoint position, Integer horizStyle, Integer vertStyle ) {
		boolean bR = false;
		if (shape instanceof ReversibleShape) {
			PathIterator pi = ((ReversibleShape)shape).getPathIterator(new AffineTransform(), true);
			if (LabelProperties.HORIZ_ALIGN_LEFT == horizStyle || LabelProperties.HORIZ_ALIGN_DEFAULT == horizStyle)
			   horizStyle = LabelProperties.HORIZ_ALIGN_RIGHT;
			else if (LabelProperties.HORIZ_ALIGN_RIGHT == horizStyle)
			   horizStyle = LabelProperties.HORIZ_ALIGN_LEFT;

			pathMeasure = createPathMeasure(pi, glyphVector, position, horizStyle);
			verticalOffset = computeVerticalOffset(glyphVector, fontMetrics, position, vertStyle);
			glyphTransforms.clear();
			glyphAngles.clear();
			firstGlyph = -1;
			lastGlyph = -1;
			bR = true;
	    }
		return bR;
	}

    private boolean isUpsideDown() {
        int count = 0;
        // glyphAngles is indexed from zero, hence the subtraction of firstGlyph.
        for (int n = firstGlyph; n <= lastGlyph; n++) {
            Double glyphAngle = (Double)glyphAngles.get(n - firstGlyph);

            double angle = glyphAngle.doubleValue();

            // glyph angles beyond which the text is upside down
            final double glyphFlipAngle = 1.4835298641951802;
            final double negativeGlyphFlipAngle = -1.6580627893946132;

            // Angles are in radians; a glyph counts as upside down when its angle is outside the
            // range between the two limits, towards plus or minus pi.
            boolean upsideDown = (angle > glyphFlipAngle && angle <= Math.PI) ||
                (angle >= -Math.PI && angle <= negativeGlyphFlipAngle);

            if (upsideDown) count++;
        }
        int n = lastGlyph - firstGlyph + 1;
        double isUpsideDownRatio = (double)count / n;
        // More than 66 percent of the placed glyphs must be flipped for the whole label to count
        // as upside down.
        return isUpsideDownRatio > .66;
    }

    private PathMeasure createPathMeasure(PathIterator pi, GlyphVector glyphVector, DoublePoint position, Integer horizStyle) {
        PathMeasure pathMeasure = new PathMeasure(pi);
        double offset = position.x;
        // Offsets are clamped at zero so the text never starts before the path begins.
        if (LabelProperties.HORIZ_ALIGN_LEFT == horizStyle || LabelProperties.HORIZ_ALIGN_DEFAULT == horizStyle) {
            offset = Math.max(offset, 0);
        } else if (LabelProperties.HORIZ_ALIGN_RIGHT == horizStyle) {
            double pathLength = pathMeasure.lengthOfPath();
            double width = glyphVector.getLogicalBounds().getWidth();
            // Example: path 200, text 50, position.x 0 gives a start offset of 150, so the text
            // ends at the path end.
            offset = Math.max(offset + pathLength - width, 0);
        }else if (LabelProperties.HORIZ_ALIGN_CENTER == horizStyle) {
               double pathLength = pathMeasure.lengthOfPath();
            double width = glyphVector.getLogicalBounds().getWidth();
            offset = Math.max(offset + (pathLength - width)/2, 0);
        }
        pathMeasure.setStartOffset(offset);
        return pathMeasure;
    }

    private double computeVerticalOffset(GlyphVector glyphVector, FontMetrics fontMetrics, DoublePoint position, Integer vertStyle) {
        double offset = position.y;
        if (vertStyle == LabelProperties.VERT_ALIGN_TOP) {
            offset += fontMetrics.getAscent() - fontMetrics.getDescent();
        } else if (vertStyle == LabelProperties.VERT_ALIGN_BOTTOM) {
            double height = glyphVector.getVisualBounds().getHeight();
            offset += -fontMetrics.getDescent() + fontMetrics.getAscent() - height;
        } else if (vertStyle == LabelProperties.VERT_ALIGN_CENTER) {
            double height = glyphVector.getVisualBounds().getHeight();
            offset += (height - fontMetrics.getDescent())/2;
        }
        return offset;
    }


    /**
     * Returns null when x lies beyond the path; otherwise it fills in the caller's transform so
     * the same placement is kept for drawing.
     */
    Polygon glyphPolygonAt(Rectangle2D glyphRect, double x, double glyphWidth, double dy, AffineTransform transform) {
        Point2D pt = pathMeasure.pointFromOffset(x);
        Polygon p = null;
        if (pt != null) {
            double angle = pathMeasure.angleAtLengthFromOffset(x);

            // center glyph on x, y offset
            transform.setToIdentity();
            transform.translate(pt.getX(), pt.getY());
            transform.rotate(angle);
            // Shifting by half the glyph width makes x the glyph's center rather than its left
            // edge.
            transform.translate(glyphWidth/-2, dy + verticalOffset);
            p = GeometryUtils.transformRect(glyphRect,
                                                                       transform);
        }
        return p;
    }

}
