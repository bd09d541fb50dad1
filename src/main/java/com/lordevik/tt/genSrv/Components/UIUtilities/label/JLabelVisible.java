package com.lordevik.tt.genSrv.Components.UIUtilities.label;

import javax.swing.JLabel;

/**
 * Label that is shown only while it has some text.
 */
public class JLabelVisible extends JLabel {

	private static final long serialVersionUID = 1L;

	public JLabelVisible(String text) {
		super(text);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		// Null or empty text hides the label. The JLabel constructor goes through setText, so the
		// initial text already sets the visibility.
		setVisible(text != null && text.length() > 0);
	}
}
