/*
 * Draws a translucent ivory wash over the main frame during a waiting state and swallows all
 * keyboard input while that state is active. activate() and desactivate() flip the event-blocking
 * and overlay flags under m_lock and repaint, and paint() picks its alpha from the intensity
 * flags. While events are not blocked, a mouse move hides the root pane's glass pane, switches
 * polling to accelerated mode and schedules a timer task that shows it again after the configured
 * timeout. The pane must sit directly under a JRootPane, because mouseMoved casts its parent to
 * one.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManagersAccessor;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * Class for creating glass pane on Main frame.
 * 
 */

public class MainFrameGlassPane extends JComponent implements MouseMotionListener {

  private static final long serialVersionUID = 1L;

  /**
   * Dark wins if both intensity flags are set; activate() clears both, so they must be set again
   * after each activate() call.
   */
  private boolean m_darkIntensity = false;

  private boolean m_lightIntensity = false;

  /**
   * When true, paint() draws the overlay.
   */
  private boolean m_disable = false;

  private RenderingHints m_hints;

  private Object m_lock = new Object();

  /**
   * Read by the key dispatcher on every key event in the application, not only those aimed at this
   * component.
   */
  private boolean m_blockEvents = false;

  /**
   * Self-reference used by the anonymous TimerTask to reach this pane's parent.
   */
  private MainFrameGlassPane m_glasspane;

  // glassPane timing to display
  private int m_glassPaneTimeOut;

  // single daemon timer used to show the glass pane again
  private final Timer m_showGlasspaneTimer = new Timer(true);

  private static final String GLASSPANE_TIMEOUT = "polling.glasspaneTimeOut";
  /**
   * Timer delays are in milliseconds, so the default is 10 seconds.
   */
  private static final int GLASSPANE_DEFAULT_TIMEOUT = 10000;

  public MainFrameGlassPane() {

    // Get glass pane time out
    final PropertyReader propertyReader = ApplicationContext
        .getDefaultPropertyReader();
    try {
      // If reading fails, the field keeps its default of 0, so the re-show task runs with no
      // delay.
      m_glassPaneTimeOut = propertyReader.getAsInteger(GLASSPANE_TIMEOUT,
          GLASSPANE_DEFAULT_TIMEOUT);
    } catch (final PropertyException e) {
      ApplicationContext.debug(Log.EXCEPTION.getMask(), e.toString());
    }

    m_glasspane = this;
    // initialisation rendering
    m_hints = new RenderingHints(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY);
    m_hints.put(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    m_hints.put(RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_ON); // décalage par valeurs
    // fractionnels

    final KeyboardFocusManager focusManager = KeyboardFocusManager
        .getCurrentKeyboardFocusManager();
    final KeyEventDispatcher dispatcher = new KeyEventDispatcher() {
      @Override
      public boolean dispatchKeyEvent(final KeyEvent e) {
        // Returning true tells the focus manager the event was handled, so it is not dispatched
        // further.
        return m_blockEvents; // on avale l'événement si m_blockEvents est à
        // true
      }
    };
    focusManager.addKeyEventDispatcher(dispatcher);

    addMouseMotionListener(this);

  }

  @Override
  public void paint(final Graphics g) {
    super.paint(g);
    final Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHints(m_hints);

    if (m_disable) {

      // Dark gives 0.5, light gives 0.3, and neither gives 0, which makes the fill invisible.
      float alpha = 0;
      if (m_darkIntensity)
        alpha = 0.5f;
      else if (m_lightIntensity)
        alpha = 0.3f;

      final Composite c = g2.getComposite();
      g2.setComposite(c);
      g2.setComposite(makeComposite(alpha));

      g2.setPaint(ColorUtils.IVORY);
      // The fill is sized from the main frame, not from this component.
      g2.fillRect(0, 0, Main.g_mainFrame.getWidth(), Main.g_mainFrame
          .getHeight());
    }
  }

  private AlphaComposite makeComposite(final float alpha) {
    final int type = AlphaComposite.SRC_OVER;
    return (AlphaComposite.getInstance(type, alpha));
  }

  public void activate() {
    // The flag is tested before taking the lock, so the early exit itself is unsynchronized.
    if (!m_disable) {
      synchronized (m_lock) {
        m_blockEvents = true;
        m_disable = true;
        m_darkIntensity = false;
        m_lightIntensity = false;
        repaint();
      }
    }
  }

  public void desactivate() {
    if (m_disable) {
      synchronized (m_lock) {
        m_blockEvents = false;
        m_disable = false;
        repaint();
      }
    }
  }

  public void setDarkColorEffect() {
    m_darkIntensity = true;
    repaint();
  }

  public void setLightColorEffect() {
    m_lightIntensity = true;
    repaint();
  }

  public void mouseDragged(final MouseEvent e) {

  }

  public void mouseMoved(final MouseEvent e) {

    if (!m_blockEvents) {

      // desable glasspane Java
      final Component component = getParent();
      // Throws ClassCastException if the parent is not a JRootPane.
      final JRootPane pane = (JRootPane) component;
      pane.getGlassPane().setVisible(false);
      DirectEventListenerManagersAccessor.getInstance().switchToAcceleratedPolling();
      // Every qualifying mouse move schedules another task, so rapid movement queues many re-show
      // tasks.
      final TimerTask showGlasspaneTask = new TimerTask() {
        @Override
        @SuppressWarnings("synthetic-access")
        public void run() {
          // Any failure, such as a parent that is no longer a root pane, is swallowed.
          try {
            ((JRootPane) m_glasspane.getParent()).getGlassPane().setVisible(
                true);
          } catch (final Exception ex) {
            ex.toString();
          }
        }
      };

      // The task is scheduled on the single daemon timer shared by this glass pane.
      m_showGlasspaneTimer.schedule(showGlasspaneTask, m_glassPaneTimeOut);
    }
  }
}
