/*
 * Paints single image pixels on the selected panel as the mouse is pressed or dragged: left paints
 * the paint colour, right paints the erase colour. Each event's screen position is divided by the
 * panel's scale factor to find the image pixel.
 */
package com.lordevik.tt.genSrv.tools.neoPainter;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * Draw tool : pixels are painted with left mouse button (dragged or clicked) 
 */
public class DrawTool extends PaintTool
{

  /**
   * Building of the tool
   * @param context the current Painter application
   */
  public DrawTool(NeoPainter context)
  {
    super(context);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.tools.neoPainter.PaintTool#mousePressed(java.awt.event.MouseEvent)
   */
  @Override
  public void mousePressed(MouseEvent e)
  {
    // The panel is fetched again on every event, so switching the selected panel takes effect on
    // the next click.
    GFXPanel selectedGFXPanel = m_context.getSelectedGFXPanel();
    double scaleFactor = selectedGFXPanel.getScaleFactor();
    if (e.getButton()==MouseEvent.BUTTON1)
    {
      // Dividing by the scale factor and truncating maps the screen to the image: at scale 4, x =
      // 13 becomes pixel 3.
      selectedGFXPanel.paintPoint
      (
        m_context.getPaintColor(),
        (int)(e.getX()/scaleFactor), (int)(e.getY()/scaleFactor)
      );
    }
    else if (e.getButton()==MouseEvent.BUTTON3)
    {
      selectedGFXPanel.paintPoint
      (
        m_context.getEraseColor(),
        (int)(e.getX()/scaleFactor), (int)(e.getY()/scaleFactor)
      );
    }
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.tools.neoPainter.PaintTool#mouseDragged(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseDragged(MouseEvent e)
  {
    GFXPanel selectedGFXPanel = m_context.getSelectedGFXPanel();
    double scaleFactor = selectedGFXPanel.getScaleFactor();
    // While dragging, getButton does not say which button is held, so the modifier mask is tested
    // instead.
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
    {
      selectedGFXPanel.paintPoint
      (
        m_context.getPaintColor(),
        (int)(e.getX()/scaleFactor), (int)(e.getY()/scaleFactor)
      );
    }
    else
    {
      selectedGFXPanel.paintPoint
      (
        m_context.getEraseColor(),
        (int)(e.getX()/scaleFactor), (int)(e.getY()/scaleFactor)
      );
    }
  }
}
