/*
 * Panel that paints an optional image scaled to fit inside its bounds, keeping the aspect ratio
 * and anchoring it at the top-left corner. setImage only stores the reference, so callers repaint
 * to show a new image.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class JImagePanel extends JPanel
{
	private static final long serialVersionUID = 40239497054554736L;

	private Image m_image = null;

  public JImagePanel()
  {
  }

  public void setImage(Image image)
  {
    m_image = image;
  }

  @Override
  public void paintComponent(Graphics g) {
  	super.paintComponent(g);
  	if (m_image!=null)
  	{
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      int width = m_image.getWidth(null);
      int height = m_image.getHeight(null);
      // Get the panel size
      float xRatio = (float)getWidth() / width;
      float yRatio = (float)getHeight() / height;
      // The smaller ratio keeps both sides inside the panel. A 200x100 image in a 100x100 panel
      // gives ratios 0.5 and 1.0, so it is drawn at 100x50.
      float ratio = Math.min(xRatio, yRatio);
      // Calculate sizes
      width = (int)(width * ratio);
      height = (int)(height * ratio);
      // Draw image
	  g.drawImage(m_image, 0, 0, width, height, null);
  	}
  }
}
