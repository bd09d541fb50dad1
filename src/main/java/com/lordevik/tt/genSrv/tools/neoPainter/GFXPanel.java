package com.lordevik.tt.genSrv.tools.neoPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.DataBuffer;
import java.awt.image.LookupOp;
import java.awt.image.Raster;
import java.awt.image.ShortLookupTable;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Panel showing an image at a zoom factor; all edits go to the unscaled original and the displayed
 * copy is rebuilt from it after each edit.
 */
public class GFXPanel extends JPanel {

	private static final long serialVersionUID = -6121042677234683371L;

	private BufferedImage m_originalImage;
	
	/**
	 * Scaled copy of m_originalImage; it is the same object until the first recompute, and it sets
	 * the preferred size.
	 */
	private BufferedImage m_displayedImage;

	private double m_scaleFactor;

	/** Contains a selection either by pixel (by mouse selection) or by text row. */
	private Rectangle m_boundingRectangle;
	
	public GFXPanel () {
		this (160, 40, true);
	}
	
	/**
	 * New images start all white; p_bitmap picks a 1-bit binary image instead of RGB.
	 */
	public GFXPanel (final int p_width, final int p_height, final boolean p_bitmap) {
		m_scaleFactor = 1.0;
		int type =
			p_bitmap ?
				BufferedImage.TYPE_BYTE_BINARY :
				BufferedImage.TYPE_INT_RGB;
		m_originalImage = new BufferedImage (p_width, p_height, type);
		m_displayedImage = m_originalImage;
		setName ("unnamed");
		Graphics2D graphicsContext = (Graphics2D) m_originalImage.getGraphics ();
		graphicsContext.setPaint (Color.WHITE);
		graphicsContext.fillRect (0, 0, p_width, p_height);
	}

	public int getImageWidth () {
		return m_originalImage.getWidth ();
	}
	
	public int getImageHeight () {
		return m_originalImage.getHeight ();
	}
	
	public int getImageColorDepth () {
		return m_originalImage.getColorModel ().getPixelSize ();
	}
	
	public Rectangle getBoundingRectangle () {
		return m_boundingRectangle;
	}
	
	public boolean isBitmapImage () {
		return isBitmapImage (m_originalImage);
	}
	
	public double getScaleFactor () {
		return m_scaleFactor;
	}

	/**
	 * Nearest neighbour keeps hard pixel edges when zooming. A 160x40 image at factor 2.0 becomes
	 * 320x80.
	 */
	private void recomputeDisplayImage () {
		m_displayedImage =
			new AffineTransformOp (
				AffineTransform.getScaleInstance (m_scaleFactor, m_scaleFactor),
				AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter (m_originalImage, null);
		revalidate ();
		repaint ();
	}
	
	/**
	 * Sets the scale factor of the displayed image.
	 * @param p_newScaleFactor the scalefactor to apply to the original image.
	 */
	public void scale (final double p_newScaleFactor) {
		m_scaleFactor = p_newScaleFactor;
		recomputeDisplayImage ();
	}
	
	private boolean isBitmapImage (final BufferedImage p_image) {
		boolean bitmapImage = 
			p_image.getType () == BufferedImage.TYPE_BYTE_BINARY &&
			p_image.getColorModel ().getPixelSize () == 1;
		return bitmapImage;
	}
	
	/**
	 * Performs an image "negate" operation, so that zero (black) pixels become 255
	 * (white), and vice versa.
	 */
	public void negate () {
		// A 1-bit raster packs several pixels per data element, so flipping every bit of each
		// element inverts them all at once.
		boolean bitmapImage = isBitmapImage (m_originalImage);
		if (bitmapImage) {
			Raster imageRaster = m_originalImage.getRaster ();
			DataBuffer dataBuffer = imageRaster.getDataBuffer ();
			for (int i = 0; i < dataBuffer.getSize (); i++) {
				dataBuffer.setElem (i, ~ dataBuffer.getElem (i));
			}
			recomputeDisplayImage ();
		} else {
			// Lookup table that maps each 8-bit sample v to 255 - v, for example 0 to 255 and 200
			// to 55.
			short[] invert = new short[256];
			for (int i = 0; i < 256; i++) {
				invert[i] = (short) (255 - i);
			}
			BufferedImageOp invertOp =
				new LookupOp (new ShortLookupTable (0, invert), null);
			m_originalImage = invertOp.filter (m_originalImage, null);
			recomputeDisplayImage ();
		}
	}
	
	/**
	 * Converts the image into a BufferedImage of type 'TYPE_BYTE_BINARY'
	 * also known as bitmap image. This operation will apply the
	 * Floyd-Steinberg algorithm to spread out the quantization error and
	 * thus improve the image quality.
	 */
	public void convertToBitmapWithDiffusion () {
		int width = m_originalImage.getWidth ();
		int height = m_originalImage.getHeight ();
		
		// Gray-scaled copy with one extra column and row, so the error can be
		// diffused beyond the last pixel:
		BufferedImage tmpImage =
			new BufferedImage (width + 1, height + 1, BufferedImage.TYPE_BYTE_GRAY);
		// Drawing into a gray image converts the colours to gray levels. The extra column and row
		// stay black (0) and only ever receive error.
		Graphics2D g2 = tmpImage.createGraphics ();
		g2.drawImage (m_originalImage, null, 0, 0);
		m_originalImage = tmpImage;

		tmpImage =
			new BufferedImage (width, height, BufferedImage.TYPE_BYTE_BINARY);		
		WritableRaster inputRaster = m_originalImage.getRaster ();
		WritableRaster outputRaster = tmpImage.getRaster ();
		// Even rows run left to right and odd rows right to left (serpentine order), which spreads
		// the error more evenly across the image.
		for (int y = 0; y < height; y ++) {
			if ((y & 1) == 0) {
				floydLeftToRight (width, inputRaster, outputRaster, y);
			} else {
				floydRightToLeft (width, inputRaster, outputRaster, y);
			}
		}
		m_originalImage = tmpImage;
		recomputeDisplayImage ();
	}
	
	/**
	 * Rotates the image 90° counter-clockwise.
	 */
	public void rotateCounterClockwise () {
		// Rotating by -90° moves the image into negative y; shifting down by the old width brings
		// it back into view. For example, 160x40 becomes 40x160.
		AffineTransform tx = AffineTransform.getTranslateInstance (0, m_originalImage.getWidth ());
		tx.rotate (-Math.PI/2);
		m_originalImage =
			new AffineTransformOp (tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter (m_originalImage, null);
		recomputeDisplayImage ();
	}

	/**
	 * Writes text into a bounding rectangle by a given paintColor.
	 * @param p_paintColor the rendering color.
	 * @param p_bounds the bounds of the rectangle the text is drawn into.
	 * @param p_text the text to render.
	 */
	public void drawText (
			final Color p_paintColor,
			final Rectangle p_bounds,
			List<GFXString> p_text) {
		Graphics2D g2D = (Graphics2D) m_originalImage.getGraphics ();

		// save clip, set new clip region
		Shape clip = g2D.getClip ();
		// Drawing is clipped to the current selection, not to p_bounds; a null selection leaves
		// the whole image drawable.
		g2D.setClip (m_boundingRectangle);

		// The background colour is the RGB complement of the paint colour; highlighted rows swap
		// the two.
		Color inverseColor =
			new Color (255 - p_paintColor.getRed (), 255 - p_paintColor.getGreen (), 255 - p_paintColor.getBlue ());
		Font font = new Font ("MONOSPACED", Font.PLAIN, 13);
		FontRenderContext frc = g2D.getFontRenderContext ();

		// p is advanced downwards by one ascent per row, which also moves the location held by
		// this call's copy of p_bounds.
		Point p = p_bounds.getLocation ();

		for (Iterator<GFXString> iter = p_text.iterator (); iter.hasNext ();) {
			GFXString element = iter.next ();
			String s = element.getText ();
			// Empty or null text is replaced by a space, so the row still has a height and its
			// background is still filled.
			if (s == null || s.length () == 0) {
				s = " ";
			}
			boolean videoInverse = element.isHighlight ();
			TextLayout layout = new TextLayout (s, font, frc);

			p.y += layout.getAscent ();
			
			Shape selection = layout.getLogicalHighlightShape (0, s.length ());
			Rectangle2D inversionBox = selection.getBounds2D ();
			
			// Widen the box to the full image width, so the whole row is
			// filled and not only the area covered by the string:
			inversionBox.setRect (
				0,
				inversionBox.getY () + p.y,
				m_originalImage.getWidth (),
				inversionBox.getHeight () - layout.getDescent ());

			// Keeps the row fill inside p_bounds.
			inversionBox = inversionBox.createIntersection (p_bounds);

			if (videoInverse) {
				g2D.setPaint (p_paintColor);
				g2D.fill (inversionBox);
				g2D.setPaint (inverseColor);
			} else {
				g2D.setPaint (inverseColor);
				g2D.fill (inversionBox);
				g2D.setPaint (p_paintColor);
			}
			layout.draw (g2D, p.x, p.y - layout.getDescent ());
		}
		
		// reset clip
		g2D.setClip (clip);

		recomputeDisplayImage ();
	}

	public void zoomIn () {
		// Each zoom step doubles or halves the factor, for example 1.0, 2.0, 4.0 or 0.5.
		m_scaleFactor = m_scaleFactor * 2.0;
		recomputeDisplayImage ();
	}
	
	public void zoomOut () {
		m_scaleFactor = m_scaleFactor / 2.0;
		recomputeDisplayImage ();
	}

	public void paintPoint (final Color p_color, final int p_x, final int p_y) {
		Graphics2D g2D = (Graphics2D) m_originalImage.getGraphics ();
		g2D.setPaint (p_color);
		// A 0x0 drawRect sets exactly one pixel at (p_x, p_y).
		g2D.drawRect (p_x, p_y, 0, 0);
		recomputeDisplayImage ();
	}
	
	/**
	 * Weights are 7/16 to the right, 3/16 down-left, 5/16 down and 1/16 down-right. Writes at x+1
	 * and y+1 depend on the padding column and row. Values are cast to int, so fractions are
	 * dropped. For example, a sample of 200 is set to white with an error of -55, and 200 + (-55 *
	 * 7/16) gives 175 for the right neighbour.
	 */
	private void floydLeftToRight (final int width, WritableRaster inputRaster, WritableRaster outputRaster, final int y) {
		for (int x = 0; x < width; x ++) {
			final int thresHold = 128;
			int value = inputRaster.getSample (x, y, 0);
			int quantizationError;
			// Samples below 128 become black and keep their value as a positive error; others
			// become white with the error value - 255.
			if (value < thresHold) {
				outputRaster.setSample (x, y, 0, 0);
				quantizationError = value;
			} else {
				outputRaster.setSample (x, y, 0, 1);
				quantizationError = value - 255;
			}
			
			/** Diffuses the quantization error to all 4 neighbours. */ 
			value = inputRaster.getSample (x + 1, y, 0);
			inputRaster.setSample (x + 1, y, 0, clampSample (value + (quantizationError * (7.0f/16.0f))));
			if (x > 0) {
				value = inputRaster.getSample (x - 1, y + 1, 0);
				inputRaster.setSample (x - 1, y + 1, 0, clampSample (value + (quantizationError * (3.0f/16.0f))));
			}
			
			value = inputRaster.getSample (x, y + 1, 0);
			inputRaster.setSample (x, y + 1, 0, clampSample (value + (quantizationError * (5.0f/16.0f))));
			
			value = inputRaster.getSample (x + 1, y + 1, 0);
			inputRaster.setSample (x + 1, y + 1, 0, clampSample (value + (quantizationError * (1.0f/16.0f))));
		}
	}
	
	/**
	 * Mirror of the left-to-right pass. Here 7/16 goes to x-1, and the diagonal weights also swap
	 * sides.
	 */
	private void floydRightToLeft (final int width, WritableRaster inputRaster, WritableRaster outputRaster, final int y) {
		for (int x = width - 1; x >= 0; x --) {
			final int thresHold = 128;
			int value = inputRaster.getSample (x, y, 0);
			int quantizationError;
			if (value < thresHold) {
				outputRaster.setSample (x, y, 0, 0);
				quantizationError = value;
			} else {
				outputRaster.setSample (x, y, 0, 1);
				quantizationError = value - 255;
			}

			if (x > 0) {
				value = inputRaster.getSample (x - 1, y, 0);
				inputRaster.setSample (x - 1, y, 0, clampSample (value + (quantizationError * (7.0f/16.0f))));
				
				value = inputRaster.getSample (x - 1, y + 1, 0);
				inputRaster.setSample (x - 1, y + 1, 0, clampSample (value + (quantizationError * (1.0f/16.0f))));
			}
			
			// This guard keeps the 3/16 share from going into the padding column on the right.
			if (x < width - 1) {
				value = inputRaster.getSample (x + 1, y + 1, 0);
				inputRaster.setSample (x + 1, y + 1, 0, clampSample (value + (quantizationError * (3.0f/16.0f))));
			}
			
			value = inputRaster.getSample (x, y + 1, 0);
			inputRaster.setSample (x, y + 1, 0, clampSample (value + (quantizationError * (5.0f/16.0f))));
		}
	}

	private static int clampSample (final float p_value) {
		return (int) Math.max (0.0f, Math.min (255.0f, p_value));
	}
	
	/**
	 * Load an image into this panel.
	 * 
	 * @param p_imageInputStream the stream the image is read from.
	 */
	public void loadImage (final InputStream p_imageInputStream) throws IOException {
		// ImageIO.read returns null when no reader handles the data; that case is reported as
		// an IOException.
		BufferedImage image = ImageIO.read (p_imageInputStream);
		if (image == null) {
			throw new IOException ("No image reader for the given data");
		}
		m_originalImage = image;
		m_displayedImage = m_originalImage;
		updateOriginalImage ();
	}

	public void loadImage (final File p_imageFile) throws IOException {
		BufferedImage image = ImageIO.read (p_imageFile);
		if (image == null) {
			throw new IOException ("No image reader for the given data");
		}
		m_originalImage = image;
		m_displayedImage = m_originalImage;
		updateOriginalImage ();
	}
	
	public void loadImage (final BufferedImage p_bufImage) {
		m_originalImage = p_bufImage;
		m_displayedImage = p_bufImage;
		updateOriginalImage ();
	}

	/**
	 * Images that are not 1-bit are redrawn into a TYPE_INT_RGB copy, so later edits and the
	 * lookup negate work on one known layout. The displayed image keeps the loaded object, and the
	 * scale factor is not reapplied.
	 */
	private void updateOriginalImage () {
		boolean bitmapImage = 
			m_originalImage.getType () == BufferedImage.TYPE_BYTE_BINARY &&
			m_originalImage.getColorModel ().getPixelSize () == 1;
		if (! bitmapImage) {
			m_originalImage =
				new BufferedImage (m_displayedImage.getWidth (), m_displayedImage.getHeight (), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = m_originalImage.createGraphics ();
			g2.drawImage (m_displayedImage, null, 0, 0);
		}
		revalidate ();
		repaint ();
	}
	
	/**
	 * Saves the image in a given format.
	 * @param p_selectedFile the file under which the image is to be stored;
	 * 	its extension is replaced by the format name.
	 * @param p_formatName the format to store in the image.
	 */
	public void saveImage (final File p_selectedFile, final String p_formatName) throws IOException {
		String filename = p_selectedFile.getName ();
		// Drops the last extension, so "a.b.png" saved as "bmp" becomes "a.b.bmp".
		if (filename.indexOf ('.') >= 0) {
			filename = filename.substring (0, filename.lastIndexOf ('.'));
		}
		File outputFile = new File (p_selectedFile.getParent (), filename + "." + p_formatName);
		ImageIO.write (m_originalImage, p_formatName, outputFile);
	}
	
	@Override
	public Dimension getMinimumSize () {
		return getPreferredSize ();
	}

	@Override
	public Dimension getPreferredSize () {
		// The size follows the zoomed image, so a scroll pane can grow with zoom-in.
		if (m_displayedImage != null) {
			return new Dimension (m_displayedImage.getWidth (), m_displayedImage.getHeight ());
		}
		return super.getPreferredSize ();
	}

	@Override
	public void paintComponent (final Graphics g) {
		super.paintComponent (g);

		Graphics2D g2D = (Graphics2D) g;
		if (m_displayedImage != null) {
			g2D.drawImage (m_displayedImage, 0, 0, null);
		}
		if (m_boundingRectangle != null) {
			g2D.setStroke (
				new BasicStroke (
					1,
					BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1, new float[] { 6, 3 }, 0));
			
			// XOR mode keeps the dashed outline visible on both light and dark pixels.
			g2D.setXORMode (Color.GREEN.darker ());
			// The selection is in original-image pixels, so it is scaled to screen coordinates
			// here.
			g2D.drawRect (
				(int) (m_boundingRectangle.x * m_scaleFactor),
				(int) (m_boundingRectangle.y * m_scaleFactor),
				(int) (m_boundingRectangle.width * m_scaleFactor),
				(int) (m_boundingRectangle.height * m_scaleFactor));
		}
	}

	/**
	 * The rectangle is adjusted in place, so the caller's object can be changed. Negative sizes
	 * from a backwards drag are normalised. For example, x=50 with width=-20 becomes x=30 with
	 * width=20. The result is then clipped to the image.
	 */
	public void setBoundingRectangle (final Rectangle p_rectangle) {
		this.m_boundingRectangle = p_rectangle;
		if (p_rectangle == null) {
			return;
		}

		if (m_boundingRectangle.width < 0) {
			// Then we have selected the mouse backwards, so adjust the selection:
			m_boundingRectangle.x = (int) (m_boundingRectangle.x + m_boundingRectangle.getWidth ());
			m_boundingRectangle.width = m_boundingRectangle.width * -1;
		}
		if (m_boundingRectangle.height < 0) {
			// Then we have selected the mouse backwards, so adjust the selection:
			m_boundingRectangle.y = (int) (m_boundingRectangle.y + m_boundingRectangle.getHeight ());
			m_boundingRectangle.height = m_boundingRectangle.height * -1;
		}
		Rectangle imageRectangle = new Rectangle (
				0, 0,
				m_originalImage.getWidth (),
				m_originalImage.getHeight ());

		m_boundingRectangle = imageRectangle.intersection (m_boundingRectangle);

		repaint ();
	}
}
