/*
 * Mirror of DrawTool with the colours swapped: left button paints the erase colour and right
 * button the paint colour, on press or drag. Positions are scaled down by the selected panel's
 * scale factor to reach image pixels.
 */
package com.lordevik.tt.genSrv.tools.neoPainter;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * Erazer tool : pixels are erased with left mouse button (dragged or clicked) 
 */
public class ErazerTool extends PaintTool
{
  /**
   * Building of the tool
   * @param context the current Painter application
   */
  public ErazerTool(NeoPainter context)
  {
    super(context);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.tools.neoPainter.PaintTool#mousePressed(java.awt.event.MouseEvent)
   */
  @Override
  public void mousePressed(MouseEvent e)
  {
    // The selected panel and its scale are read on every event, so zoom changes apply at once.
    GFXPanel selectedGFXPanel = m_context.getSelectedGFXPanel();
    double scaleFactor = selectedGFXPanel.getScaleFactor();
    if (e.getButton()==MouseEvent.BUTTON1)
    {
      // Same mapping as drawing: at scale 2, a click at x = 9 erases pixel 4.
      selectedGFXPanel.paintPoint
      (
        m_context.getEraseColor(),
        (int)(e.getX()/scaleFactor), (int)(e.getY()/scaleFactor)
      );
    }
    else if (e.getButton()==MouseEvent.BUTTON3)
    {
      selectedGFXPanel.paintPoint
      (
        m_context.getPaintColor(),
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
    // Held buttons during a drag are read from the modifier mask, since getButton does not report
    // them.
    if ((e.getModifiers () & InputEvent.BUTTON1_MASK) != 0)
    {
      selectedGFXPanel.paintPoint
      (
        m_context.getEraseColor(),
        (int)(e.getX()/scaleFactor), (int)(e.getY()/scaleFactor)
      );
    }
    else
    {
      selectedGFXPanel.paintPoint
      (
        m_context.getPaintColor(),
        (int)(e.getX()/scaleFactor), (int)(e.getY()/scaleFactor)
      );
    }
  }
}
