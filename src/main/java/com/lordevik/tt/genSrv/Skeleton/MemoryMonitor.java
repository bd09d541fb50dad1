package com.lordevik.tt.genSrv.Skeleton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Panel of the about dialog showing the heap of this JVM: used memory as a bar over the total
 * heap, refreshed once a second while {@link #mc} is started (from the time the panel is shown).
 */
public class MemoryMonitor extends JPanel {

  private static final long serialVersionUID = 1L;

  /** The gauge; the about dialog stops it while iconified. */
  public final MemoryCanvas mc = new MemoryCanvas();

  public MemoryMonitor() {
    super(new BorderLayout());
    add(mc, BorderLayout.CENTER);
  }

  /** The gauge runs while the panel is shown in a window. */
  public void addNotify() {
    super.addNotify();
    mc.start();
  }

  public void removeNotify() {
    mc.stop();
    super.removeNotify();
  }

  /**
   * Draws used / total heap of the runtime, in MB.
   */
  public static class MemoryCanvas extends JComponent implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * The timer fires on the Swing event thread and each tick only requests a repaint, so heap
     * figures are read at paint time.
     */
    private final Timer m_timer = new Timer(1000, this);

    public MemoryCanvas() {
      setPreferredSize(new Dimension(70, 120));
    }

    public void start() {
      m_timer.start();
    }

    public void stop() {
      m_timer.stop();
    }

    public void actionPerformed(ActionEvent e) {
      repaint();
    }

    protected void paintComponent(Graphics g) {
      Runtime rt = Runtime.getRuntime();
      long total = rt.totalMemory();
      long used = total - rt.freeMemory();
      int w = getWidth();
      int h = getHeight();
      int textH = g.getFontMetrics().getHeight();
      // Leaves room for a text line above and below the bar plus 4 pixels. A component shorter
      // than that gets a bar of height 0.
      int barH = Math.max(0, h - 2 * textH - 4);
      // Multiplying before dividing keeps precision, so a 100 pixel bar with 30 MB used of 120 MB
      // fills 25 pixels.
      int usedH = total == 0 ? 0 : (int) (barH * used / total);

      g.setColor(Color.BLACK);
      g.fillRect(0, 0, w, h);
      g.setColor(Color.GREEN.darker());
      g.fillRect(4, textH + 2, w - 8, barH);
      g.setColor(Color.GREEN);
      g.fillRect(4, textH + 2 + barH - usedH, w - 8, usedH);
      // Shifting by 20 turns bytes into whole megabytes, rounding down, so 134217728 bytes shows
      // as 128M.
      g.drawString((total >> 20) + "M", 4, textH - 2);
      g.drawString((used >> 20) + "M used", 4, h - 4);
    }
  }
}
