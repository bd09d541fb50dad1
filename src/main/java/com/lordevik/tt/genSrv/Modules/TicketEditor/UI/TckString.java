/*
 * Draws one piece of ticket text from a bitmap font resource. An ordered list of TckObjText parts
 * is joined into a string, each code is looked up in the font, and draw() places the scaled glyphs
 * along one of four text directions and stores the covered area in boundRectangle. Both zooms are
 * multiplied by the editor zoom, inter adds a fixed gap between characters, and shading either
 * paints the pattern through the glyph pixels (type 1) or fills the text area with the tiled
 * pattern before the glyphs are drawn (type 2). The pattern image is loaded lazily by
 * setPatternImage whenever m_bPatternHasChanged is set. getBounds rebuilds a rectangle from the
 * origin and the size draw last stored, so it shows the text extent only after a draw; until then
 * the value-based constructors leave a 1 by 1 size.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.Vector;

/**
 * Component to write text with a given type of character.
 */

public class TckString extends AbstractTckComponent
{
    /**
     * text
     */
    public String text;
    /**
     * text key component identificator
     */
    public final static int KEY_COMP = 0;

    /**
     * text string component identificator
     */
    public final static int STRING_COMP = 1;

    /**
     * vector of composite component
     */
    private Vector<TckObjText> m_vectorOfComp = new Vector<TckObjText>();

    /**
     * font implementation
     */
    private ITckResource m_tckFont;

    /**
     * character orientation between 0, 90, 180 and 270 values
     */
    private int m_orientFont;

    /**
     * horizontal zoom
     */
    public int muH;

    /**
     * vertical zoom
     */
    public int muV;

    /**
     * interline
     */
    public int inter = 1;
    
    
    /**
     * inverse video
     */
    private boolean m_bInverse;


    /**
     * right justified
     */
    private boolean m_bRightJustified;

    /**
     * graphic shading type
	 *<B>0</B> (no graphic shading)<br>
	 * <B>1</B> (transparent graphic shading)<br>
	 * <B>2</B> (opaque graphic shading)<br>
     */
    private int shadingType;

    /**
     * Identifes the shading pattern for shading text
     */
    public int shadingPattern;
    
    /**
     * Width in pixels of the pattern image
     */
    public int shadingPatternWidth;
    
    /**
     * Height in pixels of the pattern image
     */
    public int shadingPatternHeight;
    
    /**
     * Image of the shading pattern
     */
    public BufferedImage m_patternImage;
    
    /**
     * True if shadingPattern has change and image needs to be reloaded
     */
    public boolean m_bPatternHasChanged = false;

    /**
     * boolean :true if modified
     */
    private boolean m_modified = true;

    /**
     * TckString builder
     * 
     * @param TckString
     *            in
     */
    public TckString(TckString in)
    {
        // A copy takes the font, a fresh copy of the component vector, and the geometry. It sets
        // m_bPatternHasChanged so the pattern image is reloaded on first use. m_patternImage
        // and m_modified are not copied.
        super(in);
        // The font resource is the same object the source returns from getResFont, so both
        // components use one font instance.
        m_tckFont = in.getResFont();
        // setVectorOfCompForVarRef wraps the source's list in a new Vector, so adding or removing
        // parts on the copy leaves the source untouched, while the TckObjText elements themselves
        // are the same objects in both components.
        this.setVectorOfCompForVarRef(in.getVectorOfCompForVarRef());
        this.setOrigin(in.x, in.y);
        this.setBoundRectangle(in.getBoundRectangle());
        this.setOrientation(in.getOrientation());
        m_orientFont = in.getFontOrientation();
        m_bRightJustified= in.isRightJustified();
        muH = in.muH;
        muV = in.muV;
        inter = in.inter;
        this.shadingType = in.shadingType;
        this.shadingPattern = in.shadingPattern;
        this.m_bPatternHasChanged = true;
        text = in.text; 
        m_bInverse = in.isInverse();
    }

    /**
     * TckString builder
     * 
     * @param ITckResource
     *            tckRes
     */
    public TckString(ITckResource tckRes)
    {
        // Down the constructor chain this gives one part wrapping null text, origin (0,0), text
        // and font orientation 0, both zooms 1, inter 1 and no shading.
        this(KEY_COMP, tckRes, null);
    }

    /**
     * TckString builder
     * 
     * @param tckDigit
     * @param ITckResource
     *            tckRes
     */
    public TckString(int tckDigit, ITckResource tckRes)
    {
        this(tckDigit, tckRes, null);
    }

    /**
     * TckString builder
     * 
     * @param TckDigit
     * @param ITckResource
     * @param String
     *            strTxt
     */
    public TckString(int tckDigit, ITckResource tckRes, String strTxt)
    {
        // The origin defaults to (0,0) here.
        this(tckDigit, tckRes, strTxt, 0, 0);
    }

    public TckString(int tckDigit, ITckResource tckRes, String strTxt, int ix,
            int iy)
    {
        // The text orientation defaults to 0, drawing left to right.
        this(tckDigit, tckRes, strTxt, ix, iy, 0);
    }

    public TckString(int tckDigit, ITckResource tckRes, String strTxt, int xi,
            int yi, int orient)
    {
        // The font orientation defaults to 0, so getSize returns the font's sizes unswapped.
        this(tckDigit, tckRes, strTxt, xi, yi, orient, 0);
    }

    /**
     * TckString builder
     * 
     * @param TckDigit
     *            tckObjType
     * @param ITckResource
     *            tckRes
     * @param String
     *            strTxt
     * @param int ix
     * @param int iy
     * @param int orient
     * @param int orientFont
     * 
     */
    public TckString(int tckDigit, ITckResource tckRes, String strTxt, int xi,
            int yi, int orient, int orientFont)
    {
        // Both zooms default to 1, so glyphs keep their font size at editor zoom 1.
        this(tckDigit, tckRes, strTxt, xi, yi, orient, orientFont,1 ,1);  
    }
    /**
     * The zooms are accepted as (nMuV, nMuH) and forwarded in the same order. A call through
     * this constructor with (2, 3) stores muV = 2 and muH = 3.
     */
    public TckString(int tckDigit, ITckResource tckRes, String strTxt, int xi,
            int yi, int orient, int orientFont,int nMuV, int nMuH)
    {
        // The inter gap defaults to 1 here.
        this(tckDigit, tckRes, strTxt, xi, yi, orient, orientFont, nMuV, nMuH, 1);
    }
    
    /**
     * Forwards nMuV in the nMuV position and nMuH in the nMuH position. Inter-character spacing
     * defaults to 0 here, and shading defaults to none with pattern 0.
     */
    public TckString(int tckDigit, ITckResource tckRes, String strTxt, int xi, int yi, int orient, int orientFont, int nMuV, int nMuH, int nInter)
    {
        // nInter is forwarded unchanged; only the shading type and pattern are filled in with 0,
        // so no shading is drawn.
        this(tckDigit, tckRes, strTxt, xi, yi, orient, orientFont, nMuV, nMuH, nInter, 0, 0);
    }

    public TckString(ITckResource tckRes,int xi, int yi, int orient, int orientFont,int nMuV, int nMuH, int nInter)
    {
        // Forwards to the constructor that takes no text, with no shading, so the component starts
        // with an empty parts list.
        this(tckRes, xi, yi, orient, orientFont, nMuV, nMuH, nInter, 0, 0);
    }
    
    public TckString(int tckDigit, ITckResource tckRes, String strTxt, int xi, int yi, int orient, int orientFont, int nMuV, int nMuH, int nInter, int nShadingType, int nShadingPattern)
    {
        m_tckFont = tckRes;
        // Exactly one text part is added, wrapping strTxt even when it is null.
        this.addMessage(new TckObjText(strTxt));
        this.setOrigin(xi, yi);
        // The bound rectangle starts as 1 by 1 at the origin so getBounds and getMaxX give a
        // non-empty area before the first draw replaces it with the measured size.
        this.setBoundRectangle(new Rectangle(getOrigin(), new Dimension(1, 1)));
        this.setOrientation(orient);
        m_orientFont = orientFont;
        muH = nMuH;
        muV = nMuV;
        inter = nInter;
        this.shadingType = nShadingType;
        this.shadingPattern = nShadingPattern;
        // Set even with shading off: setPatternImage clears it only after an actual load, so
        // switching shading on later still loads the pattern the first time it is needed.
        this.m_bPatternHasChanged = true;
    }

    /**
     * Unlike the constructor above, no TckObjText is added, so draw returns an empty Rectangle
     * until addMessage or setVectorOfCompForVarRef supplies parts.
     */
    public TckString(ITckResource tckRes,int xi, int yi, int orient, int orientFont,int nMuV, int nMuH, int nInter, int nShadingType, int nShadingPattern)
    {
        m_tckFont = tckRes;
        this.setOrigin(xi, yi);
        this.setBoundRectangle(new Rectangle(getOrigin(), new Dimension(1, 1)));
        this.setOrientation(orient);
        m_orientFont = orientFont;
        muH = nMuH;
        muV = nMuV;
        inter = nInter;
        this.shadingType = nShadingType;
        this.shadingPattern = nShadingPattern;
        this.m_bPatternHasChanged = true;
    }

    @Override
	public void prepareFor2LineTicket()
    {
        if (getTicketType() == 1)
        {
            if (getLine() == 1)
                muV = 2;
            else if (getLine() == 2)
                muV = 1;
            inter = muH * 2;
        }
    }

    public void setPatternImage(IEditorContext editor)
    {
        // Loads only when the pattern index changed and shading is on. Each load reads the
        // editor's shading description file into a new group, converts the selected pattern to an
        // image and records the group's width and height as the tile size that getShadingBG and
        // the TexturePaint rectangle rely on.
        if ((m_bPatternHasChanged) && (this.shadingType > 0))
        {
        	ShadingPatternGroup m_spg = new ShadingPatternGroup();
            m_spg.fillFromFile(editor.getShadingDescriptionFile());
            m_patternImage = m_spg.getPattern(this.shadingPattern).toImage();
            this.shadingPatternWidth  = m_spg.getWidth();
            this.shadingPatternHeight = m_spg.getHeight();
            // Clearing the flag lets later draws reuse the image; setShadingPattern raises it
            // again only when the index really changes.
            m_bPatternHasChanged = false;
        }
    }

    /**
     * set the font to print, used after parsing
     * 
     * @param ITckResource
     *            tckRes
     */
    public void setFont(ITckResource tckRes)
    {
        // Changing the font resets neither the pattern nor the bounds; the new glyph sizes take
        // effect at the next draw.
        m_tckFont = tckRes;
    }

    /**
     * get the font to print, used after parsing
     * 
     * @return ITckResource font
     */
    public ITckResource getResFont()
    {
        return m_tckFont;
    }

    /**
     * get the orientation of the font
     * 
     * @return int orientation
     */
    public int getFontOrientation()
    {
        return m_orientFont;
    }

    /**
     * set the font orientation
     * 
     * @param int
     *            orientFont
     */
    public void setFontOrientation(int orientFont)
    {
        // getSize and getGlyph take this value modulo 360, and only remainders of 0, 90, 180 and
        // 270 are sized; with any other value getSize returns null for every code.
        m_orientFont = orientFont;
    }

    /**
     * Return inverse is set
     * 
     */
    
    public boolean isInverse()
    {
        return m_bInverse;
    }

    /**
     * Set inverse
     * 
     * @param boolean
     *            bInv inverse is set
     * 
     */
    public void setInverse(boolean bInv)
    {
        // The flag is passed to the font with every glyph request, and when shading type is 0 draw
        // also fills the gaps between characters so the inverted glyphs form one band.
        m_bInverse = bInv;
    }


    /**
     * Right justified is set
     * 
     */
    
    public boolean isRightJustified()
    {
        return m_bRightJustified;
    }

    /**
     * set Right Justified
     * 
     * @param boolean
     *            bRjustif Right justified is set
     * 
     */
    public void setRightJustified(boolean bRjustif)
    {
        // Right justification reverses the drawing walk: the text is laid out from its last
        // character back toward the origin, so the origin marks the end of the text instead of its
        // start.
        m_bRightJustified = bRjustif;
    }
    
    
    /**
     * set the horizontal zoom. <br>
     * <b>preeminent on the parent multiH</b>
     * 
     * @param int
     *            nMuH
     */
    public void setMultiH(int nMuH)
    {
        // No lower bound is applied here, unlike decrWidth, which stops at 1. draw multiplies the
        // value by the editor zoom; at text orientations 0 and 180 it scales glyph width, at 90
        // and 270 glyph height.
        muH = nMuH;
    }

    /**
     * get the horizontal zoom of the font
     * 
     * @return int muH
     */
    @Override
    public int getMultiH()
    {
        return muH;
    }

    /**
     * set the vertical zoom. overrides the multiV set from the parents
     * component.(not usable for component Key)
     * 
     * @param int
     *            nMuV
     */
    public void setMultiV(int nMuV)
    {
        // Any value is accepted. After multiplication by the editor zoom it scales glyph height at
        // text orientations 0 and 180 and glyph width at 90 and 270.
        muV = nMuV;
    }

    /**
     * get the vertical zoom of the font
     * 
     * @return int multiV
     */
    @Override
    public int getMultiV()
    {
        return muV;
    }

    /**
     * get the max x of the boundrectangle
     * 
     * @return int endX
     */
    @Override
    public int getMaxX()
    {
        // Every branch of getBounds keeps boundRectangle's size, so this is boundRectangle.x plus
        // that width; x 120 with width 45 gives 165.
        return getBoundRectangle().x + getBounds().width;
    }

    /**
     * set the interline
     * 
     * @param int
     *            interi
     */
    public void setInter(int interi)
    {
        // The gap is added unscaled between each pair of adjacent characters along the text
        // direction, horizontal at 0 and 180 and vertical at 90 and 270; neither the editor zoom
        // nor the zooms multiply it.
        inter = interi;
    }

    /**
     * get the inter value
     * 
     * @return int inter
     */
    public int getInter()
    {
        return inter;
    }

    /**
     * set the graphic shading type
     * 
     * @param int
     *            shType
     */
    public void setShadingType(int shType)
    {
        // The pattern is not marked as changed, so an image loaded earlier is reused. Type 1
        // paints the pattern inside the glyph pixels, type 2 fills the text area before the
        // glyphs, and any other value draws plain glyphs, with the inverse gap fill only at 0.
        this.shadingType = shType;
    }

    /**
     * get the Shading type
     * 
     * @return int shadingType
     */
    public int getShadingType()
    {
        return this.shadingType;
    }

    /**
     * set the shading pattern
     * 
     * @param int
     *            shad
     */
    public void setShadingPattern(int shad)
    {
        // The flag is raised only when the index differs, so setting the same pattern again does
        // not make setPatternImage read the description file again.
        if (this.shadingPattern != shad)
        {
            m_bPatternHasChanged = true;
            this.shadingPattern = shad;
        }
    }

    /**
     * get the Shading pattern
     * 
     * @return int shadingPattern
     */
    public int getShadingPattern()
    {
        return this.shadingPattern;
    }

    /**
     * Check if the component has been modified
     * 
     */
    public boolean isModified()
    {
        return m_modified;
    }

    /**
     * modify the component after edition
     * 
     * @param modified
     */
    public void setModified(boolean modified)
    {
        // No other method here changes this flag; it starts true and moves only through this
        // setter.
        m_modified = modified;
    }

    /**
     * Builds an image of the given size tiled with the shading pattern.
     */
    private BufferedImage getShadingBG(int xmax, int ymax)
    {
        // One tile of shadingPatternWidth by shadingPatternHeight pixels is read from the pattern
        // image; both sizes must be above zero, since the tiling below divides by them, and the
        // image must be at least that large.
        int[] tabRGBdepart = new int[shadingPatternWidth * shadingPatternHeight];
        m_patternImage.getRGB(0, 0, shadingPatternWidth, shadingPatternHeight,
                tabRGBdepart, 0, shadingPatternWidth);
        // The tiling fills the new image in four passes: whole tiles, the partial bottom row, the
        // partial right column and the corner. A 25 by 10 area with an 8 by 8 tile gets whole
        // tiles at x 0, 8 and 16 on row 0, a 2 pixel high strip at y 8, a 1 pixel wide strip at x
        // 24 and a 1 by 2 corner at (24, 8).
        BufferedImage result = new BufferedImage(xmax, ymax,
                BufferedImage.TYPE_INT_ARGB);
        int ligne, colonne, resteX, resteY;
        //Recouvrement principal
        for (ligne = 0; ligne < ymax / shadingPatternHeight; ligne++)
        {
            for (colonne = 0; colonne < xmax / shadingPatternWidth; colonne++)
            {
                result.setRGB(colonne * shadingPatternWidth, ligne
                        * shadingPatternHeight, shadingPatternWidth,
                        shadingPatternHeight, tabRGBdepart, 0,
                        shadingPatternWidth);
            }
        }
        //Ligne du bas
        resteY = ymax - ((ymax / shadingPatternHeight) * shadingPatternHeight);
        for (colonne = 0; colonne < xmax / shadingPatternWidth; colonne++)
        {
            // Each partial piece copies the top-left part of the tile, because the scan size stays
            // the full tile width while the copied width or height is smaller.
            result.setRGB(colonne * shadingPatternWidth, (ymax
                    / shadingPatternHeight * shadingPatternHeight),
                    shadingPatternWidth, resteY, tabRGBdepart, 0,
                    shadingPatternWidth);
        }
        //Colonne de droite
        resteX = xmax - ((xmax / shadingPatternWidth) * shadingPatternWidth);
        for (ligne = 0; ligne < ymax / shadingPatternHeight; ligne++)
        {
            result.setRGB((xmax / shadingPatternWidth * shadingPatternWidth),
                    ligne * shadingPatternHeight, resteX, shadingPatternHeight,
                    tabRGBdepart, 0, shadingPatternWidth);
        }
        //Petite case en bas à droite.
        result.setRGB((xmax / shadingPatternWidth * shadingPatternWidth),
                (ymax / shadingPatternHeight * shadingPatternHeight), resteX,
                resteY, tabRGBdepart, 0, shadingPatternWidth);
        return result;
    }

    /**
     * draw the component on the graphic context
     * 
     * @param IEditorContext
     *            editor
     * @param Graphics
     *            g
     * @param ImageObserver
     *            imOb
     * @return Rectangle r
     */
    @Override
    public Rectangle draw(IEditorContext editor, Graphics g, ImageObserver imOb)
    {
    	// Cleared only by the shading type 1 branches, which have already painted the text; the
    	// character loops then still run, but only to measure width, height and bounds.
    	boolean writeText = true;
        // Every screen position is a model coordinate times the editor zoom plus this printable
        // origin; x 10 at zoom 2 with origin x 30 gives 50.
        int orgX = editor.getOriginPrintableDraw().x;
        int orgY = editor.getOriginPrintableDraw().y;
        int zoom = editor.getZoom();
        int i;
        // With no parts nothing is drawn, boundRectangle keeps its previous value, and the
        // returned rectangle is empty.
        if (m_vectorOfComp.size() == 0)
        {
            return new Rectangle();
        }
        // The drawn string joins each part's example value in order; this local hides the text
        // field, which plays no part in drawing.
        String text = toExplicitString(editor) ;
        int nHeight = 0;
        int nWidth = 0;
        int iCode;
        int xr = x * zoom + orgX;
        int yr = y * zoom + orgY;

        // One code is stored per char index; any code for which getSize returns null, and so every
        // code when the font orientation is not a multiple of 90, is replaced by 63.
        int[] bTxt = new int[text.length()];
        for (i = 0; i < text.length(); i++)
        {
            //Unicode to int
            int unicodeVal = text.codePointAt(i);
            if (getSize(unicodeVal) == null)
                bTxt[i] = 63;
            else
                bTxt[i] = unicodeVal;
        }

        Dimension dim = new Dimension(0, 0);
        Image img;

        // The text orientation sets the direction of the walk: 0 runs right, 90 down, 180 left and
        // 270 up. Any other value throws before anything is drawn.
        switch (getOrientation())
        {
        case 0:
        {
            //Text Shading
            if (this.shadingType == 1)
            {
                // Shading type 1 builds the whole string off-screen. The width sums all glyph
                // widths while the height comes from the first glyph; three 5 by 7 glyphs with
                // xRate 2, yRate 1 and inter 1 give xmax 15 times 2 plus 2, which is 32, and ymax
                // 7.
                iCode = bTxt[0];
                int xRate = zoom * muH;
                int yRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.width += getSize(bTxt[i]).width;
                
                // The pattern must be loaded before getShadingBG reads the tile size and image.
                setPatternImage(editor);
                int xmax=((dim.width * xRate)+ ((bTxt.length - 1) * getInter()));
                int ymax=((dim.height * yRate));
                
                BufferedImage backgroundImage = new BufferedImage(xmax,ymax, BufferedImage.TYPE_INT_ARGB);
                
                backgroundImage = getShadingBG(xmax,ymax);
                int xtemp = 0;
                int ytemp = 0;
                int imgtemp[];
                BufferedImage currentChar;

                BufferedImage texteComplet = new BufferedImage(xmax*xRate, ymax*yRate, BufferedImage.TYPE_INT_ARGB);
                for (i = 0; i < bTxt.length; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    // This buffer fits an unscaled glyph and serves as is when both rates are 1;
                    // it is replaced inside the scaling block otherwise.
                    imgtemp = new int[dim.width * dim.height];
                    currentChar = new BufferedImage(dim.width,dim.height, BufferedImage.TYPE_INT_ARGB);
                    currentChar = getGlyph(iCode);
                    
                    // Scaling is pixel replication: each source pixel (colonne, ligne) fills the
                    // xRate by yRate block starting at (colonne*xRate, ligne*yRate), so with xRate
                    // 2 the pixel in column 3 lands in columns 6 and 7.
                    if ((xRate !=1) || (yRate != 1))

                        {
                        BufferedImage currentCharBig = new BufferedImage(dim.width * xRate , dim.height * yRate, BufferedImage.TYPE_INT_ARGB);
                        imgtemp = new int[dim.width*xRate * dim.height*yRate];
                        
                        for (int ligne=0 ; ligne<dim.height ; ligne++)
                        {
                            for (int colonne=0 ; colonne<dim.width ; colonne++)
                                {
                                for (int k=1 ; k<=yRate ; k++)
                                    {
                                    for (int j=1 ; j<=xRate ; j++)
                                        {
                                        int myColor = currentChar.getRGB(colonne,ligne);
                                        currentCharBig.setRGB((colonne*xRate+j-1),(ligne*yRate+k-1),myColor);
                                        }
                                    }

                                }

                        }
                        currentChar = currentCharBig;

                    }
                    

                    currentChar.getRGB(0, 0, dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    texteComplet.setRGB(xtemp, ytemp, dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    // Glyphs are packed left to right from x 0 with the inter gap after each,
                    // which matches the xmax computed above.
                    xtemp = xtemp +(dim.width * xRate) + getInter();
                }

                int tabBG[] = new int[xmax * ymax];
                int tabFG[] = new int[xmax * ymax];

                backgroundImage.getRGB(0, 0, xmax, ymax, tabBG, 0, xmax);
                texteComplet.getRGB(0, 0, xmax, ymax, tabFG, 0, xmax);

                // Every nonzero pixel of the text image takes the pattern pixel at the same
                // position and only pixels equal to 0 stay transparent, so the pattern shows
                // through the shape of the text.
                for (int pos = 0; pos< (xmax * ymax); pos++)
                {
                    if (tabFG[pos] != 0)
                    tabFG[pos] = tabBG[pos];
                }
                texteComplet.setRGB(0, 0, xmax, ymax, tabFG, 0, xmax);
                // With anchor position 1 the image top sits at the origin y, as ymax and the last
                // glyph's scaled height cancel when all glyphs share one height; otherwise the
                // image ends at the origin y.
                if (editor.getAnchorPos() == 1)
                    g.drawImage(texteComplet, xr, yr-ymax+(dim.height*yRate), imOb);
                else
                    g.drawImage(texteComplet, xr, yr-ymax, imOb);

                // The glyphs are already painted, so the loops below only measure and set the
                // bounds.
                writeText=false;
            }
        
            // Shading type 2 fills the same area as type 1 with the pattern, then leaves writeText
            // set so the loops below draw the glyphs on top of it.
            if (this.shadingType == 2)
            {
                iCode = bTxt[0];
                int xRate = zoom * muH;
                int yRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.width += getSize(bTxt[i]).width;
                
                setPatternImage(editor);
                int xmax=((dim.width * xRate)+ ((bTxt.length - 1) * getInter()));
                int ymax=((dim.height * yRate));
    
                Graphics2D g2 = (Graphics2D) g;
                Rectangle r = new Rectangle(0, 0, shadingPatternWidth, shadingPatternHeight);
                // The TexturePaint rectangle sets the tile to the group's width and height at the
                // user-space origin, so the pattern repeats every shadingPatternWidth by
                // shadingPatternHeight pixels whatever the text position.
                TexturePaint maTP = new TexturePaint(m_patternImage, r);
                g2.setPaint(maTP);
                Rectangle rect;
                if (editor.getAnchorPos() == 1)
                    rect = new Rectangle((x * zoom) + orgX, (y * zoom) + orgY-ymax+(dim.height*yRate), xmax, ymax);
                else
                    rect = new Rectangle((x * zoom) + orgX, (y * zoom) + orgY-ymax, xmax, ymax);
                g2.fill(rect);
            }

            // Left-to-right walk: nWidth starts with the n minus 1 gaps and each drawn glyph adds
            // its scaled width. For two glyphs of widths 5 and 6 with xRate 2 and inter 1, nWidth
            // ends at 1 plus 10 plus 12, which is 23.
            if (!isRightJustified())
            {
                int xRate = zoom * muH;
                int yRate = zoom * muV;
                nWidth = (bTxt.length - 1) * getInter();
                // All but the last character are drawn in the loop, so the inverse gap fill runs
                // only between characters; the last one is drawn after the loop with i left at its
                // index.
                for (i = 0; i < bTxt.length - 1; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    // A glyph the font returns as null is skipped and does not advance xr,
                    // although its gap is already counted in nWidth.
                    if (img != null)
                    {
                            // yr becomes the glyph's top when the origin is its bottom edge; with
                            // anchor position 1 the draw adds the height back, putting the top at
                            // the origin y.
                            yr = ((y * zoom) - (dim.height * yRate)) + orgY;
                            
                            if(writeText == true)
                            {
                            	 if(editor.getAnchorPos() == 1)
                                 {
                                    g.drawImage(img, xr, yr+(dim.height * yRate), dim.width * xRate, dim.height * yRate, imOb);

                                 }
                                 else
                                 {
                                 //Draw the character image on the page.
                                 //img is spread out depending on the values of muH and muV of respective TckString
                                 //Interline can be added between characters if set.
                                    g.drawImage(img, xr, yr, dim.width * xRate, dim.height * yRate, imOb);
                                 }
                            }
                        nWidth += (dim.width * xRate);
                        // xr moves past the glyph and the gap, so the next glyph starts after the
                        // gap; nWidth grows only by the width because the gaps were counted up
                        // front.
                        xr += ((dim.width * xRate) + getInter());
                        
                        // Inverse video without shading fills the gap just passed, starting at xr
                        // minus inter, in the current color, so neighbouring inverted glyphs join
                        // into one band.
                        if (isInverse() && shadingType == 0)
                        {
                             //Zero shading is used here
                             //Again if the anchor point is specified as the bottom left corner of the character
                             //it is handled here.
                            if (editor.getAnchorPos() == 1)
                            {
                                g.fillRect(xr - getInter(), yr + (dim.height * yRate), getInter(), (dim.height * yRate));
                            }
                            else  
                            {
                                g.fillRect(xr - getInter(), yr, getInter(), (dim.height * yRate));
                            }
                        }
                    }
                }

                //Draw last character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    yr = ((y * zoom) - (dim.height * yRate)) + orgY;

                    if (writeText == true)
                    {
                        if (editor.getAnchorPos() == 1)
                            g.drawImage(img, xr, yr + (dim.height * yRate), dim.width * xRate, dim.height * yRate, imOb);
                        else
                            g.drawImage(img, xr, yr, dim.width * xRate,
                                               dim.height * yRate, imOb);
                    }
                    nWidth += dim.width * xRate;
                    xr += ((dim.width * xRate) + getInter());
                }

                // calc height
                for (i = 0; i < bTxt.length; i++)
                {
                    // The height is the scaled height of the first glyph with a nonzero height,
                    // and dim stays on that glyph for the anchor adjustment below; if no glyph has
                    // height, nHeight is 0.
                    dim = getSize(bTxt[i]);
                    if ((nHeight = (dim.height * yRate)) > 0)
                        break;
                }
                
                // The stored bounds are screen coordinates; with anchor position 1 the top is the
                // origin y, as nHeight and the height term cancel, otherwise it lies nHeight above
                // the origin y.
                if (editor.getAnchorPos() == 1)
                    boundRectangle.setBounds((orgX + x * zoom), orgY+((y * zoom)-nHeight+(dim.height*yRate)), nWidth, nHeight);
                else
                    boundRectangle.setBounds((orgX + x * zoom), orgY + ((y *zoom)- nHeight), nWidth, nHeight);
            }
            else // Aligné à droite
            {
                // Right-to-left walk from the last character: each glyph is placed ending at the
                // current xr, then xr moves past the gap. With the origin at 100, widths 5 and 6,
                // rates 1 and inter 1, the second glyph covers 94 to 100, the first 88 to 93, and
                // the bounds start at 88 with width 12.
                int xRate = zoom * muH;
                int yRate = zoom * muV;
                nWidth = (bTxt.length - 1) * getInter();

                for (i = bTxt.length - 1; i > 0; i--)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    if (img != null)
                    {
                        yr =((y * zoom) - (dim.height * yRate)) + orgY;
                        xr = xr - (dim.width * xRate);
                        if (writeText == true)
                        {
                            if (editor.getAnchorPos() == 1)
                            {
                                g.drawImage(img, xr, yr + (dim.height * yRate), dim.width * xRate, dim.height * yRate, imOb);
                            }
        
                            else
                                g.drawImage(img, xr, yr, dim.width * xRate, dim.height * yRate, imOb);
                        }
                        nWidth += (dim.width * xRate);
                        xr -= getInter();
                        // The gap filled lies left of the glyph just drawn, between it and the
                        // next character to be placed.
                        if (isInverse() && shadingType == 0 )
                        {
                            if (editor.getAnchorPos() == 1)
                            {
                                g.fillRect(xr, yr + (dim.height * yRate), getInter(), (dim.height * yRate));
                            }
                            else  
                                g.fillRect(xr, yr, getInter(), (dim.height * yRate));
                        }
                    }
                }

                //Draw first character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    yr =((y * zoom) - (dim.height * yRate)) + orgY;
                    // The first character goes left of the last gap, so xr ends on the left edge
                    // of the text and becomes the bounds' x.
                    xr -= (dim.width * xRate);
                    if (writeText == true)
                    {
                        if (editor.getAnchorPos() == 1)
                            g.drawImage(img, xr, yr + (dim.height * yRate), dim.width * xRate,
                                               dim.height * yRate, imOb);
                        else
                            g.drawImage(img, xr, yr, dim.width * xRate,
                                               dim.height * yRate, imOb);
                    }
                    nWidth += (dim.width * xRate);
                }

                // calc height
                for (i = 0; i < bTxt.length; i++)
                {
                    dim = getSize(bTxt[i]);
                    // yr is recomputed for the glyph that sets the height, so the bounds below
                    // start at that glyph's top.
                    yr =((y * zoom) - (dim.height * yRate)) + orgY;
                    if ((nHeight = (dim.height * yRate)) > 0)
                        break;
                }
                if (editor.getAnchorPos() == 1)
                    boundRectangle.setBounds(xr, yr + (dim.height * yRate), nWidth, nHeight);
                else
                    boundRectangle.setBounds(xr, yr, nWidth, nHeight);
            }

        }
            break;
        case 90:
        {
            //Text Shading
            if (this.shadingType == 1)
            {
                iCode = bTxt[0];
                // For vertical text the zooms swap roles: muH scales along the text, which runs
                // downward here, and muV scales across it.
                int yRate = zoom * muH;
                int xRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.height += getSize(bTxt[i]).height;
                
                setPatternImage(editor);
                int ymax=((dim.width * xRate));
                // Heights are summed along the text and the across size comes from the first
                // glyph; ymax holds the horizontal extent and xmax the vertical one, so the
                // background is ymax wide and xmax tall.
                int xmax=((dim.height * yRate)+ ((bTxt.length - 1) * getInter()));
                
                BufferedImage backgroundImage = new BufferedImage(ymax,xmax, BufferedImage.TYPE_INT_ARGB);
                
                backgroundImage = getShadingBG(ymax,xmax);
                int xtemp = 0;
                int ytemp = 0;
                int imgtemp[];
                BufferedImage currentChar;

                BufferedImage texteComplet = new BufferedImage(ymax*xRate, xmax*yRate, BufferedImage.TYPE_INT_ARGB);
                for (i = 0; i < bTxt.length; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    imgtemp = new int[dim.width * dim.height];
                    currentChar = new BufferedImage(dim.width,dim.height, BufferedImage.TYPE_INT_ARGB);
                    currentChar = getGlyph(iCode);
                    if ((xRate !=1) || (yRate != 1))

                        {
                        BufferedImage currentCharBig = new BufferedImage(dim.width * xRate , dim.height * yRate, BufferedImage.TYPE_INT_ARGB);
                        imgtemp = new int[dim.width*xRate * dim.height*yRate];
                        
                        for (int ligne=0 ; ligne<dim.height ; ligne++)
                        {
                            for (int colonne=0 ; colonne<dim.width ; colonne++)
                                {
                                for (int k=1 ; k<=yRate ; k++)
                                    {
                                    for (int j=1 ; j<=xRate ; j++)
                                        {
                                        int myColor = currentChar.getRGB(colonne,ligne);
                                        currentCharBig.setRGB((colonne*xRate+j-1),(ligne*yRate+k-1),myColor);
                                        }
                                    }

                                }

                        }
                        currentChar = currentCharBig;

                    }
                    

                    currentChar.getRGB(0, 0, dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    // Glyphs stack downward from the top of the strip at x 0, each followed by the
                    // inter gap.
                    texteComplet.setRGB(ytemp, xtemp, dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    xtemp = xtemp +(dim.height * yRate) + getInter();
                }

                int tabBG[] = new int[xmax * ymax];
                int tabFG[] = new int[xmax * ymax];

                backgroundImage.getRGB(0, 0, ymax, xmax, tabBG, 0, ymax);
                texteComplet.getRGB(0, 0, ymax, xmax, tabFG, 0, ymax);

                for (int pos = 0; pos< (xmax * ymax); pos++)
                {
                    if (tabFG[pos] != 0)
                    tabFG[pos] = tabBG[pos];
                }
                texteComplet.setRGB(0, 0, ymax, xmax, tabFG, 0, ymax);
                // With anchor position 1 the image moves left by the last glyph's width times
                // yRate.
                if (editor.getAnchorPos() == 1)
                    g.drawImage(texteComplet, xr-(dim.width*yRate), yr, imOb);
                else
                    g.drawImage(texteComplet, xr, yr, imOb);

                writeText=false;
            }
            
            // Same area as type 1 at this orientation, filled with the tiled pattern before the
            // glyphs are drawn over it.
            if (this.shadingType == 2)
            {
                iCode = bTxt[0];
                int yRate = zoom * muH;
                int xRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.height += getSize(bTxt[i]).height;
                
                setPatternImage(editor);
                int ymax=((dim.width * xRate));
                int xmax=((dim.height * yRate)+ ((bTxt.length - 1) * getInter()));
                
                Graphics2D g2 = (Graphics2D) g;
                Rectangle r = new Rectangle(0, 0, shadingPatternWidth, shadingPatternHeight);
                TexturePaint maTP = new TexturePaint(m_patternImage, r);
                g2.setPaint(maTP);
                Rectangle rect;
                if (editor.getAnchorPos() == 1)
                    rect = new Rectangle((x * zoom) + orgX-(dim.width*yRate), (y * zoom) + orgY, ymax, xmax);
                else
                    rect = new Rectangle((x * zoom) + orgX, (y * zoom) + orgY, ymax, xmax);
                g2.fill(rect);
            }
            

            if (!isRightJustified())
            {
                int yRate = zoom * muH;
                int xRate = zoom * muV;
                // Top-to-bottom walk: nHeight starts with the gaps, each glyph adds its scaled
                // height, and yr moves down by that height plus the gap.
                nHeight = (bTxt.length - 1) * getInter();
                for (i = 0; i < bTxt.length - 1; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    if (img != null)
                    {
                        if (writeText == true)
                        {
                            if (editor.getAnchorPos() == 1)
                                g.drawImage(img, xr-(dim.width*yRate), yr, dim.width * xRate,dim.height * yRate, imOb);
                            else
                                g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                        }


                        yr += ((dim.height * yRate) + getInter());
                        nHeight += (dim.height * yRate);
                        // The inverse fill covers the horizontal gap just below the glyph, as wide
                        // as the glyph.
                        if (isInverse() && shadingType == 0)
                        {
                            if (editor.getAnchorPos() == 1)
                                g.fillRect(xr-(dim.width*yRate), yr-getInter(), dim.width * xRate, getInter());
                            else
                                g.fillRect(xr, yr-getInter(), dim.width * xRate, getInter());
                        }

                    }
                }

                //Draw last character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    if (writeText == true)
                    {
                        if (editor.getAnchorPos() == 1)
                            g.drawImage(img, xr-(dim.width*yRate), yr, dim.width * xRate,dim.height * yRate, imOb);
                        else
                            g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                    }

                    yr += ((dim.height * yRate) + getInter());
                    nHeight += dim.height * yRate;
                }

                // calc width
                for (i = 0; i < bTxt.length; i++)
                {
                    dim = getSize(bTxt[i]);
                    // The width is the scaled width of the first glyph whose width is nonzero.
                    if ((nWidth = (dim.width * xRate)) > 0)
                        break;
                }

                // The bounds start at the origin; anchor position 1 moves them left by that
                // glyph's width times yRate, as the drawing did.
                if (editor.getAnchorPos() == 1)
                    boundRectangle.setBounds((orgX+(x * zoom))- (dim.width*yRate), (orgY+y * zoom), nWidth, nHeight);
                else
                    boundRectangle.setBounds((orgX+(x * zoom)), (orgY+y * zoom), nWidth, nHeight);
            }
            else // Aligné à droite
            {
                int yRate = zoom * muH;
                int xRate = zoom * muV;

                nHeight = (bTxt.length - 1) * getInter();
                // Bottom-up walk from the last character: yr moves up by the glyph height, the
                // glyph is drawn there, and yr then moves up past the gap, so the origin is the
                // bottom end of the text and the bounds start at the final yr.
                for (i = bTxt.length - 1; i > 0; i--)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    if (img != null)
                    {
                        yr -= (dim.height * yRate);
                        if (writeText == true)
                        {
                            if (editor.getAnchorPos() == 1)
                                g.drawImage(img, xr-(dim.width*yRate), yr, dim.width * xRate,dim.height * yRate, imOb);
                            else
                                g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                        }
                        nHeight += (dim.height * yRate);
                        yr -= getInter();
                        if (isInverse() && shadingType == 0)
                        {
                            if (editor.getAnchorPos() == 1)
                                g.fillRect(xr-(dim.width*yRate), yr, dim.width * xRate, getInter());
                            else
                                g.fillRect(xr, yr, dim.width * xRate, getInter());
                        }

                    }
                }

                
                //Draw first character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    yr -= (dim.height * yRate);
                    if (writeText == true)
                    {
                        if (editor.getAnchorPos() == 1)
                            g.drawImage(img, xr-(dim.width*yRate), yr, dim.width * xRate, dim.height * yRate, imOb);
                        else
                            g.drawImage(img, xr, yr, dim.width * xRate, dim.height * yRate, imOb);
                    }
                    nHeight += (dim.height * yRate);
                }

                // calc width
                for (i = 0; i < bTxt.length; i++)
                {
                    dim = getSize(bTxt[i]);
                    if ((nWidth = (dim.width * xRate)) > 0)
                        break;
                }
                
                if (editor.getAnchorPos() == 1)
                    boundRectangle.setBounds(xr-(dim.width*yRate), yr, nWidth, nHeight);
                else
                    boundRectangle.setBounds(xr, yr, nWidth, nHeight);
                
                
            }
        }
            break;
        case 180:
            //Text Shading
            if (this.shadingType == 1)
            {
                iCode = bTxt[0];
                // The strip is built as at orientation 0 but filled from its right end, so the
                // first character ends at xmax and the image is drawn ending at the origin x.
                int xRate = zoom * muH;
                int yRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.width += getSize(bTxt[i]).width;
                
                setPatternImage(editor);
                int xmax=((dim.width * xRate)+ ((bTxt.length - 1) * getInter()));
                int ymax=((dim.height * yRate));
                
                BufferedImage backgroundImage = new BufferedImage(xmax,ymax, BufferedImage.TYPE_INT_ARGB);
                
                backgroundImage = getShadingBG(xmax,ymax);
                int xtemp = 0;
                int ytemp = 0;
                int imgtemp[];
                BufferedImage currentChar;

                BufferedImage texteComplet = new BufferedImage(xmax*xRate, ymax*yRate, BufferedImage.TYPE_INT_ARGB);
                for (i = 0; i < bTxt.length; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    imgtemp = new int[dim.width * dim.height];
                    currentChar = new BufferedImage(dim.width,dim.height, BufferedImage.TYPE_INT_ARGB);
                    currentChar = getGlyph(iCode);
                    if ((xRate !=1) || (yRate != 1))

                        {
                        BufferedImage currentCharBig = new BufferedImage(dim.width * xRate , dim.height * yRate, BufferedImage.TYPE_INT_ARGB);
                        imgtemp = new int[dim.width*xRate * dim.height*yRate];
                        
                        for (int ligne=0 ; ligne<dim.height ; ligne++)
                        {
                            for (int colonne=0 ; colonne<dim.width ; colonne++)
                                {
                                for (int k=1 ; k<=yRate ; k++)
                                    {
                                    for (int j=1 ; j<=xRate ; j++)
                                        {
                                        int myColor = currentChar.getRGB(colonne,ligne);
                                        currentCharBig.setRGB((colonne*xRate+j-1),(ligne*yRate+k-1),myColor);
                                        }
                                    }

                                }

                        }
                        currentChar = currentCharBig;

                    }
                    

                    currentChar.getRGB(0, 0, dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    // xmax minus xtemp minus the glyph width puts each glyph left of those already
                    // placed; widths 5 and 6 at rates 1 with inter 1 give xmax 12, the first glyph
                    // at 7 and the second at 0.
                    texteComplet.setRGB((xmax-xtemp-dim.width * xRate), ytemp, dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    xtemp = xtemp +(dim.width * xRate) + getInter();
                }

                int tabBG[] = new int[xmax * ymax];
                int tabFG[] = new int[xmax * ymax];

                backgroundImage.getRGB(0, 0, xmax, ymax, tabBG, 0, xmax);
                texteComplet.getRGB(0, 0, xmax, ymax, tabFG, 0, xmax);

                for (int pos = 0; pos< (xmax * ymax); pos++)
                {
                    if (tabFG[pos] != 0)
                    tabFG[pos] = tabBG[pos];
                }
                texteComplet.setRGB(0, 0, xmax, ymax, tabFG, 0, xmax);
                // With anchor position 1 the image lies above the origin y, otherwise below it,
                // the reverse of orientation 0.
                if (editor.getAnchorPos() == 1)
                    g.drawImage(texteComplet, xr - xmax, yr-ymax, imOb);
                else
                    g.drawImage(texteComplet, xr - xmax, yr, imOb);

                writeText=false;
            }
            
            if (this.shadingType == 2)
            {
                iCode = bTxt[0];
                int xRate = zoom * muH;
                int yRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.width += getSize(bTxt[i]).width;
                
                setPatternImage(editor);
                int xmax=((dim.width * xRate)+ ((bTxt.length - 1) * getInter()));
                int ymax=((dim.height * yRate));
                
                Graphics2D g2 = (Graphics2D) g;
                Rectangle r = new Rectangle(0, 0, shadingPatternWidth, shadingPatternHeight);
                TexturePaint maTP = new TexturePaint(m_patternImage, r);
                g2.setPaint(maTP);
                Rectangle rect;
                if (editor.getAnchorPos() == 1)
                    rect = new Rectangle((x * zoom) + orgX-xmax, (y * zoom) + orgY-ymax, xmax, ymax);
                else
                    rect = new Rectangle((x * zoom) + orgX-xmax, (y * zoom) + orgY, xmax, ymax);
                    
                g2.fill(rect);
            }

            if (!isRightJustified())
            {
                int xRate = zoom * muH;
                int yRate = zoom * muV;

                // Right-to-left walk from the origin: xr moves left by the glyph width before
                // drawing, so the origin is the right end of the first character and the bounds
                // start nWidth left of it.
                nWidth = (bTxt.length - 1) * getInter();
                for (i = 0; i < bTxt.length - 1; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    if (img != null)
                    {
                        xr -= (dim.width * xRate);
                        if (writeText == true)
                        {
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr, yr-(dim.height * yRate),dim.width * xRate, dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);

                        }
                        xr -= getInter();
                        nWidth += (dim.width * xRate);
                        // The gap filled lies just left of the glyph, between it and the next one.
                        if (isInverse() && shadingType == 0)
                        {
                                    if (editor.getAnchorPos() == 1)
                                        g.fillRect(xr, yr-(dim.height * yRate), getInter(), (dim.height * yRate));
                                    else   
                                         g.fillRect(xr, yr, getInter(), (dim.height * yRate));
                        }

                    }
                }

                
                //Draw last character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    xr -= (dim.width * xRate);
                    if (writeText == true)
                    {
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr, yr-(dim.height * yRate),dim.width * xRate, dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                    }
                    nWidth += (dim.width * xRate);
                }

                // calc height
                for (i = 0; i < bTxt.length; i++)
                {
                    dim = getSize(bTxt[i]);
                    if ((nHeight = (dim.height * yRate)) > 0)
                        break;
                }
                if (editor.getAnchorPos() == 1)
                    boundRectangle.setBounds((orgX + (x * zoom)- (nWidth)),orgY+((y*zoom)-(dim.height*yRate)), nWidth,nHeight);
                else
                    boundRectangle.setBounds((orgX + (x * zoom)- (nWidth)),orgY+(y*zoom), nWidth,nHeight);
            }
            else // Aligné à droite
            {
                int xRate = zoom * muH;
                int yRate = zoom * muV;
                nWidth = (bTxt.length - 1) * getInter();

                // At 180 right justification walks left to right from the origin, starting with
                // the last character, so the origin is the left end of the text and the bounds
                // start there.
                for (i = bTxt.length - 1; i > 0; i--)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    if (img != null)
                    {
                        if (writeText == true)
                        {   
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr, yr-(dim.height * yRate),dim.width * xRate, dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                                
                        }

                        xr += (dim.width * xRate);
                        nWidth += (dim.width * xRate);
                        // xr has already moved past the glyph, so the gap filled lies to its
                        // right; xr moves past the gap afterwards.
                        if (isInverse() && shadingType == 0)
                        {
                                    if (editor.getAnchorPos() == 1)
                                        g.fillRect(xr, yr-(dim.height * yRate), getInter(), (dim.height * yRate));
                                    else
                                        g.fillRect(xr, yr, getInter(), (dim.height * yRate));
                        }

                       xr += getInter();
                    }
                }
                

                //Draw first character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    if (writeText == true)
                    {
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr, yr-(dim.height * yRate),dim.width * xRate, dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                                
                    }
                    nWidth += (dim.width * xRate);
                }

                // calc height
                for (i = 0; i < bTxt.length; i++)
                {
                    dim = getSize(bTxt[i]);
                    if ((nHeight = (dim.height * yRate)) > 0)
                        break;
                }
                
                if (editor.getAnchorPos() == 1)
                {
                    boundRectangle.setBounds(orgX + (x * zoom), orgY+((y * zoom)-(dim.height*yRate)), nWidth, nHeight);
                }
                
                else
                     boundRectangle.setBounds(orgX + (x * zoom), orgY+(y * zoom), nWidth, nHeight);
            }
            break;
        case 270:
            //Text Shading
            if (this.shadingType == 1)
            {
                iCode = bTxt[0];
                // As at 90, muH scales along the text and muV across it.
                int yRate = zoom * muH;
                int xRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.height += getSize(bTxt[i]).height;
                
                setPatternImage(editor);
                int ymax=((dim.width * xRate));
                int xmax=((dim.height * yRate)+ ((bTxt.length - 1) * getInter()));
                
                BufferedImage backgroundImage = new BufferedImage(ymax,xmax, BufferedImage.TYPE_INT_ARGB);
                
                backgroundImage = getShadingBG(ymax,xmax);
                int xtemp = 0;
                int ytemp = 0;
                int imgtemp[];
                BufferedImage currentChar;

                BufferedImage texteComplet = new BufferedImage(ymax*xRate, xmax*yRate, BufferedImage.TYPE_INT_ARGB);
                for (i = 0; i < bTxt.length; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    imgtemp = new int[dim.width * dim.height];
                    currentChar = new BufferedImage(dim.width,dim.height, BufferedImage.TYPE_INT_ARGB);
                    currentChar = getGlyph(iCode);
                    if ((xRate !=1) || (yRate != 1))

                        {
                        BufferedImage currentCharBig = new BufferedImage(dim.width * xRate , dim.height * yRate, BufferedImage.TYPE_INT_ARGB);
                        imgtemp = new int[dim.width*xRate * dim.height*yRate];
                        
                        for (int ligne=0 ; ligne<dim.height ; ligne++)
                        {
                            for (int colonne=0 ; colonne<dim.width ; colonne++)
                                {
                                for (int k=1 ; k<=yRate ; k++)
                                    {
                                    for (int j=1 ; j<=xRate ; j++)
                                        {
                                        int myColor = currentChar.getRGB(colonne,ligne);
                                        currentCharBig.setRGB((colonne*xRate+j-1),(ligne*yRate+k-1),myColor);
                                        }
                                    }

                                }

                        }
                        currentChar = currentCharBig;

                    }
                    

                    currentChar.getRGB(0, 0, dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    // Glyphs are placed from the bottom of the strip upward, so the first
                    // character sits at the bottom.
                    texteComplet.setRGB( ytemp, (xmax-xtemp-dim.height * yRate), dim.width * xRate, dim.height * yRate, imgtemp, 0, dim.width * xRate);
                    xtemp = xtemp +(dim.height * yRate) + getInter();
                }

                int tabBG[] = new int[xmax * ymax];
                int tabFG[] = new int[xmax * ymax];

                backgroundImage.getRGB(0, 0, ymax, xmax, tabBG, 0, ymax);
                texteComplet.getRGB(0, 0, ymax, xmax, tabFG, 0, ymax);

                for (int pos = 0; pos< (xmax * ymax); pos++)
                {
                    if (tabFG[pos] != 0)
                    tabFG[pos] = tabBG[pos];
                }
                texteComplet.setRGB(0, 0, ymax, xmax, tabFG, 0, ymax);
                // With anchor position 1 the image lies left of the origin x; in both cases it
                // ends at the origin y.
                if (editor.getAnchorPos() == 1)
                    g.drawImage(texteComplet, xr-ymax, yr-xmax, imOb);
                else
                    g.drawImage(texteComplet, xr, yr-xmax, imOb);

                writeText=false;
            }
            
            if (this.shadingType == 2)
            {
                iCode = bTxt[0];
                int yRate = zoom * muH;
                int xRate = zoom * muV;
                dim = getSize(iCode);
                for (i = 1; i < bTxt.length; i++)
                    dim.height += getSize(bTxt[i]).height;
                
                setPatternImage(editor);
                int ymax=((dim.width * xRate));
                int xmax=((dim.height * yRate)+ ((bTxt.length - 1) * getInter()));
                
                Graphics2D g2 = (Graphics2D) g;
                Rectangle r = new Rectangle(0, 0, shadingPatternWidth, shadingPatternHeight);
                TexturePaint maTP = new TexturePaint(m_patternImage, r);
                g2.setPaint(maTP);
                Rectangle rect;
                 if (editor.getAnchorPos() == 1)
                    rect = new Rectangle((x * zoom) + orgX-ymax, (y * zoom) + orgY-xmax, ymax, xmax);
                else
                    rect = new Rectangle((x * zoom) + orgX, (y * zoom) + orgY-xmax, ymax, xmax);
                g2.fill(rect);
            }


            if (!isRightJustified())
            {
                int yRate = zoom * muH;
                int xRate = zoom * muV;
                // Bottom-to-top walk: yr moves up by each glyph's height before drawing and then
                // up past the gap. xr is recomputed per glyph so the glyph lies left of the origin
                // x, and anchor position 1 adds the width back to put it right of the origin.
                nHeight = (bTxt.length - 1) * getInter();
                for (i = 0; i < bTxt.length - 1; i++)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    if (img != null)
                    {
                        xr =((x * zoom) - (dim.width * xRate)) + orgX;
                        yr -= (dim.height * yRate);
                        if (writeText == true)
                        {
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr+(dim.width * xRate), yr, dim.width * xRate,dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                        }
                        nHeight += (dim.height * yRate);
                        yr -= getInter();
                        // The gap filled is the one just above the glyph.
                        if (isInverse() && this.shadingType == 0)
                        {
                                    if (editor.getAnchorPos() == 1)
                                        g.fillRect(xr+(dim.width * xRate), yr, dim.width * xRate, getInter());
                                    else
                                        g.fillRect(xr, yr, dim.width * xRate, getInter());
                        }
                    }
                }


                //Draw last character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    xr =((x * zoom) - (dim.width * xRate)) + orgX;
                    yr -= (dim.height * yRate);
                    if (writeText == true)
                    {
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr+(dim.width * xRate), yr, dim.width * xRate,dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                    }
                    nHeight += (dim.height * yRate);
                }

                // calc width
                for (i = 0; i < bTxt.length; i++)
                {
                    dim = getSize(bTxt[i]);
                    if ((nWidth = (dim.width * xRate)) > 0)
                        break;
                }
                // The bounds end at the origin y and reach nHeight above it; horizontally they
                // start at the origin with anchor position 1, else nWidth to its left.
                if (editor.getAnchorPos() == 1)
                    boundRectangle.setBounds(orgX + (x * zoom), orgY +(y * zoom) - nHeight, nWidth, nHeight);
                else
                    boundRectangle.setBounds(orgX + (x * zoom)-nWidth, orgY +(y * zoom) - nHeight, nWidth, nHeight);
            }
            else // Aligné à droite
            {
                int yRate = zoom * muH;
                int xRate = zoom * muV;

                nHeight = (bTxt.length - 1) * getInter();
                // At 270 right justification walks downward from the origin starting with the last
                // character, so the origin is the top end of the text.
                for (i = bTxt.length - 1; i > 0; i--)
                {
                    iCode = bTxt[i];
                    dim = getSize(iCode);
                    img = getGlyph(iCode);
                    if (img != null)
                    {
                        xr =((x * zoom) - (dim.width * xRate)) + orgX;
                        if (writeText == true)
                        {
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr+(dim.width * xRate), yr, dim.width * xRate,dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                        }
                       yr += ((dim.height * yRate));
                        nHeight += (dim.height * yRate);
                        // yr has moved past the glyph, so the gap filled lies just below it before
                        // yr moves past the gap.
                        if (isInverse() && shadingType == 0)
                        {
                            if (editor.getAnchorPos() == 1)
                          g.fillRect(xr+(dim.width * xRate), yr, dim.width * xRate, getInter());
                            else
                                g.fillRect(xr, yr, dim.width * xRate, getInter());
                        }
                       yr += getInter();
                    }
                }

                //Draw first character
                iCode = bTxt[i];
                dim = getSize(iCode);
                img = getGlyph(iCode);
                if (img != null)
                {
                    xr =((x * zoom) - (dim.width * xRate)) + orgX;
                    if (writeText == true)
                    {
                                if (editor.getAnchorPos() == 1)
                                    g.drawImage(img, xr+(dim.width * xRate), yr, dim.width * xRate,dim.height * yRate, imOb);
                                else
                                    g.drawImage(img, xr, yr, dim.width * xRate,dim.height * yRate, imOb);
                    }
                    nHeight += (dim.height * yRate);
                }

                // calc width
                for (i = 0; i < bTxt.length; i++)
                {
                    dim = getSize(bTxt[i]);
                    if ((nWidth = (dim.width * xRate)) > 0)
                        break;
                }
                if (editor.getAnchorPos() == 1)
                {
                    // The bounds start at the origin y and extend down by nHeight.
                    boundRectangle.setBounds(orgX + (x * zoom), orgY + (y * zoom), nWidth, nHeight);
                 }
                else 
                    boundRectangle.setBounds(orgX + (x * zoom)-nWidth, orgY + (y * zoom), nWidth, nHeight);
            }
            break;
        default:
            // Reached only for text orientations other than 0, 90, 180 and 270; nothing has been
            // drawn and boundRectangle is unchanged.
            throw new IllegalArgumentException("TckString.draw() : illegal Orientation, 0,90,180,270 allowed");
        }
        // A new Rectangle is returned so the caller cannot change boundRectangle through it.
        return new Rectangle(boundRectangle);
    }

    /**
     * incr von 1 the width of the character.
     * <b>preeminent on the parent incrWidth</b>
     */
    @Override
    public void incrWidth()
    {
        // No upper limit is applied; the new width takes effect at the next draw.
        muH++;
    }

    /**
     * incr von 1 the height of the character.(not usable for component Key)
     * <b>preeminent on the parent incrHeight</b>
     */
    @Override
    public void incrHeight()
    {
        // No upper limit is applied; the new height takes effect at the next draw.
        muV++;
    }

    /**
     * decr von 1 the witdh of the character (min width).
     * <b>preeminent on the parent decrWidth</b>
     */
    @Override
    public void decrWidth()
    {
        // The decrement happens only above 1, so 1 stays 1; lower values set through setMultiH are
        // left as they are.
        if (muH > 1)
            muH--;
    }

    /**
     * decr von 1 the height of the character (min height).
     * <b>preeminent on the parent decrHeight</b>
     */
    @Override
    public void decrHeight()
    {
        // Same rule as decrWidth, for the vertical zoom.
        if (muV > 1)
            muV--;
    }

    /**
     * Clone
     */
    @Override
    public ITckComponent cloneMe()
    {
    	// The copy type follows the font: a file name containing qrcode, matched case-sensitively,
    	// yields a TckStringQrcode, any other name a plain TckString copy.
    	if (m_tckFont.getFileName().contains("qrcode"))
    	{
    		return new TckStringQrcode(this);
    	}
    	else
    	{
    		return new TckString(this);
    	}
    }

    /**
     * get glyph from ResFont
     * 
     * @param int iCode
     * @return Image
     */
    private BufferedImage getGlyph(int code)
    {
        // The font orientation is reduced modulo 360 and the inverse flag is passed with each
        // request, so both settings shape the image the font returns.
        return m_tckFont.getGlyph(code, m_orientFont % 360, m_bInverse);
    }

    /**
     * get dimension from ResFont
     * 
     * @param int iCode
     * @return Dimension
     */
    public Dimension getSize(int code)
    {

        // For 90 and 270 the font's size comes back with width and height swapped in a new
        // Dimension, so draw measures the glyph as it lies on the page; a 5 by 7 glyph reports 7
        // by 5.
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
        // Reached for remainders other than 0, 90, 180 and 270, including negative ones such as
        // -90; draw treats the null as an unknown character.
        return null;
    }

    @Override
	public Dimension getSize()
    {

        // Same mapping as getSize(int) but for the font as a whole.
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

    /**
     * debug hook, does nothing
     * 
     * @param String
     *            message
     * 
     */
    void debug(String message)
    {
    }

    /**
     * set the Vector Of compisite component for variable reference
     * 
     * @param Vector
     *            vectorOfCompForRefVar
     * 
     */
    public void setVectorOfCompForVarRef(Vector<TckObjText> vectorOfCompForRefVar)
    {
        // The new Vector copies the element references, so later changes to the passed vector do
        // not alter this list, while the parts themselves stay shared.
        m_vectorOfComp = new Vector<TckObjText>(vectorOfCompForRefVar);
    }

    /**
     * get the Vector Of compisite component for variable reference
     * 
     * 
     * @return Vector
     */
    public Vector<TckObjText> getVectorOfCompForVarRef()
    {
        // The live list is returned; parts added to it appear in the next draw and export.
        return m_vectorOfComp;
    }

    /**
     * add a composite component in the vector of component
     * 
     * @param TckObjText
     *            stringObject
     * 
     */
    public void addMessage(TckObjText stringObject)
    {
        // Parts keep insertion order, the order in which draw and the export methods concatenate
        // them.
        m_vectorOfComp.add(stringObject);
    }

    /**
     * get the message of the composite component
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        Iterator<TckObjText> ite;
        StringBuffer buff = new StringBuffer();
        for (ite = m_vectorOfComp.iterator(); ite.hasNext();)
        {
            TckObjText comp = ite.next();
            // String.valueOf writes the text null for a null part instead of failing.
            buff.append(String.valueOf(comp));
        }
        return buff.toString();
    }

    protected String toExplicitString(IEditorContext context)
    {
        StringBuffer buff = new StringBuffer();
        TckObjText obj;
        for (Iterator<TckObjText> it = m_vectorOfComp.iterator(); it.hasNext();)
        {
        	obj = it.next();
            // Each part contributes its example value for the editor context; draw renders the
            // joined result.
            buff.append(obj.getExample(context));
        }
        return buff.toString();
    }

    public String toFullTranslation(IEditorContext context)
    {
        StringBuffer buff = new StringBuffer();
        TckObjText obj;
        for (Iterator<TckObjText> it = m_vectorOfComp.iterator(); it.hasNext();)
        {
        	obj = it.next();
            // Same concatenation as toExplicitString, using each part's full translation.
            buff.append(obj.getFullTranslation(context));
        }
        return buff.toString();
    }
    
    /**
     * get the exportable message
     * 
     * @param int
     *            digit
     * 
     * @return String
     */
    public Object getExportableString(int digit)
    {
        TckObjText ck ;
        StringBuffer exportableString = new StringBuffer();
        Iterator<TckObjText> ite = m_vectorOfComp.iterator();
        while (ite.hasNext())
        {
        	ck = ite.next();
            // Each part exports itself for the given digit; the joined String is returned typed as
            // Object.
            exportableString.append(ck.getExportableString(digit));
        }
        return exportableString.toString();
    }

    /**
     * get the exportable message for XL
     * 
     * @param int
     *            ticketDigit
     * 
     * @return String
     */
    private String getExportableStringForXl(int ticketDigit)
    {
    	TckObjText ck;
        StringBuffer exportableString = new StringBuffer();
        for (Iterator<TckObjText> ite = m_vectorOfComp.iterator(); ite.hasNext();)
        {
            ck = ite.next();
            // The horizontal zoom is passed minus one, so zoom 1 is written as 0 and zoom 3 as 2.
            exportableString.append(ck.getExportableStringForXl(ticketDigit, this.getMultiH() - 1));
        }
        return exportableString.toString();
    }

    /**
     * get the exportable string of TckString
     * 
     * @param AbstractIO
     *            io
     * @param String
     *            currentDirectory
     * @param int
     *            digit
     * 
     * @return String
     */
    @Override
	public String getExportString(AbstractIO io, String currentDirectory, int digit)
    {
        StringBuffer buff = new StringBuffer();
        String fontName = getResFont().getFileName();
        // The element carries the position, both orientations, the font file name, both zooms and
        // inter; shading, inverse and justification are not written by this method.
        buff.append("<obj_text ");
        buff.append("coord_x1=\"" + this.x + "\" ");
        buff.append("coord_y1=\"" + this.y + "\" ");
        // Orientations are written as quarter turns: 0, 90, 180 and 270 become 0, 1, 2 and 3, and
        // other values are truncated by integer division, 135 giving 1.
        buff.append("sens_text=\"" + this.getOrientation() / 90 + "\" ");
        buff.append("sens_char=\"" + this.getFontOrientation() / 90 + "\" ");
        buff.append("font=\"" + fontName + "\" ");
        buff.append("mult_vert=\"" + this.getMultiV() + "\" ");
        buff.append("mult_hori=\"" + this.getMultiH() + "\" ");
        buff.append("interline=\"" + this.getInter() + "\"");
        buff.append(">");
        // The parts' exportable text becomes the element's content as is.
        buff.append(getExportableString(digit));
        buff.append("</obj_text>");
        return buff.toString();
    }

    @Override
    public String getExportStringForxL(XmlIO xmlIO, String currentDirectory, int ticketDigit)
    {
        StringBuffer buff = new StringBuffer();
        // Only the parts' XL strings are returned, without an enclosing element.
        buff.append(getExportableStringForXl(ticketDigit));
        return buff.toString();
    }

    /**
     * Empty override: origin limits are not applied to this component.
     */
    @Override
    public void setMaxOrigin(Point p)
    {}

    @Override
    public void setMinOrigin(Point p)
    {}

    /**
     * get the border rectangle .<br>
     * this method is used only for some component, the others call the parent
     * version
     */
    @Override
	public Rectangle getBounds()
    {
        // The rectangle combines the model origin with the size draw last stored in
        // boundRectangle, moving the origin to the corner each orientation needs.
        int originX = getOrigin().x;
        int originY = getOrigin().y;
        Dimension dimension;
        Dimension newDimension;

        switch (getOrientation())
        {
        // At 0 the origin is the bottom-left corner, so the top lies the height above it; origin
        // (10, 50) with size 40 by 12 gives (10, 38, 40, 12).
        case 0:
        	dimension = getBoundRectangle().getSize();
            originY = originY - (dimension).height;
        	newDimension = new Dimension((dimension).width,
                    (dimension).height);
            return new Rectangle(new Point(originX, originY), newDimension);
            
        // At 90 the origin is already the top-left corner.
        case 90:
        	dimension = getBoundRectangle().getSize();
        	newDimension = new Dimension((dimension).width,
                    (dimension).height);
            return new Rectangle(new Point(originX, originY), newDimension);
            
        // At 180 the rectangle extends left of the origin by its width.
        case 180:
            originX = originX - getBoundRectangle().getSize().width;
            return new Rectangle(new Point(originX, originY), getBoundRectangle().getSize());
            
        // At 270 it extends both left and up from the origin.
        case 270:
            originY = originY - getBoundRectangle().getSize().height;
            originX = originX - getBoundRectangle().getSize().width;
            
            dimension = getBoundRectangle().getSize();
            newDimension = new Dimension((dimension).width,
                    (dimension).height);
            return new Rectangle(new Point(originX, originY), newDimension);	
        // Other orientations are treated like 0.
        default:
        	originY = originY - getBoundRectangle().getSize().height;
            return new Rectangle(new Point(originX, originY), getBoundRectangle().getSize());
        }
    }

    public void setText(String strTxt) {
    	// This field is separate from the parts list; draw and the exports read the parts, not
    	// this value.
    	text = strTxt;
    }
    
    public String getText() {
    	return text;
    }
}
