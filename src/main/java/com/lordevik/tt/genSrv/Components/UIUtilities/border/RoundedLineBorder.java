package com.lordevik.tt.genSrv.Components.UIUtilities.border;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * One pixel line border with rounded corners, grey unless given a colour.
 */
public class RoundedLineBorder extends LineBorder {

	private static final long serialVersionUID = 1L;

	public RoundedLineBorder() {
		this(Color.GRAY);
	}

	public RoundedLineBorder(Color color) {
		// Thickness 1; true asks LineBorder for rounded corners.
		super(color, 1, true);
	}
}
