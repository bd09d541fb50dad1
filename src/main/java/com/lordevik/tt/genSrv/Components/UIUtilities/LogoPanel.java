/*
 * Panel that draws a class-wide logo, scaled down to fit and centred, at 10% opacity on top of its
 * normal painting. Every constructor fills a logo-sized VolatileImage back buffer with the logo.
 * paint() redraws the logo into that buffer at the fitted size only when the panel size changes,
 * then draws the buffer through an alpha composite. Because this happens after super.paint, the
 * logo overlays the children as a faint watermark.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.image.VolatileImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class LogoPanel extends JPanel
{
  private static final long serialVersionUID = 1L;
  private static final ImageIcon g_logo;
  private static final TranslatableBundle trans = new TranslatableBundle(LogoPanel.class);
  private static final float ALPHA = .1f;
  private VolatileImage m_volatileImage;
  private Dimension m_lastDimension = new Dimension();

  static
  {
    // Loaded once for all instances; every constructor's back-buffer setup reads the logo's width
    // and height.
    g_logo = (ImageIcon) trans.getImage("test");
  }


  public LogoPanel(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
    initBackBuffer();
    setBackground(ColorUtils.IVORY);
  }


  public LogoPanel(LayoutManager layout)
  {
    super(layout);
    initBackBuffer();
    setBackground(ColorUtils.IVORY);
  }


  public LogoPanel(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
    initBackBuffer();
    setBackground(ColorUtils.IVORY);
  }


  public LogoPanel()
  {
    initBackBuffer();
    setBackground(ColorUtils.IVORY);
  }


  private void initBackBuffer()
  {
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice device = env.getDefaultScreenDevice();
    GraphicsConfiguration defaultConfiguration = device.getDefaultConfiguration();
    // The buffer has the logo's full size, which is the largest size paint() draws, because the
    // logo is only ever scaled down.
    m_volatileImage = defaultConfiguration.createCompatibleVolatileImage(g_logo.getIconWidth(),
        g_logo.getIconHeight());
    m_volatileImage.getGraphics().setColor(ColorUtils.IVORY);
    m_volatileImage.getGraphics().fillRect(0, 0, g_logo.getIconWidth(), g_logo.getIconHeight());
    m_volatileImage.getGraphics().setClip(0, 0, g_logo.getIconWidth(), g_logo.getIconHeight());
    m_volatileImage.getGraphics().drawImage(g_logo.getImage(), 0, 0, null);
  }


  @Override
  public void paint(Graphics g)
  {
    super.paint(g);
    double newH, newW;
    int    h = g_logo.getIconHeight(),
           w = g_logo.getIconWidth();

    Dimension dim  = getSize();
    int       panW = (int) dim.getWidth(),
              panH = (int) dim.getHeight();


    // scale the logo down to fit the panel, keeping its aspect ratio
    if (h > getHeight())
    {
      newH = getHeight();
      double scale = newH / h;
      newW = w * scale;
      if (newW > panW)
      {
        scale = panW / newW;
        newW = panW;
        newH = newH * scale;
      }
    }
    else
    {
      if (w > panW)
      {
        double scale = (double) panW / w;
        newW = panW;
        newH = h * scale;
        if (newH > panH)
        {
          scale = panH / newH;
          newH = panH;
          newW = newW * scale;
        }
      }
      else
      {
        newH = h;
        newW = w;
      }
    }

    int x = (panW - (int) newW) / 2,
        y = (panH - (int) newH) / 2;

    // Redrawing into the buffer only on a size change avoids rescaling on every repaint. The
    // background colour fills the logo's transparent pixels.
    if (!dim.equals(m_lastDimension))
    {
      m_lastDimension = dim;
      m_volatileImage.getGraphics().drawImage(g_logo.getImage(), 0, 0, (int) newW, (int) newH,
          getBackground(), this);
    }
    Graphics2D g2d = (Graphics2D) g;
    Composite  oldComp = g2d.getComposite();
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA));
    // The clip limits drawing to the fitted rectangle, so leftovers of the full-size logo
    // elsewhere in the buffer are not shown.
    g2d.setClip(x, y, (int) newW, (int) newH);
    g2d.drawImage(m_volatileImage, x, y, getBackground(), this);
    g2d.setComposite(oldComp);
  }
}
