package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextPane;

/**
 * Text pane of the collect viewer whose text is drawn antialiased.
 */
public class AntialiasedJTextPane extends JTextPane {

    private static final long serialVersionUID = 1L;

    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The hint is set before the pane paints, so all of its drawn text is antialiased.
        super.paintComponent(g);
    }
}
