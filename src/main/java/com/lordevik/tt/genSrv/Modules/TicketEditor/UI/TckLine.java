package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/** This class Create an TckLine Object which can be drawn on screen.*/
public class TckLine extends AbstractTckComponentStraight
{
  //-----------------------------------------------------------------------------------------------
  // CONSTRUCTOR
  /**
   * creates a new Line
   * @param l the new line components (origin1,origin2,direction,mask...)
   */
  public TckLine(TckLine l)
  {
    super(l);
  }
  
  /** creates a new Line */
  public TckLine()
  {
    this(10,10,50,10,1,"FFFF");
  }
  
  /** 
   * creates a new Line with starting point x and y
   * @param x
   * @param y
   */
  public TckLine(int x,int y)
  {
    this(x,y,x+50,y+50,1,"FFFF");
  }
  
  /**
   * creates a new Line with the starting(x,y) and ending(x2,y2) points
   * @param x
   * @param y
   * @param x2
   * @param y2
   */
  public TckLine (int x,int y,int x2,int y2)
  {
    this(x,y,x2,y2,1,"FFFF");
  }
  
  /**
   * creates a new Line with the starting(x,y) and ending(x2,y2) points, and set its thickness
   * @param x
   * @param y
   * @param x2
   * @param y2
   * @param thick
   */
  public TckLine (int x,int y,int x2,int y2,int thick)
  {
    this(x,y,x2,y2,thick,"FFFF");
  }

  /**
   * creates a new Line with the starting(x,y) and ending(x2,y2) points, set its thickness and the mask
   * @param x
   * @param y
   * @param x2
   * @param y2
   * @param thick
   * @param mask
   */
  public TckLine (int x,int y,int x2,int y2,int thick,String mask)
  {
    super(x, y, x2, y2, thick, mask);
  }

  //-----------------------------------------------------------------------------------------------
  // METHODS
  /** @return the component's size*/
  public Dimension getSize()
  {
    return(new Dimension(Math.abs(x2-x),Math.abs(y2-y)));
  }

  /**
   * draws the line; horizontal and vertical lines use the thickness and the 16-bit hex mask
   * @param editor the editor context (zoom and origin)
   * @param g the Graphics canvas on which to draw
   * @param imOb
   * @return the small bounding Rectangle around the origin
   * @see Graphics
   * @see ImageObserver
   * @see Rectangle
   * @see Color
   */
  public Rectangle draw(IEditorContext editor,Graphics g,ImageObserver imOb)
  {
    int zoom=editor.getZoom();
    int _x = editor.getOriginPrintableDraw().x+(x * zoom);
    int _y = editor.getOriginPrintableDraw().y+(y * zoom);
    int _x2 = editor.getOriginPrintableDraw().x+(x2 * zoom);
    int _y2 = editor.getOriginPrintableDraw().y+(y2 * zoom);
    
    // The colour is left at black after drawing.
    g.setColor(Color.BLACK);
    if (x==x2)
    {
      // Mask "FFFF" means solid, so each thickness pixel column is drawn as one line.
      if(getMask().equals("FFFF")){
        for(int i=getThickness()*zoom-1; i>=0;i--){
          g.drawLine(_x+i,_y,_x2+i,_y2);
        }
      } else {
        // The hex mask is parsed as a 16-bit pattern and padded to 16 characters. For example,
        // "00FF" gives eight off-pixels, then eight on, repeating along the line. A mask that is
        // not hex throws NumberFormatException.
        String binaryMask = Integer.toBinaryString(Integer.parseInt(getMask(), 16));
        for (int a = (16 - binaryMask.length()); a > 0; a--) {
          binaryMask = '0' + binaryMask;
        }
        int h = Math.abs(y2-y)*zoom;
        int start = y < y2?_y:_y2;
        for(int thickness=getThickness()*zoom-1; thickness>=0;thickness--){
          for(int i=0;i<h;i++){
            // The pattern repeats every 16 screen pixels, so the dash length does not scale with
            // zoom.
            if (binaryMask.charAt(i%16) == '1') {
              g.drawLine(_x+thickness,start+i,_x+thickness,start+i);
            }
          }
        }
      }
    }
    else
    {
      if(y==y2){
        if(getMask().equals("FFFF")){
          for(int i=getThickness()*zoom-1; i>=0;i--){
            g.drawLine(_x,_y + i,_x2 ,_y2 + i);
          }
        } else {
          String binaryMask = Integer.toBinaryString(Integer.parseInt(getMask(), 16));
          for (int a = (16 - binaryMask.length()); a > 0; a--) {
            binaryMask = '0' + binaryMask;
          }
          int w = Math.abs(x2-x)*zoom;
          int start = x < x2?_x:_x2;
          for(int thickness=getThickness()*zoom-1; thickness>=0;thickness--){
            for(int i=0;i<w;i++){
              if (binaryMask.charAt(i%16) == '1') {
                g.drawLine(start+i,_y+thickness,start+i,_y+thickness);
              }
            }
          }
        }
      }
      else{
        // A diagonal line ignores thickness and mask.
        g.drawLine(_x,_y,_x2,_y2);
      }
  }
    boundRectangle.setBounds(_x -3 , _y-3, 6, 6);
    return (new Rectangle(boundRectangle));
  }
  
  /** increase with in horizontal */
  public void incrWidth()
  {
    if(y==y2){
      // For a horizontal line, width growth also raises thickness, up to a limit of 16.
      if(getThickness()<16){
        setOrigin2(x2+1,y2);
        setThickness(getThickness()+1);
      }
    }
    else{
      if(getThickness()>16) setThickness(16);
          // A non-horizontal line is reshaped into a 45-degree diagonal whose x extent equals its
          // y extent.
          setOrigin2(x+y2-y,y);
    }
  }

  /** increase height in vertical */
  public void incrHeight()
  {
    if(x==x2){
      // The vertical thickness limit is 65535, unlike the 16 used for width.
      if(!(getThickness()>65535-1)){
        setOrigin2(x2,y2+1);
        setThickness(getThickness()+1);
      }
    }
    else{
      setOrigin2(x,y+x2-x);
    }
  }

  /** decrease width in horizontal */
  public void decrWidth()
  {
    // Nothing changes unless x2 lies to the right of x.
    if(x2 > x){
      if(y==y2){
        if(getThickness()>1){
          setOrigin2(x2-1,y2);
          setThickness(getThickness()-1);
        }
      }
      else{
        if(getThickness()>16) setThickness(16);
        setOrigin2(x+y2-y,y);
      }
    }
  }

  /** decrease height in vertical */
  public void decrHeight()
  {
    if(y2 > y){
      if (x==x2){
        if(getThickness()>1){
          setOrigin2(x2,y2-1);
          setThickness(getThickness()-1);
        }
      }
      else{
        setOrigin2(x,y+x2-x);
      }
    }
  }

  public ITckComponent cloneMe()
  {
    return (new TckLine(this));
  }

  /** @param str the error message to debug (ignored)*/
  public void debug(String str)
  {
  }
  
  /** @return the description of the TckLine in a string*/
  public String toString()
  {
    return "("+x+","+y+"),("+x2+","+y2+")";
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
    <obj_line
      coord_x1=" "   --> x
      coord_y1=" "   --> y
      coord_x2=" "   --> x2
      coord_y2=" "   --> y2
      mult=" "       --> thickness
      mask=" "       --> mask
    />
    */
    
    buff.append("<obj_line ");
    buff.append("coord_x1=\"" + x + "\" ");
    buff.append("coord_y1=\"" + y + "\" ");
    buff.append("coord_x2=\"" + x2 + "\" ");
    buff.append("coord_y2=\"" + y2 + "\" ");
    buff.append("mult=\"" + getThickness() + "\" ");
    buff.append("mask=\"" + getMask() + "\" ");
    buff.append("/>");
    
    return buff.toString();
  }
  
  public Rectangle getBounds() {
	// The rectangle is built from getMinOrigin(), which TckLine does not define itself.
	return new Rectangle(getMinOrigin(), getSize());
  }

  //  ExportString for xL
  public String getExportStringForxL(XmlIO xmlIO, String currentDirectory, int ticketDigit) {
	  return null;
  }
}//End class
