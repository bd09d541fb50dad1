/*
 * Represents an editor element made of TckObjStep parts, whose drawn width comes from the parts'
 * summed step counts rather than from glyphs. The font resource, read through orientation-aware
 * getSize and getGlyph, supplies the glyph height. The scale factors muH and muV, the spacing
 * inter and the zoom all feed draw, which stores the result in the inherited boundRectangle;
 * getBounds later turns that rectangle into one positioned by orientation. A shading pattern is
 * loaded lazily from the editor's description file and cached until the pattern number changes.
 * Export strings are built by concatenating each part's own export output.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

public class TckStep extends AbstractTckComponent
{

	public static final int KEY_COMP = 0;

	public static final int STRING_COMP = 1;

	/**
	 * The parts that make up this step, in display and export order; getVectorOfCompForVarRef
	 * returns this live list.
	 */
	private Vector<TckObjStep> m_vectorOfComp = new Vector<TckObjStep>();

	private ITckResource m_tckFont;
	private int m_orientFont;

	/**
	 * Horizontal and vertical scale factors applied to glyph size in draw; the decrement methods
	 * keep each at 1 or more.
	 */
	public int muH;
	public int muV;
	/**
	 * Pixel gap added after a glyph when advancing the drawing position.
	 */
	public int inter = 1;

	private boolean m_bInverse;
	private boolean m_bRightJustified;

	private int shadingType;
	public int shadingPattern;
	public int shadingPatternWidth, shadingPatternHeight;
	public BufferedImage m_patternImage;
	/**
	 * When true, setPatternImage reloads the pattern image on its next call.
	 */
	public boolean m_bPatternHasChanged = false;

	public TckStep(TckStep source)
	{
		super(source);

		this.m_tckFont = source.getResFont();

		// The list is copied, but the TckObjStep parts themselves are shared with the source.
		setVectorOfCompForVarRef(source.getVectorOfCompForVarRef());

		this.setOrigin(source.x, source.y);
		this.setOrientation(source.getOrientation());
		this.m_orientFont = source.getFontOrientation();
		this.m_bRightJustified = source.isRightJustified();
		this.muH = source.muH;
		this.muV = source.muV;
		this.inter = source.inter;
		this.shadingType = source.shadingType;
		this.shadingPattern = source.shadingPattern;
		// m_patternImage is not copied; forcing the flag makes the copy load its own image on the
		// next setPatternImage.
		this.m_bPatternHasChanged = true;
		this.m_bInverse = source.m_bInverse;
	}

	public TckStep(int tckDigit, ITckResource tckRes)
	{
		this(tckDigit, tckRes, null);
	}

	public TckStep(int tckDigit, ITckResource tckRes, String strTxt)
	{
		this(tckDigit, tckRes, strTxt, 0, 0);
	}

	public TckStep(int tckDigit, ITckResource tckRes, String strTxt, int x, int y)
	{
		this(tckDigit, tckRes, strTxt, x, y, 0);
	}

	public TckStep(int tckDigit, ITckResource tckRes, String strTxt, int x, int y, int orient)
	{
		this(tckDigit, tckRes, strTxt, x, y, orient, 0);
	}

	public TckStep(int tckDigit, ITckResource tckRes, String strTxt, int x, int y, int orient, int orientFont)
	{
		this(tckDigit, tckRes, strTxt, x, y, orient, orientFont, 1, 1);
	}

	public TckStep(int tckDigit, ITckResource tckRes, String strTxt, int x, int y, int orient, int orientFont, int nMuV, int nMuH)
	{
		// nMuV and nMuH are passed on in order, so the two parameters of this constructor reach the
		// full one in the same order.
		this(tckDigit, tckRes, strTxt, x, y, orient, orientFont, nMuV, nMuH, 1);
	}

	public TckStep(int tckDigit, ITckResource tckRes, String strTxt, int x, int y, int orient, int orientFont, int nMuV, int nMuH, int nInter)
	{
		// The arguments are passed on in the same order as they are received.
		this(tckDigit, tckRes, strTxt, x, y, orient, orientFont, nMuV, nMuH, nInter, 0, 0);
	}

	public TckStep(ITckResource tckRes, int x, int y, int orient, int orientFont, int nMuV, int nMuH, int nInter)
	{
		this(tckRes, x, y, orient, orientFont, nMuV, nMuH, nInter, 0, 0);
	}

	public TckStep(int tckDigit, ITckResource tckRes, String strTxt, int x, int y, int orient, int orientFont, int nMuV,
	               int nMuH, int nInter, int nShadingType, int nShadingPattern)
	{
		m_tckFont = tckRes;
		// A single part is created from strTxt, even when the text is null.
		addMessage(new TckObjStep(strTxt));
		setOrigin(x, y);
		setOrientation(orient);
		m_orientFont = orientFont;
		muH = nMuH;
		muV = nMuV;
		inter = nInter;
		shadingType = nShadingType;
		shadingPattern = nShadingPattern;
		m_bPatternHasChanged = true;
	}

	public TckStep(ITckResource tckRes, int x, int y, int orient, int orientFont, int nMuV, int nMuH, int nInter, int nShadingType,
	               int nShadingPattern)
	{
		// This form adds no part, so draw returns an empty rectangle until addMessage is called.
		m_tckFont = tckRes;
		setOrigin(x, y);
		setOrientation(orient);
		m_orientFont = orientFont;
		muH = nMuH;
		muV = nMuV;
		inter = nInter;
		shadingType = nShadingType;
		shadingPattern = nShadingPattern;
		m_bPatternHasChanged = true;
	}

	@Override
    public void prepareFor2LineTicket()
	{
		if (this.getTicketType() == 1)
		{
			if (this.getLine() == 1)
			{
				muV = 2;
			}
			else if (this.getLine() == 2)
			{
				muV = 1;
			}
		}
	}

	public void setPatternImage(IEditorContext editor)
	{
		// The description file is read again only when the pattern changed and shading is enabled
		// (type above 0).
		if (m_bPatternHasChanged && shadingType > 0)
		{
			ShadingPatternGroup m_spg = new ShadingPatternGroup();
			m_spg.fillFromFile(editor.getShadingDescriptionFile());
			m_patternImage = m_spg.getPattern(shadingPattern).toImage();
			shadingPatternWidth = m_spg.getWidth();
			shadingPatternHeight = m_spg.getHeight();
			// Clearing the flag caches this image until setShadingPattern sets a different number.
			m_bPatternHasChanged = false;
		}
	}


	public void setFont(ITckResource tckRes)
	{
		m_tckFont = tckRes;
	}

	public ITckResource getResFont()
	{
		return m_tckFont;
	}

	public int getFontOrientation()
	{
		return m_orientFont;
	}

	public void setFontOrientation(int orientFont)
	{
		m_orientFont = orientFont;
	}

	public boolean isInverse()
	{
		return m_bInverse;
	}

	public void setInverse(boolean inv)
	{
		m_bInverse = inv;
	}

	public boolean isRightJustified()
	{
		return m_bRightJustified;
	}

	public void setRightJustified(boolean rj)
	{
		m_bRightJustified = rj;
	}

	public void setMultiH(int nMuH)
	{
		muH = nMuH;
	}

	@Override
    public int getMultiH()
	{
		return muH;
	}

	public void setMultiV(int nMuV)
	{
		muV = nMuV;
	}

	@Override
    public int getMultiV()
	{
		return muV;
	}

	public void setInter(int inter)
	{
		this.inter = inter;
	}

	public int getInter()
	{
		return inter;
	}

	/**
	 * Changing only the type does not mark the pattern for reload.
	 */
	public void setShadingType(int shType)
	{
		shadingType = shType;
	}

	public int getShadingType()
	{
		return shadingType;
	}

	public void setShadingPattern(int shad)
	{
		// Setting the same number again keeps the cached image.
		if (shadingPattern != shad)
		{
			m_bPatternHasChanged = true;
			shadingPattern = shad;
		}
	}

	public int getShadingPattern()
	{
		return shadingPattern;
	}

	/**
	 * Tiles the cached pattern over an xmax by ymax image; setPatternImage must have loaded it
	 * first, and the pattern sizes must be non-zero. Edge strips and the corner reuse the top-left
	 * part of the pattern, because every row is read with the full pattern width as its stride.
	 */
	private BufferedImage getShadingBG(int xmax, int ymax)
	{
		int tabRGBdepart[] = new int[shadingPatternWidth * shadingPatternHeight];
		m_patternImage.getRGB(0, 0, shadingPatternWidth, shadingPatternHeight, tabRGBdepart, 0, shadingPatternWidth);
		BufferedImage result = new BufferedImage(xmax, ymax, BufferedImage.TYPE_INT_ARGB);

		// Whole tiles first; for example, an 8x8 pattern over 20x12 places tiles at x 0 and 8, y
		// 0.
		for (int ligne = 0; ligne < ymax / shadingPatternHeight; ligne++)
			for (int colonne = 0; colonne < xmax / shadingPatternWidth; colonne++)
				result.setRGB(colonne * shadingPatternWidth, ligne * shadingPatternHeight, shadingPatternWidth, shadingPatternHeight,
				        tabRGBdepart, 0, shadingPatternWidth);

		// Leftover height below the whole tiles; 4 in the 20x12 example, filling rows 8 to 11.
		int resteY = ymax - (ymax / shadingPatternHeight) * shadingPatternHeight;

		for (int colonne = 0; colonne < xmax / shadingPatternWidth; colonne++)
			result.setRGB(colonne * shadingPatternWidth, (ymax / shadingPatternHeight) * shadingPatternHeight, shadingPatternWidth,
			        resteY, tabRGBdepart, 0, shadingPatternWidth);

		// Leftover width right of the whole tiles; 4 in the example, filling columns 16 to 19.
		int resteX = xmax - (xmax / shadingPatternWidth) * shadingPatternWidth;
		for (int ligne = 0; ligne < ymax / shadingPatternHeight; ligne++)
			result.setRGB((xmax / shadingPatternWidth) * shadingPatternWidth, ligne * shadingPatternHeight, resteX,
			        shadingPatternHeight, tabRGBdepart, 0, shadingPatternWidth);

		// The bottom-right corner, 4x4 at (16, 8) in the example.
		result.setRGB((xmax / shadingPatternWidth) * shadingPatternWidth, (ymax / shadingPatternHeight) * shadingPatternHeight, resteX,
		        resteY, tabRGBdepart, 0, shadingPatternWidth);
		return result;
	}



	@Override
    public Rectangle draw(IEditorContext editor, Graphics g, ImageObserver imOb)
	{
		// The glyph itself is drawn only when this is true; as set here, only the bounds rectangle
		// is painted.
		boolean writeText = false;
		int orgX = editor.getOriginPrintableDraw().x;
		int orgY = editor.getOriginPrintableDraw().y;
		int zoom = editor.getZoom();

		if (m_vectorOfComp.size() == 0)
		{
			return new Rectangle();
		}
		// Glyph height is measured on a space character, code 32, not on the step's own content.
		String text = " ";
		byte[] bTxt;
		int nHeight = 0, nWidth = 0;
		int xr = x * zoom + orgX;
		int yr = y * zoom + orgY;

		// The default-charset bytes are kept if UTF-8 is unavailable.
		bTxt = text.getBytes();
		try
		{
			bTxt = text.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException exc)
		{
			editor.logEvent(exc);
			editor.debug("*** UnsupportedEncodingException for the encoding (UTF-8) during draw of TkcString");
		}


		Dimension dim = new Dimension(0, 0);
		int i;
		int xRate = zoom * muH;
		int yRate = zoom * muV;
		// Width comes from the summed step counts, scaled by printer pixels per step and zoom; for
		// example, a resolution of 8 times a step width of 0.5 gives 4, and 10 steps at zoom 2
		// give 4 * 20 = 80 pixels.
		float pixelParMM = editor.getPrinterResolution() * editor.getPrinterStepWidth();
		float floatWidth = pixelParMM * (this.toExpliciteWidth() * zoom);

		// Rounded before truncating, so 79.6 becomes 80, not 79.
		floatWidth = Math.round(floatWidth);
		nWidth = (int) floatWidth;

		int iCode = bTxt[0] & 0xFF;
		dim = getSize(iCode);
		Image img = getGlyph(iCode);

		if (img != null)
		{
			// Moves the drawing top up by the scaled glyph height, so the glyph sits above the y
			// baseline.
			yr = y * zoom - dim.height * yRate + orgY;
			if (writeText)
			{
				if (editor.getAnchorPos() == 1)
				{
					g.drawImage(img, xr, yr + dim.height * yRate, dim.width * xRate, dim.height * yRate, imOb);
				}
				else
				{
					g.drawImage(img, xr, yr, dim.width * xRate, dim.height * yRate, imOb);

				}
			}

			// Takes the first code with a non-zero scaled height; with glyph height 24, zoom 1 and
			// muV 2, nHeight is 48.
			for (i = 0; i < bTxt.length; i++)
			{
				dim = getSize(bTxt[i] & 0xFF);
				if ((nHeight = dim.height * yRate) > 0)
					break;
			}

			xr = xr + (dim.width) * xRate + this.getInter();
		}

		// When no glyph is returned, nHeight stays 0 and the rectangle has no height.
		if (editor.getAnchorPos() == 1)
		{
			// Here dim.height * yRate equals nHeight, so the top lands on y itself; in the other
			// branch, the rectangle ends at y.
			boundRectangle.setBounds(orgX + x * zoom, orgY + y * zoom - nHeight + dim.height * yRate, nWidth, nHeight); 
		}
		else
		{
			boundRectangle.setBounds(orgX + x * zoom, orgY + y * zoom - nHeight, nWidth, nHeight);
		}


		// The editor must be a JComponent, or this cast throws; the gray fill appears only while
		// the editor is enabled.
		if (((JComponent) editor).isEnabled())
		{
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(boundRectangle.x, boundRectangle.y, boundRectangle.width, boundRectangle.height);
		}

		// A copy is returned, so callers cannot change boundRectangle.
		return new Rectangle(boundRectangle);
	}


	@Override
    public void incrWidth()
	{
		muH++;
	}

	@Override
    public void incrHeight()
	{
		muV++;
	}

	@Override
    public void decrWidth()
	{
		if (muH > 1) 
		{
			muH--;
		}
	}

	@Override
    public void decrHeight()
	{
		if (muV > 1) 
		{
			muV--;
		}
	}


	@Override
    public ITckComponent cloneMe()
	{
		return new TckStep(this);
	}

	private BufferedImage getGlyph(int code)
	{
		// Java's % keeps the sign of the dividend, so a negative orientation is passed on as
		// negative.
		return m_tckFont.getGlyph(code, m_orientFont % 360, m_bInverse);
	}

	public Dimension getSize(int code)
	{
		// For quarter turns, width and height are swapped. Any remainder other than 0, 90, 180 or
		// 270, including negatives, returns null.
		switch (getFontOrientation() % 360)
		{
		case 0:
		case 180:
			return m_tckFont.getSize(code);
		case 90:
		case 270:
			Dimension dim = m_tckFont.getSize(code);
			return new Dimension(dim.height, dim.width);
		}
		return null;

	}

	@Override
    public Dimension getSize()
	{
		switch (getFontOrientation() % 360)
		{
		case 0:
		case 180:
			return m_tckFont.getSize();
		case 90:
		case 270:
			Dimension dim = m_tckFont.getSize();
			return new Dimension(dim.height, dim.width);
		}
		return null;

	}

	void debug(String message)
	{
	}



	public void setVectorOfCompForVarRef(Vector<TckObjStep> vectorOfCompForRefVar)
	{
		// The caller's list is copied, but its elements are shared.
		m_vectorOfComp = new Vector<TckObjStep>(vectorOfCompForRefVar);
	}

	public Vector<TckObjStep> getVectorOfCompForVarRef()
	{
		return m_vectorOfComp;
	}

	public void addMessage(TckObjStep stringObject)
	{
		m_vectorOfComp.add(stringObject);
	}

	@Override
    public String toString()
	{
		StringBuffer buff = new StringBuffer();
		Iterator it = m_vectorOfComp.iterator();
		while (it.hasNext())
		{
			buff.append(String.valueOf(it.next()));
		}
		return buff.toString();
	}

	private int toExpliciteWidth()
	{
		int width = 0;
		Iterator<TckObjStep> it = m_vectorOfComp.iterator();
		while (it.hasNext())
		{
			{
				// The step counts of all parts are added together; draw uses this total for its
				// width.
				width = width + it.next().getSteps();
			}
		}
		return width;
	}

	private String toExplicitString(IEditorContext context)
	{
		StringBuffer buff = new StringBuffer();
		Iterator<TckObjStep> it = m_vectorOfComp.iterator();
		while (it.hasNext())
		{
			buff.append(it.next().getExample(context));
		}
		return buff.toString();
	}

	public String toFullTranslation(IEditorContext context)
	{
		StringBuffer buff = new StringBuffer();
		Iterator<TckObjStep> it = m_vectorOfComp.iterator();
		while (it.hasNext())
		{
			buff.append(it.next().getFullTranslation(context));
		}
		return buff.toString();
	}


	public Object getExportableString(int digit)
	{
		StringBuffer exportableString = new StringBuffer();
		Iterator<TckObjStep> ite = m_vectorOfComp.iterator();
		while (ite.hasNext())
		{
			TckObjStep texte = ite.next();
			exportableString.append(texte.getExportableString(digit));
		}
		return exportableString.toString();
	}

	private String getExportableStringForXl(int ticketDigit)
	{
		StringBuffer exportableString = new StringBuffer();
		Iterator<TckObjStep> ite = m_vectorOfComp.iterator();
		while (ite.hasNext())
		{
			TckObjStep texte = ite.next();
			// The horizontal scale factor is passed as one less, so the default scale 1 sends 0.
			exportableString.append(texte.getExportableStringForXl(ticketDigit, getMultiH()-1));
		}
		return exportableString.toString();
	}



	@Override
    public String getExportString(AbstractIO io, String currentDirectory, int digit)
	{
		// Always returns an empty string.
		StringBuffer buff = new StringBuffer();
		return buff.toString();

	}

	@Override
    public String getExportStringForxL(XmlIO xmlIO, String currentDirectory, int ticketDigit)
	{
		StringBuffer buff = new StringBuffer();
		buff.append(getExportableStringForXl(ticketDigit));
		return buff.toString();
	}

	@Override
    public void setMaxOrigin(Point p)
	{
	}

	@Override
    public void setMinOrigin(Point p)
	{
	}

	@Override
    public Rectangle getBounds()
	{
		int originX = this.getOrigin().x;
		int originY = this.getOrigin().y;
		// Turns the size from draw into a rectangle placed from the model origin. At 0 it lies
		// above the origin; at 90 the size is swapped and the rectangle extends from the origin;
		// at 180 it is shifted left by the width; at 270 the size is swapped and the rectangle is
		// shifted left and up. Any other angle is treated like 0.
		switch (this.getOrientation())
		{
		case 0:
			return new Rectangle(new Point(originX, originY - this.getBoundRectangle().getSize().height), this.getBoundRectangle()
			        .getSize());
		case 90:
			Dimension dimension = this.getBoundRectangle().getSize();
			dimension = new Dimension(dimension.height, dimension.width);
			return new Rectangle(new Point(originX, originY), dimension);
		case 180:
			originX = originX - this.getBoundRectangle().getSize().width;
			return new Rectangle(new Point(originX, originY), this.getBoundRectangle().getSize());
		case 270:
			originX = originX - this.getBoundRectangle().getSize().height;
			originY = originY - this.getBoundRectangle().getSize().width;
			dimension = this.getBoundRectangle().getSize();
			dimension = new Dimension(dimension.height, dimension.width);
			return new Rectangle(new Point(originX, originY), dimension);
		}
		originY = originY - this.getBoundRectangle().getSize().height;
		return new Rectangle(new Point(originX, originY), this.getBoundRectangle().getSize());
	}
}
