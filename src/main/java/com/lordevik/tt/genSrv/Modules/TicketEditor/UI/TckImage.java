package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An image placed on the ticket at origin (x, y), rotated by a multiple of 90 degrees and
 * stretched by whole-number multipliers muH and muV.
 */
public class TckImage extends AbstractTckComponent
{
  //-----------------------------------------------------------------------------------------------
  // FIELDS
  /**The image*/
  private ITckResource  m_tckResImage;
  /**The multip. coefficiant - Horizontal*/
  public int            muH;
  /**The multip. coefficiant - Vertical*/
  public int            muV;
  
  /**
   * Set only by draw(), in zoomed units relative to the printable origin. Both stay (0, 0) until
   * the first draw.
   */
  private Point         minOrg = new Point(0, 0);
  private Point         maxOrg = new Point(0, 0);
  
  //-----------------------------------------------------------------------------------------------
  // inverse mode
  private boolean	m_bInverse;

  //-----------------------------------------------------------------------------------------------
  // CONSTRUCTOR
  /** @param img uses this Image to create a clone of it*/
  public TckImage (TckImage img)
  {
    // The clone shares the same ITckResource object rather than copying it, so a later init() on
    // the resource is seen by both images.
    super(img);
    m_tckResImage = img.getResImage();
    setOrigin(img.x, img.y);
    setOrientation(img.getOrientation());
    setMultiH(img.muH);
    setMultiV(img.muV);
    setInverse(img.isInverse());
  }
  
  /** @param tckRes the Image resource to put in this AbstractTckComponent*/
  public TckImage (ITckResource tckRes)
  {
    this (tckRes, 0, 0, 0);
  }
  
  /**
   * @param tckRes the Image to put in this AbstractTckComponent
   * @param x the X origin of the NEW AbstractTckComponent
   * @param y the Y origin of the NEW AbstractTckComponent
   */
  public TckImage (ITckResource tckRes,int x,int y)
  {
    this (tckRes, x, y, 0);
  }
  
  /**
   * @param tckRes the Imageres to put in this AbstractTckComponent
   * @param x the X origin of the NEW AbstractTckComponent
   * @param y the Y origin of the NEW AbstractTckComponent
   * @param nOrient the directional Orientation
   */
  public TckImage (ITckResource tckRes,int x,int y,int nOrient)
  {
	//default multi_vert = 1 and multi_hori = 1
    this(tckRes,x,y,nOrient,1,1);
  }
  
  /**
   * @param tckRes the Image resz to put in this AbstractTckComponent
   * @param x the X origin of the NEW AbstractTckComponent
   * @param y the Y origin of the NEW AbstractTckComponent
   * @param nOrient the directional Orientation
   * @param nMuV the vertical Multiplicator
   * @param nMuH the horizontal Multiplicator
   */
  public TckImage (ITckResource tckRes,int x,int y,int nOrient,int nMuV,int nMuH)
  {
    // This constructor does not call a superclass constructor explicitly, so the fields the copy
    // constructor passes through super(img) keep their defaults here.
    m_tckResImage = tckRes;
    setOrigin(x, y);
    setOrientation(nOrient);
    setMultiH(nMuH);
    setMultiV(nMuV);
  }
  
  //-----------------------------------------------------------------------------------------------
  // METHODS
  /** @param tckRes the new Image resource for this AbstractTckComponent*/
  public void setResImage (ITckResource tckRes)
  {
    m_tckResImage = tckRes;
  }
  
  /** @return the Image used in this component*/
  public ITckResource getResImage ()
  {
    return m_tckResImage;
  }
  
  /**
   * sets the multiplicator in the Horizontal (x) direction
   * @param nMuH the horizontal multiplicator
   */
  public void setMultiH(int nMuH)
  {
    muH = nMuH;
  }
  
  /** @return the multiplicator in the horizontal direction (x)*/
  public int getMultiH()
  {
    return (muH);
  }
  
  //-----------------------------------------------------------------------------------------------
  /**
   * sets the multiplicator in the Vertical (y) direction
   * @param nMuV the vertical multiplicator
   */
  public void setMultiV(int nMuV)
  {
    muV = nMuV;
  }
  
  /** @return the multiplicator in the vertical direction (y)*/
  public int getMultiV()
  {
    return (muV);
  }
  
  //-----------------------------------------------------------------------------------------------
  /** @return the inverse mode */
  public boolean isInverse()
  {
    return (m_bInverse);
  }
  
  //-----------------------------------------------------------------------------------------------
  /**
   * sets inverse mode
   * @param inv the inverse mode used when fetching the image to draw
   */
  public void setInverse(boolean inv)
  {
    m_bInverse = inv;
  }
  
  //-----------------------------------------------------------------------------------------------
  /**
   * @return the component's size (width and height swapped for 90 and 270), or null for any other orientation
   * @see java.awt.Dimension
   */
  public Dimension getSize()
  {
    // For 90 and 270 the resource width and height are swapped. Any other orientation returns
    // null, and draw() would then fail on dim.width before it reaches its own orientation check.
    switch(getOrientation()){
    case 0: case 180:
      return m_tckResImage.getSize();
    case 90: case 270:
      Dimension dim=m_tckResImage.getSize();
      return new Dimension(dim.height,dim.width);
    }
    return null;
  }

  /**
   * draws the image scaled by the zoom and the multiplicators, placed according to orientation and anchor position
   * @return the small bounding rectangle around the origin
   */
  public Rectangle draw(IEditorContext editor,Graphics g,ImageObserver imOb)
  {
    int orgX=editor.getOriginPrintableDraw().x;
    int orgY=editor.getOriginPrintableDraw().y;
    int zoom=editor.getZoom();
    // The effective scale per axis is zoom times multiplier. For example, zoom 2 with muH 3 draws
    // a 40-pixel-wide image 240 pixels wide.
    int xRate = zoom * getMultiH();
    int yRate = zoom * getMultiV();
    Dimension dim=getSize();

    // Anchor position 1 and any other value place the image on opposite sides of the origin. Each
    // branch keeps drawImage, drawRect and the min/max points in step.
    switch(getOrientation()){
    case 0:
    	// With anchor 1 the origin is the top-left corner; otherwise it is the bottom-left corner,
    	// and the image is raised by its scaled height.
    	if(editor.getAnchorPos() == 1){
    		// Default
    	    g.drawImage(m_tckResImage.getImage(0, isInverse()),orgX+x*zoom, orgY+y*zoom,dim.width*xRate, dim.height*yRate,imOb);
    	    if(editor.isFocusVisible())
    	      g.drawRect(orgX+x*zoom, orgY+y*zoom,dim.width*xRate, dim.height*yRate);
    	    maxOrg = new Point (x*zoom+dim.width*xRate, y*zoom);
    	    minOrg = new Point ( x*zoom, y*zoom);

    	}
    	else{
    		g.drawImage(m_tckResImage.getImage(0, isInverse()),orgX+x*zoom, orgY+y*zoom-dim.height*yRate,dim.width*xRate, dim.height*yRate,imOb);
    	    if(editor.isFocusVisible())
    	      g.drawRect(orgX+x*zoom, orgY+y*zoom-dim.height*yRate,dim.width*xRate, dim.height*yRate);
    	    maxOrg = new Point (x*zoom+dim.width*xRate, y*zoom+dim.height*yRate);
    	    minOrg = new Point ( x*zoom, y*zoom-dim.height*yRate);    		
    	}
      break;
   
    case 90:
    	if(editor.getAnchorPos() == 1){
    		// Default
    		g.drawImage(m_tckResImage.getImage(90, isInverse()),orgX+x*zoom-dim.width*xRate, orgY+y*zoom,dim.width*xRate, dim.height*yRate,imOb);
    		if(editor.isFocusVisible())
    			g.drawRect(orgX+x*zoom-dim.width*xRate, orgY+y*zoom,dim.width*xRate, dim.height*yRate);
    		maxOrg = new Point (x*zoom+dim.width*xRate, y*zoom+dim.height*yRate);
    		minOrg = new Point ( x*zoom-dim.width*xRate, y*zoom);
    	}
    	else{
    		g.drawImage(m_tckResImage.getImage(90, isInverse()),orgX+x*zoom, orgY+y*zoom,dim.width*xRate, dim.height*yRate,imOb);
    		if(editor.isFocusVisible())
    			g.drawRect(orgX+x*zoom, orgY+y*zoom,dim.width*xRate, dim.height*yRate);
    		maxOrg = new Point (x*zoom, y*zoom+dim.height*yRate);
    		minOrg = new Point ( x*zoom, y*zoom);    		
    	}
      break;
    case 180:
    	if(editor.getAnchorPos() == 1){
    		// Default
    		g.drawImage(m_tckResImage.getImage(180, isInverse()),orgX+x*zoom-dim.width*xRate, orgY+y*zoom-dim.height*yRate,dim.width*xRate, dim.height*yRate,imOb);
    		if(editor.isFocusVisible())
    			g.drawRect(orgX+x*zoom-dim.width*xRate, orgY+y*zoom-dim.height*yRate, dim.width*xRate, dim.height*yRate);
    		maxOrg = new Point (x*zoom, y*zoom+dim.height*yRate);
    		minOrg = new Point ( x*zoom-dim.width*xRate, y*zoom-dim.height*yRate);
    	}
    	else{
    		g.drawImage(m_tckResImage.getImage(180, isInverse()),orgX+x*zoom-dim.width*xRate, orgY+y*zoom,dim.width*xRate, dim.height*yRate,imOb);
    		if(editor.isFocusVisible())
    			g.drawRect(orgX+x*zoom-dim.width*xRate, orgY+y*zoom,dim.width*xRate, dim.height*yRate);
    		maxOrg = new Point (x*zoom, y*zoom);
    		minOrg = new Point ( x*zoom-dim.width*xRate, y*zoom);
    	}
      break;
    case 270:
    	if(editor.getAnchorPos() == 1){
    		// Default
    		g.drawImage(m_tckResImage.getImage(270, isInverse()),orgX+x*zoom, orgY+y*zoom-dim.height*yRate,dim.width*xRate, dim.height*yRate,imOb);
    		if(editor.isFocusVisible())
    			g.drawRect(orgX+x*zoom, orgY+y*zoom-dim.height*yRate, dim.width*xRate, dim.height*yRate);
    		maxOrg = new Point (x*zoom, y*zoom);
    		minOrg = new Point ( x*zoom, y*zoom-dim.height*yRate);
    	}
    	else{
    		g.drawImage(m_tckResImage.getImage(270, isInverse()),orgX+x*zoom-dim.width*xRate, orgY+y*zoom-dim.height*yRate,dim.width*xRate, dim.height*yRate,imOb);
    		if(editor.isFocusVisible())
    			g.drawRect(orgX+x*zoom-dim.width*xRate, orgY+y*zoom-dim.height*yRate, dim.width*xRate, dim.height*yRate);
    		maxOrg = new Point (x*zoom+dim.width*xRate, y*zoom);
    		minOrg = new Point ( x*zoom-dim.width*xRate, y*zoom-dim.height*yRate);
    	}
      break;
    default:
      throw new IllegalArgumentException("tckImage.draw() : illegal orientation");
    }
    // The returned rectangle is a 6x6 handle centred on the origin, not the image extent;
    // getBounds() gives the extent.
    boundRectangle.setBounds(orgX + x * zoom - 3, orgY + y * zoom - 3, 6, 6);
    return new Rectangle(boundRectangle);
  }
  
  /** increase with in horizontal */
  public void incrWidth()
  { 
		// There is no upper limit, so a multiplier can grow until the drawn size overflows int.
		muH++;  
  }
  
  /** increase height in vertical */
  public void incrHeight()
  {
	  muV++;
  }
  
  /** decrease width in horizontal */
  public void decrWidth()
  {
	  // Decreasing stops at 1, so a multiplier never goes to zero or below through these methods.
	  if(muH > 1)
	  	muH--;	  
  }

  /** decrease height in vertical */
  public void decrHeight()
  {
	  if(muV > 1)
	  	muV--;
  }

  /**
   * clones this AbstractTckComponent
   * @return the clone of the tckComponent
   */
  public ITckComponent cloneMe()
  {
    return new TckImage(this);
  }
  
  /** @return the name of the image*/
  public String toString()
  {
    return m_tckResImage.getFileName()+" ("+x+","+y+")";
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * gets the export string
   * @param io
   * @param currentDirectory
   * @param ticketEncoding
   * @return the export string
   */
  public String getExportString(AbstractIO io, String currentDirectory, int ticketEncoding)
  {
    StringBuffer buff=new StringBuffer();
    /*
    <obj_image
      bitmap=" "      --> image file name
      coord_x1=" "    --> x
      coord_y1=" "    --> y
      sens_char=" "   --> orientation/90
      mult_vert  " "  --> vertical multiplicator
      mult_hori  " "  --> horizontal multiplicator
    */
    checkIfLgoIsLocal(getResImage(), currentDirectory, io);
    
    buff.append("<obj_image ");
      buff.append("bitmap=\""+getResImage().getFileName()+"\" ");
      buff.append("coord_x1=\""+x+"\" ");
      buff.append("coord_y1=\""+y+"\" ");
      // Orientation is written in quarter turns: 0, 90, 180 and 270 become 0 to 3.
      buff.append("sens_char=\""+getOrientation()/90+"\" ");
      buff.append("mult_vert=\""+getMultiV()+"\" ");
      buff.append("mult_hori=\""+getMultiH()+"\" ");
    buff.append("/>");

    return buff.toString();
  }
  
  //  ExportString for xL
  public String getExportStringForxL(XmlIO xmlIO, String currentDirectory, int ticketDigit) {
	return null;
  }

  /**
   * Check if logo is in the export directory.
   * If not, copy it there
   */
  private void checkIfLgoIsLocal(ITckResource img, String currentDirectory, AbstractIO io)
  {
    // currentDirectory is concatenated directly, so it must already end with a separator.
    File localLgo = new File (currentDirectory.concat(img.getFileName()));
    // An existing file of the same name is kept as-is and is never overwritten.
    if (!localLgo.exists())
    {
      try
      {
        copyFile(img.getPathFileName().concat(File.separator).concat(img.getFileName()), localLgo);
        img.init(localLgo.getParent().concat(File.separator), localLgo.getName());
      }
      catch (Exception e)
      {
        // A failed copy is only logged. The export continues and still writes the file name.
        io.debug(e.getMessage());
      }
    }
  }
    
  //
  //---- --------------------------------------------------------------------------------------> Copy File
  //
  private void copyFile(String sourceName, File destFile) throws IOException
  {
    File sourceFile = new File(sourceName);
    FileInputStream in = new FileInputStream(sourceFile);
    FileOutputStream out = new FileOutputStream(destFile);
    
    // available() gives the byte count that can be read without blocking, and a single read() is
    // expected to fill the buffer, so the copy relies on both covering the whole file.
    int size = in.available();
    byte[] data = new byte[size];
    in.read(data);
    out.write(data, 0, size);
    
    in.close();
    out.close();
  }
  
  public Point getMaxOrigin()
  {
    return maxOrg;
  }

  public void setMaxOrigin(Point point)
  {
    maxOrg = point;
  }
  
  public Point getMinOrigin()
  {
    return minOrg;
  }

  public void setMinOrigin(Point point)
  {
    minOrg = point;
  }

@Override
public Rectangle getBounds() {
	
	// These bounds are in unzoomed ticket units and ignore muH and muV and the anchor position.
	int originX = getOrigin().x;
    int originY = getOrigin().y;
    switch (getOrientation()) {
    case 90:
        Dimension dimension = getResImage().getSize();
        Dimension newDimension = new Dimension (dimension.height, dimension.width);
      	return new Rectangle(new Point(originX, originY), newDimension);
    case 180:
    	originX = originX - getResImage().getSize().width;
    	return new Rectangle(new Point(originX, originY), getResImage().getSize());
    case 270:
    	originX = originX - getResImage().getSize().height;
    	originY = originY - getResImage().getSize().width;
        dimension = getResImage().getSize();
        newDimension = new Dimension (dimension.height, dimension.width);
      	return new Rectangle(new Point(originX, originY), newDimension);
    // Orientation 0 and any unknown value are treated the same, with the box lying above the
    // origin.
    default:
    	originY = originY - getResImage().getSize().height;
    	return new Rectangle(new Point(originX, originY), getResImage().getSize());
    }
}
}// End class
