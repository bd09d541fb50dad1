/*
 * Builds a transparent panel holding one bold, padded label that fills the centre of a border
 * layout.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title bar of a collapsible panel: the translated title in bold.
 */
public class AdvancedTitlePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public AdvancedTitlePanel(TranslatableBundle bundle, String i18nKey) {
		super(new BorderLayout());
		setOpaque(false);
		// Without a bundle the key itself is shown, so a title still appears.
		JLabel label = new JLabel(bundle == null ? i18nKey : bundle.getMessage(i18nKey));
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		add(label, BorderLayout.CENTER);
	}
}
