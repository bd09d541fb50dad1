package com.lordevik.tt.genSrv.tools.neoPainter;

import java.awt.event.MouseAdapter;

/**
 * A tool of the painter: receives the mouse events of the selected image panel.
 */
public abstract class PaintTool extends MouseAdapter {

  /** The painter application the tool works in. */
  protected NeoPainter m_context;

  /**
   * @param context the current Painter application
   */
  public PaintTool(NeoPainter context) {
    // Tools keep the painter to reach its selected panel, colors and bundle.
    m_context = context;
  }
}
