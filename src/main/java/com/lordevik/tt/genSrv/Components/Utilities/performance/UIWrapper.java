package com.lordevik.tt.genSrv.Components.Utilities.performance;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A simple class that can be used to wrap any JComponent in a
 * JFrame, and then show the frame later.
 * 
 * This can be used to turn any JComponent into a simple GUI.
 * It can then be tested standalone without having to write
 * another class.
 */
public class UIWrapper {
    
    /**
     * The frame is created on the calling thread, but it is filled, packed and shown later on the
     * event dispatch thread, so the returned frame may not be visible yet.
     */
    public static JFrame wrapInFrame(final JComponent component) {
        final JFrame frame = new JFrame(component.getClass().getName());
        
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    frame.getContentPane().add("Center", component);
                    frame.pack();
                    // Closing the frame ends the whole JVM, and with it any running test.
                    frame.setDefaultCloseOperation(
                        JFrame.EXIT_ON_CLOSE);
                    frame.setTitle(component.getClass().getName()
                        + "  [close me and test will close]");
                    frame.setVisible(true);
                }
            }
        );
        return frame;
    }
}
