package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

/**
 * TckLayoutZone :
 * <br>this element is used for layouts features :
 * <br>It defines an area which will contain another component (barcode, string, image...)
 */
public class TckLayoutZone extends AbstractTckComponentStraight
{
  //-----------------------------------------------------------------------------------------------
  // FIELDS
  private AbstractTckComponent m_component = null;
  /**
   * Until setAssociatedClass is called, the zone is tied to TckString.
   */
  private Class m_associatedComponentClass = TckString.class;    //default

  //-----------------------------------------------------------------------------------------------
  // CONSTRUCTOR
  /** @param r uses this TckLayoutZone to create a clone of it*/
  public TckLayoutZone (TckLayoutZone r)
  {
    super(r);
    setAssociatedClass(r.getAssociatedClass());
  }
  
  /** constructs a TckLayoutZone from (0, 0) to (20, 0).*/
  public TckLayoutZone()
  {
    super (0, 0, 20, 0, 1, "FFFF");
  }
 
  /** 
   * @param x the x-origin
   * @param y the y-origin
   * constructs a TckLayoutZone at (x, y) with its second point at (20, 0)
   */
  public TckLayoutZone(int x, int y)
  {
    super (x, y, 20, 0, 1, "FFFF");
  }

  /** 
   * @param x1 the x1-origin
   * @param y1 the y1-origin
   * @param x2 the new TckLayoutZone size-x2
   * @param y2 the new TckLayoutZone size-y2
   * constructs a new TckLayoutZone set it's size.*/
  public TckLayoutZone(int x1, int y1, int x2, int y2)
  {
    super ( x1, y1, x2, y2, 1, "FFFF");
  }

  //-----------------------------------------------------------------------------------------------
  // METHODS
  /** @return the component's size*/
  public Dimension getSize()
  {
    // The two corners may lie in either order; abs keeps width and height non-negative.
    return new Dimension(Math.abs(x2-x),Math.abs(y2-y));
  }

  /** @return the layoutzone as Rectangle2D*/
  public Rectangle2D getAsRectangle2D()
  {
    // The top-left corner is the smaller of each coordinate pair, so the zone can be dragged in
    // any direction.
    int xOrigin = x2 > x ? x : x2;
    int yOrigin = y2 > y ? y : y2;
    return new Rectangle2D.Double(xOrigin, yOrigin , getSize().getWidth(), getSize().getHeight());
  }

  /**
   * draws the layout zone 
   * <br>(as a dashed rectangle in red)
   * @see Graphics2D
   * @see BasicStroke
   * @see Color
   */
  public Rectangle draw(IEditorContext editor,Graphics g,ImageObserver imOb)
  {
    Graphics2D g2D = (Graphics2D)g;
    int zoom=editor.getZoom();
    int orgX = editor.getOriginPrintableDraw().x;
    int orgY = editor.getOriginPrintableDraw().y;
    int x1 = orgX + (((x2 > x) ? x : x2)*zoom);
    int y1 = orgY + (((y2 > y) ? y : y2)*zoom);
    int nwidth = (Math.abs(x2-x))*zoom;
    int nheight = (Math.abs(y2-y))*zoom;
    
    // draw Rectangle
    Paint paint = g2D.getPaint();
    Stroke stroke = g2D.getStroke();
    g2D.setPaint(Color.RED);
    // The dash is 6 pixels on and 3 off, at a fixed screen size regardless of zoom.
    g2D.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,1.0f,new float[] {6.0f,3.0f},0.0f));
    g2D.drawRect(x1, y1, nwidth, nheight);
    g2D.setStroke(stroke);
    g2D.setPaint(paint);

    boundRectangle.setBounds(orgX + x * zoom - 3, orgY + y * zoom - 3, 6, 6);
    return new Rectangle(boundRectangle);
  }

  /** increase with in horizontal */
  public void incrWidth()
  {
    setOrigin2(x2 + 1, y2);
  }

  /** increase height in vertical */
  public void incrHeight()
  {
    setOrigin2(x2, y2 + 1);
  }

  /** decrease width in horizontal */
  public void decrWidth()
  {
    // Shrinking is unbounded, so x2 can pass x; the size and draw methods handle either order.
    setOrigin2(x2 - 1, y2);
  }
  
  /** decrease height in vertical */
  public void decrHeight()
  {
    setOrigin2(x2, y2 - 1);
  }
  
  /**
   * clones this AbstractTckComponent
   * @return the clone of the tckComponent
   */
  public ITckComponent cloneMe()
  {
    return new TckLayoutZone(this);
  }
  
  /** @return the component class associated*/
  public Class getAssociatedClass()
  {
    return (m_associatedComponentClass);
  }
  
  /** @param componentClass the new class definition*/
  public void setAssociatedClass(Class componentClass)
  {
    m_associatedComponentClass = componentClass;
  }
  
  /** @return the component associated*/
  public AbstractTckComponent getComponentAssociated()
  {
    return (m_component);
  }
  
  /** @param comp the new component */
  public void setComponentAssociated(AbstractTckComponent comp) 
  {
  m_component = comp;
  }
  
  /** @return the description of TckLayoutZone*/
  public String toString()
  {
    return "("+x+","+y+"),("+x2+","+y2+")";
  }
  
  //-----------------------------------------------------------------------------------------------
  /**
   * gets the export string (empty when the editor is not in layout mode)
   * @param io
   * @param currentDirectory
   * @param ticketEncoding
   * @return the export string
   */
  public String getExportString(AbstractIO io, String currentDirectory, int ticketEncoding)
  {
	  StringBuffer buff=new StringBuffer();
	  // Outside layout mode this returns an empty string, not null.
	  if ( io.getEditorContext().isLayout() ) {
		  buff.append("<obj_layout ");
		  buff.append("coord_x1=\"" + x + "\" ");
		  buff.append("coord_y1=\"" + y + "\" ");
		  buff.append("coord_x2=\"" + x2 + "\" ");
		  buff.append("coord_y2=\"" + y2 + "\" ");
		  buff.append("associated_component=\"" + getAssociatedClass().getName() + "\" ");
		  buff.append("/>");
	  }
	    return buff.toString();
  }
  
  //  ExportString for xL
  public String getExportStringForxL(XmlIO xmlIO, String currentDirectory, int ticketDigit) {
	  return null;
  }
  
  public Rectangle getBounds() {
	  return getAsRectangle2D().getBounds();
  }
}// End class
