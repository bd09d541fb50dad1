/*
 * Panel that fills its area with a horizontal gradient, white at the left edge to light gray at
 * the right edge, then lets the normal painting draw the component, its border and its children on
 * top.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.JPanel;

public class MetalPanel extends JPanel {
  private static final long serialVersionUID = 1L;

  public MetalPanel(final boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }

  public MetalPanel(final LayoutManager layout) {
    super(layout);
  }

  public MetalPanel(final LayoutManager layout,final boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  public MetalPanel() {
    super();
  }
  
  @Override
  public void paint(Graphics g) {
    // paint a horizontal white to gray gradient behind the children
    this.setOpaque(false);
    // Marking the panel non-opaque makes super.paint skip its own background fill, which would
    // otherwise cover the gradient.
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(new GradientPaint(new Point(0,0)
                                 ,Color.WHITE
                                 ,new Point(getWidth()
                                           ,0)
                                 ,Color.LIGHT_GRAY
                                 ,true));
    g2.fillRect(0,0,getWidth(),getHeight());
    g2.setPaint(null);
    super.paint(g);
  }
  
  
}
