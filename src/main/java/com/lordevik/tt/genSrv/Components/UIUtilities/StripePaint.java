/*
 * Builds one period-by-period tile in the constructor, filled with the background and crossed by
 * one diagonal line, and hands all painting to a TexturePaint that repeats the tile. Changing the
 * colours or sizes needs a new instance.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * Paint of diagonal stripes: lines of the stripe colour, of the given width, repeated every
 * <code>period</code> pixels over the background colour.
 */
public class StripePaint implements Paint {

	private final TexturePaint m_texture;

	public StripePaint(Color background, Color stripe, int period, int width) {
		BufferedImage img = new BufferedImage(period, period, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, period, period);
		g.setColor(stripe);
		g.setStroke(new BasicStroke(width));
		// The line joins the bottom-left and top-right corners, so it meets the line of the next
		// tile and the stripes run unbroken; e.g. period 8 draws from (0,8) to (8,0). Stroke parts
		// falling outside the tile are cut off.
		g.drawLine(0, period, period, 0);
		g.dispose();
		m_texture = new TexturePaint(img, new Rectangle(0, 0, period, period));
	}

	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		return m_texture.createContext(cm, deviceBounds, userBounds, xform, hints);
	}

	public int getTransparency() {
		// Reported from the tile, which is an ARGB image.
		return m_texture.getTransparency();
	}
}
