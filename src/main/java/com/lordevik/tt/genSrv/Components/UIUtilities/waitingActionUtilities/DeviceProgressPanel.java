package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Waiting JComponent utility that can be used during possible long task an display a blloty animation.
  */
public class DeviceProgressPanel extends JComponent
{
    private static final long serialVersionUID = 1L;

    // The number of bars in the progress ticker, and their refresh
    // rate, set in constructor to sensible defaults for refresh.
    // Action starting flag, plus alpha and shielding settings
    protected Area[] m_ticker = null;
    protected Thread m_animation = null;
    protected boolean m_started = false;
    protected int m_alphaLevel = 0;
    protected int m_rampDelay = 300;
    protected float m_shield = 0.7f;
    protected int m_barsCount = 14;
    protected float m_fps = 15.0f;
    protected RenderingHints m_hints = null;

    private Area m_area;
    private Component m_parent;

    private String m_text;
    private int m_size;

    /**
     * Constructor of the panel
     */
    public DeviceProgressPanel(Component parent, int size, String _text)
    {
        // ~ 3 default for 14 bars
        m_barsCount = 10;
        // m_barsCount is now 10, not the field default of 14. The tickers list was already created
        // with capacity 14, because field initialisers run before this body.
        m_parent = parent;
        m_text = _text;
        m_size = size;

        // Quality rendering, antialiasing and fractional metrics keep the bar edges and the text
        // smooth.
        m_hints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        m_hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        m_hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /**
     * Start the animation thread.
     */
    public void start()
    {
        setVisible(true);
        // record the animation state
        m_ticker = buildTicker();
        // The ticker is built first because its layout depends on the parent's current size. A
        // ramp-up Animator then fades the bars in.
        m_animation = new Thread(new Animator(true));
        m_animation.start();
    }

    /**
     * Stop the animation thread.
     */
    public void stop()
    {
        // Can safely ignore if the task is not started yet
        if (m_animation != null)
        {
            // Stop the animation thread.
            m_animation.interrupt();
            // stop does not hide the panel at once. It starts a ramp-down Animator that fades
            // alpha to 0 and then hides the panel.
            m_animation = null;
            m_animation = new Thread(new Animator(false));
            m_animation.start();
        }
    }

    public void interrupt()
    {
        // Can safely ignore if the task is not started yet
        if (m_animation != null)
        {
            // Stop the animation thread.
            m_animation.interrupt();
            // Unlike stop, this hides the panel at once, with no fade-out.
            m_animation = null;
            setVisible(false);
        }
    }

    /**
     * Paint the progress pane if the animation is in progress.
     */
    @Override
    public void paintComponent(Graphics g)
    {
        // Nothing is painted until an Animator has run and set m_started.
        if (m_started)
        {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHints(m_hints);

            // Fill the background
            g2.setColor(ColorUtils.IVORY);
            // This fills the parent's full size, not this component's bounds.
            g2.fillRect(0, 0,m_parent.getWidth(), m_parent.getHeight());

            // Paint the ticker with decreasing alpha levels
            for (int i = 0; i < m_ticker.length; i++)
            {
                // 224 is the shield grey 219 is the base color (grey is 220)
                int channel = 224 - 30 / (i + 1);

                // Integer division makes later bars lighter: i=0 gives 194, i=1 gives 209, i=2
                // gives 214, i=9 gives 221. All bars share the alpha m_alphaLevel.
                g2.setColor(new Color(channel, channel, channel, m_alphaLevel));
                g2.fill(m_ticker[i]);
            }

            if (m_text != null)
            {
                g2.setColor(Color.BLACK);
                Font font = g2.getFont();
                // The font is 5*m_size points, so size 2 gives 10 pt. The text starts 40*m_size px
                // left of the parent's centre.
                Font theFont = font.deriveFont((float) m_size *5);
                g2.setFont(theFont);
                g2.drawString(m_text,m_parent.getWidth()/2 - 40 * m_size, m_parent.getHeight()/2);
            }

            // Compose with translucent composite
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));

            // Make sure we can still repaint underneath
            this.setOpaque(false);
        }
    }

    /**
     * Build the initial state of the animated ticker.
     */
    @SuppressWarnings("boxing")
    private Area[] buildTicker()
    {
        // Each bar gets one Area.
        Area[] ticker = new Area[m_barsCount];

        // The centre is the parent's centre raised 15 px. Animator uses the same centre, so both
        // rotations turn around one point.
        Point2D.Double center = new Point2D.Double(m_parent.getWidth() / 2, m_parent.getHeight() / 2 - 15);

        // With 10 bars, the bars are 36 degrees (0.628 rad) apart.
        double fixedAngle = 2.0 * Math.PI / m_barsCount;

        // The counter is a double so that -i*fixedAngle stays floating point; it is cast back to
        // int when stored.
        for (double i = 0.0; i < m_barsCount; i++)
        {
            Area primitive = buildPrimitive();

            AffineTransform toCenter = AffineTransform.getTranslateInstance(center.getX(), center.getY());
            // Each bar is pushed m_size*15 px right of the centre and 2 px up, then rotated by -i
            // steps. The translation must come first: toCircle turns around the centre, so the bar
            // must already sit on the wheel.
            AffineTransform toBorder = AffineTransform.getTranslateInstance(m_size * 15, -2.0);
            AffineTransform toCircle = AffineTransform.getRotateInstance(-i * fixedAngle, center.getX(), center.getY());

            AffineTransform toWheel = new AffineTransform();
            toWheel.concatenate(toCenter);
            toWheel.concatenate(toBorder);

            primitive.transform(toWheel);
            primitive.transform(toCircle);

            ticker[(int) i] = primitive;
        }

        return ticker;
    }

    /**
     * Build a specific primitive (tick) for the progress ticker.
     */
    private Area buildPrimitive()
    {
        // The bar shape is built once and cached with the m_size in force at that time. Every call
        // returns a copy, so transforming a bar never alters the cache.
        if (m_area == null)
        {
            m_area = new Area();

            // The gel-like glow primitive
            int e = 1;
            // c scales the design units to m_size. For example, size 2 gives c=0.7, and the shape
            // spans x from -5.6 to 53.2.
            float c = 0.35f * m_size;
            GeneralPath shapeBottom = new GeneralPath();
            shapeBottom.moveTo(c * -8.0f, c * 6.0f);
            shapeBottom.lineTo(c * -8.0f, c * 24.0f);
            // e=1 px: the bottom part stops 1 px short of the front, and the side part is drawn 1
            // px lower.
            shapeBottom.lineTo(c * 24.0f - e, c * 24.0f);
            shapeBottom.lineTo(c * 24.0f - e, c * 6.0f);
            shapeBottom.lineTo(c * -8.0f, c * 6.0f);
            shapeBottom.closePath();

            m_area.add(new Area(shapeBottom));

            GeneralPath shapeFront = new GeneralPath();
            shapeFront.moveTo(c * 24.0f, c * 24.0f);
            shapeFront.quadTo(c * 52.0f, c * 15.0f, c * 76.0f, c * 24.0f);
            shapeFront.lineTo(c * 76.0f, c * 6.0f);
            shapeFront.quadTo(c * 52.0f, c * -3.0f, c * 24.0f, c * 6.0f);
            shapeFront.lineTo(c * 24.0f, c * 24.0f);
            shapeFront.closePath();

            m_area.add(new Area(shapeFront));

            GeneralPath shapeSide = new GeneralPath();
            shapeSide.moveTo(c * -8.0f, c * 24.0f + e);
            shapeSide.lineTo(c * -2.0f, c * 30.0f + e);
            shapeSide.lineTo(c * 72.0f, c * 30.0f + e);
            shapeSide.lineTo(c * 76.0f, c * 24.0f + e);
            shapeSide.quadTo(c * 52.0f, c * 15.0f + e, c * 24.0f, c * 24.0f + e);
            shapeSide.lineTo(c * -8.0f, c * 24.0f + e);
            shapeSide.closePath();

            m_area.add(new Area(shapeSide));

            // Three small ellipses are cut out of the shape as holes.
            m_area.subtract(new Area(new Ellipse2D.Float(c * 58.0f, c * 11.0f, c * 8.0f, c * 8.0f)));
            m_area.subtract(new Area(new Ellipse2D.Float(c * 57.0f, c * 9.0f, c * 4.0f, c * 4.0f)));
            m_area.subtract(new Area(new Ellipse2D.Float(c * 46.0f, c * 3.0f, c * 8.0f, c * 8.0f)));
        }

        return new Area(m_area);
    }

    // Cache of the rotated tickers, shared by the animators
    private ArrayList tickers = new ArrayList(m_barsCount);

    /**
     * Animator thread class for the progress ticker. An instance of this class animates the ticker on a regular interval, repaint the
     * shade and the ticker. It is also responsible for ramping up and ramping down of the component.
     */
    protected class Animator implements Runnable
    {
        private int tickerIndex = 0;
        private boolean rampUp = true;
        private AffineTransform toCircle;

        @SuppressWarnings("boxing")
        protected Animator(boolean rampUp)
        {
            this.rampUp = rampUp;
            Point2D.Double center = new Point2D.Double(m_parent.getWidth() / 2, m_parent.getHeight() / 2 - 15);
            double fixedIncrement = 2.0 * Math.PI / m_barsCount;
            // Each frame turns the whole wheel by one bar step, opposite in sign to the angles
            // used in buildTicker.
            toCircle = AffineTransform.getRotateInstance(fixedIncrement, center.getX(), center.getY());
        }

        @Override
        public void run()
        {
            // The alpha ramp is measured from this start time.
            long start = System.currentTimeMillis();

            // With no ramp delay, alpha is set to its end value at once, so the divisions below
            // are never reached.
            if (m_rampDelay == 0)
            {
                m_alphaLevel = rampUp ? 255 : 0;
            }

            m_started = true;
            // A ramp-up animator keeps the bars still until full alpha. A ramp-down animator
            // rotates them while they fade.
            boolean inRamp = rampUp;

            // run until someone catches interrupt, update alpha as needed
            while (!Thread.interrupted())
            {
                if (!inRamp)
                {
                    // Shift the ticker if we are not in the ramp up/down cycle.
                    m_ticker = getNextTicker();
                }
                DeviceProgressPanel.this.repaint();
                // Ramping up...
                if (rampUp)
                {
                    if (m_alphaLevel < 255)
                    {
                        // Alpha rises linearly: with m_rampDelay 300, after 150 ms alpha is
                        // 255*150/300 = 127.
                        m_alphaLevel = (int) ((255 * (System.currentTimeMillis() - start)) / m_rampDelay);
                        if (m_alphaLevel >= 255)
                        {
                            m_alphaLevel = 255;
                            inRamp = false;
                        }
                    }
                }
                // Ramping down...
                else
                {
                    if (m_alphaLevel > 0)
                    {
                        // Alpha falls linearly from 255, whatever level it had before: with
                        // m_rampDelay 300, after 150 ms alpha is 255-127 = 128.
                        m_alphaLevel = (int) (255 - (255 * (System.currentTimeMillis() - start)) / m_rampDelay);
                        if (m_alphaLevel <= 0)
                        {
                            // Lets leave no trace of the animation stuff
                            m_alphaLevel = 0;
                            // Only a ramp-down loop ends by itself; a ramp-up loop runs until the
                            // thread is interrupted.
                            break;
                        }
                    }
                    else
                    {
                        break;
                    }
                }

                // Make sure we don't spin and eat all the CPU in the process
                try
                {
                    // Shift will be faster when ramping up
                    Thread.sleep(inRamp ? 10 : (int) (1000 / m_fps));
                }
                catch (InterruptedException ie)
                {
                    // Interrupted while sleeping: stop the animation
                    break;
                }
                // After the sleep (10 ms while ramping, otherwise 1000/15 = 66 ms per frame),
                // other threads get a turn.
                Thread.yield();
            }

            // Only a ramp-down animator clears m_started and hides the panel.
            if (!rampUp)
            {
                m_started = false;
                DeviceProgressPanel.this.repaint();
                // Force removing the glass pane from the component if required
                DeviceProgressPanel.this.setVisible(false);
            }
        }

        /**
         * Frame tickerIndex is the current m_ticker rotated one step. It is built once, kept in
         * the tickers list shared by all animators, and reused on later turns.
         */
        private Area[] getNextTicker()
        {
            Area[] nextTicker;
            if (tickers.size() <= tickerIndex)
            {
                nextTicker = new Area[m_ticker.length];
                for (int i = 0; i < m_ticker.length; i++)
                {
                    nextTicker[i] = (Area) m_ticker[i].clone();
                    nextTicker[i].transform(toCircle);
                }
                tickers.add(tickerIndex, nextTicker);
            }
            else
            {
                nextTicker = (Area[]) tickers.get(tickerIndex);
            }

            tickerIndex++;
            // After m_barsCount frames the index wraps to 0: a full turn of ten 36-degree steps.
            if (tickerIndex == m_barsCount)
            {
                tickerIndex = 0;
            }
            return nextTicker;
        }
    }
}
