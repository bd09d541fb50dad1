package com.lordevik.tt.cmmtool.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * <i>Splash screen support</i>.
 * 
 * <code>SplashWindow</code>  opens a window, with a progress bar, that represents 
 * the progress of the initialization.
 * <p><i>SplashWindow is part of the <b>GUI module</b></i>.
 * 
 * <p><b>Usage</b> :
 * <dl><dt><u>Starting the SplashScreen</u></dt>
 * <dd><code>SplashWindow mySplash = 
 * 		new SplashWindow(number-of-steps, title);</code></dd>
 *    
 * <dd><code>mySplash.show()</code></dd>
 * </dl>
 * <dl><dt><u>Updating the progressBar</u></dt>
 * <dd><code>mySplash.nextStep(new message for SplashScreen)</code></dd>
 * </dl>
 * 
 */
public class SplashWindow extends JWindow
{
    /** The progress bar. */
    private JProgressBar m_bar;
    /** Number of steps in progress bar. */
    private int m_steps = 0;
    private JLabel m_message = new JLabel(" ", JLabel.CENTER);


    /**
     * Constructor method, creates an instance of this class.
     * 
     * @param steps - number of steps before this splash screen is closed
     * @param title - the title of this splash screen
     */
    public SplashWindow (final int steps, String title) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        //This section is the logo
        final Image image = getToolkit().createImage("images/logo_selriria.gif");
        // Blocks until the logo is loaded so that pack() measures its real size; load failures are
        // ignored.
        MediaTracker m = new MediaTracker(SplashWindow.this);
        m.addImage(image, 0);
        try {
            m.waitForAll();
        }
        catch (Exception e) {
        }
        Canvas logo = new Canvas() {
            public void paint(Graphics g) {
                g.drawImage(image, 0, 0, this);
            }

            public Dimension getPreferredSize() {
                int w = image.getWidth(this);
                int h = image.getHeight(this);
                // Width or height is negative while the image is unknown or failed; then it falls
                // back to 300 by 100.
                if (w < 0) {
                    w = 300;
                }
                if (h < 0) {
                    h = 100;
                }
                return new Dimension(w,h);
            }

            // Suppresses flashing.
            public void update(Graphics g) {
                paint(g);
            }
        };

        // Bar range is 0 to steps; each nextStep call advances it by one.
        m_bar = new JProgressBar(0, steps);

        // get screen dimensions
        Dimension screen = getToolkit().getScreenSize();

        // create a panel
        JPanel splashPane = new JPanel();
        splashPane.setLayout(new BorderLayout());

        // add title to panel
        JLabel lab1 = new JLabel(title, JLabel.CENTER);
        Font f = lab1.getFont();
        // Title font is the default label font, bold and 6 points larger.
        lab1.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 6));
        lab1.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 20));
        splashPane.add(lab1, BorderLayout.NORTH);

        splashPane.add(Box.createHorizontalBox(), BorderLayout.WEST);

        // add logo to panel
        JPanel logoPane = new JPanel();
        logoPane.add(logo);
        logoPane.setBorder(BorderFactory.createEmptyBorder(5, 20, 20, 20));

        splashPane.add(logoPane, BorderLayout.CENTER);
        JPanel progressTask = new JPanel();
        progressTask.setLayout(new BorderLayout());

        // add progress bar to panel
        progressTask.add(m_bar, BorderLayout.CENTER);
        m_message.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // add message to panel
        progressTask.add(m_message, BorderLayout.SOUTH);
        progressTask.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 10));

        // add progress task to panel
        splashPane.add(progressTask, BorderLayout.SOUTH);

        // add borders to  panel
        splashPane.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.RAISED), BorderFactory.createBevelBorder(BevelBorder.RAISED)
            )
        );

        // add panel to window
        getContentPane().add(splashPane);

        // set size of the window
        pack();
        // get size of the window
        Dimension size = getSize();
        // put the window in the center of the screen
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }

    /**
     * Moves the progress bar to next step and display specified message.
     * @param message - Message to display in the progress bar
     */
    public void nextStep(String message) {
        // Pre-increment shows the first call as step 1; calls beyond steps keep counting in the
        // label while the bar stays full.
        m_bar.setValue(++m_steps);
        m_message.setText(m_steps + " : " + message);
        repaint();
    }

    // just a test
    public static void main(String[] args) {

        SplashWindow win = new SplashWindow(10, "TestSpalshWindow");
        win.show();
        for (int i = 1; i <= 10; i++) {
            win.nextStep("Step " + i);
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        win.hide();
        System.exit(0);
    }
}
