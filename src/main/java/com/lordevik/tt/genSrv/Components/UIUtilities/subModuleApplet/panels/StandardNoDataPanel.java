/*
 * Placeholder panel handed to each container view's init in RightModulePanel: a centered,
 * disabled, bold 16-point serif label inside an etched border wrapped around a lowered bevel,
 * drawn over a horizontal gradient. The no-argument constructor runs the key "NoDataMsg" through a
 * TranslatableBundle and uses the label it returns, while the other constructor shows the given
 * text as is.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class StandardNoDataPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  /**
   * Create a <code>StandardNoDataPanel</code>
   */
  public StandardNoDataPanel() { 
    TranslatableBundle bundle = new TranslatableBundle(this);
    JLabel label = bundle.translate(new JLabel("NoDataMsg")); 
    initGUI(label);
  } 

  /**
   * Create a <code>StandardNoDataPanel</code> with a specified text in the
   * warning label
   * 
   * @param text the new text of the warning label
   */
  public StandardNoDataPanel(String text) { 
    initGUI(new JLabel(text));
  } 

  /**
   * Initialize the <code>StandardNoDataPanel</code> layout and appearance
   * 
   * @param label the label to be displayed
   */
  private void initGUI(JLabel label) {
    I18NUtils.applyOrientationToComponent(this);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setFont(new Font("Serif", Font.BOLD, 16));
    // Disabled so the label is drawn in the look-and-feel's greyed colors.
    label.setEnabled(false);
    Border border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
       BorderFactory.createBevelBorder(BevelBorder.LOWERED));

    setLayout(new BorderLayout());
    setBorder(border);
    add(label, BorderLayout.CENTER);
  } 

  @Override
  public void paint(Graphics g) {
    // Non-opaque so super.paint does not fill the background over the gradient, which runs from
    // white at x=0 to the light blue at the right edge.
    setOpaque(false);
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(new GradientPaint(new Point(0, 0), Color.WHITE, new Point(getWidth(), 0),
         ColorUtils.SELRIRIA_BLUE_LIGHT1, true));
    g2.fillRect(0, 0, getWidth(), getHeight());
    g2.setPaint(null);
    super.paint(g);
  } 
}
