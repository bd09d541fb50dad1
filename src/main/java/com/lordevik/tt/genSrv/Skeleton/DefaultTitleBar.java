/*
 * Builds the title bar drawn above a module shown as a tab: an enlarged bold label, an optional
 * icon shared by all title bars, and a close button. The icon path comes from the default property
 * reader and is looked up once for the whole class, even when none is set. The close button
 * removes the module from the main frame's container by its id, but only while more than one
 * module is open. For right-to-left orientation the label and button swap sides and the background
 * gradient is reversed.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayoutEx;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Implements a default Title bar for a Tab, when it is not an external
 * window.<br>
 */
public class DefaultTitleBar extends JPanel {

	/**
	 * Serial Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Property key whose value is the icon path passed to the message bundle's loadIcon.
	 */
	private static final String IDINI_DEFAULTTITLEBAR_ICON = "DefaultTitleBar.icon";
	
	/**
	 * Static, so every title bar shows the same icon; the flag stops further property lookups even
	 * when the icon stays null.
	 */
	private static ImageIcon g_icon;
	private static boolean g_iconChecked = false;

	private JLabel m_jlTitle;

	/**
	 * 
	 * @return The label for the title
	 */
	public JLabel getJLabelTitle() {
		return m_jlTitle;
	}

	/**
	 * Constructor.
	 * Creates the title bar of a module shown as a tab
	 * @param module module of reference
	 */
	public DefaultTitleBar(ModuleApplet module) {
		super(new StackLayoutEx());
		I18NUtils.applyOrientationToComponent(this);

		setOpaque(false);

		if (!g_iconChecked) {
			PropertyReader rdr = ApplicationContext.getDefaultPropertyReader();
			String frameIcon = null;
			if (rdr != null) {
				frameIcon = rdr.getAsString(IDINI_DEFAULTTITLEBAR_ICON, null);
			}
			if (frameIcon != null) {
				g_icon = Main.g_messageBundle.loadIcon(frameIcon);
			}
			g_iconChecked = true;
		}
		
		// The two leading spaces keep the text off the bar's edge.
		m_jlTitle = new JLabel("  " + module.getLabel());
		m_jlTitle.setOpaque(false);
		AffineTransform af = new AffineTransform();
		// Drawn 1.2 times larger in both directions, so a 12-point label shows at about 14.4
		// points, and bold.
		af.scale(1.2, 1.2);
		Font f = m_jlTitle.getFont().deriveFont(Font.BOLD, af);
		m_jlTitle.setFont(f);
		Border b = BorderFactory.createEmptyBorder(1, 1, 3, 1);
		m_jlTitle.setBorder(b);

		Icon icoOver = Main.g_messageBundle.getIcon("btn.closeModule.mouseover");
		// The text starts as the key so translate can look the button up, then it is blanked so no
		// caption is shown.
		JButton jbClose = new JButton("btn.closeModule");
		Main.g_messageBundle.translate(jbClose);
		jbClose.setText("");
		jbClose.setMargin(new Insets(0, 0, 0, 0));
		jbClose.setBorderPainted(false);
		jbClose.setContentAreaFilled(false);
		jbClose.setRolloverIcon(icoOver);
		// The id is read once here; the listener removes the module with this id.
		final int id = module.getId();
		jbClose.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Closing is ignored when only one module is open, so at least one module always
				// remains.
				if (MainFrame.getModuleContainer().getModules().size() > 1) {
					MainFrame.getModuleContainer().removeModuleApplet(id);
				}
			}
		});
		// Left to right, the title is on the left and the close button on the right; right to left
		// swaps them.
		Component component1 = I18NUtils.isRightOrientation(this) ? jbClose : m_jlTitle;
		Component component2 = I18NUtils.isRightOrientation(this) ? m_jlTitle : jbClose;
		String constraintLeft = "left";
		String constraintRight = "right";

		add(component1, constraintLeft);
		
		if (g_icon != null) {
			// The icon is placed on the close button's side and added just before it.
			String constraintForIcon = I18NUtils.isRightOrientation(this) ? constraintLeft : constraintRight;
			JLabel jlIcon = new JLabel(g_icon);
			jlIcon.setOpaque(false);
			add(jlIcon, constraintForIcon);
		}
		
		add(component2, constraintRight);
	}

	/**
	 * Paints the JPanel.
	 * 
	 * @see JPanel#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		// We call the paint function to allow the JLabels to be painted on top of the JPanel
		Graphics2D g2 = (Graphics2D) g;
		// White to the blue color for left to right, reversed for right to left; the gradient is
		// cyclic and runs from the top-left corner to the bottom-right corner.
		Color startColor = I18NUtils.isRightOrientation(this) ? ColorUtils.SELRIRIA_BLUE : Color.WHITE;
		Color endColor = I18NUtils.isRightOrientation(this) ? Color.WHITE : ColorUtils.SELRIRIA_BLUE;
		g2.setPaint(new GradientPaint(new Point(0, 0), startColor, new Point(getWidth(), getHeight()), endColor, true));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setPaint(null);
		super.paint(g);
	}
}
