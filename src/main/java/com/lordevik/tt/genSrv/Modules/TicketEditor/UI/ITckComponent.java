/*
 * Contract for the items placed on a ticket. Tools create instances and add them through the
 * ticket's addComponent, and attribute editors read and write their position through getOrigin and
 * setOrigin.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public interface ITckComponent {

  public Rectangle draw(IEditorContext ec, Graphics g, ImageObserver obs);

  public Dimension getSize();

  /**
   * The bar code editor parses both origin fields in base 10 before this call, so a non-numeric
   * field throws and the origin stays unchanged.
   */
  public void setOrigin(int x, int y);

  /**
   * Attribute editors read this value in moveObject to refresh their X and Y fields after a drag.
   */
  public Point getOrigin();

  public Rectangle getBoundRectangle();
  public void setBoundRectangle(Rectangle rect);

  public void setSelected(boolean s);
  public boolean isSelected();

  public void incrHeight();
  public void decrHeight();
  public void decrWidth();
  public void incrWidth();
  public ITckComponent move(int deltaX, int deltaY);

  public ITckComponent cloneMe();

  public boolean isMovable();

  public Point getMinOrigin();
  public Point getMaxOrigin();
  public void setMinOrigin(Point newOrigin);
  public void setMaxOrigin(Point newOrigin);

  public int getMaxX();

  public String getExportString(AbstractIO abstractIO, String indent, int mode);
  
  public String getExportStringForxL(XmlIO io, String indent, int i);
  
  public Rectangle getBounds();
  
}
