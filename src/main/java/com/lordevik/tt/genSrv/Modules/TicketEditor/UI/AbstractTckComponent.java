package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Base of ticket components: origin, selection, orientation, bounds, movability and ticket type.
 */
public abstract class AbstractTckComponent implements ITckComponent {

  public int x;

  public int y;

  private boolean m_bSelected;
  private int m_nOrient;

  public Rectangle boundRectangle = new Rectangle();

  private boolean m_isMovable;
  private int m_ticketType = 0;

  public AbstractTckComponent() {

    x = 0;
    y = 0;
    m_bSelected = false;

    //movable by default
    m_isMovable = true;

    boundRectangle = new Rectangle();
  }

  /**
   * Copy constructor
   *
   * @param cmp the object to copy, subclasses must call this constructor
   */
  public AbstractTckComponent(AbstractTckComponent cmp) {

    x = cmp.x;
    y = cmp.y;
    m_bSelected = cmp.isSelected();
    m_nOrient = cmp.getOrientation();
    m_isMovable = cmp.isMovable();
    m_ticketType = cmp.getTicketType();
    boundRectangle = new Rectangle(cmp.boundRectangle);
  }

  /**
   * Set the orientatiion
   *
   * @param nOrient
   */
  public void setOrientation(int nOrient) {
    m_nOrient = nOrient;
  }

  /**
   * Get the Orientation
   *
   * @return
   */
  public int getOrientation() {
    return m_nOrient;
  }

  /**
   * Set the x & y origin
   *
   * @param x
   * @param y
   */
  public void setOrigin(int x, int y) {

    // A negative x is ignored and the previous x kept; y is accepted even when negative.
    if (x >= 0)
      this.x = x;
    //else keep current value
    this.y = y;
  }

  /**
   * Get the x & y origin
   *
   * @return
   */
  public Point getOrigin() {
    return new Point(x, y);
  }

  public Rectangle getBoundRectangle() {
    return boundRectangle;
  }

  /**
   * set the flag that indicated if the component is selected
   *
   * @param b
   */
  public void setSelected(boolean b) {
    m_bSelected = b;
  }

  /**
   * Query the object for it's selections status
   *
   * @return true if selected
   */
  public boolean isSelected() {
    return m_bSelected;
  }

  public abstract Rectangle getBounds();

  /**
   * Move component
   *
   * @param dx
   * @param dy
   */
  public ITckComponent move(int dx, int dy) {

    // Ensures that the origin is never set negative.
    setOrigin(x + dx < 0 ? 1 : x + dx, y + dy < 0 ? 1 : y + dy);
    return this;
  }

  /**
   * Default: No subcomponents for lines
   */
  public int getSubComponentsCount() {
    return 0;
  }

  public void setBoundRectangle(Rectangle boundRect) {
    boundRectangle = boundRect;
  }

  /**
   * Set the ticket type
   *
   * @param type line type
   */
  public void setTicketType(int type) {
    m_ticketType = type;
    // Only type 1 triggers the two-line preparation and locks the component in place; other types
    // are just stored.
    if (type == 1) {
      prepareFor2LineTicket();
      //If a ticket uses two lines,
      //then all its components must not be moved.
      setMovable(false);
    }
  }

  /**
   * Get the ticket type
   *
   * @return line type
   */
  public int getTicketType() {
    return m_ticketType;
  }

  /**
   * Get the line
   * return 0: error
   * 1: topline
   * 2: bottom line
   */
  public int getLine() {
    // The line is found from y alone: 224 is the top line, 320 the bottom, any other y gives 0.
    if (y == 224) {
      return 1;
    } else if (y == 320) {
      return 2;
    } else {
      return 0;
    }
  }
  public void prepareFor2LineTicket() {
  }

  public void setMovable(boolean move) {
    m_isMovable = move;
  }

  public boolean isMovable() {
    return m_isMovable;
  }

  /**
   * Get the min origin
   *
   */

  public Point getMinOrigin() {
    return getOrigin();
  }

  public Point getMaxOrigin() {
    return getOrigin();
  }

    public int getMaxX() {
        // The right edge of the bound rectangle, or the origin x when there is no rectangle.
        if (getBoundRectangle() != null) {
            return getBoundRectangle().x + getBoundRectangle().width;
        }
        else {
            return getOrigin().x;
        }
    }

  public int getMultiH() {
    return 1;
  }

  public int getMultiV() {
    return 1;
  }

}
