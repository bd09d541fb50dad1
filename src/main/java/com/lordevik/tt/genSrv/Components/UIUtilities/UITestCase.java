package com.lordevik.tt.genSrv.Components.UIUtilities;

import javax.swing.JFrame;
import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * Base of the UI tests: shows the panel under test in a frame titled with the test name, and
 * closes that frame after each test. Needs a display.
 */
public abstract class UITestCase extends TestCase {

    private JFrame m_frame;

    public UITestCase(String name) {
        super(name);
    }

    /**
     * Shows the panel as the content of a packed frame; the panel is showing when this returns.
     */
    protected void showGUI(JPanel panel) {
        // A second call in the same test disposes the earlier frame, so only one window stays
        // open.
        if (m_frame != null) {
            m_frame.dispose();
        }
        m_frame = new JFrame(getName());
        m_frame.setContentPane(panel);
        m_frame.pack();
        m_frame.setVisible(true);
    }

    @Override
    protected void tearDown() throws Exception {
        if (m_frame != null) {
            m_frame.dispose();
            // Cleared so a later showGUI or tearDown does not dispose the same frame again.
            m_frame = null;
        }
        super.tearDown();
    }
}
