package com.lordevik.tt.genSrv.Modules.Supervisor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;

// A simple Glass Pane which tints the display while it is busy
public class SupervisionScreenGlassPane extends JPanel
{
    private static final long serialVersionUID = 5673206641500353215L;

    /**
     * Not opaque, so the screen under it stays visible through the tint.
     */
    public SupervisionScreenGlassPane() {
        setOpaque(false);       
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // Disable the mouse events
        addMouseListener(new MouseAdapter() {});

        // Disable this from having focus
        setInputVerifier( new InputVerifier()
                          {
                              // While visible, focus cannot leave a component with this verifier.
                              public boolean verify( JComponent input )
                              {
                                  return !SupervisionScreenGlassPane.this.isVisible();
                              }
                          } );
    }

    @Override
    public void paint(Graphics g) {
        // Works on a copy of the graphics so the composite change does not affect other painting.
        Graphics2D g2 = (Graphics2D) g.create();

        // we paint ourselves with a translucent orange layer
        g2.setColor(new Color(255, 120, 1, 128));
        // The colour's own 128 alpha combined with 0.14 gives a very faint tint.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                .14f));
        g2.fillRect(0, 0, getWidth(), getHeight());

        g2.dispose();
    }
}
