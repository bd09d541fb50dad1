package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Color;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Small graphic helpers.
 */
public final class GraphicsUtil {

	private GraphicsUtil() {
	}

	/**
	 * @return the image of the resource found next to the class, or an empty icon when there is
	 *         none
	 */
	public static ImageIcon getImageIcon(Class<?> c, String name) {
		// A name without a leading slash is looked up in the class's own package.
		URL url = c.getResource(name);
		// An ImageIcon with no image reports a width and height of -1.
		return url == null ? new ImageIcon() : new ImageIcon(url);
	}

	/** @return the colour written as six hexadecimal digits RRGGBB, e.g. "FFC0C0" */
	public static Color strRGBColorToColor(String rgb) {
		// No "#" or "0x" prefix is accepted. Color(int) ignores the top byte, so the colour is
		// always opaque.
		return new Color(Integer.parseInt(rgb, 16));
	}
}
